package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Load events of the splash interstitial; navigateToFirstSplash checks itself whether it loaded.
 */
class SplashAdListener extends AdListener {
    final SplashScreen splashScreen;

    SplashAdListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }
}
