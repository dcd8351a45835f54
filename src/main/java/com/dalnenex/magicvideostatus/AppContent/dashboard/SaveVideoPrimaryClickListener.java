package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to onSaveClicked; the view is not used.
 */
class SaveVideoPrimaryClickListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    SaveVideoPrimaryClickListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSaveClicked();
    }
}
