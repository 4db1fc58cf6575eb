/*
 * TextView that always renders with the iconfont.ttf typeface loaded from assets, so icon glyph
 * strings display as icons.
 */
package com.norderix.elinklaw.view.widget.caseapplication;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CommonIconTextView extends TextView {
    public CommonIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconTypeface();
    }

    public CommonIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconTypeface();
    }

    public CommonIconTextView(Context context) {
        super(context);
        applyIconTypeface();
    }

    /**
     * Public, so a caller can reapply the icon font after something else has replaced the
     * typeface.
     */
    public void applyIconTypeface() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
    }
}
