/*
 * Hosts PersonSelectFragment as the navigation fragment and passes it the intent extras: the
 * "emp_list" parcelable list, the current id, the code type and the title. Any non-empty "multi"
 * extra calls setSingle(false) on the fragment. After the fragment is placed, a home-page-mode
 * action bar is set up. It gets the title only when that extra is non-empty, and its title view's
 * compound drawables are cleared. The back view leaves through onBackPressed.
 */
package com.norderix.elinklaw.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.common.PersonSelectFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;

import java.util.ArrayList;

public class CommonPersonSelect extends MainBaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList persons = getIntent().getParcelableArrayListExtra("emp_list");
        PersonSelectFragment fragment = new PersonSelectFragment();
        fragment.setCurrentId(getIntent().getStringExtra("id"));
        fragment.setCommonCodeType(getIntent().getStringExtra("commonCodeType"));
        if (!StringUtils.isEmpty(getIntent().getStringExtra("multi"))) {
            fragment.setSingle(false);
        }
        fragment.setTitle(getIntent().getStringExtra("title"));
        fragment.setPersons(persons);
        replaceNavFragment(fragment);

        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this,
                ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            actionBarUtils.setTitle(getIntent().getStringExtra("title"));
        }
        ((TextView) actionBarUtils
                .findViewInActionBar(R.id.title)).setCompoundDrawables(null, null, null, null);
    }

}
