/*
 * A page container that the paging layout fades and shrinks during a drag: updateScale turns one
 * fraction into alpha, visibility and a draw scale, and dispatchDraw applies that scale about the
 * centre to every child.
 */
package com.norderix.elinklaw.view.widget.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A simple frame layout for transition.
 */
public class HomepageShortcutFrameLayout extends FrameLayout {

    public HomepageShortcutFrameLayout(Context context) {
        super(context);
    }

    public HomepageShortcutFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageShortcutFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float scale = 1.0f;

    public void updateScale(float scale) {
        setAlpha(scale);
        // At zero or below the page is GONE.
        if (scale > 0) setVisibility(VISIBLE);
        else setVisibility(GONE);
        // Maps 0..1 to 0.8..1, so 0.5 draws the children at 90%.
        this.scale = 0.8f + 0.2f * scale;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.scale(this.scale, this.scale, getWidth() >> 1, getHeight() >> 1);
        super.dispatchDraw(canvas);
    }
}
