/*
 * Draws a full-width, top-to-bottom gradient strip as a plain divider view. Every constructor runs
 * init, which gets a resize helper, turns 16 units into a pixel height, and builds an anti-aliased
 * gradient paint and a matching rectangle; onDraw then paints that rectangle.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;

public class CommonShadowBlockThickDivider extends View {
    private Paint paint = null;
    private Rect rect = null;
    public CommonShadowBlockThickDivider(Context context) {
        super(context);
        init();
    }

    public void init() {
        IPhone5ScreenResizeUtil resizeUtil = null;
        try {
            // getDeclaredField only sees fields declared on the context's own class, not its
            // superclasses; a missing field throws NoSuchFieldException, and the catch then builds
            // a fresh helper.
            Field fResizeUtil = getContext().getClass().getDeclaredField("resizeUtil");
            if (fResizeUtil != null) {
                fResizeUtil.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) fResizeUtil.get(getContext());
            } else {
                resizeUtil = new IPhone5ScreenResizeUtil(getContext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            resizeUtil = new IPhone5ScreenResizeUtil(getContext());
        }
        // Covers a field that exists but holds null, so getPxValue below always has a helper.
        if (null == resizeUtil) {
            resizeUtil = new IPhone5ScreenResizeUtil(getContext());
        }
        int height = resizeUtil.getPxValue(16.0f);
        paint = new Paint();
        paint.setAntiAlias(true);
        // The gradient spans y 0 to y height with stops at 0, 0.3 and 0.6 of that span; CLAMP
        // keeps the last color from 0.6 to the bottom.
        LinearGradient gradient = new LinearGradient(0, 0, 0, height,
                new int[]{~0x00555555, 0x50AAAAAA, ~0XFF555555}, new float[]{0,
                0.3f, 0.6f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // The width is taken from the display metrics, not from this view's size, so the rectangle
        // always reaches the full screen width.
        rect = new Rect(0, 0, getContext().getResources().getDisplayMetrics().widthPixels, height);
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect != null && paint != null) {
            canvas.drawRect(rect,paint);
        }
    }

    public CommonShadowBlockThickDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonShadowBlockThickDivider(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
