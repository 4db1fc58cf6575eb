/*
 * An image view that dims while pressed: ACTION_DOWN sets alpha to 0.6 and any other action
 * restores full opacity, and the event still goes to the normal handling so clicks keep working.
 */
package com.norderix.elinklaw.view.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class HomepagePressImageView extends AppCompatImageView {

    public HomepagePressImageView(Context context) {
        super(context);

        init();
    }

    public HomepagePressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HomepagePressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Clickable so the down event is consumed and the release that restores opacity arrives.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) setAlpha(0.6f);
        else setAlpha(1.0f);
        return super.onTouchEvent(event);
    }
}
