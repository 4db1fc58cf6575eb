/*
 * Draws a gray block whose top edge carries a soft darker gradient, acting as a thick divider with
 * a shadow. Each constructor runs initDivider, which finds the screen resize helper and fixes the
 * gradient height and bounds once. onDraw then paints that gradient over the gray background.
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

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;

public class CommonGrayBlockThickDivider extends View {
	
	private Rect bounds;
	private Paint gradientPaint;

	public CommonGrayBlockThickDivider(Context context) {
        super(context);
        initDivider();
    }

    public CommonGrayBlockThickDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider();
    }

    public CommonGrayBlockThickDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDivider();
    }

    public void initDivider() {
    	IPhone5ScreenResizeUtil resizeUtil = null;
		try {
			// If the context declares no such field, getDeclaredField throws and the catch creates
			// a new helper; the finally covers a field that holds null.
			Field filed = getContext().getClass().getDeclaredField("resizeUtil");
			if(filed != null){
				filed.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil)filed.get(getContext());
			}else{
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			resizeUtil = new IPhone5ScreenResizeUtil(getContext());
		}finally{
			if(resizeUtil != null){
			}else{
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		}
		// The gradient height is 16 units, converted to pixels by the helper.
		int gap = resizeUtil.getPxValue(16);
		setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		// Opaque gray at the top becomes partly clear at 30% and fully clear at 60% of that
		// height; CLAMP keeps everything below it clear.
		Shader gradientShader = new LinearGradient(0, 0, 0, gap, new int[]{0xffaaaaaa,0x50aaaaaa,0x00aaaaaa}, new float[]{0,0.3f,0.6f}, Shader.TileMode.CLAMP);
		gradientPaint.setShader(gradientShader);
		// The width comes from the display, not the view, so the shade spans the whole screen
		// width whatever the layout gives.
		bounds = new Rect(0, 0, getContext().getResources().getDisplayMetrics().widthPixels, gap);
		requestLayout();
		invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bounds != null && gradientPaint != null){
        	canvas.drawRect(bounds, gradientPaint);
        }
    }
}
