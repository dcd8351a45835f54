/*
 * Robolectric tests for the grid of saved videos. setUp writes two real one-second clips and a
 * 100-byte file into the app's video folder before the activity is set up, so the first load sees
 * them. idle() lays the grid out so its cells exist, and cell() reads a view from one. The tests
 * check which files are listed, the ad slot, the reload after an edit result, delete with a
 * confirm dialog down to the empty view, and the share and view intents built on FileProvider
 * content URIs.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.video.StorageUtils;
import com.dalnenex.magicvideostatus.AppContent.dashboard.DownloadedVideoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    private DownloadedVideoActivity activity;
    private GridView grid;
    private File dir;

    /**
     * A 64 by 64 test pattern lasting one second; a non-zero ffmpeg exit code fails the test.
     */
    static void video(File out) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "testsrc=s=64x64:d=1", "-pix_fmt", "yuv420p", out.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @Before
    public void setUp() throws Exception {
        // Sharing builds content URIs, so FileProvider's static roots are cleared here as in the
        // save tests.
        SaveVideoTest.forgetProviderRoots();
        // Built but not yet set up: get() gives an activity usable as a context for the folder
        // path, and the files are written before the screen first lists them.
        ActivityController<DownloadedVideoActivity> controller = Robolectric.buildActivity(DownloadedVideoActivity.class);
        dir = new File(StorageUtils.getVideoDirPath(controller.get()));
        video(new File(dir, "a.mp4"));
        video(new File(dir, "b.mp4"));
        // 100 zero bytes, named like a video but, as the tests show, never listed.
        try (FileOutputStream tiny = new FileOutputStream(new File(dir, "tiny.mp4"))) {
            tiny.write(new byte[100]);
        }
        activity = controller.setup().get();
        grid = activity.findViewById(R.id.video_history_gridview);
        idle();
    }

    /**
     * GridView makes no child views until it is measured and laid out, and getChildAt in cell()
     * depends on them.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
    }

    private View cell(int i, int id) {
        return grid.getChildAt(i).findViewById(id);
    }

    @Test
    public void listsVideosOverOneKilobyteWithTheAdAndReloadsAfterAnEdit() throws Exception {
        assertEquals(2, grid.getChildCount());
        // Titles hold the full path; which of the two clips comes first is not fixed.
        assertTrue(((TextView) cell(0, R.id.text_title)).getText().toString().matches(".*/[ab]\\.mp4"));
        assertEquals(View.GONE, activity.findViewById(R.id.nothing_layout).getVisibility());
        LinearLayout ad = activity.findViewById(R.id.ad_manager_container);
        assertEquals(1, ad.getChildCount());
        // One view fills the ad container, with the placeholder title.
        assertEquals("Placeholder ad", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());

        video(new File(dir, "c.mp4"));
        // A successful edit result makes the screen read the folder again, so the clip written
        // just before shows up as a third cell.
        activity.onActivityResult(DownloadedVideoActivity.editRequestCode, DownloadedVideoActivity.RESULT_OK, null);
        idle();
        assertEquals(3, grid.getChildCount());

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps delete on the first cell, answers the confirm dialog with the given button and lays the
     * grid out again.
     */
    private void answerDelete(int button) {
        cell(0, R.id.delete_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void deleteAsksAndYesRemovesFileAndCellUntilTheEmptyView() {
        // Adapter items print as file paths; the first one is kept to check its deletion.
        File first = new File(grid.getAdapter().getItem(0).toString());
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        // The negative button keeps both the file and its cell.
        assertEquals(2, grid.getChildCount());

        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, grid.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nothing_layout).getVisibility());

        File second = new File(grid.getAdapter().getItem(0).toString());
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertEquals(0, grid.getChildCount());
        // Deleting the last listed clip shows the empty view even though tiny.mp4 is still in the
        // folder.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nothing_layout).getVisibility());
        assertTrue(new File(dir, "tiny.mp4").exists());
    }

    @Test
    public void shareUsesChooserWithContentUriAndThumbnailOpensViewer() {
        File file = new File(grid.getAdapter().getItem(0).toString());
        cell(0, R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.dalnenex.magicvideostatus.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(file.getName()));

        cell(0, R.id.imageview_thumbnail).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(stream, view.getData());
        assertEquals("video/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
