/*
 * Forwards a click on the download dialog's done button to VideoPlayActivity.cancelDownload,
 * passing the clicked view along.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    CancelDownloadClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cancelDownload(view);
    }
}
