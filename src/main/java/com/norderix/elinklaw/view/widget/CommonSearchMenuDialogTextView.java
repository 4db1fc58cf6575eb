/*
 * A TextView that, on its first draw, paints itself a white rounded-rectangle background sized to
 * its current bounds, and on click opens a date picker through DateTimePickerUtil, seeded with its
 * current text. Hint colour, text colour and left, vertically centred gravity are set once at
 * construction. The type value is only stored by setType and read back by isPositionLeft.
 */
package com.norderix.elinklaw.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DateTimePickerUtil;

/**
 * 搜索菜单弹窗文本显示类
 */
public class CommonSearchMenuDialogTextView extends TextView{
    /** 拥有者上下文 */
    private Context ownerContext;
    /** 类型 */
    private int type = Type.POSITIONLEFT.getValue();
    /** 背景是否已初始化 */
    private boolean backgroundBuilt = false;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public CommonSearchMenuDialogTextView(Context context) {
        super(context);
        initView( context );
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 属性设置
     */
    public CommonSearchMenuDialogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView( context );
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 属性设置
     * @param defStyle 风格
     */
    public CommonSearchMenuDialogTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView( context );
    }
    
    /** 枚举类型:类型 */
    public enum Type
    {
        /** 位置类型 */
        POSITIONLEFT(0), POSITIONRIGHT(1);
        
        /** 类型 */
        private int value;

        /**
         * 构造器 
         * 
         * @param value 类型
         */
        private Type(int value)
        {
            this.value = value;
        }

        /**
         * 获取:类型 
         * 
         * @return value 类型
         */
        public int getValue()
        {
            return value;
        }
    }
    
    /**
     * 是否放置到左边
     * 
     * @return
     */
    public boolean isPositionLeft(){
        // setType accepts any int, so only 0 counts as left: setType(1) and setType(7) both make
        // this return false.
        return type == Type.POSITIONLEFT.getValue();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // The background bitmap is built once, from the width and height at the first draw. Later
        // size changes keep that first bitmap, and the flag stops a new bitmap from being
        // allocated on every frame.
        if(backgroundBuilt == false){
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            //设置透明圆角
            Paint paint = new Paint();
            paint.setColor(ownerContext.getResources().getColor(R.color.white));
            RectF rect = new RectF();
            rect.left = 0;
            rect.top = 0;
            rect.right = this.getWidth();
            rect.bottom = this.getHeight();
            Canvas bitmapCanvas = new Canvas(bitmap);
            // Corners use a 10 px radius in both directions. The bitmap starts fully transparent,
            // so the area outside the rounded rectangle stays see-through.
            bitmapCanvas.drawRoundRect(rect, 10, 10, paint);
            this.setBackground(new BitmapDrawable(bitmap));
            backgroundBuilt = true;
        }
        super.onDraw(canvas);
    } 
    
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @SuppressLint("RtlHardcoded")
    private void initView( final Context context ){
        // Kept so that onDraw can resolve the white colour resource later.
        ownerContext = context;
        CommonSearchMenuDialogTextView.this.setHintTextColor(context.getResources().getColor(R.color.common_hint_color));
        CommonSearchMenuDialogTextView.this.setTextColor(context.getResources().getColor(R.color.black));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The click casts the construction context to Activity, so this view must be
                // created with an Activity context or the first click throws ClassCastException.
                // The picker runs in date mode and is given this view.
                new DateTimePickerUtil( ( Activity ) context , CommonSearchMenuDialogTextView.this.getText().toString(), 
                		DateTimePickerUtil.DateTimePickerMode.DATE.getIndex() ).showInTextViewAlt( context, CommonSearchMenuDialogTextView.this );
            }
        });
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * 设置类型
     * 
     * @param type 类型
     */
    public void setType(int type) {
        this.type = type;
    }
}
