/*
 * Starts a drag of the long-pressed image row by handing its holder to the adapter's
 * dragStartListener.
 */
package app.media;

import android.view.View;

class SelectedImageLongClickListener implements View.OnLongClickListener {

    final SelectedImageAdapter adapter;
    final SelectedImageAdapter.SelectedImageViewHolder holder;


    SelectedImageLongClickListener(final SelectedImageAdapter adapter, final SelectedImageAdapter.SelectedImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Start a drag when the thumbnail is long-pressed
        adapter.dragStartListener.onStartDrag(holder);
        // Returning false leaves the long press unconsumed, so other handlers can still react to
        // it.
        return false;
    }
}
