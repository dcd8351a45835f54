/*
 * Forwards a click on the activity's menu button to VideoPlayActivity.onDeleteClick, which wipes
 * the video folder.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class DeleteDownloadsClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    DeleteDownloadsClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDeleteClick();
    }
}
