package com.norderix.elinklaw.fragment.home.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows are wider than the list: a left part as wide as the list and a right part
 * (the delete action) of getRightViewWidth() pixels. Swiping a row to the left shows its right
 * part; a swipe back, a tap on another row or hiddenRight() hides it again.
 */
public class SwipeListView extends ListView {

	private final int rightViewWidth;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;
	private View touchedRow;
	private View shownRow;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rightViewWidth = (int) (90 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	/** Hides the right part of the row that shows it. */
	public void hiddenRight() {
		if (shownRow != null) {
			shownRow.scrollTo(0, 0);
			shownRow = null;
		}
	}

	/** After a row was deleted: no row keeps its right part shown, and the rows are redrawn. */
	public void refresh() {
		hiddenRight();
		invalidateViews();
	}

	/** Inside a scrolling view (no height given) every row is laid out, as MyListView does. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (shownRow != null && shownRow != touchedRow) {
				hiddenRight();
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			swiping = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			swiping = true;
		}
		if (!swiping || touchedRow == null) {
			return super.onTouchEvent(ev);
		}
		int start = touchedRow == shownRow ? rightViewWidth : 0;
		int x = Math.max(0, Math.min(rightViewWidth, start + (int) (downX - ev.getX())));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchedRow.scrollTo(x, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (x > rightViewWidth / 2) {
				touchedRow.scrollTo(rightViewWidth, 0);
				shownRow = touchedRow;
			} else {
				touchedRow.scrollTo(0, 0);
				if (shownRow == touchedRow) {
					shownRow = null;
				}
			}
			swiping = false;
			break;
		default:
			break;
		}
		return true;
	}

	private boolean isHorizontalSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}
}
