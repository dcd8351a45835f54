/*
 * Image editor screen that shows the picture at VideoCreatingActivity.currentImagePath as a
 * background and offers adjustment, filter and sticker panels. It also places text stickers and
 * saves the canvas as a JPEG. Every tool button goes through onClick, which calls
 * editHelper.clearSelection, sets panel visibility and retints the toolbar. The text tool starts
 * AddTextActivity with request 111, and onActivityResult turns the bitmap left in EditorState into
 * a sticker. That sticker is added to stickerLayer, tracked in stickerViews and made the static
 * selectedSticker. Saving captures canvasLayer, trims transparent borders, writes the file, and
 * closes with a result code that says whether a path was saved.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalnenex.magicvideostatus.R;
import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.EditorState;
import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.HorizontalListView;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Trimmed capture from the last save, held statically. It is null when the captured canvas was
     * fully transparent.
     */
    public static Bitmap resultBitmap = null;
    /**
     * Set by saveBitmap to the saved JPEG's path, the same string as savedFilePath, and reset to
     * null when writing fails. saveAndExit picks the result code from it.
     */
    public static String savedImagePath;
    public static String savedFilePath;
    private FrameLayout canvasLayer;

    /**
     * Static, so it is shared by every instance and created once in the static initializer.
     */
    public static Stickers.EditHelper editHelper;
    /**
     * Sticker currently in edit mode. It is static and is also reassigned by
     * StickerActionListener.selectSticker.
     */
    public static Stickers.StickerView selectedSticker;
    private HorizontalListView stickerList;
    private HorizontalListView filterList;
    private ImageView resetButton;
    private ImageView adjustButton;
    private ImageView filterButton;
    private ImageView stickerButton;
    private ImageView textButton;
    private ImageView backButton;
    private ImageView revertButton;
    private ImageView saveButton;
    private TextView editBarTitle;
    ImageView backgroundImage;
    FrameLayout backgroundFrame;
    FrameLayout stickerLayer;
    private LinearLayout adjustmentBar;
    private int displayWidth;
    private int displayHeight;
    private int defaultColor;
    boolean shadowEnabled = false;

    SeekBar seek1;
    SeekBar seek2;
    SeekBar seek3;
    SeekBar seek4;

    Bitmap originalBitmap;
    Bitmap workingBitmap;

    /**
     * Stickers added from text results, in insertion order. StickerActionListener removes entries
     * and moves entries to the end.
     */
    ArrayList<View> stickerViews = new ArrayList<>();

    com.zomato.photofilters.imageprocessors.Filter imageProcessor;

    ArrayList<Filters.FilterItem> filterItems;
    Adapters.FilterAdapter filterAdapter;

    int selectedIndex;
    CardView cardPanel;

    ArrayList<Integer> stickerIds;
    private Adapters.StickerAdapter stickerAdapter;

    static
    {
        // The photofilters image processors call into this native library, so it is loaded once
        // when the class is first used.
        System.loadLibrary("NativeImageProcessor");
        editHelper=new EditStateResetListener();

    }

    /**
     * Draws the view's current content into a new ARGB bitmap of the same size. The view must
     * already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap captureView(FrameLayout v){
        Bitmap screenShot=Bitmap.createBitmap(v.getWidth(),
                v.getHeight(),Bitmap.Config.ARGB_8888);
        final Canvas canvas=new Canvas(screenShot);
        v.draw(canvas);
        return screenShot;
    }
    void setSelectedSticker(Stickers.StickerView newSelection){

        // Takes the old selection out of edit mode first, so that only one sticker is in edit at a
        // time. newSelection must be non-null.
        if(selectedSticker!=null)
            selectedSticker.setInEdit(false);
        selectedSticker=newSelection;
        selectedSticker.setInEdit(true);
    }
    /**
     * Gives all seven tool buttons except back the same idle tint, then tints the chosen one and
     * sets the slide animation on toolPanel. toolPanel must be assigned before the first call,
     * which initViews ensures.
     */
    private void highlightTool(ImageView highlighted){
        resetButton.setColorFilter(getResources().getColor(2131099838));
        adjustButton.setColorFilter(getResources().getColor(2131099838));
        filterButton.setColorFilter(getResources().getColor(2131099838));
        stickerButton.setColorFilter(getResources().getColor(2131099838));
        textButton.setColorFilter(getResources().getColor(2131099838));
        revertButton.setColorFilter(getResources().getColor(2131099838));
        saveButton.setColorFilter(getResources().getColor(2131099838));

        highlighted.setColorFilter(getResources().getColor(2131099696));
        toolPanel.setAnimation(AnimationUtils.loadAnimation(this,R.anim.tool_panel_slide));
    }
    /**
     * Writes the bitmap as a quality-100 JPEG named yyyyMMdd_HHmmss.jpg into a folder under
     * external storage. The folder is named by a string resource. It then asks the media scanner
     * to index the file.
     */
    private void saveBitmap(Bitmap bitmap) {
        final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(2131820589);

        File folder = new File(FILE_PATH);
        folder.mkdirs();
        // Names have one-second resolution, so two saves within the same second get the same file
        // name, and the later write replaces the earlier one.
        String timeStamp= new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpg";
        File savedImage = new File(folder, fileName);
        savedImage.renameTo(savedImage);
        String imageLocation = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(2131820589) + "/" + fileName;
        savedFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ getResources().getString(2131820589) + "/" +  fileName;
        savedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ getResources().getString(2131820589) + "/" + fileName;

        try {
            FileOutputStream out = new FileOutputStream(savedImage);
            try {
                // A null bitmap throws here. The catch below handles it, so both paths end up
                // null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                out.close();
            }
            // Reached only after a successful write, so the scanner is told only about complete
            // files.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(imageLocation)));
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved, so no path is handed on and saveAndExit reports a cancel.
            savedFilePath = null;
            savedImagePath = null;
        }
    }

    /**
     * Captures the whole canvas, trims transparent margins, saves it and closes with RESULT_OK, or
     * RESULT_CANCELED when nothing was saved. If the canvas is fully transparent, trimTransparent
     * returns null and saveBitmap gets null.
     */
    private void saveAndExit(){
        // Captures canvasLayer exactly as it is currently drawn.
        Bitmap rawResult=captureView(canvasLayer);
        resultBitmap=trimTransparent(rawResult);
        saveBitmap(resultBitmap);
        setResult(savedImagePath != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
    private FrameLayout toolPanel;
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(){
        defaultColor= EditorState.defaultColor;
        resetButton=findViewById(R.id.completePopularButton);
        resetButton.setOnClickListener(this);

        adjustButton=findViewById(R.id.adjustButton);
        adjustButton.setOnClickListener(this);

        filterButton=findViewById(R.id.filterButton);
        filterButton.setOnClickListener(this);

        stickerButton=findViewById(R.id.stickerButton);
        stickerButton.setOnClickListener(this);

        textButton=findViewById(R.id.textButton);
        textButton.setOnClickListener(this);

        backButton=findViewById(R.id.backButton);
        editBarTitle = findViewById(R.id.editBarTitle);

        backButton.setOnClickListener(this);

        revertButton=findViewById(R.id.revertButton);
        revertButton.setOnClickListener(this);

        saveButton=findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);

        displayWidth=getResources().getDisplayMetrics().widthPixels;
        displayHeight=getResources().getDisplayMetrics().heightPixels;

        canvasLayer=findViewById(R.id.canvasLayer);
        canvasLayer.setOnTouchListener(new CanvasTouchListener(this));

        backgroundFrame=findViewById(R.id.canvasBackground);
        backgroundImage=new ImageView(this);
        // Shows the same path that onCreate later decodes into originalBitmap.
        backgroundImage.setImageURI(Uri.parse(VideoCreatingActivity.currentImagePath));
        backgroundFrame.addView(backgroundImage);
        stickerLayer=findViewById(R.id.stickerLayer);

        // seek1 to seek3 must be found before initAdjustControls, which configures them. seek4 is
        // looked up inside that method.
        seek3 = findViewById(R.id.seek_show_3);
        seek1 = findViewById(R.id.seek_show_1);

        seek2 = findViewById(R.id.seek_show_2);

        // Assigned before highlightTool below, which animates this panel.
        toolPanel=findViewById(R.id.toolPanel);
        initAdjustControls();
        initFilterList();
        initStickerList();
        highlightTool(resetButton);
    }

    /**
     * Asks for confirmation: YES goes to ResetEditorClickListener, and NO only dismisses the
     * dialog.
     */
    private void showRevertDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to revert all changes?");
        builder.setPositiveButton("YES", new ResetEditorClickListener(this));
        builder.setNegativeButton("NO", new CancelDialogListener(this));
        builder.show();
    }
    /**
     * Each of the four seek bars starts at 10 out of 100 and gets its own ColorFilterSeekListener.
     */
    private void initAdjustControls(){
        adjustmentBar=findViewById(R.id.adjustmentBar);


        // setProgress runs before setMax, but 10 already fits the default maximum of 100, so it is
        // not clamped.
        seek1.setProgress(10);
        seek1.setMax(100);
        seek1.setOnSeekBarChangeListener(new ColorFilterSeekListener(this));

        seek4 = findViewById(R.id.seek_show_4);
        seek4.setProgress(10);
        seek4.setMax(100);

        seek2.setProgress(10);
        seek2.setMax(100);

        seek4.setOnSeekBarChangeListener(new ColorFilterSeekListener(this));
        seek2.setOnSeekBarChangeListener(new ColorFilterSeekListener(this));

        seek3.setProgress(10);
        seek3.setMax(100);

        seek3.setOnSeekBarChangeListener(new ColorFilterSeekListener(this));
    }
    /**
     * Fills the filter strip with 17 entries, all built from the same resource, and sends taps to
     * FilterItemClickListener. cardPanel is looked up here as well.
     */
    private void initFilterList(){
        filterList=findViewById(R.id.filterViewList);
        filterItems=new ArrayList<Filters.FilterItem>();
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterItems.add(new Filters.FilterItem(2131689496));
        filterAdapter=new Adapters.FilterAdapter(this,filterItems);
        cardPanel=findViewById(R.id.cardPanel);


        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(new FilterItemClickListener(this));
    }
    /**
     * Lists 29 resource ids in display order for the sticker strip and sends taps to
     * StickerItemClickListener.
     */
    private void initStickerList(){
        stickerList=findViewById(R.id.stickerViewList);
        stickerIds=new ArrayList<>();
        stickerIds.add(2131231043);
        stickerIds.add(2131231054);
        stickerIds.add(2131231065);
        stickerIds.add(2131231067);
        stickerIds.add(2131231068);
        stickerIds.add(2131231069);
        stickerIds.add(2131231070);
        stickerIds.add(2131231071);
        stickerIds.add(2131231072);
        stickerIds.add(2131231044);
        stickerIds.add(2131231045);
        stickerIds.add(2131231046);
        stickerIds.add(2131231047);
        stickerIds.add(2131231048);
        stickerIds.add(2131231049);
        stickerIds.add(2131231050);
        stickerIds.add(2131231051);
        stickerIds.add(2131231052);
        stickerIds.add(2131231053);
        stickerIds.add(2131231055);
        stickerIds.add(2131231056);
        stickerIds.add(2131231057);
        stickerIds.add(2131231058);
        stickerIds.add(2131231059);
        stickerIds.add(2131231060);
        stickerIds.add(2131231061);
        stickerIds.add(2131231062);
        stickerIds.add(2131231063);
        stickerIds.add(2131231064);
        stickerAdapter=new Adapters.StickerAdapter(this,stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new StickerItemClickListener(this));
    }
    // Crops the bitmap to the bounds of its non-transparent pixels; returns null if there are none.
    Bitmap trimTransparent(Bitmap bmp) {

        // Four passes scan inward from each edge and stop at the first column or row that holds a
        // pixel with alpha above zero. For example, a 5x4 bitmap whose only visible pixels are
        // (1,1) and (3,2) gives smallX 1, largeX 3, smallY 1 and largeY 2, so the crop is 3x2
        // starting at (1,1).
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();

        //TRIM WIDTH - LEFT
        int smallX = imgWidth;
        for(int x = 0; x < imgWidth; x++) {
            boolean emptyColumn = true;
            for(int y = 0; y < imgHeight; y++) {
                // Shifting right 24 bits and masking with 0xFF isolates the alpha byte of the ARGB
                // pixel.
                if ((bmp.getPixel(x,y) >> 24 & 0xFF) > 0) {
                    emptyColumn = false;
                    break;
                }
            }
            if (!emptyColumn) {
                smallX = x;
                break;
            }
        }


        //TRIM WIDTH - RIGHT
        int largeX = -1;
        for(int x = imgWidth - 1; x >= 0; x--) {
            boolean emptyColumn = true;
            for(int y = 0; y < imgHeight; y++) {
                if ((bmp.getPixel(x,y) >> 24 & 0xFF) > 0) {
                    emptyColumn = false;
                    break;
                }
            }
            if (!emptyColumn) {
                largeX = x;
                break;
            }
        }
        //TRIM HEIGHT - TOP
        int smallY = imgHeight;
        for(int y = 0; y < imgHeight; y++) {
            boolean emptyRow = true;
            for(int x = 0; x < imgWidth; x++) {
                if ((bmp.getPixel(x,y) >> 24 & 0xFF) > 0) {
                    emptyRow = false;
                    break;
                }
            }
            if (!emptyRow) {
                smallY = y;
                break;
            }
        }
        //TRIM HEIGHT - BOTTOM
        int largeY = -1;
        for(int y = imgHeight - 1; y >= 0; y--) {
            boolean emptyRow = true;
            for(int x = 0; x < imgWidth; x++) {
                if ((bmp.getPixel(x,y) >> 24 & 0xFF) > 0) {
                    emptyRow = false;
                    break;
                }
            }
            if (!emptyRow) {
                largeY = y;
                break;
            }
        }
        Bitmap cropImg ;
        // A fully transparent bitmap leaves smallX at imgWidth and largeX at -1, so this test
        // fails. The +1 turns inclusive bounds into a size.
        if((largeX-smallX)>=0&& (largeY-smallY)>=0)
            cropImg=Bitmap.createBitmap(bmp, smallX, smallY,
                    largeX-smallX+1, largeY-smallY+1);
        else
            return null;

        return cropImg;
    }

    // Multiplies the bitmap's alpha by the low byte of progress.
    public Bitmap applyAlpha(Bitmap bm, int progress) {
        Bitmap result;
        // A Canvas needs a mutable target, so an immutable input is copied to ARGB_8888 first. A
        // mutable input is changed in place and returned.
        if (!bm.isMutable()) {
            result = bm.copy(Bitmap.Config.ARGB_8888, true);
        }
        else
            result=bm;
        Canvas canvas=new Canvas(result);
        int alpha = progress;
        int alphaTmp = (alpha & 0xFF) << 24;
        // DST_IN scales each pixel by the source alpha. Progress 128 turns alpha 255 into about
        // 128, and 255 leaves every pixel as it was.
        canvas.drawColor(alphaTmp, PorterDuff.Mode.DST_IN);
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        // Only a RESULT_OK answer to request 111 is handled. AddTextActivity's cancel path returns
        // RESULT_CANCELED and adds nothing.
        super.onActivityResult(requestCode, resultCode, data);


        // 111: text rendered by AddTextActivity
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            final Stickers.StickerView newSticker=new Stickers.StickerView(this);

            // Bakes the chosen alpha into the pixels before scaling.
            EditorState.bitmap = applyAlpha(EditorState.bitmap, EditorState.alpha);

            // Doubles both dimensions with filtering off, so each pixel becomes a 2x2 block. For
            // example, a 150x40 text bitmap becomes 300x80.
            EditorState.bitmap  =   Bitmap.createScaledBitmap(EditorState.bitmap, 2 * EditorState.bitmap.getWidth(), 2 * EditorState.bitmap.getHeight(), false);


            newSticker.setBitmap(EditorState.bitmap);

            // The listener keeps this sticker so its callbacks know which view to remove or
            // select.
            newSticker.setOperationListener(new StickerActionListener(this, newSticker));
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(200,200,Gravity.CENTER);
            newSticker.setLayoutParams(layoutParams);
            // The params passed to addView replace the 200x200 ones set just before, so the
            // sticker is added match-parent and centered.
            stickerLayer.addView(newSticker,lp);
            // Appended last in stickerViews, then made the selection, which takes any previous
            // sticker out of edit mode.
            stickerViews.add(newSticker);
            setSelectedSticker(newSticker);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View view){

        // Adjust, filter and sticker each toggle their own panel and hide the other two, so at
        // most one of the three stays visible. Reset, text, revert and save hide all three.
        switch (view.getId()){
            case R.id.adjustButton:
                editHelper.clearSelection();
                if(adjustmentBar.getVisibility()==View.VISIBLE)
                    adjustmentBar.setVisibility(View.GONE);
                else
                    adjustmentBar.setVisibility(View.VISIBLE);

                filterList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);

                highlightTool(adjustButton);
                break;

            case R.id.completePopularButton:
                editHelper.clearSelection();

                adjustmentBar.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                highlightTool(resetButton);
                break;

            case R.id.filterButton:
                editHelper.clearSelection();
                if(filterList.getVisibility()==View.VISIBLE)
                    filterList.setVisibility(View.GONE);
                else
                    filterList.setVisibility(View.VISIBLE);

                adjustmentBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                highlightTool(filterButton);
                break;

            case R.id.stickerButton:
                editHelper.clearSelection();
                if(stickerList.getVisibility()==View.VISIBLE)
                    stickerList.setVisibility(View.GONE);
                else
                    stickerList.setVisibility(View.VISIBLE);

                adjustmentBar.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                highlightTool(stickerButton);
                break;

            case R.id.backButton:
                onBackPressed();
                break;

            case R.id.textButton:
                editHelper.clearSelection();


                adjustmentBar.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);

                Intent intent=new Intent(this,AddTextActivity.class);
                // Request code 111 pairs this launch with the branch in onActivityResult.
                startActivityForResult(intent,111);
                highlightTool(textButton);
                break;


            case R.id.revertButton:
                editHelper.clearSelection();

                adjustmentBar.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                highlightTool(revertButton);
                showRevertDialog();
                break;
            case R.id.saveButton:
                editHelper.clearSelection();
                adjustmentBar.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);

                // finish() does not return early, so highlightTool below still runs after the file
                // is written.
                saveAndExit();
                highlightTool(saveButton);
                break;

        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2131558431);
        // initViews needs the layout set above, since it finds every view by id.
        initViews();

        // BitmapFactory.decodeFile returns null if the file at this path cannot be decoded.
        originalBitmap = BitmapFactory.decodeFile(VideoCreatingActivity.currentImagePath);


    }
}
