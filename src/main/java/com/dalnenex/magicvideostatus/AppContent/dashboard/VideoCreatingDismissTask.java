/*
 * Runnable that, when run, closes the activity's loadingDialog if it is still showing and clears
 * interstitialAd, so a later onAdLoaded shows nothing.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class VideoCreatingDismissTask implements Runnable {
    final VideoCreatingActivity activity;

    VideoCreatingDismissTask(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.interstitialAd = null;
        }
    }
}
