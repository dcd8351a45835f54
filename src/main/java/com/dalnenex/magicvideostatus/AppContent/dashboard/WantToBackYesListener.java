package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to onSaveVideoAndExit, passing along the clicked view.
 */
class WantToBackYesListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    WantToBackYesListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSaveVideoAndExit(view);
    }
}
