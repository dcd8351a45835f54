/*
 * Handles interstitial ad events for VideoCreatingActivity and ties the ad to its loadingDialog. A
 * load closes the dialog and shows the ad, an error closes the dialog and drops the ad, and a
 * dismissed ad is dropped. Setting activity.interstitialAd to null is how this listener and
 * VideoCreatingDismissTask mark that no ad should be shown.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class VideoCreatingInterstitialListener implements InterstitialAdListener {
    final VideoCreatingActivity activity;

    VideoCreatingInterstitialListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ignored) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad only if the reference was not cleared in the meantime, for example by
        // VideoCreatingDismissTask after it closed the dialog.
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
            activity.loadingDialog.dismiss();
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ignore) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ignore) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        activity.interstitialAd = null;
        activity.loadingDialog.dismiss();
    }
}
