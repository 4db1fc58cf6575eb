/*
 * A text view that paints a filled rounded rectangle with a blurred shadow and a faint line just
 * below it, then draws its text over them. The vertical padding difference controls both the inset
 * of the shape and the shadow blur. The fill color stays 0, which is transparent, until
 * setRoundColor is called.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CommonShadowRoundTextView extends TextView {
    private Paint paint = null;
    private int roundColor = 0;
    public CommonShadowRoundTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the difference between bottom and top padding; for example, top 10 and bottom 30
        // give 10. The rectangle is then inset 10 on the left, top and right, and its bottom ends
        // 40 above the view's bottom edge.
        short paddingGap = (short) ((getPaddingBottom() - getPaddingTop()) >> 1);
        RectF r = new RectF(paddingGap, paddingGap, getWidth() - paddingGap,
                getHeight() - (getPaddingBottom() - getPaddingTop())
                        - (paddingGap << 1));
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        paint.setColor(roundColor);
        // The corner radius is half the smaller side, so a 200 × 80 view gets 40 and its short
        // ends are fully round.
        short rDis = (short) (Math.min(getWidth(), getHeight()) >> 1);
        // The blur radius is twice the gap, 20 in the example, with no offset, so the shadow
        // spreads evenly around the shape.
        paint.setShadowLayer((paddingGap << 1), 0F, 0F, 0XA0000000);
        canvas.drawRoundRect(r, rDis, rDis, paint);
        Paint linePaint = new Paint();
        linePaint.setColor(0x40000000);
        // The line sits one pixel below the shape and is inset 1.1 radii at each end (44 px for
        // radius 40), which keeps it off the curved corners.
        canvas.drawLine(r.left + (rDis * 1.1f), r.bottom+1, r.right - (rDis * 1.1f), r.bottom+1, linePaint);
        // The text is drawn last, so it appears above the shape and the shadow.
        super.onDraw(canvas);
    }

    public void setRoundColor(int color) {
        roundColor = color;
        // A paint shadow layer on drawn shapes needs software rendering on many API levels, so the
        // view switches to a software layer before redrawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    public CommonShadowRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonShadowRoundTextView(Context context) {
        super(context);
    }

}
