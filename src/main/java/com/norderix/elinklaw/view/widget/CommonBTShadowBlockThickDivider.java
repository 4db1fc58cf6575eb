/*
 * Paints a fixed-height band with a vertical gray gradient that fades from opaque at the bottom to
 * transparent toward the top. The paint and bounds are built once in init, using a resize helper
 * and the screen width, and onDraw only fills them.
 */
package com.norderix.elinklaw.view.widget;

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

public class CommonBTShadowBlockThickDivider extends View {

	private Paint paint;

	private Rect bounds;

	public CommonBTShadowBlockThickDivider(Context context)
	{
		super(context);

		init();
	}

	public CommonBTShadowBlockThickDivider(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CommonBTShadowBlockThickDivider(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public void init()
    {
        IPhone5ScreenResizeUtil ru = null;
        try {
            // Reuses a helper stored in a field named resizeUtil on the context's concrete class.
            // getDeclaredField throws when there is no such field, so the catch builds a new
            // helper; a null field value is replaced below.
            Field m = getContext().getClass().getDeclaredField("resizeUtil");
            if(m!=null) {
                m.setAccessible(true);
                ru = (IPhone5ScreenResizeUtil) m.get(getContext());
            } else {
                ru = new IPhone5ScreenResizeUtil(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ru = new IPhone5ScreenResizeUtil(getContext());
        }
        if(ru == null) {
            ru = new IPhone5ScreenResizeUtil(getContext());
        }

        int height = ru.getPxValue(16);

		paint = new Paint();
		paint.setAntiAlias(true);

		// The gradient runs from y=height up to y=0: full gray at the bottom, alpha 0x50 at 30% of
		// the way up, and fully transparent from 60% upward, with CLAMP holding the end colors.
		Shader shader = new LinearGradient(0, height, 0, 0,
                new int[]{0xFFAAAAAA, 0x50AAAAAA,
                        0x00AAAAAA},
                new float[]{0, 0.3f, 0.6f},
                Shader.TileMode.CLAMP);

		paint.setShader(shader);

        // The width comes from the display, not from the view's own measured width.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;

        bounds = new Rect(0, 0, width, height);

		requestLayout();
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (bounds != null && paint != null)
		{
			canvas.drawRect(bounds, paint);
		}
	}

}
