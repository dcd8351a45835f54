/*
 * Puts a loaded unified native ad into a given container. The listener inflates the
 * template_ad_card layout, has DownloadedVideoActivity.populateAdView fill it from the ad, and
 * then swaps it in as the container's only child.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.widget.LinearLayout;

import com.dalnenex.magicvideostatus.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final LinearLayout templateLayout;

    NativeAdLoadedListener(DownloadedVideoActivity activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.templateLayout = linearLayout;
    }


    final DownloadedVideoActivity activity;


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Inflated with no parent, so the layout_ attributes of the template's root are not
        // applied until addView gives it the container's defaults.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.template_ad_card, null);

        activity.populateAdView(unifiedNativeAd, adView);

        // Clearing first means a later ad replaces the earlier one rather than stacking below it.
        this.templateLayout.removeAllViews();
        this.templateLayout.addView(adView);
    }
}
