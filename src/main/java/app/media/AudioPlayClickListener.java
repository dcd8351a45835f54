/*
 * Forwards a tap on an audio row to the adapter's playAudio, passing the position the row was
 * bound with.
 */
package app.media;

import android.view.View;

class AudioPlayClickListener implements View.OnClickListener {

    final AudioAdapter adapter;
    final int position;


    AudioPlayClickListener(final AudioAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(final View v) {
        adapter.playAudio(position, v);
    }
}
