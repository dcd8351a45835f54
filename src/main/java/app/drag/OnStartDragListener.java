package app.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the user starts dragging a row, so the host can hand it to its ItemTouchHelper.
 */
public interface OnStartDragListener {

    /**
     * Receives the row the drag started on; the host starts the drag itself.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
