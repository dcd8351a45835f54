package app.media;

import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;

/**
 * Opens an image in the editor, found by its path at click time so the slot stays right after
 * drags.
 */
class SelectedEditClickListener implements View.OnClickListener {

    final SelectedImageAdapter adapter;
    final String path;


    SelectedEditClickListener(final SelectedImageAdapter adapter, final String path) {
        this.adapter = adapter;
        this.path = path;
    }

    /**
     * indexOf gives -1 if the path has left the list, and the first match if the path appears
     * twice. The context must be a VideoCreatingActivity.
     */
    @Override
    public void onClick(final View v) {
        ((VideoCreatingActivity) adapter.context).editImage(adapter.items.indexOf(path));
    }
}
