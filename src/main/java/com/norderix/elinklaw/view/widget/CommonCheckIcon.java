/*
 * Shows the check glyph in white on a rounded background, theme-colored or gray depending on
 * applyCheckBackground, and animates a scale change. setScaled drives a Scroller whose x position
 * holds the scale in thousandths, computeScroll keeps frames coming while it runs, and onDraw
 * scales the canvas about the centre before drawing the text.
 */
package com.norderix.elinklaw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Scroller;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;

public class CommonCheckIcon extends TextView {

    private Scroller scroller;

    private boolean scaled;

    public CommonCheckIcon(Context context)
    {
        super(context);

        initView();
    }

    private void initView()
    {
        scroller = new Scroller(getContext(), new ReboundInterpolator());

        setText(getResources().getString(R.string.icon_check));

        setTextColor(Color.WHITE);

        applyCheckBackground(false);
    }

    public void applyCheckBackground(boolean enabled)
    {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable shadow = new GradientDrawable();
        GradientDrawable normal = new GradientDrawable();

        // The corner radius is a fifth of the text size at call time, so a later change of text
        // size keeps the old radius until this method is called again.
        shadow.setCornerRadius(getTextSize() * 0.2f);
        normal.setCornerRadius(getTextSize() * 0.2f);

        if(enabled) {
            int color = getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
            // Masking with 0xc0ffffff keeps the RGB and caps alpha at 0xc0, giving a slightly
            // see-through variant for the pressed and focused states.
            shadow.setColor(0xc0ffffff&color);
            normal.setColor(color);
        } else {
            int color = getResources().getColor(R.color.gray);
            shadow.setColor(0xc0ffffff&color);
            normal.setColor(color);
        }

        // StateListDrawable uses the first entry whose states all match, so the pressed and
        // focused sets must come before plain enabled; the empty set at the end catches the rest,
        // such as disabled.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, shadow);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, shadow);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, shadow);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, shadow);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);

        stateListDrawable.addState(new int[]{}, normal);

        setBackground(stateListDrawable);
    }

    public void setScaled(boolean s)
    {
        if(scaled!=s)
        {
            scaled = s;

            // Scale goes from 1.0 to 1.4 (x 1000 to 1400) over 500 ms, or back again; an unchanged
            // state is skipped so that a running animation is not restarted.
            if(s)
                scroller.startScroll(1000, 0, 400, 0, 500);
            else
                scroller.startScroll(1400, 0, -400, 0, 500);
            postInvalidate();
        }
    }

    @Override
    public void computeScroll()
    {
        if(scroller.computeScrollOffset())
            postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float scaleScale = scroller.getCurrX()/1000f;
        // Before any animation has run, getCurrX is 0, so this guard leaves the canvas unscaled
        // instead of shrinking it to nothing.
        if(scaleScale>0)
            canvas.scale(scaleScale, scaleScale, getWidth()/2, getHeight()/2);

        super.onDraw(canvas);
    }

    public CommonCheckIcon(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CommonCheckIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

}
