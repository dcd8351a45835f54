package app.drag;

/**
 * A row that shows when it is picked up and put down by a drag.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when a drag picks the row up; onItemClear is called when the row is dropped.
     */
    void onItemSelected();

    void onItemClear();
}
