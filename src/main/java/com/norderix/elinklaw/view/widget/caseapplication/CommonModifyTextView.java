/*
 * Fixed-width, centred icon-plus-label TextView used as an edit action, with its own press
 * handling. init loads the icon font and computes a width from the longer of two labels, and
 * onMeasure imposes that width. setModifyTextViewType builds two-line styled text, a large
 * theme-coloured icon over a hint-coloured label, and sets the resting alpha that onTouchEvent
 * restores after each press.
 */
package com.norderix.elinklaw.view.widget.caseapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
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

public class CommonModifyTextView extends TextView {

    /**
     * Resting alpha restored after each touch. setModifyTextViewType sets it to 0.7 or 1.
     */
    private float pressAlpha = 1f;
    private float touchDownX,touchDownY;
    /**
     * Width forced in onMeasure, computed once in init from the label bounds.
     */
    private int measuredWidth;
    /**
     * Set once a finger drags farther than the view's width from where it went down. It suppresses
     * the click on release.
     */
    private boolean moved = false;

    public CommonModifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonModifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommonModifyTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Straight-line distance from the ACTION_DOWN point. Example: a move of 30 across and 40 down
     * gives 50.
     */
    private float distanceFromTouchDown(float x,float y){
        return (float) Math.sqrt(Math.pow(x - touchDownX,2) + Math.pow(y - touchDownY,2));
    }

    /**
     * The text size and line spacing are set before measuring, so the bounds reflect the final
     * font size. The spacing adds 0.8 times the text size between the icon line and the label
     * line.
     */
    private void init(){
        setTypeface(Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf"));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.case_application_item_text_size));
        setLineSpacing(getTextSize() * 0.8f, 1);//LineSpacingExtra
        Rect bounds = new Rect();
        String longerLabel;
       // The label is chosen by character count, not by drawn width.
       if(getResources().getString(R.string.case_application_to_modify).length()
               > getResources().getString(R.string.case_application_to_complete).length()){
            longerLabel = getResources().getString(R.string.case_application_to_modify);
        }else{
            longerLabel = getResources().getString(R.string.case_application_to_complete);
       }
        // The width is 2.2 times the measured bounds, for example 50 px of label bounds gives a
        // 110 px view.
        getPaint().getTextBounds(longerLabel, 0, longerLabel.length() - 1,
                bounds);
        measuredWidth = (int)(bounds.width() * 2.2f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed width is passed as an EXACTLY spec, so the view is always that wide.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The custom handling applies to the first pointer's actions only. Any action other than
        // DOWN, MOVE or UP just restores the resting alpha.
        switch (event.getAction()){
            // Returning true keeps the gesture coming to this view. 0.6 is the pressed alpha.
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                setAlpha(0.6f);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The threshold scales with the view: on a 110 px wide view, a drag of more than
                // 110 px cancels the click.
                if(distanceFromTouchDown(event.getX(),event.getY()) > getWidth()){
                    moved = true;
                }
                return true;
            // The click fires here through performClick, then moved is reset and View.onTouchEvent
            // still gets the event.
            case MotionEvent.ACTION_UP:
                setAlpha(pressAlpha);
                if(!moved){
                    performClick();
                }
                moved = false;
                break;
            default:
                setAlpha(pressAlpha);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A null type leaves the view as it is. Both types show the same to-complete label and differ
     * only in resting alpha.
     */
    public void setModifyTextViewType(ModifyTextViewType type) {
        if (type != null) {
            StringBuilder sb = new StringBuilder(getResources().getString(R.string.action_bar_edit_icon));
            sb.append("\n");
            SpannableString str;
            switch (type) {
                case CANNOT_EDIT:
                    sb.append(getResources().getString(R.string.case_application_to_complete));
                    str = new SpannableString(sb.toString());
                    // Spans 0 to 1 style only the first character, so the edit icon string is
                    // expected to be a single char. It gets the theme colour and, below, 2.2 times
                    // the text size.
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue())),
                            0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The hint colour runs from where the label begins to the end, so the newline
                    // between icon and label has neither colour span.
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_hint_color)),
                            sb.indexOf(getResources().getString(R.string.case_application_to_complete)),
                            sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new RelativeSizeSpan(2.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(str);
                    // TO_COMPLETE sets pressAlpha back to 1, so this dimming ends there.
                    pressAlpha = 0.7f;
                    setAlpha(pressAlpha);
                    break;
                case TO_COMPLETE:
                    sb.append(getResources().getString(R.string.case_application_to_complete));
                    str = new SpannableString(sb.toString());
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue())),
                            0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_hint_color)),
                            sb.indexOf(getResources().getString(R.string.case_application_to_complete)),
                            sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new RelativeSizeSpan(2.2f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(str);
                    pressAlpha = 1f;
                    setAlpha(pressAlpha);
                    break;
            }
        }

    }

    public enum ModifyTextViewType {
        CANNOT_EDIT, TO_COMPLETE
    }
}
