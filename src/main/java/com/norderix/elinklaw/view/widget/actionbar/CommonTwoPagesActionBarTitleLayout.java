/*
 * Shows two titles for a two-page header whose text colours cross-fade between gray and the theme
 * colour, with a rounded bar that slides beneath them. setupTitles must run after the children are
 * inflated, because it looks them up by id. It fixes the colours, margins and bar thickness, and
 * sets a shared bar width from the wider title. setProgress takes a page ratio, recolours both
 * titles and stores the bar position. dispatchDraw draws the bar over the children at that
 * position, and draws nothing until setupTitles has created the paint.
 */
package com.norderix.elinklaw.view.widget.actionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

public class CommonTwoPagesActionBarTitleLayout extends LinearLayout {
    private TextView leftTitle, rightTitle;
        
    /**
     * These pixel sizes are narrowed to short, so each must fit in -32768..32767.
     */
    private short dividerGap, maxTitleWidth, indicatorThickness;
    private float progress;
    
    private int leftColor, rightColor;
    
    private Paint indicatorPaint;
    private RectF indicatorRect;
    
    public CommonTwoPagesActionBarTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonTwoPagesActionBarTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTwoPagesActionBarTitleLayout(Context context) {
        super(context);
    }
    
    public void setupTitles(int leftTitleStrID, int rightTitleStrID, IPhone5ScreenResizeUtil resize, 
            View.OnClickListener clickListener){
        // The theme colour is the "active" colour and gray the "inactive" one. The left title
        // starts active and the bar paint always uses the theme colour.
        leftColor = getContext().getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
        rightColor = getContext().getResources().getColor(R.color.gray);
        indicatorPaint = new Paint();
        indicatorRect = new RectF();
        indicatorPaint.setColor(leftColor);
            
        leftTitle = (TextView)findViewById(R.id.actionbar_left_title);
        rightTitle = (TextView)findViewById(R.id.actionbar_right_title);
        leftTitle.setTextColor(leftColor);
        rightTitle.setTextColor(rightColor);
        resize.adjustTextSize(leftTitle, 32.0f);
        resize.adjustTextSize(rightTitle, 32.0f);
        leftTitle.setOnClickListener(clickListener);
        rightTitle.setOnClickListener(clickListener);
        
        leftTitle.setText(leftTitleStrID);
        rightTitle.setText(rightTitleStrID);
            
        // Outer edges get the full gap and inner edges half a gap each, so the two titles end up
        // one gap apart.
        dividerGap = (short)resize.getCommonDividerGap();
        indicatorThickness = (short)resize.getPxValue(8.0f);
        ((LinearLayout.LayoutParams)leftTitle.getLayoutParams()).leftMargin = dividerGap;
        ((LinearLayout.LayoutParams)leftTitle.getLayoutParams()).rightMargin = (dividerGap >> 1);
        ((LinearLayout.LayoutParams)rightTitle.getLayoutParams()).leftMargin = (dividerGap >> 1);
        ((LinearLayout.LayoutParams)rightTitle.getLayoutParams()).rightMargin = dividerGap;
        // Measuring with UNSPECIFIED gives each title's natural width. The larger width is used so
        // the bar has the same length under either title.
        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        leftTitle.measure(measureSpec, measureSpec);
        rightTitle.measure(measureSpec, measureSpec);
        int leftWidth = leftTitle.getMeasuredWidth();
        int rightWidth = rightTitle.getMeasuredWidth();
        maxTitleWidth = (short)Math.max(leftWidth, rightWidth);
    }
    
    public void setProgress(float ratio){
        // The bar position is the inverse of the ratio, so ratio 1 puts the bar at the left
        // (offset 0) and ratio 0 puts it at the right.
        float progress = 1 - ratio;
        this.progress = progress;
        // RGB channels are taken from gray ("from") and the theme colour ("to"). The input alpha
        // is dropped and each result below is forced opaque with 0xff000000.
        int fromR = (rightColor & 0xff0000) >> 16;
        int fromG = (rightColor & 0xff00) >> 8;
        int fromB = rightColor & 0xff;
        int toR = (leftColor & 0xff0000) >> 16;
        int toG = (leftColor & 0xff00) >> 8;
        int toB = leftColor & 0xff;
        
        // interpolate opaque text colors between the gray and the theme color
        if (ratio >= 0 && ratio <= 1.0f && leftTitle != null){
            // The left title moves from gray at ratio 0 to the theme colour at ratio 1. For
            // example, from R 128 to R 0 at ratio 0.5 gives 128 + (int)(-64) = 64. A ratio outside
            // 0..1 recolours neither title, but the bar position is still stored.
            leftTitle.setTextColor(0xff000000
                    + ((fromR + (int)((toR - fromR) * ratio)) << 16) 
                    + ((fromG + (int)((toG - fromG) * ratio)) << 8) 
                    + (fromB + (int)((toB - fromB) * ratio)));
        }
        if (progress >= 0 && progress <= 1.0f && rightTitle != null){
            // This mirrors the left title using the inverted value, so the right title is fully
            // theme-coloured at ratio 0.
            rightTitle.setTextColor(0xff000000
                    + ((fromR + (int)((toR - fromR) * progress)) << 16) 
                    + ((fromG + (int)((toG - fromG) * progress)) << 8) 
                    + (fromB + (int)((toB - fromB) * progress)));
        }
        
        invalidate();
    }
    

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (indicatorPaint != null && indicatorRect != null){
			float offsetRatio = progress;
			// The bar travels the width left after both outer gaps and its own length. Width 600,
			// gap 20 and title width 160 give travel 400, so progress 0.5 yields offset 200 and a
			// bar spanning 220..380.
			short startOffset = (short)(offsetRatio * (getWidth() - dividerGap * 2 - maxTitleWidth));
			// The bar is indicatorThickness tall and sits one pixel above the bottom edge.
			indicatorRect.set(startOffset + dividerGap, getHeight() - indicatorThickness - 1, startOffset + dividerGap + maxTitleWidth, getHeight() - 1);
			// A corner radius of half the thickness gives the bar fully rounded ends.
			canvas.drawRoundRect(indicatorRect, indicatorThickness / 2f, indicatorThickness / 2f, indicatorPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Both getters return null until setupTitles has found the title views.
	 */
	public String getLeftTitleStr() {
		return leftTitle != null ? leftTitle.getText().toString() : null;
	}

	public String getRightTitleStr() {
		return rightTitle != null ? rightTitle.getText().toString() : null;
	}

}
