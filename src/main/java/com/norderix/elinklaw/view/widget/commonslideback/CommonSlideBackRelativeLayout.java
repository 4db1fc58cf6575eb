/*
 * A RelativeLayout with no behaviour of its own: each of its three constructors only passes its
 * arguments to the matching RelativeLayout constructor, so it measures, lays out and draws exactly
 * as RelativeLayout does.
 */
package com.norderix.elinklaw.view.widget.commonslideback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommonSlideBackRelativeLayout extends RelativeLayout {
    public CommonSlideBackRelativeLayout(Context context) {
        super(context);
    }

    public CommonSlideBackRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSlideBackRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
