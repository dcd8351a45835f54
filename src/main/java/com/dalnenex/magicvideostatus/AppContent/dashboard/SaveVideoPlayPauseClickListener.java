/*
 * Click listener that forwards every tap on its view to SaveVideoActivity.togglePlayback,
 * whichever view was clicked.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoPlayPauseClickListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    SaveVideoPlayPauseClickListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayback();
    }
}
