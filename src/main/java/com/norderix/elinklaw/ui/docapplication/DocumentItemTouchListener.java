/*
 * Handles touches on document rows. Every event is first forwarded to the row's parent, and the
 * listener never consumes a touch itself. A press schedules a SealMinusRepeatTask after 1000 ms on
 * a Handler that is created when first needed. The static accessors let that task read and update
 * the origin coordinates and the handler. The adapter's layout-done flag is cleared while a press
 * is in progress and set again on cancel, up or any other action.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.norderix.elinklaw.util.StringUtils;

class DocumentItemTouchListener implements View.OnTouchListener {

	final ActivityDocumentApplication.DocumentListAdapter adapter;

	DocumentItemTouchListener(
			ActivityDocumentApplication.DocumentListAdapter documentListAdapter) {
		adapter = documentListAdapter;
	}

	private int originX, originY;
	private Handler touchHandler;
	private Runnable longPressRunnable;

	// Package access for the repeat tasks
	static int getOriginX(DocumentItemTouchListener listener) {
		return listener.originX;
	}

	static void setOriginX(DocumentItemTouchListener listener, int x) {
		listener.originX = x;
	}

	static int getOriginY(DocumentItemTouchListener listener) {
		return listener.originY;
	}

	static void setOriginY(DocumentItemTouchListener listener, int y) {
		listener.originY = y;
	}

	static Handler getTouchHandler(DocumentItemTouchListener listener) {
		return listener.touchHandler;
	}

	static void setTouchHandler(DocumentItemTouchListener listener, Handler handler) {
		listener.touchHandler = handler;
	}

	static void setLongPressRunnable(DocumentItemTouchListener listener, Runnable runnable) {
		listener.longPressRunnable = runnable;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		((View) v.getParent()).onTouchEvent(event);
		// Touches are ignored when there is no case id, or when the row's document has no id. The
		// view tag must be the row's Integer index into the document list.
		if (StringUtils.isEmpty(ActivityDocumentApplication
				.getCaseId(adapter.activity))
				|| StringUtils
						.isEmpty(ActivityDocumentApplication
								.getDocumentList(adapter.activity)
								.get((Integer) v.getTag()).getDoDocId())) {
			return false;
		}
		ActivityDocumentApplication.DocumentListAdapter.setLayoutDone(adapter, false);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// 開始計時
			if (longPressRunnable == null) {
				// The task is created once and reused, so it keeps the view from the first press.
				longPressRunnable = new SealMinusRepeatTask(this, v); 
			}
			if (touchHandler == null) {
				touchHandler = new Handler();
			} else {
				// Removing before reposting keeps at most one pending long press or repeat run per
				// listener.
				touchHandler.removeCallbacks(longPressRunnable);
			}
			touchHandler.postDelayed(longPressRunnable, 1000);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		// ACTION_UP also falls through to here, which marks the layout as done again.
		default: {
			ActivityDocumentApplication.DocumentListAdapter.setLayoutDone(adapter, true);
		}
		}
		// Returning false lets the view keep handling the touch normally.
		return false;
	}

}
