// Stand-in for the FFmpeg Android library's load callback (see FFmpeg.java): told on the main
// thread whether the ffmpeg binary can be run; the defaults do nothing.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onSuccess() {
    }

    public void onFailure() {
    }
}
