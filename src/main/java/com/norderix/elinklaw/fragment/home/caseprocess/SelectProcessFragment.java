package com.norderix.elinklaw.fragment.home.caseprocess;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.j0_2;
import androidx.viewpager.widget.ViewPager;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;

/**
 * Hosts four template pages in a ViewPager and mirrors them as action bar tabs, in both
 * directions.
 */
public class SelectProcessFragment extends BaseFragment implements ActionBar.TabListener {
    CaseProcessPagerAdapter pagerAdapter;
    ViewPager pager;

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
    public View c1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_process_template, container, false);
        pagerAdapter = new CaseProcessPagerAdapter(activity.F0());
        final ActionBar actionBar = activity.W0();
        // The navigation mode is switched to tabs before the loop below adds them.
        actionBar.l0(false);
        actionBar.r0(
                ActionBar.NAVIGATION_MODE_TABS);

        pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // The page position is passed to s0 unchanged, so tab order must match page order.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void b(int position) {
                actionBar.s0(position);
            }
        });
// Add 4 tabs, specifying the tab's text and TabListener
        for (int i = 0; i < pagerAdapter.e(); i++) {
            actionBar.g(
                    actionBar.G()
                            .q(pagerAdapter.g(i))
                            .n(this));
        }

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

    @Override
    public void m(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * tab.d() is used directly as the pager item, which relies on tabs being added in page order.
     */
    @Override
    public void g(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        pager.setCurrentItem(tab.d());
    }

    @Override
    public void j(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }


    /**
     * v, g and e must agree. e returns 4, so positions run from 0 to 3, and v and g map each
     * position in the same switch order.
     */
    public static class CaseProcessPagerAdapter extends j0_2 {
        public CaseProcessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment v(int position) {
            // Position 0, and any other value not listed, falls to AllTemplateFragment.
            switch (position) {
                case 1:
                    return new InnerTemplateFragment();
                case 2:
                    return new PersonalTemplateFragment();
                case 3:
                    return new UniversalTemplateFragment();
                default:
                    return new AllTemplateFragment();
            }
        }

        @Override
        public void b(ViewGroup container, int position, Object object) {
            super.b(container, position, object);
            // The object passed in must be a Fragment, such as those v returns; anything else
            // throws ClassCastException here.
            Fragment fragment = (Fragment) object;
            FragmentTransaction transaction = fragment.R().u();
            transaction.x(fragment);
            transaction.m();
        }

        @Override
        public CharSequence g(int position) {
            // Same case order as v, so each title lines up with its page.
            switch (position) {
                case 1:
                    return "全部模板";
                case 2:
                    return "所内模板";
                case 3:
                    return "个人模板";
                default:
                    return "常用模板";
            }

        }

        @Override
        public int e() {
            return 4;
        }
    }
}
