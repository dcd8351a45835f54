/*
 * Negative button of the revert dialog: it dismisses the dialog and leaves the edits untouched.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final ImageEditingActivity activity;
    CancelDialogListener(ImageEditingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
