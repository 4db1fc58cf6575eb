/*
 * Shows a case's process list as the main content, with a LawcaseMoreFragment detail panel in the
 * sliding menu that opens only from the menu button (ONLY_CLICK_MODE). showLawcaseInfo is how case
 * data reaches the detail panel, and it also decides whether the add button appears. The add
 * button launches ActivitySydeTraSegmentEdit with request code 0, passing the case id this screen
 * was started with.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.fragment.sydetra.LawcaseMoreFragment;
import com.norderix.elinklaw.fragment.sydetra.SydeTraListFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivitySydeTraList extends SearchMenuSlidingActivity
        implements View.OnClickListener {
    private SydeTraListFragment listFragment;
    private LawcaseMoreFragment detailFragment;

    /**
     * Returns the inherited action bar helper that onCreate sets up.
     */
    public ActionBarUtils_New getActionBarUtils() {
        return actionBarUtils;
    }

    public void showLawcaseInfo(LawcaseInfo laweaseInfo) {
        if (laweaseInfo != null) {
            String caStatus = laweaseInfo.getCa_status();
            // The add button is shown only for status "A" in either case, such as "a". This method
            // never hides it, so a later call with another status leaves it visible.
            if (!StringUtils.isEmpty(caStatus)
                    && caStatus.equalsIgnoreCase("A"))
                actionBarUtils.showView(R.id.add);
        }
        // Runs even for a null info, which is passed on to the detail panel as is.
        detailFragment.setLawcaseInfo(laweaseInfo);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void onClick(View arg0) {
        // The superclass handles the click first, and then back, menu and add are handled here.
        super.onClick(arg0);
        switch (arg0.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.menu:
            getSelf().toggle();
            break;
        case R.id.add:
            Bundle bd = new Bundle();
            bd.putString("caseId", getIntent().getStringExtra("caseId"));
            CommonUtils.startActivityForResultWithBundle(this,
                    ActivitySydeTraSegmentEdit.class, 0, bd);
            break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listFragment = new SydeTraListFragment();
        detailFragment = new LawcaseMoreFragment();

        actionBarUtils.setupSearchActionBar(this, this,
                ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.showView(R.id.menu);
        actionBarUtils.setTitle(getResources().getString(
                R.string.title_law_case_process_detail));
        setupFragmentsByMode(listFragment, detailFragment,
                SearchMenuSlidingActivity.Mode.ONLY_CLICK_MODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
