package com.norderix.elinklaw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
	private Activity activity;
	private Scroller scroller;

	/**
	 * swipeLayout layout
	 */
	private View slidingView;

	/**
	 * layout width
	 */
	private int layoutWidth;

	/**
	 * mouse device X coordinate of the down.
	 */
	private int downX;

	/**
	 * mouse device Y coordinate of the down
	 */
	private int downY;

	/**
	 * the last X coordinate of the move event
	 */
	private int lastX;

	/**
	 * special movement marking
	 */
	private boolean isSwiping;

	/**
	 * need to end the activity
	 */
	private boolean shouldFinish;

	/**
	 * sliding Threshold
	 */
	private float edgeThreshold = 50;

	/**
	 * Swipe back shadow drawable
	 */
	private Drawable shadowDrawable;

	/**
	 * the width of the screen
	 */
	private float screenWidth;

	/**
	 * the layout of all viewpage
	 */
	private List<ViewPager> viewPagers = new LinkedList<ViewPager>();

	/**
	 * Determines if the monitor say up event
	 * touchSlop is a system time and distance value
	 * the system consider a relative touch pen
	 * the two events continues to beat constitute a swipe
	 * is equal to the 'minimum distance of system judgments believe is sliding'
	 */
	private int touchSlop;

	/**
	 * Gesture control is available.
	 */
	private boolean gestureEnabled = true;

	private Context context;

	private InputMethodManager inputMethodManager;


	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Minimum travel in pixels before a move counts as a drag; it also bounds the allowed
		// vertical drift.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		scroller = new Scroller(context);

		shadowDrawable = this.getResources().getDrawable(
				R.drawable.shadow_left);

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Swipes count only when they start in the left tenth of the screen, e.g. 108 px on a 1080
		// px wide screen.
		edgeThreshold = screenWidth * 0.1f;
	}

	/**
	 * Get all the viewpagers in view
	 */
	private void findViewPagers(List<ViewPager> results, ViewGroup vg) {
		int childCount = vg.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = vg.getChildAt(i);
			if (view instanceof ViewPager) {
				results.add((ViewPager) view);
			} else if (view instanceof ViewGroup) {
				findViewPagers(results, (ViewGroup) view);
			}
		}
	}

	/**
	 * cancel swipe
	 */
	private void cancelSwipe() {
		int scrollx = slidingView.getScrollX();
		// Duration in ms equals the pixels left to travel, e.g. scrollX -300 returns to 0 over 300
		// ms.
		int duration = Math.abs(scrollx);
		// invoke startScroll () method to initialize the scroll progress data,
		// the end of the roll back to the position is 0 and finally call
		// invalidate () carries out rolling.
		// roll to its original position based on the finger posted.
		scroller.startScroll(slidingView.getScrollX(), 0, -scrollx, 0, duration);
		slidingView.setAlpha(1f);
		// Must call this method soon to call computeScrollOffset ()
		postInvalidate();
	}

	/**
	 * need to end the activity rolling to the screen to the left by animation
	 */
	private void animateClose() {
		// Scrolls to -layoutWidth + 1, e.g. scrollX -600 with width 1080 moves by -479 and ends at
		// -1079. Duration is that distance in ms.
		int scrollx = slidingView.getScrollX() + layoutWidth;
		int duration = Math.abs(scrollx);
		// call startScroll () method to scroll data to initialize, then calling
		// invalidate () to complete scrolling
		// after finger pops up the ACTION_UP event was scrolled left to the
		// screen, completely off the screen.
		scroller.startScroll(slidingView.getScrollX(), 0, -scrollx + 1, 0,
				duration);
		// The transparency of the changes
		float percent = (screenWidth - slidingView.getScrollX()) / screenWidth;
		slidingView.setAlpha((float) Math.sin(Math.sqrt(percent * percent) * 282.7433388230814 / 180.0));
		// Must call this method soon to call computeScrollOffset ()
		postInvalidate();
	}

	/**
	 * set the contents of the layout
	 */
	private void setContentView(View decorChild) {
		// Called after addView, so the parent is this layout and swiping scrolls the whole layout.
		slidingView = (View) decorChild.getParent();
	}

	/**
	 * Integration to the activity
	 */
	public void attachToActivity(Activity activity) {

		this.activity = activity;

		// Get the activity window background
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[]{android.R.attr.windowBackground});

		int background = a.getResourceId(0, 0);
		a.recycle();

		// Remove the activity window content
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		// The content gets the window background so it stays opaque while it slides.
		decorChild.setBackgroundResource(background);
		// The child must be detached from the decor before addView, or addView throws because it
		// still has a parent.
		decor.removeView(decorChild);

		this.addView(decorChild);
		this.setContentView(decorChild);
		decor.addView(this);
	}

	/**
	 * Requires setInputHelpers to have been called with an Activity context first.
	 */
	public void hideKeyboard() {
		Activity ctx = (Activity) context;
		View view = ctx.getCurrentFocus();
		Log.e("软键盘:", view + "");
		if (view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * here you need to redraw the shadows
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && slidingView != null) {
			// The shadow fills a strip of its intrinsic width just left of the sliding view.
			int left = slidingView.getLeft() - shadowDrawable.getIntrinsicWidth();
			int right = left + shadowDrawable.getIntrinsicWidth();
			int top = slidingView.getTop();
			int bottom = slidingView.getBottom();
			shadowDrawable.setBounds(left, top, right, bottom);
			shadowDrawable.draw(canvas);
		}

	}

	/**
	 * If the finger release, latch at a certain position, you also need to
	 * override this method
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// The activity finishes only after the close animation has run to its end.
			if (scroller.isFinished() && shouldFinish) {
				activity.finish();
			}
		}
	}

	/**
	 * Intercepts the event manner to sliding
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (gestureEnabled) {
			int currentX = 0;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Down coordinates are recorded here because onTouchEvent may never see the
					// down event once a child takes it.
					downX = lastX = (int) event.getRawX();
					downY = (int) event.getRawY();
				}
				break;
				case MotionEvent.ACTION_MOVE:
					int currentY = 0;
					currentX = (int) event.getRawX();
					currentY = (int) event.getRawY();
					// Finger slide distance is greater than the minimum distance,
					// sliding activation using the controlled scanning distance is less than a predetermined
					// sliding height shift to prevent an accident?
					// sliding distance must be less than the minimum distance boundary Thresholds
					if (currentX - downX > touchSlop
							&& Math.abs(currentY - downY) < touchSlop
							&& downX < edgeThreshold) {
						// Taking the gesture here sends the rest of the events to onTouchEvent
						// instead of the children.
						return true;
					}
					break;
			}
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			layoutWidth = getWidth();
			findViewPagers(viewPagers, this);
		}
	}

	/**
	 * Scrolls the content while swiping from the left edge and finishes or
	 * restores it when the finger is released
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureEnabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					int currentX = (int) event.getRawX();
					int currentY = (int) event.getRawY();
					// A move to the right gives a negative change, so scrollBy shifts the content
					// right and scrollX becomes negative.
					int change = lastX - currentX;
					lastX = currentX;

					if (currentX - downX > touchSlop
							&& Math.abs(currentY - downY) < touchSlop
							&& downX < edgeThreshold) {
						isSwiping = true;
					}
					if (currentX - downX >= 0) {
						if (isSwiping) {
							slidingView.scrollBy(change, 0);
							float percent = (screenWidth - currentX)
									/ screenWidth;
							slidingView.setAlpha((float) Math.sin(Math
									.sqrt(percent * percent) * 282.7433388230814 / 180.0));

						}
					}
					break;
				case MotionEvent.ACTION_UP:
					isSwiping = false;
					/**
					 * release the finger to determine whether one side is to the left of the screen by a half Rolling
					 * to the left or roll back
					 */
					if (slidingView.getScrollX() <= -layoutWidth / 2) {
						shouldFinish = true;
						animateClose();
						hideKeyboard();
					} else {
						cancelSwipe();
						hideKeyboard();
						shouldFinish = false;
					}
					break;
			}
		} else {
			return false;
		}
		// While gestures are enabled, every event reaching this view is consumed.
		return true;
	}

	/**
	 * Set whether swipe back gesture is available
	 */
	public void setEnableGesture(boolean enable) {
		gestureEnabled = enable;
	}

	public void setInputHelpers(InputMethodManager inputMethodManager,
								Context context) {
		this.inputMethodManager = inputMethodManager;
		this.context = context;
	}

}
