/*
 * Clears the current sticker selection on every touch of the canvas, returning false so the
 * touched view still receives and handles the event.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.view.MotionEvent;
import android.view.View;

class CanvasTouchListener implements View.OnTouchListener {
    final ImageEditingActivity activity;

    CanvasTouchListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageEditingActivity.editHelper.clearSelection();
        return false;
    }
}
