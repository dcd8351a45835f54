/*
 * Video lifecycle callback for MainActivity; onVideoEnd only calls the base implementation.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class MainAdListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();

    }
}
