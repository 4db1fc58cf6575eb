/*
 * A linear layout that the user drags horizontally by scrolling its own content, with fling and
 * spring-back. dispatchTouchEvent sees every event first and records the finger position and
 * velocity. onTouchEvent turns a move beyond the touch slop into a drag, and onInterceptTouchEvent
 * then takes the rest of the gesture from the children. On release, settleScroll starts an
 * OverScroller animation, and computeScroll applies its offsets as relative scrollBy steps.
 * Children added with a tag are also kept in a map, so removeViewByTag can animate them out.
 */
package com.norderix.elinklaw.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A custom horizontal scrolling linear layout.
 */
public class HorizontalScrollLinearLayout extends LinearLayout {
	/**
	 * Holds the scroller position already applied. computeScroll scrolls by the difference to the
	 * next position, so this must be reset to getScrollX() before a new animation starts.
	 */
	private int lastScrollX;
	private float lastX, downX;

	private boolean dragging;
	private int touchSlop;
	private int minFlingVelocity, maxFlingVelocity;

	private OverScroller scroller;

	private VelocityTracker velocityTracker;

	/**
	 * Created with the first tagged child. A later child with an equal tag replaces the earlier
	 * entry.
	 */
	private volatile HashMap<Object, View> viewsByTag;
	
	private Timer springTimer;

	public HorizontalScrollLinearLayout(Context context) {
		super(context);
		init();
	}

	public HorizontalScrollLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorizontalScrollLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void init() {
		scroller = new OverScroller(getContext(), new ReboundInterpolator());
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = vc.getScaledTouchSlop();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
	}

	@Override
	public void addView(View child) {
		// Only children added through this one-argument overload are recorded. Children without a
		// tag are still added but are not mapped.
		if (child != null && child.getTag() != null) {
			if (viewsByTag == null) {
				viewsByTag = new HashMap<Object, View>();
			}
			viewsByTag.put(child.getTag(), child);
		}
		super.addView(child);
	}

	/**
	 * Settles the scroll position after a drag: scrolls back into bounds,
	 * or flings and springs back once the fling has finished.
	 */
	private void settleScroll() {
		final int childViewWidth = getWidth();
		int childrenWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			childrenWidth += getChildAt(i).getWidth();
		}
		childrenWidth += getPaddingLeft() + getPaddingRight();

		// Example: a 400 px wide layout whose children and padding total 600 px may scroll from 0
		// to 200.
		final int maxScrollX = childrenWidth - childViewWidth;

		// This branch needs content at least as wide as the inner area and a scroll not pulled
		// past the left edge. Otherwise the else branch scrolls back to 0.
		if ((childrenWidth >= childViewWidth - getPaddingRight() - getPaddingLeft())
				&& getScrollX() >= 0) {
			if (getScrollX() > maxScrollX) {
				// Scrolling by maxScrollX - scrollX returns to the right limit. At scrollX 250,
				// with the numbers above, that is -50 px over 250*1000/600 = 416 ms.
				scroller.startScroll(getScrollX(), 0,
						-(childViewWidth + getScrollX() - childrenWidth), 0,
						Math.abs(getScrollX()) * 1000 / childrenWidth);
				postInvalidateOnAnimation();
			} else {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				final float xVelocity = velocityTracker.getXVelocity();
				// Velocity is in pixels per second. It is negated because a finger moving right
				// must lower the scroll offset. The fling may overshoot by a quarter of the width
				// on each side, from -100 to 300 in the example.
				if (Math.abs(xVelocity) > minFlingVelocity) {
					scroller.fling(getScrollX(), 0, -(int) xVelocity, 0,
							-(childViewWidth >> 2), maxScrollX
									+ (childViewWidth >> 2), 0, 0);

					if (springTimer != null) {
						springTimer.cancel();
						springTimer = null;
					}

					springTimer = new Timer();
					final Timer timer = springTimer;

					// Polls every 100 ms; each check is posted to the UI thread, which alone uses
					// the scroller and springTimer. Once the fling ends out of range it springs
					// back to [0, maxScrollX] and stops; a fling ending in range, a new drag or
					// detaching also stops it. Stopping ends the timer's thread.
					springTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							post(new Runnable() {
								@Override
								public void run() {
									if (HorizontalScrollLinearLayout.this != null
											&& HorizontalScrollLinearLayout.this.scroller != null
											&& HorizontalScrollLinearLayout.this.scroller
													.isFinished()
											&& (getScrollX() > maxScrollX
													|| getScrollX() < 0)) {
										if (scroller.springBack(getScrollX(),
												0, 0, maxScrollX, 0, 0)) {
											postInvalidateOnAnimation();
											timer.cancel();
											springTimer = null;
										}
									} else if (HorizontalScrollLinearLayout.this.scroller == null
											|| dragging || scroller.isFinished()) {
										timer.cancel();
										springTimer = null;
									}
								}
							});
						}
					}, 100, 100);

				}
				// The tracker is released only on this path. The other branches keep it for the
				// next gesture, since a down obtains a new tracker only when the field is null.
				velocityTracker.recycle();
				velocityTracker = null;
				postInvalidateOnAnimation();
			}
		} else {
			// Duration is proportional to distance, one second per full width: a scroll of -100 in
			// a 400 px layout returns in 250 ms.
			scroller.startScroll(getScrollX(), 0, -getScrollX(), 0,
					Math.abs(getScrollX()) * 1000 / childViewWidth);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public void computeScroll() {
		// The invalidate at the end makes the framework call this again on the next frame, until
		// the scroller reports that it has finished.
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollBy(scroller.getCurrX() - lastScrollX, 0);
			lastScrollX = scroller.getCurrX();

			invalidate();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the polling timer so it posts no further checks for a detached view.
		if (springTimer != null) {
			springTimer.cancel();
			springTimer = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used so the measurement doesn't shift as the content
			// scrolls under the finger.
			downX = ev.getRawX();
			setPressed(true);
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			lastX = ev.getRawX();
			// Before dragging starts, downX stays at the down position, so onTouchEvent compares
			// the total travel with the slop. Once dragging, downX moves with the finger, so each
			// move scrolls by the step since the last one.
			if (dragging) {
				scrollBy((int) (downX - lastX), 0);
				downX = lastX;
				velocityTracker.addMovement(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Sets the base for computeScroll's relative steps before settleScroll starts a new
			// animation.
			lastScrollX = getScrollX();
			requestDisallowInterceptTouchEvent(false);

			dragging = false;
			settleScroll();

			setPressed(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Remove a specific view by its tag with an animation.
	 */
	public void removeViewByTag(final Object tag) {
		if (viewsByTag != null && viewsByTag.get(tag) != null) {
			// Shrinks the child horizontally to nothing about its own centre over 400 ms. The
			// child and its map entry are removed when the animation ends.
			ScaleAnimation an = new ScaleAnimation(1, 0, 1, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			an.setDuration(400);
			an.setInterpolator(new PingPongInterpolator(1f));
			viewsByTag.get(tag).setAnimation(an);
			final View animView = viewsByTag.get(tag);
			an.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (animView == null) {
						return;
					}
					removeView(animView);
					viewsByTag.remove(tag);
				}
			});
			an.startNow();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragging) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops any running scroll or fling where it is. Returning true keeps the
			// gesture here even when no child takes it.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(downX - lastX) > touchSlop) {
				dragging = true;
				requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		}

		return super.onTouchEvent(event);
	}
}
