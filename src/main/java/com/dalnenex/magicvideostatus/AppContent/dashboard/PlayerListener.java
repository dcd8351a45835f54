package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

/**
 * Player callbacks for the preview: shows the preview once it is ready and restarts playback from
 * the start when it ends.
 */
class PlayerListener implements gb.Q_2.b_2 {
    final VideoCreatingActivity activity;

    PlayerListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void a(boolean playWhenReady, int playbackState) {

        Log.d("PlayerABC", "onPlayerStateChanged");

        try
        {
            if (activity.player != null) {
                // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
                if (playbackState == 1 || playbackState == 2) {
                } else if (playbackState == 3) {
                    // previewShown makes the preview visible only on the first ready state, not on
                    // every later one.
                    if (!activity.previewShown) {
                        activity.previewShown = true;
                        activity.previewView.setVisibility(View.VISIBLE);
                    }
                } else if (playbackState == 4) {
                    if (activity.player != null) {
                        // On end, seeks the current window back to 0 and plays again, so the
                        // preview loops.
                        activity.playbackPosition = 0L;
                        activity.player.a(activity.currentWindow,activity.playbackPosition);
                        activity.player.c(true);
                    }
                }
            }
        }
        catch (Error e)
        {
            Log.e("ERROR",e.getMessage().toString());
        }

    }

    @Override
    public void a(gb.w_2 error) {
        Log.d("PlayerABC", "onPlayerError");
    }

    @Override
    public void a(boolean isLoading) {
        Log.d("PlayerABC", "onLoadingChanged");
    }

    @Override
    public void a(Ab.D_2 trackGroups, Lb.n_2 trackSelections) {
        Log.d("PlayerABC", "onTracksChanged");
    }

    @Override
    public void a(gb.da_2 timeline, Object manifest, int reason) {
        Log.d("PlayerABC", "onTimelineChanged");
    }

    @Override
    public void b(int reason) {
        Log.d("PlayerABC", "onPositionDiscontinuity");
    }

    @Override
    public void a(gb.O_2 parameters) {
        Log.d("PlayerABC", "onPlaybackParametersChanged");
    }

    @Override
    public void i() {
        Log.d("PlayerABC", "onSeekProcessed");
    }

    @Override
    public void b(boolean shuffleModeEnabled) {
        Log.d("PlayerABC", "onShuffleModeEnabledChanged");
    }

    @Override
    public void a(int repeatMode) {
        Log.d("PlayerABC", "onRepeatModeChanged");
    }
}
