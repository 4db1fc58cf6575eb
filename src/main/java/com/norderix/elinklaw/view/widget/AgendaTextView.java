/*
 * Draws the text as the parent class does, then overlays a semi-transparent red dot near the right
 * edge when the audit flag is set. setHasAudit changes the flag and requests a redraw so that
 * onDraw picks it up.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.norderix.elinklaw.view.widget.actionbar.CommonActionBarTextView;

public class AgendaTextView extends CommonActionBarTextView {

	private boolean hasAudit;
	
	public AgendaTextView(Context context) {
		super(context);
	}
	public AgendaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AgendaTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// 设置是否进行了审核
	public void setHasAudit(boolean s) {
		hasAudit = s;
		invalidate();
	}
	
	// 画出小红球标志
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (hasAudit) {
			Rect bounds = new Rect();
			Paint tempPaint = getPaint();
			tempPaint.getTextBounds(getText().toString(),0,getText().toString().length(), bounds);
			float width = getWidth();
			// The dot's centre x is five sixths of the width, its y is the text's top margin plus
			// a sixth of the width, and its radius is a tenth of the width; e.g. width 60, height
			// 40 and text height 16 give x=50, y=12+10=22, r=6.
			float rightPosition = width - width / 6;
			float heightPosition = getHeight();
			heightPosition = (heightPosition - bounds.height()) / 2 + width / 6;
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.argb(180, 255, 0, 0));
			canvas.drawCircle(rightPosition, heightPosition, width / 10, paint);
		}
	}
}
