/*
 * A button panel behind a sliding card that, after drawing its children, paints a fading shadow in
 * the strip the card has uncovered. updateShadow either turns the shadow off or stores its left
 * edge, width and step distance, then repaints. dispatchDraw builds a polygon from those values
 * and the view height and fills it in an offscreen layer with a horizontal dark-to-clear gradient,
 * then multiplies a vertical mask over it so its top and bottom fade out.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CommonSlideCardViewShadowLayout extends LinearLayout {
    private Paint shadowPaint = null;

    private PorterDuffXfermode xfermode = null;

    private short shadowWidth = 0;

    private short cellDistance = 0;

    private short left = 0;

    public CommonSlideCardViewShadowLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonSlideCardViewShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSlideCardViewShadowLayout(Context context) {
        super(context);
    }

    public void updateShadow(short l, short width, short distance, boolean clear) {
        // Dropping the paint is what turns the shadow off, since dispatchDraw draws only while a
        // paint exists; the stored geometry is left as it was.
        if (clear) {
            shadowPaint = null;
            xfermode = null;
            invalidate();
        } else {
            // The paint and blend mode are created once and reused until the next clear.
            if (shadowPaint == null) {
                shadowPaint = new Paint();
                xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
                shadowPaint.setColor(Color.WHITE);
            }
            left = l;
            shadowWidth = width;
            cellDistance = distance;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowPaint != null) {
            // For a realHeight of 200: padding is 10, trapezoidDiffH is 20 and spread is 9. The
            // left edge runs from y 10 to 190; with a nonzero distance the outline steps to (left
            // + distance, 180), reaches the right edge at y 191 and then 9, and returns through
            // (left + distance, 20). The y values start at 0, not at the top padding.
            short realHeight = (short) (getHeight() - getPaddingTop() - getPaddingBottom());
            short padding = (short) (realHeight / 20);
            short trapezoidDiffH = (short) ((padding << 1)); // the height
                                                             // difference of
                                                             // trapezoid
            short spread = (short) (padding * 0.9f);
            Path path = new Path();
            path.moveTo(left, padding);
            path.lineTo(left, realHeight - padding);
            if (cellDistance != 0) {
                path.lineTo(left + cellDistance, (realHeight - trapezoidDiffH));
                path.lineTo(left + shadowWidth, (realHeight - spread));
                path.lineTo(left + shadowWidth, spread);
                path.lineTo(left + cellDistance, trapezoidDiffH);
            } else {
                path.lineTo(left + shadowWidth, (realHeight - spread));
                path.lineTo(left + shadowWidth, spread);
            }
            path.lineTo(left, padding);
            RectF layer = new RectF(left, 0, left
                    + shadowWidth, realHeight);
            // The layer bounds both passes, so the multiply below combines only with the shadow
            // just drawn, not with the children beneath it.
            canvas.saveLayer(layer, shadowPaint, Canvas.ALL_SAVE_FLAG);
            shadowPaint.setShader(new LinearGradient(layer.left, 0, layer.right, 0, new int[] {
                    0xa0000000, 0x50000000, 0x30000000, 0x00000000 }, new float[] {
                    0, 0.05f, 0.2f, 1 }, TileMode.CLAMP));
            canvas.drawPath(path, shadowPaint);
            shadowPaint.setXfermode(xfermode);
            // MULTIPLY yields source alpha × destination alpha, so the clear ends of this mask
            // erase the shadow near the top and bottom, while the opaque band from 0.4 to 0.6
            // keeps it.
            shadowPaint.setShader(new LinearGradient(0, layer.top, 0,
                    layer.bottom, new int[] { 0x00ffffff, 0xffffffff, 0xffffffff,
                            0x00ffffff }, new float[] { 0, 0.4f, 0.6f, 1 },
                    TileMode.CLAMP));
            canvas.drawPath(path, shadowPaint);
            // Resetting the mode makes the next frame's first pass a plain draw; restore then
            // blends the layer onto the canvas.
            shadowPaint.setXfermode(null);
            canvas.restore();
        }
    }
}
