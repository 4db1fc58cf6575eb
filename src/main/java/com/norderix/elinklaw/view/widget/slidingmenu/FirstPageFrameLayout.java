/*
 * Draws the first page pushed back in depth, by an amount that follows how far the second page has
 * been dragged over it, and passes each progress value on to a TwoPagesSearchMenuSlidingActivity
 * host. It receives progress through PageDragListener after registerDragListener attaches it to
 * its parent pager.
 */
package com.norderix.elinklaw.view.widget.slidingmenu;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 第一页（主界面）的布局，随第二页的拖动产生3D缩放效果
 * 
 */
public class FirstPageFrameLayout extends FrameLayout implements CommonTwoPagesSearchMenuViewPager.PageDragListener {
	/**
	 * 3D效果的Camera参数
	 */
	private Camera camera;
	/**
	 * camera生成的矩阵
	 */
	private Matrix transformMatrix;
	/**
	 * 当前的滑动比率：0f~1f
	 */
	private float dragRatio;

	public FirstPageFrameLayout(Context context) {
		super(context);
	}

	public FirstPageFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FirstPageFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDragProgress(float progress) {
		// The camera and matrix are created on the first progress call, so no transform is drawn
		// before then.
		if (camera == null) {
			camera = new Camera();
		}

		if (transformMatrix == null) {
			transformMatrix = new Matrix();
		}

		this.dragRatio = progress;

		// The same ratio is forwarded to the activity only when this view's context is that
		// activity type.
		if (getContext() instanceof TwoPagesSearchMenuSlidingActivity) {
			((TwoPagesSearchMenuSlidingActivity) getContext()).applySlideRatio(progress);
		}

		invalidate();
	}

	/**
	 * secondPage给firstPage注册监听，以增强3D效果
	 */
	public void registerDragListener() {
		((CommonTwoPagesSearchMenuViewPager) getParent()).setSecondPageDragListener(this);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (camera != null) {

			final float centerX = getWidth() / 2f;
			final float centerY = getHeight() / 2f;

			camera.save();
			// Depth is 0.15 × width at ratio 0 and falls to 0 at ratio 1, so the page is drawn at
			// normal size when fully uncovered.
			camera.translate(0f, 0f, getWidth() * (0.15f - 0.15f * dragRatio));
			camera.getMatrix(transformMatrix);

			// Moving the origin to the view centre and back again makes the depth effect scale
			// about the centre instead of the top-left corner.
			transformMatrix.preTranslate(-centerX, -centerY);
			transformMatrix.postTranslate(centerX, centerY);

			canvas.concat(transformMatrix);
			camera.restore();
		}

		super.dispatchDraw(canvas);
	}

}
