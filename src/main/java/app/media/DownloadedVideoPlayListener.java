/*
 * Plays a downloaded video through the adapter's playVideo when its thumbnail is tapped, but only
 * while DownloadedVideoActivity.viewMode is 1; in any other mode the tap is ignored.
 */
package app.media;

import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.DownloadedVideoActivity;

class DownloadedVideoPlayListener implements View.OnClickListener {

    final DownloadedVideoAdapter adapter;
    final int position;


    DownloadedVideoPlayListener(final DownloadedVideoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(final View v) {
        if (DownloadedVideoActivity.viewMode == 1) {
            adapter.playVideo(position, v);
        }
    }
}
