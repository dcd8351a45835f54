/*
 * Supplies the VideoCreatingActivity player with a BandwidthMeter built from that activity. Every
 * query gets a fixed answer: 0 for the estimate and null for the transfer listener. Listener
 * registration and removal are accepted and ignored, so no registered listener is ever called
 * back.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Bandwidth estimator with no behavior. It exposes no transfer listener, keeps no listeners and
 * no bitrate estimate.
 */
class VideoCreatingBandwidthMeter implements BandwidthMeter {
    final VideoCreatingActivity activity;

    VideoCreatingBandwidthMeter(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public long getBitrateEstimate() {
        return 0;
    }

    @Override
    public TransferListener getTransferListener() {
        return null;
    }

    @Override
    public void removeEventListener(BandwidthMeter.EventListener listener) {

    }

    @Override
    public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {

    }
}
