/*
 * A bar that draws a rounded pill, half the view's width, over a two-colour gradient background,
 * and slides it horizontally with a ratio from 0 to 1 such as ScrollRatioListener reports.
 * setRatio stores the value and requests a redraw, and onDraw places the pill from it.
 */
package com.norderix.elinklaw.ui.lawyercalculator.logic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class CalculatorMovintDivider extends View {

	private float ratio;
	private Paint paint;
	
	public CalculatorMovintDivider(Context context) {
		super(context);
		
		initPaint();
	}

	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		
		GradientDrawable background = new GradientDrawable();
		// The background fades from the gray resource colour to a fixed light gray, in
		// GradientDrawable's default top-to-bottom direction.
		background.setColors(new int[]{getContext().getResources().getColor(R.color.gray), 0xFFDDDDDD});
		setBackground(background);
	}
	
	public void setRatio(float ratio) {
		this.ratio = ratio;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = getWidth();
		int h = getHeight();
		// The shader is built once, on the first draw, using the height at that moment; a later
		// height change keeps the first gradient.
		if (paint.getShader() == null) {
			LinearGradient gradient = new LinearGradient(0, 0, 0, h, 
					new int[]{getContext().getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()),
						0xFFDDDDDD}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
			paint.setShader(gradient);
		}
		
		// The pill spans [w*ratio/2, w*(ratio+1)/2]: ratio 0 covers the left half and ratio 1 the
		// right half. With w=400 and ratio 0.5 it covers 100..300.
		RectF rect = new RectF((int) (w * ratio) >> 1, 0, (int)(w * (ratio + 1)) >> 1, h);
		// A corner radius of half the height makes both ends semicircular.
		canvas.drawRoundRect(rect, h >> 1, h >> 1, paint);
	}

	public CalculatorMovintDivider(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaint();
	}
	
	public CalculatorMovintDivider(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initPaint();
	}
}
