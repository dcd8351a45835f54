/*
 * Receives the events of one download started by VideoPlayActivity.startDownload. Progress is
 * turned into a percentage and animated on the dialog's progress bar. On success the archive is
 * unzipped into the app folder named after VideoPlayerAct.videoFileName and the archive is
 * deleted, after which the activity pauses playback, moves on to image selection and closes the
 * dialog. Start, failure and retry are only logged.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.Toast;

import app.video.StorageUtils;
import app.video.ZipUtils;

import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;

import downloader.DownloadListener;

import java.io.File;

class DownloadCallback extends DownloadListener {
    final VideoPlayActivity activity;

    DownloadCallback(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onStart(int downloadId, long totalBytes) {
        Log.e("onStart: ", "");
    }

    @Override
    public void onProgress(int downloadId, long downloadedBytes, long totalBytes) {
        // Integer percentage, for example 512 downloaded of 2048 total bytes gives 51200 / 2048 =
        // 25.
        long value = (100 * downloadedBytes) / totalBytes;
        Log.d("DOWNLOAD_PROGRESS", " " + value);
        int newValue = (int) value;
        // Animates from the last stored percentage to the new one, then stores the new one so the
        // next update starts where this one ended.
        this.activity.downloadProgressBar.animateProgress(0, this.activity.downloadProgress, newValue);
        this.activity.downloadProgress = newValue;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onSuccess(int downloadId, String filePath) {
        Log.e("onSuccess: ", "");
        try {
            Toast.makeText(this.activity, "Downloaded successfully", Toast.LENGTH_SHORT).show();

            // Unzips into getAppDirPath + videoFileName. That is the folder startDownload checks
            // to skip a fresh download, and the one FindDownloadedVideoTask scans for output.mp4.
            ZipUtils.unzipFile(filePath, StorageUtils.getAppDirPath(this.activity) + VideoPlayerAct.videoFileName + File.separator);
            File file = new File(filePath);
            // The archive at filePath is removed once unpacked; the log shows whether the delete
            // succeeded.
            Log.d("DELETED ", " " + file.delete());

            // Playback is paused before startSelectImage(false) opens the next step, and the
            // dialog is closed last.
            this.activity.pausePlayback();

            this.activity.startSelectImage(false);

            this.activity.dismissDownloadDialog();
        } catch (Error e) {
            Log.e("IOEXCEPTION: ", e.toString());
        }
    }

    @Override
    public void onFailed(int downloadId, int errorCode, String errorMessage) {
        Log.e("Failed Download: ", errorMessage);
    }

    @Override
    public void onRetry(int downloadId) {
        Log.e("onRetry: ", "");
    }
}
