/*
 * Click handler that calls SelectImageActivity.clearTempFiles for each tap on its view, whatever
 * view is passed.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SelectImageBackClickListener implements View.OnClickListener {
    final SelectImageActivity activity;

    SelectImageBackClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearTempFiles();
    }
}
