/*
 * Switches the text editor to its background panel when that tab is tapped, after resetTabs runs.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.view.View;

class BackgroundTabListener implements View.OnClickListener{
    final AddTextActivity activity;
    BackgroundTabListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        AddTextActivity.resetTabs(activity);
        // Only a GONE panel is shown, and the other three are hidden with it. Tapping the tab
        // again leaves the panel visible.
        if(activity.backgroundPanel.getVisibility()==View.GONE){
            activity.backgroundPanel.setVisibility(View.VISIBLE);
            activity.imagePanel.setVisibility(View.GONE);
            activity.canvasPanel.setVisibility(View.GONE);
            activity.stylePanel.setVisibility(View.GONE);
        }
    }
}
