/*
 * Lets a view's click toggle playback in VideoCreatingActivity by calling togglePlayback on the
 * activity held since construction.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to VideoCreatingActivity.togglePlayback.
 */
class VideoCreatingPlayPauseClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    VideoCreatingPlayPauseClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayback();
    }
}
