package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Clears the activity's interstitial on failure or when the ad closes, so showAdmobInterstitial
 * does nothing until onResume requests a new one.
 */
class AdmobInterstitialListener extends AdListener {
    final SecondSplashActivity activity;

    AdmobInterstitialListener(SecondSplashActivity activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
        super.onAdClosed();
        activity.admobInterstitial = null;
    }

    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.admobInterstitial = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }

    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }

    public void onAdOpened() {
        super.onAdOpened();
    }
}
