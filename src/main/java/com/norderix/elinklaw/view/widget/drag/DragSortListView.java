package com.norderix.elinklaw.view.widget.drag;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged; the view shown under the finger while dragging comes
 * from its FloatViewManager.
 */
public class DragSortListView extends ListView {

	/**
	 * Makes, moves and releases the floating view of the row being dragged.
	 */
	public interface FloatViewManager {
		/** The view floated for the row at position, or null for none. */
		View createFloatView(int position);

		/** Called on each move of the floating view. */
		void dragFloatView(View floatView, Point location, Point touch);

		/** Called when the drag ends and the floating view is no longer shown. */
		void destroyFloatView(View floatView);
	}

	private FloatViewManager floatViewManager;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatViewManager(FloatViewManager manager) {
		floatViewManager = manager;
	}

	public FloatViewManager getFloatViewManager() {
		return floatViewManager;
	}
}
