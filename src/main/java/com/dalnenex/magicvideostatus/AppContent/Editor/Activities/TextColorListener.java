/*
 * Sets both the text color and the hint color of the text field to the tapped palette entry.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.view.View;
import android.widget.AdapterView;

class TextColorListener implements AdapterView.OnItemClickListener{
    final AddTextActivity activity;
    TextColorListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same textColors array as the background picker, so both lists index the same
        // colors.
        activity.editText.setTextColor(activity.textColors[position]);
        activity.editText.setHintTextColor(activity.textColors[position]);
    }
}
