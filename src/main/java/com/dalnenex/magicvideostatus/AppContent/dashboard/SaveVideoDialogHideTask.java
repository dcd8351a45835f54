/*
 * Runnable wrapper that calls SaveVideoActivity.hidePlayIcon wherever a Runnable is required.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class SaveVideoDialogHideTask implements Runnable {

    final SaveVideoActivity activity;

    SaveVideoDialogHideTask(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.hidePlayIcon();
    }
}
