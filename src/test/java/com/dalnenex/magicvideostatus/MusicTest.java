/*
 * Robolectric tests for the audio picker screen. open() makes real sine-wave mp3 files with
 * ffmpeg, gives each length to ShadowMediaPlayer and serves them as rows from a fake "media"
 * content provider. It then launches AudioListActivity with a required length in seconds and waits
 * for the list. idle(), row(), tap() and highlighted() lay out the RecyclerView and read one row's
 * views, and player() returns the newest MediaPlayer caught by the create listener. The tests
 * cover filtering by length, play and pause per row, the trim dialog's range seeking and confirm
 * result, and time formatting.
 */
package com.dalnenex.magicvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lornerio.LorneRioFragment;
import com.dalnenex.magicvideostatus.AppContent.dashboard.AudioListActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.MainActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every MediaPlayer the app creates, in creation order; it is never cleared, so a second
     * open() in one test appends to the same list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<AudioListActivity> controller;
    private AudioListActivity activity;
    private RecyclerView list;

    /** Real audio files of the given lengths, listed as MediaStore rows, then the screen opened. */
    private void open(int requiredSeconds, int... seconds) throws Exception {
        // Column names match the MediaStore audio columns; duration is in milliseconds, and
        // album_id and album come from the length, so a 100 s track reads Album 100.
        MatrixCursor rows = new MatrixCursor(new String[]{"_display_name", "_data", "duration", "album_id", "album"});
        for (int s : seconds) {
            File f = new File(tmp.getRoot(), "track" + s + ".mp3");
            // ffmpeg's lavfi sine source writes an s-second tone at 8 kHz mono; the tests need
            // ffmpeg at /usr/bin/ffmpeg and fail here on a non-zero exit code.
            Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi",
                    "-i", "sine=d=" + s, "-ar", "8000", "-ac", "1", f.getPath()).inheritIO().start();
            assertEquals(0, p.waitFor());
            // ShadowMediaPlayer does not decode files, so each path is given a duration of s *
            // 1000 ms and no preparation delay, letting the app's player prepare and seek on it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(s * 1000, 0));
            rows.addRow(new Object[]{"Track " + s, f.getPath(), s * 1000, s, "Album " + s});
        }
        // Queries to the "media" authority, which MediaStore content URIs use, land here; query
        // ignores projection, selection and sort and hands back the same cursor object on each
        // call.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return rows; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The listener records players as they are built, so player() sees the one a tap has just
        // created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The static field outlives activities and tests, so it is reset before each screen; the
        // play test checks that it stays null.
        AudioListActivity.lastPlayedAudio = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListActivity.class).putExtra("DURATION", requiredSeconds);
        controller = Robolectric.buildActivity(AudioListActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rv_audio);
        // Polls for at most 10 s: sleeping lets any work off the main thread progress, and each
        // idle runs what it posted back, until the adapter is set.
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
    }

    /**
     * Nothing lays the list out on its own here, so it is measured and placed at 480 by 800; only
     * then does RecyclerView bind the visible rows that row() looks up.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * An id of 0 returns the row's root view; a position not bound by the last layout has no view
     * holder and throws NullPointerException.
     */
    private View row(int i, int id) {
        View item = list.findViewHolderForAdapterPosition(i).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    private void tap(int i) {
        row(i, 0).performClick();
        idle();
    }

    /**
     * A row counts as highlighted when its pause icon shows and its play icon is gone.
     */
    private boolean highlighted(int i) {
        return row(i, R.id.pause).getVisibility() == View.VISIBLE && row(i, R.id.play).getVisibility() == View.GONE;
    }

    private MediaPlayer player() {
        // Throws if no player has been created yet.
        return players.get(players.size() - 1);
    }

    @Test
    public void listsOnlyTracksOfTheRequiredLengthElseTheMessage() throws Exception {
        // With 20 s required, the 19 s and 420 s tracks are left out and the 20 s and 100 s tracks
        // remain, in row order.
        open(20, 19, 20, 100, 420);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Track 20", ((TextView) row(0, R.id.title)).getText().toString());
        assertEquals("Track 100", ((TextView) row(1, R.id.title)).getText().toString());
        assertEquals("Album 100", ((TextView) row(1, R.id.subtitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.msg_layout).getVisibility());

        // A second screen in the same test: the only track is 100 s, too short for a 500 s
        // requirement, so the message replaces the list.
        open(500, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tapsPlayPauseResumeAndSwitchTheHighlightedRow() throws Exception {
        open(10, 30, 60);
        tap(0);
        MediaPlayer first = player();
        // The first tap creates a player for row 0 and starts it; the second tap pauses it, and
        // the third resumes that same player.
        assertTrue(highlighted(0) && first.isPlaying());
        assertFalse(highlighted(1));
        tap(0);
        assertFalse(highlighted(0) || first.isPlaying());
        tap(0);
        assertTrue(highlighted(0) && first.isPlaying());
        tap(1);
        assertTrue(highlighted(1) && player().isPlaying());
        assertFalse(highlighted(0));
        // END is the state ShadowMediaPlayer reports once a player is released, so switching rows
        // frees the old player rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // a paused row, then another row played: the paused row starts afresh when tapped
        tap(1);
        tap(0);
        MediaPlayer zero = player();
        tap(1);
        assertTrue(highlighted(1) && player() != zero && player().isPlaying());
        // after leaving the screen and coming back, a tap plays again
        controller.pause().resume();
        idle();
        tap(1);
        assertTrue(highlighted(1) && player().isPlaying());
        // played, not confirmed: no song for the video
        assertNull(AudioListActivity.lastPlayedAudio);
    }

    private void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp at y 10, the middle of the 20 px tall bar; only x
        // changes.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown trim dialog, or null (Glide keeps a fragment of its own there too). */
    private LorneRioFragment trim() {
        // Idling first commits pending fragment transactions, so a dialog just shown or dismissed
        // is seen.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LorneRioFragment) return (LorneRioFragment) f;
        }
        return null;
    }

    private LorneRioFragment openTrim() {
        row(0, R.id.selectCard).performClick();
        return trim();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void trimNeedsPlayThenRangeSeeksAndConfirmReturnsStartSecond() throws Exception {
        open(20, 100);
        // Selecting before anything has played shows the toast and opens no dialog.
        row(0, R.id.selectCard).performClick();
        assertEquals("Something went wrong. Please select audio again", ShadowToast.getTextOfLatestToast());
        assertNull(trim());

        tap(0);
        LorneRioFragment dialog = openTrim();
        dialog.getView().findViewById(R.id.buttonCancel).performClick();
        assertNull(trim());
        assertFalse(activity.isFinishing());

        View sheet = openTrim().getView();
        // A total length of 100 s shows as 01:40, and the right thumb starts at the required 20 s.
        assertEquals("01:40", text(sheet, R.id.textTotalDuration1));
        assertEquals("00:20", text(sheet, R.id.textMax1));
        View bar = sheet.findViewById(R.id.rangeSeekbar1);
        // The sheet's bar is not laid out here on its own, so it gets a fixed 1020 by 20 size
        // before touches can hit it.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1020, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1020, 20);
        // Thumb radius of 10 dp in pixels; at density 1 it is 10 px, the usable width is 1000 px
        // and the drag ends at x 310, 30% along.
        float radius = 10 * activity.getResources().getDisplayMetrics().density;
        // 100 s over the bar between the thumb radii; the left thumb goes from 0 s to 30 s
        drag(bar, radius, radius + 0.3f * (1020 - 2 * radius));
        assertEquals("00:30", text(sheet, R.id.textMin1));
        // The window keeps its 20 s length, so the right thumb moves with the left one to 50 s,
        // and the player is seeked to the new start.
        assertEquals("00:50", text(sheet, R.id.textMax1));
        assertEquals(30, player().getCurrentPosition() / 1000);

        // The shared static list of template names is given one entry before VideoCreatingActivity
        // is built.
        MainActivity.thumbnailNames = new ArrayList<>(Collections.singletonList("template"));
        VideoCreatingActivity creating = Robolectric.buildActivity(VideoCreatingActivity.class).create().get();
        sheet.findViewById(R.id.buttonConfirm).performClick();
        // Confirm finishes the picker with RESULT_OK and the start second as the string "30".
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("30", shadowOf(activity).getResultIntent().getStringExtra(VideoCreatingActivity.startTimeKey));

        // Delivers the picker's result to the video screen as the reply to its audio request; that
        // screen then shows the track name and its audio panel.
        creating.onActivityResult(VideoCreatingActivity.audioRequest, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("Track 100", text(creating.getWindow().getDecorView(), R.id.audio_name_text));
        assertEquals(View.VISIBLE, creating.findViewById(R.id.audio_panel).getVisibility());
    }

    @Test
    public void formatTimeGivesMinutesAndSecondsOrHours() {
        // 75 s is 1 min 15 s; 3725 s is 1 h 2 min 5 s, so an hours field is added in front.
        assertEquals("01:15", new LorneRioFragment().formatTime(75));
        assertEquals("01:02:05", new LorneRioFragment().formatTime(3725));
    }
}
