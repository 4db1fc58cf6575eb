/*
 * Hosts SydeTraFragment2 for creating a case process and applies what sub-screens return to it.
 * onActivityResult checks in a fixed order: a "selected_lawcase" object sets the law case and
 * stops; otherwise a non-empty "opeType" closes this screen; otherwise "type" chooses the process
 * mode and its label. The activity registers itself with ActivityStack on creation.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.fragment.sydetra.SydeTraFragment2;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ActivityStack;
import com.norderix.elinklaw.util.StringUtils;

public class ActivitySydeTraCreate extends MainBaseActivity implements
        View.OnClickListener {
    private SydeTraFragment2 createFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored before any data is read, so the current mode and label
        // stay as they were.
        if (resultCode != RESULT_OK)
            return;
        LawcaseInfo lawcaseInfo = (LawcaseInfo) data
                .getSerializableExtra("selected_lawcase");
        if (lawcaseInfo != null) {
            createFragment.setLawcaseInfo(lawcaseInfo);
            return;
        }
        String processType = data.getStringExtra("type");
        String selectCase = data.getStringExtra("opeType");
        // opeType is checked before type, so a result carrying both closes the screen without
        // touching the mode.
        if (!StringUtils.isEmpty(selectCase)) {
            finish();
            return;
        }
        if (!StringUtils.isEmpty(processType)) {
            // Example: type "model" gives mode 1 with the template label, while any other
            // non-empty value, such as "custom", gives mode 2 with the custom-process label.
            if (processType.equals("model")) {
                createFragment.setMode((short) 1);
                createFragment.setModelName(getResources().getString(
                        R.string.law_case_create_by_template));

            } else {
                createFragment.setModelName(getResources().getString(
                        R.string.law_case_custom_process));
                createFragment.setMode((short) 2);

            }
        } else {
            // An empty or missing type resets the fragment to mode 0 and clears the label.
            createFragment.setMode((short) 0);
            createFragment.setModelName(null);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        createFragment = new SydeTraFragment2();
        // Adds this screen to ActivityStack, as ActivitySydeTraModelList also does.
        ActivityStack.addActivity(this);
        replaceContentFragment(createFragment);

        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this,
                ActionBarMode.NORMAL_MODE,
                ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getResources().getString(
                R.string.title_law_case_process_create));
    }
}
