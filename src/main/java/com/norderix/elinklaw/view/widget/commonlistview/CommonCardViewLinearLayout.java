/*
 * A card row that draws its own rounded, shadowed background behind its children and can be swiped
 * left inside a RelativeLayout to uncover a delete button deleteBtnWidth wide. Swiping stays off
 * until initScroller creates the Scroller; while it is null, the touch and scroll methods defer to
 * the superclass. dispatchTouchEvent records raw x positions and moves the card directly,
 * onInterceptTouchEvent and onTouchEvent decide when a drag begins and where it settles, and
 * computeScroll applies the animated x and reports progress to a CellScrollListener. A closed card
 * rests at x equal to its left margin, and an open one at left margin minus deleteBtnWidth.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;

import app.drawable.ButtonDrawableFactory;

/**
 * 这个类实现的是列表项的滑动效果,并且实现了增加一个阴影
 */

public class CommonCardViewLinearLayout extends LinearLayout {

	private CellScrollListener scrollListener;
	private short shadowPadding;
	private Scroller scroller;

	private int downX;// 用户按下X

	private boolean dragging = false;
	private int touchSlop;// 最小滑动像素
	/**
	 * Raw x of the latest move, written by dispatchTouchEvent before the intercept and touch
	 * handlers read it.
	 */
	private int lastRawX;
	private boolean open = false;
	/**
	 * Distance the card travels to open; also the divisor for scroll progress.
	 */
	private int deleteBtnWidth;

	private Paint normalPaint, pressedPaint;

	private PressState pressState = PressState.Normal;

	public static enum PressState {
		Normal, Press
	}

	public CommonCardViewLinearLayout(Context context) {
		super(context);
		initPaints();
	}

	public CommonCardViewLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public CommonCardViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public void setShadowPadding(short padding) {
		this.shadowPadding = padding;
	}

	public void initScroller() {
		scroller = new Scroller(getContext(), new ReboundInterpolator());
		touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
	}

	private void initPaints() {
		normalPaint = new Paint();
		normalPaint.setColor(Color.rgb(255, 255, 255));
		normalPaint.setAntiAlias(true);

		pressedPaint = new Paint();
		pressedPaint.setColor(new ButtonDrawableFactory(this.getContext(),
				ThemeColorFontUtil.getInstance().getThemeColorValue())
				.getBrightenedColor());
		pressedPaint.setAntiAlias(true);

	}

	/**
	 * 通知View移动
	 */
	public void animateScroll(int startX, int startY, int dX, int dY) {
		// Duration scales with distance across the width: dX -160 on a 720 px card takes 222 ms.
		scroller.startScroll(startX, startY, dX, dY, (Math.abs(dX) * 1000)
				/ getWidth());
		invalidate();
	}

	/**
	 * 监听父类是否需要拦截用户触屏
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (null == scroller) {
			return false;
		}

		// Takes the gesture from children once horizontal travel exceeds touchSlop in either
		// direction; lastRawX is current because dispatchTouchEvent runs first.
		if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(lastRawX - downX) > touchSlop) {
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		if (null == scroller) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// A press while the card is still animating is consumed, so it cannot start a new
			// gesture mid-flight.
			if (!scroller.isFinished()) {
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// A closed card counts only leftward travel; an open one shifts the test by the button
			// width, so with width 160 a rightward move of 100 gives -60 and starts a drag.
			if (lastRawX - downX - (open ? deleteBtnWidth : 0) < 0
					&& Math.abs(lastRawX - downX) > touchSlop) {
				dragging = true;// 是否开始拖动
				requestDisallowInterceptTouchEvent(true);// 通知父类不要拦截Touch事件
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			dragging = false;
			if (!open) {
				// The card opens when swiped past half the button width. With leftMargin 10, width
				// 160 and x -100: 110 > 80, dX is -50, and it ends at -150.
				if (((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin - getX() > (deleteBtnWidth >> 1)) {

					animateScroll((int) getX(), 0, -(int) (getX())
							- deleteBtnWidth
							+ ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin,
							0);
					open = true;
					((CommonSlideCardViewLinearLayout) getParent())
							.notifyDragEnd();
				} else {

					animateScroll((int) getX(), 0, -(int) (getX())
							+ ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin,
							0);
					((CommonSlideCardViewLinearLayout) getParent())
							.notifyDragEnd();
				}
			} else {

				// An open card closes on any release, however far it was dragged.
				animateScroll((int) getX(), 0, -(int) (getX())
						+ ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin,
						0);
				open = false;
				((CommonSlideCardViewLinearLayout) getParent())
						.notifyDragStart();
			}

			requestDisallowInterceptTouchEvent(false);// 通知父类可以拦截Touch事件
			break;
		}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 重新再计算位移
	 */
	public void computeScroll() {

		if (null == scroller) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			setX(scroller.getCurrX());

			if (null != scrollListener) {
				notifyScrollProgress();

			}
			// The card moves over its parent, so the parent is redrawn too.
			invalidate();
			((View) getParent()).invalidate();
		}
	}

	private void notifyScrollProgress() {
		// Fraction of the button uncovered, clamped to 1: with margin 10, width 160 and x -70,
		// progress is 0.5.
		float progress = Math.abs((getX() - ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin)
				/ (float) deleteBtnWidth);
		if (progress > 1) {
			progress = 1;
		}

		scrollListener.onScrollProgress(progress);
	}

	public boolean isOpen() {
		return open;
	}

	public void setCellScrollListener(CellScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void updateThemeColor() {
		// Re-reads the theme so the pressed background follows theme changes.
		pressedPaint.setColor(new ButtonDrawableFactory(this.getContext(),
				ThemeColorFontUtil.getInstance().getThemeColorValue())
				.getBrightenedColor());
		pressedPaint.setAntiAlias(true);
	}

	public void close() {
		open = false;

		// Animates closed without notifying the parent, unlike the release path.
		animateScroll((int) getX(), 0, -(int) (getX())
				+ ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin, 0);
	}

	public void setOpenState(boolean isOpen) {
		open = isOpen;
		// Open is applied at once; closed waits for the next layout change, and the listener then
		// removes itself, so it fires only once.
		if (isOpen) {
			setX(((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin - deleteBtnWidth);
		} else {
			this.addOnLayoutChangeListener(new OnLayoutChangeListener() {

				@Override
				public void onLayoutChange(View v, int left, int top,
						int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {

					setX(((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin);

					removeOnLayoutChangeListener(this);
				}
			});
		}
	}

	public void setDeleteBtnWidth(int btnWidth) {
		deleteBtnWidth = btnWidth;
	}

	protected void dispatchDraw(Canvas canvas) {
		// The card rect is inset by shadowPadding on every side, and the shadow blurs over twice
		// that radius.
		RectF rect = new RectF(shadowPadding, shadowPadding, getWidth()
				- shadowPadding, getHeight() - shadowPadding);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(0x30000000);

		// Corner radius is a sixteenth of the shorter side, for example 10 for a 640 x 160 card.
		float rx = Math.min(getWidth(), getHeight()) >> 4;
		switch (pressState) {
		case Normal:
			normalPaint.setShadowLayer(shadowPadding << 1, 0, 0, 0x50555555);
			canvas.drawRoundRect(rect, rx, rx, normalPaint);

			// A faint line one pixel below the card, inset 1.5 radii from each end.
			canvas.drawLine(rx * 1.5f, rect.bottom + 1, rect.right
					- rx * 1.5f, rect.bottom + 1, p);
			break;
		case Press:
			pressedPaint.setShadowLayer(shadowPadding << 1, 0, 0, 0x50555555);
			canvas.drawRoundRect(rect, rx, rx, pressedPaint);
			canvas.drawLine(rx * 1.5f, rect.bottom + 1, rect.right
					- rx * 1.5f, rect.bottom + 1, p);
			break;
		}

		super.dispatchDraw(canvas);
	}

	// MotionEvent.ACTION_DOWN: 0
	// MotionEvent.ACTION_MOVE: 2
	// MotionEvent.ACTION_UP: 1

	/**
	 * 当手指按下View移动的Offset
	 */
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (null == scroller) {
			return super.dispatchTouchEvent(e);
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = (int) e.getRawX();
			// The pressed look lasts from down until up or cancel, and it selects pressedPaint in
			// dispatchDraw.
			pressState = PressState.Press;
			invalidate();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			lastRawX = (int) e.getRawX();
			// Follows the finger: with margin 10, open, button width 160 and 40 px moved right, x
			// is 40 - 160 + 10 = -110. Rightward moves of a full card width or more are ignored.
			if (dragging && lastRawX - downX < getWidth()) {

				setX(lastRawX
						- downX
						- (open ? deleteBtnWidth : 0)
						+ ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin);

				if (null != scrollListener) {
					notifyScrollProgress();

				}

				((View) getParent()).invalidate();
				invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			pressState = PressState.Normal;
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			pressState = PressState.Normal;
			invalidate();
			break;
		}
		return super.dispatchTouchEvent(e);
	}

	public static interface CellScrollListener {
		public void onScrollProgress(float progress);
	}
}
