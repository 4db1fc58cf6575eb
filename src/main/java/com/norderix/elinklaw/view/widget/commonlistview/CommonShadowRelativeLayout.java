/*
 * A RelativeLayout with a gray background and a gradient band along its top, drawn before its
 * children. Construction runs init, which obtains a resize helper, derives a 16-unit pixel height,
 * and stores the paint and rectangle that onDraw uses.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;

public class CommonShadowRelativeLayout extends RelativeLayout {
    private Paint paint = null;
    private Rect rect = null;
    public CommonShadowRelativeLayout(Context context) {
        super(context);
        init();
    }

    public void init() {
        IPhone5ScreenResizeUtil resizeUtil = null;
        try {
            // Reflection looks only at the context's own declared fields; a missing field raises
            // NoSuchFieldException, so the catch creates a helper instead.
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
        // A field present but set to null reaches this call without a helper, since only
        // exceptions trigger the fallback here.
        int height = resizeUtil.getPxValue(16.f);
        // A background clears the ViewGroup's skip-draw state, so onDraw below runs, and it paints
        // before the children.
        setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
        paint = new Paint();
        paint.setAntiAlias(true);
        // Three color stops at 0, 0.3 and 0.6 of the height; past 0.6, CLAMP holds the last color.
        LinearGradient gradient = new LinearGradient(0, 0, 0, height,
                new int[]{~0x00555555,  0x50AAAAAA, ~0XFF555555 }, new float[]{0,
                0.3f, 0.6f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // Full display width, independent of this layout's measured size.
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

    public CommonShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonShadowRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
