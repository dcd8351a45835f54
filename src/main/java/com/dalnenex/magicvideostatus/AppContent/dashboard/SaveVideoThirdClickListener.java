package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoThirdClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoThirdClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToInstagram();
    }
}
