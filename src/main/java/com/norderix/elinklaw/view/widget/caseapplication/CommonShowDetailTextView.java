/*
 * TextView showing a fixed two-line preview action: a large theme-coloured check icon above a
 * hint-coloured preview label, drawn with iconfont.ttf. Touch handling dims the view while pressed
 * and calls performClick on release unless the finger dragged farther than the view's width.
 */
package com.norderix.elinklaw.view.widget.caseapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

public class CommonShowDetailTextView extends TextView {

    private float touchDownX,touchDownY;
    /**
     * Set when a drag exceeds the view width from the down point, and used to skip the click on
     * release.
     */
    private boolean moved = false;

    public CommonShowDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonShowDetailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommonShowDetailTextView(Context context) {
        super(context);
        init();
    }

    private float distanceFromTouchDown(float x,float y){
        return (float) Math.sqrt(Math.pow(x - touchDownX,2) + Math.pow(y - touchDownY,2));
    }

    /**
     * Spans 0 to 1 colour and enlarge only the first character, the check icon, by 2.2 times. The
     * preview label from its index to the end gets the hint colour. Spacing of 0.8 times the text
     * size separates the two lines.
     */
    private void init(){
        setTypeface(Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf"));
        StringBuilder sb = new StringBuilder(getResources().getString(R.string.case_application_check_icon));
        sb.append("\n");
        sb.append(getResources().getString(R.string.case_application_preview));
        SpannableString str = new SpannableString(sb.toString());
        str.setSpan(new ForegroundColorSpan(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue())),
                0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_hint_color)),
                sb.indexOf(getResources().getString(R.string.case_application_preview)),
                sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(2.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.case_application_item_text_size));
        setLineSpacing(getTextSize() * 0.8f, 1);//LineSpacingExtra
        setText(str);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same gesture rules as CommonModifyTextView, except that the resting alpha is always 1.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                setAlpha(0.6f);
                return true;
            // Example: on an 80 px wide view, moving 81 px from the down point marks the gesture
            // as a drag.
            case MotionEvent.ACTION_MOVE:
                if(distanceFromTouchDown(event.getX(),event.getY()) > getWidth()){
                    moved = true;
                }
                return true;
            // Alpha is restored before the click, and moved is reset so the next gesture starts
            // clean even if no DOWN arrives.
            case MotionEvent.ACTION_UP:
                setAlpha(1);
                if(!moved){
                    performClick();
                }
                moved = false;
                break;
            default:
                setAlpha(1);
                break;
        }
        return super.onTouchEvent(event);
    }
}
