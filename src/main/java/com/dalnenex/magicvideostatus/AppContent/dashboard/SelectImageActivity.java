/*
 * Lets the user pick images from device folders and crop each one with uCrop, in one of two modes
 * chosen by an intent extra in onCreate. In crop mode a single tapped image is cropped to the
 * aspect given in the intent, and its path is returned as the activity result. Otherwise
 * LoadAspectsTask reads a list of aspect ratios from a JSON file, and each tapped image is cropped
 * to the next ratio in that list. When the number of cropped paths equals the number of ratios,
 * startVideoCreation is called. cropInProgress blocks a second crop until onActivityResult reports
 * on the first one.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenex.magicvideostatus.R;
import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;
import com.yalantis.ucrop.UCrop;

import app.drag.OnStartDragListener;
import app.media.SelectedImageAdapter;
import app.media.ImageGridAdapter;
import app.model.AspectRatio;
import app.model.ImageFolder;
import app.model.ImageItem;
import app.video.AppConstants;
import app.video.MediaFolderLoader;
import app.video.StorageUtils;
import app.video.TextFileUtils;
import app.video.VideoFlowActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectImageActivity extends VideoFlowActivity implements OnStartDragListener {

    Handler handler = new Handler();
    TextView selectedCountText;
    RecyclerView folderList, imageGrid;
    Spinner folderSpinner;
    SelectedImageAdapter folderAdapter;
    CardView folderCard;
    ImageGridAdapter imageAdapter;
    JSONObject imagesJson;
    ArrayList<ImageFolder> folders = new ArrayList<>();
    private ArrayList<AspectRatio> aspectRatios = new ArrayList<>();
    /**
     * Used only in crop mode, where onCreate replaces 16:9 with the intent's ASPECT_X/ASPECT_Y,
     * which default to 0.
     */
    int aspectX = 16;
    int aspectY = 9;
    ImageButton doneButton;

    /**
     * Cropped output paths in the order they were made; entry i was cropped to
     * aspectRatios.get(i), because startCrop picks its ratio by the current size of this list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Images of the folder currently shown; onImageSelected indexes into this list.
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Set when a crop is launched in multi-image mode and cleared on any crop result, error or
     * cancel, so taps are ignored while a crop is open.
     */
    boolean cropInProgress = false;

    LinearLayout toolbarLayout;

    public boolean isCropMode = false;

    ArrayList<String> folderNames = new ArrayList<>();
    int tappedIndex = 0;

    /**
     * Must run after setContentView, because every lookup here reads the activity_select_image
     * layout.
     */
    private void initViews() {
        folderSpinner = findViewById(R.id.folder_spinner);
        imageGrid = findViewById(R.id.image_grid);
        toolbarLayout = findViewById(R.id.my_toolbar);
        folderList = findViewById(R.id.folder_list);
        folderCard = findViewById(R.id.folder_card_view);
        folderCard.setOnClickListener(new SelectImageNextClickListener(this));
        selectedCountText = findViewById(R.id.selected_count_text_view);
        doneButton = findViewById(R.id.done_btn);
        doneButton.setOnClickListener(new SelectImageBackClickListener(this));
    }

    /**
     * Fills aspectRatios off the UI thread, then shows the required image count.
     */
    private class LoadAspectsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            String subDir = StorageUtils.lastUnzippedName;
            String dirPath = StorageUtils.getAppDirPath(SelectImageActivity.this);
            // Each file in the last unzipped folder whose name contains "system_log" is parsed, so
            // several matching files append their ratios to the same list.
            File dir = new File(dirPath + subDir);
            File[] files = dir.exists() ? dir.listFiles() : null;
            if (files != null) {
                for (File tempFile : files) {
                    if (tempFile.getName().contains("system_log")) {
                        try {
                            imagesJson = new JSONObject(TextFileUtils.readFile(tempFile.getAbsolutePath()));
                            final JSONArray images = imagesJson.getJSONArray("images");
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject imageJson = images.getJSONObject(i);

                                // Entries without an "aspect" object are skipped, so the required
                                // count is the number of entries that have one, which can be fewer
                                // than the "images" array length.
                                if (imageJson.has("aspect"))
                                    aspectRatios.add(new AspectRatio(imageJson.getJSONObject("aspect").getInt("x"),
                                            imageJson.getJSONObject("aspect").getInt("y")));
                            }
                        } catch (Throwable t) {
                            // A parse failure is logged, and the ratios added before it are kept.
                            Log.e("JSONParser>>>", Log.getStackTraceString(t));
                        }
                    }
                }
            }
            return null;
        }


        @Override
        public void onPostExecute(Void arg0) {
            // Shows "(0/N)", where N is the number of ratios loaded; if nothing matched, N is 0.
            selectedCountText.setText("Selected images : (0/" + aspectRatios.size() + ")");
        }
    }

    /**
     * Deletes children last to first, recursing into subdirectories before deleting the directory
     * itself, because File.delete removes only empty directories. An empty directory gives an
     * empty array and is still deleted; a null listing, as for a plain file, deletes nothing.
     */
    private void deleteRecursive(File fileOrDirectory, String name) {
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);
                if (file.isDirectory())
                    deleteRecursive(file, file.getName());
                else if (file.exists())
                    file.delete();
                System.out.println(path);
            }
            if (fileOrDirectory.exists())
                fileOrDirectory.delete();
        } else
            System.out.println("Empty Folder");
    }

    private void handleCropResult(Intent result) {
        // Resets cropInProgress before the null check, so a result without an output Uri still
        // lets the user tap again.
        final Uri resultUri = UCrop.getOutput(result);
        cropInProgress = false;
        if (resultUri != null) {
            String p = resultUri.getPath();
            StorageUtils.scanMediaFile(this, new File(p));
            // In crop mode the single cropped path goes back to the caller under selectedImageKey,
            // and this screen closes.
            if (isCropMode) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(VideoCreatingActivity.selectedImageKey, p);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                selectedPaths.add(p);
                folderAdapter.setItems(selectedPaths);
                selectedCountText.setText("Selected images : (" + selectedPaths.size() + "/" + aspectRatios.size() + ")");
                // Completing the last crop starts creation without a button press; with 3 ratios,
                // the third crop makes the count 3/3.
                if (selectedPaths.size() == aspectRatios.size()) {
                    startVideoCreation(selectedPaths);
                }
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {

    }


    public void loadFolders() {

        // Loaded synchronously on the UI thread, then shown; populateFolderSpinner needs
        // imageAdapter, so setupRecyclerViews must run first.
        folders = new MediaFolderLoader().getFolders(SelectImageActivity.this);
        populateFolderSpinner();
    }

    public void clearTempFiles() {
        try {
            // Any exception from these deletions is ignored, so finish() still runs.
            deleteRecursive(new File(Environment.getExternalStorageDirectory().toString() + "/"
                            + getString(R.string.app_name) + "/")
                    , getString(R.string.app_name));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();
        } catch (Exception e) {
        }
        finish();
    }

    @SuppressLint("WrongConstant")
    public void confirmSelection() {
        // Does nothing in crop mode, where handleCropResult returns the result instead.
        if (!isCropMode) {
            if (selectedPaths.size() == aspectRatios.size()) {
                startVideoCreation(selectedPaths);
            } else {
                Toast.makeText(SelectImageActivity.this, "Please select " + aspectRatios.size()
                        + " images", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setupRecyclerViews() {

        // Three-column grid of the current folder's images.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imageGrid.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageGridAdapter(this);
        imageGrid.setAdapter(imageAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        folderList.setLayoutManager(linearLayoutManager);
        // Horizontal strip fed with selectedPaths by handleCropResult.
        folderAdapter = new SelectedImageAdapter(this, this);
        folderList.setAdapter(folderAdapter);
    }

    @SuppressLint("ResourceType")
    public void populateFolderSpinner() {
        for (int i = 0; i < folders.size(); i++) {
            folderNames.add(folders.get(i).getName());
        }

        // With no folders, the spinner and grid stay empty and no selection listener is installed.
        if (folderNames.size() > 0) {
            folderSpinner.setPrompt(folderNames.get(0));
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>
                    (this, R.layout.gallery, folderNames);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            folderSpinner.setAdapter(spinnerArrayAdapter);
            // The first folder is shown initially; later folder changes go through the
            // selected-item listener.
            images = folders.get(0).getImages();
            imageAdapter.setFolders(images);
            folderSpinner.setOnItemSelectedListener(new SelectImageItemSelectedListener(this));
        }
    }

    public void startCrop(Uri sourceUri) {

        if (isCropMode) {
            UCrop cropBuilder = UCrop.of(sourceUri,
                    Uri.parse(StorageUtils.getCacheDirPath(this) + "image" + StorageUtils.createTimestamp() + ".png"));
            cropBuilder.withAspectRatio(aspectX, aspectY);
            cropBuilder.start(SelectImageActivity.this);
        } else {
            // The ratio index equals the number of crops already done; after two crops it uses
            // aspectRatios.get(2).
            int index = selectedPaths.size();
            String p = StorageUtils.getCacheDirPath(this) + "image" + StorageUtils.createTimestamp() + ".png";
            if (aspectRatios.size() == 0)
                return;
            // Once every ratio has a crop, index is out of range and no crop starts.
            if (aspectRatios.size() > index) {
                UCrop cropBuilder = UCrop.of(sourceUri, Uri.parse(p));
                cropBuilder.withAspectRatio(aspectRatios.get(index).getX(), aspectRatios.get(index).getY());
                cropBuilder.start(SelectImageActivity.this);
            }
        }
    }

    public void onImageSelected(int index) {

        // Crop mode crops every tap directly, without the cropInProgress or count checks.
        if (isCropMode) {
            startCrop(Uri.fromFile(new File(images.get(index).getPath())));
        } else {
            if (!cropInProgress) {
                if (selectedPaths.size() != aspectRatios.size()) {
                    // Set before launching, so a quick second tap during the hand-off to uCrop is
                    // ignored.
                    cropInProgress = true;
                    startCrop(Uri.fromFile(new File(images.get(index).getPath())));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful uCrop result is processed; RESULT_OK for any other request code is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);

        }
        // Cancel or crop error clears the flag, whatever the request code, so the user can pick
        // another image.
        if (resultCode == UCrop.RESULT_ERROR || resultCode == RESULT_CANCELED) {
            cropInProgress = false;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Same cleanup as clearTempFiles, with exceptions ignored, before back handling
            // continues.
            deleteRecursive(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/")
                    , getString(R.string.app_name));
            StorageUtils.cacheDir.delete();
            StorageUtils.mediaDir.delete();
        } catch (Exception e) {
        }


        // Resumes the static player of VideoPlayerAct before the default back handling closes this
        // screen.
        VideoPlayerAct.player.setPlayWhenReady(true);

        super.onBackPressed();

    }

    @SuppressLint({"WrongThread", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_image);
        initViews();

        // The mode must be read before setupRecyclerViews and loadFolders, because it decides
        // whether the ratio list is loaded.
        isCropMode = getIntent().getBooleanExtra(AppConstants.selectingOneImageKey, false);
        if (isCropMode) {
            toolbarLayout.setVisibility(View.GONE);
            tappedIndex = getIntent().getIntExtra("tapped_index", 0);
            aspectX = getIntent().getIntExtra("ASPECT_X", 0);
            aspectY = getIntent().getIntExtra("ASPECT_Y", 0);
        } else {

            // Ratios are loaded only in multi-image mode, so aspectRatios stays empty in crop
            // mode.
            new LoadAspectsTask().execute();
        }
        setupRecyclerViews();
        loadFolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks or messages still queued on handler so none run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


}
