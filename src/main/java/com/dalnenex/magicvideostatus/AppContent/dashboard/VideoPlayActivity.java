/*
 * Plays one selected video and lets the user download its zipped archive, share the video, delete
 * it, or wipe the app's video folder. onCreate binds the views and builds the progress dialog.
 * Each onResume, unless selectingImage is set, resets videoPath from the intent. It also starts a
 * background scan that may switch videoPath to a local output.mp4 before the player is built, and
 * creates a fresh downloader. onPause tears the downloader and the player down again. Downloads
 * report to DownloadCallback, which unzips and hands over to startSelectImage, while
 * PlayerEventListener and the icon tasks call back into the package-private fields here.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.media.GridAdapter;
import app.video.AppConstants;
import app.video.StorageUtils;
import app.video.VideoFlowActivity;

import com.dalnenex.magicvideostatus.AppContent.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;
import com.dalnenex.magicvideostatus.R;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import downloader.DownloadPriority;
import downloader.DownloadRequest;
import downloader.Downloader;
import downloader.HttpClientAdapter;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import okhttp3.OkHttpClient;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoPlayActivity extends VideoFlowActivity {

    ImageView playIcon, pauseIcon;
    ProgressBar loadingProgress;
    FrameLayout playerFrame;
    CardView downloadCard, shareCard, deleteCard;
    LinearLayout infoLayout;

    PlayerView playerView;
    SimpleExoPlayer player;
    Button toggleButton;
    ImageButton menuButton;

    TrackSelector trackSelector;
    MediaSource mediaSource;


    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;

    /**
     * Window index used by the ended-state seek in PlayerEventListener; nothing here changes it
     * from 0.
     */
    int currentWindow = 0;
    /**
     * Starts true to match setPlayWhenReady(true) in initializePlayer; only togglePlayback flips
     * it.
     */
    boolean playing = true;
    Downloader downloader;
    /**
     * Set when a request is enqueued and cleared by either cancel method. onPause reads it to
     * decide whether to dismiss the dialog.
     */
    boolean downloadInProgress = false;
    /**
     * Set by PlayerEventListener on the first ready state so the download card is shown once.
     */
    boolean firstFrameRendered = false;
    /**
     * Id returned by downloader.enqueue; both cancel methods pass it to downloader.cancel.
     */
    int downloadId;


    /**
     * Last percentage drawn on the dialog bar; DownloadCallback animates from it, and it is kept
     * across downloads in the same activity instance.
     */
    int downloadProgress = 0;
    Dialog downloadDialog;
    RoundedHorizontalProgressBar downloadProgressBar;
    long playbackPosition = 0;
    /**
     * Evaluated during construction from the static list, then overwritten in onCreate and
     * onResume by the intent extra. FindDownloadedVideoTask may later replace it with a local
     * output.mp4 path.
     */
    String videoPath = MainActivity.thumbnailNames.get(GridAdapter.selectedPosition);
    /**
     * These two handlers are cleared in onDestroy, but pausePlayback and resumePlayback post their
     * 1000 ms tasks on new Handler instances instead, so clearing these does not cancel those
     * tasks.
     */
    Handler pauseHandler = new Handler();
    Handler playHandler = new Handler();



    /**
     * Only checks and never asks: true only when both read and write external storage are already
     * granted.
     */
    @SuppressLint("Range")
    private boolean hasStoragePermission() {
        int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readResult == PackageManager.PERMISSION_GRANTED &&
                writeResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * Walks the children from last to first, recursing into folders and deleting files, printing
     * each path. It then deletes f itself once its children are gone. listFiles gives null when f
     * is missing or is not a directory; in that case only "Empty Folder" is printed and f is left
     * alone. An empty directory yields an empty array and is deleted.
     */
    private void deleteRecursively(File f, String folderName) {
        File[] files = f.listFiles();

        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);
                if (file.isDirectory()) {
                    deleteRecursively(file, file.getName());
                } else if (file.exists())
                    file.delete();
                System.out.println(path);
            }
            if (f.exists())
                f.delete();
        } else System.out.println("Empty Folder");
    }


    /**
     * Replaces the default back behaviour: back wipes the video folder and finishes the activity
     * through deleteAllVideos.
     */
    @Override
    public void onBackPressed() {
        deleteAllVideos();
    }


    /**
     * Needs downloader from onResume and downloadDialog from onCreate; any exception thrown here
     * is only logged.
     */
    public void startDownload() {
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            // If the unzipped folder from an earlier DownloadCallback success is present, no
            // download is made and image selection starts at once.
            File f = new File(StorageUtils.getAppDirPath(this) + VideoPlayerAct.videoFileName);
            if (f.exists()) {
                // local copy exists
                startSelectImage(false);
            } else {
                // download
                downloadDialog.show();
                // A single high-priority connection, up to 5 retries 2 seconds apart, and progress
                // reported once per second. The URL comes from sharedNames at the grid's selected
                // position, and the archive is saved to getSavedDirPath + videoFileName.
                downloadInProgress = true;
                DownloadRequest.Builder builder = new DownloadRequest.Builder();
                builder.setUrl(MainActivity.sharedNames.get(GridAdapter.selectedPosition));
                builder.setRetryCount(5);
                builder.setRetryDelay(2L, TimeUnit.SECONDS);
                builder.setProgressInterval(1L, TimeUnit.SECONDS);
                builder.setPriority(
                        DownloadPriority.HIGH);
                builder.setConnectionCount(1);
                StringBuilder destinationPath = new StringBuilder();
                destinationPath.append(StorageUtils.getSavedDirPath(VideoPlayActivity.this));
                destinationPath.append(VideoPlayerAct.videoFileName);
                Log.e("destinationPath", ":=====" + destinationPath);
                builder.setDestinationPath(destinationPath.toString());
                builder.setListener(new DownloadCallback(this));
                downloadId = downloader.enqueue(builder.build());
            }


        } catch (Exception e) {
            Log.e("ERROR: ", "" + e.toString());
        }
    }

    /**
     * Deletes the folder named by R.string.file_folder under the external storage root, then tries
     * the cache and media directories. File.delete removes a directory only when it is empty.
     * Failures are swallowed, and playback is paused and the activity finished in every case.
     */
    public void deleteAllVideos() {
        try {
            deleteRecursively(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.file_folder) + "/"), getString(R.string.file_folder));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();
        } catch (Exception e) {

        }
        pausePlayback();
        finish();
    }

    /**
     * The guard lets this run when no dialog was built or it is already hidden.
     */
    public void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Hides playIcon, which pausePlayback shows for one second.
     */
    @SuppressLint("WrongConstant")
    public void hidePauseIcon() {
        playIcon.setVisibility(View.GONE);
    }

    /**
     * Hides pauseIcon, which resumePlayback shows for one second.
     */
    @SuppressLint("WrongConstant")
    public void hidePlayIcon() {
        pauseIcon.setVisibility(View.GONE);
    }

    public void onDeleteClick() {
        deleteAllVideos();
    }

    /**
     * The flag is flipped after the call, so a true value means the current call paused playback.
     */
    public void togglePlayback() {
        if (playing) {
            pausePlayback();
        } else {
            resumePlayback();
        }
        playing = !playing;
    }

    /**
     * Removes the file at the current videoPath if it exists; an HTTP path matches no file, so
     * nothing is deleted. The caller then receives RESULT_OK with an empty intent.
     */
    public void deleteVideoAndFinish() {
        File f = new File(videoPath);
        if (f.exists()) {
            f.delete();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void shareVideo() {
        shareVideo(videoPath);
    }

    /**
     * Without permission only a toast is shown and nothing is requested. With permission the base
     * class cache is cleared before the download starts.
     */
    @SuppressLint("WrongConstant")
    public void onDownloadClick() {
        if (hasStoragePermission()) {
            clearCache();
            startDownload();

        } else {
            Toast.makeText(this, getString(R.string.storage_permission_required), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing once onPause has released and cleared player. Otherwise the play icon is shown,
     * playback stops, and the icon is hidden again after 1000 ms.
     */
    @SuppressLint("WrongConstant")
    public void pausePlayback() {
        if (player != null) {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
            new Handler().postDelayed(new HidePauseIconTask(this), 1000);
        }
    }

    /**
     * Mirror of pausePlayback: the pause icon is shown for 1000 ms while playback resumes, and
     * nothing happens if player is null.
     */
    @SuppressLint("WrongConstant")
    public void resumePlayback() {
        if (player != null) {
            playIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(true);
            new Handler().postDelayed(new HidePlayIconTask(this), 1000);
        }
    }


    /**
     * Built once in onCreate. Back and outside touches cannot dismiss it, so the done button,
     * wired to cancelDownload, is the user's only way out. DownloadCallback closes it on success.
     */
    public void setDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_download);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadProgressBar = downloadDialog.findViewById(R.id.progressbar);
        Button closeButton = downloadDialog.findViewById(R.id.done_button);
        closeButton.setOnClickListener(new CancelDownloadClickListener(this));
    }

    /**
     * Runs only when the base class ready flag is set and no player exists, so repeated calls do
     * not stack players. onPause clears player so the next onResume can build one again.
     */
    @SuppressLint("WrongConstant")
    public void initializePlayer() {
        if (ready && player == null) {
            try {
                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
                // The bandwidth meter is the stub VideoPlayBandwidthMeter, which reports an
                // estimate of 0. If building throws, the error is only logged and setup continues.
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(new VideoPlayBandwidthMeter(this)).build();
            } catch (Exception e) {
                Log.e("videoActivity", "exp_player" + e.toString());
            }
            dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            extractorsFactory = new DefaultExtractorsFactory();
            Uri videoUri = Uri.parse(videoPath);

            // An existing local file, such as the output.mp4 found by FindDownloadedVideoTask, is
            // read through DefaultDataSourceFactory. Any other path is fetched over HTTP with the
            // "exoplayer_video" user agent.
            if (new File(videoUri.toString()).exists()) {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(videoUri));

            } else {
                mediaSource = new ProgressiveMediaSource.Factory(
                        dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(videoUri));

            }

            playerView.setPlayer(player);
            // Passing true resets the position and false keeps the state. The player is then set
            // to repeat and to start at once, and the listener is attached last.
            player.prepare(mediaSource, true, false);
            player.setRepeatMode(2);
            player.setPlayWhenReady(true);
            addPlayerListener();
        }
    }

    public void addPlayerListener() {
        player.addListener(new PlayerEventListener(this));
    }

    /**
     * Clears the flag, cancels the queued request when a downloader exists, and closes the dialog.
     * The view parameter is not read.
     */
    public void cancelDownload(View view) {
        downloadInProgress = false;
        if (downloader != null) {
            downloader.cancel(downloadId);
        }
        dismissDownloadDialog();
    }

    /**
     * Same cancel steps as cancelDownload, then opens a store listing through an ACTION_VIEW
     * intent.
     */
    public void cancelDownloadAndOpenStore(View view) {
        downloadInProgress = false;
        if (downloader != null) {
            downloader.cancel(downloadId);
        }
        dismissDownloadDialog();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.photobook")));
    }

    /**
     * Binds the views and the click wiring: the download card goes to onDownloadClick, the share
     * card to shareVideo, the delete card to deleteVideoAndFinish, the toggle button to
     * togglePlayback and the menu button to onDeleteClick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_movie);
        playIcon = findViewById(R.id.playIcon);
        pauseIcon = findViewById(R.id.pauseIcon);
        loadingProgress = findViewById(R.id.loadingProgress);
        playerFrame = findViewById(R.id.playerFrame);
        downloadCard = findViewById(R.id.downloadCard);
        downloadCard.setOnClickListener(new StoragePermissionClickListener(this));
        infoLayout = findViewById(R.id.infoLayout);
        shareCard = findViewById(R.id.shareCard);
        shareCard.setOnClickListener(new ShareVideoClickListener(this));
        deleteCard = findViewById(R.id.deleteCard);
        deleteCard.setOnClickListener(new DeleteVideoClickListener(this));
        playerView = findViewById(R.id.playerView);
        toggleButton = findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(new PlayPauseClickListener(this));
        menuButton = findViewById(R.id.menuButton);
        menuButton.setOnClickListener(new DeleteDownloadsClickListener(this));

        // Replaces the value from the field initializer with the path passed in the intent.
        videoPath = getIntent().getStringExtra(AppConstants.savedFilePathKey);

        // The dialog must exist before startDownload can show it.
        setDownloadDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pauseHandler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Order: the playback UI is paused, the dialog is dismissed if a download was running, and the
     * downloader is closed and dropped. Last, the player is stopped, released and cleared so
     * initializePlayer builds a new one on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();

        // Only the dialog is dismissed here; downloadInProgress stays true.
        if (downloadInProgress && null != downloadDialog) {
            downloadDialog.dismiss();
        }

        if (downloader != null) {
            downloader.close();
            downloader = null;
        }

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();

        // Skipped while the user is away selecting an image, so returning from that flow does not
        // reset the path or the downloader. Otherwise the path goes back to the intent's.
        if (!selectingImage) {
            // When selectingImage is true, neither the player nor the downloader is rebuilt here,
            // although onPause released both.
            videoPath = getIntent().getStringExtra(AppConstants.savedFilePathKey);
            infoLayout.setVisibility(View.GONE);
            // The scan runs in the background and then builds the player on the main thread, so
            // the player uses a local output.mp4 whenever one is found.
            new FindDownloadedVideoTask().execute();
            // A fresh OkHttp-backed downloader allowing 3 parallel downloads, replacing the one
            // onPause closed.
            Downloader.Builder builder = new Downloader.Builder();
            builder.setContext(this);
            builder.setHttpClient(HttpClientAdapter.create(new OkHttpClient.Builder().build()));
            builder.setParallelDownloads(3);
            downloader = builder.build();

        }

    }

    /**
     * Background lookup of the unzipped folder for videoFileName. The first file named exactly
     * output.mp4 becomes videoPath, and onPostExecute then builds the player with that path.
     */
    private class FindDownloadedVideoTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            File f = new File(StorageUtils.getAppDirPath(VideoPlayActivity.this) + VideoPlayerAct.videoFileName);
            // When the folder is absent, videoPath keeps the intent value and playback streams
            // from it.
            if (f.exists()) {
                for (File file : f.listFiles()) {
                    if (file.getName().equals("output.mp4")) {
                        videoPath = file.getAbsolutePath();
                        break;
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            initializePlayer();
        }
    }

}
