/*
 * Closes SaveVideoActivity's ad loading dialog if it is still showing and clears interstitialAd,
 * so an ad that loads later is not shown.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class AdDialogDismissTask implements Runnable {

    final SaveVideoActivity activity;

    AdDialogDismissTask(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        if (activity.adProgressDialog.isShowing()) {
            activity.adProgressDialog.dismiss();
            activity.interstitialAd = null;
        }
    }
}
