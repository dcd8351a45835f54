package app.media;

import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;

/**
 * Selects an image found by its path at click time, so the slot stays right after drags.
 */
class SelectedIndexClickListener implements View.OnClickListener {

    final SelectedImageAdapter adapter;
    final String path;


    SelectedIndexClickListener(final SelectedImageAdapter adapter, final String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        ((VideoCreatingActivity) adapter.context).selectImageAt(adapter.items.indexOf(path));
    }
}
