/*
 * Handles the interstitial ad callbacks for SaveVideoActivity. When an ad finishes loading, it
 * closes the loading dialog and shows the ad. On an error or a dismissal, it clears the activity's
 * interstitialAd field. AdDialogDismissTask clears that same field on timeout, so an ad that loads
 * afterwards fails the null check in onAdLoaded and is never shown.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialAdEventListener implements InterstitialAdListener {

    final SaveVideoActivity activity;

    InterstitialAdEventListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
            activity.adProgressDialog.dismiss();
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        activity.interstitialAd = null;
        activity.adProgressDialog.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.interstitialAd = null;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
