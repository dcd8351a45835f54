/*
 * Forwards a click on the share card to VideoPlayActivity.shareVideo, which shares the current
 * videoPath.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class ShareVideoClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    ShareVideoClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareVideo();
    }
}
