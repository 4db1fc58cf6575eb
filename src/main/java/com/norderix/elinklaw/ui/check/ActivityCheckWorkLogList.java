/*
 * Shows a work-log audit list with a sliding search menu beside it. onCreate creates the list and
 * search fragments, picks the title from the auditMethod extra ("1" gives the reviewed title,
 * anything else the waiting one), and hands both fragments to setupFragments. Search criteria are
 * written into the list fragment's request, which then reloads from its first page. Menu, search
 * and selection events are routed to the search fragment.
 */
package com.norderix.elinklaw.ui.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.check.WorkAuditListFragment;
import com.norderix.elinklaw.fragment.home.check.WorkLogSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivityCheckWorkLogList extends SearchMenuSlidingActivity implements View.OnClickListener {

    private WorkAuditListFragment filterFragment = null;
    private WorkLogSearchFragment logFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterFragment = new WorkAuditListFragment();
        logFragment = new WorkLogSearchFragment();
        String title = getResources().getString(R.string.check_wait_work);
        if ("1".equals(getIntent().getStringExtra("auditMethod"))) {
            title = getResources().getString(R.string.check_already_work_log);
        }
        actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(title);
        actionBarUtils.showView(R.id.menu);
        setupFragments(filterFragment, logFragment);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        filterFragment = null;
        logFragment = null;
        System.gc();
    }

    /**
     * Writes the six criteria into the list fragment's request, then resets paging before loading,
     * so results start again from the first page rather than appending to the old ones.
     */
    public void applySearchFilter(String caseName, String caseId,
                                  String clientName, String casePrincipal, String startDate,
                                  String endDate, boolean... noToggle) {
        filterFragment.getRequest().setCa_case_name(caseName);
        filterFragment.getRequest().setCa_case_id(caseId);
        filterFragment.getRequest().setCl_client_name(clientName);
        filterFragment.getRequest().setWl_empl_id(casePrincipal);
        filterFragment.getRequest().setWl_start_date_b(startDate);
        filterFragment.getRequest().setWl_start_date_e(endDate);
        filterFragment.resetPaging();
        filterFragment.loadPage(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            // Opens or closes the search menu and sets the principal field's hint to prompt for a
            // checker.
            case R.id.menu:
                getSelf().toggle();
                logFragment.setPrincipalHint(R.string.toast_plz_select_checker);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        if (logFragment != null)
            logFragment.submitSearch();
    }

    @Override
    protected void clearSearchText() {
        super.clearSearchText();
        if (logFragment != null)
            logFragment.clearForm();
    }

    /**
     * A returned Intent carries a picked code, which goes to the search fragment when the result
     * is OK. With no Intent, an OK result for request 1001 reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            String codeType = data.getStringExtra("commonCodeType");
            if (resultCode == Activity.RESULT_OK)
                logFragment.onCommonCodeSelected(id, name, codeType);
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                filterFragment.loadPage(true);
            }
        }

    }

}
