package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose items can be moved: a long press picks an item up, it follows the finger, and
 * releasing it over another cell reports the move to the change listener. The listener reorders
 * the data and refreshes the adapter; the grid itself changes no data.
 */
public class DragGridView extends GridView {

	/**
	 * Told the old and new position of a moved item.
	 */
	public interface OnChanageListener {
		public void onChange(int from, int to);
	}

	/**
	 * The same callback under the name some callers use.
	 */
	public interface ItemMoveListener extends OnChanageListener {
	}

	private OnChanageListener onChangeListener;
	/**
	 * Position of the item being dragged, or INVALID_POSITION when none is.
	 */
	private int dragPosition = AdapterView.INVALID_POSITION;
	private View dragView;
	private float downX;
	private float downY;

	public DragGridView(Context context) {
		super(context);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragPosition = position;
				dragView = view;
				view.setAlpha(0.6f);
				view.setScaleX(1.1f);
				view.setScaleY(1.1f);
				return true;
			}
		});
	}

	public void setOnChangeListener(OnChanageListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		}
		return dragView != null || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
				downY = ev.getY();
			}
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				dragView.setTranslationX(ev.getX() - downX);
				dragView.setTranslationY(ev.getY() - downY);
				break;
			case MotionEvent.ACTION_UP:
				int target = pointToPosition((int) ev.getX(), (int) ev.getY());
				int from = dragPosition;
				endDrag();
				if (target != AdapterView.INVALID_POSITION && target != from && onChangeListener != null) {
					onChangeListener.onChange(from, target);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
		}
		return true;
	}

	private void endDrag() {
		if (dragView != null) {
			dragView.setTranslationX(0);
			dragView.setTranslationY(0);
			dragView.setAlpha(1f);
			dragView.setScaleX(1f);
			dragView.setScaleY(1f);
		}
		dragView = null;
		dragPosition = AdapterView.INVALID_POSITION;
	}
}
