/*
 * Click handler that sends every tap on its view to SaveVideoActivity.shareFile, whatever view was
 * clicked.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoShareFileClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoShareFileClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareFile();
    }
}
