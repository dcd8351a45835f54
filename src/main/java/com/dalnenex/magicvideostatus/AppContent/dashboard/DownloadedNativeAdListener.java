/*
 * Shows or hides the nativeAd view in DownloadedVideoActivity depending on whether the native ad
 * loads.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;
import android.view.View;

import com.dalnenex.magicvideostatus.R;
import com.google.android.gms.ads.AdListener;

/**
 * When loading fails, the nativeAd view is hidden; onAdLoaded shows it again.
 */
class DownloadedNativeAdListener extends AdListener {
    final DownloadedVideoActivity activity;

    DownloadedNativeAdListener(DownloadedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.findViewById(R.id.nativeAd).setVisibility(View.GONE);
        // The error code is only logged; no new load is tried from here.
        Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.activity.findViewById(R.id.nativeAd).setVisibility(View.VISIBLE);

    }
}
