package com.norderix.elinklaw.fragment.home.workingrecord;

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
 * Shows the four template pages in a ViewPager and mirrors them as action bar tabs. Tapping a tab
 * moves the pager, and swiping a page selects the matching tab.
 */
public class SelectProcessFragment extends BaseFragment implements ActionBar.TabListener {

    ViewPager pager;
    SelectProcessPagerAdapter adapter;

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

        View contentView = inflater.inflate(R.layout.fragment_select_process_template, container, false);
        adapter = new SelectProcessPagerAdapter(activity.F0());
        final ActionBar actionBar = activity.W0();
        actionBar.l0(false);
        actionBar.r0(ActionBar.NAVIGATION_MODE_TABS);//设置tabs的模式
        pager = contentView.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void b(int position) {
                actionBar.s0(position);//把选中的设置成对应的position
            }
        });

        // Adds one tab per adapter page, titled by g(i), in page order so that tab index and page
        // index stay equal.
        for (int i = 0; i < adapter.e(); i++) {
            actionBar.g(actionBar.G().q(adapter.g(i))
                    .n(this));
        }
        return contentView;
    }

    @Override
    public void d1() {
        super.d1();
    }

    @Override
    public void f1() {
        super.f1();
    }

    /**
     * Counterpart of the page listener above. Together they keep the selected tab and the shown
     * page in step.
     */
    @Override
    public void g(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.d());
    }

    @Override
    public void g1() {
        super.g1();
    }

    @Override
    public void j(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void m(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Each call to v returns a new fragment instance. Page titles and page fragments are chosen by
     * separate switches.
     */
    public static class SelectProcessPagerAdapter extends j0_2 {

        public SelectProcessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int e() {
            // Fixed at four pages. g and v handle positions 0 to 3, and any other position falls
            // through to the first case.
            return 4;
        }

        @Override
        public CharSequence g(int position) {
            switch (position) {
                case 0:
                default:
                    return "常用模板";
                case 1:
                    return "全部模板";
                case 2:
                    return "所内模板";
                case 3:
                    return "个人模板";

            }
        }

        @Override
        public Fragment v(int position) {
            switch (position) {
                case 0:
                default:
                    return new AllTemplateFragment();
                case 1:
                    return new InnerTemplateFragment();
                case 2:
                    return new PersonalTemplateFragment();
                case 3:
                    return new UniversalTemplateFragment();
            }

        }

        //销毁页面时同时移除对应的fragment
        @Override
        public void b(ViewGroup container, int position,
                               Object object) {
            super.b(container, position, object);
            // The cast holds because v only ever returns Fragment instances.
            Fragment fragment = (Fragment) object;
            FragmentTransaction ft = fragment.R().u();
            ft.x(fragment);
            ft.m();
        }

    }
}
