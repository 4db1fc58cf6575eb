package com.norderix.elinklaw.fragment.home.caseprocess;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;

/**
 * Pager page that CaseProcessPagerAdapter.v creates for position 2.
 */
public class PersonalTemplateFragment extends BaseFragment {
    @Override
    public void S0(Bundle savedInstanceState) {
        super.S0(savedInstanceState);
    }

    @Override
    public void U0(Activity activity) {
        super.U0(activity);
    }

    @Override
    public void Y0(Bundle savedInstanceState) {
        super.Y0(savedInstanceState);
        d3(true);
    }

    @Override
    public View c1(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the returned
        // view is not added to it here.
        View v = inflater.inflate(R.layout.fragment_personal_template, container,
                false);
        return v;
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
