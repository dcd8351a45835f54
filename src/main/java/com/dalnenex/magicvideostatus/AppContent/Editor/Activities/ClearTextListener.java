/*
 * Discards the text being composed. It resets the field and alpha bar to their defaults, then
 * closes with RESULT_CANCELED.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final AddTextActivity activity;
    ClearTextListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.editText.setText("");
        activity.editText.clearFocus();
        activity.editText.setAlpha(255);
        activity.alphaSeekBar.setProgress(255);
        activity.editText.setBackgroundColor(Color.TRANSPARENT);
        activity.editText.setTextColor(Color.BLACK);
        // ImageEditingActivity builds a sticker only on RESULT_OK, so this result adds nothing to
        // the canvas.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
