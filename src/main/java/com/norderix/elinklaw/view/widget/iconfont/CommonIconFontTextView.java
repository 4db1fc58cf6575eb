/*
 * A TextView for iconfont.ttf glyphs that handles its own taps. ColorMode picks whether the glyph
 * takes the app theme color or a given color; CommonHomepageIconFontTextView also uses this enum.
 * On touch, ACTION_DOWN dims the view and records the start point, ACTION_MOVE marks the gesture
 * as moved once it travels farther than the view's width, and ACTION_UP restores alpha and calls
 * performClick only when the gesture did not move.
 */
package com.norderix.elinklaw.view.widget.iconfont;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class CommonIconFontTextView extends TextView {

	/**
	 * Chooses where setIconTextColored takes its color from.
	 */
	public enum ColorMode {
		// 默认为主题色
		ThemeColor,

		// 自定义颜色
		SELF_DEFINE_COLOR;
	}
	
	/**
	 * True once the current gesture has gone past the width threshold; it then suppresses the
	 * click on ACTION_UP.
	 */
	private boolean moved = false;

	private float touchStartX;
	private float touchStartY;

	public CommonIconFontTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setIconFontTypeface();
	}

	public CommonIconFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIconFontTypeface();
	}

	public CommonIconFontTextView(Context context) {
		super(context);
		setIconFontTypeface();
	}

	/**
	 * Straight-line distance from the ACTION_DOWN point. For example, a move of (60, 80) gives
	 * 100.
	 */
	private float distanceFromTouchDown(float x, float y) {
		return (float) Math.sqrt(Math.pow((double) (x - touchStartX), 2.0d)
				+ Math.pow((double) (y - touchStartY), 2.0d));
	}

	private void setIconFontTypeface() {
		// 设置Iconfont字体，http://www.iconfont.cn提供了一个字体库，可自己下载
		Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(),
				"iconfont.ttf");
		setTypeface(iconfont);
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
	public void setIconTextColored(ColorMode colorMode, int defualtColorId, int iconFontTextId) {
		// The color is a single value with no pressed-state list. A null mode falls back to
		// defualtColorId, and the default branch leaves the current color unchanged.
		if (colorMode != null) {
			switch (colorMode) {
			case ThemeColor:
				
				int valueTag = ThemeColorFontUtil.getInstance().getThemeColorValue();
				setTextColor(getResources().getColor(
						valueTag));
				
				break;
			case SELF_DEFINE_COLOR:
				
				
				setTextColor(getResources().getColor(defualtColorId));
				
				break;
			
			default:
				break;
			}
		} else {
			setTextColor(getResources().getColor(defualtColorId));
		}
		
		setText(getResources().getString(iconFontTextId));
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchStartX = event.getX();
			this.touchStartY = event.getY();
			this.moved = false;
			this.setAlpha(0.6f);
			// Returning true on ACTION_DOWN keeps MOVE and UP coming to this view; the super
			// handler never sees DOWN.
			return true;
		case MotionEvent.ACTION_MOVE:
			// The threshold is the view's width. With a width of 100, a move of (60, 80) gives
			// exactly 100 and still counts as a tap, while (90, 80) gives about 120 and marks the
			// gesture as moved.
			if (distanceFromTouchDown(event.getX(), event.getY()) > ((float) this
					.getWidth())) {
				this.moved = true;
			}

			return true;
		case MotionEvent.ACTION_UP:
			setAlpha(1.0f);
			if (!this.moved) {
				this.performClick();
			}
			this.moved = false;
			break;
		// Other actions, such as CANCEL, restore alpha only. The moved flag is cleared on
		// ACTION_DOWN and ACTION_UP.
		default:setAlpha(1.0f);
		}

		// Only ACTION_UP and the default actions reach here; DOWN and MOVE have already returned.
		return super.onTouchEvent(event);
	}

}
