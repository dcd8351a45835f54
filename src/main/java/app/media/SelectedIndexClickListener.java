package app.media;

import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;

/**
 * Selects an image at the position captured when the row was bound.
 */
class SelectedIndexClickListener implements View.OnClickListener {

    final SelectedImageAdapter adapter;
    final int position;


    SelectedIndexClickListener(final SelectedImageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        ((VideoCreatingActivity) adapter.context).selectImageAt(position);
    }
}
