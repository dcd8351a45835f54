package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

/**
 * Forwards a click to onCancelGoBack, passing along the clicked view.
 */
class SaveVideoCancelListener implements android.view.View.OnClickListener {

    final SaveVideoActivity activity;

    SaveVideoCancelListener(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onCancelGoBack(view);
    }
}
