/*
 * Forwards a click to the AudioListActivity's goBack method, with nothing else done in the
 * listener.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class AudioListClickListener implements View.OnClickListener {
    final AudioListActivity activity;

    AudioListClickListener(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
