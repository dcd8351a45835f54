package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to onWantToBackYes, passing along the clicked view.
 */
class WantToBackYesListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    WantToBackYesListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onWantToBackYes(view);
    }
}
