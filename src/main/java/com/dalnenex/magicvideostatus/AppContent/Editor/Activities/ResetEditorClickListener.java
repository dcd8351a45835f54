package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.dalnenex.magicvideostatus.AppContent.Editor.Utilities.EditorState;

import touch.ImageTouchBlocker;

/**
 * Confirming the dialog restores the editor to EditorState.bitmap with no stickers and default
 * filter values.
 */
class ResetEditorClickListener implements DialogInterface.OnClickListener {
    final ImageEditingActivity activity;

    ResetEditorClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new ImageView replaces the old one, so the filter left on the old view is dropped with
        // it.
        activity.backgroundFrame.removeAllViews();
        activity.backgroundImage = new ImageView(activity);
        activity.backgroundImage.setImageBitmap(EditorState.bitmap);
        activity.backgroundImage.setOnTouchListener(new ImageTouchBlocker());
        activity.backgroundFrame.addView(activity.backgroundImage);
        activity.stickerLayer.removeAllViews();
        activity.stickers.clear();
        // Each setProgress that changes a value fires its bar's listener and reapplies the filter
        // to the new image view.
        activity.firstSeekBar.setProgress(10);
        activity.secondSeekBar.setProgress(10);
        activity.thirdSeekBar.setProgress(10);
        activity.fourthSeekBar.setProgress(10);
    }
}
