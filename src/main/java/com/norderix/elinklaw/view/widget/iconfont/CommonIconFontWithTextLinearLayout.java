/*
 * A horizontal LinearLayout made in code from two TextViews: an icon-font glyph, then a title,
 * both in the theme color read at construction. adjustForScreen must be called to size, pad and
 * bottom-align the two views, and it is also the only place where their text is set. Touch
 * handling dims the layout on press and clicks on release unless the finger moved farther than the
 * layout's width.
 */
package com.norderix.elinklaw.view.widget.iconfont;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

/**
 * 图标与文字并排显示的可点击布局
 *
 */
public class CommonIconFontWithTextLinearLayout extends LinearLayout {

	/**
	 * Child views created in initViews and owned by this layout; neither is exposed outside.
	 */
	private TextView iconView;
	private TextView titleView;
	
	private boolean moved = false;
	private float touchStartX;
	private float touchStartY;

	public CommonIconFontWithTextLinearLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public CommonIconFontWithTextLinearLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CommonIconFontWithTextLinearLayout(Context context) {
		super(context);
		initViews();
	}
	
	private float distanceFromTouchDown(float x, float y) {
		return (float) Math.sqrt(Math.pow((double) (x - touchStartX), 2.0d)
				+ Math.pow((double) (y - touchStartY), 2.0d));
	}

	/**
	 * The icon is added before the title, so in the default horizontal orientation the icon is on
	 * the left.
	 */
	private void initViews() {
		this.iconView = new TextView(getContext());
		LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.iconView.setLayoutParams(iconLp);
		addView(iconView);

		this.titleView = new TextView(getContext());
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.titleView.setLayoutParams(titleLp);
		addView(titleView);

		// 设置Iconfont字体，http://www.iconfont.cn提供了一个字体库，可自己下载
		Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(),
				"iconfont.ttf");
		this.iconView.setTypeface(iconfont);
		// 统一设置主题颜色
		this.iconView.setTextColor(getResources().getColor(
				ThemeColorFontUtil.getInstance().getThemeColorValue()));
		// The theme color is resolved once, here, for both children; adjustForScreen does not
		// reapply it.
		this.titleView.setTextColor(getResources().getColor(
				ThemeColorFontUtil.getInstance().getThemeColorValue()));

		// 去掉字体上下的额外padding
		this.iconView.setIncludeFontPadding(false);
		// 去掉字体上下的额外padding
		this.titleView.setIncludeFontPadding(false);
	}

	// 等比例设置图标和文字
	public void adjustForScreen(IPhone5ScreenResizeUtil screenResizeUtil,
			int iconStrId, int textStrId) {
		// With a null helper the method returns before setting anything, so both children keep no
		// text.
		if (null == screenResizeUtil) {
			return;
		}
		// The sizes 30 and 26 are handed to the screen helper, which turns them into the final
		// text sizes.
		screenResizeUtil.adjustIconFontSize(this.iconView, 30f);
		screenResizeUtil.adjustTextSize(this.titleView, 26f);
		// 对图标和文字下对齐

		// 图标的内边距
		this.iconView.setPadding(((screenResizeUtil.getCommonDividerGap()) >> 1), 0, screenResizeUtil.getPxValue(5f), screenResizeUtil.getPtToPxValue(20f));
		// 文字的内边距，配合gravity居下
		this.titleView.setPadding(screenResizeUtil.getPxValue(5f), 0, (screenResizeUtil.getCommonDividerGap()) >> 1,screenResizeUtil.getPtToPxValue(18f));
		// With bottom gravity, the bottom paddings (20 for the icon, 18 for the title, through
		// getPtToPxValue) decide where each baseline sits. The >> 1 halves the common divider gap,
		// so a gap of 24 gives 12 on the outer side of each view.
		iconView.setGravity(Gravity.BOTTOM);
		titleView.setGravity(Gravity.BOTTOM);

		// The text is set after sizing and padding; these are resource ids resolved by
		// TextView.setText(int).
		this.iconView.setText(iconStrId);
		this.titleView.setText(textStrId);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This is the same tap rule as CommonIconFontTextView: movement beyond the view's width
		// cancels the click. The moved flag is reset on DOWN and UP.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.moved = false;
			this.touchStartX = event.getX();
			this.touchStartY = event.getY();
			this.setAlpha(0.6f);
			// Consuming DOWN keeps the following MOVE and UP events coming to this layout, not to
			// a parent.
			return true;
		case MotionEvent.ACTION_MOVE:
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
		default:setAlpha(1.0f);
		}

		// Reached by ACTION_UP and the default actions only.
		return super.onTouchEvent(event);
	}

}
