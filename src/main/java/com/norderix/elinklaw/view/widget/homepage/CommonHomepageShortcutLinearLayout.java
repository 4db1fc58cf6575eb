/*
 * Lays out the pop-up shortcut entries and animates their appearance by scaling everything it
 * draws about its centre. A Scroller with a bounce interpolator drives the scale. setScaled starts
 * a scroll, computeScroll converts the current x into a scale factor and keeps invalidating, and
 * dispatchDraw applies that factor.
 */
package com.norderix.elinklaw.view.widget.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 
 * 首页几也快捷功能列表，弹出的功能入口布局、执行弹出的动画
 */
public class CommonHomepageShortcutLinearLayout extends LinearLayout{
	private float scale = 1.0f;
	private Scroller scroller;
	private boolean scaled = false;
	public CommonHomepageShortcutLinearLayout(Context context) {
		super(context);
		initScroller();
	}
	private void initScroller(){
		scroller = new Scroller(getContext(), new BounceInterpolator()); 
	}
	public void setScaled(boolean scaled){
		if(scaled != this.scaled){
			this.scaled  = scaled;
			if(!scroller.isFinished()){ 
				scroller.abortAnimation();   
			}
			if(scaled){
				// x runs from 1000 to 1250 over 500 ms, so the scale bounces from 1.0 to 1.25; the
				// reverse run goes from 1200 to 950, i.e. 1.2 to 0.95.
				scroller.startScroll(1000, 0, 250, 0, 500);
			}else{
				scroller.startScroll(1200, 0, -250, 0, 500);
			}
			postInvalidate();
		}
	}
	@Override
	public void computeScroll() {
		if(scroller.computeScrollOffset()){
			scale = scroller.getCurrX()/1000f;
			postInvalidate();
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Scaling applies only while scaled is true, so after setScaled(false) the children draw
		// at normal size.
		if(scaled){
			canvas.scale(scale, scale, getWidth()>>1, getHeight()>>1);
		}
		super.dispatchDraw(canvas);
	}
	public CommonHomepageShortcutLinearLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}
	public CommonHomepageShortcutLinearLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

}
