/*
 * Runnable that resumePlayback posts with a 1000 ms delay; it calls hidePlayIcon, which hides
 * pauseIcon.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class HidePlayIconTask implements Runnable {
    final VideoPlayActivity activity;

    HidePlayIconTask(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void run() {
        this.activity.hidePlayIcon();
    }
}
