// Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh); working replacement.
// A vertical LinearLayout holding a header, the real refreshable view and a footer. Pulling the view down
// at its top (or up at its end) past the header's height and letting go starts a refresh and calls the
// listener; onRefreshComplete() closes the header again. Shrunk name kept as the callers use it:
// d_2 = the header-layout listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean permitsPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean permitsPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks for a pull down (from the start) and a pull up (from the end). */
    public interface OnRefreshListener2<V extends View> {
        /** Pull down (the callers reload from the first page here). */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pull up (the callers load their next page here). */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when a pull opens the header (the callers keep their parents from taking the touch). */
    public interface d_2 {
        void a();
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;

    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean pullFromStart;
    private float initialY;
    private int pullDistance;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private d_2 headerViewLayoutChangeListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Makes the view that is scrolled and refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Children declared inside this view in a layout go into the refreshable view when it can hold them. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode != Mode.DISABLED;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setHeaderViewLayoutChangeListener(d_2 listener) {
        headerViewLayoutChangeListener = listener;
    }

    /** Shows the header refreshing and calls the listener, as a pull down would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefreshing(true);
        }
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerLayout.reset();
            footerLayout.reset();
        }
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        beingDragged = false;
        (fromStart ? footerLayout : headerLayout).reset();
        (fromStart ? headerLayout : footerLayout).showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isReadyForPull() {
        return (mode.permitsPullDown() && isReadyForPullStart()) || (mode.permitsPullUp() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    private void startDragIfPulled(float y) {
        float dy = y - initialY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.permitsPullDown() && isReadyForPullStart()) {
            beingDragged = true;
            pullFromStart = true;
        } else if (dy < 0 && mode.permitsPullUp() && isReadyForPullEnd()) {
            beingDragged = true;
            pullFromStart = false;
        }
        if (beingDragged) {
            pullDistance = 0;
            if (pullFromStart && headerViewLayoutChangeListener != null) {
                headerViewLayoutChangeListener.a();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (beingDragged) {
                    float dy = (event.getY() - initialY) / FRICTION;
                    pullDistance = Math.max(0, Math.round(pullFromStart ? dy : -dy));
                    (pullFromStart ? headerLayout : footerLayout).pullTo(pullDistance);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    LoadingLayout layout = pullFromStart ? headerLayout : footerLayout;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= layout.getOpenHeight()) {
                        startRefreshing(pullFromStart);
                    } else {
                        layout.reset();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
