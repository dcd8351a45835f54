/*
 * Forwards a click to DownloadedVideoActivity.goBack; nothing else is done in the listener itself.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class ClearDownloadsClickListener implements View.OnClickListener {
    final DownloadedVideoActivity activity;

    ClearDownloadsClickListener(DownloadedVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
