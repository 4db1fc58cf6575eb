/*
 * Draws its children scaled about the layout's centre by a factor set from outside, between 0.9 at
 * ratio 0 and about 1.0 at ratio 1, so a pager can shrink the pages on either side of the centred
 * one.
 */
package com.norderix.elinklaw.view.widget.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommonGalleryFrameLayout extends FrameLayout {

    private float updatedRatio = 1f;
    private final float baseScale = 0.9f;
    private final float scaleRange = 0.100000024f;

    public void setUpdatedRatio(float updatedRatio) {
        // Values outside 0 to 1 are ignored, and NaN fails both tests too, so the last valid ratio
        // stays.
        if(!(updatedRatio >= 0 && updatedRatio <= 1)) {
            return;
        }
        this.updatedRatio = updatedRatio;
        invalidate();
    }

    public CommonGalleryFrameLayout(Context context) {
        super(context);
    }

    public CommonGalleryFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonGalleryFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        // Scaling before super means every child draws through the same transform.
        canvas.scale(getCurrentRatio(), getCurrentRatio(), getWidth() >> 1, getHeight() >> 1);
        super.dispatchDraw(canvas);
    }

    public float getCurrentRatio() {
        return baseScale + updatedRatio * scaleRange;
    }

    public float getUpdatedRatio() {
        return updatedRatio;
    }
}
