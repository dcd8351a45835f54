/*
 * Click handler that sends every tap on its view to SaveVideoActivity.shareToWhatsapp, whatever
 * view was clicked.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.view.View;

class SaveVideoWhatsappClickListener implements View.OnClickListener {
    final SaveVideoActivity activity;

    SaveVideoWhatsappClickListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWhatsapp();
    }
}
