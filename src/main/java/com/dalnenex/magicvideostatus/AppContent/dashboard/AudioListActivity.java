/*
 * Lists device audio tracks whose length fits the duration passed in the launching intent, plays
 * and pauses them one at a time, and returns a chosen start offset to the caller. onCreate reads
 * the duration and starts LoadAudioTask, which queries the media store off the main thread and
 * fills audioList; onPostExecute then builds the AudioAdapter. togglePlayback keeps playingIndex,
 * pendingIndex and selectedAudio in step with the one MediaPlayer. openLorneRio passes the
 * selected track's duration to the trim dialog, and sendResult finishes with the offset, so a
 * successful togglePlayback must come before either is useful.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenex.magicvideostatus.R;

import app.decoration.RecyclerItemDecoration;
import app.lornerio.LorneRioFragment;
import app.media.AudioAdapter;
import app.model.AudioItem;

import java.io.IOException;
import java.util.ArrayList;

public class AudioListActivity extends AppCompatActivity {
    public static AudioItem lastPlayedAudio;
    /**
     * pendingIndex is the paused row and playingIndex the row now sounding, with -1 meaning none;
     * every path through togglePlayback and onPause leaves at most one of them set. The 22 is
     * replaced in onCreate by the intent's DURATION extra, or by 0 when that extra is absent.
     */
    int pendingIndex = -1, playingIndex = -1, requiredDuration = 22;
    /**
     * Starts as an idle player; the new-row branch of togglePlayback releases it and creates a new
     * one per track, and onPause sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    RecyclerView recyclerView;
    /**
     * Base of the album-art content URIs; LoadAudioTask appends each track's album_id to it.
     */
    Uri audioUri, albumArtUri = Uri.parse("content://media/external/audio/albumart");
    LorneRioFragment audioTrimFragment;
    RelativeLayout emptyLayout;
    /**
     * Written and closed only inside LoadAudioTask.doInBackground.
     */
    Cursor cursor;
    Handler handler = new Handler();
    ArrayList<AudioItem> audioList = new ArrayList<>();
    ImageButton backButton;
    AudioAdapter audioAdapter;
    AudioItem selectedAudio;
    ContentResolver resolver;
    /**
     * Set to the application context in onCreate before LoadAudioTask starts, because
     * doInBackground reads it to get the ContentResolver.
     */
    Context context;

    /**
     * Must run after setContentView, since each lookup searches the activity_audio_list layout;
     * back button clicks go to AudioListClickListener.
     */
    private void findViews() {
        this.backButton = findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(new AudioListClickListener(this));
        this.recyclerView = findViewById(R.id.rv_audio);
        this.emptyLayout = findViewById(R.id.msg_layout);
    }

    /**
     * Sends offset back with RESULT_OK as a String extra under VideoCreatingActivity.startTimeKey
     * and closes the list; an offset of 5 travels as "5", so the receiver must parse it.
     */
    public void sendResult(int offset) {
        Intent returnIntent = new Intent();
        // Kept in a static field once its trim is confirmed, so the track outlives this activity
        // instance.
        lastPlayedAudio = this.selectedAudio;
        returnIntent.putExtra(VideoCreatingActivity.startTimeKey, String.valueOf(offset));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Takes whole seconds: time 12 seeks to 12000 ms. Does nothing once onPause has set the player
     * to null, and any exception from seekTo is only logged.
     */
    public void seekPlayer(int time) {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.seekTo(time * 1000);
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    /**
     * Three cases decide what a tap on a row does: the paused row resumes, the playing row pauses,
     * and any other row stops the current track and starts its own from the beginning. For
     * example, tapping row 3 while row 1 plays gives playingIndex 3, pendingIndex -1 and
     * selectedAudio set to row 3's item. The adapter highlight is refreshed in every case so the
     * list matches the indices.
     */
    public void togglePlayback(int position) {
        try {
            // Resume: the same player continues from where it was paused.
            if (this.pendingIndex == position) {
                this.pendingIndex = -1;
                this.playingIndex = position;
                this.audioAdapter.setHighlight(this.playingIndex, this.pendingIndex);
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                }
            } else if (this.playingIndex == position) {
                this.playingIndex = -1;
                this.pendingIndex = position;
                this.audioAdapter.setHighlight(this.playingIndex, this.pendingIndex);
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                }
            } else {
                // The old player is released before it is replaced, and no row stays paused.
                this.playingIndex = position;
                this.pendingIndex = -1;
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                }
                try {
                    this.mediaPlayer = new MediaPlayer();
                    this.selectedAudio = this.audioList.get(position);
                    this.mediaPlayer.setDataSource(this.selectedAudio.getPath());
                    // prepare() is synchronous, so the main thread waits until the file is ready;
                    // an unreadable path ends in the IOException branch below.
                    this.mediaPlayer.prepare();
                    this.mediaPlayer.start();
                    Log.d("Tag: ", " " + this.mediaPlayer.getDuration());
                    this.audioAdapter.setHighlight(this.playingIndex, this.pendingIndex);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The row that failed to open is not left selected or playing.
                    this.playingIndex = -1;
                    this.selectedAudio = null;
                    this.audioAdapter.setHighlight(this.playingIndex, this.pendingIndex);
                }
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    /**
     * Shows the trim dialog with the selected track's duration and requiredDuration as its
     * "duration" and "fixGap" arguments. It is non-cancelable, so back presses and outside taps do
     * not close it. When selectedAudio is null, as before any tap or after a failed open, only a
     * toast is shown.
     */
    @SuppressLint("WrongConstant")
    public void openLorneRio(int position) {
        if (this.selectedAudio == null) {
            Toast.makeText(this, "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("duration", this.selectedAudio.getDuration());
            bundle.putInt("fixGap", this.requiredDuration);
            this.audioTrimFragment.setCancelable(false);
            this.audioTrimFragment.setArguments(bundle);
            this.audioTrimFragment.show(getSupportFragmentManager(), this.audioTrimFragment.getTag());
        }
    }

    /**
     * Order matters: setContentView comes before findViews, and context and requiredDuration are
     * set before LoadAudioTask starts, since doInBackground reads both.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        findViews();
        this.context = getApplicationContext();
        // A missing DURATION extra gives 0, which lets every track shorter than 420 seconds
        // through the filter.
        this.requiredDuration = getIntent().getIntExtra("DURATION", 0);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new RecyclerItemDecoration(this));
        this.audioTrimFragment = new LorneRioFragment();
        new LoadAudioTask().execute(new Void[0]);
    }

    /**
     * The null check covers destruction before LoadAudioTask has created the adapter; this
     * releases the adapter's own player, not the activity's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        if (this.audioAdapter != null) {
            this.audioAdapter.mediaPlayer.release();
        }
    }

    /**
     * Leaving the screen stops the sound and resets both indices, so the highlight shows no active
     * row.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
                this.mediaPlayer.release();
                // The released player is dropped, so after returning a tap starts the row afresh.
                this.mediaPlayer = null;
                this.playingIndex = -1;
                this.pendingIndex = -1;
                if (this.audioAdapter != null) {
                    this.audioAdapter.setHighlight(this.playingIndex, this.pendingIndex);
                }
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    /**
     * Only switches to the empty message and never switches back; it is called from onPostExecute
     * once the scan is done.
     */
    @SuppressLint("WrongConstant")
    public void updateEmptyState() {
        if (this.audioList.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void goBack() {
        onBackPressed();
    }

    private class LoadAudioTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and writes the activity's fields and audioList; the list reaches
         * the adapter only in onPostExecute, after the loop has finished.
         */
        @Override
        public Void doInBackground(Void... voids) {
            resolver = context.getContentResolver();
            audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = resolver.query(audioUri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Duration is in milliseconds and the integer division truncates: with
                    // requiredDuration 22, 21999 ms counts as 21 s and is dropped, 419999 ms
                    // counts as 419 s and is kept, and 420000 ms is dropped.
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                    // keep tracks at least as long as required and shorter than 420 seconds
                    if (duration / 1000 >= requiredDuration && duration / 1000 < 420) {
                        // _data is the file path that togglePlayback later passes to
                        // setDataSource, and album_id is appended to albumArtUri to give the
                        // item's art URI.
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        audioList.add(new AudioItem(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")), filePath, duration, ContentUris.withAppendedId(albumArtUri, cursor.getLong(cursor.getColumnIndexOrThrow("album_id"))), cursor.getString(cursor.getColumnIndex("album"))));
                    }
                }
                cursor.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AudioListActivity.this.updateEmptyState();
            AudioListActivity.this.audioAdapter = new AudioAdapter(AudioListActivity.this, AudioListActivity.this.audioList);
            AudioListActivity.this.recyclerView.setAdapter(AudioListActivity.this.audioAdapter);
        }
    }
}
