/*
 * Click handler held by a VideoCreatingActivity; the clicked view is dropped because
 * onCreateClicked takes no arguments.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards the create button click to onCreateClicked.
 */
class VideoCreatingClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    VideoCreatingClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onCreateClicked();
    }
}
