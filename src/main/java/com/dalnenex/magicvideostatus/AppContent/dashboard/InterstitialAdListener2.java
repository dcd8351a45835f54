package com.dalnenex.magicvideostatus.AppContent.dashboard;

/**
 * Its only override just calls the superclass method.
 */
class InterstitialAdListener2 extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final DownloadedVideoActivity activity;

    InterstitialAdListener2(DownloadedVideoActivity downloadsActivity) {
        this.activity = downloadsActivity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();

    }
}
