package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.os.Handler;

import datasource.BandwidthMeter;
import datasource.TransferListener;

/**
 * A bandwidth meter that does nothing. Listeners are ignored and there is no transfer listener, so
 * adaptive selection gets no bandwidth samples.
 */
class EmptyMediaSourceListener implements BandwidthMeter {
    final VideoPlayActivity activity;

    EmptyMediaSourceListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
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
