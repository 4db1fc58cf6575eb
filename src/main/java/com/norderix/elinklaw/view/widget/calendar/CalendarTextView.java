/*
 * A TextView that can show a filled oval in the app theme color behind its text as a selection
 * marker; each constructor resolves that color from ThemeColorFontUtil's color resource, and
 * setCircleSelected switches the background on or off.
 */
package com.norderix.elinklaw.view.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

/**
 * Calendar View 日期选择显示按钮
 */
public class CalendarTextView extends TextView {
	private int themeColor;
	private GradientDrawable circleBackground;

	public CalendarTextView(Context context) {
		super(context);
		initThemeColor();

	}

	private void initThemeColor() {
		themeColor = getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
	}

	public CalendarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initThemeColor();

	}

	public CalendarTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initThemeColor();

	}

	public void setCircleSelected(boolean toSelect) {
		if (toSelect) {
			// The oval is built once on first selection, so it keeps the theme color read at
			// construction.
			if (circleBackground == null) {
				circleBackground = new GradientDrawable();
				circleBackground.setColor(themeColor);
				circleBackground.setShape(GradientDrawable.OVAL);
			}
			setBackground(circleBackground);
		} else {
			// Deselecting removes the background entirely, not only the oval.
			setBackground(null);
		}
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}
}
