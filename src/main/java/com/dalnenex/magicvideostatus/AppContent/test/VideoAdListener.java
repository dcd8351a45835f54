/*
 * Handles interstitial ad events for VideoPlayerAct: once an ad reports loaded it closes the
 * activity's loading dialog and shows the ad, and on error or dismissal it clears the activity's
 * interstitialAd field.
 */
package com.dalnenex.magicvideostatus.AppContent.test;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class VideoAdListener implements InterstitialAdListener {
    final VideoPlayerAct activity;

    VideoAdListener(VideoPlayerAct act) {
        activity = act;
    }

    public void onAdLoaded(Ad arg0) {
        if (activity.interstitialAd != null&&activity.interstitialAd.isAdLoaded()) {
            activity.loadingDialog.dismiss();
            activity.interstitialAd.show();
        }
    }


    public void onError(Ad arg0, AdError adError) {
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        // The dialog is closed on failure too, so it does not stay open when no ad will be shown.
        activity.interstitialAd = null;
        activity.loadingDialog.dismiss();
    }


    public void onInterstitialDismissed(Ad arg0) {
        activity.interstitialAd = null;
    }

    public void onAdClicked(Ad arg0) {
    }

    public void onInterstitialDisplayed(Ad arg0) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
