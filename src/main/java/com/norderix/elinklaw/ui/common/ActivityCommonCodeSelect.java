/*
 * Hosts CommonCodeSelectFragment as the navigation fragment and passes it the intent extras "id",
 * "commonCodeType", "multi" and "title". It then sets up a home-page-mode action bar whose only
 * handled click is back.
 */
package com.norderix.elinklaw.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.common.CommonCodeSelectFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;

/**
 * Hosts CommonCodeSelectFragment for the code type, current id and title given in the intent. The
 * picked code comes back as "id", "name" and "commonCodeType".
 */
public class ActivityCommonCodeSelect extends MainBaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only back is handled here; code selection clicks are the fragment's business.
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
        CommonCodeSelectFragment fragment = new CommonCodeSelectFragment();
        // The extras are handed to the fragment before replaceNavFragment so it has them when it
        // builds its view. A missing extra arrives as null.
        fragment.setCurrentId(getIntent().getStringExtra("id"));
        fragment.setCommonCodeType(getIntent().getStringExtra("commonCodeType"));
        // Any non-empty "multi" value, even "false", turns off single choice. When it is absent or
        // empty, the fragment keeps its own default.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("multi"))) {
            fragment.setSingleChoice(false);
        }
        fragment.setTitle(getIntent().getStringExtra("title"));
        replaceNavFragment(fragment);

        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this,
                ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        // The title is set only when the extra is non-empty, otherwise the bar keeps the title
        // from its setup. The statement after this one removes any icons drawn around the title
        // view.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            actionBarUtils.setTitle(getIntent().getStringExtra("title"));
        }
        ((TextView) actionBarUtils
                .findViewInActionBar(R.id.title)).setCompoundDrawables(null, null, null, null);
    }

}
