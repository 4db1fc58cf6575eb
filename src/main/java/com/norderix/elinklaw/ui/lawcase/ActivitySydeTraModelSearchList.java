/*
 * Runs a case-process search whose results fill the main CaseProcessSelectFragment, while the
 * filter form in the sliding menu stays available to refine it. Superclass search hooks are
 * forwarded to the filter form, and a data refresh closes the menu. Results from started screens
 * set the form's category type and its selected id and name.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.sydetra.CaseProcessSelectFragment;
import com.norderix.elinklaw.fragment.sydetra.SydeTraModelSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

/**
 * Search results screen: a CaseProcessSelectFragment is the main content, with the same filter
 * fragment as ActivitySydeTraModelList in the sliding menu. Unlike that screen, it is not
 * added to ActivityStack and has no "opeType" path.
 */
public class ActivitySydeTraModelSearchList extends
        SearchMenuSlidingActivity implements View.OnClickListener {
    /**
     * Created in onCreate, and getSearchFragment hands it to other code, so callers get null
     * before then.
     */
    CaseProcessSelectFragment searchFragment;

    public CaseProcessSelectFragment getSearchFragment() {
        return searchFragment;
    }

    SydeTraModelSearchFragment modelSelectFragment;

	private SlidingMenu slidingMenu;

    @Override
    protected void clearSearchText() {
        // Guards against the hook running before onCreate creates the form.
        if (modelSelectFragment != null) {
            modelSelectFragment.clearInputs();
        }
    }

    @Override
    protected void onSearchStarted() {
        if (modelSelectFragment != null) {
            modelSelectFragment.search();
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // After the superclass refresh, the content view is shown, so the menu closes and the new
        // results are visible.
        getSelf().showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the filter form untouched.
        if (resultCode != RESULT_OK)
            return;

        // Uses the same first-character mapping as ActivitySydeTraModelList: "0" public,
        // "1" person, "2" often. Any other character leaves the type unchanged, and an empty value
        // clears it. Here "full" is not blanked in the intent.
        String full=data.getStringExtra("full");
        if (!StringUtils.isEmpty(full)) {
            // full is non-empty here, so taking the first character cannot go out of range; for
            // example, "20" sets often.
            String firstCategoryFull=full.substring(0, 1);
            if (firstCategoryFull.equals("0")) {
                modelSelectFragment.setCptcType("public");
            }else if (firstCategoryFull.equals("1")) {
                modelSelectFragment.setCptcType("person");
            }else if (firstCategoryFull.equals("2")) {
                modelSelectFragment.setCptcType("often");
            }
        }else {
            modelSelectFragment.setCptcType("");
        }
        
        String cptcId = data.getStringExtra("id");
        String cptcName = data.getStringExtra("name");
        // A missing "type" extra gives 0, and id and name come back null when absent and are
        // passed on as they are.
        int isSystem = data.getIntExtra("type", 0);
        modelSelectFragment.setSelection(cptcId, cptcName, isSystem);

    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.menu:
            getSelf().toggle();
            break;
        // The select label toggles the menu just as the menu button does.
        case R.id.tvSelect:
            getSelf().toggle();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchFragment = new CaseProcessSelectFragment();
        modelSelectFragment = new SydeTraModelSearchFragment();

        actionBarUtils.setupSearchActionBar(this, this,
                ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.showView(R.id.menu);
        actionBarUtils.setTitle(getResources().getString(
                R.string.working_schedule_search_result));
        // setupFragments is used here rather than setupFragmentsByMode, as in
        // ActivitySydeTraModelList.
        setupFragments(searchFragment, modelSelectFragment);
    }
}
