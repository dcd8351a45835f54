/*
 * Robolectric tests for the screen that saves and shares a finished video. setUp clears
 * FileProvider's static roots, creates the app's cache folder for renders and points StorageUtils'
 * static folders at this test's storage. render() writes a one-second test clip there with ffmpeg,
 * and open() launches SaveVideoActivity on its path. The tests check that saving copies the clip
 * into the videos folder on external storage and deletes the cached one, how the back and close
 * dialogs keep or drop it, the play toggle, and sharing through a chooser with a content URI.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.video.AppConstants;
import app.video.StorageUtils;
import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.SaveVideoActivity;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {
    /**
     * cache holds the rendered clips the screen starts from; videos is where saved copies are
     * expected and is never created here, so a test can put a plain file in its place.
     */
    File cache, videos;

    /** FileProvider caches its roots statically, but each test has its own external storage folder. */
    static void forgetProviderRoots() throws Exception {
        // Reads a private static field by name; if the library renamed it, getDeclaredField would
        // throw NoSuchFieldException and every test would fail in setUp or tearDown.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetProviderRoots();
        cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Magic Video Status");
        // Created up front because ffmpeg writes into it and does not make missing folders.
        cache.mkdirs();
        videos = new File(Environment.getExternalStorageDirectory(), "Magic Video Status Videos");
        // set by the screens before this one (render cache, downloaded previews)
        StorageUtils.cacheDir = cache;
        // Pointed at this test's external storage but not created.
        StorageUtils.mediaDir = new File(Environment.getExternalStorageDirectory(), "Magic Video Status Media");
    }

    @After
    public void tearDown() throws Exception {
        forgetProviderRoots();
        // ExoPlayer keeps decoder lookups in a static cache; clearing it stops one test's results
        // from carrying into the next.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    File render(String name) throws Exception {
        File f = new File(cache, name);
        // A 90 by 160 test pattern at 10 fps for one second, in yuv420p; ffmpeg's output goes to
        // /dev/null and only its exit code is checked.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=s=90x160:r=10:d=1",
                "-pix_fmt", "yuv420p", f.getPath()).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
        assertEquals(0, p.waitFor());
        return f;
    }

    SaveVideoActivity open(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveVideoActivity.class)
                .putExtra(AppConstants.savedFilePathKey, video.getPath());
        // setup() runs create, start and resume, and idling then runs what the screen posted.
        SaveVideoActivity a = Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    String nextStarted(SaveVideoActivity a) {
        // Takes the intent off Robolectric's queue of started activities, so each call sees the
        // next one; with none queued it throws NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void saveAndShareCopiesIntoVideosFolderDeletesCacheAndShares() throws Exception {
        File video = render("r.mp4");
        // The size is taken now because the source is deleted once saved, and the copy must match
        // it.
        long size = video.length();
        SaveVideoActivity a = open(video);
        // a file where the videos folder goes: the copy fails, nothing is shared, the next tap saves
        assertTrue(videos.createNewFile());
        a.findViewById(R.id.whatsappButton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(video.exists());
        assertTrue(videos.delete());
        // With the folder path free again, the same button saves and shares.
        a.findViewById(R.id.whatsappButton).performClick();

        File[] saved = videos.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertEquals(size, saved[0].length());
        assertFalse(video.exists());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI under the app's FileProvider authority, not a file path.
        assertEquals("com.dalnenex.magicvideostatus.provider",
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // once saved, back goes straight home
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void backDialogYesKeepsTheVideoAndNoDeletesIt() throws Exception {
        File kept = render("k.mp4");
        SaveVideoActivity a = open(kept);
        a.onBackPressed();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back.isShowing());
        back.findViewById(R.id.btnExitDialog).performClick();
        // The exit button on the back dialog saves the clip into the videos folder, removes the
        // cached one and goes home.
        assertEquals(1, videos.listFiles().length);
        assertFalse(kept.exists());
        assertEquals(MainActivity.class.getName(), nextStarted(a));

        File dropped = render("d.mp4");
        SaveVideoActivity b = open(dropped);
        b.onBackPressed();
        // The cancel button deletes the clip without saving it, so the folder still holds only the
        // first video.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelDialog).performClick();
        assertFalse(dropped.exists());
        assertEquals(1, videos.listFiles().length);
        assertEquals(MainActivity.class.getName(), nextStarted(b));
    }

    @Test
    public void playPauseAndCloseDialogCancelResumesConfirmDeletes() throws Exception {
        File video = render("c.mp4");
        SaveVideoActivity a = open(video);
        // One button toggles playback: the pause icon shows while playing, and the play icon once
        // paused.
        a.findViewById(R.id.btnSaveVideo).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pauseIcon).getVisibility());
        a.findViewById(R.id.btnSaveVideo).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.playIcon).getVisibility());

        a.findViewById(R.id.closeButton).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Dismissing with OK leaves the clip and the screen as they were.
        exit.findViewById(R.id.btnOkDialog).performClick();
        assertFalse(exit.isShowing());
        assertTrue(video.exists());
        a.findViewById(R.id.closeButton).performClick();
        // Leaving through the dialog deletes the unsaved clip and finishes the screen.
        exit.findViewById(R.id.btnExitDialog).performClick();
        assertFalse(video.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void appShareSavesAndSendsOnlyToAnInstalledApp() throws Exception {
        SaveVideoActivity a = open(render("w.mp4"));
        // The app behind this button is not installed in the shadow package manager: the video is
        // still saved, but nothing is started.
        a.findViewById(R.id.instagramButton).performClick();
        assertEquals(1, videos.listFiles().length);
        assertNull(shadowOf(a).getNextStartedActivity());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.whatsapp";
        app.activityInfo.name = "com.whatsapp.Main";
        // Makes com.whatsapp resolve as an installed launcher app.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), app);
        // This button's share then goes through a chooser whose SEND intent is pinned to that
        // package.
        a.findViewById(R.id.facebookButton).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
