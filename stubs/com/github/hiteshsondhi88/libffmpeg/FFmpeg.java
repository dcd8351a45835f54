// Stand-in for the FFmpeg Android library (com.github.hiteshsondhi88.libffmpeg): the library's
// binary is built for Android devices, so this runs the same argument list with the machine's
// ffmpeg through ProcessBuilder on a worker thread, feeding its stderr lines to onProgress and
// calling the handler back on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    static final String BINARY = "/usr/bin/ffmpeg";
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Process process;

    /**
     * The context is ignored, unlike the library, which uses it to locate its bundled binary among
     * the app's files.
     */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public void loadBinary(LoadBinaryResponseHandler handler) {
        // Success means only that the fixed host path is executable; the library's copying of its
        // binary and its device processor check do not happen here.
        final boolean found = new File(BINARY).canExecute();
        mainHandler.post(() -> {
            if (found) {
                handler.onSuccess();
            } else {
                handler.onFailure();
            }
        });
    }

    public synchronized void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (process != null) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        List<String> args = new ArrayList<>();
        args.add(BINARY);
        args.addAll(Arrays.asList(cmd));
        final Process started;
        try {
            started = new ProcessBuilder(args).redirectInput(new File("/dev/null")).start();
        } catch (Exception e) {
            mainHandler.post(() -> {
                handler.onFailure(e.toString());
                handler.onFinish();
            });
            return;
        }
        process = started;
        mainHandler.post(handler::onStart);
        new Thread(() -> run(started, handler)).start();
    }

    private void run(Process started, ExecuteBinaryResponseHandler handler) {
        StringBuilder output = new StringBuilder();
        int exitCode = -1;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getErrorStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                final String progress = line;
                output.append(line).append('\n');
                mainHandler.post(() -> handler.onProgress(progress));
            }
            exitCode = started.waitFor();
        } catch (Exception e) {
            output.append(e);
        }
        synchronized (this) {
            if (process == started) {
                process = null;
            }
        }
        final boolean success = exitCode == 0;
        final String result = output.toString();
        mainHandler.post(() -> {
            if (success) {
                handler.onSuccess(result);
            } else {
                handler.onFailure(result);
            }
            handler.onFinish();
        });
    }

    public synchronized boolean killRunningProcesses() {
        if (process == null) {
            return false;
        }
        process.destroy();
        process = null;
        return true;
    }
}
