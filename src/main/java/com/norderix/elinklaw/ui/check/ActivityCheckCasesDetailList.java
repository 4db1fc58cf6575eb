/*
 * Shows the case list used for checking and taking in cases, as a sliding-menu search activity: a
 * SelectLawcaseFragment holds the results and a LawCaseSearchFragment holds the search fields.
 * Search-start and clear-text events go to the search fragment. setCaseDetails pushes filter
 * values into the result fragment's request and reloads it. onActivityResult routes returned codes
 * to the search fragment or triggers a reload. The title comes from the auditMethod extra of the
 * starting intent.
 */
package com.norderix.elinklaw.ui.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawcase.LawCaseSearchFragment;
import com.norderix.elinklaw.fragment.lawcase.SelectLawcaseFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * <pre>
 *     检查和收案 案件列表
 * </pre>
 */
public class ActivityCheckCasesDetailList extends SearchMenuSlidingActivity implements OnClickListener {

    private SelectLawcaseFragment caseDetailFragment;

    private LawCaseSearchFragment caseListFragment;

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        if (caseListFragment != null) {
            caseListFragment.search();
        }
    }
    /**
     * Each argument overwrites the matching field of the result fragment's request, null values
     * included, and then loadData(true) reloads with the new filters.
     */
    public void setCaseDetails(String ca_case_name, String ca_case_id, String cl_client_name, String ca_category, String ca_category_name,
                               String ca_manager, String ca_manager_name, String ca_case_date_b, String ca_case_date_e, boolean... bl) {
        caseDetailFragment.getRequest().setCa_case_name(ca_case_name);
        caseDetailFragment.getRequest().setCa_case_id(ca_case_id);
        caseDetailFragment.getRequest().setCl_client_name(cl_client_name);
        caseDetailFragment.getRequest().setCa_category(ca_category);
        caseDetailFragment.getRequest().setCa_category_name(ca_category_name);
        caseDetailFragment.getRequest().setCa_manager(ca_manager);
        caseDetailFragment.getRequest().setCa_manager_name(ca_manager_name);
        caseDetailFragment.getRequest().setCa_case_date_b(ca_case_date_b);
        caseDetailFragment.getRequest().setCa_case_date_e(ca_case_date_e);
        caseDetailFragment.loadData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on whether an Intent came back. With data, any RESULT_OK passes the id, name
        // and commonCodeType extras to the search fragment, whatever the request code. Without
        // data, only request 1001 with RESULT_OK reloads the result list.
        if (data != null) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            String commonCodeType = data.getStringExtra("commonCodeType");
            if (resultCode == Activity.RESULT_OK) {
                caseListFragment.applySelection(id, name, commonCodeType);
            }
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                caseDetailFragment.loadData(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            // Both tvSelect and the menu button toggle the sliding menu.
            case R.id.tvSelect:
                getSelf().toggle();
                break;
            case R.id.menu:
                getSelf().toggle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String auditMethod = getIntent().getStringExtra("auditMethod");
        caseListFragment = new LawCaseSearchFragment();
        caseDetailFragment = new SelectLawcaseFragment();
        actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.showView(R.id.menu);
        // The waiting-cases title is the default, and any auditMethod other than "1" keeps it.
        String wait_title = getResources().getString(R.string.check_wait_cases);
        if (auditMethod.equals("1")) { // 已处理
            wait_title = getResources().getString(R.string.check_already_cases);
        }
        actionBarUtils.setTitle(wait_title);
        // The result fragment is passed first and the search fragment second.
        setupFragments(caseDetailFragment, caseListFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        caseListFragment = null;
        caseDetailFragment = null;
        System.gc();
    }

    @Override
    protected void clearSearchText() {
        super.clearSearchText();
        if (caseListFragment != null) {
            caseListFragment.clearFields();
        }
    }
}
