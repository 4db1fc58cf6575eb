/*
 * A vertical container the user can drag upward to dismiss. dispatchTouchEvent scrolls the content
 * with the finger, and on release a shared Scroller settles it either up to scrollLimit (the last
 * child's bottom) or back to zero. computeScroll applies each Scroller step; both dragging and
 * each step set alpha on a sine curve, and reaching scrollLimit while moving up sets the view to
 * GONE and calls the HideListener. dismissAnimated and dismissAnimatedOnce start the same upward
 * settle from code, dispatchDraw adds a shadow strip at the visible top while scrolled, and reset
 * restores the unscrolled, visible state.
 */
package com.norderix.elinklaw.view.widget.commonstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;

/**
 * 自定义LinearLayout来达到我们想要的效果
 */
public class CommonStatusLinearLayout extends LinearLayout {

    /**
     * 标识方向的枚举
     * <br>{@link CommonStatusLinearLayout.ScrollDirection#UP} 向上滑
     * <br>{@link CommonStatusLinearLayout.ScrollDirection#DOWN} 向下滑
     */
    public enum ScrollDirection {
        /**
         * UP makes a release or Scroller run settle toward scrollLimit and may hide the view; DOWN
         * settles back to scroll 0.
         */
        UP, DOWN
    }

    /**
     * Called from computeScroll when an upward settle reaches scrollLimit, right after the view is
     * set to GONE.
     */
    public interface HideListener {
        /**
         * 当我们向上滑动LinearLayout并此LinearLayout全部消失时的回调
         */
        void hide();
    }

    /**
     * 此滑动时间标志
     */
    private boolean dragging = false;
    /**
     * 是否有移动标志
     */
    private boolean hasMoved = false;
    /**
     * 上一次触摸点在屏幕上的Y坐标
     */
    private float lastTouchY;
    /**
     * 滑动方向
     */
    private ScrollDirection scrollDirection;
    /**
     * 向上滚动的最大距离，取最后一个子View的下边界
     */
    private short scrollLimit = -1;
    /**
     * 模仿视图滚动
     */
    private Scroller scroller;
    /**
     * 上滑时顶部阴影渐变的画笔
     */
    private Paint shadowPaint;
    /**
     * insure drag gesture
     */
    private final int touchSlop;
    /**
     * 我们向上移动时当前LinearLayout时的回调标志，当它不为null的时候回调
     */
    private HideListener hideListener;
    /**
     * 拖动开始时此View在屏幕上的位置坐标
     */
    private int[] screenLocation;
    /**
     * 透明度渐变的起始比例
     */
    private float fadeRatio = 0.16666667f;

    public CommonStatusLinearLayout(final Context context) {
        super(context);
        initView();
        // touchSlop is final, so every constructor assigns it after initView; it is the platform's
        // scaled distance a finger must travel before movement counts.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 初始化scroller并设置背景色
     */
    private void initView() {
        // ReboundInterpolator shapes every settle, whether started by a release or by one of the
        // dismiss methods.
        scroller = new Scroller(getContext(), new ReboundInterpolator());
        setBackgroundColor(getResources().getColor(R.color.transparent_black));
    }

    /**
     * 向上滚动直至隐藏，滚动的上限未确定时（不大于0）先取最后一个子View的下边界
     *
     * @param hideListener 完全隐藏后的回调
     */
    public void dismissAnimated(final HideListener hideListener) {
        // Recomputed whenever the limit is zero or negative, which includes the unset value -1;
        // this needs at least one child, since it reads the last child's bottom.
        if (scrollLimit <= 0) {
            scrollLimit = (short) getChildAt(getChildCount() - 1).getBottom();
        }
        this.hideListener = hideListener;
        scrollDirection = ScrollDirection.UP;
        // Duration is the remaining distance as a fraction of the view height, in seconds:
        // scrollLimit 600, scrollY 0 and height 800 give 0.75 × 1000 = 750 ms.
        scroller.startScroll(0, getScrollY(), 0, scrollLimit - getScrollY(), (int) (Math
                .abs((float) (scrollLimit - getScrollY()) / getHeight()) * 1000));
        // The redraw calls computeScroll, which starts the per-frame loop.
        invalidate();
    }

    /**
     * 向上滚动直至隐藏，滚动的上限只在尚未设置时计算一次
     */
    public void dismissAnimatedOnce(final HideListener hideListener) {
        // Only the -1 sentinel triggers recomputation here, so a limit already computed as 0 stays
        // 0.
        if (scrollLimit == -1) {
            scrollLimit = (short) getChildAt(getChildCount() - 1).getBottom();
        }
        this.hideListener = hideListener;
        scrollDirection = ScrollDirection.UP;
        scroller.startScroll(0, getScrollY(), 0, scrollLimit - getScrollY(), (int) (Math
                .abs((float) (scrollLimit - getScrollY()) / getHeight()) * 1000));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the run has finished, which ends the invalidate
        // loop below.
        if (scroller.computeScrollOffset()) {
            switch (scrollDirection) {
                case UP:
                    scrollTo(0, scroller.getCurrY());
                    // Maps scrollY 0..scrollLimit onto sin(π·x) with x falling from 0.5 to
                    // fadeRatio: scrollY 0 gives 1, halfway gives x = 1/3 and about 0.87,
                    // scrollLimit gives sin(π/6) = 0.5; zero or negative scroll stays fully
                    // opaque.
                    setAlpha(getScrollY() <= 0 ? 1 : (float) Math.sin(Math.PI * ((scrollLimit - getScrollY()) * (0.5f - fadeRatio) / scrollLimit + fadeRatio)));
                    // The Scroller ends exactly on its final Y, so this equality holds on the last
                    // step of an upward run.
                    if (getScrollY() == scrollLimit) {
                        setVisibility(GONE);
                        if (null != hideListener) {
                            hideListener.hide();
                        }
                    }
                    break;
                case DOWN:
                    scrollTo(0, scroller.getCurrY());
                    setAlpha(getScrollY() <= 0 ? 1 : (float) Math.sin(Math.PI * ((scrollLimit - getScrollY()) * (0.5f - fadeRatio) / scrollLimit + fadeRatio)));
                    break;
            }
            // Requests the next frame so computeScroll runs again until the Scroller finishes.
            invalidate();
        }
    }

    /**
     * Make everything just like new ;).
     */
    public void reset() {
        // The listener and direction are cleared so no earlier callback fires; scrollLimit keeps
        // its value.
        hideListener = null;
        scrollDirection = null;
        shadowPaint = null;
        // The settle is stopped first, so computeScroll cannot move the view away again after
        // scrollTo(0, 0).
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
        setAlpha(1);
        setVisibility(VISIBLE);
        // An existing layout animation is replayed; otherwise one is only installed: 400 ms per
        // child, each child's start delayed a further 0.15 of that (60 ms), so later resets replay
        // it.
        if (null != getLayoutAnimation()) {
            startLayoutAnimation();
        } else {
            final JamesLuThreeDimensionXAxisRotateAnimation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1, -1);
            animation.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
            animation.setDuration(400);
            setLayoutAnimation(new LayoutAnimationController(animation, 0.15f));
        }
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getScrollY() > 0) {//需要消失的话
            // The strip is 1/32 of the height, 25 px for 800 px, and starts at scrollY, the top of
            // the visible area in content coordinates, so it stays pinned at the top while the
            // content moves.
            short shadowHeight = (short) (getHeight() >> 5);
            final Rect shadowRect = new Rect(0, getScrollY(), getWidth(), shadowHeight + getScrollY());
            final LinearGradient linearGradient = new LinearGradient(0, getScrollY(), 0, shadowHeight + getScrollY(),
                    new int[]{0xAA333333, 0x80333333, 0x00333333},
                    new float[]{0f, 0.2f, 0.8f},
                    Shader.TileMode.CLAMP);
            // The paint is created once and reused; only its shader changes on each draw.
            if (null == shadowPaint) {
                shadowPaint = new Paint();
            }
            shadowPaint.setShader(linearGradient);
            canvas.drawRect(shadowRect, shadowPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Before a drag starts, the view's screen position is read once per gesture to
                // turn the raw down Y into a content position.
                if (!dragging && null == screenLocation) {
                    getLocationOnScreen(screenLocation = new int[]{0, 0});
                }
                // A drag starts only after the finger passes touchSlop, and only if the down point
                // (raw Y minus view top plus scrollY) lies on content, from 0 up to but not
                // including scrollLimit; lastTouchY still holds the down point because it changes
                // only while dragging.
                if (!dragging && Math.abs(event.getRawY() - lastTouchY) > touchSlop
                        && lastTouchY + getScrollY() - screenLocation[1] < scrollLimit && lastTouchY + getScrollY() - screenLocation[1] >= 0) {
                    dragging = true;
                    // Cleared so the next gesture reads a fresh screen position.
                    screenLocation = null;
                }
                // Set for any movement past touchSlop, even one that never becomes a drag, such as
                // a move starting beyond scrollLimit; the release of such a gesture is then taken
                // from the children.
                if (!hasMoved && Math.abs(event.getRawY() - lastTouchY) > touchSlop) {
                    hasMoved = true;
                }

                if (dragging) {
                    // A finger moving up 30 px gives scrollBy(0, 30), shifting the content up;
                    // scroll is not clamped here, so pulling down can make it negative.
                    scrollBy(0, (int) (lastTouchY - event.getRawY()));
                    if (lastTouchY > event.getRawY() && getScrollY() >= 0) {
                        scrollDirection = ScrollDirection.UP;
                    } else {
                        scrollDirection = ScrollDirection.DOWN;
                    }
                    lastTouchY = event.getRawY();
                    setAlpha(getScrollY() <= 0 ? 1 : (float) Math.sin(Math.PI * ((scrollLimit - getScrollY()) * (0.5f - fadeRatio) / scrollLimit + fadeRatio)));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After any movement the layout settles up to scrollLimit or back to 0. The
                // release is not passed to the children; without a drag they get a cancel instead.
                if (dragging || hasMoved) {
                    // scrollDirection keeps its value across gestures until reset, so a move that
                    // never became a drag still settles in the last direction used; with none yet,
                    // nothing settles.
                    if (scrollDirection != null) {
                        switch (scrollDirection) {
                            case UP:
                                // Normally already set on ACTION_DOWN.
                                if (scrollLimit == -1) {
                                    scrollLimit = (short) getChildAt(getChildCount() - 1).getBottom();
                                }
                                // computeScroll then hides the view and calls the listener from
                                // the last dismiss call, if any since reset.
                                scroller.startScroll(0, getScrollY(), 0, scrollLimit - getScrollY(),
                                        (int) (Math.abs((float) (scrollLimit - getScrollY()) / getHeight()) * 1000));
                                break;
                            case DOWN:
                                // Returns to 0 in time proportional to the distance: scrollY 200
                                // with height 800 takes 250 ms.
                                scroller.startScroll(0, getScrollY(), 0, -getScrollY(), (int) (Math.abs((float) getScrollY() / getHeight()) * 1000));
                                break;
                        }
                        invalidate();
                    }
                    if (!dragging) {
                        // A copy of the release, changed to CANCEL, makes the children drop their
                        // press; the copy is recycled after use.
                        final MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Returning without calling super keeps the release itself from reaching the
                    // children.
                    return false;
                } else {
                    // A plain tap clears the cached position and the release reaches the children
                    // as usual.
                    screenLocation = null;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                dragging = hasMoved = false;
                // A touch during a settle stops it where it is and counts as a drag already under
                // way, so the finger picks the content up from there.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragging = hasMoved = true;
                }
                if (scrollLimit == -1) {
                    scrollLimit = (short) getChildAt(getChildCount() - 1).getBottom();
                }
                // Raw screen Y is used so the position does not shift with this view's own
                // scrolling.
                lastTouchY = event.getRawY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once dragging, the rest of the gesture is taken from the children; ViewGroup sends them
        // a cancel.
        if (dragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public CommonStatusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CommonStatusLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

}
