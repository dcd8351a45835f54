/*
 * Opens the tapped video through GridAdapter.openVideo, but only while DownloadedVideoActivity's
 * static viewMode is 1; in any other mode the tap does nothing.
 */
package app.media;

import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.DownloadedVideoActivity;

class VideoListClickListener implements View.OnClickListener {

    final GridAdapter adapter;
    final int position;


    VideoListClickListener(final GridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(final View v) {
        if (DownloadedVideoActivity.viewMode == 1) {
            adapter.openVideo(position, v);

        }
    }
}
