/*
 * Click listener that forwards any tap to SaveVideoActivity.onBackRequested, ignoring which view
 * was clicked.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoBackClickListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    SaveVideoBackClickListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackRequested();
    }
}
