/*
 * A button with centered text whose background and padding are set up lazily on the first draw:
 * onDraw builds a default state background and padding from the PaddingType unless paddingApplied
 * is already true. setStateBackground installs a custom-colored background and sets that flag.
 * setPaddingType and setPaddingWithValue clear it, so the next draw rebuilds the default
 * background and padding and replaces any custom one. Each touch-down also plays an 800 ms fade
 * from full to half opacity.
 */
package com.norderix.elinklaw.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.animation.DampedSineInterpolator;

public class CommonClearBtn extends Button {

    /**
     * Chooses the padding that onDraw applies: 2, 5 or 10 dp converted with the display density,
     * or a raw pixel value for SelfDefinitionType.
     */
    public enum PaddingType {

        DefaultType,    // 没有参数的情况内边距为2dp
        FiveDpType,
        TenDpType,
        SelfDefinitionType,     // 用户自定义
    }

    // 透明状态下的默认边框颜色
    private int defaultColor = Color.parseColor("#888888");

    // 是否给背景加上内边距
    private PaddingType paddingType;

    // 内边距的宽度
    private int paddingValue;

    // 点击效果
    private DampedSineInterpolator interpolator;
    private AlphaAnimation fadeAnimation;

    /**
     * While false, the next onDraw installs the default background and padding.
     */
    private boolean paddingApplied = false;

    public CommonClearBtn(Context context) {

        super(context);

        initStyle();
    }

    // 创建背景
    private Drawable createDrawable(boolean isDefaultBackground, int alpha, int red, int green, int blue) {
        // Rounded shape with a 10-pixel radius; when isDefaultBackground is false the argb
        // arguments are ignored and the gray defaultColor is used.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10);

        if (isDefaultBackground) {
            gradientDrawable.setColor(Color.argb(alpha, red, green, blue));
        } else {
            gradientDrawable.setColor(defaultColor);
        }

        return gradientDrawable;
    }

    // 初始化
    private void initStyle() {

        setGravity(Gravity.CENTER);

        // The states are checked in order and the first match wins, so white text shows only when
        // the button is enabled but neither pressed nor focused; pressed, focused or disabled all
        // show gray.
        int [][] state = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };

        // 文字颜色状态
        int color_enable = getContext().getResources().getColor(R.color.white);
        int color_disable = defaultColor;

        int [] color = new int[]{
                color_disable, color_disable, color_disable, color_disable,
                color_enable, color_enable
        };

        setTextColor(new ColorStateList(state, color));

        ColorMatrix matrix = new ColorMatrix();

        int arg = 60;
        // Adds 60 to each of red, green and blue and leaves alpha unchanged, which brightens the
        // drawn text; e.g. gray 0x88 (136) is drawn as 196, while white stays white because
        // channels clamp at 255.
        matrix.set(new float[]{
                1, 0, 0, 0, arg,
                0, 1, 0, 0, arg,
                0, 0, 1, 0, arg,
                0, 0, 0, 1, 0
        });

        getPaint().setColorFilter(new ColorMatrixColorFilter(matrix));

        // 快慢结合动画
        fadeAnimation = new AlphaAnimation(1f, 0.5f);
        fadeAnimation.setDuration(800);

        interpolator = new DampedSineInterpolator(1f);

        fadeAnimation.setInterpolator(interpolator);
    }

    // 设置是否然按钮给背景设置内边距，不调用这个函数默认内边距为2dp
    public void setPaddingType(PaddingType type) {
        // Clearing the flag makes the next onDraw rebuild the default background, so a color set
        // earlier through setStateBackground is replaced.
        paddingType = type;

        // 重新进行背景设置
        paddingApplied = false;
        invalidate();
    }

    // 传递参数，自定义内边距大小
    public void setPaddingWithValue(PaddingType p, int v) {
        paddingType = p;
        paddingValue = v;

        // 重新进行背景设置
        paddingApplied = false;
        invalidate();
    }

    // 设置改按钮的背景，传递的参数为背景颜色的rgb值
    public void setStateBackground(int red, int green, int blue) {

        // Pressed or focused states get a black shape at alpha 180 and all other states get the
        // given opaque color. Setting paddingApplied here means onDraw neither overrides this
        // background nor applies any padding until a padding setter clears the flag.
        StateListDrawable stateListDrawable = new StateListDrawable();

        // 大背景
        Drawable superDrawable = createDrawable(true, 255, red, green, blue);

        // 小背景
        Drawable subDrawable = createDrawable(true, 180, 0, 0, 0);

        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, subDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, subDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, subDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, subDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, superDrawable);

        // 默认
        stateListDrawable.addState(new int[]{}, superDrawable);

        setBackground(stateListDrawable);

        paddingApplied = true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (!paddingApplied) {

            // 用于计算实际像素，这里setPadding()
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

            // 内边距默认为2
            int padding = (int)(2 * dm.density);

            if (paddingType != null) {

                switch (paddingType){

                    case SelfDefinitionType:    // 自定义边距大小

                        // Taken as pixels with no density conversion; it stays 0 if only
                        // setPaddingType was called.
                        padding = paddingValue;

                        break;
                    case TenDpType:

                        padding = (int)(10 * getContext().getResources().getDisplayMetrics().density);

                        break;
                    case FiveDpType:

                        padding = (int)(5 * getContext().getResources().getDisplayMetrics().density);

                        break;
                    case DefaultType:

                        padding = (int)(2 * getContext().getResources().getDisplayMetrics().density);

                        break;
                }
            }

            StateListDrawable stateListDrawable = new StateListDrawable();

            // 大背景，透明色
            Drawable superDrawable = createDrawable(false, 0, 0, 0, 0);

            // 小背景，灰色
            Drawable subDrawable = createDrawable(true, 180, 0, 0, 0);

            stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, subDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, subDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, subDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, subDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, superDrawable);

            stateListDrawable.addState(new int[]{}, superDrawable);

            setBackground(stateListDrawable);

            // setPadding inside onDraw can request a new layout, and the flag set just below keeps
            // this block from running again on later draws.
            setPadding(padding, padding, padding, padding);

            paddingApplied = true;
        }

        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 缓慢回弹的动画
                startAnimation(fadeAnimation);
                break;
        }
        // Returning the parent's result keeps normal press and click handling.
        return super.onTouchEvent(motionEvent);
    }

    public CommonClearBtn(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initStyle();
    }

    public CommonClearBtn(Context context, AttributeSet attrs) {

        super(context, attrs);

        initStyle();
    }

}
