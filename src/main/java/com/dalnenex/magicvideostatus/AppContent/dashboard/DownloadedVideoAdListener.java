/*
 * Video lifecycle callback for DownloadedVideoActivity; onVideoEnd only defers to the base
 * implementation.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class DownloadedVideoAdListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final DownloadedVideoActivity activity;

    DownloadedVideoAdListener(DownloadedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();

    }
}
