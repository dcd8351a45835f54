/*
 * Click handler that calls SelectImageActivity.confirmSelection for each tap on its view, whatever
 * view is passed.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SelectImageNextClickListener implements View.OnClickListener {
    final SelectImageActivity activity;

    SelectImageNextClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmSelection();
    }
}
