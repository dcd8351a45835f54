package com.dalnenex.magicvideostatus.AppContent.test;

import Ab.D_2;
import Ab.o_2;
import Ab.r_2;

import Ca.l_2;
import Ca.n_2;
import Ca.t_2;
import Ca.v_2;

import Lc.E_2;

import app.media.GridAdapter;

import Lb.q_2;

import Nb.F_2;
import Nb.u_2;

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

import gb.O_2;
import gb.Q_2;
import gb.ba_2;
import gb.da_2;
import gb.w_2;
import gb.y_2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import lb.j_2;

/**
 * Plays the preview video for the selected grid item, downloads and unzips its template, then
 * moves on to image selection.
 */
public class VideoPlayerAct extends VideoFlowActivity {

    PlayerView playerView;
    q_2 cacheDataSourceFactory;

    boolean isDownloading = false, readyToPlay;
    Dialog downloadDialog;
    int downloadId, downloadProgress = 0;
    l_2 downloader;
    RoundedHorizontalProgressBar downloadProgressBar;

    RelativeLayout controlsLayout;

    u_2 dataSourceFactory;
    j_2 extractorsFactory;
    r_2 mediaSource;
    String url;
    public static String videoFileName;
    long playbackPosition = 0;
    int currentWindow = 0;
    private boolean autoPlay = true;
    boolean controlsVisible = true;
    public static int videoDuration;
    ProgressDialog loadingDialog;

    CardView adCardView;

    /**
     * Both read and write storage permissions must be granted; the download and unzip below write
     * to external storage.
     */
    @SuppressLint("Range")
    private boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
    }


    InterstitialAd interstitialAd;
    private void loadInterstitialAd() {
         // The dialog is not cancelable, so the delayed task below is the only way out if the ad
         // never responds.
         loadingDialog = new ProgressDialog(VideoPlayerAct.this, R.style.StyledAbDialog);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();

        // After 5000 ms a dialog that is still showing is closed and the ad dropped, so a slow ad
        // cannot block the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    interstitialAd = null;
                }
            }
        }, 5000);
        loadingDialog.setCancelable(false);
        interstitialAd = new InterstitialAd(VideoPlayerAct.this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new VideoAdListener(VideoPlayerAct.this));
        interstitialAd.loadAd();
    }

    /**
     * Deletes files and subfolders depth first, then the folder itself. The second argument is not
     * used. A null listing, meaning no such folder or an I/O error, deletes nothing, not even the
     * folder.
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
    @SuppressLint("NewApi")
    public void startDownload() {
        try {
            // The archive name without ".zip" names the unpacked template folder; if it already
            // exists the download is skipped.
            videoFileName = Paths.get(MainActivity.sharedNames.get(GridAdapter.selectedPosition)).getFileName().toString().replace(".zip", "");
            if (new File(StorageUtils.getAppDirPath(this) + videoFileName).exists()) {
                startSelectImage(false);
                return;
            }

            downloadDialog.show();
            isDownloading = true;
            n_2.a_2 downloadRequestBuilder = new n_2.a_2();
            downloadRequestBuilder.b(MainActivity.sharedNames.get(GridAdapter.selectedPosition));
            // Request settings passed to the downloader builder; their meaning depends on that
            // builder.
            downloadRequestBuilder.b(5);
            downloadRequestBuilder.b(2L, TimeUnit.SECONDS);
            downloadRequestBuilder.a(1L, TimeUnit.SECONDS);
            downloadRequestBuilder.a(v_2.HIGH);
            downloadRequestBuilder.a(1);
            // The archive is written to the saved directory and unpacked into the app directory.
            // Once unpacked, the archive file is deleted.
            downloadRequestBuilder.a(StorageUtils.getSavedDirPath(this) + videoFileName);
            downloadRequestBuilder.a(new Ca.b_2() {
                @Override
                public void a(int downloadId) {
                    Log.e("onRetry: ", "");
                }

                @Override
                public void a(int downloadId, int statusCode, String errorMessage) {
                    Log.e("Failed Download: ", errorMessage);
                }

                @Override
                public void a(int downloadId, long totalBytes) {
                    Log.e("onStart: ", "");
                }

                @Override
                public void a(int downloadId, long downloadedBytes, long totalBytes) {
                    // Percent done, for example 3,000,000 of 12,000,000 bytes gives 25.
                    // Multiplying before dividing keeps the precision; a total of 0 throws
                    // ArithmeticException.
                    int progress = (int) (downloadedBytes * 100 / totalBytes);
                    Log.d("DOWNLOAD_PROGRESS", " " + progress);
                    downloadProgressBar.animateProgress(0, downloadProgress, progress);
                    downloadProgress = progress;
                }

                @SuppressLint("WrongConstant")
                @Override
                public void a(int downloadId, String message) {
                    Log.e("onSuccess: ", "");
                    try {
                        Toast.makeText(VideoPlayerAct.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                        try {
                            File outputDir = new File(StorageUtils.getAppDirPath(VideoPlayerAct.this));
                            // An unzip failure is only logged; the flow still deletes the archive
                            // and continues as if it succeeded.
                            ZipUtils.unzip(new File(message), new File(outputDir.toString()));
                        } catch (IOException e) {
                            e.printStackTrace();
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
            downloadId = downloader.a(downloadRequestBuilder.a());
        } catch (Exception er) {
            Log.e("ERROR: ", er.toString());
        }

    }

    public void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * The flag flips after each call, so the first call shows the controls even though the flag
     * starts true.
     */
    public void toggleControls() {
        if (controlsVisible) {
            showControls();
        } else {
            hideControls();
        }
        controlsVisible = !controlsVisible;
    }

    @SuppressLint("WrongConstant")
    public void playVideo2() {
        if (hasStoragePermission()) {
            // The cache is cleared before startDownload, which checks for an existing unpacked
            // folder.
            clearCache();
            startDownload();
            if (player != null)
                player.c(false);
        } else {
            Toast.makeText(this, getString(R.string.no_storage_permission), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public void showControls() {
        if (player != null) {
            controlsLayout.setVisibility(View.VISIBLE);
            player.c(false);
        }
    }

    @SuppressLint("WrongConstant")
    public void hideControls() {
        // Unlike showControls there is no null check, so this needs initPlayer to have created the
        // player.
        controlsLayout.setVisibility(View.GONE);
        player.c(true);
    }

    public void initDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.download_progress_dialog);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);

        downloadProgressBar = downloadDialog.findViewById(R.id.progress_bar);

        Button cancelBtn = downloadDialog.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isDownloading = false;
                // Cancels the running download by its id; downloadId holds the most recent
                // request.
                if(downloader!=null){
                    downloader.a(downloadId);
                }
                dismissDownloadDialog();
            }
        });
    }

    /**
     * Static, so the player outlives this activity instance and other classes can reach it.
     */
    public static ba_2 player;
    @SuppressLint("WrongConstant")
    public void initPlayer() {
        try {

            // The bandwidth meter passed in returns null and ignores listeners.
            cacheDataSourceFactory = new Lb.f_2(new Lb.c_2.c_3(new Nb.g_2() {
                @Override
                public F_2 a() {
                    return null;
                }

                @Override
                public void a(Nb.g_2.a_2 eventListener) {

                }

                @Override
                public void a(Handler handler, Nb.g_2.a_2 eventListener) {

                }
            }));
            // If creation throws, the error is only collected into a StringBuilder that is never
            // used; player then stays at its earlier value and the calls below may throw
            // NullPointerException.
            player = y_2.a(this, cacheDataSourceFactory);

        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("exp_player");
            sb.append(e.toString());
        }


        dataSourceFactory = new u_2("exoplayer_video");
        extractorsFactory = new lb.e_2();
        // Streams from the thumbnail URL of the selected item.
        mediaSource = new o_2(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
        playerView.setPlayer(player);
        player.a(mediaSource, true, false);
        player.a(2);
        player.c(true);
        addPlayerListener();
    }

    public void addPlayerListener() {
        player.a(new Q_2.b_2() {
            @Override
            public void a(da_2 timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");

            }

            @Override
            public void a(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");

            }

            @SuppressLint("WrongConstant")
            @Override
            public void a(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                try {

                    // State 2 is skipped; 3 marks the player ready, and 4 restarts playback from
                    // the beginning, giving a loop.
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
                                    player.a(currentWindow, playbackPosition);
                                    player.c(true);
                                }
                                break;
                        }
                    }
                } catch (Error e) {
                    // If the Error has no message, getMessage() returns null and the toString call
                    // throws a NullPointerException.
                    Log.e("ERROR", e.getMessage().toString());
                }

            }

            @Override
            public void b(int reason) {
            }

            @Override
            public void b(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");

            }

            @Override
            public void a(w_2 error) {
                Log.d("PlayerABC", "onPlayerError");

            }

            @Override
            public void a(D_2 trackGroups, Lb.n_2 trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");


            }

            @Override
            public void i() {

                Log.d("PlayerABC", "onSeekProcessed");

            }

            @Override
            public void a(O_2 playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");

            }

            @Override
            public void a(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");

            }

        });
    }

    @Override
    public void onBackPressed() {
        try {
            // Removes the app's external folder on leaving, so templates are downloaded again on
            // the next visit.
            deleteRecursively(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"), getString(R.string.app_name));
            // Any exception from these deletions is swallowed, so leaving the screen cannot fail
            // because of them.
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();

        } catch (Exception er) {

        }


        if (player != null) {
            player.c(false);
        }


        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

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
        // The URL comes from the same selected position that startDownload uses for the archive
        // name, so the two must refer to the same item.
        url = MainActivity.thumbnailNames.get(GridAdapter.selectedPosition);
        readyToPlay = false;
        initPlayer();

        l_2.a_2 builder = new l_2.a_2();
        builder.a(this);
        builder.a(t_2.a(new E_2.a_2().a()));
        builder.a(3);
        downloader = builder.a();

        // create() returns null if the media cannot be prepared, and getDuration would then throw.
        // The duration is stored in whole seconds, for example 15,400 ms becomes 15.
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(MainActivity.thumbnailNames.get(GridAdapter.selectedPosition)));
        videoDuration = mp.getDuration() / 1000;
        mp.release();


        adCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo2();
            }
        });

        initDownloadDialog();
        player.c(true);


        try {

            // Clears files left from an earlier visit so startDownload does not treat them as
            // already downloaded.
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
        // The player is released through PlayerHolder whenever the activity pauses.
        PlayerHolder.releasePlayer();
    }
}
