/*
 * Preview screen for a selected template. It streams and loops a video from
 * MainActivity.thumbnailNames. A tap on the ad card downloads the matching archive from
 * MainActivity.sharedNames, unzips it into the app directory and continues with startSelectImage.
 * Both lists are indexed by GridAdapter.selectedPosition, and the extracted folder name is kept in
 * the static videoFileName. The download dialog, its progress bar and the downloader must exist
 * before startDownload runs, because its callbacks use all three.
 */
package com.dalnenex.magicvideostatus.AppContent.test;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import downloader.Downloader;
import downloader.DownloadListener;
import downloader.DownloadRequest;
import downloader.HttpClientAdapter;
import downloader.DownloadPriority;

import okhttp3.OkHttpClient;

import app.media.GridAdapter;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import app.video.StorageUtils;
import app.video.VideoFlowActivity;
import app.video.ZipUtils;

import playback.PlayerHolder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.AppContent.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.dalnenex.magicvideostatus.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class VideoPlayerAct extends VideoFlowActivity {

    PlayerView playerView;
    /**
     * Holds the DefaultTrackSelector with adaptive selection that initPlayer passes to the player
     * builder.
     */
    TrackSelector cacheDataSourceFactory;

    /**
     * isDownloading is set when a download starts and cleared on failure, cancel or unzip failure.
     * readyToPlay turns true the first time the player reports the ready state.
     */
    boolean isDownloading = false, readyToPlay;
    Dialog downloadDialog;
    /**
     * downloadId is the value returned by downloader.enqueue, used by the cancel button.
     * downloadProgress is the last percent shown and the starting point of the next bar animation.
     */
    int downloadId, downloadProgress = 0;
    Downloader downloader;
    RoundedHorizontalProgressBar downloadProgressBar;

    RelativeLayout controlsLayout;

    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    MediaSource mediaSource;
    String url;
    /**
     * Archive name without .zip, which is also the name of the extracted folder under the app
     * directory. It is public and static, so code outside this activity can read it.
     */
    public static String videoFileName;
    /**
     * Seek target used when playback ends: window currentWindow at position 0.
     */
    long playbackPosition = 0;
    int currentWindow = 0;
    private boolean autoPlay = true;
    boolean controlsVisible = true;
    public static int videoDuration;
    ProgressDialog loadingDialog;

    CardView adCardView;

    /**
     * True only when both read and write external storage permissions are granted;
     * downloadTemplate refuses to start otherwise.
     */
    @SuppressLint("Range")
    private boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
    }


    InterstitialAd interstitialAd;
    /**
     * Shows a loading dialog and starts loading an interstitial ad with a VideoAdListener
     * attached. A Handler on the calling thread closes the dialog after 5000 ms if it is still up
     * and drops interstitialAd, so a slow load stops blocking the screen.
     */
    private void loadInterstitialAd() {
         loadingDialog = new ProgressDialog(VideoPlayerAct.this, R.style.StyledAbDialog);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    interstitialAd = null;
                }
            }
        }, 5000);
        // Set after show(), yet it still applies to the open dialog, so the back key cannot close
        // it.
        loadingDialog.setCancelable(false);
        interstitialAd = new InterstitialAd(VideoPlayerAct.this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new VideoAdListener(VideoPlayerAct.this));
        interstitialAd.loadAd();
    }

    /**
     * Deletes the children of parentFile from last to first, recursing into subdirectories, then
     * deletes parentFile itself. listFiles returns null when parentFile is missing or not a
     * directory; in that case nothing is deleted and Empty Folder is printed. An existing empty
     * folder yields an empty array, so that folder is still removed.
     */
    private void deleteRecursively(File parentFile, String dirName) {
        File[] contents = parentFile.listFiles();
        if (contents != null) {
            for (int i = (contents.length - 1); i >= 0; i--) {
                File f= new File(contents[i].toString());
                if(f.isDirectory()){
                    deleteRecursively(f,f.getName());
                }
                else{
                    if(f.exists()){
                        f.delete();
                    }
                }
                System.out.println(contents[i].toString());
            }
            if(parentFile.exists())
            {
                parentFile.delete();
            }
        } else {
            System.out.println("Empty Folder");
        }

    }
    /**
     * Derives the folder name from the archive URL: a last segment of abc.zip gives abc. If that
     * folder already exists under the app directory, the download is skipped and
     * startSelectImage(false) runs at once. Otherwise the dialog opens and a request writing into
     * the saved directory is queued. Any exception here is only logged.
     */
    @SuppressLint("NewApi")
    public void startDownload() {
        try {
            videoFileName = Paths.get(MainActivity.sharedNames.get(GridAdapter.selectedPosition)).getFileName().toString().replace(".zip", "");
            if (new File(StorageUtils.getAppDirPath(this) + videoFileName).exists()) {
                startSelectImage(false);
                return;
            }

            downloadDialog.show();
            isDownloading = true;
            DownloadRequest.Builder downloadRequestBuilder = new DownloadRequest.Builder();
            downloadRequestBuilder.setUrl(MainActivity.sharedNames.get(GridAdapter.selectedPosition));
            // Five retries two seconds apart, a progress callback once a second, and a single
            // connection.
            downloadRequestBuilder.setRetryCount(5);
            downloadRequestBuilder.setRetryDelay(2L, TimeUnit.SECONDS);
            downloadRequestBuilder.setProgressInterval(1L, TimeUnit.SECONDS);
            downloadRequestBuilder.setPriority(DownloadPriority.HIGH);
            downloadRequestBuilder.setConnectionCount(1);
            downloadRequestBuilder.setDestinationPath(StorageUtils.getSavedDirPath(this) + videoFileName);
            downloadRequestBuilder.setListener(new DownloadListener() {
                @Override
                public void onRetry(int downloadId) {
                    Log.e("onRetry: ", "");
                }

                @Override
                public void onFailed(int downloadId, int statusCode, String errorMessage) {
                    Log.e("Failed Download: ", errorMessage);
                    isDownloading = false;
                    dismissDownloadDialog();
                    Toast.makeText(VideoPlayerAct.this, "Download failed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(int downloadId, long totalBytes) {
                    Log.e("onStart: ", "");
                }

                @Override
                public void onProgress(int downloadId, long downloadedBytes, long totalBytes) {
                    // The multiplication happens in long before dividing, so large sizes do not
                    // overflow. For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                    // 12,000,000 = 25.
                    int progress = (int) (downloadedBytes * 100 / totalBytes);
                    Log.d("DOWNLOAD_PROGRESS", " " + progress);
                    // A zero duration moves the bar straight from the previous percent to the new
                    // one, and the new value is kept as the next starting point.
                    downloadProgressBar.animateProgress(0, downloadProgress, progress);
                    downloadProgress = progress;
                }

                // message is used as the path of the downloaded archive. After a good unzip, the
                // archive is deleted, showControls pauses the preview, startSelectImage(false)
                // runs and the dialog closes.
                @SuppressLint("WrongConstant")
                @Override
                public void onSuccess(int downloadId, String message) {
                    Log.e("onSuccess: ", "");
                    try {
                        Toast.makeText(VideoPlayerAct.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                        try {
                            File outputDir = new File(StorageUtils.getAppDirPath(VideoPlayerAct.this));
                            // An unzip failure removes the partial folder and the archive and stops
                            // here, so the next tap downloads again.
                            ZipUtils.unzip(new File(message), new File(outputDir.toString()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            deleteRecursively(new File(StorageUtils.getAppDirPath(VideoPlayerAct.this) + videoFileName), videoFileName);
                            new File(message).delete();
                            isDownloading = false;
                            dismissDownloadDialog();
                            Toast.makeText(VideoPlayerAct.this, "Download failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean isDeleted = new File(message).delete();
                        Log.d("DELETED ", " " + isDeleted);
                        showControls();
                        startSelectImage(false);
                        dismissDownloadDialog();
                    } catch (Error er) {
                        Log.e("IOEXCEPTION: ", er.toString());
                    }
                }
            });
            downloadId = downloader.enqueue(downloadRequestBuilder.build());
        } catch (Exception er) {
            Log.e("ERROR: ", er.toString());
        }

    }

    /**
     * The checks let the cancel, failure and success paths call this whether or not the dialog is
     * open.
     */
    public void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Applies the current flag, calling showControls when it is true and hideControls when false,
     * then inverts the flag for the next tap.
     */
    public void toggleControls() {
        if (controlsVisible) {
            showControls();
        } else {
            hideControls();
        }
        controlsVisible = !controlsVisible;
    }

    /**
     * clearCache runs before startDownload. The preview is paused only after startDownload
     * returns, which may come after startSelectImage has already been called for an existing
     * folder.
     */
    @SuppressLint("WrongConstant")
    public void downloadTemplate() {
        if (hasStoragePermission()) {
            clearCache();
            startDownload();
            if (player != null)
                player.setPlayWhenReady(false);
        } else {
            Toast.makeText(this, getString(R.string.no_storage_permission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only when a player exists; otherwise the controls' visibility stays unchanged.
     */
    @SuppressLint("WrongConstant")
    public void showControls() {
        if (player != null) {
            controlsLayout.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Unlike showControls, this does not check player, so a player must already exist.
     */
    @SuppressLint("WrongConstant")
    public void hideControls() {
        controlsLayout.setVisibility(View.GONE);
        player.setPlayWhenReady(true);
    }

    /**
     * Builds a titleless dialog that neither the back key nor an outside touch can close, so only
     * the cancel button or dismissDownloadDialog ends it. It also fetches downloadProgressBar,
     * which onProgress animates, so this must run before any download starts.
     */
    public void initDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.download_progress_dialog);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);

        downloadProgressBar = downloadDialog.findViewById(R.id.progress_bar);

        Button cancelBtn = downloadDialog.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            // Stops tracking the download and cancels it by downloadId when a downloader exists.
            public void onClick(View v) {
                isDownloading = false;
                if(downloader!=null){
                    downloader.cancel(downloadId);
                }
                dismissDownloadDialog();
            }
        });
    }

    /**
     * Static, so the last player built stays reachable from other classes even after this activity
     * object is gone.
     */
    public static SimpleExoPlayer player;
    /**
     * Builds the player with an adaptive track selector and a stub bandwidth meter, then prepares
     * a progressive HTTP source for url, which onCreate must set first. The player is attached to
     * playerView, looped with repeat mode 2 (REPEAT_MODE_ALL), started, and given the event
     * listener.
     */
    @SuppressLint("WrongConstant")
    public void initPlayer() {
        try {

            // Stub meter: it reports a bitrate estimate of 0, has no transfer listener and ignores
            // event listeners, so the adaptive selector gets no bandwidth data.
            BandwidthMeter bandwidthMeter = new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0;
                }

                @Override
                public TransferListener getTransferListener() {
                    return null;
                }

                @Override
                public void removeEventListener(BandwidthMeter.EventListener eventListener) {

                }

                @Override
                public void addEventListener(Handler handler, BandwidthMeter.EventListener eventListener) {

                }
            };
            cacheDataSourceFactory = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(cacheDataSourceFactory).setBandwidthMeter(bandwidthMeter).build();

        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("exp_player");
            sb.append(e.toString());
        }


        // The string is the HTTP user agent sent with the video requests.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        playerView.setPlayer(player);
        // true resets the playback position to the start; false leaves the rest of the player
        // state as it is.
        player.prepare(mediaSource, true, false);
        player.setRepeatMode(2);
        player.setPlayWhenReady(true);
        addPlayerListener();
    }

    public void addPlayerListener() {
        // Only onPlayerStateChanged acts on events; the other callbacks just log under the
        // PlayerABC tag.
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                try {

                    // These are ExoPlayer state constants: 2 is STATE_BUFFERING and is skipped, 3
                    // is STATE_READY and sets readyToPlay, and 4 is STATE_ENDED.
                    if (player != null && playbackState != 2) {
                        switch (playbackState) {
                            case 3:
                                if (!readyToPlay) {
                                    readyToPlay = true;
                                }
                                break;
                            case 4:
                                // seek back to the start and keep playing
                                if (player != null) {
                                    playbackPosition = 0;
                                    player.seekTo(currentWindow, playbackPosition);
                                    player.setPlayWhenReady(true);
                                }
                                break;
                        }
                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage().toString());
                }

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");


            }

            @Override
            public void onSeekProcessed() {

                Log.d("PlayerABC", "onSeekProcessed");

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");

            }

        });
    }

    /**
     * Calls deleteRecursively on the app-named folder under external storage and delete on
     * StorageUtils.cacheDir and mediaDir, ignoring any exception. It then pauses the player before
     * the normal back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            deleteRecursively(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"), getString(R.string.app_name));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();

        } catch (Exception er) {

        }


        if (player != null) {
            player.setPlayWhenReady(false);
        }


        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Called first, so the ad loading dialog is already up while the views and player are set
        // up.
        loadInterstitialAd();

        adCardView = findViewById(R.id.cv_ad);
        playerView = findViewById(R.id.video_view);
        controlsLayout = findViewById(R.id.video_controls);
        controlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });
        // The preview plays the thumbnailNames entry, while startDownload fetches the sharedNames
        // entry at the same position.
        url = MainActivity.thumbnailNames.get(GridAdapter.selectedPosition);
        readyToPlay = false;
        initPlayer();

        // The downloader uses an OkHttp client and allows three parallel downloads; it must exist
        // before the ad card can start one.
        Downloader.Builder builder = new Downloader.Builder();
        builder.setContext(this);
        builder.setHttpClient(HttpClientAdapter.create(new OkHttpClient.Builder().build()));
        builder.setParallelDownloads(3);
        downloader = builder.build();

        // create() returns null if the media cannot be prepared; the duration is then 0, unknown.
        // The duration is stored in whole seconds, for example 15,400 ms becomes 15.
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(MainActivity.thumbnailNames.get(GridAdapter.selectedPosition)));
        // The duration is probed with a separate MediaPlayer, which is released right after.
        if (mp != null) {
            videoDuration = mp.getDuration() / 1000;
            mp.release();
        } else {
            videoDuration = 0;
        }


        // Tapping the ad card runs the permission check and then the download in downloadTemplate.
        adCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadTemplate();
            }
        });

        initDownloadDialog();
        player.setPlayWhenReady(true);


        try {

            // Runs the same cleanup as onBackPressed at startup, again ignoring any exception.
            deleteRecursively(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"), getString(R.string.app_name));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();

        } catch (Exception er) {

        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(interstitialAd!=null){
            interstitialAd=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused through PlayerHolder whenever the activity pauses.
        PlayerHolder.releasePlayer();
    }
}
