/*
 * Turns the typed text into a bitmap for the image editor. The alpha and the rendered text are
 * stored in EditorState, the form is reset, and the screen closes with RESULT_OK, which
 * ImageEditingActivity reads for request 111.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.EditorState;

class ConfirmTextListener implements View.OnClickListener{
    final AddTextActivity activity;
    ConfirmTextListener(AddTextActivity activity){
        this.activity=activity;
    }
    @SuppressLint("Range")
    @Override
    public void onClick(View v) {
        // Empty text shows an error on the field and keeps the screen open.
        if(activity.editText.length()!=0){
            AddTextActivity.textConfirmed =true;
            // Read before the bar is reset to 255 below, or the chosen alpha would be lost.
            EditorState.alpha = activity.alphaSeekBar.getProgress();
            // Hiding the cursor first keeps it out of the captured bitmap.
            activity.editText.setCursorVisible(false);
            // Captured before setText clears the field, so the bitmap holds the typed text and its
            // current styling.
            EditorState.bitmap= AddTextActivity.captureText(activity.editText);
            activity.editText.setText("");
            activity.editText.clearFocus();
            activity.editText.setAlpha(255);
            activity.alphaSeekBar.setProgress(255);
            activity.editText.setBackgroundColor(Color.TRANSPARENT);
            activity.editText.setTextColor(Color.BLACK);
            activity.editText.setHintTextColor(Color.BLACK);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else{
            activity.editText.setError("Please Enter Something !!");
        }
    }
}
