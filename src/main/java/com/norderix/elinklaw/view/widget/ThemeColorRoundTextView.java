/*
 * A text view that fills its whole bounds with a rounded rectangle in the current theme colour,
 * with a corner radius of 10 px, and then draws its text over it. The colour is looked up on every
 * draw, so a theme change shows on the next redraw.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class ThemeColorRoundTextView extends TextView {

	public ThemeColorRoundTextView(Context context) {
		super(context);
	}

	public ThemeColorRoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeColorRoundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Resolves the colour resource id returned by ThemeColorFontUtil into a colour value.
	 */
	private int getThemeColor() {
		return this.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
	}

	@Override
	public void onDraw(Canvas canvas) {
		Paint backPaint = new Paint();
		backPaint.setAntiAlias(true);
		backPaint.setColor(getThemeColor());

		RectF rect = new RectF();
		rect.left = 0;
		rect.top = 0;
		rect.right = (float) getWidth();
		rect.bottom = (float) getHeight();

		canvas.drawRoundRect(rect, 10, 10, backPaint);// 绘制圆角矩形

		super.onDraw(canvas);
	}
}
