/*
 * Runnable that pausePlayback posts with a 1000 ms delay; it calls hidePauseIcon, which hides
 * playIcon.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class HidePauseIconTask implements Runnable {
    final VideoPlayActivity activity;

    HidePauseIconTask(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void run() {
        this.activity.hidePauseIcon();
    }
}
