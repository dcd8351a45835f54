/*
 * Robolectric tests of the photo editor, run against a 200x100 PNG that ffmpeg draws before each
 * test and that VideoCreatingActivity.currentImagePath points to. Helpers build
 * ImageEditingActivity and then advance the main looper by set amounts of time, because filters
 * and stickers finish through posted work. Other helpers read the photo's ImageView and the first
 * child of a list, which holds one view per item. The tests cover the preset and plain filters,
 * the adjust bars, stickers, revert, saving into a strip slot, a save with nothing in it, and the
 * text tool.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalnenex.magicvideostatus.AppContent.Editor.Activities.AddTextActivity;
import com.dalnenex.magicvideostatus.AppContent.Editor.Activities.ImageEditingActivity;
import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.EditorState;
import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.CurveFilter;
import app.media.GridAdapter;
import config.AppConfig;
import com.zomato.photofilters.geometry.Point;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics mode makes the bitmap comparisons below see real decoded and drawn pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private File photo;

    @Before
    public void makePhoto() throws Exception {
        // Each test gets a fresh temp folder and photo, so the test that overwrites the photo
        // cannot affect the others.
        photo = new File(Files.createTempDirectory("editor").toFile(), "photo.png");
        // This needs ffmpeg at /usr/bin. The lavfi testsrc pattern gives a multicoloured frame,
        // and -y lets the file be replaced.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=200x100", "-frames:v", "1", photo.getPath()).inheritIO().start();
        // A non-zero exit means there is no photo, so setup stops here instead of failing later on
        // a null decode.
        assertEquals(0, p.waitFor());
        // open() passes no intent, so the editor finds its photo through this static path.
        VideoCreatingActivity.currentImagePath = photo.getPath();
    }

    private ImageEditingActivity open() {
        ImageEditingActivity a = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        // 100 ms of looper time lets the work posted during setup run before the tests look at the
        // views.
        idle(100);
        return a;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ImageView photoView(Activity a) {
        // The canvas keeps the photo's ImageView as its first child.
        return (ImageView) ((ViewGroup) a.findViewById(R.id.canvasBackground)).getChildAt(0);
    }

    private static ViewGroup items(Activity a, int listId) {
        // The first child of each list holds one view per item, so its child count is the item
        // count.
        return (ViewGroup) ((ViewGroup) a.findViewById(listId)).getChildAt(0);
    }

    private static Bitmap shown(Activity a) {
        // This relies on the photo being shown as a BitmapDrawable; any other drawable fails the
        // cast.
        return ((BitmapDrawable) photoView(a).getDrawable()).getBitmap();
    }

    @Test
    public void filterChangesPixelsAfterDelayAndPositionZeroRestores() {
        ImageEditingActivity a = open();
        Bitmap original = BitmapFactory.decodeFile(photo.getPath());
        a.findViewById(R.id.filterButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterViewList).getVisibility());
        ViewGroup filters = items(a, R.id.filterViewList);
        // There are 17 entries: position 0 is the unfiltered photo and positions 1 to 16 are the
        // presets.
        assertEquals(17, filters.getChildCount());
        for (int i = 1; i <= 16; i++) {
            filters.getChildAt(i).performClick();
            // The panel appears as soon as the tap lands, while the filter is still pending.
            assertEquals(View.VISIBLE, a.findViewById(R.id.cardPanel).getVisibility());
            // 2000 ms of looper time covers the delay after which the filtered bitmap is shown and
            // the panel is hidden again.
            idle(2000);
            assertEquals(View.GONE, a.findViewById(R.id.cardPanel).getVisibility());
            Bitmap filtered = shown(a);
            // Filters keep the width, so the check below tests pixel content.
            assertEquals(original.getWidth(), filtered.getWidth());
            assertFalse("filter " + i + " changes pixels", filtered.sameAs(original));
        }
        // a filter, then the original before the delay ends: the original is shown
        filters.getChildAt(1).performClick();
        filters.getChildAt(0).performClick();
        idle(2000);
        // sameAs compares the size, config and every pixel, so a late result from filter 1 would
        // fail this.
        assertTrue(shown(a).sameAs(original));
    }

    @Test
    public void curvePointsAreSortedByXWithTheirY() {
        // The points come in descending x. Sorting must move each y with its x, so (0,200) ends
        // first and (255,0) last.
        Point[] points = {new Point(255, 0), new Point(128, 100), new Point(0, 200)};
        // sortCurvePoints works on the array in place and needs no channel curves, so all four are
        // null.
        new CurveFilter(null, null, null, null).sortCurvePoints(points);
        float[] xy = {points[0].x, points[0].y, points[1].x, points[1].y, points[2].x, points[2].y};
        assertArrayEquals(new float[]{0, 200, 128, 100, 255, 0}, xy, 0f);
    }

    @Test
    public void adjustBarsSetColorFilterNeutralAtTen() {
        ImageEditingActivity a = open();
        a.findViewById(R.id.adjustButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.adjustmentBar).getVisibility());
        // The photo has no colour filter until a bar moves.
        assertNull(photoView(a).getColorFilter());
        SeekBar brightness = a.findViewById(R.id.seek_show_1);
        // Going from the neutral 10 to 60 must give a red translate term of 150, which is index 4
        // of the row-major 4x5 matrix.
        brightness.setProgress(60);
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) photoView(a).getColorFilter()).getColorMatrix(m);
        assertEquals(150f, m.getArray()[4], 0.01f);
        // Back at 10, a filter is still set but it equals the identity matrix within 1e-5.
        brightness.setProgress(10);
        ((ColorMatrixColorFilter) photoView(a).getColorFilter()).getColorMatrix(m);
        assertArrayEquals(new ColorMatrix().getArray(), m.getArray(), 1e-5f);
    }

    @Test
    public void stickerTapAddsSelectedStickerAndDeleteMarkRemovesIt() {
        ImageEditingActivity a = open();
        a.findViewById(R.id.stickerButton).performClick();
        ViewGroup stickers = items(a, R.id.stickerViewList);
        // The sticker list holds 29 items.
        assertEquals(29, stickers.getChildCount());
        stickers.getChildAt(0).performClick();
        ViewGroup layer = a.findViewById(R.id.stickerLayer);
        // One tap adds exactly one view to the sticker layer.
        assertEquals(1, layer.getChildCount());
        idle(100);
        View sticker = layer.getChildAt(0);
        // a touch beside the bitmap is not the sticker's; the touch places the sticker, as drawing does
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // closing the list keeps the canvas, so the sticker stays on the photo's centre
        a.findViewById(R.id.completePopularButton).performClick();
        // Closing the list posts layout work, which this idle lets finish before the sizes are
        // read.
        idle(100);
        // Decodes the resource with this numeric id and uses its size as the size of the sticker
        // bitmap.
        Bitmap b = BitmapFactory.decodeResource(a.getResources(), 2131231043);
        // The bitmap sits centred in the view, so each offset is half the spare space. For
        // example, a 300-wide view and a 100-wide bitmap give left = 100.
        float left = (sticker.getWidth() - b.getWidth()) / 2f, top = (sticker.getHeight() - b.getHeight()) / 2f;
        // A down on the bitmap's bottom-right pixel lies inside it, so the sticker consumes the
        // touch.
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                left + b.getWidth() - 1, top + b.getHeight() - 1, 0)));
        // A down on the bitmap's top-left corner hits the delete mark, which removes the sticker
        // from the layer.
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, top, 0)));
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void revertRestoresPhotoStickersAndBars() {
        ImageEditingActivity a = open();
        // The sticker list is already filled before its button is pressed, so item 3 can be tapped
        // directly.
        items(a, R.id.stickerViewList).getChildAt(3).performClick();
        SeekBar contrast = a.findViewById(R.id.seek_show_2);
        // Contrast is moved away from its neutral 10.
        contrast.setProgress(70);
        a.findViewById(R.id.revertButton).performClick();
        // Revert asks for confirmation first, and the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.stickerLayer)).getChildCount());
        // Revert returns the bars to 10 and the photo to the file's own pixels.
        assertEquals(10, contrast.getProgress());
        assertTrue(shown(a).sameAs(BitmapFactory.decodeFile(photo.getPath())));
    }

    @Test
    public void stripTapOpensEditorOnThatPhotoAndSaveFillsItsSlot() throws Exception {
        // A red 100x300 photo takes slot 0, and the shared 200x100 photo takes slot 1.
        File first = new File(photo.getParentFile(), "first.png");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "color=c=red:s=100x300", "-frames:v", "1", first.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        AppConfig.imagePaths = new ArrayList<>(Arrays.asList(first.getPath(), photo.getPath()));
        // VideoCreatingActivity reads these statics during setup, so they are set before it is
        // built.
        MainActivity.thumbnailNames = new ArrayList<>(Arrays.asList("template1.png"));
        GridAdapter.selectedPosition = 0;
        VideoCreatingActivity creating = Robolectric.buildActivity(VideoCreatingActivity.class).setup().get();
        RecyclerView strip = creating.findViewById(R.id.folder_recycler);
        // The thumbnails arrive from background work. The loop therefore sleeps in real time and
        // idles the looper until both exist, and it fails after 20 s.
        for (long end = System.currentTimeMillis() + 20000; strip.getChildCount() < 2; Thread.sleep(20)) {
            assertTrue("strip filled", System.currentTimeMillis() < end);
            idle(20);
        }
        // Tapping slot 1's thumbnail starts the editor for a result.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(creating).getNextStartedActivityForResult();
        // Building the editor from that intent makes it open the photo chosen in the strip.
        ImageEditingActivity a = Robolectric.buildActivity(ImageEditingActivity.class, edit.intent).setup().get();
        idle(100);
        View canvas = a.findViewById(R.id.canvasLayer);
        // This is the scale that fits the photo into the canvas. A 400x600 canvas gives min(2, 6)
        // = 2, so the saved file should be 400x200.
        float scale = Math.min(canvas.getWidth() / 200f, canvas.getHeight() / 100f);
        a.findViewById(R.id.saveButton).performClick();
        ShadowActivity sa = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        File saved = new File(ImageEditingActivity.savedImagePath);
        // The saved file's folder is named by the string with this resource id.
        assertEquals(a.getString(2131820589), saved.getParentFile().getName());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(200 * scale, o.outWidth, 1.5f);
        assertEquals(100 * scale, o.outHeight, 1.5f);
        // Only the photo area is saved, not the whole canvas, so at least one side is smaller than
        // the canvas.
        assertTrue(o.outWidth < canvas.getWidth() || o.outHeight < canvas.getHeight());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast that was sent must point at the saved file.
        assertEquals(saved.getPath(), sent.get(sent.size() - 1).getData().getPath());

        // Returning the result replaces slot 1's path with the saved file, while slot 0 and the
        // item count stay the same.
        shadowOf(creating).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(first.getPath(), saved.getPath()), AppConfig.imagePaths);
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    @Test
    public void saveWithNothingToSaveReturnsCancelled() throws Exception {
        // A fully transparent RGBA frame replaces the photo, so there is nothing visible to save.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "color=c=black@0:s=200x100,format=rgba", "-frames:v", "1", photo.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        ImageEditingActivity a = open();
        a.findViewById(R.id.saveButton).performClick();
        assertTrue(a.isFinishing());
        // With nothing to save, the editor cancels and leaves savedImagePath null.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(ImageEditingActivity.savedImagePath);
    }

    @Test
    public void textToolReturnsBitmapThatBecomesSticker() {
        ImageEditingActivity a = open();
        a.findViewById(R.id.textButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The text tool is started for a result with request code 111.
        assertEquals(111, started.requestCode);
        assertEquals(AddTextActivity.class.getName(), started.intent.getComponent().getClassName());
        AddTextActivity t = Robolectric.buildActivity(AddTextActivity.class, started.intent).setup().get();
        EditText text = t.findViewById(R.id.editText);
        View confirm = t.findViewById(R.id.confirmButton);

        // Empty text is refused: the screen stays open and the field shows an error.
        confirm.performClick();
        assertFalse(t.isFinishing());
        assertEquals("Please Enter Something !!", String.valueOf(text.getError()));

        text.setText("Hello");
        ((SeekBar) t.findViewById(R.id.alphaSeekBar)).setProgress(128);
        // Lets the alpha change and the text layout settle before the capture.
        idle(100);
        confirm.performClick();
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // AddTextActivity leaves its capture in EditorState.bitmap, and the capture is as wide as
        // the text field.
        Bitmap captured = EditorState.bitmap;
        assertEquals(text.getWidth(), captured.getWidth());

        // On the result, the editor turns that capture into a sticker, and EditorState.bitmap
        // becomes a bitmap twice as wide.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.stickerLayer)).getChildCount());
        Bitmap sticker = EditorState.bitmap;
        assertEquals(2 * captured.getWidth(), sticker.getWidth());
        // The highest alpha over all pixels shows whether an alpha progress of 128 reached the
        // drawing; values from 101 to 129 pass.
        int maxAlpha = 0;
        for (int x = 0; x < sticker.getWidth(); x++)
            for (int y = 0; y < sticker.getHeight(); y++)
                maxAlpha = Math.max(maxAlpha, sticker.getPixel(x, y) >>> 24);
        assertTrue("text drawn at half alpha: " + maxAlpha, maxAlpha > 100 && maxAlpha <= 129);
    }
}
