/*
 * Player event listener for SaveVideoActivity that makes playback loop: when the state reaches the
 * end, it rewinds activity.player to the start of activity.windowIndex and plays again. Every
 * callback logs its name under the PlayerABC tag, and all but onPlayerStateChanged do nothing
 * else. It reads and writes the activity's player, windowIndex and savedPosition fields directly,
 * so that state is shared with SaveVideoActivity.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

class SaveVideoPlayerListener implements Player.EventListener {
    final SaveVideoActivity activity;

    SaveVideoPlayerListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRepeatModeChanged(int state) {
        Log.d("PlayerABC","onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean isShuffleModeEnabled) {
        Log.d("PlayerABC","onShuffleModeEnabledChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d("PlayerABC","onLoadingChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d("PlayerABC","onTracksChanged");
    }

    /**
     * States 2 and 3 fall through with no action; only state 4 acts, and nothing happens while
     * activity.player is null.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d("PlayerABC", "onPlayerStateChanged");
        // Only Error subclasses are caught, so an exception thrown by seekTo or setPlayWhenReady
        // is not handled here.
        try {
            if (activity.player != null) {
                switch (playbackState) {
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        // playback ended: restart from the beginning
                        activity.savedPosition = 0;
                        activity.player.seekTo(activity.windowIndex, activity.savedPosition);
                        activity.player.setPlayWhenReady(true);
                        break;
                }
            }
        } catch (Error e) {
            Log.e("ERROR", e.toString());
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.d("PlayerABC","onTimelineChanged");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d("PlayerABC","onPlaybackParametersChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.d("PlayerABC","onPlayerError");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d("PlayerABC","onPositionDiscontinuity");
    }

    @Override
    public void onSeekProcessed() {
        Log.d("PlayerABC","onSeekProcessed");
    }
}
