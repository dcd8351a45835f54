/*
 * The text tool screen: onCreate wires one EditText to a colour grid used twice (text and
 * background), a font list built from the asset paths, a 0..255 opacity bar, and tab, shadow,
 * keyboard, confirm and clear buttons. Each control has its own listener class that is given this
 * activity and works on the fields below. captureText draws the field into a bitmap, and resetTabs
 * hides the keyboard.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnenex.magicvideostatus.R;

/**
 * The text tool: the user types a text, picks its colour, background, opacity, font and shadow,
 * and confirming renders it into EditorState.bitmap for the editor.
 */
public class AddTextActivity extends AppCompatActivity {

    // Fonts in assets, in the order the font list shows them.
    public static final String[] fontPaths = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSansMono.ttf"};
    /**
     * Static, so it keeps its value after this screen closes and across later instances of it.
     */
    public static boolean textConfirmed = false;

    EditText editText;
    SeekBar alphaSeekBar;
    /**
     * Backs both colour grids, so the position n in either grid means textColors[n].
     */
    final int[] textColors = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};
    View imagePanel;
    View backgroundPanel;
    View canvasPanel;
    View stylePanel;
    GridView imageList;
    ImageView shadowButton;
    // True while the text has no shadow, so the next toggle adds one.
    boolean shadowEnabled = true;
    /**
     * fontIndex indexes fontPaths and starts at the first font.
     */
    boolean fontSelected = false;
    int fontIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);

        editText = findViewById(R.id.editText);
        alphaSeekBar = findViewById(R.id.alphaSeekBar);
        imagePanel = findViewById(R.id.imagePanel);
        backgroundPanel = findViewById(R.id.backgroundPanel);
        canvasPanel = findViewById(R.id.canvasPanel);
        stylePanel = findViewById(R.id.stylePanel);
        imageList = findViewById(R.id.imageList);
        shadowButton = findViewById(R.id.shadowButton);

        // A single adapter instance serves both grids; each grid asks it for its own views, so
        // positions line up with textColors in both.
        BaseAdapter colorAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return textColors.length;
            }

            @Override
            public Object getItem(int position) {
                return textColors[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused, and its background is always set again for the new
                // position.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.color_item, parent, false);
                view.setBackgroundColor(textColors[position]);
                return view;
            }
        };
        imageList.setAdapter(colorAdapter);
        // The two grids share data and differ only in their click listener.
        imageList.setOnItemClickListener(new TextColorListener(this));
        GridView backgroundList = findViewById(R.id.backgroundList);
        backgroundList.setAdapter(colorAdapter);
        backgroundList.setOnItemClickListener(new BackgroundColorListener(this));

        String[] fontNames = new String[fontPaths.length];
        for (int i = 0; i < fontPaths.length; i++) {
            // Keeps the text between the first '/' and the last '.': for "fonts/DejaVuSerif.ttf"
            // that is characters 6 up to the '.', giving "DejaVuSerif". A path without '.' makes
            // lastIndexOf return -1 and substring throw.
            fontNames[i] = fontPaths[i].substring(fontPaths[i].indexOf('/') + 1, fontPaths[i].lastIndexOf('.'));
        }
        ListView fontList = findViewById(R.id.fontList);
        // List positions match fontPaths indices, so a clicked position picks the path at the same
        // index.
        fontList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fontNames));
        fontList.setOnItemClickListener(new FontPickerListener(this));

        // 255 spans the full alpha range; starting at the maximum means fully opaque text.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

        // Every listener gets this activity, so it can reach the views and flags held in the
        // fields above.
        findViewById(R.id.colorTab).setOnClickListener(new ImageTabListener(this));
        findViewById(R.id.backgroundTab).setOnClickListener(new BackgroundTabListener(this));
        findViewById(R.id.opacityTab).setOnClickListener(new CanvasTabListener(this));
        findViewById(R.id.fontTab).setOnClickListener(new StickerTabListener(this));
        shadowButton.setOnClickListener(new ShadowToggleListener(this));
        findViewById(R.id.keyboardButton).setOnClickListener(new KeyboardToggleListener(this));
        findViewById(R.id.confirmButton).setOnClickListener(new ConfirmTextListener(this));
        findViewById(R.id.clearButton).setOnClickListener(new ClearTextListener(this));
    }

    // Hides the soft keyboard so the chosen panel can be seen.
    static void resetTabs(AddTextActivity activity) {
        // Hides by the edit text's window token; flags 0 hide the keyboard however it was shown.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
    }

    // Renders the text field as laid out (text, font, colours and shadow) into a new bitmap.
    static Bitmap captureText(EditText editText) {
        // Sized to the field's current layout size; before layout, width or height is 0 and
        // createBitmap throws. ARGB_8888 keeps the parts outside the text transparent, and a 1080
        // x 200 field takes 864,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(editText.getWidth(), editText.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view from its own origin, so the bitmap matches the field as it appears
        // on screen.
        editText.draw(new Canvas(bitmap));
        return bitmap;
    }
}
