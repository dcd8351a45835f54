/*
 * Receives the result of loading the FFmpeg binary for VideoCreatingActivity; both outcomes only
 * write a log line under the tag dsity and change no activity state.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;

class VideoCreatingFfmpegResponseHandler extends com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler {
    final VideoCreatingActivity activity;

    VideoCreatingFfmpegResponseHandler(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.e("dsity", "onSuccess: ");
    }

    @Override
    public void onFailure() {
        Log.e("dsity", "onFailure: ");
    }
}
