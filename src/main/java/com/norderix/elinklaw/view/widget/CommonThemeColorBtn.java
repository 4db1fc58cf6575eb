/*
 * A Button coloured from the app theme colour held by ThemeColorFontUtil. It gets a
 * state-dependent text colour, a colour filter that lightens drawn text, and a state-list
 * background, and it plays a fading alpha animation whenever a touch goes down. init and
 * setThemeColor build the same colours and drawables; setThemeColor builds them either from the
 * refreshed theme or from a colour the caller gives. Padding is applied lazily in onDraw from the
 * chosen PaddingType, and the setters clear paddingApplied so the next draw applies it again. A
 * custom colour turns off both padding and rounded corners.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.DampedSineInterpolator;

/**
 * 通用主题色按钮
 */
public class CommonThemeColorBtn extends Button{
    /** padding类型,默认为2dp */
    private PaddingType paddingType = PaddingType.DefaultType;
    /** padding的大小 */
    private int paddingValue = 0;
    /** 是否应用了padding */
    private boolean paddingApplied = false;
    /** 是否自定义颜色 */
    private boolean customColor = false;
    /** 当前的主题色 */
    private int themeColor;
    /** 点击效果动画 */
    private AlphaAnimation pressAnimation;
    /** 插值器 */
    private DampedSineInterpolator interpolator;
    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public CommonThemeColorBtn(Context context) {
        super(context);
        init();
    }
    
    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 属性设置
     */
    public CommonThemeColorBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 属性设置
     * @param defStyle 风格
     */
    public CommonThemeColorBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 获取背景色
     * @param isCustom 是否使用指定颜色
     * @return
     */
    private Drawable createBackground(boolean isCustom, int alpha, int red, int green, int blue) {
        // The 10 px corner radius is set only when the button is not in custom-colour mode. That
        // choice depends on the customColor field, not on isCustom. isCustom only chooses between
        // the given ARGB parts and themeColor; for example, (180, 0, 0, 0) gives black at about
        // 70% opacity.
        GradientDrawable shape = new GradientDrawable();
        if(!customColor){
            shape.setCornerRadius(10);
        }
        if(isCustom){
            shape.setColor(Color.argb(alpha, red, green, blue));
        }else{
            shape.setColor(themeColor);
        }
        return shape;
    }
    
    /**
     * 初始化
     */
    private void init() {
        // The theme colour arrives as a resource id and is resolved against this view's resources.
        themeColor = this.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // A ColorStateList uses the first state set the view matches. Pressed or focused states
        // take the theme colour, while the plain enabled set and the empty catch-all take white.
        // The enabled entry must stay after the pressed ones, or it would match pressed buttons
        // first.
        int[] colors = new int[] { themeColor, themeColor, themeColor, themeColor,
                getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.white)};
        int[][] states = new int[][] { new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
                new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new int[] { android.R.attr.state_focused },
                new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] {} };
        ColorStateList colorStateList = new ColorStateList(states, colors);// 设定颜色状态列表
        
        ColorMatrix matrix = new ColorMatrix();    
        // This is a row-major 4x5 matrix. Each of R, G and B keeps its value and gains an offset
        // of 60 on the 0 to 255 scale, alpha is unchanged, and results clamp at 255. So a channel
        // of 220 becomes 255, and white text stays white.
        matrix.set(new float[] { 1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0 });    
        getPaint().setColorFilter(new ColorMatrixColorFilter(matrix)); 
        this.setTextColor(colorStateList);
        
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normalColor =  createBackground(false, 0, 0, 0, 0);
        // Normally the button shows white text on the theme colour. Pressed or focused, the state
        // order above gives theme-coloured text on black at alpha 180.
        Drawable pressedColor =  createBackground(true, 180, 0, 0, 0);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normalColor);
        stateListDrawable.addState(new int[] {}, normalColor);
        
        this.setBackground(stateListDrawable);
        // 初始化点击效果的动画
        if (pressAnimation == null) {
            // Created only once per view: the null check lets later setThemeColor calls reuse it.
            // It fades from full to half opacity over 800 ms.
            pressAnimation = new AlphaAnimation(1f, 0.5f);
            pressAnimation.setDuration(800);
            interpolator = new DampedSineInterpolator(1.0f);
            pressAnimation.setInterpolator(interpolator);
        }
    }
    
    /**
     * 设置padding方式
     * 
     * @param type
     */
    public void setPaddingType(PaddingType type){
        paddingType = type;
        // Clearing the flag makes the next onDraw work out and apply the padding again; invalidate
        // schedules that draw.
        paddingApplied = false;
        invalidate();
    }
    
    /**
     * 自定义padding
     * 
     * @param type
     * @param value
     */
    public void setCustomPadding(PaddingType type, int value){
        paddingType = type;
        // The value is taken as raw pixels, not dp, and is used only when type is
        // SelfDefinitionType.
        paddingValue = value;
        paddingApplied = false;
        invalidate();
    }
    
    /**
     * 设置主题颜色，有参数时设置为自定义颜色
     * 
     * @param param
     */
    public void setThemeColor(int... param){
        // Clearing the flag makes the next draw apply padding again, unless the custom colour set
        // below makes it skip that.
        paddingApplied = false;
        ThemeColorFontUtil.getInstance().refreshTheme();
        // With no arguments, the colour comes from the refreshed theme and custom mode is turned
        // off. Otherwise only the first argument is used, as an ARGB colour, and any further
        // arguments are ignored.
        if(param == null || param.length == 0){
            themeColor = this.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
            customColor = false;
        }else{
            themeColor = param[0];
            customColor = true;
        }
        // Rebuilds the same text colours, text filter and background as init, now from the updated
        // themeColor and customColor, so the corner radius also follows the new mode.
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int[] colors = new int[] { themeColor, themeColor, themeColor, themeColor,
                getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.white)};
        int[][] states = new int[][] { new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
                new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new int[] { android.R.attr.state_focused },
                new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] {} };
        ColorStateList colorStateList = new ColorStateList(states, colors);// 设定颜色状态列表
        
        ColorMatrix matrix = new ColorMatrix();    
        matrix.set(new float[] { 1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0 });    
        getPaint().setColorFilter(new ColorMatrixColorFilter(matrix)); 
        this.setTextColor(colorStateList);
        
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normalColor =  createBackground(false, 0, 0, 0, 0);
        Drawable pressedColor =  createBackground(true, 180, 0, 0, 0);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normalColor);
        stateListDrawable.addState(new int[] {}, normalColor);
        
        this.setBackground(stateListDrawable);
        // 初始化点击效果的动画
        if (pressAnimation == null) {
            pressAnimation = new AlphaAnimation(1f, 0.5f);
            pressAnimation.setDuration(800);
            interpolator = new DampedSineInterpolator(1.0f);
            pressAnimation.setInterpolator(interpolator);
        }
        this.invalidate();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        if(paddingApplied == false){
            // Padding in pixels is the dp amount times screen density, truncated by the int cast.
            // At density 2.75, FiveDpType gives 13.75, so 13 px on each side. A null type keeps
            // this 2 dp default.
            int delta = ( int ) ( 2 * getContext().getResources().getDisplayMetrics().density );
            if(paddingType != null){
                switch ( paddingType ){
                case FiveDpType:
                    delta = ( int ) ( 5 * getContext().getResources().getDisplayMetrics().density );
                    break;
                case TenDpType:
                    delta = ( int ) ( 10 * getContext().getResources().getDisplayMetrics().density );
                    break;
                case SelfDefinitionType:
                    delta = paddingValue;
                    break;
                case DefaultType:
                    delta = ( int ) ( 2 * getContext().getResources().getDisplayMetrics().density );
                    break;

                }
            }
            // In custom-colour mode the current padding is left as it is. The flag is still set,
            // so this block runs once until a setter clears it.
            if(!customColor){
                this.setPadding(delta, delta, delta, delta);
            }
            paddingApplied = true;
        }
        super.onDraw(canvas);
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN restarts the fade. The base class result is returned unchanged, so
        // clicks and pressed states behave as in a plain Button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 当按下时开始动画
            this.startAnimation(pressAnimation);
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * 枚举:PaddingType
     */
    public enum PaddingType {
        /** 默认类型　2dp */
        DefaultType,
        /** 5dp */
        FiveDpType,
        /** 10dp */
        TenDpType,
        /** 自定义 */
        SelfDefinitionType
    }
}
