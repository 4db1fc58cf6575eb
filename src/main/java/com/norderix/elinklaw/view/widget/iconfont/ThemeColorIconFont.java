/*
 * A TextView that shows iconfont.ttf glyphs in the app theme color. All three constructors set
 * both the typeface and the color.
 */
package com.norderix.elinklaw.view.widget.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class ThemeColorIconFont extends TextView {
	
	public ThemeColorIconFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initThemeIconFont();
	}

	public ThemeColorIconFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		initThemeIconFont();
	}

	public ThemeColorIconFont(Context context) {
		super(context);
		initThemeIconFont();
	}
	
	private void initThemeIconFont() {
		Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(),
				"iconfont.ttf");
		setTypeface(iconfont);
		// getThemeColorValue returns a color resource id, which is resolved once here; later theme
		// changes do not recolor an existing view.
		this.setTextColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
	}
}
