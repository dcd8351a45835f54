/*
 * Passes the tapped grid position to SelectImageActivity.onImageSelected. Under any other host
 * context the instanceof check makes the tap do nothing, so the cast cannot fail.
 */
package app.media;

import android.view.View;

import com.dalnenex.magicvideostatus.AppContent.dashboard.SelectImageActivity;

class FolderClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;


    FolderClickListener(final ImageGridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.context instanceof SelectImageActivity) {
            ((SelectImageActivity) adapter.context).onImageSelected(position);
        }


    }
}
