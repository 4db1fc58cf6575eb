/*
 * Accumulates stroked straight lines on an off-screen ARGB bitmap whose size is fixed at
 * construction, and paints that bitmap at the view's top-left corner on every draw.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DrawingView extends View {
    private Bitmap bitmap;
    private Paint paint = new Paint();
    private Canvas canvas;

    /**
     * Lines are strokeWidth wide, drawn onto a bitmap width pixels wide and height pixels tall.
     */
    public DrawingView(Context context, int color, int strokeWidth, int width, int height) {
        super(context);
        paint.setColor(color);
        paint.setAntiAlias(true); 
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);  
        
        bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas=new Canvas(bitmap);
        
    }

    public Bitmap drawLine(int startx, int starty, int stopx, int stopy)
    {  
    	// Draws onto the bitmap only and does not invalidate the view, so the caller must trigger
    	// a redraw. The returned bitmap is the same instance on every call.
    	canvas.drawLine(startx, starty, stopx, stopy, paint);
    	return bitmap;
    } 
      
    @Override
    protected void onDraw(Canvas canvas) {  
    	canvas.drawBitmap(bitmap, 0, 0, null);
    }  
  
}
