/*
 * Reacts to ExoPlayer events for VideoPlayActivity. Only state changes do real work: buffering
 * shows the loading spinner; the first ready state shows the download card; every ready state
 * hides the spinner; the ended state seeks back to the start and plays again. It reads and writes
 * the activity's package-private player, flags and position fields directly. Every other callback
 * only logs under the tag PlayerABC.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

class PlayerEventListener implements Player.EventListener {
    final VideoPlayActivity activity;

    PlayerEventListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d("PlayerABC", "onLoadingChanged");
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d("PlayerABC", "onPlayerStateChanged");
        try {
            // Skips all state handling once the activity has cleared player, which onPause does
            // after releasing it.
            if (this.activity.player != null) {
                // 2 = buffering, 3 = ready, 4 = ended
                if (playbackState == 2) {
                    this.activity.loadingProgress.setVisibility(View.VISIBLE);
                } else if (playbackState == 3) {
                    // firstFrameRendered starts false for each activity instance, so the download
                    // card is made visible only on the first ready state. Later ready states only
                    // hide the spinner.
                    if (!this.activity.firstFrameRendered) {
                        this.activity.firstFrameRendered = true;
                        this.activity.downloadCard.setVisibility(View.VISIBLE);
                    }
                    this.activity.loadingProgress.setVisibility(View.GONE);
                } else if (playbackState != 4) {
                } else {
                    // Restarts by hand: playbackPosition is reset to 0, and the player seeks to
                    // that position in currentWindow and resumes playing. Idle and other states
                    // fall into the empty branch above and change nothing.
                    if (this.activity.player != null) {
                        this.activity.playbackPosition = 0;
                        this.activity.player.seekTo(this.activity.currentWindow, this.activity.playbackPosition);
                        this.activity.player.setPlayWhenReady(true);
                    }
                }
            }
        } catch (Error e) {
            // Only Error subclasses are caught here; the message is logged and the event is
            // dropped.
            Log.e("ERROR", e.getMessage());
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.d("PlayerABC", "onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d("PlayerABC", "onTracksChanged");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d("PlayerABC", "onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d("PlayerABC", "onShuffleModeEnabledChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.d("PlayerABC", "onPlayerError: " + error.toString());
    }

    @Override
    public void onSeekProcessed() {
        Log.d("PlayerABC", "onSeekProcessed");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d("PlayerABC", "onPositionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d("PlayerABC", "onPlaybackParametersChanged");
    }
}
