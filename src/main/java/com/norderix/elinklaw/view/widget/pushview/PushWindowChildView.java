/*
 * A sliding child panel that animates its vertical position with a Scroller and fades as it moves
 * up. While dragging, the parent layout sets the direction field, and on release it calls
 * startSlide. Each computeScroll first lets the parent advance its own scroll, then applies the
 * scroller's current Y and reports to the listener: the position when moving DOWN, or whether the
 * panel has gone fully off the top when moving UP.
 */
package com.norderix.elinklaw.view.widget.pushview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.animation.PingPongInterpolator;

public class PushWindowChildView extends LinearLayout {

    public enum MovingDirection {
        UP, DOWN;
    }

    private Scroller scroller;
    /**
     * Written by PushWindowLayout during drags; it decides which target startSlide animates to.
     */
    public MovingDirection direction = MovingDirection.DOWN;
    public ChildScrollingListener scrollingListener;


    public PushWindowChildView(Context context) {
        super(context);
    }

    public PushWindowChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushWindowChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startSlide() {
        if (scroller == null) {
            scroller = new Scroller(getContext(), new PingPongInterpolator(1.0f));
        }
        switch (direction) {
            case UP:
                // 向上滑出屏幕
                scroller.startScroll(0, (int) getY(), 0, ((int) (getY()) - getHeight()), 800);
                break;
            case DOWN:
                // 回到原位
                scroller.startScroll(0, (int) getY(), 0, -(int) (getY()), 800);
                break;
            default:
                break;
        }
        // Schedules computeScroll, which steps the animation frame by frame.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (getParent() == null || !(getParent() instanceof PushWindowLayout)) {
            return;
        }
        ((PushWindowLayout) getParent()).updatePosition();
        if (scroller != null && scroller.computeScrollOffset()) {
            setY(scroller.getCurrY());
            if (scrollingListener != null) {
                switch (direction) {
                    case UP:
                        // Reports dismissal once the panel's Y reaches −height, e.g. −200 for a
                        // 200 px tall panel.
                        scrollingListener.onScrollEnd(getContext(), (int) getY() > -getHeight() ? false : true);
                        break;
                    case DOWN:
                        scrollingListener.onPositionChanged((int) getY());
                        break;
                    default:
                        break;
                }
            }
            invalidate();
        }
    }

    public void setChildScrollingListener(ChildScrollingListener childScrollingListener) {
        scrollingListener = childScrollingListener;
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        // Alpha is sin((0.16 + 0.34·|y + h|/h)·π): at y = 0 this is sin(0.5π) = 1, at y = −h/2
        // about 0.87, and at y = −h about 0.48.
        float alpha = (float) Math.sin((0.16f + (0.34f * Math.abs(y + getHeight()) / getHeight())) * Math.PI);
        setAlpha(alpha > 1.0f ? 1.0f : alpha);
    }

    public interface ChildScrollingListener {
        void onPositionChanged(int position);

        void onScrollEnd(Context context, boolean isWindowDismiss);

    }
}
