/*
 * Draws a soft shadow under the first child of a LinearLayout before the children are drawn. Each
 * dispatchDraw call sizes a band over the bottom 20 scaled units of the view. It fills that band
 * with a vertical dark-to-clear gradient, then multiplies in a horizontal gradient that fades
 * toward both sides. It then draws a cached bitmap just above the band. Paints, gradients and the
 * cached bitmap are created lazily on the first draw and reused, so the gradients keep the
 * coordinates seen on that first pass.
 */
package com.norderix.elinklaw.view.widget.pushview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.ref.SoftReference;

/**
 * Description:小窗口的底部View
 */

public class PushWindowBottomView extends LinearLayout {

    /**
     * Shared by both gradient passes; its shader and xfermode are switched between them on every
     * frame.
     */
    private Paint shadowPaint;

    private RectF bounds;//底部区域
    private LinearGradient verticalGradient;// 上下渐变器
    private LinearGradient horizontalGradient;// 左右渐变器
    private Paint bitmapPaint;
    private Bitmap shadowBitmap;//阴影bitmap
    private PorterDuffXfermode xfermode;// 交集显示alpha
    private IPhone5ScreenResizeUtil resizeUtil;

    public PushWindowBottomView(Context context) {
        super(context);
    }

    public PushWindowBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushWindowBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (resizeUtil == null) {
            resizeUtil = new IPhone5ScreenResizeUtil(getContext());
        }
        if (bounds == null) {
            bounds = new RectF();
        }
        //底部区域取View底部20dp的高度
        bounds.top = getHeight() - this.resizeUtil.getPxValue(20);
        bounds.bottom = getHeight();
        bounds.left = 0;
        bounds.right = getWidth();
        // For example, a 640 px measured screen width gives 640 >> 6 = 10 rows for the shadow
        // bitmap and its offset above the band.
        int shadowWeight = this.resizeUtil.getMeasuredScreenWidth() >> 6;//阴影的宽度等于屏幕宽度除以64
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            // The vertical gradient runs from opaque black at the band's top to clear at its
            // bottom, fixed to the band as it was on the first draw.
            verticalGradient = new LinearGradient(0, bounds.top, 0, bounds.bottom, new int[]{0xff000000, 0xCC000000, 0x00000000,}, new float[]{0.01f, 0.1f, 1.0f}, Shader.TileMode.CLAMP);
            horizontalGradient = new LinearGradient(0, 0, bounds.right, 0, new int[]{0x00000000, 0x90000000, 0xC0000000, 0xFF000000, 0xC0000000, 0x90000000, 0x00000000,}, new float[]{0f, 0.04f, 0.15f, 0.5f, 0.85f, 0.96f, 1.0f}, Shader.TileMode.CLAMP);
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        }
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            // Built once from the first child's drawing cache, so a first child must exist and be
            // at least shadowWeight pixels tall for the row range below to stay inside its bitmap.
            getChildAt(0).setDrawingCacheEnabled(true);
            Bitmap bitmap = getChildAt(0).getDrawingCache();
            SoftReference<Bitmap> softBitmap = new SoftReference(bitmap);
            bitmap = softBitmap.get();
            int[] pixels = new int[bitmap.getWidth() * shadowWeight];
            int alpha = 0x20000000;
            int alphaPixel = 0x00000000;
            int index = 0;
            // 子View底部透明的像素处填充半透明阴影
            for (int i = bitmap.getHeight() - shadowWeight; i < bitmap.getHeight(); i++) {
                for (int j = 0; j < bitmap.getWidth(); j++) {
                    // Pixels that are exactly 0 (fully transparent) get a faint black, and pixels
                    // the child drew stay clear, so the shadow shows only through the child's
                    // see-through areas.
                    if (bitmap.getPixel(j, i) == 0) {
                        pixels[index++] = alpha;
                    } else {
                        pixels[index++] = alphaPixel;
                    }
                }
            }
            Bitmap alphaBitmap = Bitmap.createBitmap(pixels, bitmap.getWidth(), shadowWeight, Bitmap.Config.ARGB_8888);
            bitmap.recycle();
            getChildAt(0).setDrawingCacheEnabled(false);
            shadowBitmap = alphaBitmap;
        }
        canvas.save();
        // 绘制上下阴影
        shadowPaint.setShader(verticalGradient);
        canvas.drawRect(bounds, shadowPaint);
        // 绘制左右阴影
        shadowPaint.setXfermode(xfermode);
        shadowPaint.setShader(horizontalGradient);
        canvas.drawRect(bounds, shadowPaint);
        // Cleared so the vertical pass on the next frame draws with the normal mode.
        shadowPaint.setXfermode(null);
        canvas.restore();
        // 绘制完整的阴影
        canvas.drawBitmap(shadowBitmap, 0, bounds.top - shadowWeight, bitmapPaint);
        // Children are drawn last, on top of the shadow.
        super.dispatchDraw(canvas);
    }
}
