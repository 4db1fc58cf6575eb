/*
 * Draws the image clipped to a rounded rectangle whose corner radius is half the view's shorter
 * side, so a square view comes out as a circle and a wider one as a pill.
 */
package com.norderix.elinklaw.view.widget.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The play-state icon of an audio reply, drawn clipped to a rounded bubble.
 */
public class AudioRoundImgView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public AudioRoundImgView(Context context) {
		super(context);
	}

	public AudioRoundImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AudioRoundImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Save and restore keep the clip from leaking into anything drawn on this canvas
		// afterwards.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
