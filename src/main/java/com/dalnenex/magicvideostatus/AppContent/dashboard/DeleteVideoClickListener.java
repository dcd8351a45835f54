/*
 * Forwards a click on the delete card to VideoPlayActivity.deleteVideoAndFinish, which removes the
 * file and closes the screen.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class DeleteVideoClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    DeleteVideoClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.deleteVideoAndFinish();
    }
}
