/*
 * Styles a text view as a count badge: centered white text at the list detail size, 5 dp padding
 * on every side, and a rounded background that shades light, orange, orange, light diagonally from
 * top-left to bottom-right.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norderix.elinklaw.R;

public class CommonRoundCountTextView extends TextView {

	public CommonRoundCountTextView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		int padding = (int)(5 * getContext().getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER);
		setTextColor(getContext().getResources().getColor(R.color.white));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.list_view_content_detail_text_size));

		// The minimum width is the measured width of five non-breaking spaces plus padding on both
		// sides (padding << 1 doubles it), so short counts still get a badge of steady width; e.g.
		// at density 2 the padding adds 20 px.
		setMinWidth((short) (int) getPaint().measureText(Html
                .fromHtml("&#160;&#160;&#160;&#160;&#160;").toString()) + (padding << 1));

		GradientDrawable gradientDrawable = new GradientDrawable();
		
		gradientDrawable.setCornerRadius(10);
		gradientDrawable.setColors(new int[]{ Color.rgb(255, 245, 245),
                Color.rgb(246, 146, 30), Color.rgb(246, 146, 30),
                Color.rgb(255, 245, 245) });
		gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		setBackground(gradientDrawable);
	}
	
	public CommonRoundCountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommonRoundCountTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
}
