/*
 * Draws a fading grey shadow band under the first child and slides a given view up into place with
 * a Scroller. The band height comes from a resize helper, taken from the hosting context's own
 * field when it has one or else built fresh. slideIn hands the view to computeScroll, which moves
 * it one frame at a time until the scroll ends.
 */
package com.norderix.elinklaw.view.widget.receipt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;

public class CreateReceiptApplicationRelativeLayout extends RelativeLayout {

	/**
	 * Set once during construction and read on every draw as the height of the shadow band.
	 */
	private short shadowHeight;
	private Scroller scroller;
	private View targetView;

	public CreateReceiptApplicationRelativeLayout(Context context) {
		super(context);
		initShadowHeight();
	}

	public CreateReceiptApplicationRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initShadowHeight();
	}

	public CreateReceiptApplicationRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initShadowHeight();
	}

	private void initShadowHeight() {
		IPhone5ScreenResizeUtil resizeUtil = null;
		try {
			try {
				// Reuse the hosting context's resize helper when it exposes one
				Field field = getContext().getClass().getDeclaredField("resizeUtil");
				if (field != null) {
					field.setAccessible(true);
					resizeUtil = (IPhone5ScreenResizeUtil) field.get(getContext());
				}
			} catch (Exception e) {
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		} catch (Throwable t) {
			new IPhone5ScreenResizeUtil(getContext());
			throw t;
		}
		if (resizeUtil == null) {
			resizeUtil = new IPhone5ScreenResizeUtil(getContext());
		}
		shadowHeight = resizeUtil.getCommonShadowHeight();
	}

	@Override
	public void computeScroll() {
		// The framework calls this while drawing, and postInvalidate asks for another frame until
		// computeScrollOffset reports that the scroll has finished.
		if (scroller != null && scroller.computeScrollOffset()) {
			if (targetView != null) {
				targetView.setY(scroller.getCurrY());
				postInvalidate();
			}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The shadow is drawn after the children so it lies on top of them.
		super.dispatchDraw(canvas);
		// Draw a fading shadow just below the first child
		if (getChildCount() > 0 && getChildAt(0) != null) {
			int topShadowHeight = getChildAt(0).getHeight();
			Paint paint = new Paint();
			Rect rect = new Rect(0, topShadowHeight, getWidth(), topShadowHeight + shadowHeight);
			// Alpha falls to zero at 0.6 of the band and CLAMP keeps the rest clear, so a child
			// height of 120 and a shadowHeight of 10 shade 120..130 and leave 126..130 clear.
			paint.setShader(new LinearGradient(0,topShadowHeight,0,topShadowHeight + shadowHeight, new int[]{0xFFAAAAAA,0x50AAAAAA,0x00AAAAAA},new float[]{0f,0.3f,0.6f}, Shader.TileMode.CLAMP));
			canvas.drawRect(rect,paint);
		}
	}

	public void slideIn(View view) {
		if (view != null) {
			targetView = view;
			// Hidden so it does not show at its resting spot before the slide starts.
			view.setVisibility(View.INVISIBLE);
			postOnAnimationDelayed(new Runnable() {
				@Override
				public void run() {
					if (targetView == null) {
						return;
					}
					if(scroller==null){
						scroller = new Scroller(getContext(), new PingPongInterpolator(1f));
					}
					// Wait until the view has been measured
					if (targetView.getHeight() <= 0) {
						postOnAnimationDelayed(this, 100);
						return;
					}
					targetView.setVisibility(View.VISIBLE);
					// Starts one view height below the view's current Y and ends at that Y, so
					// height 200 at Y 50 goes from 250 to 50 over 800 ms.
					scroller.startScroll(0, (int)(targetView.getHeight()+targetView.getY()), 0, -targetView.getHeight(), 800);
					postInvalidate();
				}
			}, 100);
		}
	}
}
