package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to VideoCreatingActivity.cleanupAndShowBack.
 */
class VideoCreatingThirdClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    VideoCreatingThirdClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cleanupAndShowBack();
    }
}
