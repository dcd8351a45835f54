/*
 * Turns the editor text's shadow on or off and swaps the button icon to match, after resetTabs
 * runs.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.graphics.Color;
import android.view.View;

class ShadowToggleListener implements View.OnClickListener {
    final AddTextActivity activity;
    ShadowToggleListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        AddTextActivity.resetTabs(activity);
        // When shadowEnabled is true, a black shadow is applied and the flag is cleared. When it
        // is false, the shadow radius is set to zero and the flag is set.
        if(activity.shadowEnabled){
            activity.editText.setShadowLayer(3,-1,1, Color.BLACK);
            activity.shadowButton.setImageResource(2131230934);
            activity.shadowEnabled=false;
        }
        else{
            activity.shadowButton.setImageResource(2131230933);
            activity.editText.setShadowLayer(0,0,0,Color.WHITE);
            activity.shadowEnabled=true;
        }
    }
}
