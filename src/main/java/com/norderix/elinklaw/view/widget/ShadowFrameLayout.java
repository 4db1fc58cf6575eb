/*
 * A frame layout that reads shadow settings from the v2 styleable attributes into fields when it
 * is inflated with attributes, and hands drawing straight to FrameLayout. Only the two-argument
 * constructor reads attributes, so the other constructors leave hasShadow false and position null.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norderix.elinklaw.R;

public class ShadowFrameLayout extends FrameLayout {
	
	public enum ShadowPosition {
		
		TOP,
		
		BOTTOM,
		
		BOTH;
		
	}

	private Paint paint;
	
	private ShadowPosition position;
	
	private boolean hasShadow = false;
	
	private LinearGradient gradient;
	
	public ShadowFrameLayout(Context context) {
		super(context);
	}

	public ShadowFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.v2);
        
        if(ta != null) {
        	
	        // Only attributes that are actually present are visited, in the order TypedArray
	        // reports them, so a position entry can override an earlier hasShadow of false.
	        for(int i = 0; i < ta.getIndexCount(); i ++) {
	        	
	        	int index = ta.getIndex(i);
	        	
	        	switch(index) {
	        	
		        	case R.styleable.v2_hasShadow:
		        		hasShadow = ta.getBoolean(index, false);
		        		break;
		        		
		        	case R.styleable.v2_position:
		        		if(ta.getString(index) != null) {
		        			hasShadow = true;
			        		String pos = ta.getString(index);
			        		// Matching is case-sensitive, and any unknown value falls back to
			        		// BOTTOM; for example, "Top" gives BOTTOM.
			        		switch (pos) {
								case "top":
									position = ShadowPosition.TOP;
									break;
									
								case "bottom":
									position = ShadowPosition.BOTTOM;
									break;
									
								case "both":
									position = ShadowPosition.BOTH;
									break;
			
								default:
									position = ShadowPosition.BOTTOM;
							}
		        		}
		        		break;
	        	}
	        }
        	ta.recycle();
        }
	}

	public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		
		super.dispatchDraw(canvas);
	}
	
	
	
}
