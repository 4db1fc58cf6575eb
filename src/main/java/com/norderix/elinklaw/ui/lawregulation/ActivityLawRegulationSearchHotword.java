/*
 * Shows the regulation search hot word screen. onCreate passes the intent's "url" extra to
 * setCommonText, places a new LawRegulationSearchHotWordFragment in the content frame, and builds
 * a simple action bar titled from a string resource. The action bar's view is held in
 * actionBarView until onDestroy clears it. The activity is the action bar's click listener, and
 * onClick reacts only to the back control.
 */
package com.norderix.elinklaw.ui.lawregulation;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationSearchFragment;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationSearchHotWordFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

/**
 * 功能：法规搜索热词界面
 *
 */
public class ActivityLawRegulationSearchHotword extends MainBaseActivity implements
        OnClickListener {
    View actionBarView;

    private SlidingMenu slidingMenu;

    private LawRegulationSearchFragment searchFragment;

    @Override
    public void onClick(View view) {
        // Only the back id has a case; any other click is ignored.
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
        String attachUrl = getIntent().getStringExtra("url");
        setCommonText(attachUrl);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        searchFragment = new LawRegulationSearchFragment();
        String firstLibraryId = getIntent().getStringExtra("lib");

        String indicateFirstLibraryId = getIntent().getStringExtra("firstLib");
        String libName = getIntent().getStringExtra("libName");
        setCommonText(attachUrl);


        // This hot word fragment is the one placed in the content frame, so it is what the screen
        // shows.
        LawRegulationSearchHotWordFragment searchHistoryListFragment = new LawRegulationSearchHotWordFragment();

        fragmentTransaction.replace(R.id.content_frame, searchHistoryListFragment);
        fragmentTransaction.commit();

        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupSimpleActionBar(this, this);

        actionBar.setTitle(getResources().getString(R.string.custom_view_search_hot_word));
        // Kept from here until onDestroy.
        actionBarView = actionBar.getActionBarView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops the reference to the action bar view.
        actionBarView = null;
    }
}
