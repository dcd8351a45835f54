/*
 * Forwards a tap on an audio row's action card to the adapter's showAudioOptions, using the row
 * position fixed at bind time.
 */
package app.media;

import android.view.View;

class AudioOptionsClickListener implements View.OnClickListener {

    final AudioAdapter adapter;
    final int position;


    AudioOptionsClickListener(final AudioAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(final View v) {
        adapter.showAudioOptions(position, v);

    }
}
