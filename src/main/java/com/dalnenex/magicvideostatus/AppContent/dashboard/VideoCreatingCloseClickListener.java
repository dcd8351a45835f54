/*
 * Sends a view's click to VideoCreatingActivity.cleanupAndShowBack, on the activity instance given
 * at construction and kept for the listener's whole life.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to VideoCreatingActivity.cleanupAndShowBack.
 */
class VideoCreatingCloseClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    VideoCreatingCloseClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cleanupAndShowBack();
    }
}
