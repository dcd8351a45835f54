/*
 * Builds a custom video from a template: the user puts their own images and optional music into
 * it, watches a preview of the template video, and renders the result with FFmpeg. onCreate wires
 * up the views, dialogs and FFmpeg. A background task then finds the template's folder, its
 * preview video and its JSON configuration, and the preview player starts after that. Picking,
 * cropping and editing an image all return through onActivityResult and write into the shared
 * image list at selectedIndex. Choosing music returns there too and sets the audio start time.
 * runFfmpegCommand turns the configuration, the images and the chosen audio into one argument
 * array and runs it, while the back paths delete the app's working folder and then ask whether to
 * leave.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import app.drag.FolderDragCallback;
import app.drag.OnStartDragListener;
import app.media.SelectedImageAdapter;
import app.media.GridAdapter;
import app.model.AspectRatio;
import app.video.AppConstants;
import app.video.StorageUtils;
import app.video.TextFileUtils;
import app.video.VideoFlowActivity;

import at.grabner.circleprogress.CircleProgressView;

import com.dalnenex.magicvideostatus.AppContent.Editor.Activities.ImageEditingActivity;
import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;
import com.dalnenex.magicvideostatus.R;
import com.facebook.ads.InterstitialAd;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegCommandAlreadyRunningException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnStartDragListener so a row of the horizontal image strip can be handed to the
 * ItemTouchHelper through onStartDrag.
 */
public class VideoCreatingActivity extends VideoFlowActivity implements OnStartDragListener {
    /**
     * Request code for the image editor; onActivityResult tells results apart by these codes, so
     * they must stay distinct from each other, from 1 and from UCrop.REQUEST_CROP.
     */
    public static int editImageRequest = 18;

    public static int audioRequest = 11;
    CircleProgressView progressView;
    TextView audioNameText;
    public static int selectImageRequest = 21;
    private ItemTouchHelper itemTouchHelper;
    CardView doneCard;
    MediaSource mediaSource;
    CardView videoCard;
    DefaultHttpDataSourceFactory dataSourceFactory;
    PlayerView simpleExoPlayerView;
    RelativeLayout bannerLayout;
    RelativeLayout controlsLayout;
    LinearLayout audioLayout;
    ImageView overlayIcon;
    Button middleButton;
    ImageButton closeButton;
    RecyclerView folderRecycler;
    FrameLayout backgroundLayout;
    /**
     * Parsed template configuration, filled in by OutputLoaderTask; if it is still null,
     * runFfmpegCommand throws inside its try, logs the error and runs nothing.
     */
    JSONObject config;
    Dialog backDialog;
    Dialog progressDialog;
    ProgressDialog loadingDialog;

    TrackSelector trackSelector;
    SimpleExoPlayer player;

    /**
     * One entry per "images" item that has an "aspect" object; items without one add nothing, so
     * later ratios move to lower indices.
     */
    private ArrayList<AspectRatio> aspectRatios = new ArrayList<>();

    InterstitialAd interstitialAd;

    int retryCount = 0;
    SelectedImageAdapter folderAdapter;
    /**
     * onCreate points this at AppConfig.imagePaths, so every add, remove and replace here changes
     * that same list object.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    ExtractorsFactory extractorsFactory;
    /**
     * Starts true because the player starts playing; togglePlayback pauses while it is true,
     * resumes while it is false, then flips it.
     */
    boolean controlsVisible = true;
    File outputDir;
    long startPosition = 0L;
    FFmpeg ffmpegRunner;
    String videoPath = "";
    public static String selectedImageKey = "selected_image";
    /**
     * Slot in imagePaths that the next crop, edit or image-select result replaces; set by
     * editImage and selectImageAt.
     */
    private int selectedIndex = 0;
    public static String startTimeKey = "start_time";
    /**
     * Start offset from the audio list result, placed right after "-ss" so FFmpeg skips that much
     * of the chosen track.
     */
    String audioStartTime = "";
    /**
     * Default of 23, replaced in the background task by VideoPlayerAct.videoDuration and sent to
     * the audio list as "DURATION".
     */
    int requiredDuration = 23;
    /**
     * Crop ratio used when the selected slot has no template aspect; setupVideoLayout changes it
     * from 16:9 to 9:16.
     */
    float defaultWidthRatio = 16.0f, defaultHeightRatio = 9.0f;
    /**
     * Output file of the latest render; runFfmpegCommand sets a new path before building
     * arguments, and cancelCreation opens whatever it holds.
     */
    String cacheVideoPath = "";
    /**
     * When true, the create button cancels FFmpeg and opens the cached output instead of starting
     * another render.
     */
    public boolean ready = false;
    Handler handler = new Handler();
    Handler adHandler = new Handler();
    Handler timerHandler = new Handler();
    boolean finished = false;
    boolean encodingDone = false;
    public boolean creatingVideo = false;
    boolean previewShown = false;
    int currentWindow = 0;
    public static String currentImagePath;
    String outputFolderName = "";

    /**
     * Shows a non-cancelable "Loading Ads.." dialog, schedules a dismiss task for 5 seconds later
     * and starts loading an interstitial whose listener handles the result.
     */
    private void initAds() {
        loadingDialog = new ProgressDialog(this, R.style.MyDialogTheme);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        // Posted on the field handler, so onDestroy's removeCallbacksAndMessages cancels this task.
        handler.postDelayed(new VideoCreatingDismissTask(this), 5000);
        loadingDialog.setCancelable(false);
        interstitialAd = new InterstitialAd(VideoCreatingActivity.this, getString(R.string.attack_home_end_int_fb));
        interstitialAd.setAdListener(new VideoCreatingInterstitialListener(this));
        interstitialAd.loadAd();
    }


    /**
     * Deletes a folder tree depth first: files are removed, subfolders are handled by a recursive
     * call, and the folder itself goes last once its children are gone; the second parameter is
     * not read.
     */
    private void deleteRecursive(File fileOrDir, String fileSavePath) {
        File[] files = fileOrDir.listFiles();
        // listFiles gives null for a path that is missing or is not a folder, so nothing is
        // deleted and only "Empty Folder" is printed; an empty folder gives an empty array and is
        // still deleted.
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String filePath = files[i].toString();
                File file = new File(filePath);
                if (file.isDirectory()) {
                    deleteRecursive(file, file.getName());
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                System.out.println(filePath);
            }
            // Runs after the loop because File.delete cannot remove a folder that still holds
            // entries.
            if (fileOrDir.exists()) {
                fileOrDir.delete();
            }
        } else {
            System.out.println("Empty Folder");
        }
    }


    /**
     * Stores the cropped image from UCrop: the output file is added to the media scanner, then it
     * replaces the path at selectedIndex, or is appended when the list is empty or that slot holds
     * null.
     */
    private void handleCropResult(Intent data) {
        Uri resultUri = UCrop.getOutput(data);

        if (resultUri != null) {
            final String path = resultUri.getPath();
            StorageUtils.scanMediaFile(VideoCreatingActivity.this, new File(path));
            // With a non-empty list, selectedIndex must lie inside it, because get is evaluated
            // before the replace branch is chosen.
            if (imagePaths.size() <= 0 || imagePaths.get(selectedIndex) == null) {
                imagePaths.add(path);
            } else {
                imagePaths.remove(selectedIndex);
                imagePaths.add(selectedIndex, path);
            }
            folderAdapter.setItems(imagePaths);
        }
    }

    /**
     * Builds one FFmpeg argument list from the config, in this order: template inputs, user
     * images, optional audio input, the token-expanded sections m, r, n, o, then c or h, then g,
     * d, f, l, q, s, then a fixed tail and the output path. getJSONArray throws when any of these
     * keys is missing, and the catch then logs it so nothing runs.
     */
    public void runFfmpegCommand() {
        ArrayList<String> commands = new ArrayList<>();
        // A fresh cache path is made on every run, so each render writes to its own file.
        cacheVideoPath = StorageUtils.createCacheVideoPath(VideoCreatingActivity.this);
        try {
            JSONArray initialInputs = config.getJSONArray("initial_inputs");
            Log.e("initialInputs", ":=====" + initialInputs);
            for (int i = 0; i < initialInputs.length(); i++) {
                JSONObject innerIOObject = initialInputs.getJSONObject(i);
                JSONArray prefixArray = innerIOObject.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int j = 0; j < prefixArray.length(); j++) {
                        commands.add(prefixArray.getString(j));
                    }
                }
                // Template inputs are read from the unzipped template folder, for example prefix
                // ["-i"] with name "bg.mp4" gives "-i", "<appDir><folder>/bg.mp4".
                String filePathMedia = StorageUtils.getAppDirPath(VideoCreatingActivity.this) + outputFolderName;

                commands.add(filePathMedia + File.separator + innerIOObject.getString("name"));

                JSONArray postfixArray = innerIOObject.getJSONArray("postfix");
                if (postfixArray.length() > 0) {
                    for (int j = 0; j < postfixArray.length(); j++) {
                        commands.add(postfixArray.getString(j));
                    }
                }

            }

            JSONArray imagesArray = config.getJSONArray("images");
            for (int i = 0; i < imagesArray.length(); i++) {
                JSONObject imageObject = imagesArray.getJSONObject(i);

                JSONArray prefixArray = imageObject.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int j = 0; j < prefixArray.length(); j++) {
                        commands.add(prefixArray.getString(j));
                    }
                }
                // The image at index i replaces the i-th "images" entry, so imagePaths must hold
                // at least as many entries as the config lists. A shorter list throws, the catch
                // below logs it, and no command is run.
                commands.add(imagePaths.get(i));

                JSONArray postfixArray = imageObject.getJSONArray("postfix");
                if (postfixArray.length() > 0) {
                    for (int j = 0; j < postfixArray.length(); j++) {
                        commands.add(postfixArray.getString(j));
                    }
                }
            }
            // With music chosen, "-ss <start> -i <track>" adds it as the last input, after all
            // image inputs.
            if (AudioListActivity.lastPlayedAudio != null) {
                commands.add("-ss");
                commands.add(audioStartTime);
                commands.add("-i");
                commands.add(AudioListActivity.lastPlayedAudio.getPath());

            }
            JSONArray mArray = this.config.getJSONArray("m");
            if (mArray.length() > 0) {
                for (int i = 0; i < mArray.length(); i++) {
                    commands.add(replaceFilterTokens(mArray.getString(i)));
                }
            }
            JSONArray rArray = this.config.getJSONArray("r");
            if (rArray.length() > 0) {
                for (int i = 0; i < rArray.length(); i++) {
                    commands.add(replaceFilterTokens(rArray.getString(i)));
                }
            }
            JSONArray nArray = this.config.getJSONArray("n");
            if (nArray.length() > 0) {
                for (int i = 0; i < nArray.length(); i++) {
                    commands.add(replaceFilterTokens(nArray.getString(i)));
                }
            }
            JSONArray oArray = this.config.getJSONArray("o");
            if (oArray.length() > 0) {
                for (int i = 0; i < oArray.length(); i++) {
                    commands.add(replaceFilterTokens(oArray.getString(i)));
                }
            }
            // Only one of the two sections is used: "c" without chosen music and "h" with it, so
            // each can map audio its own way.
            if (AudioListActivity.lastPlayedAudio == null) {
                JSONArray cArray = this.config.getJSONArray("c");
                if (cArray.length() > 0) {
                    for (int i = 0; i < cArray.length(); i++) {
                        commands.add(replaceFilterTokens(cArray.getString(i)));
                    }
                }
            } else {
                JSONArray hArray = this.config.getJSONArray("h");
                if (hArray.length() > 0) {
                    for (int i = 0; i < hArray.length(); i++) {
                        commands.add(replaceFilterTokens(hArray.getString(i)));
                    }
                }
            }
            JSONArray gArray = this.config.getJSONArray("g");
            if (gArray.length() > 0) {
                for (int i = 0; i < gArray.length(); i++) {
                    commands.add(replaceFilterTokens(gArray.getString(i)));
                }
            }
            JSONArray dArray = this.config.getJSONArray("d");
            if (dArray.length() > 0) {
                for (int i = 0; i < dArray.length(); i++) {
                    commands.add(replaceFilterTokens(dArray.getString(i)));
                }
            }
            JSONArray fArray = this.config.getJSONArray("f");
            if (fArray.length() > 0) {
                for (int i = 0; i < fArray.length(); i++) {
                    commands.add(replaceFilterTokens(fArray.getString(i)));
                }
            }
            JSONArray lArray = this.config.getJSONArray("l");
            if (lArray.length() > 0) {
                for (int i = 0; i < lArray.length(); i++) {
                    commands.add(replaceFilterTokens(lArray.getString(i)));
                }
            }
            JSONArray qArray = this.config.getJSONArray("q");
            if (qArray.length() > 0) {
                for (int i = 0; i < qArray.length(); i++) {
                    commands.add(replaceFilterTokens(qArray.getString(i)));
                }
            }
            JSONArray sArray = this.config.getJSONArray("s");
            if (sArray.length() > 0) {
                for (int j = 0; j < sArray.length(); j++) {
                    commands.add(replaceFilterTokens(sArray.getString(j)));
                }
            }
            // Fixed tail: global headers plus the fastest x264 preset, followed by the output
            // path, which FFmpeg takes as the last argument.
            commands.add("-flags");
            commands.add("+global_header");
            commands.add("-preset");
            commands.add("ultrafast");
            commands.add(cacheVideoPath);
            // runFfmpeg catches an already-running error itself and returns normally, so the
            // progress dialog is shown and the preview is paused in either case.
            runFfmpeg(commands.toArray(new String[commands.size()]));
            showProgressDialog();
            pausePlayer();
        } catch (Exception e) {
            Log.e("JSONParser>>>", Log.getStackTraceString(e));
        }
    }

    /**
     * Pauses, then stops and releases the player and clears the field, so onDestroy finds it null
     * and does not release it a second time.
     */
    public void stopAndExit() {
        pausePlayer();
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
        }
        finish();
    }

    public void dismissBackDialog() {
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the untitled, non-cancelable render dialog once; progressView is its circular
     * indicator, which cancelCreation resets to 0.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCancelable(false);
        progressView = progressDialog.findViewById(R.id.progress_circle);
    }

    /**
     * Builds the "want to go back" dialog once; its continue and exit buttons get their own
     * listeners, and showBackDialog only shows it.
     */
    public void initWantToBackDialog() {
        backDialog = new Dialog(this);
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDialog.setContentView(R.layout.back_dialog);
        backDialog.setCancelable(false);
        Button continueButton = backDialog.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new BackDialogClickListener(this));
        Button exitButton = backDialog.findViewById(R.id.exit_button);
        exitButton.setOnClickListener(new VideoCreatingBackClickListener(this));
    }

    /**
     * Gets the shared FFmpeg instance, falling back to the activity context when the application
     * context gives null, and loads its binary; any exception is silently swallowed.
     */
    public void initFfmpeg() {
        ffmpegRunner = FFmpeg.getInstance(this.getApplicationContext());
        try {
            if (ffmpegRunner == null) {
                ffmpegRunner = FFmpeg.getInstance(this);
            }
            ffmpegRunner.loadBinary(new VideoCreatingFfmpegResponseHandler(this));
        } catch (Exception e) {

        }

    }

    /**
     * Same steps as onBackPressed: delete the app folder on external storage and the cache and
     * media folders, ignore any failure, then pause and ask whether to leave.
     */
    public void cleanupAndShowBack() {
        try {
            deleteRecursive(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"), getString(R.string.app_name));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();
        } catch (Exception e) {

        }
        showBackDialog();
    }

    /**
     * The create button either starts a render or, once ready is true, cancels FFmpeg and opens
     * the cached output.
     */
    public void onCreateClicked() {
        if (ready) {
            cancelCreation();
        } else {
            runFfmpegCommand();
        }
    }

    /**
     * Uses controlsVisible as the play state: a tap while true pauses and shows the controls, a
     * tap while false hides them and plays.
     */
    public void togglePlayback() {
        if (controlsVisible) {
            pausePlayer();
        } else {
            resumePlayer();
        }
        controlsVisible = !controlsVisible;
    }

    /**
     * Opens the audio list with the template's required length; its result comes back under
     * audioRequest.
     */
    public void openAudioList() {
        Intent audioIntent = new Intent(VideoCreatingActivity.this, AudioListActivity.class);
        audioIntent.putExtra("DURATION", requiredDuration);
        startActivityForResult(audioIntent, audioRequest);
    }

    /**
     * Kills any running FFmpeg process, resets the progress circle and opens the file at
     * cacheVideoPath.
     */
    public void cancelCreation() {
        ffmpegRunner.killRunningProcesses();
        progressView.setValue(0.0f);
        pausePlayer();
        openSavedVideo(cacheVideoPath);

    }

    /**
     * Passes the slot's template aspect ratio and index to the image picker; selectedIndex must
     * have an entry in aspectRatios here.
     */
    public void openSelectImage() {
        Intent audioIntent = new Intent(VideoCreatingActivity.this, SelectImageActivity.class);
        audioIntent.putExtra("ASPECT_X", aspectRatios.get(selectedIndex).getX());
        audioIntent.putExtra("ASPECT_Y", aspectRatios.get(selectedIndex).getY());
        audioIntent.putExtra("tapped_index", selectedIndex);
        audioIntent.putExtra(AppConstants.selectingOneImageKey, selectOne);
        startActivityForResult(audioIntent, selectImageRequest);
    }

    /**
     * Null-safe: before initPlayer has run, this does nothing, not even showing the controls.
     */
    @SuppressLint("WrongConstant")
    public void pausePlayer() {
        if (player != null) {
            controlsLayout.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Expects the player to exist, since it is used without a null check.
     */
    @SuppressLint("WrongConstant")
    public void resumePlayer() {
        controlsLayout.setVisibility(View.GONE);
        player.setPlayWhenReady(true);
    }

    @SuppressLint("WrongConstant")
    public void initPlayer() {
        try {
            trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(new VideoCreatingBandwidthMeter(this)).build();
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

        extractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = Uri.parse(videoPath);
        // Local files get a context-based data source, anything else the default one
        if ((new File(videoUri.toString())).exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory
                    (VideoCreatingActivity.this, "ua"), new DefaultExtractorsFactory()).createMediaSource(videoUri);
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(videoPath));
        }
        simpleExoPlayerView.setPlayer(player);
        // resetPosition true starts from the beginning; resetState false keeps the player's state.
        player.prepare(mediaSource, true, false);
        // 2 is ExoPlayer's REPEAT_MODE_ALL, so the preview loops without stopping.
        player.setRepeatMode(2);
        player.setPlayWhenReady(true);
        addPlayerListener();
    }

    public void addPlayerListener() {
        player.addListener(new PlayerListener(this));
    }

    public void applySelectedStyle() {
        backgroundLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.button_drawable));
        overlayIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
    }

    @SuppressLint("WrongConstant")
    public void setupVideoLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card gets the screen height minus 254 dp and a 9:16 width, for example a 1920 px
        // screen at density 3: 1920 - 762 = 1158 high and 1158 * 9 / 16 = 651 wide, after integer
        // division.
        int remainingHeight = displayMetrics.heightPixels - StorageUtils.dpToPx(this, 254.0f);
        int heightValue = remainingHeight;


        int widthValue = remainingHeight * 9 / 16;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
        params.width = widthValue;
        params.height = heightValue;
        videoCard.setLayoutParams(params);
        videoCard.setVisibility(View.VISIBLE);
        // From here on, crops for slots without a template aspect use 9:16, matching the card.
        defaultWidthRatio = 9;
        defaultHeightRatio = 16;

    }

    public void setupFolderList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(VideoCreatingActivity.this);
        // 0 is LinearLayoutManager.HORIZONTAL, so the selected images scroll sideways.
        layoutManager.setOrientation(0);
        folderRecycler.setLayoutManager(layoutManager);
        folderAdapter = new SelectedImageAdapter(VideoCreatingActivity.this, VideoCreatingActivity.this);
        folderRecycler.setAdapter(folderAdapter);
        // The touch helper works on the same adapter that setItems refreshes, so dragged order and
        // the list the adapter shows stay tied together.
        itemTouchHelper = new ItemTouchHelper(new FolderDragCallback(folderAdapter));
        itemTouchHelper.attachToRecyclerView(folderRecycler);
    }

    /**
     * Pauses playback without showing the controls, then shows the leave dialog.
     */
    public void showBackDialog() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        backDialog.show();
    }

    public void showProgressDialog() {
        progressDialog.show();
    }

    private class OutputLoaderTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        // Finds the template video and reads its "system_log" configuration
        @Override
        public Void doInBackground(Void... voids) {
            // These static values from earlier screens pick the template folder and the audio
            // length for this run.
            outputFolderName = StorageUtils.lastUnzippedName;
            requiredDuration = VideoPlayerAct.videoDuration;
            String outputFolderPath = StorageUtils.getAppDirPath(VideoCreatingActivity.this) + outputFolderName;
            outputDir = new File(outputFolderPath);
            if (outputDir.exists()) {
                File[] listFiles = outputDir.listFiles();
                for (File file : listFiles) {
                    // A template's own output.mp4 replaces the video path chosen in onCreate as
                    // the preview source.
                    if (file.getName().equals("output.mp4")) {
                        videoPath = file.getAbsolutePath();
                    } else if (file.getName().contains("system_log")) {
                        try {
                            String json = TextFileUtils.readFile(file.getAbsolutePath());
                            config = new JSONObject(json);
                            JSONArray imagesArray = config.getJSONArray("images");
                            for (int i = 0; i < imagesArray.length(); i++) {
                                JSONObject imageObject = imagesArray.getJSONObject(i);
                                if (imageObject.has("aspect")) {
                                    aspectRatios.add(new AspectRatio(imageObject.getJSONObject("aspect").getInt("x"), imageObject.getJSONObject("aspect").getInt("y")));
                                }
                            }
                        } catch (Throwable e) {
                            Log.e("JSONParser>>>", Log.getStackTraceString(e));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread after the folder scan, so the layout and player start only
            // once videoPath and config are known.
            setupVideoLayout();
            initPlayer();
            if (imagePaths.size() > 0) {
                folderAdapter.setItems(imagePaths);
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Hands the arguments to FFmpeg with FfmpegListener as the callback; if a command is already
     * running, this one is dropped and only logged.
     */
    public void runFfmpeg(String[] cmd) {
        try {
            ffmpegRunner.execute(cmd, new FfmpegListener(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e(" FFMPEG Exception : ", e.toString());
        }
    }

    /**
     * Remembers the tapped slot and publishes its path in currentImagePath, then opens the editor;
     * its result replaces that slot with ImageEditingActivity.savedImagePath.
     */
    public void editImage(int position) {
        selectedIndex = position;
        currentImagePath = imagePaths.get(selectedIndex);
        String compressedPath = StorageUtils.getCacheDirPath(this) + "image" + String.valueOf(selectedIndex) + ".png";
        try {
            Intent intent = new Intent(VideoCreatingActivity.this, ImageEditingActivity.class);
            startActivityForResult(intent, editImageRequest);
        } catch (Exception e) {
            Log.e("Demo App", e.getMessage());
        }
    }


    // Expands the placeholder tokens of the template into FFmpeg keywords
    public String replaceFilterTokens(String srcString) {
        // Plain text substitution, for example "{logdash}=x=10" becomes "overlay=x=10"; no token
        // occurs inside another, so the order of the replace calls does not change the result.
        return srcString
                .replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map");
    }

    /**
     * Remembers the slot, so the picked image replaces it when the result comes back.
     */
    public void selectImageAt(int position) {
        selectedIndex = position;
        startSelectImage(true);
    }

    /**
     * Removes by position and pushes the shorter list to the adapter; later images move down one
     * index.
     */
    public void removeImage(int position) {
        imagePaths.remove(position);
        folderAdapter.setItems(imagePaths);
    }

    /**
     * Closes the leave dialog and resumes playback, leaving the controls layout as it is.
     */
    public void onContinueClicked(View view) {
        dismissBackDialog();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Closes the leave dialog, then releases the player and finishes the activity.
     */
    public void onExitClicked(View view) {
        dismissBackDialog();
        stopAndExit();
    }

    public void startCrop(Uri uri) {
        // Crops into the cache as "image<slot>.png", for example slot 2 gives image2.png, so
        // cropping the same slot again overwrites that file.
        String destinationFileName = "image" + String.valueOf(selectedIndex) + ".png";
        String croppedFilePath = StorageUtils.getCacheDirPath(this) + destinationFileName;
        UCrop uCropBuilder;
        // The template ratio is used only when one exists for this slot; otherwise the default
        // ratios apply.
        if (aspectRatios.size() != 0 && aspectRatios.size() > selectedIndex) {
            uCropBuilder = UCrop.of(uri, Uri.parse(croppedFilePath));
            uCropBuilder.withAspectRatio(aspectRatios.get(selectedIndex).getX(), aspectRatios.get(selectedIndex).getY());
        } else {
            uCropBuilder = UCrop.of(uri, Uri.parse(croppedFilePath));
            uCropBuilder.withAspectRatio(defaultWidthRatio, defaultHeightRatio);
        }
        uCropBuilder.start(VideoCreatingActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results return here, so the image list and the audio choice stay
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 carries a picked image URI, which goes on to cropping instead of straight
        // into the list.
        if (requestCode == 1) {
            final Uri selectedUri = data.getData();
            if (selectedUri != null) {
                startCrop(selectedUri);
            } else {
                Toast.makeText(VideoCreatingActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (requestCode == audioRequest) {
            // Expects AudioListActivity.lastPlayedAudio to be set when this result arrives, since
            // its name is shown without a null check.
            audioStartTime = data.getStringExtra(startTimeKey);
            audioLayout.setVisibility(View.VISIBLE);
            Log.e("Audio Path", ":====" + AudioListActivity.lastPlayedAudio);
            audioNameText.setText(AudioListActivity.lastPlayedAudio.getName());
            applySelectedStyle();
        } else if (requestCode == editImageRequest) {
            // Replaces the edited slot in place, so the image order stays the same.
            imagePaths.remove(selectedIndex);
            imagePaths.add(selectedIndex, ImageEditingActivity.savedImagePath);
            folderAdapter.setItems(imagePaths);
        } else if (requestCode == selectImageRequest) {
            final String selectedImagePath = data.getStringExtra(selectedImageKey);
            // Replaces the slot when the list already has an entry there, and appends the first
            // image when it is empty.
            if (imagePaths.size() > 0 && imagePaths.get(selectedIndex) != null) {
                imagePaths.remove(selectedIndex);
                imagePaths.add(selectedIndex, selectedImagePath);
            } else {
                imagePaths.add(selectedImagePath);
            }
            folderAdapter.setItems(imagePaths);
        }
    }

    /**
     * Deletes the working files before asking whether to leave, so choosing continue keeps the
     * screen but those files are already gone.
     */
    @Override
    public void onBackPressed() {
        try {
            deleteRecursive(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"), getString(R.string.app_name));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();
        } catch (Exception e) {

        }
        showBackDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_creating);
        // Keeps the display on during the preview and long renders.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Music goes only into the video whose screen got its confirmed trim.
        AudioListActivity.lastPlayedAudio = null;
        initAds();
        doneCard = findViewById(R.id.done_card);
        doneCard.setOnClickListener(new VideoCreatingClickListener(this));
        bannerLayout = findViewById(R.id.banner_layout);
        controlsLayout = findViewById(R.id.controls_layout);
        audioLayout = findViewById(R.id.audio_panel);
        audioNameText = findViewById(R.id.audio_name_text);
        videoCard = findViewById(R.id.video_card);
        simpleExoPlayerView = findViewById(R.id.player_view);
        folderRecycler = findViewById(R.id.folder_recycler);

        backgroundLayout = findViewById(R.id.background_layout);
        backgroundLayout.setOnClickListener(new VideoCreatingMusicClickListener(this));

        overlayIcon = findViewById(R.id.overlay_icon);
        middleButton = findViewById(R.id.middle_button);
        middleButton.setOnClickListener(new VideoCreatingPlayPauseClickListener(this));
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new VideoCreatingCloseClickListener(this));

        // From here on, this screen and AppConfig share one image list.
        imagePaths = AppConfig.imagePaths;
        // Initial preview source from the grid selection; OutputLoaderTask may replace it with the
        // template's output.mp4.
        videoPath = MainActivity.thumbnailNames.get(GridAdapter.selectedPosition);

        // Dialogs, FFmpeg and the adapter are set up before the task starts, because onPostExecute
        // and later clicks use them.
        initProgressDialog();
        initWantToBackDialog();
        initFfmpeg();
        setupFolderList();
        new OutputLoaderTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the ad field drops this activity's reference to it; the ad object is not
        // destroyed here.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        // The player and the loading dialog go with the activity, however it is destroyed.
        if (player != null) {
            player.release();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Removing all callbacks from the three handlers stops delayed tasks, such as the ad
        // dialog dismiss, from running after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        adHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pauses whenever the screen leaves the foreground and shows the controls, but controlsVisible
     * is not updated here.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }
}
