package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.widget.SeekBar;

import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.ColorMatrixUtils;

/**
 * Same body as the other three listeners; kept in step so every bar gives the same result.
 */
class ColorFilterSeekListener4 implements SeekBar.OnSeekBarChangeListener {
    final ImageEditingActivity activity;

    ColorFilterSeekListener4(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int value, boolean dragged) {
        // Reads every bar instead of value, so the last-moved bar cannot override the rest.
        activity.backgroundImage.setColorFilter(ColorMatrixUtils.createColorFilter(activity.seek1.getProgress(), activity.seek2.getProgress(), activity.seek3.getProgress(), activity.seek4.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}
