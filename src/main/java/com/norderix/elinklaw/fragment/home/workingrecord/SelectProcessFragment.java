/*
 * Shows four template pages in a ViewPager and mirrors them as tabs on the host activity's support
 * action bar. onCreateView switches the bar to tab navigation, adds one tab per page and links the
 * two both ways: a swipe selects the tab through onPageSelected, and a tab press moves the pager
 * through onTabSelected. The bar belongs to the activity, so onDestroyView strips the tabs again.
 * The nested adapter creates a fresh fragment for each page and removes it when the pager drops
 * that page.
 */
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;

public class SelectProcessFragment extends BaseFragment implements ActionBar.TabListener {

    /**
     * Set in onCreateView before any tab is added, so the pager exists by the time a tab listener
     * can call onTabSelected.
     */
    ViewPager pager;
    SelectProcessPagerAdapter adapter;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowActionBar(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_select_process_template, container, false);
        // Built on the child fragment manager, so the pages are nested under this fragment.
        // destroyItem relies on this when it removes a page through that page's parent manager.
        adapter = new SelectProcessPagerAdapter(getChildFragmentManager());
        final ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);//设置tabs的模式
        pager = contentView.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // A swipe updates the tab. The tab's listener then calls setCurrentItem with the page
        // already shown, which keeps tab index and page index equal.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);//把选中的设置成对应的position
            }
        });

        // Adds one tab per adapter page, titled by getPageTitle(i), in page order so that tab index and page
        // index stay equal.
        for (int i = 0; i < adapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab().setText(adapter.getPageTitle(i))
                    .setTabListener(this));
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActionBar actionBar = activity.getSupportActionBar();
        // The action bar outlives this view, and its tabs still point their listener at this
        // fragment's pager. They are removed and standard navigation is restored before another
        // screen uses the bar.
        actionBar.removeAllTabs();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Each call to getItem returns a new fragment instance. Page titles and page fragments are chosen by
     * separate switches.
     */
    public static class SelectProcessPagerAdapter extends FragmentPagerAdapter {

        public SelectProcessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at four pages. getPageTitle and getItem handle positions 0 to 3, and any other position falls
            // through to the first case.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Keep each case here in line with the same case in getItem: the tab at a position
            // takes its title from this switch and its content from that one.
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
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                default:
                    return new UniversalTemplateFragment();
                case 1:
                    return new AllTemplateFragment();
                case 2:
                    return new InnerTemplateFragment();
                case 3:
                    return new PersonalTemplateFragment();
            }

        }

        //销毁页面时同时移除对应的fragment
        @Override
        public void destroyItem(ViewGroup container, int position,
                               Object object) {
            super.destroyItem(container, position, object);
            // The cast holds because getItem only ever returns Fragment instances.
            Fragment fragment = (Fragment) object;
            // The page was created through this fragment's child manager, so its parent manager is
            // that child manager. The base class only detaches the page. Removing it as well means
            // a page scrolled back into range is rebuilt by getItem instead of reattached.
            FragmentTransaction ft = fragment.getParentFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }

    }
}
