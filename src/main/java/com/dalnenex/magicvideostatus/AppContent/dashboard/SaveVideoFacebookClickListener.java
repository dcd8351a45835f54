/*
 * Click handler that sends every tap on its view to SaveVideoActivity.shareToFacebook, whatever
 * view was clicked.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoFacebookClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoFacebookClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToFacebook();
    }
}
