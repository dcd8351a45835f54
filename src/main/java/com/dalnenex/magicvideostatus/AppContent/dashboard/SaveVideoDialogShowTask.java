/*
 * Runnable wrapper that calls SaveVideoActivity.hidePauseIcon wherever a Runnable is required.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

class SaveVideoDialogShowTask implements Runnable {
    final SaveVideoActivity activity;

    SaveVideoDialogShowTask(SaveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.hidePauseIcon();
    }
}
