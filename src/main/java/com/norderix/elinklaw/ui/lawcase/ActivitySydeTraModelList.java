/*
 * Lists process models in a SydeTraModelFragment, with a SydeTraModelSearchFragment filter form in
 * the sliding menu. Search hooks from the superclass go to the filter form, and filterModels
 * passes filter values to the list. Results from started screens either close this screen or
 * update the filter form's type and selection.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.sydetra.SydeTraModelFragment;
import com.norderix.elinklaw.fragment.sydetra.SydeTraModelSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ActivityStack;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivitySydeTraModelList extends SearchMenuSlidingActivity
        implements View.OnClickListener {
    SydeTraModelFragment modelListFragment;
    SydeTraModelSearchFragment modelSelectFragment;

    @Override
    protected void clearSearchText() {
        // The fragments are created in onCreate, so the null check covers a hook that fires before
        // that.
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

    public void filterModels(String v, String type, String owner,
            String start, String end) {
        modelListFragment.applyFilter(v, type, owner, start, end);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        String cptcId = data.getStringExtra("id");
        String cptcName = data.getStringExtra("name");
        String opeType = data.getStringExtra("opeType");
        // A non-empty opeType is passed straight back to this screen's caller as the only result
        // extra and this screen finishes, so id, name and full go unused.
        if (!StringUtils.isEmpty(opeType)) {
            Bundle bd = new Bundle();
            bd.putString("opeType", opeType);
            CommonUtils.finishActivityWithResult(this, bd);
        } else {
            String full = data.getStringExtra("full");
            // Blanks "full" in the returned intent once it has been read, so that intent no longer
            // carries it.
            data.putExtra("full", "");
            if (!StringUtils.isEmpty(full)) {
                // Only the first character picks the type: "0" is public, "1" is person and "2" is
                // often. For example, full "12" gives person. A first character like "3" leaves
                // the type as it was, and an empty or missing value sets it to "".
                String firstCategoryFull = full.substring(0, 1);
                if (firstCategoryFull.equals("0"))
                    modelSelectFragment.setCptcType("public");
                else if (firstCategoryFull.equals("1"))
                    modelSelectFragment.setCptcType("person");
                else if (firstCategoryFull.equals("2"))
                    modelSelectFragment.setCptcType("often");
            } else
                modelSelectFragment.setCptcType("");
            // A missing "type" extra counts as 0.
            int isSystem = data.getIntExtra("type", 0);
            modelSelectFragment.setSelection(cptcId, cptcName, isSystem);
        }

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
        case R.id.tvSelect:
            getSelf().toggle();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelListFragment = new SydeTraModelFragment();
        modelSelectFragment = new SydeTraModelSearchFragment();

        actionBarUtils.setupSearchActionBar(this, this,
                ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.showView(R.id.menu);
        actionBarUtils.setTitle(getResources().getString(
                R.string.title_select_process_model));
        // Registered with ActivityStack, as ActivitySydeTraCreate also is.
        ActivityStack.addActivity(this);
        setupFragments(modelListFragment, modelSelectFragment);
    }
}
