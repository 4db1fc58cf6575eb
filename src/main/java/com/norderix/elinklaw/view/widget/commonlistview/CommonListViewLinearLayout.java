/*
 * Row layout that the user swipes left to reveal a delete button deleteBtnWidth pixels wide; on
 * release the row snaps open or shut. Swiping works only after initScroller creates the Scroller,
 * and releaseScroller turns it off again. dispatchTouchEvent records the raw X of each down and
 * move and moves the row while dragging. onInterceptTouchEvent takes moves past the touch slop
 * away from children, onTouchEvent decides when a drag starts and where the row settles, and
 * computeScroll plays the settle animation. The parent must be a CommonSlideListViewLinearLayout,
 * which is notified on each release.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;

import app.drawable.ButtonDrawableFactory;

public class CommonListViewLinearLayout extends LinearLayout {

	private CommonSlideListViewLinearLayout.SlidingListener slidingListener;
	/**
	 * Distance the row slides left when open: X is -deleteBtnWidth when open and 0 when closed.
	 */
	private int deleteBtnWidth;
	private boolean opened = false;
	private boolean dragging = false;
	private int downX;
	private int moveX;
	private int touchSlop;

	/**
	 * Null disables all swipe handling.
	 */
	private Scroller scroller;
	
	public CommonListViewLinearLayout(Context context) {
		super(context);
		initBackground();
	}

	public CommonListViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public CommonListViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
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
		// On each frame the row's X follows the scroller, and the parent is invalidated because
		// the row's position inside it changed.
		if(scroller != null && scroller.computeScrollOffset()){
			setX(scroller.getCurrX());
			invalidate();
			((View)this.getParent()).postInvalidate();
		}
	}
	
	public void close(){
		opened = false;
		// animateSlide takes deltas, so passing -getX moves the row from its current X back to 0.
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
				// While dragging, X is the finger travel, minus deleteBtnWidth when already open,
				// so an open row drags from its open position; rightward travel of a full width or
				// more is ignored.
				if(dragging && moveX - downX < getWidth()){
					setX(moveX - downX - (opened ? deleteBtnWidth:0));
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

	public void releaseScroller() {
		scroller = null;
	}

	public void initScroller() {
		scroller = new Scroller(getContext(), new ReboundInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
	}

	public void animateSlide(int fromX, int fromY, int toX, int toY) {
		// Returns before layout, while the width is 0, which avoids dividing by zero; the scroller
		// must already exist.
		if(getWidth() == 0){
			return;
		}
		// Duration grows with distance: a 50 px move in a 720 px row takes 50*1000/720 = 69 ms.
		scroller.startScroll(fromX, fromY, toX, toY, Math.abs(toX) * 1000 / getWidth());
		postInvalidateOnAnimation();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(scroller != null){
			// Once the finger has moved past the slop, the move is taken from the children so they
			// do not also react to the swipe.
			if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(moveX - downX) > touchSlop) {
				return true;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CommonSlideListViewLinearLayout cslvll_parent = null;
		if(scroller != null){
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				dragging = false;
				
				if(slidingListener != null){
					slidingListener.onSlidingStateChanged(false);
				}
				
				// Snap open once dragged past half the button width, otherwise snap back
				if (!opened) {
					// Example: with a 120 px button and release at X -70, 70 > 60, so the row
					// moves by -50 to X -120 and opens; released at X -40, it slides back to 0.
					if (-getX() > (deleteBtnWidth >> 1)) {
						animateSlide((int) getX(), 0, -(int) getX() - deleteBtnWidth, 0);
						opened = true;
						cslvll_parent = (CommonSlideListViewLinearLayout) this.getParent();
						cslvll_parent.notifySlideEnd();
					} else {
						animateSlide((int) getX(), 0, -(int) getX(), 0);
						cslvll_parent = (CommonSlideListViewLinearLayout) this.getParent();
						cslvll_parent.notifySlideEnd();
					}
				}else{
					animateSlide((int) getX(), 0, -(int) getX(), 0);
					opened = false;
					cslvll_parent = (CommonSlideListViewLinearLayout) this.getParent();
					cslvll_parent.notifySlideStart();
				}
				requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_DOWN:
				// A touch that lands mid-animation is consumed, so it cannot start a click or a
				// new drag on a moving row.
				if (!scroller.isFinished()) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag starts only when the resulting X would be left of 0 and the finger has
				// moved beyond the slop, so a rightward swipe on a closed row never starts one.
				if (moveX - downX - (opened ? deleteBtnWidth : 0) < 0 && Math.abs(moveX - downX) > touchSlop) {
					dragging = true;
					if(slidingListener != null){
						slidingListener.onSlidingStateChanged(true);
					}
					// Asks ancestors not to intercept, so a scrolling parent keeps sending the
					// horizontal drag here.
					requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void setDeleteBtnWidth(int deleteBtnWidth) {
		this.deleteBtnWidth = deleteBtnWidth;
	}

	public void setOpenState(boolean opened) {
		this.opened = opened;
		if (opened) {
			// Jumps straight to the open or closed position with no animation.
			setX(-deleteBtnWidth);
		} else {
			setX(0);
		}
	}

	public void setSlidingListener(CommonSlideListViewLinearLayout.SlidingListener slidingListener) {
		this.slidingListener = slidingListener;
	}
}
