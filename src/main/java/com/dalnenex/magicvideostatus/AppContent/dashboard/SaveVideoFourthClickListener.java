package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoFourthClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoFourthClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareFile();
    }
}
