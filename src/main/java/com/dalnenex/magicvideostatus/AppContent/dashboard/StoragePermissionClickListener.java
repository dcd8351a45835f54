/*
 * Forwards a click on the download card to VideoPlayActivity.onDownloadClick, which checks the
 * storage permissions before downloading.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class StoragePermissionClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    StoragePermissionClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDownloadClick();
    }
}
