/*
 * Drives VideoCreatingActivity end to end under Robolectric with a real template and ffmpeg.
 * makeTemplates builds the sample zips once per class; setUp unzips template1 into the app folder,
 * renders a red and a blue photo, and sets the statics the screen reads: image paths, chosen
 * template, duration and last played song. start waits until the preview card shows; the tests
 * then render a video and probe its pixels, drag and delete strip items, or walk the controls and
 * back dialog. run and waitFor are the shared helpers for child processes and main-looper polling.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.GridAdapter;
import app.model.AudioItem;
import app.video.AppConstants;
import app.video.ZipUtils;
import at.grabner.circleprogress.CircleProgressView;
import com.dalnenex.magicvideostatus.AppContent.dashboard.AudioListActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.SaveVideoActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;
import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import config.AppConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoCreatingTest {
    /**
     * Sample templates, made once for the whole class and unzipped afresh by each setUp.
     */
    static File samples;
    File appDir, photoA, photoB;

    @BeforeClass
    public static void makeTemplates() throws Exception {
        samples = Files.createTempDirectory("templates").toFile();
        run("sh", "stubs/backend/make-samples.sh", samples.getPath());
    }

    /**
     * Runs a command with stderr discarded and returns its stdout; stdout is read to the end
     * before waitFor, so a large output cannot fill the pipe and stall the child, and a nonzero
     * exit fails the test.
     */
    static byte[] run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return out;
    }

    @Before
    public void setUp() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        appDir = new File(ext, "Magic Video Status");
        // Unzipped before every test, since the close test shows the screen leaves this folder
        // removed.
        ZipUtils.unzip(new File(samples, "template1.zip"), appDir);
        photoA = new File(ext, "a.png");
        photoB = new File(ext, "b.png");
        // 90x160 matches the 9:16 shape of the 360x640 output.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=red:s=90x160", "-frames:v", "1", photoA.getPath());
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=blue:s=90x160", "-frames:v", "1", photoB.getPath());
        // A mutable ArrayList, since the strip test expects the list reordered and shortened.
        AppConfig.imagePaths = new ArrayList<>(Arrays.asList(photoA.getPath(), photoB.getPath()));
        MainActivity.thumbnailNames = new ArrayList<>(Arrays.asList("template1.png"));
        // Selects entry 0 of the thumbnail list, template1.png.
        GridAdapter.selectedPosition = 0;
        // With two photos and duration 6, the render test expects the first photo at 1.5 s and the
        // second at 4.5 s, one sample inside each half.
        VideoPlayerAct.videoDuration = 6;
        // a song played before this screen opened, its trim never confirmed here
        AudioListActivity.lastPlayedAudio = new AudioItem("Song", new File(ext, "song.mp3").getPath(), 30000, null, "");
    }

    @After
    public void tearDown() {
        // The decoder lookup cache is static, so it is cleared between tests.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /**
     * Polls done with a 60 s deadline to cover rendering; it idles before sleeping so posted work
     * runs at once.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    VideoCreatingActivity start() throws Exception {
        VideoCreatingActivity a = Robolectric.buildActivity(VideoCreatingActivity.class).setup().get();
        // Returns only once the preview card is visible.
        waitFor(() -> a.findViewById(R.id.video_card).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void doneCardRendersPhotosIntoTemplateAndOpensSaveScreen() throws Exception {
        VideoCreatingActivity a = start();
        // done_card starts the render and shows a progress dialog with a circle.
        a.findViewById(R.id.done_card).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled, since getNextStartedActivity
        // consumes it.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);

        assertEquals(SaveVideoActivity.class.getName(), next[0].getComponent().getClassName());
        // The rendered file's path arrives under savedFilePathKey.
        String path = next[0].getStringExtra(AppConstants.savedFilePathKey);
        // One video stream of 360 by 640; csv=p=0 prints values only, one line per stream.
        assertEquals("video,360,640\n", new String(run("ffprobe", "-v", "error", "-select_streams", "v",
                "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0", path)));
        // the first photo (red) fills the middle of the frame in the first half, the second (blue) after
        byte[] early = run("ffmpeg", "-ss", "1.5", "-i", path, "-frames:v", "1", "-vf", "crop=2:2:180:320",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // crop=2:2:180:320 takes a 2x2 patch at the frame center, half of 360 and of 640, and
        // outputs raw RGB bytes.
        byte[] late = run("ffmpeg", "-ss", "4.5", "-i", path, "-frames:v", "1", "-vf", "crop=2:2:180:320",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // The first pixel's bytes are R, G, B: at 1.5 s red is high and blue low, at 4.5 s the
        // reverse.
        assertTrue((early[0] & 0xff) > 200 && (early[2] & 0xff) < 60);
        assertTrue((late[2] & 0xff) > 200 && (late[0] & 0xff) < 60);
        assertFalse(progress.isShowing());
        // The dialog has closed after the render, with the circle past 90.
        assertTrue(((CircleProgressView) progress.findViewById(R.id.progress_circle)).getValue() > 90);
    }

    @Test
    public void configWithoutImagesRunsNoFfmpeg() throws Exception {
        File log = new File(appDir, "template1/system_log");
        JSONObject config = new JSONObject(new String(Files.readAllBytes(log.toPath())));
        // Dropping images from the template config leaves nothing to render.
        config.remove("images");
        Files.write(log.toPath(), config.toString().getBytes());
        VideoCreatingActivity a = start();
        a.findViewById(R.id.done_card).performClick();
        // A fixed second, since there is no event to wait for when nothing is supposed to happen.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        // No progress dialog was shown and nothing was started.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(d.findViewById(R.id.progress_circle));
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        // File.list returns null for a missing folder, which would fail this compare, so the cache
        // folder must exist and be empty.
        assertArrayEquals(new String[0], new File(a.getCacheDir(), "Magic Video Status").list());
    }

    @Test
    public void longPressDragSwapsPhotosAndDeleteShortensStrip() throws Exception {
        VideoCreatingActivity a = start();
        RecyclerView strip = a.findViewById(R.id.folder_recycler);
        RecyclerView.ViewHolder first = strip.findViewHolderForAdapterPosition(0);
        // Touch points: the center of item 0, and 1.5 item widths to its right, past the center of
        // item 1.
        float x = first.itemView.getWidth() / 2f, y = first.itemView.getHeight() / 2f;
        float to = x + first.itemView.getWidth() * 1.5f;
        long t = SystemClock.uptimeMillis();
        // The DOWN event gives the touch handling a start point before the long click starts the
        // drag.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        first.itemView.findViewById(R.id.thumbnail).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two MOVE events at the target and then UP carry the drag across item 1 and drop it.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The swap is written back into AppConfig.imagePaths.
        assertEquals(Arrays.asList(photoB.getPath(), photoA.getPath()), AppConfig.imagePaths);
        // Change on the moved photo replaces its new slot
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectCardSelect).performClick();
        assertEquals(0, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("tapped_index", -1));

        // Delete on item 0 removes photoB, leaving one item and photoA.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectCardDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(Arrays.asList(photoA.getPath()), AppConfig.imagePaths);
    }

    @Test
    public void controlsPauseOpenMusicAndCloseThroughBackDialog() throws Exception {
        VideoCreatingActivity a = start();
        View controls = a.findViewById(R.id.controls_layout);
        // middle_button toggles the controls: the first click shows them, the second hides them.
        a.findViewById(R.id.middle_button).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        a.findViewById(R.id.middle_button).performClick();
        assertEquals(View.GONE, controls.getVisibility());

        // background_layout opens the song list.
        a.findViewById(R.id.background_layout).performClick();
        assertEquals(AudioListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.close_button).performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back.isShowing());
        // The unzipped template folder is already gone while the dialog is open.
        assertFalse(appDir.exists());
        // continue closes the dialog and keeps the screen; exit then finishes it.
        back.findViewById(R.id.continue_button).performClick();
        assertFalse(back.isShowing());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.close_button).performClick();
        back.findViewById(R.id.exit_button).performClick();
        assertTrue(a.isFinishing());

        // destroyed without the dialog, as on rotation: the player's thread still ends
        ActivityController<VideoCreatingActivity> c = Robolectric.buildActivity(VideoCreatingActivity.class).setup();
        waitFor(() -> c.get().findViewById(R.id.video_card).getVisibility() == View.VISIBLE);
        // Reads the private player field by reflection to reach the thread of its playback looper.
        Field player = VideoCreatingActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        Thread playback = ((ExoPlayer) player.get(c.get())).getPlaybackLooper().getThread();
        // pause, stop and destroy without the exit dialog; the player's thread must end within the
        // 5 s join.
        c.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }
}
