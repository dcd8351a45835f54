package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;

/**
 * Logs player events; only the ended state acts, looping playback.
 */
class SaveVideoPlayerListener implements gb.Q_2.b_2 {
    final SaveVideoActivity activity;

    SaveVideoPlayerListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {
        Log.d("PlayerABC","onRepeatModeChanged");
    }

    @Override
    public void b(boolean isShuffleModeEnabled) {
        Log.d("PlayerABC","onShuffleModeEnabledChanged");
    }

    @Override
    public void a(boolean isLoading) {
        Log.d("PlayerABC","onLoadingChanged");
    }

    @Override
    public void a(Ab.D_2 trackGroups, Lb.n_2 trackSelections) {
        Log.d("PlayerABC","onTracksChanged");
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        Log.d("PlayerABC", "onPlayerStateChanged");
        try {
            if (activity.player != null) {
                // Only state 4 acts here; states 2 and 3 are left alone on purpose.
                switch (playbackState) {
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        // playback ended: restart from the beginning
                        activity.savedPosition = 0;
                        activity.player.a(activity.windowIndex, activity.savedPosition);
                        activity.player.c(true);
                        break;
                }
            }
        } catch (Error e) {
            Log.e("ERROR", e.toString());
        }
    }

    @Override
    public void a(gb.da_2 timeline, Object manifest, int reason) {
        Log.d("PlayerABC","onTimelineChanged");
    }

    @Override
    public void a(gb.O_2 playbackParameters) {
        Log.d("PlayerABC","onPlaybackParametersChanged");
    }

    @Override
    public void a(gb.w_2 error) {
        Log.d("PlayerABC","onPlayerError");
    }

    @Override
    public void b(int reason) {
        Log.d("PlayerABC","onPositionDiscontinuity");
    }

    @Override
    public void i() {
        Log.d("PlayerABC","onSeekProcessed");
    }
}
