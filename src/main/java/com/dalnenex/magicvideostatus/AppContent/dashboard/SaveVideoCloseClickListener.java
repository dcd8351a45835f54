/*
 * Click listener that forwards any tap to SaveVideoActivity.onSaveClicked, without passing the
 * clicked view.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoCloseClickListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    SaveVideoCloseClickListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSaveClicked();
    }
}
