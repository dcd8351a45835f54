/*
 * Opens a YES/NO confirmation when a downloaded video's delete button is tapped. YES goes to
 * ConfirmDeleteListener and NO to CancelDialogListener, and both read the adapter and position
 * from this object.
 */
package app.media;

import android.app.AlertDialog;
import android.view.View;

class DownloadedDeleteListener implements View.OnClickListener {

    final DownloadedVideoAdapter adapter;
    final int position;


    DownloadedDeleteListener(final DownloadedVideoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(final View v) {



        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("Are you sure you want delete this?");


        builder.setPositiveButton("YES", new ConfirmDeleteListener(this));

        builder.setNegativeButton("NO", new CancelDialogListener(this));
        builder.show();
    }

}
