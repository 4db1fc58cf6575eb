/*
 * Search-menu button that shows its label in the iconfont.ttf typeface over a themed button
 * background from ButtonDrawableFactory, with a grey arrow glyph drawn near its right edge.
 * setLeftIconId and setLeftIconWithColor put an icon string before the label, separated by three
 * non-breaking spaces, and give the first character and the label separate color spans. The first
 * of these calls reads the label from getText and caches it in text, so later calls swap the icon
 * without stacking prefixes.
 */
package com.norderix.elinklaw.view.widget.searchmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

import app.drawable.ButtonDrawableFactory;

@SuppressLint("AppCompatCustomView")
public class CommonSearchMenuTextViewWithLeftDrawable extends TextView {

    /**
     * The label without any icon prefix; null until the first left-icon call. Plain setText does
     * not refresh it, so text set after that call is replaced by the cached label on the next icon
     * call.
     */
    private String text;
    private Rect iconBounds;//Rect size
    private String iconText;
    private float iconMargin;

    public CommonSearchMenuTextViewWithLeftDrawable(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf");
        setTypeface(iconFont);
        iconBounds = new Rect();
        iconText = getResources().getString(R.string.common_right_arrow_icon);
        getPaint().getTextBounds(iconText, 0, iconText.length(), iconBounds);
        iconMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setTextColor(context.getResources().getColor(R.color.black));
        setHintTextColor(context.getResources().getColor(R.color.common_hint_color));
        // The background takes the theme color current at construction and is not updated by a
        // later theme change.
        setBackground(new ButtonDrawableFactory(getContext(), ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
    }

    /**
     * Builds icon + three non-breaking spaces + cached label. Example: a one-character icon and
     * the label "Date" give an 8-character string, with the label span covering indices 4 to 8.
     */
    public void setLeftIconWithColor(int iconRes, int color){
        String iconText = getResources().getString(iconRes);
        StringBuilder stringBuilder = new StringBuilder(iconText);
        if (text == null){
            text = getText().toString();
        }
        stringBuilder.append(Html.fromHtml("&#160;&#160;&#160;"));
        stringBuilder.append(text);
        //Set Mixed Colors
        SpannableString ss = new SpannableString(stringBuilder.toString());
        // Only index 0 gets the icon color, so an icon string longer than one character shows its
        // remaining characters without this color.
        ss.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The label span starts where the cached label begins in the new string. That is the icon
        // length plus 3.
        ss.setSpan(new ForegroundColorSpan(getCurrentTextColor()), stringBuilder.length() - text.length(), stringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the displayed text with the spanned string, so the next call's getText would
        // return the prefixed text; the cached label is used instead.
        this.setText(ss);
    }

    @Override
    public void onDraw(Canvas canvas) {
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
            // Same placement as the arrow in CommonSearchMenuTextView: in from the right by the
            // measured width plus 15 dp, with the baseline at (height + 0.8 × glyph height) / 2.
            // No rounded rectangle is painted here.
            canvas.drawText(iconText, (width - iconBoundWidth - iconMargin), (height + iconBoundHeight * 0.8f) / 2, iconPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Same steps as setLeftIconWithColor, but with a fixed icon color of rgb(57, 58, 62).
     */
    public void setLeftIconId(int iconRes){
        String iconText = getResources().getString(iconRes);
        StringBuilder stringBuilder = new StringBuilder(iconText);
        if (text == null){
            text = getText().toString();
        }
        stringBuilder.append(Html.fromHtml("&#160;&#160;&#160;"));
        stringBuilder.append(text);
        //Set Mixed Colors
        SpannableString ss = new SpannableString(stringBuilder.toString());
        ss.setSpan(new ForegroundColorSpan(Color.rgb(57, 58, 62)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The label span runs from the end of the prefix to the end of the string and uses the
        // text color current at the time of this call.
        ss.setSpan(new ForegroundColorSpan(getCurrentTextColor()), stringBuilder.length() - text.length(), stringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(ss);
    }

    public CommonSearchMenuTextViewWithLeftDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonSearchMenuTextViewWithLeftDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
