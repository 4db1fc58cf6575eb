/*
 * A paging horizontal scroller whose first child is a ViewGroup holding pages, each as wide as
 * this view. At construction, reflection swaps the platform's private scroller for an OverScroller
 * with a PingPongInterpolator and reads the platform's velocity limits. When a drag ends,
 * onTouchEvent snaps to the next or previous page if the release is fast enough, otherwise it
 * settles on the nearest page. scrollToPage and fling share the same paging path. computeScroll
 * runs on each animation frame, caches the scroll offset that every other method reads, and
 * reports it to an optional listener as a ratio from 0 to 1.
 */
package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.norderix.elinklaw.util.animation.PingPongInterpolator;

import java.lang.reflect.Field;

public class AutoScrollHorizonatalScrollView extends HorizontalScrollView {

	/**
	 * Cached copy of getScrollX(), refreshed only in computeScroll; page maths and touch handling
	 * read this value, not the live offset.
	 */
	private int scrollX = 0; // px
	/**
	 * Scroll offset at ACTION_DOWN; a MOVE whose cached offset differs marks the gesture as a
	 * drag.
	 */
	private int touchStartX = 0;
	/**
	 * Sum of the page widths, filled once on the first touch while it is still 0.
	 */
	private int contentWidth = 0;
	private OverScroller 		scroller;
	private VelocityTracker 	velocityTracker;
	private int 				maxVelocity;
	/**
	 * Stays 0 if the platform field is not found, which lowers the fling threshold in onTouchEvent
	 * to 0.
	 */
	private int 				minVelocity;
	/**
	 * Only a gesture that actually moved the content gets custom snapping on release; taps go to
	 * the platform handler.
	 */
	private boolean 			hasScrolled = false;
	/**
	 * Time in ms to travel one page; the settle animation scales it by distance.
	 */
	private int animDuration = 600;
	
	
	
	public AutoScrollHorizonatalScrollView(Context context) {
		super(context);
		init();
	}

	public AutoScrollHorizonatalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoScrollHorizonatalScrollView(Context context, AttributeSet attrs,	int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Adds the current widths of all pages, so it gives 0 if called before layout; it accumulates
	 * into the field rather than resetting it.
	 */
	private void computeContentWidth() {
		for (int i = 0; i < ((ViewGroup) this.getChildAt(0)).getChildCount(); i++) {
			View v = ((ViewGroup) this.getChildAt(0)).getChildAt(i);
			if (v != null)
				contentWidth += v.getWidth();
		}
	}

	/**
	 * The scroller must be installed before any scroll starts, because scrollToPage and the settle
	 * path drive the same object the platform animates.
	 */
	private void init() {
		setHorizontalScrollBarEnabled(false);
		installScroller();
		loadVelocityLimits();
	}

	/**
	 * Returns page i when scrollX lies in [(2i-1)w/2, (2i+1)w/2), i.e. the page whose centre is
	 * nearest. With w=1000, scrollX=1400 gives 1 and scrollX=1600 gives 2. An offset past the last
	 * page's range falls through to 0.
	 */
	private int getCurrentPosition() {
		for (int i = 0; i < ((ViewGroup) this.getChildAt(0)).getChildCount(); i++) { 
			if (scrollX >= ((2*(i-1) + 1) * this.getWidth()) >> 1 && scrollX < ((2*i + 1) * this.getWidth()) >> 1)
				return i;
		}
		return 0;
	}
	
	// reads the platform velocity limits via reflection
	private void loadVelocityLimits() {
		Field[] fields;
		Class cls = android.widget.HorizontalScrollView.class;
		fields = cls.getDeclaredFields();
		for (Field f : fields) {
			if (f.getName().equals("mMaximumVelocity")) {
				f.setAccessible(true);
				try {
					maxVelocity = (Integer) f.get(this);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} else if (f.getName().equals("mMinimumVelocity")) {
				f.setAccessible(true);
				try {
					minVelocity = (Integer) f.get(this);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			if (maxVelocity != 0 && minVelocity != 0)
				break;
		}
	}
	
	// replaces the platform scroller with one using a custom interpolator
	private void installScroller() {
		Field[] fields;
		Class cls = android.widget.HorizontalScrollView.class;
		fields = cls.getDeclaredFields();
		for (Field f : fields) {
			if (f.getName().equals("mScroller")) {
				f.setAccessible(true);
				try {
					f.set(this, (scroller = new OverScroller(getContext(), new PingPongInterpolator(1f))));
					break;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void prepareVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}
	
	/**
	 * Animates from the cached offset to position * width. With width 1000, scrollX 400 and
	 * position 1, it scrolls +600 px over 600 ms. The position is not clamped to the page count.
	 */
	public void scrollToPage(int position) {
		if (scroller == null)
			return;
			
		scroller.startScroll(scrollX, 0, 
				position * this.getWidth() - scrollX, 
				0,
				animDuration); 
		this.postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		// super advances the installed scroller and applies its offset, so the cache below is read
		// after the frame's update.
		super.computeScroll();
		this.scrollX = this.getScrollX();
		// The ratio is offset divided by the total scrollable width: 3 pages at w=1000 and
		// scrollX=1000 gives 0.5. It is skipped for a single page to avoid dividing by zero.
		if (mScrollRatioListener != null && 
				((ViewGroup) this.getChildAt(0)).getChildCount()-1 != 0)
			mScrollRatioListener.onRatioChanged((float)scrollX/ (this.getWidth () 
					* (((ViewGroup) this.getChildAt(0)).getChildCount()-1)));
	}

	/**
	 * Replaces the platform's free fling with a one-page step from the current page.
	 */
	@Override
	public void fling(int velocityX) {
		// Positive velocity means scrolling toward the next page.
		if (velocityX > 0) {
			scrollToPage(getCurrentPosition() + 1);
		} else {
			scrollToPage(getCurrentPosition() - 1);
		}
		this.postInvalidateOnAnimation();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a page animation runs, touches are not intercepted, so they pass to the child
		// views.
		if (scroller != null && !scroller.isFinished())
			return false;
		return super.onInterceptTouchEvent(ev);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Page widths are summed lazily here because they are only known after layout.
		case MotionEvent.ACTION_DOWN: {
			if (contentWidth == 0)
				computeContentWidth();
			touchStartX = scrollX;
			hasScrolled = false;
			// The DOWN event itself is not added to the tracker, so velocity comes from MOVE
			// samples only.
			prepareVelocityTracker();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			hasScrolled = touchStartX != scrollX;
			if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// after a drag, snap to the next, previous or nearest page
			if (hasScrolled) {
				if (velocityTracker == null) {
	                velocityTracker = VelocityTracker.obtain();
	            }
	            // Velocity is in px per second, capped at the platform maximum.
	            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
	            float vx = velocityTracker.getXVelocity();
	            velocityTracker.getXVelocity();
	            // A release faster than 30 times the platform minimum counts as a swipe. A
	            // negative vx means the finger moved left, so the next page is shown.
	            if (Math.abs(vx) > minVelocity * 30 ) {
            		if (vx < 0) {
            			scrollToPage(getCurrentPosition() + 1);
            		} else {
            			scrollToPage(getCurrentPosition() - 1);
            		}
            	} else if (scroller != null) {
            		// duration scales with the remaining distance
            		scroller.startScroll(scrollX, 0,
						getCurrentPosition() * this.getWidth() - scrollX, 
						0, 
						(int)(animDuration * (Math.abs(getCurrentPosition() * this.getWidth () - scrollX) * 2.0f
								/ (float)(this.getWidth()))));

            	}
	            
				this.postInvalidateOnAnimation();

				// release the tracker
				velocityTracker.recycle();
				velocityTracker = null;
				// Consuming the release keeps the platform handler from starting its own fling or
				// settle on top of the snap.
				return true;
			}
			
			break;
		}
		}
		// Taps, DOWN and MOVE events reach the platform handler, which does the actual dragging.
		return super.onTouchEvent(ev);
	}

	
	// reports the scroll position as a ratio from 0 to 1
	public interface ScrollRatioListener {
		public void onRatioChanged(float ratio);
	}
	private ScrollRatioListener mScrollRatioListener;
	/**
	 * Pass null to stop the reports from computeScroll.
	 */
	public void setScrollRatioListener(ScrollRatioListener l) {
		mScrollRatioListener = l;
	}
}
