/*
 * Spinner listener that replaces the shown images with those of the chosen folder; spinner
 * positions must match the order of activity.folders.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;
import android.widget.AdapterView;

class SelectImageItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SelectImageActivity activity;

    SelectImageItemSelectedListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedIndex, long id) {
        activity.images = activity.folders.get(selectedIndex).getImages();
        activity.imageAdapter.setFolders(activity.images);
    }

    /**
     * With nothing selected, the current images stay.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
