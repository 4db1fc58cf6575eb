/*
 * Hosts the case-turn-into-formal list screen as a sliding-menu search activity, with a list
 * fragment for results and a menu fragment for search fields. Search-start and clear-text events
 * go to the menu fragment. Results from started activities either feed a picked code into the menu
 * fragment or flag the list for reloading. The fragments are created in onCreate before the action
 * bar and setupFragments use them, and dropped in onDestroy.
 */
package com.norderix.elinklaw.ui.case_turn_into_formal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.case_turn_into_formal.CaseTurnIntoFormalListFragment;
import com.norderix.elinklaw.fragment.case_turn_into_formal.CaseTurnIntoFormalMenuFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 立转案列表
 *
 *         - onClick：按钮的点击事件
 *         - onCreate：创建Activity时触发
 *         - onActivityResult：处理返回结果
 *
 */
public class ActivityCaseTurnIntoFormalList extends SearchMenuSlidingActivity implements
        OnClickListener {

    private CaseTurnIntoFormalMenuFragment menuFragment;
    private CaseTurnIntoFormalListFragment listFragment;

    /**
     * Uses the search action bar with no title animation and shows the menu button, whose clicks
     * onClick turns into a menu toggle.
     */
    private void initActionBar() {
        actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getString(R.string.title_case_turn_into_formal));
        actionBarUtils.showView(R.id.menu);
    }

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        if (menuFragment != null)
            menuFragment.submitSearch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 1000 returns a picked code as the extras id, name and
        // commonCodeType, which are passed to the menu fragment. Every other request code just
        // sets needInitialLoad so the list reloads its data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 1000) {
                listFragment.needInitialLoad = true;
            } else {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                String commonCodeType = data.getStringExtra("commonCodeType");
                menuFragment.onCodeSelected(id, name,
                        commonCodeType);
            }
            System.gc();
        }
    }

    /**
     * 按钮的点击事件(非Javadoc).
     *
     * @param v the v
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs first; then back navigates back and the menu button toggles the
        // sliding menu.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.menu:
                getSelf().toggle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuFragment = new CaseTurnIntoFormalMenuFragment();
        listFragment = new CaseTurnIntoFormalListFragment();
        initActionBar();
        // The list fragment is passed first and the menu fragment second.
        setupFragments(listFragment, menuFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after super.onDestroy; onSearchStarted and clearSearchText check menuFragment for
        // null because of this.
        menuFragment = null;
        listFragment = null;
        System.gc();
    }

    @Override
    protected void clearSearchText() {
        super.clearSearchText();
        if (menuFragment != null) {
            menuFragment.clearFields();
        }
    }
}
