package app.drag;

/**
 * An adapter whose rows can be moved by dragging.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Moves a row between adapter positions and returns whether it moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
