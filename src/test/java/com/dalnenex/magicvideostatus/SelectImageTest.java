/*
 * Checks the image picker against a fake media store and a real crop screen under Robolectric.
 * setUp registers an in-memory MediaProvider under the MediaStore authority, renders three small
 * PNGs with ffmpeg and inserts a row for each, and writes a template config whose aspect entries
 * decide how many photos the picker asks for. open waits until the picker's count text settles,
 * tap lays out the grid and clicks a thumbnail, and tapAndCrop runs the uCrop activity the tap
 * starts and feeds its result back. The tests then read the cropped files' PNG headers to check
 * each crop's pixel size.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenex.magicvideostatus.AppContent.dashboard.SelectImageActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import config.AppConfig;
import app.video.StorageUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {

    /** The device's image table: what MediaFolderLoader queries. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Backing store for the provider, an in-memory SQLite database made in onCreate; setUp
         * registers a new provider before every test, so each test starts with an empty image
         * table.
         */
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns carry no types, which SQLite accepts; addImage never fills LATITUDE or
            // LONGITUDE, so those read back as null.
            db.execSQL("CREATE TABLE images (" + ImageColumns.DATA + "," + ImageColumns.BUCKET_DISPLAY_NAME + ","
                    + ImageColumns.MIME_TYPE + "," + ImageColumns.DATE_ADDED + "," + ImageColumns.LATITUDE + ","
                    + ImageColumns.LONGITUDE + "," + ImageColumns.SIZE + ")");
            return true;
        }
        /**
         * Ignores the Uri and forwards projection, selection, arguments and sort order to the
         * table with no grouping, so the sort order the caller passes decides the row order the
         * tests see.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return db.query("images", p, s, a, null, null, o);
        }
        @Override public Uri insert(Uri u, ContentValues v) {
            // Returns the given Uri with the new SQLite row id appended; SQLiteDatabase.insert
            // yields -1 on failure, which would then appear as the id.
            return ContentUris.withAppendedId(u, db.insert("images", null, v));
        }
        @Override public String getType(Uri u) { return null; }
        /**
         * delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * DCIM folder on external storage where addImage writes the PNG files whose paths go into the
     * DATA column.
     */
    File dir;

    @Before
    public void setUp() throws Exception {
        // Registering under MediaStore.AUTHORITY makes the app's resolver calls on MediaStore Uris
        // reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // Dates give a newest-first order of b (300), c (200), a (100); Camera holds two images
        // and Download one, so the all-photos count (3) differs from the Camera count (2).
        addImage("Camera", "a.png", 100);
        addImage("Camera", "b.png", 300);
        addImage("Download", "c.png", 200);
        // the unzipped template: two slots, 1:1 then 9:16
        StorageUtils.lastUnzippedName = "tpl";
        File tpl = new File(Environment.getExternalStorageDirectory(), "Magic Video Status/tpl");
        tpl.mkdirs();
        try (FileWriter w = new FileWriter(new File(tpl, "system_log.json"))) {
            // Only entries with an aspect count as slots: the middle entry carries just a path,
            // and open expects a total of 2, not 3.
            w.write("{\"images\":[{\"aspect\":{\"x\":1,\"y\":1}},{\"path\":\"x\"},{\"aspect\":{\"x\":9,\"y\":16}}]}");
        }
    }

    /**
     * Makes a real 200x100 red PNG and registers it under the given bucket and date; the file has
     * to exist because the crop screen reads its pixels and the tests measure the output.
     */
    void addImage(String folder, String name, long date) throws Exception {
        File f = new File(dir, name);
        // Needs an ffmpeg binary at /usr/bin/ffmpeg; -y overwrites a file left by an earlier test,
        // and the lavfi color source renders one frame of the size given.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "color=c=red:s=200x100", "-frames:v", "1", f.getPath()).inheritIO().start();
        // A missing binary throws from start, while a failed encode shows up here as a nonzero
        // exit code.
        assertEquals(0, p.waitFor());
        ContentValues v = new ContentValues();
        v.put(ImageColumns.DATA, f.getPath());
        v.put(ImageColumns.BUCKET_DISPLAY_NAME, folder);
        v.put(ImageColumns.MIME_TYPE, "image/png");
        v.put(ImageColumns.DATE_ADDED, date);
        // SIZE is read after ffmpeg has written the file, so it holds the real byte count.
        v.put(ImageColumns.SIZE, f.length());
        // Goes through the resolver, so the insert reaches the MediaProvider registered in setUp.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * Builds the picker through setup (create, start, resume), then polls until the selected-count
     * text equals countText, because the text can change only after posted work runs on the main
     * looper.
     */
    SelectImageActivity open(Intent intent, String countText) throws Exception {
        SelectImageActivity a = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        TextView count = a.findViewById(R.id.selected_count_text_view);
        long deadline = System.currentTimeMillis() + 5000;
        // Each pass sleeps 20 ms and drains the main looper, giving up after about 5 s.
        while (!countText.equals(count.getText().toString()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Repeats the check after the loop so a timeout fails with both texts shown.
        assertEquals(countText, count.getText().toString());
        return a;
    }

    /**
     * Robolectric does not lay views out by itself, so without the measure and layout below no
     * view holders exist and findViewHolderForAdapterPosition returns null.
     */
    void tap(SelectImageActivity a, int position) {
        RecyclerView grid = a.findViewById(R.id.image_grid);
        // Gives the grid 600 by 1000 px; a position that does not fit in this area has no holder,
        // and the click line then throws NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 1000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
    }

    /** Taps a grid image and runs the crop screen it opens; returns the crop's result. */
    Intent tapAndCrop(SelectImageActivity a, int position) {
        tap(a, position);
        // The tap must have started the crop for a result; if nothing was started this is null and
        // the next line throws.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // Only create is run: the test expects the crop activity to finish inside onCreate with
        // its result already set.
        Activity c = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        assertTrue(c.isFinishing());
        Intent result = shadowOf(c).getResultIntent();
        // Hands the crop's result code and data to the picker as if the crop screen had returned.
        shadowOf(a).receiveResult(crop.intent, shadowOf(c).getResultCode(), result);
        return result;
    }

    static String outputPath(Intent cropResult) {
        // Reads uCrop's output Uri from the result intent and returns its file path; a result
        // without an output Uri makes this throw.
        return UCrop.getOutput(cropResult).getPath();
    }

    static int[] pngSize(String path) throws Exception {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            // A PNG starts with an 8-byte signature, then the IHDR chunk's 4-byte length and
            // 4-byte type, so byte 16 is where the width begins.
            in.skipBytes(16);
            // Width then height, each a big-endian 32-bit integer, the byte order
            // DataInputStream.readInt uses.
            return new int[] {in.readInt(), in.readInt()};
        }
    }

    @Test
    public void listsFoldersWithAllPhotosFirst() throws Exception {
        // A plain intent opens the picker in template mode, where the count shows 0 of the 2
        // slots.
        SelectImageActivity a = open(new Intent(), "Selected images : (0/2)");
        Spinner spinner = a.findViewById(R.id.folder_spinner);
        RecyclerView grid = a.findViewById(R.id.image_grid);
        // Three entries: All photos plus the Camera and Download buckets.
        assertEquals(3, spinner.getCount());
        assertEquals("All photos", spinner.getItemAtPosition(0));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The test does not fix the order of the two bucket names, so it looks up the Camera
        // index.
        int camera = spinner.getItemAtPosition(1).equals("Camera") ? 1 : 2;
        spinner.setSelection(camera);
        // Advancing 100 ms lets the spinner's selection callback and the grid refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, grid.getAdapter().getItemCount());
        // newest first: b.png (300) then a.png (100)
        tap(a, 0);
        // Searching the string form of the crop request's extras for the file name checks which
        // source the crop was given.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(crop.getExtras().toString().contains("b.png"));
    }

    @Test
    public void twoCropsFillTheSlotsAndOpenVideoCreating() throws Exception {
        SelectImageActivity a = open(new Intent(), "Selected images : (0/2)");
        TextView count = a.findViewById(R.id.selected_count_text_view);
        // a cancelled crop frees the lock; while a crop is open further taps start nothing
        tap(a, 0);
        ShadowActivity.IntentForResult first = shadowOf(a).getNextStartedActivityForResult();
        tap(a, 1);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // A cancelled result carries no data; after it the next tap must start a crop again, which
        // tapAndCrop below asserts.
        shadowOf(a).receiveResult(first.intent, Activity.RESULT_CANCELED, null);

        String p1 = outputPath(tapAndCrop(a, 0));
        assertEquals("Selected images : (1/2)", count.getText().toString());
        // Drops any started intents still queued, so the null check after the toast sees only what
        // the folder card click starts.
        shadowOf(a).clearNextStartedActivities();
        // With one of two slots filled, the folder card shows a toast asking for both and starts
        // nothing.
        a.findViewById(R.id.folder_card_view).performClick();
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // a second pick right away gets a file of its own
        String p2 = outputPath(tapAndCrop(a, 2));
        assertEquals("Selected images : (2/2)", count.getText().toString());
        // Filling the last slot starts the video screen without another click.
        assertEquals(VideoCreatingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // AppConfig.imagePaths keeps the pick order, one path per slot.
        assertEquals(Arrays.asList(p1, p2), AppConfig.imagePaths);
        // 1:1 on a 200x100 source keeps the full height, giving 100x100.
        assertArrayEquals(new int[] {100, 100}, pngSize(p1));
        // 9:16 keeps the full height of 100 and a width of 100 * 9 / 16 = 56.25, written as 56.
        assertArrayEquals(new int[] {56, 100}, pngSize(p2));
    }

    @Test
    public void cropModeReturnsTheCroppedPath() throws Exception {
        // Single-image mode: the caller fixes a 4:1 aspect and the index of the slot being
        // replaced.
        Intent in = new Intent().putExtra("SelectingOneImage", true).putExtra("ASPECT_X", 4)
                .putExtra("ASPECT_Y", 1).putExtra("tapped_index", 1);
        // This mode is expected to leave the count text empty.
        SelectImageActivity a = open(in, "");
        assertEquals(View.GONE, a.findViewById(R.id.my_toolbar).getVisibility());
        tapAndCrop(a, 1);
        // After the crop returns, the picker finishes itself with RESULT_OK instead of moving on
        // to the video screen.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra(VideoCreatingActivity.selectedImageKey);
        // 4:1 on a 200x100 source keeps the full width, giving 200 by 200 / 4 = 50.
        assertArrayEquals(new int[] {200, 50}, pngSize(path));
    }
}
