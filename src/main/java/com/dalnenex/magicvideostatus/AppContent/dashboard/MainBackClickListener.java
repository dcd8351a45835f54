/*
 * Sends a click on to MainActivity.onBackPressed, the same path the system back button takes.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class MainBackClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
