/*
 * Draws a red count badge with a drop shadow at a top corner, over the children. setCount formats
 * the number, measures it, sizes the badge and then invalidates. dispatchDraw draws a rounded
 * rectangle and the text, placed by paint gravity, corner padding and the optional offsets. Touch
 * events only tint the badge while it is pressed and are still passed on to the normal
 * LinearLayout handling.
 */
package com.norderix.elinklaw.view.widget.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;

/**
 * 
 * 小红点布局
 * 
 */
public class CommonNotificationLinearLayout extends LinearLayout {

	/**
	 * Badge height in pixels; the text size follows at 0.6 of it.
	 */
	private short badgeSize;
	private short cornerPadding;
	private Paint shadowPaint;
	private Paint textPaint;
	private String countText;
	private boolean showBadge = false;
	private boolean pressed = false;
	private boolean highlighted = false;
	private float badgeWidth;
	private float textSize;
	private float textOffsetX;
	private short offsetY = 0;
	private short offsetX = 0;
	private PaintGravity paintGravity = PaintGravity.RIGHT;

	public CommonNotificationLinearLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Software layer so the shadow layer on the badge paint renders under the rounded
		// rectangle; hardware-accelerated drawing does not render shadow layers on non-text shapes
		// before API 28.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		IPhone5ScreenResizeUtil resizeUtil = null;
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
		// The helper converts 24 and 10 design units to pixels, for the badge height and the
		// corner padding.
		short baseValue = (short) resizeUtil.getPxValue(24.0f);
		badgeSize = baseValue;
		short otherBase = (short) resizeUtil.getPxValue(10.0f);
		cornerPadding = otherBase;
		textSize = badgeSize * 0.6f;
	}

	/**
	 * Switches the badge to a stronger alpha that overrides the pressed tint; nothing here resets
	 * it.
	 */
	public void highlight() {
		highlighted = true;
	}

	public void setOffsetX(short offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(short offsetY) {
		this.offsetY = offsetY;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The badge is drawn after the children so it sits on top.
		super.dispatchDraw(canvas); 
		if (showBadge) {

			if (shadowPaint == null) {
				shadowPaint = new Paint();
				// Shadow blur is a quarter of the badge size, offset one fifth to the right and
				// downward.
				shadowPaint.setShadowLayer(badgeSize >> 2, badgeSize / 5.0f,
						badgeSize / 5.0f, 0x50000000);
 				shadowPaint.setAntiAlias(true);
			}
			if (!highlighted){
				if (!pressed) {
					shadowPaint.setColor(0x90ff0000);
				} else {
					shadowPaint.setColor(0x90ff3333);
				}
			}else{
				shadowPaint.setColor(0xa0ff0000);
			}
			if (textPaint == null) {
				textPaint = new Paint();
				textPaint.setAntiAlias(true);
				textPaint.setColor(Color.WHITE);
				textPaint.setTextSize(textSize);
			}

			// LEFT starts the badge at width minus cornerPadding and grows it rightwards; RIGHT
			// ends it there and grows it leftwards. The offsets shift both.
			switch (paintGravity) {
			case LEFT:
				RectF rectF = new RectF(getWidth() - cornerPadding + offsetX,
						cornerPadding + offsetY, getWidth() - cornerPadding
								+ offsetX + badgeWidth, cornerPadding
								+ badgeSize + offsetY);
				// Multi-character text gets a radius of 3/5 of the height (integer maths: 24 gives
				// 14), which makes a pill. A single digit uses the full height as the radius,
				// giving a circle when the width equals the height.
				if (countText != null && countText.length() > 1) {
					canvas.drawRoundRect(rectF, badgeSize * 3 / 5,
							badgeSize * 3 / 5, shadowPaint);
				} else {
					canvas.drawRoundRect(rectF, badgeSize, badgeSize,
							shadowPaint);
				}
				// The baseline sits three quarters of the way down the badge.
				canvas.drawText(countText, getWidth() - cornerPadding
						+ textOffsetX + offsetX, cornerPadding + offsetY
						+ badgeSize * 3 / 4, textPaint);
				break;
			case RIGHT:
				RectF rectF1 = new RectF(getWidth() - cornerPadding - badgeWidth
						+ offsetX, cornerPadding + offsetY, getWidth()
						- cornerPadding + offsetX, cornerPadding + badgeSize
						+ offsetY);
				if (countText != null && countText.length() > 1) {
					canvas.drawRoundRect(rectF1, badgeSize * 3 / 5,
							badgeSize * 3 / 5, shadowPaint);
				} else {
					canvas.drawRoundRect(rectF1, badgeSize, badgeSize,
							shadowPaint);
				}
				canvas.drawText(countText, getWidth() - cornerPadding
						- badgeWidth + textOffsetX + offsetX, cornerPadding
						+ offsetY + badgeSize * 3 / 4, textPaint);
				break;
			}

		} else {
			// Hiding drops the paints and the text so they are rebuilt with the current sizes next
			// time.
			shadowPaint = null;
			textPaint = null;
			countText = null;
		}
	}

	public void setCount(int count) {
		// A count of zero or less hides the badge.
		if (count > 0) {
			showBadge = true;
			if (textPaint == null) {
				textPaint = new Paint();
				textPaint.setAntiAlias(true);
				textPaint.setColor(Color.WHITE);
				textPaint.setTextSize(textSize);
			}
			if (count < 100) {
				if (count < 10) {
					countText = String.valueOf(count);
				} else {
					// Html.fromHtml on &#160; yields a non-breaking space, used as padding that
					// will not collapse. For example, 42 becomes three spaces, 4, a space, 2, then
					// three spaces.
					String space = Html.fromHtml("&#160;").toString();
					StringBuilder builder = new StringBuilder(space);
					builder.append(space);
					builder.append(space);
					for (char c : String.valueOf(count).toCharArray()) {
						builder.append(c);
						builder.append(space);
					}
					builder.append(space);
					builder.append(space);
					countText = builder.toString();
				}
			} else {
				// Counts of 100 or more show "9 9 +", padded the same way.
				String space = Html.fromHtml("&#160;").toString();
				countText = new StringBuilder(space).append(space)
						.append(space).append(9).append(space).append(9)
						.append(space).append("+").append(space).append(space)
						.append(space).toString();

			}
			// The width is never below the height, and narrow text is centred with textOffsetX.
			// With a height of 24 and a text width of 8, the offset is −4.8 + 12 = 7.2.
			float textWidth = textPaint.measureText(countText);
			badgeWidth = textWidth;
			if (textWidth < badgeSize) {
				badgeWidth = badgeSize;
				textOffsetX = -0.6f * textWidth + badgeSize / 2;
			} else {
				textOffsetX = 0;
			}
		} else {
			showBadge = false;
		}

		invalidate();
	}

	/**
	 * The new text size only reaches paints created afterwards; an existing textPaint keeps its
	 * size until it is rebuilt.
	 */
	public void setBadgeSize(short badgeSize) {
		this.badgeSize = badgeSize;
		textSize = badgeSize * 0.6f;
	}

	public short getCornerPadding() {
		return cornerPadding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// ACTION_DOWN marks the badge pressed, and move, cancel or up clear it; each redraws only
		// when the state changes.
		case MotionEvent.ACTION_DOWN:
			if (showBadge && !pressed) {
				pressed = true;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (showBadge && pressed) {
				pressed = false;
				invalidate();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public enum PaintGravity {
		LEFT, RIGHT
	}

	public void setPaintGravity(PaintGravity gravity) {
		paintGravity = gravity;
	}

	public CommonNotificationLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommonNotificationLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

}
