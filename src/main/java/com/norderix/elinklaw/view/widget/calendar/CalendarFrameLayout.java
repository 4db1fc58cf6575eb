/*
 * Lays a calendar (child 0, a ScrollCalendarLinearLayout) over a ListView (child 1) and lets
 * vertical drags either slide both children together to show or hide the calendar, or rubber-band
 * the whole frame with scrollBy. dispatchTouchEvent does the work: ACTION_DOWN picks a ViewMode
 * from whether the list is at its top, ACTION_MOVE picks a ScrollDirection once touchSlop is
 * passed and moves content, and ACTION_UP or CANCEL starts a Scroller that computeScroll plays
 * back. onInterceptTouchEvent and a touch listener set on the list keep the list from handling
 * drags while the calendar moves, through the shared needIntercept, concealMode and scrollAtTop
 * flags. A gradient shadow is drawn at the visible top while content is displaced.
 */
package com.norderix.elinklaw.view.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.norderix.elinklaw.util.animation.ReboundInterpolator;

public class CalendarFrameLayout extends FrameLayout {
	/**
	 * Upper bound in ms for settle animations; each duration is this scaled by the distance as a
	 * fraction of the frame height, e.g. 300 px in a 1200 px frame gives 500 ms.
	 */
	private final short maxFlingDuration = 2000;
	private Scroller scroller;
	private boolean shadowVisible = false;
	/**
	 * True only while the calendar's Y is 0, that is fully shown; updated after every content
	 * move.
	 */
	private boolean scrollAtTop = true;
	private final short touchSlop;
	/**
	 * Raw Y of the last applied move; it only advances once a direction is chosen, so movement
	 * before the slop is crossed accumulates and is applied in one step.
	 */
	private float lastTouchY;
	private VelocityTracker velocityTracker;
	/**
	 * InTop mode means the list started the gesture at its first row and top edge; Shield mode
	 * means it did not, or the calendar ended fully hidden.
	 */
	private ViewMode viewMode = ViewMode.ListViewFirstChildInTopMode;
	/**
	 * Null until a move passes touchSlop; reset on each ACTION_DOWN.
	 */
	private ScrollDirection scrollDirection;
	private CalendarScrollListener scrollListener;
	private Paint shadowPaint;

	public enum ViewMode {
		ListViewFirstChildInTopMode,
		ListViewFirstChildShieldMode
	}

	public enum CalendarConcealMode {
		FullVisible,
		PartShield,
		Conceal
	}

	public enum ScrollDirection {
		ScrollDown,
		ScrollUp
	}

	private CalendarConcealMode concealMode = CalendarConcealMode.FullVisible;

	private void drawShadow(Canvas canvas) {
		// Shades a band one eighth of the frame height at the visible top; adding getScrollY keeps
		// it on screen while the frame is scrolled, e.g. height 800 and scrollY -40 give rows -40
		// to 60.
		Rect rect = new Rect(0, getScrollY(), getWidth(), (getHeight() >> 3) + getScrollY());
		LinearGradient linearGradient = new LinearGradient(0, getScrollY(), 0, (getHeight() >> 3) + getScrollY(),
				new int[]{
						0xAA555555,
						0x80555555,
						0x00555555
				}, new float[]{
				0.0f,
				0.1f,
				0.3f
		}, Shader.TileMode.CLAMP);
		if (shadowPaint == null) {
			shadowPaint = new Paint();
		}
		shadowPaint.setShader(linearGradient);
		canvas.drawRect(rect, shadowPaint);
	}

	/**
	 * 垂直滚动进度回调
	 */
	public interface CalendarScrollListener {
		void onScrollProgress(float progress);
	}

	private void initScroller() {
		// The interpolator shapes every settle and fling animation that computeScroll plays back.
		scroller = new Scroller(getContext(), new ReboundInterpolator());
		// Being clickable lets the frame take ACTION_DOWN itself, so it keeps receiving the rest
		// of a gesture even if no child consumes it.
		setClickable(true);
	}

	public CalendarFrameLayout(Context context) {
		super(context);
		touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();

		initScroller();

	}

	public CalendarFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();

		initScroller();
	}

	public CalendarFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();

		initScroller();

	}

	private View.OnTouchListener touchListener;

	/**
	 * Tells the list's touch listener and onInterceptTouchEvent that the frame should own the
	 * drag; set after each content move and cleared when a gesture starts or ends.
	 */
	private boolean needIntercept = false;
	
	/**
	 * Armed by isListViewAtBottom when a drag runs past the list's last row; ACTION_UP consumes it
	 * to scroll the frame back to 0.
	 */
	private boolean pendingScrollBack = false;
	/**
	 * Selects computeScroll's path: true means the scroller's Y is the calendar's absolute Y for
	 * moveContentTo, false means it is the frame's own scrollY.
	 */
	private boolean flingingToHidden = false;

	static boolean isNeedIntercept(CalendarFrameLayout layout) {
		return layout.needIntercept;
	}

	/**
	 * 配合CalendarView，在CalendarView滚动到最上方时候将touch
	 * 事件传递给ListView，达到平滑，下拉显示CalendarView的效果。
	 */
	private void setupTouchListener() {
		touchListener = new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true swallows the event so the list does not scroll itself while the
				// frame is moving the calendar and the list sits at its top.
				return isNeedIntercept(CalendarFrameLayout.this) &&
						getListViewFirstVisiblePosition() == 0 &&
						isListViewAtTop();
			}
		};
		// Called lazily from ACTION_DOWN so child 1 is already attached.
		getChildAt(1).setOnTouchListener(touchListener);
	}

	/**
	 * 垂直上下滚动CalendarView
	 */
	private void scrollContentByDistance(int scrollY) {

		// Height of the calendar page now shown; the calendar can be pushed up by at most this
		// much.
		int calendarViewScaledHeight = ((ScrollCalendarLinearLayout) getChildAt(0)).getChildAt(((ScrollCalendarLinearLayout) getChildAt(0)).currentIndex).getHeight();
		// Clamps the calendar's Y to the range minus that height to 0 and keeps the list right
		// below it; e.g. height 300, Y -100 and a move of +150 would give 50, so the calendar
		// snaps to 0 and the list to 300.
		if (getChildAt(0).getY() + (float) scrollY >= -calendarViewScaledHeight) {
			if (getChildAt(0).getY() + (float) scrollY < 0) {
				getChildAt(0).setY(getChildAt(0).getY() + (float) scrollY);
				getChildAt(1).setY(getChildAt(1).getY() + (float) scrollY);
			} else {
				getChildAt(0).setY(0);
				getChildAt(1).setY(calendarViewScaledHeight);
			}
		} else {
			getChildAt(0).setY(-calendarViewScaledHeight);
			getChildAt(1).setY(0);
		}

		//Listener
		if (scrollListener != null)
			scrollListener.onScrollProgress(Math.abs(getChildAt(0).getY() / calendarViewScaledHeight));

		//设置视图状态
		scrollAtTop = true;
		// The clamp above writes the end values exactly, so these exact float compares match them;
		// the listener got the hidden fraction, 0 when shown and 1 when hidden.
		if (getChildAt(0).getY() == 0) {
			scrollAtTop = true;
			concealMode = CalendarConcealMode.FullVisible;
			needIntercept = true;
		} else {
			scrollAtTop = false;
			// Fully hidden: the frame keeps intercepting only for a downward drag with the list at
			// its top, so upward drags go to the list.
			if (getChildAt(0).getY() == -calendarViewScaledHeight) {
				concealMode = CalendarConcealMode.Conceal;
				viewMode = ViewMode.ListViewFirstChildShieldMode;
				needIntercept = getListViewFirstVisiblePosition() == 0 &&
						isListViewAtTop() &&
						scrollDirection == ScrollDirection.ScrollDown;
			} else {
				concealMode = CalendarConcealMode.PartShield;
				needIntercept = true;
			}
		}
		invalidate();
	}

	/**
	 * 垂直上下滚动CalendarView
	 */
	private void moveContentTo(float scrollY) {
		int calendarViewScaledHeight = ((ScrollCalendarLinearLayout) getChildAt(0)).getChildAt(((ScrollCalendarLinearLayout) getChildAt(0)).currentIndex).getHeight();
		// No clamping here, since scroller targets are 0 or minus the page height; the reported
		// progress is capped at 1 in case Y goes past that height.
		getChildAt(0).setY(scrollY);
		getChildAt(1).setY(scrollY + calendarViewScaledHeight);

		//Listener
		if (scrollListener != null)
			scrollListener.onScrollProgress(Math.abs(getChildAt(0).getY() / calendarViewScaledHeight) <= 1 ? Math.abs(getChildAt(0).getY() / calendarViewScaledHeight) : 1);

		//设置视图状态
		scrollAtTop = true;
		if (getChildAt(0).getY() == 0) {
			scrollAtTop = true;
			concealMode = CalendarConcealMode.FullVisible;
			needIntercept = true;
		} else {
			scrollAtTop = false;
			if (getChildAt(0).getY() == -calendarViewScaledHeight) {
				concealMode = CalendarConcealMode.Conceal;
				viewMode = ViewMode.ListViewFirstChildShieldMode;
				needIntercept = getListViewFirstVisiblePosition() == 0 &&
						isListViewAtTop() &&
						scrollDirection == ScrollDirection.ScrollDown;
			} else {
				concealMode = CalendarConcealMode.PartShield;
				needIntercept = true;
			}
		}
		invalidate();
	}

	/**
	 * 判断ListView是否滚动到最上端
	 */
	public boolean isListViewAtTop() {
		// A missing or empty list counts as at top; otherwise the first shown row must sit at the
		// list's top edge, and callers check getFirstVisiblePosition separately.
		if (getChildAt(1) == null)
			return true;
		if (((ListView) getChildAt(1)).getChildCount() == 0)
			return true;
		return ((ListView) getChildAt(1)).getChildAt(0).getTop() == 0;
	}

	/**
	 * 移动
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			//滚动
			if (flingingToHidden) {
				// Fling path: each frame of the animation repositions both children and refreshes
				// concealMode and needIntercept.
				moveContentTo(scroller.getCurrY());
			} else {
				scrollTo(0, scroller.getCurrY());
				if (scroller.getCurrY() == 0) {
					// When a settle reaches 0 the shadow stays only if the calendar is not fully
					// shown.
					shadowVisible = concealMode != CalendarConcealMode.FullVisible;
				}
				invalidate();
			}
		} else if (concealMode == CalendarConcealMode.FullVisible
				&& shadowVisible
				&& scroller.isFinished()
				&& getScrollY() == 0) {
			// Once the animation has ended at rest with the calendar fully shown, this turns the
			// shadow off.
			shadowVisible = concealMode != CalendarConcealMode.FullVisible;
		}
	}


	@Override
	public void dispatchDraw(Canvas canvas) {
		// The shadow is drawn after the children so it covers them.
		super.dispatchDraw(canvas);
		if (shadowVisible) {
			drawShadow(canvas);
		}

	}

	/**
	 * 判断ListView是否已经滚动到底部。
	 */
	public boolean isListViewAtBottom() {
		// Counts as at bottom only with the calendar hidden, the last adapter item visible and its
		// bottom inside the frame; a true result also arms pendingScrollBack.
		if (concealMode == CalendarConcealMode.Conceal
				&& getChildAt(1) != null
				&& ((ListView) getChildAt(1)).getChildCount() > 0
				&& ((ListView) getChildAt(1)).getCount() - 1 == ((ListView) getChildAt(1)).getLastVisiblePosition()
				&& ((ListView) getChildAt(1)).getChildAt(((ListView) getChildAt(1)).getChildCount() - 1).getBottom() <= getHeight()) {
			pendingScrollBack = true;
			return true;
		}

		return false;
	}

	public int getListViewFirstVisiblePosition() {
		if (getChildAt(1) == null)
			return 0;
		return ((ListView) getChildAt(1)).getFirstVisiblePosition();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While the calendar reports it is scrolling, this frame drops its gesture state and only
		// passes events on.
		if (getChildAt(0) != null && ((ScrollCalendarLinearLayout) getChildAt(0)).isScrolling()) {
			shadowVisible = concealMode != CalendarConcealMode.FullVisible;
			scrollDirection = null;
			needIntercept = false;
			flingingToHidden = false;
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			return super.dispatchTouchEvent(event);
		}
		// Ensures a tracker exists for later addMovement calls when this frame saw no ACTION_DOWN,
		// e.g. after the calendar stopped scrolling mid-gesture.
		if (velocityTracker == null && event.getAction() != MotionEvent.ACTION_DOWN)
			velocityTracker = VelocityTracker.obtain();
		switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				switch (viewMode) {
					case ListViewFirstChildInTopMode:
						if (scrollDirection != null) {
							switch (scrollDirection) {
								case ScrollDown:
									velocityTracker.addMovement(event);
									// Velocity in px per second, capped at 6000; 1000 is the fling
									// threshold below.
									velocityTracker.computeCurrentVelocity(1000, 6000);

									//快速下滑
									if (concealMode == CalendarConcealMode.PartShield &&
											velocityTracker.getYVelocity() > 1000) {
										// A fast downward fling while partly hidden animates the
										// calendar from its Y to 0; e.g. Y -150 in a 1200 px frame
										// takes 250 ms.
										flingingToHidden = true;
										scroller.startScroll(0, (int) getChildAt(0).getY(), 0,
												-(int) getChildAt(0).getY(),
												(int) (Math.abs((getChildAt(0).getY() / getHeight()) * maxFlingDuration)));
										invalidate();
										pendingScrollBack = false;
									} else {
										// Otherwise the frame's own scroll springs back to 0.
										scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
												(int) (Math.abs((getScrollY() / (float) getHeight()) * maxFlingDuration)));
										invalidate();
									}
									break;
								case ScrollUp:
									velocityTracker.addMovement(event);
									velocityTracker.computeCurrentVelocity(1000, 6000);

									//快速上滑
									if (concealMode == CalendarConcealMode.PartShield &&
											velocityTracker.getYVelocity() < -1000) {
										int calendarViewScaledHeight = ((ScrollCalendarLinearLayout) getChildAt(0)).getChildAt(((ScrollCalendarLinearLayout) getChildAt(0)).currentIndex).getHeight();
										flingingToHidden = true;
										// A fast upward fling while partly hidden animates the
										// calendar to minus its page height; e.g. Y -100, page 300
										// and frame 1200 give a move of -200 over 333 ms.
										scroller.startScroll(0, (int) getChildAt(0).getY(), 0,
												-calendarViewScaledHeight - (int) getChildAt(0).getY(),
												(int) (Math.abs(((getChildAt(0).getY() + calendarViewScaledHeight) / getHeight()) * maxFlingDuration)));
										invalidate();
										pendingScrollBack = false;
									} else if (pendingScrollBack) {
										scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
												(int) (Math.abs((getScrollY() / (float) getHeight()) * maxFlingDuration)));
										invalidate();
										pendingScrollBack = false;
									}
									break;
							}

						} else if (getScrollY() != 0) {
							// No direction was chosen but the frame is displaced, e.g. after an
							// animation was stopped on ACTION_DOWN, so it settles back to 0.
							scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
									(int) (Math.abs((getScrollY() / (float) getHeight()) * maxFlingDuration)));
							velocityTracker.recycle();
							velocityTracker = null;
							invalidate();
						}
						break;
					case ListViewFirstChildShieldMode:
						// In Shield mode the frame always returns to scrollY 0, through either
						// branch.
						if (pendingScrollBack) {
							scroller.startScroll(0, getScrollY(), 0,
									-getScrollY(), (int) (Math.abs((getScrollY() / (float) getHeight()) * maxFlingDuration)));
							invalidate();
							pendingScrollBack = false;
						} else if (getScrollY() != 0) {
							scroller.startScroll(0, getScrollY(), 0,
									-getScrollY(), (int) (Math.abs((getScrollY() / (float) getHeight()) * maxFlingDuration)));
							invalidate();
						}
						break;
				}
				// The tracker is released at the end of every gesture; the next ACTION_DOWN
				// obtains a new one.
				if (velocityTracker != null)
					velocityTracker.recycle();
				velocityTracker = null;
				break;

			case MotionEvent.ACTION_DOWN:
				if (touchListener == null) {
					setupTouchListener();
				}
				shadowVisible = concealMode != CalendarConcealMode.FullVisible;
				scrollDirection = null;
				needIntercept = false;
				flingingToHidden = false;
				// Stopping a running animation leaves content where it is, so the shadow is forced
				// on.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					shadowVisible = true;
				}
				if (getListViewFirstVisiblePosition() == 0 &&
						isListViewAtTop()) {
					viewMode = ViewMode.ListViewFirstChildInTopMode;
				} else {
					viewMode = ViewMode.ListViewFirstChildShieldMode;
				}
				lastTouchY = event.getRawY();
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				break;
			case MotionEvent.ACTION_MOVE:
				boolean listViewAtTop = getListViewFirstVisiblePosition() == 0 &&
						isListViewAtTop();
				switch (viewMode) {
					case ListViewFirstChildInTopMode:
						if (listViewAtTop) {
							// With the list at top, ScrollUp is only set when no direction exists,
							// so a drag that began downward stays ScrollDown even if the finger
							// reverses.
							if (event.getRawY() - lastTouchY > touchSlop) {
								scrollDirection = ScrollDirection.ScrollDown;
							} else if (lastTouchY - event.getRawY() > touchSlop) {
								if (scrollDirection == null) {
									scrollDirection = ScrollDirection.ScrollUp;
								}
							}
						} else {
							if (event.getRawY() - lastTouchY > touchSlop) {
								scrollDirection = ScrollDirection.ScrollDown;
							} else if (lastTouchY - event.getRawY() > touchSlop) {
								scrollDirection = ScrollDirection.ScrollUp;
							}
						}
						if (scrollDirection != null) {
							switch (scrollDirection) {
								case ScrollDown:
									if (scrollAtTop) {
										if (listViewAtTop &&
												getScrollY() + (int) ((lastTouchY - event.getRawY()) * .66f) <= 0) {
											scrollBy(0, (int) ((lastTouchY - event.getRawY()) * .66f));
										}
									} else {
										// The distance is rawY minus lastTouchY, positive when the
										// finger moves down.
										scrollContentByDistance((int) -(lastTouchY - event.getRawY()));
									}
									break;
								case ScrollUp:
									if (isListViewAtBottom()) {
										scrollBy(0, (int) ((lastTouchY - event.getRawY()) * .66f));
									} else {
										scrollContentByDistance((int) -(lastTouchY - event.getRawY()));
									}
									break;
							}
							lastTouchY = event.getRawY();
							shadowVisible = true;
						}
						break;
					case ListViewFirstChildShieldMode:
						if (scrollAtTop) {
							if (listViewAtTop) {
								// Calendar fully shown and list back at its top: switch to InTop
								// mode and pass this move through untouched, so later moves follow
								// the InTop rules.
								viewMode = ViewMode.ListViewFirstChildInTopMode;
								if (event.getRawY() - lastTouchY > touchSlop) {
									scrollDirection = ScrollDirection.ScrollDown;
									lastTouchY = event.getRawY();
								}
								return super.dispatchTouchEvent(event);
							} else {
								viewMode = ViewMode.ListViewFirstChildShieldMode;
							}
						}
						if (event.getRawY() - lastTouchY > touchSlop) {
							scrollDirection = ScrollDirection.ScrollDown;
						} else if (lastTouchY - event.getRawY() > touchSlop) {
							scrollDirection = ScrollDirection.ScrollUp;
						}
						if (scrollDirection != null) {
							switch (scrollDirection) {
								case ScrollDown:
									// In Shield mode content moves only once the list has reached
									// its top and the calendar is not fully shown.
									if (listViewAtTop && !scrollAtTop) {
										scrollContentByDistance((int) -(lastTouchY - event.getRawY()));
									}
									break;
								case ScrollUp:
									if (isListViewAtBottom()) {
										scrollBy(0, (int) ((lastTouchY - event.getRawY()) * .66f));
									} else if (listViewAtTop && !scrollAtTop) {
										scrollContentByDistance((int) -(lastTouchY - event.getRawY()));
									}
									break;
							}
							lastTouchY = event.getRawY();
						}
						break;
				}
				velocityTracker.addMovement(event);
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts moves, which takes them from the list, when the list is at its top and the
		// calendar is partly hidden or the drag is downward from either end state; up, cancel and
		// move all clear needIntercept.
		if ((concealMode == CalendarConcealMode.PartShield ||
				(scrollDirection == ScrollDirection.ScrollDown &&
						concealMode == CalendarConcealMode.FullVisible) ||
				(scrollDirection == ScrollDirection.ScrollDown &&
						concealMode == CalendarConcealMode.Conceal)
		) &&
				getListViewFirstVisiblePosition() == 0 &&
				isListViewAtTop()) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					needIntercept = false;
					break;
				case MotionEvent.ACTION_MOVE:
					needIntercept = false;
					if (concealMode == CalendarConcealMode.PartShield ||
							(scrollDirection == ScrollDirection.ScrollDown &&
									concealMode == CalendarConcealMode.FullVisible) ||
							(scrollDirection == ScrollDirection.ScrollDown &&
									concealMode == CalendarConcealMode.Conceal)
							) {
						if (getListViewFirstVisiblePosition() == 0 &&
								isListViewAtTop()) {
							return true;
						} else {
							needIntercept = false;
						}
					}
					break;
			}
		} else if (!scrollAtTop && needIntercept) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					needIntercept = false;
					break;
				case MotionEvent.ACTION_MOVE:
					needIntercept = false;
					if (concealMode == CalendarConcealMode.PartShield ||
							(scrollDirection == ScrollDirection.ScrollDown &&
									concealMode == CalendarConcealMode.FullVisible) ||
							(scrollDirection == ScrollDirection.ScrollDown &&
									concealMode == CalendarConcealMode.Conceal)
							) {
						if (getListViewFirstVisiblePosition() == 0 &&
								isListViewAtTop()) {
							return true;
						} else {
							needIntercept = false;
						}
					}
					break;
			}

		}
		return super.onInterceptTouchEvent(ev);
	}


	/**
	 * CalendarView 滚动监听器 目前只有垂直滚动动画的进度回调。
	 */
	public void setCalendarVerticalScrollListener(CalendarScrollListener scrollListener) {
		// Receives the hidden fraction from 0 to 1 on every content move.
		this.scrollListener = scrollListener;
	}
}
