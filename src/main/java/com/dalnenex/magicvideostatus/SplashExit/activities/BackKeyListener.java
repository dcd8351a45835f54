/*
 * Dialog key listener that swallows the back key (4, KeyEvent.KEYCODE_BACK) by returning true; any
 * other key returns false and gets normal dialog handling.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ExitActivity exitActivity;

    BackKeyListener(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == 4;
    }
}
