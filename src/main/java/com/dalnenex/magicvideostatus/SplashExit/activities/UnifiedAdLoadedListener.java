/*
 * Handles a loaded AdMob unified native ad for the exit screen: it inflates the admob_native_ds
 * view, lets ExitActivity.populateNativeAdView fill it from the ad, and puts it in place of
 * whatever the container held.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.widget.LinearLayout;

import com.dalnenex.magicvideostatus.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final ExitActivity exitActivity;
    final LinearLayout linearLayout;

    UnifiedAdLoadedListener(ExitActivity exitActivity, LinearLayout linearLayout) {
        this.exitActivity = exitActivity;
        this.linearLayout = linearLayout;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Inflated with a null parent, so the view gets its layout params when it is added to the
        // container below.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.exitActivity.getLayoutInflater().inflate(R.layout.admob_native_ds, null);
        this.exitActivity.populateNativeAdView(unifiedNativeAd, unifiedNativeAdView);
        // Clearing first keeps a single ad view in the container even if several ads load.
        this.linearLayout.removeAllViews();
        this.linearLayout.addView(unifiedNativeAdView);
    }
}
