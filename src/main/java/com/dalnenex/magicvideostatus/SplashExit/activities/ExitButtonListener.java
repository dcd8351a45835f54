/*
 * Exit button handler: it dismisses the exit dialog first, then finishAffinity closes this
 * activity and those below it in the task with the same affinity.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.view.View;

class ExitButtonListener implements View.OnClickListener {
    final ExitActivity exitActivity;

    ExitButtonListener(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    public void onClick(View view) {
        this.exitActivity.exitDialog.dismiss();
        this.exitActivity.finishAffinity();
    }
}
