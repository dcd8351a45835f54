/*
 * Delayed task that closes the loading dialog if it is still up and drops the Facebook
 * interstitial, so FbInterstitialListener.onAdLoaded will not show a late ad.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

class DialogDismissTask implements Runnable {
    final SecondSplashActivity activity;

    DialogDismissTask(SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.fbInterstitial = null;
        }
    }
}
