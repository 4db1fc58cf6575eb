/*
 * Holds one content view and moves it vertically through its Y translation, with elastic
 * overscroll. During a drag the content follows the finger; on release it either flings by a
 * distance taken from the velocity or springs back into bounds. scroller handles spring-back,
 * settle and reset, flingScroller handles flings, and computeScroll copies their current values
 * onto the content. Touches are always forwarded to the children as well.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.util.animation.PingPongInterpolator;

public class CommonOverScrollView extends FrameLayout {

    private View contentView;

    private Scroller scroller;
    private Scroller flingScroller;

    private boolean dragging;

    private float lastY;

    private final short touchSlop;

    private VelocityTracker velocityTracker;

    private boolean scrollLocked;

    public CommonOverScrollView(Context context)
    {
        super(context);

        initScrollers();

        touchSlop = (short)ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void initScrollers()
    {
        scroller = new Scroller(getContext(), new PingPongInterpolator(1));

        flingScroller = new Scroller(getContext(), new DecelerateInterpolator(2));

        // Being clickable lets the frame consume the touch stream itself, so MOVE and UP keep
        // arriving even when no child handles the down event.
        this.setClickable(true);
    }

    public void springBack(short millis)
    {
        // contentView is used without a null check here, so setContentView must have run. Content
        // pulled below the top animates back to Y 0; otherwise, if a gap shows under the content,
        // settleContent aligns it.
        if(contentView.getY()>0) {
        scroller.startScroll(0, (int)contentView.getY(), 0,
            -(int)contentView.getY(), millis);
            postInvalidate();
        } else if((contentView.getHeight()+contentView.getY())<getHeight()) {
            settleContent();
        }
    }

    public void settleContent()
    {
        if(contentView==null)
            return;

        // Taller content gets its bottom aligned with this view's bottom, and shorter content
        // returns to Y 0; e.g. a view of 800 and content of 1200 at Y -500 gives a target of -400,
        // which is a scroll of +100.
        if(contentView.getHeight()>getHeight())
            scroller.startScroll(0, (int)contentView.getY(), 0,
                    -(int) (contentView.getY()+contentView.getHeight()-getHeight()), 800);
        else
            scroller.startScroll(0, (int)contentView.getY(), 0,
                    -(int) (contentView.getY()), 800);
        postInvalidate();
    }

    @Override
    public void computeScroll()
    {
        if(scroller.computeScrollOffset())
        {
            if(contentView!=null) {
                contentView.setY(scroller.getCurrY());
                postInvalidate();
            }
        }

        // Both scrollers are applied in turn, so if both are running, the fling value is the one
        // left on the content.
        if(flingScroller.computeScrollOffset())
        {
            if(contentView!=null) {
                contentView.setY(flingScroller.getCurrY());
                postInvalidate();
            }
        }
    }

    public final void resetPosition()
    {
        if(contentView!=null && contentView.getY()!=0)
        {
            scroller.startScroll(0, (int)contentView.getY(), 0,
                    -(int)contentView.getY(), 800);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        float dy;
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:

                // While locked, moves pass straight to the children and the content stays where it
                // is.
                if(scrollLocked)
                    return super.dispatchTouchEvent(event);

                if(!dragging && Math.abs(lastY-event.getRawY())>touchSlop)
                    dragging = true;

                if(dragging) {
                    if(contentView!=null) {
                        contentView.setY(contentView.getY()+event.getRawY() - lastY);

                    }
                    lastY = event.getRawY();

                    if(this.velocityTracker!=null)
                        this.velocityTracker.addMovement(event);
                }


                return super.dispatchTouchEvent(event);

            case MotionEvent.ACTION_DOWN:

                if(velocityTracker!=null)
                    velocityTracker.clear();
                else
                    velocityTracker = VelocityTracker.obtain();

                velocityTracker.addMovement(event);

                dragging = false;

                // Touching during a running animation stops the content where it is and counts as
                // dragging at once, so the finger catches it without first passing the touch slop.
                if(!scroller.isFinished())
                {
                    scroller.abortAnimation();
                    dragging = true;
                }

                if(!flingScroller.isFinished()) {
                    flingScroller.abortAnimation();
                    dragging = true;
                }

                lastY = event.getRawY();

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                dy = 0;

                if(velocityTracker!=null) {
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per second; the tracker is recycled and dropped here,
                    // and the next ACTION_DOWN obtains a new one.
                    velocityTracker.computeCurrentVelocity(1000);

                    dy = velocityTracker.getYVelocity();

                    velocityTracker.recycle();

                    velocityTracker = null;
                }

                if(dragging && contentView!=null)
                {
                    float ay = Math.abs(dy);

                    // The fling distance is a tenth of the velocity, and the duration shortens as
                    // speed rises; e.g. a view height of 1000 and a velocity of -2500 px/s give ay
                    // 2500 (over 2000, so 600 ms) and delta -250.
                    float delta = dy/10;

                    int duration = 800;


                    if(ay>getHeight()*4)
                        duration = 400;
                    else if(ay>getHeight()*2)
                        duration = 600;

                    // A downward fling that would pass the top is cut so that the content stops at
                    // Y 0.
                    if(delta>0 && contentView.getY()+delta>0)
                    {
                        delta = -contentView.getY();
                    }

                    // An upward fling that would pass the bottom stops at Y 0 for content shorter
                    // than the view, or with the bottoms aligned for taller content.
                    if(delta<0 && (contentView.getY()+ delta +contentView.getHeight())<getHeight())
                    {
                        if(contentView.getHeight()<getHeight())
                            delta = -contentView.getY();
                        else
                            delta = getHeight()-contentView.getHeight()-contentView.getY();
                    }

                    // Only a release faster than one view height per second flings; slower
                    // releases just spring back into bounds.
                    if(ay>getHeight()) {
                        flingScroller.startScroll(0, (int) contentView.getY(), 0,
                                (int)delta, duration);

                        postInvalidate();
                    } else {
                        springBack((short) 800);
                    }
                }

                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public void setScrollLocked(boolean s)
    {
        scrollLocked = s;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Claiming MOVE events while dragging routes the rest of the gesture here, and the child
        // receives a cancel.
        if(event.getAction() == MotionEvent.ACTION_MOVE && dragging)
        {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setContentView(View v)
    {
        contentView = v;

        // Measuring with UNSPECIFIED gives the content its full natural height, and that height
        // becomes its layout height, so the content is not limited to this view's height and can
        // be scrolled.
        int width = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        v.measure(width, height);

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, v.getMeasuredHeight()));

        addView(v);
    }

    public void setContentView(int id)
    {
        // Inflating with no parent means the XML root's layout parameters are not applied; the
        // measured height set below takes their place.
        contentView = LayoutInflater.from(getContext()).inflate(id, null);

        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        contentView.measure(width, height);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight()));

        addView(contentView);
    }

    public CommonOverScrollView(Context context, AttributeSet attrs,
                                                int defStyle)
    {
        super(context, attrs, defStyle);

        initScrollers();

        touchSlop = (short)ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public CommonOverScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initScrollers();

        touchSlop = (short)ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

}
