package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoSecondClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoSecondClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToFacebook();
    }
}
