/*
 * Hosts the law-and-regulation entry screen: onCreate loads the shared main layout, places a
 * LawRegulationFirstFragment through replaceNavFragment and builds a simple action bar titled from
 * a string resource.
 */
package com.norderix.elinklaw.ui.lawregulation;

import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationFirstFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;

public class ActivityLawRegulationList extends MainBaseActivity implements View.OnClickListener {


    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and it goes through onBackPressed; clicks on any other
        // view id fall through with no effect.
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
        replaceNavFragment(new LawRegulationFirstFragment());

        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        // The activity is passed twice, as host and as click listener, so action bar clicks arrive
        // in onClick.
        actionBar.setupSimpleActionBar(this, this);
        actionBar.setTitle(getResources().getString(R.string.law_regulation_first_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
