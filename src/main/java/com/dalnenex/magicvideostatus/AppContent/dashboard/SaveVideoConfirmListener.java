package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to onConfirmGoBack, passing along the clicked view.
 */
class SaveVideoConfirmListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    SaveVideoConfirmListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmGoBack(view);
    }
}
