/*
 * A TextView that draws glyphs from the iconfont.ttf asset and gives them a ColorStateList.
 * Pressed and focused states use a half-transparent copy of the base color, and other states use
 * the base color itself. The glyph and color come either from an HTML-entity string with an
 * explicit color, or from resource ids chosen through CommonIconFontTextView.ColorMode. Each
 * constructor loads the typeface, so it is in place before either setter runs.
 */
package com.norderix.elinklaw.view.widget.iconfont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class CommonHomepageIconFontTextView extends TextView {

	public CommonHomepageIconFontTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setIconFontTypeface();
	}

	public CommonHomepageIconFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIconFontTypeface();
	}

	public CommonHomepageIconFontTextView(Context context) {
		super(context);
		setIconFontTypeface();
	}

	/**
	 * Called from all three constructors. It creates a new Typeface from assets each time a view
	 * is built.
	 */
	private void setIconFontTypeface() {
		// 设置Iconfont字体，http://www.iconfont.cn提供了一个字体库，可自己下载
		Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(),
				"iconfont.ttf");
		setTypeface(iconfont);
	}

	/**
	 * 设置带有HTML字符实体的iconfont字符图标及其各状态下的颜色
	 * 
	 * @param defualtIconColor
	 *            默认图标的颜色
	 * @param htmlIconText
	 *            已经将转换为HTMl实体的图标代码
	 * 
	 */
	public void setHtmlIconText(int defualtIconColor, String htmlIconText) {
		// 更新字符图标字符
		setText(Html.fromHtml(htmlIconText));
		// 定义多个状态
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused }, // focused
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, // pressed
				new int[] { android.R.attr.state_focused }, // focused
				new int[] { android.R.attr.state_pressed }, // pressed
				new int[] { android.R.attr.state_enabled }, // enabled
				new int[] {} // default
		};

		// 设置颜色,state的顺序需要和设置的state颜色一致
		int translucentColor = defualtIconColor & 0x80FFFFFF;
		// The mask keeps the RGB bits and reduces alpha to 0x80 when the top alpha bit is set, or
		// to 0 otherwise. For example, 0xFF336699 becomes 0x80336699, while 0x40336699 becomes
		// 0x00336699, which is fully transparent.
		int[] colors = new int[] { translucentColor, // focused
				translucentColor, // pressed
				translucentColor, // focused
				translucentColor, // pressed
				defualtIconColor, // enabled
				defualtIconColor // default
		};
		// 定义ColorStateList
		ColorStateList myList = new ColorStateList(states, colors);
		// Replaces any earlier single text color, so the pressed and focused tint applies from now
		// on.
		setTextColor(myList);
	}

	/**
	 * 设置Iconfont字体颜色
	 * 
	 * @param colorMode
	 *            颜色模式
	 * @param defualtColorId
	 *            默认颜色
	 * @param iconFontTextId
	 *            图标字符串ID
	 */
	public void setIconTextColored(CommonIconFontTextView.ColorMode colorMode, int defualtColorId, int iconFontTextId) {
		// Resolved ARGB value that both the normal and the translucent entries are built from.
		int themeColor;
		if (colorMode != null) {
			switch (colorMode) {
			// getThemeColorValue's result is used as a color resource id and resolved here, at the
			// time of the call.
			case ThemeColor:
				themeColor = getResources().getColor(
						ThemeColorFontUtil.getInstance()
								.getThemeColorValue());
				break;
			case SELF_DEFINE_COLOR:
				themeColor = getResources().getColor(defualtColorId);
				break;
			default:
				themeColor = Color.BLACK;
				break;
			}
		} else {
			// With a null mode, the behavior matches SELF_DEFINE_COLOR, so defualtColorId must be
			// a valid color resource id.
			themeColor = getResources().getColor(defualtColorId);
		}
		
		// Sets the resource string as plain text with no HTML parsing, so the resource must
		// already hold the glyph character rather than an entity.
		setText(getResources().getString(iconFontTextId));
		// ColorStateList picks the first row whose states all match. The pressed and focused rows
		// must come before the enabled row, and the empty row must come last as the catch-all.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused }, // focused
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, // pressed
				new int[] { android.R.attr.state_focused }, // focused
				new int[] { android.R.attr.state_pressed }, // pressed
				new int[] { android.R.attr.state_enabled }, // enabled
				new int[] {} // default
		};

		// Same alpha masking as setHtmlIconText; an opaque theme color becomes 0x80 alpha.
		int translucentColor = themeColor & 0x80FFFFFF;
		// state颜色顺序,参考state
		int[] colors = new int[] { translucentColor, // focused
				translucentColor, // pressed
				translucentColor, // focused
				translucentColor, // pressed
				themeColor, // 默认为正常色
				themeColor };

		// 定义ColorStateList
		ColorStateList myList = new ColorStateList(states, colors);
		setTextColor(myList);
	}
}
