/*
 * Video lifecycle callback for the exit screen; its only override passes the end-of-video event
 * straight to the base class.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import com.google.android.gms.ads.VideoController;

class AdCallbackListener extends VideoController.VideoLifecycleCallbacks {
    final ExitActivity exitActivity;

    AdCallbackListener(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
