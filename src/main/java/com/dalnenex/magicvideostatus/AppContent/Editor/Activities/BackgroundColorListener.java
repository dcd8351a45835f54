/*
 * Paints the text field's background with the color the user taps in a palette list.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.view.View;
import android.widget.AdapterView;

class BackgroundColorListener implements AdapterView.OnItemClickListener{
    final AddTextActivity activity;
    BackgroundColorListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the same textColors array that the text-color picker uses.
        activity.editText.setBackgroundColor(activity.textColors[position]);
    }
}
