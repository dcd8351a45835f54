// Stand-in for the FFmpeg Android library's exception (see FFmpeg.java): thrown by execute
// while an earlier command still runs.
package com.github.hiteshsondhi88.libffmpeg;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
