/*
 * Connects an ItemTouchHelper to an ItemTouchAdapter. Edit mode is read from the adapter on each
 * gesture and decides both whether a long press starts a drag and which directions are allowed.
 * Each move is handed straight to onItemMove.
 */
package touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the user long-press and drag the items of an ItemTouchAdapter into a new order while the
 * adapter is in edit mode. Swiping is off.
 */
public class DragSortCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public DragSortCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!adapter.isEditMode()) {
            // Zero flags forbid any drag outside edit mode, including one begun through
            // ItemTouchHelper.startDrag.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grid items may also move sideways, while other layouts only allow up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true reports the move as done, so the adapter must have moved its data and
        // notified by then.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return adapter.isEditMode();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
