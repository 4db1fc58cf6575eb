/*
 * A LinearLayout with no behaviour of its own: each of its three constructors only passes its
 * arguments to the matching LinearLayout constructor, so it measures, lays out and draws exactly
 * as LinearLayout does.
 */
package com.norderix.elinklaw.view.widget.commonslideback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CommonSlideBackLinearLayout extends LinearLayout {

    public CommonSlideBackLinearLayout(Context context) {
        super(context);
    }

    public CommonSlideBackLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSlideBackLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
