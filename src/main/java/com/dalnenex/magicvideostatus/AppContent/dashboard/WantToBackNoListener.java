package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to onDiscardVideo, passing along the clicked view.
 */
class WantToBackNoListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    WantToBackNoListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDiscardVideo(view);
    }
}
