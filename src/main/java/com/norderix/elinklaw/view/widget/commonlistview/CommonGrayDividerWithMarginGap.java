/*
 * Draws a gray bar that fills the view's height but is inset horizontally by the common divider
 * gap on both sides. The resize helper is resolved once at construction, from the host context's
 * resizeUtil field when it has one. onDraw reads the gap again on every frame.
 */
package com.norderix.elinklaw.view.widget.commonlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;

public class CommonGrayDividerWithMarginGap extends View {
	
	private IPhone5ScreenResizeUtil resizeUtil;

	public CommonGrayDividerWithMarginGap(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initResizeUtil();
	}

	public CommonGrayDividerWithMarginGap(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResizeUtil();
	}

	public CommonGrayDividerWithMarginGap(Context context) {
		super(context);
		initResizeUtil();
	}
	
	private void initResizeUtil() {
		try {
			// A missing field throws, and the exception is swallowed; the finally then creates a
			// helper, so resizeUtil is never null after this method.
			Field filed = getContext().getClass().getDeclaredField("resizeUtil");
			if(filed  != null){
				filed.setAccessible(true);
				resizeUtil = (IPhone5ScreenResizeUtil)filed.get(getContext());
			}else{
				if(resizeUtil == null){
					resizeUtil = new IPhone5ScreenResizeUtil(getContext());
				}
			}
		} catch (Exception e) {
		}finally{
			if(resizeUtil == null){
				resizeUtil = new IPhone5ScreenResizeUtil(getContext());
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, width 720 and gap 15 draw from x 15 to x 705.
		Rect rect = new Rect(resizeUtil.getCommonDividerGap(), 0, getWidth() - resizeUtil.getCommonDividerGap(), getHeight());
		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.common_gray_block_color));
		canvas.drawRect(rect, mPaint);
	}
}
