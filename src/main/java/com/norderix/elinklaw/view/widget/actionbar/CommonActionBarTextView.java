/*
 * Implements an action bar text button with centred text and the app font. It dims to 60% opacity
 * while pressed and fires a click on release. The click is skipped if the finger strayed farther
 * from the press point than the view is wide. The touch fields carry the press position and the
 * "moved" flag from ACTION_DOWN through to ACTION_UP.
 */
package com.norderix.elinklaw.view.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class CommonActionBarTextView extends TextView{
    private float touchDownX, touchDownY;
    private boolean touchMoved = false;

    public CommonActionBarTextView(Context context) {
        super(context);
        initView();
    }

    public CommonActionBarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CommonActionBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    /**
     * This is the straight-line distance from the ACTION_DOWN point, so going from (0,0) to
     * (30,40) gives 50.
     */
    private float distanceFromTouchDown(float x, float y){
        return (float)Math.sqrt(Math.pow((x - touchDownX), 2) + Math.pow((y - touchDownY), 2));
    }
    
    private void initView(){
        setGravity(Gravity.CENTER);
        ThemeColorFontUtil.getInstance().applyFont(getContext(), this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {;
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchMoved = false;
            setAlpha(0.6f);
            break;
        
        case MotionEvent.ACTION_MOVE:
            float moveDistance = distanceFromTouchDown(event.getX(), event.getY());
            // The threshold is the view width, so a 100px button loses its click only after a move
            // of more than 100px. Once set, the flag stays true until UP or the next DOWN.
            if (moveDistance > getWidth())
                touchMoved = true;
            
            break;
        
        case MotionEvent.ACTION_UP:
            setAlpha(1.0f);
            // A drag past the threshold suppresses this click, but the event is still handed to
            // TextView below.
            if (!touchMoved)
            performClick();
        
            touchMoved = false;
            return super.onTouchEvent(event);
        
        // Any action not listed falls through to the cancel branch, which restores opacity and
        // defers to TextView.
        default:
        case MotionEvent.ACTION_CANCEL:
            setAlpha(1.0f);
            return super.onTouchEvent(event);
        
        }
        // DOWN and MOVE return true so the view keeps receiving the rest of the gesture.
        return true;
    }
    
    
}
