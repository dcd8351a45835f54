package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.widget.SeekBar;

import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.ColorMatrixUtils;

/**
 * Same body as the other three listeners; any bar change recomputes the full filter.
 */
class ColorFilterSeekListener3 implements SeekBar.OnSeekBarChangeListener {
    final ImageEditingActivity activity;

    ColorFilterSeekListener3(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int value, boolean dragged) {
        // All four progress values feed one filter; the value argument is unused.
        activity.backgroundImage.setColorFilter(ColorMatrixUtils.createColorFilter(activity.seek1.getProgress(), activity.seek2.getProgress(), activity.seek3.getProgress(), activity.seek4.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}
