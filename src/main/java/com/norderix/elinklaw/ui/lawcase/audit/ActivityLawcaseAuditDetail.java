/*
 * Shows a case detail screen. onCreate inflates the shared main layout, gives a new
 * LawcaseAuditDetailFragment the intent's "caseId" extra, installs it through
 * replaceContentFragment, and then builds a normal-mode action bar with a title from a string
 * resource. The activity passes itself as the action bar's click listener, so the back control
 * ends up in onClick.
 */
package com.norderix.elinklaw.ui.lawcase.audit;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.audit.LawcaseAuditDetailFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;

/**
 * 功能：案件详情查询界面
 *
 */
public class ActivityLawcaseAuditDetail extends MainBaseActivity implements
        OnClickListener {

    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void onClick(View view) {
        // Only the back control is handled; any other view id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 初始化主菜单以外的界面Fragment
        LawcaseAuditDetailFragment contentFragment = new LawcaseAuditDetailFragment();
        // The case id is set before the fragment is installed. An intent without a "caseId" extra
        // passes null.
        contentFragment.setCaseId(getIntent().getStringExtra("caseId"));
        replaceContentFragment(contentFragment);

        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

        actionBar.setTitle(getResources().getString(R.string.law_case_detail));


    }
}
