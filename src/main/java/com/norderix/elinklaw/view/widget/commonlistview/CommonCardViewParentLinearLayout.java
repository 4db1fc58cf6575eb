/*
 * Paints a fading shadow band behind this layout's children. Either startFade method builds the
 * paint, takes a horizontal inset from the screen resize helper, fixes a vertical band, and then
 * starts a Timer. The Timer lowers the shared alpha field on a background thread and posts redraws
 * until alpha reaches zero. While animating is set, dispatchDraw paints the band under the
 * children on each frame. clearShadow drops the paint and rect, which stops the drawing and makes
 * the next timer tick cancel itself.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class CommonCardViewParentLinearLayout extends LinearLayout {

	private short gap;

	private Paint paint;
	private PorterDuffXfermode xfermode;
	private RectF rect;
	/**
	 * Shadow strength from 0 to 1. dispatchDraw scales it to 0–255, so 0.85 gives 216, and each
	 * timer tick lowers it by 0.005, about 170 ticks from the start value to zero.
	 */
	private float alpha = 0.85f;
	private short top, bottom;
	private boolean animating = false;
	/**
	 * Timer of the latest fade; a new start cancels it so only one timer lowers alpha at a time.
	 */
	private Timer fader;

	public CommonCardViewParentLinearLayout(Context context) {
		super(context);
	}

	public CommonCardViewParentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonCardViewParentLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The band is drawn into an offscreen layer bounded by rect, so the edge mask below
		// multiplies only the band and not what is already on the canvas; on restore the layer is
		// composited with the paint passed to saveLayer, which carries the fade alpha.
		if (animating && paint != null && rect != null) {
			paint.setAlpha((int) (alpha * 255));
			canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
			// Vertical gradient from the band's bottom upward: darkest up to 30% of the height,
			// lighter at 40%, and fully transparent at the top edge.
			paint.setShader(new LinearGradient(0, bottom, 0, top, new int[] {
					0xa0000000,
					0x80000000,
					0x00000000
			}, new float[] {
					0.3f,
					0.4f,
					1f
			}, Shader.TileMode.CLAMP));
			// Corner radius is a quarter of the band height, e.g. a 30 px band gets 7.5 px
			// corners.
			canvas.drawRoundRect(rect, rect.height() / 4, rect.height() / 4, paint);
			// With MULTIPLY, the second drawing scales the band already in the layer by the mask's
			// alpha instead of painting over it.
			paint.setXfermode(xfermode);
			// Fade the shadow out towards the left and right edges
			paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, new int[] {
					0x00000000,
					0xff000000,
					0xff000000,
					0x00000000
			}, new float[] {
					0.0f,
					0.3f,
					0.7f,
					1.0f
			}, Shader.TileMode.CLAMP));
			canvas.drawRoundRect(rect, rect.height() / 4, rect.height() / 4, paint);
			// The xfermode is cleared so the next frame's first gradient draws normally again.
			paint.setXfermode(null);
			canvas.restore();
		}
		// Children are drawn after the band, so the shadow sits underneath them.
		super.dispatchDraw(canvas);
	}

	public void startFadeFromHeight(short duration) {
		animating = true;
		alpha = 0.85f;
		paint = new Paint();
		paint.setAntiAlias(true);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
		IPhone5ScreenResizeUtil resizeUtil = null;
		try {
			// Use the host context's resizeUtil field when it has one
			Field filed = getContext().getClass().getDeclaredField("resizeUtil");
			if (filed != null) {
				filed.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) filed.get(getContext());
			}
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		} catch (Exception e) {
			resizeUtil = new IPhone5ScreenResizeUtil(getContext());
		} finally {
			// Whichever path ran, the finally block leaves a non-null helper.
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		}
		// The inset on each side is twice the common divider gap, e.g. a gap of 15 gives 30 px.
		this.gap = (short) (resizeUtil.getCommonDividerGap() << 1);
		// The band spans 33% to 43% of the current height, e.g. 300 px tall gives top 99 and
		// bottom 129.
		this.top = (short) (getHeight() * 0.33f);
		this.bottom = (short) (getHeight() * 0.43f);
		rect = new RectF(gap, top, getWidth() - gap, bottom);
		invalidate();

		// Cancelling the previous timer keeps two timers from lowering alpha together.
		if (fader != null) {
			fader.cancel();
		}
		final Timer autoFader = new Timer();
		fader = autoFader;
		// The period is duration / 100 ms, so 1000 ticks every 10 ms and, at 0.005 per tick, fades
		// from 0.85 to zero in about 1.7 s.
		autoFader.schedule(new TimerTask() {

			@Override
			public void run() {

				// The timer runs off the UI thread, hence postInvalidate. At 0, alpha holds and
				// the timer stops.
				if (animating && paint != null && rect != null && isAttachedToWindow()) {
					alpha -= 0.005f;
					if (alpha < 0) {
						alpha = 0f;
						autoFader.cancel();
					}
					postInvalidate();
				} else {
					// Cancels once the shadow is cleared or the view is detached, so a removed
					// view stops its timer.
					autoFader.cancel();
				}
			}
		}, 0, duration / 100);
	}

	public void startFadeFromChild(short duration) {
		animating = true;
		alpha = 0.85f;
		paint = new Paint();
		paint.setAntiAlias(true);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
		IPhone5ScreenResizeUtil resizeUtil = null;
		try {
			// Use the host context's resizeUtil field when it has one
			Field filed = getContext().getClass().getDeclaredField("resizeUtil");
			if (filed != null) {
				filed.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil) filed.get(getContext());
			}
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		} catch (Exception e) {
			resizeUtil = new IPhone5ScreenResizeUtil(getContext());
		} finally {
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		}
		this.gap = (short) (resizeUtil.getCommonDividerGap() << 1);
		// The band is placed around the second child, which must exist; its y is first truncated
		// to a short.
		float childY = (short) getChildAt(1).getY();
		this.top = (short) (childY - getHeight() * 0.1f);
		// The band runs from 10% of the height above that child's y down to 1.1 times its y, e.g.
		// childY 200 and height 300 give top 170 and bottom 220.
		this.bottom = (short) (childY * 1.1f);
		rect = new RectF(gap, top, getWidth() - gap, bottom);
		invalidate();

		if (fader != null) {
			fader.cancel();
		}
		final Timer autoFader = new Timer();
		fader = autoFader;
		autoFader.schedule(new TimerTask() {

			@Override
			public void run() {

				if (animating && paint != null && rect != null && isAttachedToWindow()) {
					alpha -= 0.005f;
					if (alpha < 0) {
						alpha = 0f;
						autoFader.cancel();
					}
					postInvalidate();
				} else {
					autoFader.cancel();
				}
			}
		}, 0, duration / 100);
	}

	public void clearShadow() {
		// When an earlier call already reset everything, there is nothing to clear and no redraw
		// is requested.
		if (!animating && paint == null && rect == null) {
			return;
		}
		// With animating false, the running timer cancels itself on its next tick.
		animating = false;
		paint = null;
		rect = null;
		xfermode = null;
		invalidate();
	}

}
