/*
 * Search-menu text input that uses black text with the shared hint color and paints itself on a
 * white rounded-rectangle background. That background is drawn into a bitmap once, on the first
 * draw. Each constructor runs initStyle, which also keeps the context that onDraw later reads its
 * colors from.
 */
package com.norderix.elinklaw.view.widget.searchmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norderix.elinklaw.R;

@SuppressLint("AppCompatCustomView")
public class CommonSearchMenuEditText extends EditText {

    /**
     * Set after the first draw so the bitmap background is built only once. It is never reset, so
     * if the view is later resized it keeps the bitmap sized at that first draw.
     */
    private boolean backgroundApplied = false;
    private Context context;

    public CommonSearchMenuEditText(Context context) {
        super(context);
        initStyle(context);
    }

    private void initStyle(Context context) {
        this.context = context;
        setHintTextColor(context.getResources().getColor(R.color.common_hint_color));
        setTextColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Built here rather than in a constructor because getWidth and getHeight only hold real
        // sizes after layout. Both must be above zero, since Bitmap.createBitmap rejects a zero
        // width or height.
        if (!backgroundApplied) {
            //Set Rectangle Background Image
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.white));
            RectF rectangle = new RectF();
            rectangle.left = 0;
            rectangle.top = 0;
            rectangle.right = getWidth();
            rectangle.bottom = getHeight();
            Canvas canvas2 = new Canvas(bitmap);
            // The corner radius is a fixed 10 pixels on both axes and is not scaled by density.
            // The corner areas outside the rounded shape stay transparent in the ARGB_8888 bitmap.
            canvas2.drawRoundRect(rectangle, 10, 10, paint);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            setBackground(bitmapDrawable);
            backgroundApplied = true;
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CommonSearchMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public CommonSearchMenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }
}
