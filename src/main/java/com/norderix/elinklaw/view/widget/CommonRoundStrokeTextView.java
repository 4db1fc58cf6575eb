/*
 * Shows centered text inside a transparent rounded outline. When pressed or focused, the stroke
 * and the text take the theme color; otherwise they use neutral colors. Both are built once in the
 * constructors. setTitle stores a prefix that setContent joins with a value, so setTitle must be
 * called first.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.StringUtils;

public class CommonRoundStrokeTextView extends TextView {

	private String title;
	
	public CommonRoundStrokeTextView(Context context) {
		super(context);
		initBackground();
	}

	public CommonRoundStrokeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	public CommonRoundStrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}
	
	private void initBackground() {
		
		// The theme color is read only here, so a view that already exists keeps the colors it was
		// built with.
		int curColor = getContext().getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
		int commonColor = getContext().getResources().getColor(R.color.common_hint_color);

		GradientDrawable brush = new GradientDrawable();

		// The stroke is 1 pixel with no density scaling, so it stays a hairline on dense screens.
		brush.setStroke(1, curColor);
		brush.setCornerRadius(10);
		brush.setColor(Color.TRANSPARENT);

		GradientDrawable disableBrush = new GradientDrawable();

		disableBrush.setStroke(1, commonColor);
		disableBrush.setCornerRadius(10);
		disableBrush.setColor(Color.TRANSPARENT);
		StateListDrawable drawable = new StateListDrawable();

		// The first matching entry wins, so the pressed and focused sets must come before plain
		// enabled; the text colors below use the same order, which keeps outline and text in step.
		drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, brush);
		drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, brush);
		drawable.addState(new int[]{android.R.attr.state_focused}, brush);
		drawable.addState(new int[]{android.R.attr.state_pressed}, brush);
		drawable.addState(new int[]{android.R.attr.state_enabled}, disableBrush);
		drawable.addState(new int[]{}, disableBrush);
		setBackground(drawable);

		setGravity(Gravity.CENTER);
		initTextColor();
	}
	
	private void initTextColor() {
		// 这里设置文字的颜色状态
		int[][] states = new int[][]{
	            new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
	            new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
	            new int[]{android.R.attr.state_focused},
	            new int[]{android.R.attr.state_pressed},
	            new int[]{android.R.attr.state_enabled},
	            new int[]{}
	    };

		int colorLight = getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
		int colorParticulars = getContext().getResources().getColor(R.color.common_round_btn_text_color);

		int[] colors = new int[]{colorLight, colorLight, colorLight, colorLight, colorParticulars, colorParticulars};

		setTextColor(new ColorStateList(states, colors));
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		// With no title set, the call does nothing and the previous text stays.
		if (title == null) {
			return;
		}
		StringBuilder text = new StringBuilder(title);
		// Content that StringUtils.isEmpty treats as empty is shown as the title followed by the
		// schedule_detail_wu string.
		if (StringUtils.isEmpty(content)) {
			text.append(getContext().getString(R.string.schedule_detail_wu));
		} else {
			text.append(content);
		}
		setText(text.toString());
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
