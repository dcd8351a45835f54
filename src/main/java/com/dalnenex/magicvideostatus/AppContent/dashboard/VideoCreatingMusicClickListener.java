package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to VideoCreatingActivity.openAudioList, with no other handling.
 */
class VideoCreatingMusicClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    VideoCreatingMusicClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // activity must not be null; it is first dereferenced here, on the click.
        activity.openAudioList();
    }
}
