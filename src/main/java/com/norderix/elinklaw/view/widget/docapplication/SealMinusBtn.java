/*
 * Draws a round minus button: onDraw paints a theme-coloured filled circle with a white horizontal
 * stroke across its middle and keeps the view's width equal to the circle's diameter, while
 * onTouchEvent scales the view up on press and back on release. The radius comes from the height
 * and only grows. The parent must be a LinearLayout, because the layout params are cast to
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
 * 印章的减号按钮
 */
public class SealMinusBtn extends View {
    private Paint fillPaint;//实心圆的画笔
    private Paint strokePaint;//线的画笔
    /**
     * 按到减号按钮的时候变大1.2倍数
     */
    private ScaleAnimation pressAnimation;
    /**
     * 放松的时候变回原样
     */
    private ScaleAnimation releaseAnimation;
    private int radius;//圆的半径

    public SealMinusBtn(Context context) {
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

        // The stroke is inset by 40% of the radius at each end: margin 6, so for height 100 it
        // runs from x 6 to 28 at y 50.
        int margin = (int) (radius * 0.4f);
        // Centred at x = radius, so the circle touches the left edge and fills the width set
        // above.
        canvas.drawCircle(radius, getHeight() >> 1, radius, fillPaint);
        canvas.drawLine(margin, getHeight() >> 1, (radius << 1) - margin, getHeight() >> 1, strokePaint);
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

    public SealMinusBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SealMinusBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
