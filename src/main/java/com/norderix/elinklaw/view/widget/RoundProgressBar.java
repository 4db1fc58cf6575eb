/*
 * Draws a progress ring sized to the smaller side of the view, centred in it: a light grey full
 * circle, a blue arc over it for the done share, and the percentage text in the centre.
 * setProgress may come from any thread; it stores the clamped value under the object lock and asks
 * for a redraw, and onDraw reads it back through the synchronized getter.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a grey ring with the done part drawn over it from the top, clockwise, and the
 * percentage in the middle. Progress runs from 0 to 100.
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Synchronized like setProgress, so onDraw reads a value written on another thread.
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Values outside 0 to 100 are clamped. May be called from any thread.
	 */
	public synchronized void setProgress(int progress) {
		// E.g. 130 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(MAX, progress));
		// postInvalidate rather than invalidate, because this setter may run off the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = Math.min(getWidth(), getHeight());
		if (size == 0) {
			return;
		}
		// For a 200 px side the stroke is 20 and the radius 80, so the ring's outer edge sits at
		// 90, inside the view.
		float stroke = size / 10f;
		float radius = size / 2f - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.parseColor("#3399ff"));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The sweep starts at -90 degrees, which is the top; progress 25 gives a 90 degree
		// clockwise arc.
		canvas.drawArc(oval, -90, 360f * getProgress() / MAX, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(radius * 0.6f);
		String text = getProgress() + "%";
		// Ascent is negative and descent positive, so subtracting half their sum puts the glyphs'
		// middle on cy.
		canvas.drawText(text, cx - paint.measureText(text) / 2f, cy - (paint.descent() + paint.ascent()) / 2f, paint);
	}
}
