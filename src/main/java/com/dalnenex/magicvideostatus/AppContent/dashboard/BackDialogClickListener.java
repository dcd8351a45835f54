/*
 * Forwards every click on the view it is attached to into the activity's onContinueClicked,
 * passing the clicked view along.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class BackDialogClickListener implements View.OnClickListener {
    final VideoCreatingActivity activity;

    BackDialogClickListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onContinueClicked(view);
    }
}
