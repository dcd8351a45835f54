package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.widget.SeekBar;

import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.ColorMatrixUtils;

/**
 * Same body as the other three listeners; each rebuilds the filter from all four bars.
 */
class ColorFilterSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    final ImageEditingActivity activity;

    ColorFilterSeekListener2(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int value, boolean dragged) {
        // Reads all four bars, not value, so the filter reflects the combined state.
        activity.backgroundImage.setColorFilter(ColorMatrixUtils.createColorFilter(activity.seek1.getProgress(), activity.seek2.getProgress(), activity.seek3.getProgress(), activity.seek4.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}
