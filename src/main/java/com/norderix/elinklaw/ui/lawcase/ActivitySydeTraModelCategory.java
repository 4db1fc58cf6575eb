/*
 * Shows a LawCaseCategoryFragment full screen in the shared activity_main layout, with no intent
 * extras read, no action bar set up here and no result handling.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.os.Bundle;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.sydetra.LawCaseCategoryFragment;

public class ActivitySydeTraModelCategory extends MainBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        LawCaseCategoryFragment fragment = new LawCaseCategoryFragment();
        replaceContentFragment(fragment);
    }

}
