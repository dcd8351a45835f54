/*
 * Resets the editor from a dialog button: the background frame gets a new image view holding the
 * original bitmap, stickers are dropped from both the layer and the list, and the four seek bars
 * return to 10.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.content.DialogInterface;
import android.widget.ImageView;

import touch.ImageTouchBlocker;

/**
 * Confirming the dialog restores the editor to the original photo with no stickers and default
 * filter values.
 */
class ResetEditorClickListener implements DialogInterface.OnClickListener {
    final ImageEditingActivity activity;

    ResetEditorClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.backgroundFrame.removeAllViews();
        // A new ImageView starts without the color filter the seek bars applied to the old one.
        activity.backgroundImage = new ImageView(activity);
        activity.backgroundImage.setImageBitmap(activity.originalBitmap);
        activity.backgroundImage.setOnTouchListener(new ImageTouchBlocker());
        activity.backgroundFrame.addView(activity.backgroundImage);
        activity.stickerLayer.removeAllViews();
        activity.stickerViews.clear();
        activity.seek1.setProgress(10);
        activity.seek2.setProgress(10);
        activity.seek3.setProgress(10);
        activity.seek4.setProgress(10);
    }
}
