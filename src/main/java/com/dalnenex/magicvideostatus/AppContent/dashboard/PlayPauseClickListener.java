/*
 * Forwards a click on the toggle button to VideoPlayActivity.togglePlayback, which pauses or
 * resumes.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    PlayPauseClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.togglePlayback();
    }
}
