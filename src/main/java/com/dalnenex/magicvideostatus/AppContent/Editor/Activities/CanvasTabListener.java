/*
 * Switches the text editor to its canvas panel when that tab is tapped, after resetTabs runs.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.view.View;

class CanvasTabListener implements View.OnClickListener{
    final AddTextActivity activity;
    CanvasTabListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        AddTextActivity.resetTabs(activity);
        // Acts only when the canvas panel is GONE. The panel is then shown, and the background,
        // image and style panels are hidden.
        if(activity.canvasPanel.getVisibility()==View.GONE){
            activity.canvasPanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.imagePanel.setVisibility(View.GONE);
            activity.stylePanel.setVisibility(View.GONE);
        }
    }
}
