/*
 * Shows a newly made video in an ExoPlayer view and lets the user keep it, share it or throw it
 * away. The intent extra gives a temporary file path. saveVideoFile copies that file to a new path
 * from StorageUtils, deletes the original, points videoPath at the copy and rebuilds the player.
 * The saved flag tells the back, share and exit paths whether that copy exists. The player is
 * built in onResume and released in onPause, and the playing flag carries the paused state across;
 * two non-cancelable dialogs handle back and exit, and an interstitial ad with a timed loading
 * dialog starts on creation.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.dalnenex.magicvideostatus.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.File;
import java.io.IOException;

import config.AppConfig;
import app.video.StorageUtils;
import app.video.AppConstants;
import app.video.VideoFlowActivity;

public class SaveVideoActivity extends VideoFlowActivity {

    ProgressDialog adProgressDialog;
    InterstitialAd interstitialAd;
    ExtractorsFactory extractorsFactory;
    DefaultHttpDataSourceFactory dataSourceFactory;
    AppConfig videoStorage;
    MediaSource mediaSource;
    SimpleExoPlayer player;
    PlayerView playerView;
    TrackSelector trackSelector;
    CardView playerCard, shareCard;
    ImageButton backButton;
    Button saveButton;
    Dialog exitDialog;
    ImageView facebookButton, instagramButton, whatsappButton, fileButton;
    ImageView pauseIcon, playIcon;
    /**
     * playing mirrors the user's play/pause choice and starts true to match the autoplay in
     * initPlayer; saved is true only while a kept copy exists.
     */
    boolean playing = true, saved = false;
    /**
     * videoPath holds the file being played, first the temporary path from the intent and, after a
     * save, the kept copy; filePath is set by saveVideoFile and used for sharing.
     */
    String videoPath = "", filePath;
    Dialog backDialog;
    /**
     * onDestroy clears any callbacks still pending on these three handlers.
     */
    Handler hideHandler = new Handler(), pauseHandler = new Handler();
    Handler toggleHandler = new Handler();
    long savedPosition = 0;
    int windowIndex = 0;
    int retryCount = 0;
    /**
     * Shows a non-cancelable loading dialog, posts AdDialogDismissTask to run 5000 ms later, then
     * starts loading the interstitial with its own event listener.
     */
    private void initAds() {
        adProgressDialog = new ProgressDialog(SaveVideoActivity.this, R.style.ThemeOverlay_AppCompat_Dialog);
        adProgressDialog.setMessage("Loading Ads..");
        adProgressDialog.show();
        final Handler handler = new Handler();
        handler.postDelayed(new AdDialogDismissTask(this), 5000);
        adProgressDialog.setCancelable(false);

        interstitialAd = new InterstitialAd(this, getString(R.string.adv_inter_id));
        interstitialAd.setAdListener(new InterstitialAdEventListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Pauses before finishing, so the icons and player state are updated first.
     */
    public void closeActivity() {
        pausePlayback();
        finish();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismissBackDialog() {
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
    }

    @SuppressLint("WrongConstant")
    public void hidePlayIcon() {
        pauseIcon.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void hidePauseIcon() {
        playIcon.setVisibility(View.GONE);
    }



    public void onSaveClicked() {
        showExitDialog();
    }

    public void shareToFacebook() {
        shareToApp("com.facebook.katana");
    }

    /**
     * If the video is already kept, back goes straight to the main screen; otherwise playback
     * pauses and the back dialog, built in onCreate, asks whether to keep or discard the video.
     */
    public void onBackRequested() {
        if (saved) {
            openMainActivity();
            return;
        }
        pausePlayback();
        backDialog.show();
    }

    public void shareToInstagram() {
        shareToApp("com.instagram.android");
    }

    /**
     * Saves first when needed. The second check stops sharing after a failed save, because
     * saveVideoFile resets saved on an IOException.
     */
    public void shareFile() {
        if (!saved) {
            saveVideoFile();
        }
        if (saved) shareVideo(filePath);
    }

    /**
     * Acts on the old value and then flips it: true pauses and becomes false, false resumes and
     * becomes true.
     */
    public void togglePlayback() {
        if (playing == true) {
            pausePlayback();
        } else {
            resumePlayback();
        }
        playing = !playing;
    }

    public void shareToWhatsapp() {
        shareToApp("com.whatsapp");
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing MainActivity
     * in the task, this one included.
     */
    @SuppressLint("WrongConstant")
    public void openMainActivity() {
        final Intent browserIntent = new Intent(SaveVideoActivity.this, MainActivity.class);
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(browserIntent);
    }

    /**
     * Does nothing without a player. Shows the pause icon, stops playback without releasing the
     * player, and posts SaveVideoDialogHideTask one second later on a new Handler.
     */
    @SuppressLint("WrongConstant")
    public void pausePlayback() {
        if (player != null) {
            playIcon.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
            new Handler().postDelayed(new SaveVideoDialogHideTask(this), 1000);
        }
    }

    /**
     * Mirror of pausePlayback: shows the play icon, restarts playback and posts
     * SaveVideoDialogShowTask one second later.
     */
    @SuppressLint("WrongConstant")
    public void resumePlayback() {
        if (player != null) {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(true);
            new Handler().postDelayed(new SaveVideoDialogShowTask(this), 1000);
        }
    }

    /**
     * Deletes parent and everything under it, depth first, taking the children from last to first
     * and printing each path. listFiles returns null when parent is missing or is not a directory,
     * and then only a message is printed; an existing empty directory returns an empty array and
     * is deleted.
     */
    private void deleteRecursively(File parent, String folderName) {
        File fileOrDirectory[] = parent.listFiles();
        if (fileOrDirectory != null) {
            for (int i = fileOrDirectory.length - 1; i >= 0; i--) {
                String path = fileOrDirectory[i].toString();
                File f = new File(path);
                if (f.isDirectory()) {
                    deleteRecursively(f, f.getName());
                } else {
                    if (f.exists()) {
                        f.delete();
                    }
                }
                System.out.println(path);
            }
            if (parent.exists()) {
                parent.delete();
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * saved is set before the copy, and the catch turns it back to false if copying throws an
     * IOException. On success the copy is passed to StorageUtils.scanMediaFile, the temporary file
     * is deleted, videoPath moves to the copy, and the player is released and rebuilt on it.
     */
    public void saveVideoFile() {
        try {
            saved = true;
            filePath = StorageUtils.createVideoFilePath(this);
            StorageUtils.copyFile(videoPath, filePath);
            File createdFile = new File(filePath);
            StorageUtils.scanMediaFile(this, createdFile);
            File fileToTrash = new File(videoPath);
            boolean deleted = fileToTrash.delete();
            Log.d("Deleted", deleted + "");
            videoPath = filePath;
            if (player != null) {
                // Released first because initPlayer overwrites the field with a new instance.
                player.release();
            }
            player = null;
            initPlayer();
        } catch (IOException e) {
            Log.e("Error: ", e.toString());
            // Nothing was kept, so the video counts as unsaved and is not shared.
            saved = false;
            Toast.makeText(this, "Could not save the video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new player on each call with an adaptive track selector and
     * SaveVideoBandwidthMeter, picks a data source for videoPath, prepares it with the position
     * reset and the state kept, then starts playback. It expects playerView and videoPath to have
     * been set in onCreate.
     */
    public void initPlayer() {
        try {
            trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());

            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(new SaveVideoBandwidthMeter(this)).build();

        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }

        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();

        // A path with no scheme parses to a Uri whose toString is the same path, which lets the
        // File check below find local files.
        final Uri uri = Uri.parse(videoPath);

        // Local files are read through a user-agent source, anything else through the network factory
        if (new File(uri.toString()).exists()) {
            final DefaultDataSourceFactory factory = new DefaultDataSourceFactory(SaveVideoActivity.this, "ua");
            mediaSource = new ProgressiveMediaSource.Factory(
                    factory,
                    new DefaultExtractorsFactory()
            ).createMediaSource(uri);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    extractorsFactory
            ).createMediaSource(Uri.parse(videoPath));
        }


        playerView.setPlayer(player);
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(true);
        // Each new player gets its own SaveVideoPlayerListener.
        addPlayerListener();
    }

    public void addPlayerListener() {
        SaveVideoPlayerListener playerListener = new SaveVideoPlayerListener(this);
        player.addListener(playerListener);
    }

    /**
     * Sizes the card as a 9:16 portrait box: the height is the screen height minus 254dp, and the
     * width is 9/16 of that by integer division. On a 1920px-high screen where 254dp is 762px, the
     * height is 1158 and the width is 1158*9/16 = 651.
     */
    public void resizePlayerCard() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.heightPixels - StorageUtils.dpToPx(this, 254);
        ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) playerCard.getLayoutParams();
        width = (width * 9) / 16;
        cardParams.width = width;
        cardParams.height = displayMetrics.heightPixels - StorageUtils.dpToPx(this, 254);
        playerCard.setLayoutParams(cardParams);
    }

    /**
     * Stops the player directly, without the icon change or the playing-flag update that
     * pausePlayback makes, then shows the exit dialog; onCancelGoBack restarts the player the same
     * direct way.
     */
    public void showExitDialog() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        exitDialog.show();
    }

    /**
     * Shares the kept video to one app by package name, saving first when needed and stopping if
     * that save failed. The file is exposed as a content Uri through the FileProvider authority
     * packageName plus ".provider". When the package has no launch intent, nothing is shared and
     * no message is shown; otherwise an ACTION_SEND video intent fixed to that package opens
     * through a chooser.
     */
    @SuppressLint({"LongLogTag", "WrongConstant"})
    public void shareToApp(String app) {
        if (!saved) {
            saveVideoFile();
        }
        if (!saved) return;
        File requestedFile = new File(filePath);
        Uri imgUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", requestedFile);
        PackageManager pack = getPackageManager();
        Intent appIntent = pack.getLaunchIntentForPackage(app);
        if (appIntent != null) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setPackage(app);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                sendIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText + " " + AppConstants.emptyText);
                sendIntent.setType("video/*");
                startActivity(Intent.createChooser(sendIntent, "Share File Using!"));
            } catch (Exception e) {
                Log.e("Exception +++++++++++++++++++++++", e + "");
            }
        }
    }

    /**
     * Builds the untitled, non-cancelable back dialog once; its two buttons go to
     * WantToBackYesListener and WantToBackNoListener.
     */
    public void initBackDialog() {
        backDialog = new Dialog(this);
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDialog.setContentView(R.layout.saveback_dialog);
        backDialog.setCancelable(false);

        final Button btnBackYes = backDialog.findViewById(R.id.btnExitDialog);
        final Button btnBackNo = backDialog.findViewById(R.id.btnCancelDialog);

        btnBackYes.setOnClickListener(new WantToBackYesListener(this));


        btnBackNo.setOnClickListener(new WantToBackNoListener(this));

    }

    /**
     * Builds the untitled, non-cancelable exit dialog once; btnExitDialog goes to
     * SaveVideoConfirmListener and btnOkDialog to SaveVideoCancelListener.
     */
    public void initExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.save_dialog);
        exitDialog.setCancelable(false);

        final Button btnExit = exitDialog.findViewById(R.id.btnExitDialog);
        btnExit.setOnClickListener(new SaveVideoConfirmListener(this));

        final Button btnCancel = exitDialog.findViewById(R.id.btnOkDialog);

        btnCancel.setOnClickListener(new SaveVideoCancelListener(this));
    }

    // Back dialog: drop the unsaved video and return to the main screen
    public void onDiscardVideo(View view) {
        dismissBackDialog();
        // The result of the delete is only logged; the main screen opens whether or not it worked.
        Log.d("Deleted", "" + new File(videoPath).delete());
        openMainActivity();
    }

    // Back dialog: keep the video and return to the main screen
    public void onSaveVideoAndExit(View view) {
        dismissBackDialog();
        // A failed save shows its toast, but the main screen still opens.
        saveVideoFile();
        openMainActivity();
    }

    /**
     * Exit-dialog cancel: closes the dialog and restarts the player directly, matching
     * showExitDialog.
     */
    public void onCancelGoBack(View view) {
        dismissExitDialog();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Exit-dialog confirm: an unsaved temporary file is deleted before the screen closes, while a
     * kept copy is left in place.
     */
    public void onConfirmGoBack(View view) {
        dismissExitDialog();
        if (!saved) {
            Log.d("Deleted", "" + new File(videoPath).delete());
        }
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_video_activity);

        // Keeps the screen on while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initAds();
        // Removes the folder named after the app on external storage, with all its contents, then
        // calls delete on StorageUtils.cacheDir and mediaDir.
        File saveDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/");
        deleteRecursively(saveDir, getString(R.string.app_name));
        StorageUtils.cacheDir.delete();
        StorageUtils.mediaDir.delete();

        playerCard = findViewById(R.id.playerCard);
        playerView = findViewById(R.id.playerView);
        pauseIcon = findViewById(R.id.pauseIcon);
        playIcon = findViewById(R.id.playIcon);

        backButton = findViewById(R.id.closeButton);
        backButton.setOnClickListener(new SaveVideoCloseClickListener(this));
        shareCard = findViewById(R.id.shareCard);
        shareCard.setOnClickListener(new SaveVideoBackClickListener(this));
        saveButton = findViewById(R.id.btnSaveVideo);
        saveButton.setOnClickListener(new SaveVideoPlayPauseClickListener(this));
        facebookButton = findViewById(R.id.facebookButton);
        facebookButton.setOnClickListener(new SaveVideoWhatsappClickListener(this));
        instagramButton = findViewById(R.id.instagramButton);
        instagramButton.setOnClickListener(new SaveVideoFacebookClickListener(this));
        fileButton = findViewById(R.id.fileButton);
        fileButton.setOnClickListener(new SaveVideoInstagramClickListener(this));
        whatsappButton = findViewById(R.id.whatsappButton);
        whatsappButton.setOnClickListener(new SaveVideoShareFileClickListener(this));

        videoStorage = AppConfig.getInstance(this);
        // Temporary file path from the intent; if the extra is absent, videoPath becomes null.
        videoPath = getIntent().getStringExtra(AppConstants.savedFilePathKey);

        // The player is not built here. onResume, which always follows onCreate, builds it once
        // the views and the path are set.
        resizePlayerCard();
        initBackDialog();
        initExitDialog();
    }

    @Override
    public void onDestroy() {
        // Drops the interstitial reference and clears pending callbacks on the three field
        // handlers.
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        hideHandler.removeCallbacksAndMessages(null);
        toggleHandler.removeCallbacksAndMessages(null);
        pauseHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Updates the icons through pausePlayback first, then stops, releases and nulls the player
        // so that onResume builds a new one.
        pausePlayback();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the player from videoPath, which points at the kept copy after a save.
        initPlayer();
        // The new player keeps the user's last choice, so a paused video stays paused.
        player.setPlayWhenReady(playing);
    }
}
