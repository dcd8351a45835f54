/*
 * Receives the seekbar's final range values and logs them. It rewrites the dialog's min and max
 * labels through formatTime, truncating each Number to whole seconds. When the host is an
 * AudioListActivity, it also seeks that activity's player to the range start.
 */
package app.lornerio;

import android.util.Log;

import seekbar.RangeSeekbarFinalValueListener;

import com.dalnenex.magicvideostatus.AppContent.dashboard.AudioListActivity;

class SeekbarFinalValueListener implements RangeSeekbarFinalValueListener {
    final LorneRioFragment dialog;

    SeekbarFinalValueListener(LorneRioFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void finalValue(Number minValue, Number maxValue) {
        Log.d("CHANGE: ", "finalValue" + minValue + " " + maxValue);
        dialog.minText.setText(dialog.formatTime(minValue.intValue()));
        dialog.maxText.setText(dialog.formatTime(maxValue.intValue()));
        if (dialog.getActivity() instanceof AudioListActivity) {
            ((AudioListActivity) dialog.getActivity()).seekPlayer(minValue.intValue());
        }
    }
}
