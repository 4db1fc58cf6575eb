/*
 * Gives DragSortListView a floating image of the row being dragged. createFloatView snapshots the
 * visible row into a bitmap shown in a reused ImageView, and destroyFloatView recycles that
 * bitmap, so the two calls must alternate.
 */
package com.norderix.elinklaw.view.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norderix.elinklaw.view.widget.drag.DragSortListView;

public class ListFloatViewManager implements DragSortListView.FloatViewManager{
	private ListView listView;
	private Bitmap dragBitmap;
	private ImageView floatImage;
	private int backgroundColor = Color.BLACK;
	public ListFloatViewManager(ListView lv) {
		this.listView = lv;
	}
	
	@Override
	public void destroyFloatView(View floatView) {
		((ImageView)floatView).setImageDrawable(null);
		dragBitmap.recycle();
		dragBitmap = null;
	}

	@Override
	public View createFloatView(int position) {
		int firstVisPos = listView.getFirstVisiblePosition();
		// position counts data items only, so headers and scrolled-off rows are offset out. For
		// example, position 5 with 1 header and first visible 3 gives child index 3. A row that is
		// not on screen gives null.
		View v = listView.getChildAt(position + listView.getHeaderViewsCount() - firstVisPos);
		if(v == null) {
			return null;
		}
		v.setPressed(false);
		
		// The cache is copied before it is disabled, because disabling it frees the cached bitmap.
		v.setDrawingCacheEnabled(true);
		dragBitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		if (floatImage == null)
			floatImage = new ImageView(listView.getContext());
		floatImage.setBackgroundColor(backgroundColor);
		floatImage.setPadding(0, 0, 0, 0);
		floatImage.setImageBitmap(dragBitmap);
		floatImage.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v.getHeight()));
		return floatImage;
	}

	@Override
	public void dragFloatView(View floatView, Point location, Point touch) {		
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}
