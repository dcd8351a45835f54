/*
 * Click handler that sends every tap on its view to SaveVideoActivity.shareToInstagram, whatever
 * view was clicked.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoInstagramClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoInstagramClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToInstagram();
    }
}
