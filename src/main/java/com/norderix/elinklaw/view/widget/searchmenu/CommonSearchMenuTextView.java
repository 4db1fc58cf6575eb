/*
 * Search-menu row that draws a white rounded rectangle over its whole area, then a grey arrow
 * glyph from the iconfont.ttf asset near its right edge, then the normal text on top. initView
 * loads the font, measures the arrow once into iconBounds and converts a 15 dp margin to pixels,
 * all for use in onDraw.
 */
package com.norderix.elinklaw.view.widget.searchmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.norderix.elinklaw.R;

@SuppressLint("AppCompatCustomView")
public class CommonSearchMenuTextView extends TextView {

    private Rect iconBounds;//Rect size
    private String arrowIcon;
    private float iconMargin;
    private Context context;

    public CommonSearchMenuTextView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // The label also uses the icon font. The arrow bounds are measured at the text size in
        // effect during construction and are not measured again after a later size change.
        Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf");
        setTypeface(iconFont);
        iconBounds = new Rect();
        arrowIcon = getResources().getString(R.string.common_right_arrow_icon);
        getPaint().getTextBounds(arrowIcon, 0, arrowIcon.length(), iconBounds);
        // A 15 dp gap between the arrow and the right edge; at a density of 2 this is 30 px.
        iconMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setTextColor(context.getResources().getColor(R.color.black));
        setHintTextColor(context.getResources().getColor(R.color.common_hint_color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        RectF rectangle = new RectF();
        rectangle.left = 0;
        rectangle.top = 0;
        rectangle.right = getWidth();
        rectangle.bottom = getHeight();
        // Painted before super.onDraw so that the text lands on top. The radius is 10 px on both
        // axes.
        canvas.drawRoundRect(rectangle, 10, 10, paint);
        if (iconBounds != null){
            int width = getWidth();
            float height = getHeight();
            int iconBoundWidth = iconBounds.width();
            float iconBoundHeight = iconBounds.height();
            Paint iconPaint = new Paint();
            Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf");
            iconPaint.setTypeface(iconFont);
            iconPaint.setColor(Color.rgb(112, 110, 109));
            iconPaint.setTextSize(getTextSize());
            // x sets the arrow in from the right edge by its measured width plus the margin. y is
            // a baseline near the vertical centre that uses 80% of the glyph height. Example: a
            // height of 100 and a glyph height of 20 give a baseline of (100 + 16) / 2 = 58.
            canvas.drawText(arrowIcon, (width - iconBoundWidth - iconMargin), (height + iconBoundHeight * 0.8f) / 2, iconPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CommonSearchMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonSearchMenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
