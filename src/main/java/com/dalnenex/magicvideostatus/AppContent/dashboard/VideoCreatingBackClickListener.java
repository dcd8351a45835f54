/*
 * Click handler that hands the clicked view to VideoCreatingActivity.onExitClicked each time its
 * view is tapped.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class VideoCreatingBackClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    VideoCreatingBackClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onExitClicked(view);
    }
}
