/*
 * Switches the text editor to its style panel when this tab is tapped, after resetTabs runs.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.view.View;

class StickerTabListener implements View.OnClickListener{
    final AddTextActivity activity;
    StickerTabListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        AddTextActivity.resetTabs(activity);
        // Acts only when the style panel is GONE. The background, image and canvas panels are then
        // hidden.
        if(activity.stylePanel.getVisibility()==View.GONE){
            activity.stylePanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.imagePanel.setVisibility(View.GONE);
            activity.canvasPanel.setVisibility(View.GONE);
        }
    }
}
