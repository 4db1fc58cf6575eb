/*
 * Shows a recently browsed regulations screen. onCreate reads the "libName" and "url" extras,
 * passes the url to setCommonText, places a new RegulationSearchFragment in the content frame, and
 * sets the title text from libName. It then builds a simple action bar whose click listener is
 * this activity.
 */
package com.norderix.elinklaw.ui.lawregulation;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawregulation.RegulationSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;

/**
 * 功能：法规最近浏览界面
 */
public class ActivityLawRegulationLatestBrowseHistory extends MainBaseActivity
        implements OnClickListener {

    @Override
    public void onClick(View view) {
        // Only the back control is handled; other ids do nothing.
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
        String libName = getIntent().getStringExtra("libName");
        String attachUrl = getIntent().getStringExtra("url");
        setCommonText(attachUrl);
        RegulationSearchFragment browseFragment = new RegulationSearchFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame,
                browseFragment);
        fragmentTransaction.commit();

        // setTitleText receives the intent's libName, while the action bar title set below comes
        // from a fixed string resource.
        setTitleText(libName);

        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupSimpleActionBar(this, this);

        actionBar.setTitle(getResources().getString(R.string.custom_view_browse_recently));
    }

}
