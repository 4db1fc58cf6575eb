/*
 * A text view whose text colour follows the current theme colour and which can paint a grey fade
 * over its top edge. The colour is applied at construction and again on every invalidate call, so
 * invalidating re-reads the theme. The shadow flag comes from the v2 hasShadow attribute or from
 * setHasShadow, and onDraw uses it.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class ThemeColorTextView extends TextView {
	
	private boolean hasShadow = false;
	
	private Rect shadowRect;
	
	private Paint shadowPaint;
	
	private boolean shadowReady = false;
	
	private void applyThemeColor() {
		this.setTextColor(this.getContext().getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
	}

	/**
	 * Takes effect on the next draw; it does not request one.
	 */
	public void setHasShadow(boolean hasShadow) {
		this.hasShadow = hasShadow;
	}

	public ThemeColorTextView(Context context, AttributeSet atts) {
		super(context, atts);
		TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.v2);
		if(ta != null) {
			for(int i = 0; i < ta.getIndexCount(); i ++) {
				int index = ta.getIndex(i);
				switch(index) {
					case R.styleable.v2_hasShadow:
						hasShadow = ta.getBoolean(index, false);
						break;
				}
			}
			ta.recycle();
		}
		applyThemeColor();
	}
	
	public ThemeColorTextView(Context context) {
		super(context);
		applyThemeColor();
	}

	public ThemeColorTextView(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
		applyThemeColor();
	}

	@Override
	public void invalidate() {
		applyThemeColor();
		super.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(hasShadow) {
			if(shadowPaint == null) {
				shadowPaint = new Paint();
				shadowPaint.setAntiAlias(true);
			}
			// The rectangle is fixed at the first size with a non-zero height, so it keeps that
			// size after the view is resized, while the gradient uses the current height.
			if(getHeight() > 0 && shadowRect == null) {
				shadowRect = new Rect(0, 0, getWidth(), getHeight());
				shadowReady = true;
			}
			if(getHeight() > 0 && shadowReady) {
				// Alpha falls from 0x90 at the top to 0x30 at 5% and to 0 at 20% of the height, so
				// at 100 px tall the fade ends 20 px down. The fade is drawn after super.onDraw,
				// over the text.
				Shader gradient = new LinearGradient(0, 0, 0, getHeight(), 
						new int[]{0x90aaaaaa, 0x30aaaaaa, 0x00aaaaaa}, 
						new float[]{0f, 0.05f, 0.2f}, Shader.TileMode.CLAMP);
				shadowPaint.setShader(gradient);
			}
			
			if(shadowPaint != null && shadowRect != null) {
				canvas.drawRect(shadowRect, shadowPaint);
			}
		}
	}
	
}
