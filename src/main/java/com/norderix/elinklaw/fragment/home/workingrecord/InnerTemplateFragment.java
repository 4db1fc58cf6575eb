package com.norderix.elinklaw.fragment.home.workingrecord;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;

/**
 * One page of the SelectProcessFragment pager. It inflates its layout and turns on the action bar.
 * The other overrides only pass through to BaseFragment.
 */
public class InnerTemplateFragment extends BaseFragment {
    @Override
    public void S0(final Bundle savedInstanceState) {
        super.S0(savedInstanceState);
    }

    @Override
    public void U0(Activity activity) {
        super.U0(activity);
    }

    @Override
    public void Y0(Bundle savedInstanceState) {
        super.Y0(savedInstanceState);
        setShowActionBar(true);
    }

    @Override
    public View c1(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // adds the view.
        return inflater.inflate(R.layout.fragment_inner_template, container, false);
    }

    @Override
    public void d1() {
        super.d1();
    }

    @Override
    public void f1() {
        super.f1();
    }

    @Override
    public void g1() {
        super.g1();
    }


}
