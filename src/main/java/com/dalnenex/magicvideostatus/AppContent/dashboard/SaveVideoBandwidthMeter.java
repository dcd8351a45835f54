/*
 * Gives ExoPlayer a BandwidthMeter that does no measuring and keeps only a reference to its
 * SaveVideoActivity.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Empty implementation: listener registration is ignored, getTransferListener() always returns
 * null and no bitrate estimate is kept.
 */
class SaveVideoBandwidthMeter implements BandwidthMeter {
    final SaveVideoActivity activity;

    SaveVideoBandwidthMeter(SaveVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * A constant 0 leaves the player with no measured bandwidth to base choices on.
     */
    @Override
    public long getBitrateEstimate() {
        return 0;
    }

    @Override
    public void removeEventListener(BandwidthMeter.EventListener l) {

    }

    @Override
    public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener l) {

    }

    @Override
    public TransferListener getTransferListener() {
        return null;
    }
}
