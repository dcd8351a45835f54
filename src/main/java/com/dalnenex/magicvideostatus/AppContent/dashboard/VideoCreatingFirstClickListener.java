package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to VideoCreatingActivity.togglePlayback.
 */
class VideoCreatingFirstClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    VideoCreatingFirstClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayback();
    }
}
