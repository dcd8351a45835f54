package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to togglePlayback; the view is not used.
 */
class SaveVideoTertiaryClickListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    SaveVideoTertiaryClickListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayback();
    }
}
