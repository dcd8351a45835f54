/*
 * Sets the text field's opacity from the alpha seek bar while it is dragged.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.widget.SeekBar;

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final AddTextActivity activity;
    AlphaSeekBarListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast makes this a float division, so 128 gives about 0.5. Integer division would
        // give 0 for every value below 255.
        activity.editText.setAlpha((float)progress/255);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
