/*
 * Drives the preview player's visible behaviour from ExoPlayer state changes, working only through
 * fields of the VideoCreatingActivity passed in. The first time playback becomes ready, it makes
 * simpleExoPlayerView visible. Whenever playback ends, it seeks back to the start of currentWindow
 * and resumes, so the preview loops. Idle and buffering states are ignored, and every other
 * callback only logs its own name.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

class PlayerListener implements Player.EventListener {
    final VideoCreatingActivity activity;

    PlayerListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        Log.d("PlayerABC", "onPlayerStateChanged");

        // Only Error subclasses are caught and logged here; exceptions thrown by the player calls
        // are not handled by this block.
        try
        {
            // Callbacks that arrive while activity.player is null change nothing.
            if (activity.player != null) {
                // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
                if (playbackState == 1 || playbackState == 2) {
                } else if (playbackState == 3) {
                    // previewShown makes the reveal happen once, on the first ready state, and not
                    // again when playback becomes ready after later buffering or seeks.
                    if (!activity.previewShown) {
                        activity.previewShown = true;
                        activity.simpleExoPlayerView.setVisibility(View.VISIBLE);
                    }
                } else if (playbackState == 4) {
                    if (activity.player != null) {
                        // startPosition is reset to 0 so the activity's stored position matches
                        // this seek; the ended clip restarts from its beginning, and
                        // setPlayWhenReady(true) plays it again.
                        activity.startPosition = 0L;
                        activity.player.seekTo(activity.currentWindow,activity.startPosition);
                        activity.player.setPlayWhenReady(true);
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
    public void onPlayerError(ExoPlaybackException error) {
        Log.d("PlayerABC", "onPlayerError");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d("PlayerABC", "onLoadingChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d("PlayerABC", "onTracksChanged");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.d("PlayerABC", "onTimelineChanged");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d("PlayerABC", "onPositionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Log.d("PlayerABC", "onPlaybackParametersChanged");
    }

    @Override
    public void onSeekProcessed() {
        Log.d("PlayerABC", "onSeekProcessed");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d("PlayerABC", "onShuffleModeEnabledChanged");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d("PlayerABC", "onRepeatModeChanged");
    }
}
