/*
 * Callbacks for the Facebook interstitial requested by SecondSplashActivity.loadFbInterstitial. A
 * successful load hides the loading dialog and shows the ad at once. An error or a dismissal
 * clears the activity's fbInterstitial, and an error also closes the dialog. The listener and
 * DialogDismissTask share fbInterstitial and progressDialog, so whichever runs first decides
 * whether the ad appears.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FbInterstitialListener implements InterstitialAdListener {
    final SecondSplashActivity activity;

    FbInterstitialListener(SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.fbInterstitial = null;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        activity.fbInterstitial = null;
        activity.progressDialog.dismiss();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        if (activity.fbInterstitial != null && activity.fbInterstitial.isAdLoaded()) {
            // If the five-second task already ran, fbInterstitial is null and the check above
            // skips this branch, so the loaded ad is not shown.
            activity.progressDialog.dismiss();
            activity.fbInterstitial.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
