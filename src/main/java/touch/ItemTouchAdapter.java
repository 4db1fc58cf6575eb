package touch;

/**
 * Adapter whose items can be reordered by dragging; see DragSortCallback.
 */
public interface ItemTouchAdapter {

    /** Moves the item at fromPosition to toPosition. */
    void onItemMove(int fromPosition, int toPosition);

    /** Dragging is possible only while this is true. */
    boolean isEditMode();
}
