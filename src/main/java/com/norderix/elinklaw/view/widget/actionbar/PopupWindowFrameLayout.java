/*
 * Frames a popup by painting decoration around its first child after the children are drawn. It
 * adds a dark triangular arrow above the child, a shadow region below it shaped by two crossed
 * gradients, and a faint 10-row strip along the child's bottom edge. Offsets, paints, gradients
 * and the strip bitmap are built lazily and then reused. They therefore reflect the child's
 * position, size and pixels as they were when first captured.
 */
package com.norderix.elinklaw.view.widget.actionbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.SoftReference;

public class PopupWindowFrameLayout extends FrameLayout {
    private int topOffset = -1, bottomOffset = -1;
    private Paint shadowPaint, gradientPaint, bitmapPaint;
    private Bitmap shadowBitmap;
    private LinearGradient bottomGradient, sideGradient;
    private PorterDuffXfermode multiplyMode;
    
    public PopupWindowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PopupWindowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupWindowFrameLayout(Context context) {
        super(context);
        init();
    }
    
    private void init(){
        
    }
    
    @Override
    public void dispatchDraw(Canvas canv){
        super.dispatchDraw(canv);
        // After a hardware-accelerated canvas is seen, the view is moved to a software layer for
        // later frames.
        if (canv.isHardwareAccelerated())
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The value -1 marks an offset as not yet captured. Each one is read from the child only
        // once, while the child exists.
        if (topOffset == -1 && getChildAt(0) != null){
            topOffset = getChildAt(0).getTop();
        }
        if (bottomOffset == -1 && getChildAt(0) != null){
            bottomOffset = getChildAt(0).getBottom();
        }
        if (shadowPaint == null){
            shadowPaint = new Paint();
            shadowPaint.setColor(0xa0000000);
            shadowPaint.setAntiAlias(true);
        }
        // arrow triangle above the content
        Path triangle = new Path();
        // The apex sits at top centre and the base lies on y = topOffset, with a base width equal
        // to topOffset. Because >> binds looser than + and -, width 400 with topOffset 20 gives
        // the apex (200,0) and base points (190,20) and (210,20).
        triangle.moveTo(getWidth() >> 1, 0);
        triangle.lineTo(getWidth() - topOffset >> 1, topOffset);
        triangle.lineTo(getWidth() + topOffset >> 1, topOffset);
        triangle.lineTo(getWidth() >> 1, 0);
        canv.drawPath(triangle, shadowPaint);
        
        // The shadow area spans the full width, from the child's bottom down to the layout's
        // bottom.
        Rect rect = new Rect(0, bottomOffset, getWidth(), getHeight());
        if (gradientPaint == null){
            gradientPaint = new Paint();
            gradientPaint.setAntiAlias(true);
            // Both gradients are fixed to the first frame's rect. The vertical one fades from
            // near-opaque black just below the child to transparent at the bottom. The horizontal
            // one is transparent at the sides and opaque in the middle.
            bottomGradient = new LinearGradient(0, rect.top, 0, rect.bottom, new int[]{0xff000000, 0xcc000000, 0x00000000}, new float[]{0.01f, 0.1f, 1}, Shader.TileMode.CLAMP);
            sideGradient = new LinearGradient(0, 0, rect.right, 0, new int[]{0x00000000, 0x90000000, 0xc0000000, 0xff000000, 0xc0000000, 0x90000000, 0x00000000}, new float[]{0, 0.04f , 0.15f, 0.5f, 0.85f, 0.96f, 1.0f}, Shader.TileMode.CLAMP);
            multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        }
        if (bitmapPaint == null){
            bitmapPaint = new Paint();
            // This runs on the first frame only and samples the child's drawing cache.
            getChildAt(0).setDrawingCacheEnabled(true);
            SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(getChildAt(0).getDrawingCache());
            Bitmap bitmap = bitmapRef.get();
            // shade the transparent pixels of the child's bottom 10 rows
            int[] colors = new int[bitmap.getWidth() * 10];
            int startPixelY = bitmap.getHeight() - 10;
            int index = 0;
            for (int i = startPixelY; i < bitmap.getHeight(); i++){
                for (int j = 0; j < bitmap.getWidth(); j++){
                    colors[index] = bitmap.getPixel(j, i) != 0 ? 0 : 0x20000000;
                    index++;
                }
            }
            shadowBitmap = Bitmap.createBitmap(colors, bitmap.getWidth() , 10, Bitmap.Config.ARGB_8888);
            bitmap.recycle();
            getChildAt(0).setDrawingCacheEnabled(false);
        }


        // The vertical gradient is drawn normally, then the horizontal one is multiplied over it,
        // so the shadow is darkest in the middle and fades toward both sides. The xfermode is
        // cleared afterwards so the next frame's first pass draws normally again.
        canv.save();
        gradientPaint.setShader(bottomGradient);
        canv.drawRect(rect, gradientPaint);
        gradientPaint.setXfermode(multiplyMode);
        gradientPaint.setShader(sideGradient);
        canv.drawRect(rect, gradientPaint);
        gradientPaint.setXfermode(null);
        canv.restore();
        
        // The strip is drawn in the 10 rows just above the child's bottom, overlapping the child's
        // own last rows.
        canv.drawBitmap(shadowBitmap, 0, rect.top - 10, bitmapPaint);
    }
}
