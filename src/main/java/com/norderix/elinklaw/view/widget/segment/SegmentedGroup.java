/*
 * Styles the RadioButton children of a RadioGroup as one strip of joined segments. The styling is
 * rebuilt after every child added or removed and after inflation, so the rounded ends follow
 * whichever children are now first and last.
 */
package com.norderix.elinklaw.view.widget.segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norderix.elinklaw.util.DialogUtil;

/**
 * 分段选择: a RadioGroup drawn as joined buttons in the theme colour; the checked one is filled.
 */
public class SegmentedGroup extends RadioGroup {

	private final int cornerRadius;
	private final int strokeWidth;

	public SegmentedGroup(Context context) {
		this(context, null);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		// The border is 1dp but never under one pixel; at density 0.75 it would truncate to 0 and
		// becomes 1 instead.
		strokeWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		setOrientation(HORIZONTAL);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Every addView overload ends here, so each added child restyles the group.
		super.addView(child, index, params);
		updateBackground();
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// Removing a child can change which one is last, so the corners are recomputed.
		updateBackground();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateBackground();
	}

	/**
	 * Gives every radio button its segment background: rounded outer corners on the first and
	 * last, the theme colour when checked.
	 */
	public void updateBackground() {
		int color = DialogUtil.getInstance().getThemeColor(getContext());
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (!(child instanceof RadioButton)) {
				continue;
			}
			RadioButton button = (RadioButton) child;
			// Corners go by child index, so only index 0 and the last index are rounded, and a
			// single child gets all four.
			float left = i == 0 ? cornerRadius : 0;
			float right = i == count - 1 ? cornerRadius : 0;
			// GradientDrawable radii run top-left, top-right, bottom-right, bottom-left as x,y
			// pairs. In vertical orientation the left value therefore rounds the top corners and
			// the right value the bottom ones.
			float[] radii = getOrientation() == HORIZONTAL
					? new float[] {left, left, right, right, right, right, left, left}
					: new float[] {left, left, left, left, right, right, right, right};
			StateListDrawable bg = new StateListDrawable();
			// The checked state is added before the empty state set, which matches any state,
			// because the first matching entry is drawn.
			bg.addState(new int[] {android.R.attr.state_checked}, segment(color, color, radii));
			bg.addState(new int[] {}, segment(Color.TRANSPARENT, color, radii));
			button.setBackground(bg);
			button.setButtonDrawable(null);
			button.setTextColor(new ColorStateList(
					new int[][] {{android.R.attr.state_checked}, {}},
					new int[] {Color.WHITE, color}));
		}
	}

	private GradientDrawable segment(int fill, int stroke, float[] radii) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(fill);
		d.setStroke(strokeWidth, stroke);
		d.setCornerRadii(radii);
		return d;
	}
}
