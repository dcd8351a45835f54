/*
 * BandwidthMeter that initializePlayer hands to SimpleExoPlayer. It always reports a bitrate
 * estimate of 0, ignores listener registration, and returns no transfer listener, so the player
 * gets no bandwidth data from it.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

class VideoPlayBandwidthMeter implements BandwidthMeter {
    final VideoPlayActivity activity;

    VideoPlayBandwidthMeter(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public long getBitrateEstimate() {
        return 0;
    }

    @Override
    public void removeEventListener(BandwidthMeter.EventListener listener) {
    }

    @Override
    public void addEventListener(Handler handler, BandwidthMeter.EventListener listener) {
    }

    @Override
    public TransferListener getTransferListener() {
        return null;
    }
}
