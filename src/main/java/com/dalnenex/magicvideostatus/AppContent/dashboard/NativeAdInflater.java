/*
 * When a native ad arrives, inflates the ad_unified layout as a UnifiedNativeAdView and has
 * MainActivity.populateNativeAd fill it. It then replaces whatever the given container held with
 * that view.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.widget.LinearLayout;

import com.dalnenex.magicvideostatus.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdInflater implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
    final MainActivity activity;
    final LinearLayout layout;

    NativeAdInflater(MainActivity activity,LinearLayout layout){
        this.activity=activity;
        this.layout=layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Inflated with no parent, so the view only gets layout params when addView places it in
        // the container.
        UnifiedNativeAdView adView= (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateNativeAd(nativeAd, adView);
        layout.removeAllViews();
        layout.addView(adView);
    }
}
