/*
 * Removes a picked image through VideoCreatingActivity.removeImage, finding its index by path at
 * click time so the right entry is removed even after drags.
 */
package app.media;

import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;

class SelectedPathClickListener implements View.OnClickListener {

    final SelectedImageAdapter adapter;
    final String path;


    SelectedPathClickListener(final SelectedImageAdapter adapter, final String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        ((VideoCreatingActivity) adapter.context).removeImage(adapter.items.indexOf(path));
    }
}
