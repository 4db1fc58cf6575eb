/*
 * Keeps three page containers side by side in a FrameLayout and lets the user drag horizontally
 * between them, snapping with a Scroller to the previous, next or current page. dispatchTouchEvent
 * follows the finger, picks a MoveDirection from how far it travelled against a third of the page
 * width, and on release starts an 800 ms scroll. computeScroll drives that animation and, once it
 * ends, moves currentPage and notifies the listener. refreshPages then recycles the page left
 * behind by moving it to the far side and rendering a month into it through MonthGrid, rotating
 * the three child indices. After a page change, touch paging stays off until enableTouch is
 * called.
 */
package com.norderix.elinklaw.view.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;

import java.util.Calendar;

/**
 * Horizontally scrollable container holding three month pages side by side.
 */

public class ScrollCalendarLinearLayout extends FrameLayout {
    /**
     * Left moves to the page before (scroll x decreases), Right to the page after, and Reset snaps
     * back to the current page.
     */
    public enum MoveDirection {
        Left,
        Right,
        Reset
    }

    /**
     * isDragging is set once movement passes the touch slop or a running snap is interrupted, and
     * isSnapping is set on release; computeScroll clears both when the snap finishes. A null
     * direction means no decision yet.
     */
    private boolean isDragging = false;
    private boolean isSnapping = false;
    private MoveDirection direction = null;

    private int year;
    private int month;
    private int day;

    private Scroller scroller;
    private MonthGrid calendarView;
    private CalendarScrollListener scrollListener;

    private int screenWidth = 0;
    private short pageWidth;
    /**
     * Counts pages in scroll coordinates, so page n starts at n * pageWidth; it starts at 1
     * because init scrolls one width right, and it can leave the range 0 to 2 because pages are
     * moved with setX rather than the scroll being reset.
     */
    private short currentPage = 1;
    /**
     * False until the first refreshPages, which renders all three pages; later calls only recycle
     * one page.
     */
    private boolean isReady = false;
    private float lastRawX;

    private float downRawX;
    /**
     * Child indices (0 to 2) of the pages now left of, at and right of the visible area; they
     * rotate as pages are recycled, so child order stops matching screen order.
     */
    private short leftIndex = 0;
    private short rightIndex = 2;
    public short currentIndex = 1;

    private boolean touchEnabled = true;

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * onPreviousPage and onNextPage fire once a Left or Right snap has finished; onScrollProgress
     * gets a value from 0 to 1 that falls as the page moves off its resting place.
     */
    public interface CalendarScrollListener {
        void onPreviousPage();

        void onNextPage();

        void onScrollProgress(float progress);
    }

    public ScrollCalendarLinearLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Pages are added in order 0, 1, 2 so the child indices match the initial left, middle and
     * right fields; scrolling one width shows the middle page. With a 1080 px screen the pages sit
     * at x 0, 1080 and 2160 and scroll x is 1080.
     */
    private void init() {
        scroller = new Scroller(getContext(), new ReboundInterpolator());
        setClickable(true);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        pageWidth = (short) (getContext().getResources().getDisplayMetrics().widthPixels);
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        addFirstPage();
        addMiddlePage();
        addLastPage();
        scrollTo(screenWidth, 0);
    }

    /**
     * FrameLayout stacks its children, so each page is placed by setX rather than by layout.
     */
    private void addMiddlePage() {
        LinearLayout middlePage = new LinearLayout(getContext());
        middlePage.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        middlePage.setOrientation(LinearLayout.VERTICAL);
        middlePage.setX(pageWidth);
        addView(middlePage);
    }

    private void addFirstPage() {
        LinearLayout firstPage = new LinearLayout(getContext());
        firstPage.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstPage.setOrientation(LinearLayout.VERTICAL);
        firstPage.setX(0);
        addView(firstPage);
    }

    private void addLastPage() {
        LinearLayout lastPage = new LinearLayout(getContext());
        lastPage.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastPage.setOrientation(LinearLayout.VERTICAL);
        lastPage.setX(pageWidth * 2);
        addView(lastPage);
    }

    /**
     * The first call runs refreshPages while isReady is false, rendering 0 into the middle page
     * and -1 and +1 into the side pages.
     */
    public void setCalendarView(MonthGrid calendarView) {
        this.calendarView = calendarView;
        refreshPages(0, 0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);

            if (direction == MoveDirection.Reset) {
                if (scrollListener != null) {
                    // With d the distance between scroll x and the resting place, progress is
                    // |pageWidth - 3d| / pageWidth while d is under a third of a page, else 1. For
                    // pageWidth 1080 and d 180: |1080 - 540| / 1080 = 0.5; d 0 gives 1.
                    scrollListener.onScrollProgress(Math.abs(currentPage * pageWidth - getScrollX()) < pageWidth / 3
                            ? (float) Math.abs(pageWidth - Math.abs(currentPage * pageWidth - getScrollX()) * 3) / pageWidth
                            : 1f);
                }
            }

            postInvalidate();
        } else if (isDragging && isSnapping && scroller.isFinished()) {
            if (scrollListener != null && direction != null) {
                switch (direction) {
                    case Left: {
                        currentPage--;
                        scrollListener.onPreviousPage();
                        break;
                    }
                    case Right: {
                        currentPage++;
                        scrollListener.onNextPage();
                        break;
                    }
                    case Reset: {
                        scrollListener.onScrollProgress(1f);
                    }
                    break;
                }
            }

            isSnapping = false;
            isDragging = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch disabled, events pass to children unchanged and no paging happens.
        if (!touchEnabled) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                direction = null;
                isDragging = false;
                isSnapping = false;

                // Left and Right snaps turn touch off, so this mostly stops a running Reset snap;
                // the gesture becomes a drag so that release snaps the page again.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    isDragging = true;
                    direction = MoveDirection.Reset;
                }

                lastRawX = ev.getRawX();
                downRawX = lastRawX;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // lastRawX only moves once dragging, so the slop is measured from the down point.
                if (!isDragging && Math.abs(lastRawX - ev.getRawX()) > touchSlop) {
                    isDragging = true;
                }

                if (isDragging) {
                    // Moving the finger left raises scroll x and brings in the page on the right.
                    scrollBy((int) (lastRawX - ev.getRawX()), 0);

                    if (scrollListener != null) {
                        scrollListener.onScrollProgress(Math.abs(currentPage * pageWidth - getScrollX()) < pageWidth / 3
                                ? (float) Math.abs(pageWidth - Math.abs(currentPage * pageWidth - getScrollX()) * 3) / pageWidth
                                : 0f);
                    }

                    lastRawX = ev.getRawX();

                    // Uses total travel since down: with pageWidth 1080, down at 100 and now at
                    // 500 gives -400, below -360, so Left (previous page).
                    if (downRawX - lastRawX < -pageWidth / 3) {
                        direction = MoveDirection.Left;
                    } else if (downRawX - lastRawX > pageWidth / 3) {
                        direction = MoveDirection.Right;
                    } else {
                        direction = MoveDirection.Reset;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Each snap animates from the current scroll x to the target page over 800 ms;
                // returning false without calling super keeps this up event from reaching
                // children, so a drag does not end in a click.
                if (isDragging) {
                    if (direction != null) {
                        switch (direction) {
                            case Left:
                                scroller.startScroll(getScrollX(), 0, (currentPage - 1) * pageWidth - getScrollX(), 0, 800);
                                touchEnabled = false;
                                break;
                            case Right:
                                scroller.startScroll(getScrollX(), 0, (currentPage + 1) * pageWidth - getScrollX(), 0, 800);
                                touchEnabled = false;
                                break;
                            case Reset:
                                scroller.startScroll(getScrollX(), 0, (currentPage * pageWidth - getScrollX()), 0, 800);
                                break;
                        }
                    }

                    // Invalidating starts the computeScroll cycle that runs the Scroller.
                    invalidate();

                    isSnapping = true;

                    return false;
                }
                break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public boolean isScrolling() {
        return isDragging || !scroller.isFinished();
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    /**
     * Bottom of the visible page in the parent's coordinates: this view's top plus that child's
     * bottom.
     */
    public int getCurrentCalendarBottomYPosition() {
        return getTop() + getChildAt(currentIndex).getBottom();
    }

    /**
     * After the first call, acts on the direction left by the last snap and clears it at the end,
     * so a repeated call does not recycle again.
     */
    public void refreshPages(int month, int selectedDay) {
        if (!isReady) {
            int prevMonth = month - 1;
            if (calendarView != null) {
                calendarView.jumpAndRender((ViewGroup) getChildAt(0), prevMonth, day, year, this.month);
            }
            int nextMonth = month + 1;
            calendarView.jumpAndRender((ViewGroup) getChildAt(2), nextMonth, day, year, this.month);
            if (calendarView != null) {
                calendarView.jumpAndRender((ViewGroup) getChildAt(1), month, day, year, this.month);
            }
            isReady = true;
        } else {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (direction != null) {
                switch (direction) {
                    case Left:
                        // recycle the right-most page as the new left page
                        int prevPrevMonth = month - 1;
                        // currentPage was already lowered in computeScroll, so the right page
                        // moves one width left of the new current page. From L0 C1 R2 at page 1 it
                        // goes to x -1080.
                        getChildAt(rightIndex).setX((currentPage - 1) * pageWidth);
                        DateFormatUtil.isSameMonthAfterOffset(year, this.month, prevPrevMonth);
                        if (calendarView != null) {
                            calendarView.jumpAndRender((ViewGroup) getChildAt(rightIndex), prevPrevMonth, day, year, this.month);
                        }
                        currentIndex = leftIndex;
                        leftIndex = rightIndex;
                        // The day handed to jumpToDay is 1 when DateFormatUtil returns false,
                        // otherwise selectedDay.
                        boolean isSameMonth = DateFormatUtil.isSameMonthAfterOffset(year, this.month, month);
                        if (!isSameMonth) {
                            today = 1;
                        } else {
                            today = selectedDay;
                        }
                        if (calendarView != null) {
                            calendarView.jumpToDay(month, day, year, this.month, today);
                        }
                        // The old current page becomes the new right one; the indices always keep
                        // the cyclic order left, current, right, so stepping back by one mod 3
                        // finds it. From L0 C1 R2 this gives C0, L2, R1.
                        switch (rightIndex) {
                            case 0:
                                rightIndex = 2;
                                break;
                            case 1:
                                rightIndex = 0;
                                break;
                            case 2:
                                rightIndex = 1;
                                break;
                        }
                        break;
                    case Right:
                        // recycle the left-most page as the new right page
                        int nextNextMonth = month + 1;
                        // Mirror of the Left case: the left page moves one width past the new
                        // current page.
                        getChildAt(leftIndex).setX((currentPage + 1) * pageWidth);
                        DateFormatUtil.isSameMonthAfterOffset(year, this.month, nextNextMonth);
                        calendarView.jumpAndRender((ViewGroup) getChildAt(leftIndex), nextNextMonth, day, year, this.month);
                        currentIndex = rightIndex;
                        rightIndex = leftIndex;
                        isSameMonth = DateFormatUtil.isSameMonthAfterOffset(year, this.month, month);
                        if (!isSameMonth) {
                            today = 1;
                        } else {
                            today = selectedDay;
                        }
                        if (calendarView != null) {
                            calendarView.jumpToDay(month, day, year, this.month, today);
                        }
                        // The old current page becomes the new left one, a step forward mod 3;
                        // from L0 C1 R2 this gives C2, R0, L1.
                        switch (leftIndex) {
                            case 0:
                                leftIndex = 1;
                                break;
                            case 1:
                                leftIndex = 2;
                                break;
                            case 2:
                                leftIndex = 0;
                                break;
                        }
                        break;
                }
            }
            calendarView.jumpAndRender(null, month, day, year, this.month);
            direction = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the gesture while dragging keeps move events in this view instead of its
        // children.
        if (isDragging) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setCalendarScrollListener(CalendarScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Every constructor runs init, so the pages exist before any inflation or setCalendarView
     * call.
     */
    public ScrollCalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollCalendarLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
