/*
 * Opens a CaseGroupSelectFragment under the select-employee title, passing it the launching
 * intent's caseId, ywcpId and "id" as the case, ywcp and current id before it is attached.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.os.Bundle;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.sydetra.CaseGroupSelectFragment;

public class ActivitySydeTraMultipleSelectEmp extends
        MainBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        CaseGroupSelectFragment f = new CaseGroupSelectFragment();
        f.setCaseId(getIntent().getStringExtra("caseId"));
        f.setYwcpId(getIntent().getStringExtra("ywcpId"));
        f.setCurrentId(getIntent().getStringExtra("id"));
        f.setTitle(getString(R.string.title_law_case_select_emp));
        replaceContentFragment(f);
    }
}
