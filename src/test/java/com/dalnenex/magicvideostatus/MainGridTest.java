/*
 * Robolectric tests of the template grid, the preview and the download screens. They talk HTTP to
 * StubServer, which serves sample files that a shell script makes once per class.
 * UrlResolver.baseUrl points at that server before any activity starts, and tearDown stops the
 * server and clears the ExoPlayer decoder cache. Background loads are awaited with waitFor, which
 * alternates 20 ms of looper time with real sleeps for up to 20 s. The tests cover grid filling,
 * an unreachable backend, download and unpacking with a broken archive and a cached second run,
 * and the actions of VideoPlayActivity.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.SelectImageActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoPlayActivity;
import com.dalnenex.magicvideostatus.AppContent.test.VideoPlayerAct;
import com.dalnenex.magicvideostatus.SplashExit.activities.SecondSplashActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.util.UrlResolver;
import app.video.AppConstants;
import app.video.StorageUtils;
import app.video.ZipUtils;
import backend.StubServer;

/** Main grid, template preview and download against the backend stand-in on a free local port. */
@RunWith(RobolectricTestRunner.class)
public class MainGridTest {

    /**
     * The samples are shared by all tests. One test cuts template2.zip short and then writes the
     * original back.
     */
    private static File samples;
    /**
     * This is null when no server runs or when a test has already stopped it, so tearDown skips
     * it.
     */
    private HttpServer server;

    @BeforeClass
    public static void makeSamples() throws Exception {
        samples = Files.createTempDirectory("samples").toFile();
        // Needs sh, and the script path is relative to the working directory.
        Process p = new ProcessBuilder("sh", "stubs/backend/make-samples.sh", samples.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // Clearing the decoder cache keeps codec lookups from one test from carrying into the
        // next.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    private void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the server's
        // address.
        server = StubServer.start(samples, 0);
        // Activities build server URLs from this base, so it must be set before they start.
        UrlResolver.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void grantStorage() {
        // Granted before the screens that write templates to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Results come from other threads and are then delivered through the main looper, so the loop
     * needs both real sleeps and looper idling. It fails after 20 s.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Starts MainActivity and waits until the three lists have arrived and the grid is filled. */
    private MainActivity loadGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridView);
        // The served list has two templates, so the grid and both static name lists must each
        // reach two entries.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2
                && MainActivity.thumbnailNames.size() == 2 && MainActivity.sharedNames.size() == 2);
        return main;
    }

    @Test
    public void gridShowsOneCellPerServedTemplateAndOpensItsPreview() throws Exception {
        startServer();
        MainActivity main = loadGrid();
        assertEquals(View.GONE, main.findViewById(R.id.progressLayout).getVisibility());
        // The lists do not match their names: videoNames holds the .png, thumbnailNames the .mp4
        // and sharedNames the .zip.
        assertTrue(MainActivity.videoNames.get(1).endsWith("/files/template2.png"));
        assertTrue(MainActivity.thumbnailNames.get(1).endsWith("/files/template2.mp4"));
        assertTrue(MainActivity.sharedNames.get(1).endsWith("/files/template2.zip"));
        // the native ad stand-in is bound into native_ad through NativeAdInflater
        waitFor(() -> ((LinearLayout) main.findViewById(R.id.native_ad)).getChildCount() == 1);
        assertFalse(((TextView) main.findViewById(R.id.ad_headline)).getText().toString().isEmpty());

        GridView grid = main.findViewById(R.id.gridView);
        // Cell 1 is built straight from the adapter instead of being found on screen.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(MainActivity.videoNames.get(1), ((TextView) cell.findViewById(R.id.text_title)).getText().toString());
        cell.findViewById(R.id.imageview_thumbnail).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerAct.class.getName(), preview.getComponent().getClassName());
        // The preview receives the .mp4 address from thumbnailNames under savedFilePathKey.
        assertEquals(MainActivity.thumbnailNames.get(1), preview.getStringExtra(AppConstants.savedFilePathKey));
        // a preview the player cannot prepare still opens, with no known length
        VideoPlayerAct.videoDuration = 9;
        // A non-zero duration set beforehand shows that the preview resets it to 0 when it learns
        // no length.
        Robolectric.buildActivity(VideoPlayerAct.class, preview).setup();
        assertEquals(0, VideoPlayerAct.videoDuration);

        main.findViewById(R.id.closeButton).performClick();
        // Closing the grid opens SecondSplashActivity.
        assertEquals(SecondSplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableBackendLeavesGridEmptyAndHidesProgress() throws Exception {
        startServer();
        // Stopping the server right after it starts leaves a base URL with nothing listening.
        server.stop(0);
        server = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progress = main.findViewById(R.id.progressLayout);
        waitFor(() -> progress.getVisibility() == View.GONE);
        // The grid gets no adapter and the name lists stay empty, while the progress layout is
        // still hidden.
        assertNull(((GridView) main.findViewById(R.id.gridView)).getAdapter());
        assertTrue(MainActivity.videoNames.isEmpty());
    }

    @Test
    public void previewDownloadsAndUnpacksTemplateOnceThenOpensPhotoPicker() throws Exception {
        startServer();
        MainActivity main = loadGrid();
        View cell = ((GridView) main.findViewById(R.id.gridView)).getAdapter().getView(1, null, null);
        cell.findViewById(R.id.imageview_thumbnail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // ShadowMediaPlayer is given a 3000 ms length for the preview's URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(MainActivity.thumbnailNames.get(1))), new ShadowMediaPlayer.MediaInfo(3000, 0));
        grantStorage();

        ActivityController<VideoPlayerAct> controller = Robolectric.buildActivity(VideoPlayerAct.class, intent).setup();
        VideoPlayerAct preview = controller.get();
        // 3000 ms shows as 3, so the duration is kept in whole seconds.
        assertEquals(3, VideoPlayerAct.videoDuration);
        waitFor(() -> VideoPlayerAct.player.getPlaybackState() == Player.STATE_READY);

        // a broken archive: nothing stays unpacked, the dialog closes and the picker does not open
        File zip = new File(samples, "template2.zip");
        byte[] whole = Files.readAllBytes(zip.toPath());
        // Cutting the archive to its first 100 bytes makes the unpacking fail.
        Files.write(zip.toPath(), Arrays.copyOf(whole, 100));
        preview.findViewById(R.id.cv_ad).performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // The good archive is written back for the next step and for later tests.
        Files.write(zip.toPath(), whole);
        File template = new File(Environment.getExternalStorageDirectory(), preview.getString(R.string.app_name) + "/template2");
        assertFalse(template.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An intent with no component at the head of the queue means the picker was not started.
        assertNull(shadowOf(preview).peekNextStartedActivity().getComponent());

        preview.findViewById(R.id.cv_ad).performClick();
        // The dialog is showing while the download runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // started activities are kept newest first; MainActivity's permission request stays below
        waitFor(() -> shadowOf(preview).peekNextStartedActivity().getComponent() != null);
        assertEquals(SelectImageActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // The archive unpacks into template2 under the app-named folder on external storage, and
        // no copy stays in the saved-videos directory.
        assertTrue(new File(template, "output.mp4").isFile());
        assertTrue(new File(template, "system_log").isFile());
        assertFalse(new File(StorageUtils.getSavedDirPath(preview) + "template2").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // second run: the unpacked folder is found, so nothing is fetched even with the server gone
        server.stop(0);
        server = null;
        preview.findViewById(R.id.cv_ad).performClick();
        // No network work is needed this time, so a single idle is enough for the picker to start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), picker.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the picker covers the preview, which pauses; Back from the picker plays it again
        controller.pause();
        assertFalse(VideoPlayerAct.player.getPlayWhenReady());
        // Back from the picker resumes the shared player in VideoPlayerAct.player.
        Robolectric.buildActivity(SelectImageActivity.class, picker).setup().get().onBackPressed();
        assertTrue(VideoPlayerAct.player.getPlayWhenReady());
        // after Home and back, two taps on the video pause and play it
        controller.pause().resume();
        // Each tap on the controls flips playWhenReady.
        preview.findViewById(R.id.video_controls).performClick();
        assertFalse(VideoPlayerAct.player.getPlayWhenReady());
        preview.findViewById(R.id.video_controls).performClick();
        assertTrue(VideoPlayerAct.player.getPlayWhenReady());
    }

    @Test
    public void videoPlayActivityDownloadsThenSharesDeletesAndClears() throws Exception {
        // Provider roots are cleared before this test shares a file through the provider.
        SaveVideoTest.forgetProviderRoots();
        startServer();
        MainActivity main = loadGrid();
        ((GridView) main.findViewById(R.id.gridView)).getAdapter().getView(0, null, null)
                .findViewById(R.id.imageview_thumbnail).performClick();
        // The download unpacks under this static template name, which gives the
        // template1/template1 path below.
        VideoPlayerAct.videoFileName = "template1";
        grantStorage();
        // Only the served .mp4 address is passed in, so the first screen plays from the server.
        Intent intent = new Intent().putExtra(AppConstants.savedFilePathKey, MainActivity.thumbnailNames.get(0));
        ActivityController<VideoPlayActivity> first = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity play = first.get();
        // the preview plays from the served list; the download card shows once it is ready
        waitFor(() -> play.findViewById(R.id.downloadCard).getVisibility() == View.VISIBLE);
        // The toggle pauses playback and shows the play icon.
        play.findViewById(R.id.toggleButton).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.playIcon).getVisibility());
        play.findViewById(R.id.downloadCard).performClick();
        waitFor(() -> SelectImageActivity.class.getName().equals(
                shadowOf(play).peekNextStartedActivity().getComponent().getClassName()));
        File appDir = new File(Environment.getExternalStorageDirectory(), play.getString(R.string.app_name));
        assertTrue(new File(appDir, "template1/template1/system_log").isFile());
        assertFalse(new File(StorageUtils.getSavedDirPath(play) + "template1").exists());
        // Delete sets RESULT_OK and finishes the screen.
        play.findViewById(R.id.deleteCard).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());
        assertTrue(play.isFinishing());
        // The first screen is paused before a second instance is built.
        first.pause();

        // with the template's output.mp4 unpacked, the screen plays and shares that file
        ZipUtils.unzip(new File(samples, "template1.zip"), appDir);
        ActivityController<VideoPlayActivity> second = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity local = second.get();
        waitFor(() -> local.findViewById(R.id.downloadCard).getVisibility() == View.VISIBLE);
        local.findViewById(R.id.shareCard).performClick();
        Intent chooser = shadowOf(local).getNextStartedActivity();
        // The chooser wraps the send intent, and that intent's stream is a content URI under the
        // app's provider authority.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalnenex.magicvideostatus.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/template1/output.mp4"));
        // The menu button deletes the whole app folder and closes the screen.
        local.findViewById(R.id.menuButton).performClick();
        assertFalse(appDir.exists());
        assertTrue(local.isFinishing());
        second.pause();

        // opened with a saved video's path, the screen deletes that file
        File saved = Files.createTempFile("saved", ".mp4").toFile();
        // Given a saved file's path, delete removes that file.
        Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra(AppConstants.savedFilePathKey,
                saved.getPath())).setup().get().findViewById(R.id.deleteCard).performClick();
        assertFalse(saved.exists());
    }
}
