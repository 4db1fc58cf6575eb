/*
 * Wraps a ListView in a frame and shows its adapter's rows with section headers. The adapter is
 * wrapped so that each row is a Row holding the item view, plus the section header when the row's
 * header id differs from that of the previous position. Every scroll of the list runs
 * updateStickyHeader. It asks the adapter for the header of the top adapter position and adds it
 * as a second child of the frame, drawn over the list. A change in the adapter's data drops that
 * pinned view, so the next scroll builds it again.
 */
package com.norderix.elinklaw.view.widget.listview.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 悬停分组列表: a ListView whose rows carry their section header, with the header of the section
 * at the top kept pinned above the list while it scrolls.
 */
public class StickyListHeadersListView extends FrameLayout {

	private final ListView list;
	private StickyHeaderAdapter adapter;
	private AdapterWrapper wrapper;
	/**
	 * The caller's listener. The list's only scroll listener slot holds the internal one, which
	 * moves the pinned header and then calls this. Setting a listener directly on getWrappedList()
	 * would replace the internal one, and the header would stop following the scroll.
	 */
	private AbsListView.OnScrollListener onScrollListener;

	/**
	 * The pinned header view, with the header id and adapter position it was last bound for.
	 * clearStickyHeader resets all three together, which forces a fresh bind on the next scroll.
	 */
	private View stickyHeader;
	private long stickyHeaderId = Long.MIN_VALUE;
	private int stickyPosition = -1;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		list = new ListView(context);
		list.setId(android.R.id.list);
		// The list is added first, so a pinned header added later is drawn above it.
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updateStickyHeader(firstVisibleItem);
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	public ListView getWrappedList() {
		return list;
	}

	public void setAdapter(StickyHeaderAdapter adapter) {
		// The old wrapper is unregistered from its adapter first, so that adapter's data changes
		// no longer clear the header or reach the list.
		if (wrapper != null) {
			wrapper.release();
		}
		this.adapter = adapter;
		// The pinned view was made by the old adapter, so it is removed before the new adapter is
		// set.
		clearStickyHeader();
		if (adapter == null) {
			wrapper = null;
			list.setAdapter(null);
		} else {
			wrapper = new AdapterWrapper(adapter);
			list.setAdapter(wrapper);
		}
	}

	public StickyHeaderAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		list.setOnItemLongClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	public void addHeaderView(View view) {
		list.addHeaderView(view);
	}

	public void addFooterView(View view) {
		list.addFooterView(view);
	}

	public boolean removeFooterView(View view) {
		return list.removeFooterView(view);
	}

	public int getHeaderViewsCount() {
		return list.getHeaderViewsCount();
	}

	public int getFooterViewsCount() {
		return list.getFooterViewsCount();
	}

	public void setSelection(int position) {
		list.setSelection(position);
	}

	public void setDivider(Drawable divider) {
		list.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		list.setDividerHeight(height);
	}

	public void setEmptyView(View view) {
		list.setEmptyView(view);
	}

	public View getEmptyView() {
		return list.getEmptyView();
	}

	public int getFirstVisiblePosition() {
		return list.getFirstVisiblePosition();
	}

	public int getLastVisiblePosition() {
		return list.getLastVisiblePosition();
	}

	public int getCount() {
		return list.getCount();
	}

	public void smoothScrollToPosition(int position) {
		list.smoothScrollToPosition(position);
	}

	/**
	 * The pinned view is removed from the frame rather than hidden, so the next scroll asks the
	 * adapter for a new one with null as the view to reuse.
	 */
	private void clearStickyHeader() {
		if (stickyHeader != null) {
			removeView(stickyHeader);
		}
		stickyHeader = null;
		stickyHeaderId = Long.MIN_VALUE;
		stickyPosition = -1;
	}

	/**
	 * Pins the header of the section at the top of the list, and pushes it up while the next
	 * section's header scrolls under it.
	 */
	private void updateStickyHeader(int firstVisibleItem) {
		// List header views come before the adapter rows, so they are subtracted. For example,
		// with one header view, firstVisibleItem 3 is adapter position 2.
		int position = firstVisibleItem - list.getHeaderViewsCount();
		// Nothing is pinned in these cases: a list header or footer is at the top, no rows are
		// laid out, or position 0 starts at or below the top padding, since that row then shows
		// its own header in full.
		if (adapter == null || position < 0 || position >= adapter.getCount() || list.getChildCount() == 0
				|| (position == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop())) {
			if (stickyHeader != null) {
				stickyHeader.setVisibility(View.GONE);
			}
			return;
		}
		long headerId = adapter.getHeaderId(position);
		// The header is bound again whenever the top position changes, not only the section, so
		// the pinned view always matches the top row's position.
		if (stickyHeader == null || headerId != stickyHeaderId || position != stickyPosition) {
			// The current pinned view is offered for reuse; the adapter may fill it in and return
			// it, or return a new view.
			View header = adapter.getHeaderView(position, stickyHeader, this);
			// Only a different view is swapped into the frame; a reused one is already there with
			// its layout params.
			if (header != stickyHeader) {
				if (stickyHeader != null) {
					removeView(stickyHeader);
				}
				stickyHeader = header;
				addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			stickyHeaderId = headerId;
			stickyPosition = position;
		}
		stickyHeader.setVisibility(View.VISIBLE);
		// The height is 0 until the pinned view has been laid out once, and then no push is
		// applied.
		int headerHeight = stickyHeader.getHeight();
		float offset = 0;
		int next = position + 1;
		// The push applies only when the next row starts another section and so carries its own
		// header. Child 1 is that row, since child 0 is the row at position.
		if (next < adapter.getCount() && adapter.getHeaderId(next) != headerId && list.getChildCount() > 1) {
			int nextTop = list.getChildAt(1).getTop();
			if (headerHeight > 0 && nextTop < headerHeight) {
				// A negative offset moves the header up by the overlap. For example, a header
				// height of 60 and a next row top of 40 give -20, and a top of 0 pushes the header
				// fully off at -60.
				offset = nextTop - headerHeight;
			}
		}
		// The offset goes back to 0 when the next row is far enough down, so an earlier push does
		// not stay.
		stickyHeader.setTranslationY(offset);
	}

	/**
	 * Puts each section's header above the first row of the section.
	 */
	private class AdapterWrapper extends BaseAdapter {
		private final StickyHeaderAdapter inner;
		/**
		 * Either notification discards the pinned header, because its header id and position may
		 * no longer match the data. It then passes the notification on to the list.
		 */
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				clearStickyHeader();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				clearStickyHeader();
				notifyDataSetInvalidated();
			}
		};

		/**
		 * The observer stays registered for the wrapper's lifetime; release undoes it when
		 * setAdapter replaces this wrapper.
		 */
		AdapterWrapper(StickyHeaderAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(observer);
		}

		void release() {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		/**
		 * The inner adapter's view types are kept. The list therefore recycles a Row only for a
		 * position of the same type, and the item inside it can go back to the inner adapter as
		 * its view to reuse.
		 */
		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only Rows are returned from here, so any recycled view is a Row; a new one is made
			// when the list has none to give.
			Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
			// The inner adapter gets the row's previous item as its view to reuse and the row as
			// parent.
			View item = inner.getView(position, row.item, row);
			row.setItem(item);
			// A position starts a section when it is the first one or its header id differs from
			// the one before. For example, ids 1, 1, 2 give headers at positions 0 and 2.
			boolean first = position == 0 || inner.getHeaderId(position) != inner.getHeaderId(position - 1);
			// Passing null hides the row's header but keeps it, so a later section-starting row
			// can reuse it.
			row.setHeader(first ? inner.getHeaderView(position, row.header, row) : null);
			return row;
		}
	}

	/**
	 * One list row: the optional section header over the adapter's item view. The item is the
	 * row's first child and the header the second (callers read a row's item as child 0); the
	 * header is laid out above the item.
	 */
	private static class Row extends ViewGroup {
		/**
		 * Both fields mirror the children set through setItem and setHeader. onMeasure and
		 * onLayout stack them, header first.
		 */
		View header;
		View item;

		Row(Context context) {
			super(context);
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}

		void setItem(View view) {
			if (view != item) {
				if (item != null) {
					removeView(item);
				}
				item = view;
				if (view != null) {
					// A view can have only one parent and addView refuses a view that already has
					// one, so the view is first taken from its current parent.
					detach(view);
					// Index 0 keeps the item first among the children even after a header was
					// added. The item keeps its own height when it has layout params, and
					// otherwise wraps its content.
					addView(view, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightOf(view)));
				}
			}
		}

		void setHeader(View view) {
			if (view != null && view != header) {
				if (header != null) {
					removeView(header);
				}
				header = view;
				detach(view);
				addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			if (header != null) {
				// A header that is already held is shown for a non-null view and set to GONE for
				// null; GONE children take no space in onMeasure or onLayout.
				header.setVisibility(view == null ? View.GONE : View.VISIBLE);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The row takes the full width it is offered and forces it on both children; the
			// height offered by the list is not consulted.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int height = 0;
			for (View v : new View[] {header, item}) {
				if (v == null || v.getVisibility() == View.GONE) {
					continue;
				}
				int h = v.getLayoutParams().height;
				// A fixed height is forced exactly. WRAP_CONTENT and MATCH_PARENT are both
				// measured unbounded, so the child takes its content height.
				v.measure(childWidth, h >= 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				// The row's height is the sum of its shown children; for example, a 40px header
				// over a 100px item gives 140.
				height += v.getMeasuredHeight();
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int top = 0;
			for (View v : new View[] {header, item}) {
				if (v == null || v.getVisibility() == View.GONE) {
					continue;
				}
				// Children stack from the top at full width, header above item, each at its
				// measured height.
				v.layout(0, top, r - l, top + v.getMeasuredHeight());
				top += v.getMeasuredHeight();
			}
		}

		private static int heightOf(View view) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			return lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
		}

		private static void detach(View view) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}
}
