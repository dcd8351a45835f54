/*
 * Switches the text editor to its image panel, with the image list shown, after resetTabs runs.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.view.View;

class ImageTabListener implements View.OnClickListener{
    final AddTextActivity activity;
    ImageTabListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        AddTextActivity.resetTabs(activity);
        // Acts only when the image panel is GONE. The list ends up VISIBLE, and the background,
        // canvas and style panels are hidden.
        if(activity.imagePanel.getVisibility()==View.GONE){
            activity.imageList.setVisibility(View.GONE);
            activity.imageList.setVisibility(View.VISIBLE);
            activity.imagePanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.canvasPanel.setVisibility(View.GONE);
            activity.stylePanel.setVisibility(View.GONE);
        }
    }
}
