/*
 * Draws a round plus button: onDraw paints a theme-coloured filled circle with a white horizontal
 * and vertical stroke crossing at its centre and keeps the view's width equal to the diameter,
 * while onTouchEvent scales the view up on press and back on release. The radius comes from the
 * height and only grows. The parent must be a LinearLayout, since the layout params are cast to
 * LinearLayout.LayoutParams.
 */
package com.norderix.elinklaw.view.widget.docapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

/**
 * 印章的加号按钮
 */
public class SealPlusBtn extends View {

    private Paint fillPaint;
    private Paint strokePaint;
    private ScaleAnimation pressAnimation;
    private ScaleAnimation releaseAnimation;
    private int radius;

    public SealPlusBtn(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // The theme colour is read once, at construction.
        fillPaint.setColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.white));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Radius is 17.5% of the height and never shrinks: height 100 gives (int) 17.5 = 17.
        if ((int) (getHeight() * 0.35f * 0.5f) > radius) {
            radius = (int) (getHeight() * 0.35f * 0.5f);
        }

        // The width is forced to the diameter, 34 px in that example; requestLayout applies it,
        // after which this check stops firing.
        if (((LinearLayout.LayoutParams) getLayoutParams()).width != radius << 1 || getWidth() != radius << 1) {
            ((LinearLayout.LayoutParams) getLayoutParams()).width = radius << 1;
            requestLayout();
        }
        // Both strokes are inset by 40% of the radius at each end: margin 6 for radius 17.
        int margin = (int) (radius * 0.4f);
        // Centred at x = radius, so the circle touches the left edge and fills the width set
        // above.
        canvas.drawCircle(radius, getHeight() >> 1, radius, fillPaint);
        canvas.drawLine(margin, getHeight() >> 1, (radius << 1) - margin, getHeight() >> 1, strokePaint);
        // For height 100 the vertical stroke runs at x 17 from y 50 - 17 + 6 = 39 to 61, crossing
        // the horizontal one at the centre.
        canvas.drawLine(radius, (getHeight() >> 1) - radius + margin, radius, (getHeight() >> 1) + radius - margin, strokePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null == pressAnimation) {
                    // Built once and reused: grows to 1.2 times around the centre over 500 ms, and
                    // fillAfter holds that size while pressed.
                    pressAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    pressAnimation.setDuration(500);
                    pressAnimation.setFillAfter(true);
                }
                startAnimation(pressAnimation);
                break;
            // Moves change nothing, so the button stays enlarged until the gesture ends.
            case MotionEvent.ACTION_MOVE:
                break;
            // Any other action, such as UP or CANCEL, shrinks the view back from 1.2 to 1 over 500
            // ms.
            default:
                if (null == releaseAnimation) {
                    releaseAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    releaseAnimation.setDuration(500);
                    releaseAnimation.setFillAfter(true);
                }
                startAnimation(releaseAnimation);
                break;
        }
        // Click and press handling stay with View, so listeners still fire.
        return super.onTouchEvent(event);
    }

    public SealPlusBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SealPlusBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
