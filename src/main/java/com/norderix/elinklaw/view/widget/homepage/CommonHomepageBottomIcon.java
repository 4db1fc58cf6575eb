/*
 * Renders one bottom navigation tab as a single TextView whose text is an icon-font glyph above a
 * title, drawn with the iconfont.ttf typeface. loadIconStrings must first fill the normal glyph,
 * pressed glyph and title for one of four tab resource ids. setPressType then picks either the
 * theme-coloured or the grey colour list, together with the matching lazily built spannable. Each
 * constructor runs init, which sets the typeface, bottom-centred gravity and a text size obtained
 * through a screen resize helper.
 */
package com.norderix.elinklaw.view.widget.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;

/**
 * 
 * 首页底部导航栏图标
 */
public class CommonHomepageBottomIcon extends TextView {

	/**
	 * Relative size for the glyph character, so the icon draws 2.5 times the view's text size.
	 */
	private final float sizeScale = 2.5f;
	/**
	 * Each builder and its spannable are created together on the first request and then reused; a
	 * null builder together with a null text means "not built yet".
	 */
	private StringBuilder offTypeBuilder;
	private StringBuilder onTypeBuilder;
	private SpannableString offTypeIconText;
	private SpannableString onTypeIconText;
	private int offTextColor;
	private String icon;
	private String pressIcon;
	private String title;
	private int iconWidth;

	public CommonHomepageBottomIcon(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"iconfont.ttf"));
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// One fifth of the display width, so a 1080 px wide screen gives 216.
		iconWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.2f);
		IPhone5ScreenResizeUtil resizeUtil = null;
		// Reuses the helper held in a field named resizeUtil on the context, usually the hosting
		// activity, and reads it by reflection. A null value or any failure falls back to a new
		// helper, so resizeUtil is non-null after the finally block.
		try {
			Field rUtilField = getContext().getClass().getDeclaredField(
					"resizeUtil");
			if (rUtilField != null) {
				rUtilField.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) rUtilField
						.get(getContext());
			}
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		} catch (Exception e) { // activity没有resizeUtil关键字，直接new
			resizeUtil = new IPhone5ScreenResizeUtil(getContext());
		} finally {
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		}
		// Text size is set through the helper from a base of 18 rather than directly.
		resizeUtil.adjustTextSize(this, (18.0f));
		// Grey used for the released tab.
		offTextColor = Color.rgb(181, 173, 166);
	}

	/**
	 * 
	 * 按下或获得焦点时文字半透明的颜色状态列表
	 */
	public ColorStateList createTextColorStateList(int color) {
		// States are matched top-down and the first match wins. The pressed and focused rows must
		// therefore precede the bare enabled row and the empty row, which matches any state and
		// acts as the default.
		int[][] states = new int[][] { new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused },
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled },
				new int[] { android.R.attr.state_focused },
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled },
				new int[] {} };
		// The mask keeps the colour bits and only the top alpha bit, so an opaque colour becomes
		// half transparent: 0xFFB5ADA6 turns into 0x80B5ADA6.
		int[] colors = new int[] { color & 0x80ffffff, color & 0x80ffffff,
				color & 0x80ffffff, color & 0x80ffffff, color, color };
		return new ColorStateList(states, colors);
	}

	/**
	 * Only null fields are filled, so the first call fixes the tab's strings. An id outside the
	 * four cases leaves them unset, so setPressType needs an earlier call with a handled id.
	 */
	public void loadIconStrings(int resourceID) {
		switch (resourceID) {
		case R.string.title_homepage_functions:
			if(title == null){
				title = getResources().getString(R.string.title_homepage_functions);
			}
			if (icon == null) {
				icon = getResources().getString(R.string.home_features_icon);
			}
			if (pressIcon == null) {
				pressIcon = getResources().getString(
						R.string.home_features_press_icon);
			}
			break;
		case R.string.title_client_homepage:
			if(title == null){
				title = getResources().getString(R.string.title_client_homepage);
			}
			if (icon == null) {
				icon = getResources()
						.getString(R.string.home_client_homepage_icon);
			}
			if (pressIcon == null) {
				pressIcon = getResources().getString(
						R.string.home_client_homepage_press_icon);
			}
			break;
		case R.string.title_project_news_notification:
			if(title == null){
				title = getResources().getString(R.string.title_project_news_notification);
			}
			if (icon == null) {
				icon = getResources().getString(
						R.string.home_message_notification_icon);
			}
			if (pressIcon == null) {
				pressIcon = getResources().getString(
						R.string.home_message_notification_press_icon);
			}
			break;
		case R.string.title_project_process_detail:
			if(title == null){
				title = getResources().getString(R.string.title_project_process_detail);
			}
			if (icon == null) {
				icon = getResources()
						.getString(R.string.home_project_process_icon);
			}
			if (pressIcon == null) {
				pressIcon = getResources().getString(
						R.string.home_project_process_press_icon);
			}
			break;
		}
	}

	/**
	 * A null type changes nothing. Pressed uses the current theme colour resource from
	 * ThemeColorFontUtil, and Released uses the fixed grey.
	 */
	public void setPressType(PressType pressType) {
		if (pressType != null) {
			switch (pressType) {
			case Pressed:
				setTextColor(createTextColorStateList(getResources().getColor(
						ThemeColorFontUtil.getInstance().getThemeColorValue())));
				setText(getOnTypeIcon());
				break;
			case Released:
				setTextColor(createTextColorStateList(offTextColor));
				setText(getOffTypeIcon());
				break;
			}
		}
	}

	public enum PressType {
		Pressed, Released
	}

	/**
	 * The text is the glyph, two newlines, then the title, and the spans assume a one-character
	 * glyph. Index 0 is scaled by sizeScale, and indices 1 and 2 (the newlines) shrink to 0.3 to
	 * tighten the gap. The result is built once, so later changes to icon or title do not alter
	 * the returned instance.
	 */
	public SpannableString getOffTypeIcon() {
		if (offTypeBuilder == null && offTypeIconText == null) {
			offTypeBuilder = new StringBuilder(icon);
			offTypeBuilder.append("\n\n");
			offTypeBuilder.append(title);
			offTypeIconText = new SpannableString(offTypeBuilder.toString());
			offTypeIconText.setSpan(new RelativeSizeSpan(sizeScale), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			offTypeIconText.setSpan(new RelativeSizeSpan(0.3f), 1, 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return offTypeIconText;
	}

	/**
	 * Same layout as getOffTypeIcon but built from the pressed glyph and cached separately.
	 */
	public SpannableString getOnTypeIcon() {
		if (onTypeBuilder == null && onTypeIconText == null) {
			onTypeBuilder = new StringBuilder(pressIcon);
			onTypeBuilder.append("\n\n");
			onTypeBuilder.append(title);
			onTypeIconText = new SpannableString(onTypeBuilder.toString());
			onTypeIconText.setSpan(new RelativeSizeSpan(sizeScale), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			onTypeIconText.setSpan(new RelativeSizeSpan(0.3f), 1, 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return onTypeIconText;
	}

	public CommonHomepageBottomIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommonHomepageBottomIcon(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

}
