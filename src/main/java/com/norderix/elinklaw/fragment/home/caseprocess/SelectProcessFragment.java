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
import androidx.fragment.app.FragmentPagerAdapter;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_process_template, container, false);
        pagerAdapter = new CaseProcessPagerAdapter(getChildFragmentManager());
        final ActionBar actionBar = activity.getSupportActionBar();
        // The navigation mode is switched to tabs before the loop below adds them.
        actionBar.setHomeButtonEnabled(false);
        actionBar.setNavigationMode(
                ActionBar.NAVIGATION_MODE_TABS);

        pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // The page position is passed to setSelectedNavigationItem unchanged, so tab order must match page order.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });
        actionBar.removeAllTabs();
// Add 4 tabs, specifying the tab's text and TabListener
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * tab.getPosition() is used directly as the pager item, which relies on tabs being added in page order.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }


    /**
     * getItem, getPageTitle and getCount must agree. getCount returns 4, so positions run from 0 to 3, and getItem and getPageTitle map each
     * position in the same switch order.
     */
    public static class CaseProcessPagerAdapter extends FragmentPagerAdapter {
        public CaseProcessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The object passed in must be a Fragment, such as those getItem returns; anything else
            // throws ClassCastException here.
            Fragment fragment = (Fragment) object;
            FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same case order as getItem, so each title lines up with its page.
            switch (position) {
                case 1:
                    return "所内模板";
                case 2:
                    return "个人模板";
                case 3:
                    return "常用模板";
                default:
                    return "全部模板";
            }

        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
