/*
 * Draws stroked line segments into an offscreen ARGB_8888 bitmap sized at construction, and paints
 * that bitmap at the view's top-left corner each time the view is drawn.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DrawCG extends View {

	private Bitmap mBitmap;
	private Canvas canv;
	private Paint paint = new Paint();
	
	public DrawCG(Context context,int color,int strokeWidth,int width,int height) {
		super(context);
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canv = new Canvas(mBitmap);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0,null);
	}
	
	/**
	 * Draws only into the bitmap and returns that same bitmap each call; the view is not
	 * invalidated here, so the line reaches the screen when onDraw next runs.
	 */
	public Bitmap drawLine(int startX, int startY, int stopX, int stopY) {
		canv.drawLine(startX, startY, stopX, stopY, paint);
		return mBitmap;
	}
}
