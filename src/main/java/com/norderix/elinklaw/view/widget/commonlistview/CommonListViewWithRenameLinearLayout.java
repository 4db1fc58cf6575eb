/*
 * Row layout that swipes left to reveal buttons totalling totalBtnWidth pixels, with the same
 * gesture flow as CommonListViewLinearLayout. dispatchTouchEvent tracks raw X and drags the row,
 * onInterceptTouchEvent claims moves past the slop, onTouchEvent starts drags and picks where the
 * row settles, and computeScroll animates it. setScrollEnable must run first to create the
 * Scroller. While the uploading flag is set, onTouchEvent skips all swipe logic. The parent must
 * be a CommonSlideListViewWithRenameLinearLayout, which is notified on each release.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;

import app.drawable.ButtonDrawableFactory;

public class CommonListViewWithRenameLinearLayout extends LinearLayout {
	
	/**
	 * Combined button width; an open row sits at X -totalBtnWidth.
	 */
	private int totalBtnWidth;
	private boolean opened = false;
	private boolean dragging = false;
	/**
	 * When true, onTouchEvent hands touches straight to LinearLayout, so no drag can start.
	 */
	private boolean uploading = false;
	private int downX;
	private int moveX;
	private int touchSlop;
	
	private Scroller scroller;
	
	public CommonListViewWithRenameLinearLayout(Context context) {
		super(context);
		initBackground();
	}

	public CommonListViewWithRenameLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public CommonListViewWithRenameLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}
	
	private void initBackground() {
		setBackground(new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
	}

	public boolean isOpened() {
		return opened;
	}
	
	public void refreshTheme(){
		setBackground(new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
	}

	@Override
	public void computeScroll() {
		// The row's X follows the scroller on each frame, and the parent is redrawn with it.
		if(scroller != null && scroller.computeScrollOffset()){
			setX(scroller.getCurrX());
			invalidate();
			((View)this.getParent()).invalidate();
		}
	}
	
	public void close(){
		opened = false;
		// Passing -getX as a delta brings the row back to X 0.
		animateSlide((int) getX(), 0, -(int) getX(), 0);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(scroller != null){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getRawX();
				if(dragging && moveX - downX < getWidth()){
					// Finger travel, minus totalBtnWidth when already open, so an open row drags
					// from its open position.
					setX(moveX - downX - (opened ? totalBtnWidth:0));
					((View)getParent()).invalidate();
					invalidate();
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public void applyAltTheme(){
		setBackground(new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue()).createWhiteStateList());
	}

	public void setScrollEnable(Canvas... canvas) {
		// The Canvas arguments are not read; any call enables swiping and picks up the system
		// touch slop.
		scroller = new Scroller(getContext(), new ReboundInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
	}

	public void animateSlide(int fromX, int fromY, int toX, int toY) {
		// No slide is started before layout gives the row a width, which also keeps the divisor
		// above zero.
		if(getWidth() <= 0){
			return;
		}
		// Duration scales with distance, e.g. 100 px on a 500 px row gives 100*1000/500 = 200 ms.
		scroller.startScroll(fromX, fromY, toX, toY, Math.abs(toX) * 1000 / getWidth());
		postInvalidateOnAnimation();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(scroller != null){
			if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(moveX - downX) > touchSlop) {
				return true;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}
		return false;
	}
	
	public void setIsUploading(boolean uploading){
		this.uploading = uploading;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(uploading){
			return super.onTouchEvent(event);
		}
		CommonSlideListViewWithRenameLinearLayout cslvll_parent = null;
		if(scroller != null){
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				dragging = false;
				
				// Snap open once dragged past half the button width, otherwise snap back
				if (!opened) {
					// Example: with 200 px of buttons and release at X -130, 130 > 100, so the row
					// moves by -70 to X -200; released at X -80, it returns to 0.
					if (-getX() > (totalBtnWidth >> 1)) {
						animateSlide((int) getX(), 0, -(int) getX() - totalBtnWidth, 0);
						opened = true;
						// From a closed row, both outcomes report notifyMenuOpened to the parent;
						// only closing an open row reports notifyMenuClosed.
						cslvll_parent = (CommonSlideListViewWithRenameLinearLayout) this.getParent();
						cslvll_parent.notifyMenuOpened();
					} else {
						animateSlide((int) getX(), 0, -(int) getX(), 0);
						cslvll_parent = (CommonSlideListViewWithRenameLinearLayout) this.getParent();
						cslvll_parent.notifyMenuOpened();
					}
				}else{
					animateSlide((int) getX(), 0, -(int) getX(), 0);
					opened = false;
					cslvll_parent = (CommonSlideListViewWithRenameLinearLayout) this.getParent();
					cslvll_parent.notifyMenuClosed();
				}
				requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_DOWN:
				// A touch during the settle animation is consumed so it cannot act on a moving
				// row.
				if (!scroller.isFinished()) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag starts only when the resulting X would be left of 0 and the finger has
				// passed the slop; the parent is then asked not to intercept.
				if (moveX - downX - (opened ? totalBtnWidth : 0) < 0 && Math.abs(moveX - downX) > touchSlop) {
					dragging = true;
					requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void setTotalBtnWidth(int totalBtnWidth) {
		this.totalBtnWidth = totalBtnWidth;
	}

	public void setOpenState(boolean opened) {
		this.opened = opened;
		// Jumps straight to the open or closed position with no animation.
		if (opened) {
			setX(-totalBtnWidth);
		} else {
			setX(0);
		}
	}
}
