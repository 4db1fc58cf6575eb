/*
 * BaseFragment subclass that registers as a click listener but ignores every click.
 */
package com.norderix.elinklaw.fragment.applicationcase;

import android.view.View;

import com.norderix.elinklaw.fragment.BaseFragment;

public class CaseApplicationFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
