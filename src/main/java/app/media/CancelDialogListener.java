/*
 * Handles the NO button of the delete confirmation by cancelling the dialog, leaving the file and
 * the list unchanged.
 */
package app.media;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final DownloadedDeleteListener deleteListener;


    CancelDialogListener(final DownloadedDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
