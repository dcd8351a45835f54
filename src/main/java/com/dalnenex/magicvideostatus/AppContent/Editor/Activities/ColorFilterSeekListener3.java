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
        activity.backgroundImage.setColorFilter(ColorMatrixUtils.createColorFilter(activity.firstSeekBar.getProgress(), activity.secondSeekBar.getProgress(), activity.thirdSeekBar.getProgress(), activity.fourthSeekBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}
