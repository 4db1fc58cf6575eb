/*
 * A spinner: a 315 degree arc, stroked with a sweep gradient from transparent to the theme colour,
 * that turns about its centre once every 600 ms at constant speed, without end. The rotation
 * starts in init and can be started again with restartAnimation. onDraw rebuilds the gradient and
 * the arc bounds on every frame.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

public class ProgressAnimView extends View {
	
	private Paint paint;
	
	/**
	 * Serves as both the stroke width and the arc inset, converted to pixels by
	 * IPhone5ScreenResizeUtil. Insetting by the full stroke width keeps the outer half of the
	 * stroke inside the view.
	 */
	private int strokeMargin = 10;
	
	private RotateAnimation ra;
	
	public ProgressAnimView(Context context) {
		super(context);
		init();
	}

	public ProgressAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ProgressAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		IPhone5ScreenResizeUtil s = new IPhone5ScreenResizeUtil(getContext());
		paint.setStrokeWidth(s.getPxValue(strokeMargin));
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		ra = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra.setInterpolator(new LinearInterpolator());
		ra.setDuration(600);
		ra.setRepeatCount(RotateAnimation.INFINITE);
		this.startAnimation(ra);
	}
	
	public void restartAnimation() {
		this.startAnimation(ra);
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		// With no positions given, the two colours span the full circle starting at 0 degrees. The
		// arc therefore fades in from transparent at its start to nearly the theme colour at 315
		// degrees.
		SweepGradient sweepGradient = new SweepGradient(getWidth() >> 1, getHeight() >> 1, new int[] { 0x00ffffff,
				getContext().getResources().getColor(
						ThemeColorFontUtil.getInstance()
								.getThemeColorValue()) }, null);

		paint.setShader(sweepGradient);

		IPhone5ScreenResizeUtil s = new IPhone5ScreenResizeUtil(getContext());

		RectF rect = new RectF(s.getPxValue(strokeMargin), s.getPxValue(strokeMargin),
				getWidth() - s.getPxValue(strokeMargin),
				getHeight() - s.getPxValue(strokeMargin));
		canvas.drawArc(rect, 0f, 315, false, paint);
	}
	
}
