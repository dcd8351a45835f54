/*
 * Handles in-progress range changes by logging both values; no view or player is updated here.
 */
package app.lornerio;

import android.util.Log;

import seekbar.RangeSeekbarChangeListener;

class SeekbarValueListener implements RangeSeekbarChangeListener {
    final LorneRioFragment dialog;

    SeekbarValueListener(LorneRioFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(Number bubbleMin, Number bubbleMax) {
        Log.d("CHANGE: ", "valueChanged" + bubbleMin + " " + bubbleMax);
    }
}
