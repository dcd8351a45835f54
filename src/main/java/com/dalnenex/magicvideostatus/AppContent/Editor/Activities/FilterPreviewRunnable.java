package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Runs after the delay set by the filter list click and applies the chosen filter or restores the
 * original.
 */
class FilterPreviewRunnable implements Runnable {

    final FilterItemClickListener outer;

    FilterPreviewRunnable(FilterItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Each run follows the item selected when it runs, so queued previews agree with the last
        // tap; position 0 is the original. The flag that position 0 sets is cleared here.
        if (outer.activity.selectedIndex == 0) {
            outer.activity.backgroundImage.setImageBitmap(outer.activity.originalBitmap);
            outer.activity.shadowEnabled = false;
        } else {
            // Filter a mutable copy so the original bitmap stays untouched.
            outer.activity.workingBitmap = outer.activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            outer.activity.backgroundImage.setImageBitmap(
                    outer.activity.imageProcessor.apply(outer.activity.workingBitmap)
            );
        }
        // Hides the panel that the click made visible, in both branches.
        outer.activity.cardPanel.setVisibility(View.GONE);
    }
}
