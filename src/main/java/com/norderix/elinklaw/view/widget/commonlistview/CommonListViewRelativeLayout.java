/*
 * Relative row layout whose background is a pressable button drawable built from the current theme
 * colour at construction. refreshTheme builds a fresh drawable so the row follows a later theme
 * change.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

import app.drawable.ButtonDrawableFactory;

public class CommonListViewRelativeLayout extends RelativeLayout {

	public CommonListViewRelativeLayout(Context context) {
		super(context);
		initBackground();
	}

	public CommonListViewRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public CommonListViewRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}
	
	private void initBackground() {
		setBackground(new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
	}
	
	/**
	 * Builds a new drawable on each call, so it can run whenever the theme colour changes.
	 */
	public void refreshTheme(){
		setBackground(new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
	}
}
