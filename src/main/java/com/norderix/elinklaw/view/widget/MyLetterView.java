/*
 * Divides its height into one equal cell per entry of LETTERS and draws each letter centred in its
 * cell, with the chosen one in the highlight colour. dispatchTouchEvent maps the finger's y to a
 * cell index and stores it in choose. Only when that index changes does it notify the listener,
 * update the overlay and redraw. Lifting or cancelling clears choose and hides the overlay. Every
 * touch event is consumed there, without reaching onTouchEvent or any touch listener.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条: the letters A to Z and #, top to bottom. Touching or dragging over a letter reports
 * it to the listener and shows it in the overlay text view.
 */
public class MyLetterView extends View {

	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	/**
	 * Implement onTouchingLetterChanged, or its other name onLetterChanged.
	 */
	public interface OnLetterChangedListener {
		/**
		 * Through these defaults a listener can override either name: the bar calls
		 * onTouchingLetterChanged, which forwards to onLetterChanged unless it is overridden.
		 */
		default void onTouchingLetterChanged(String s) {
			onLetterChanged(s);
		}

		default void onLetterChanged(String s) {
		}
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterChangedListener listener;
	private TextView textView;
	/**
	 * Index into LETTERS of the touched letter, or -1 while no finger is down.
	 */
	private int choose = -1;

	public MyLetterView(Context context) {
		super(context);
		init();
	}

	public MyLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * The view that shows the touched letter large while the finger is down.
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		float cell = (float) height / LETTERS.length;
		// The text fits the smaller of 80% of a cell's height and 80% of the bar's width, so the
		// letters stay inside a narrow bar.
		paint.setTextSize(Math.min(cell * 0.8f, width * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// ascent is negative, so subtracting half of descent + ascent puts the middle of the
			// glyphs on the cell centre rather than the baseline.
			float y = cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Truncating y / height × 27 gives the cell: with a height of 540, y = 55 maps to index 2,
		// "C". Indexes outside the array, from a finger dragged well beyond the bar, are ignored
		// below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			// Further events over the same cell do nothing, so the listener fires once for each
			// change of letter.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		return true;
	}
}
