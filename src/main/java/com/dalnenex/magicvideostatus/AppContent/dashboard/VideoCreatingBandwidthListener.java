package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.os.Handler;

import app.upstream.BandwidthEstimator;
import app.upstream.TransferObserver;

/**
 * Bandwidth estimator with no behavior. It exposes no transfer observer and keeps no listeners.
 */
class VideoCreatingBandwidthListener implements BandwidthEstimator {
    final VideoCreatingActivity activity;

    VideoCreatingBandwidthListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public TransferObserver getTransferObserver() {
        // Callers get null here and must not expect an observer.
        return null;
    }

    @Override
    public void removeListener(BandwidthEstimator.Listener listener) {

    }

    @Override
    public void addListener(Handler eventHandler, BandwidthEstimator.Listener eventListener) {

    }
}
