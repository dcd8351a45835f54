/*
 * Applies the tapped font from the app's assets to the text field and records which one was
 * chosen.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

class FontPickerListener implements AdapterView.OnItemClickListener{

    final AddTextActivity activity;
    FontPickerListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The typeface is loaded anew from fontPaths on every tap, and position must fall within
        // that array.
        activity.editText.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                AddTextActivity.fontPaths[position]));
        activity.fontSelected=true;
        activity.fontIndex=position;
    }
}
