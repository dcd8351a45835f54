/*
 * Handles YES in the delete confirmation by deleting the file at the stored position if it exists,
 * dropping its path from the adapter and refreshing the list. It shows the activity's empty view
 * once no paths remain.
 */
package app.media;

import android.content.DialogInterface;
import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.DownloadedVideoActivity;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DownloadedDeleteListener deleteListener;


    ConfirmDeleteListener(final DownloadedDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        File deleteFile = new File(deleteListener.adapter.filePaths.get(deleteListener.position));

        if (deleteFile.exists()) {

            deleteFile.delete();
        }

        // The path is removed even when the file was already missing, so the list still loses the
        // entry.
        deleteListener.adapter.filePaths.remove(deleteListener.position);

        deleteListener.adapter.notifyDataSetChanged();

        if (deleteListener.adapter.filePaths.size() == 0) {
            DownloadedVideoActivity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
