/*
 * Recolors the background image whenever a seek bar moves, combining four seek-bar positions into
 * one color filter.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.widget.SeekBar;

import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.ColorMatrixUtils;

class ColorFilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ImageEditingActivity activity;

    ColorFilterSeekListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int value, boolean dragged) {
        // Reads all four bars instead of the moved bar's value, so the filter reflects their
        // combined positions whichever bar changed.
        activity.backgroundImage.setColorFilter(ColorMatrixUtils.createColorFilter(activity.seek1.getProgress(), activity.seek2.getProgress(), activity.seek3.getProgress(), activity.seek4.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}
