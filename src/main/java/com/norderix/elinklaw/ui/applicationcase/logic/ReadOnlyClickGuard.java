/*
 * Shows a long toast saying must-fill rows can't be edited when the parent of a guarded view is
 * clicked. One listener instance is shared by every parent it is attached to.
 */
package com.norderix.elinklaw.ui.applicationcase.logic;

import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ToastUtil;

/**
 * 对只读项的点击提示和拦截
 */
public class ReadOnlyClickGuard {

    private View.OnClickListener guardListener;

    public ReadOnlyClickGuard() {
        guardListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLongText(v.getContext(),
                        v.getContext().getString(R.string.must_fill_rows_are_not_allow_edit));
            }
        };
    }


    public void attachGuard(View v) {
        // The listener goes on the parent, not on v itself, and a view with no parent is left
        // unguarded.
        View parent = (View) v.getParent();
        if (parent != null) {
            parent.setOnClickListener(guardListener);
        }
    }
}
