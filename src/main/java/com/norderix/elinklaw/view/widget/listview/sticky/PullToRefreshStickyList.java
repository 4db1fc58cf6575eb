/*
 * Wraps a StickyListHeadersListView in the pull-to-refresh base and tells it when a pull may
 * start. Both checks look at the inner ListView: a missing or empty adapter, or no laid-out rows,
 * allows a pull either way; otherwise the list must be scrolled fully to its top or bottom edge.
 */
package com.norderix.elinklaw.view.widget.listview.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a StickyListHeadersListView; a pull starts at the first or the last row
 * of the wrapped list.
 */
public class PullToRefreshStickyList extends PullToRefreshBase<StickyListHeadersListView> {

	public PullToRefreshStickyList(Context context) {
		super(context);
	}

	public PullToRefreshStickyList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshStickyList(Context context, Mode mode) {
		super(context);
		setMode(mode);
	}

	@Override
	protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
		StickyListHeadersListView view = new StickyListHeadersListView(context, attrs);
		// Gives the inner list an id generated at runtime.
		view.setId(View.generateViewId());
		return view;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView().getWrappedList();
		ListAdapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// Ready only when the first row is visible and its top has not moved above the top
		// padding.
		return list.getFirstVisiblePosition() <= 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView().getWrappedList();
		ListAdapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// If the last adapter row is not yet visible, the list can still scroll down.
		if (list.getLastVisiblePosition() < list.getCount() - 1) {
			return false;
		}
		View lastChild = list.getChildAt(list.getChildCount() - 1);
		// The last child's bottom must lie within the list's height minus the bottom padding.
		return lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
