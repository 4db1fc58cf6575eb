/*
 * Hosts the receipt application list together with a sliding search menu fragment. onCreate
 * creates both fragments, sets up a search action bar with add and menu buttons, and passes the
 * fragments to the base activity. Search start and search clearing are forwarded to the menu
 * fragment. A successful return from the create screen or a detail screen, or a new intent, flags
 * the list fragment to load again.
 */
package com.norderix.elinklaw.ui.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.receipt.ReceiptListFragment;
import com.norderix.elinklaw.fragment.receipt.ReceiptListMenuFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivityMyReceiptList extends SearchMenuSlidingActivity implements View.OnClickListener {

    private ReceiptListFragment receiptListFragment;
    private ReceiptListMenuFragment secondaryFragment;

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        // Starting a search submits the menu fragment's search fields.
        if (secondaryFragment != null) {
            secondaryFragment.submitSearch();
        }
    }

    @Override
    protected void clearSearchText() {
        super.clearSearchText();
        // Clearing the search text also clears the menu fragment's fields.
        if (secondaryFragment != null) {
            secondaryFragment.clearFields();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            // A RESULT_OK from a new application (1000) or a detail (1001) resets paging and flags
            // the list to load again from the start.
            if (requestCode == 1000 || requestCode == 1001) {
                receiptListFragment.resetPaging();
                receiptListFragment.needsInitialLoad = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
            case R.id.menu:
                // Opens or closes the sliding search menu.
                this.getSelf().toggle();
                break;
            case R.id.add:
                // Request code 1000 is the one onActivityResult treats as a new application.
                CommonUtils.startActivityForResultWithBundle(this, ActivityCreateReceiptApplication.class, 1000, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        receiptListFragment = null;
        secondaryFragment = null;

        System.gc();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only sets the reload flag and leaves paging as it is.
        if (receiptListFragment != null) {
            receiptListFragment.needsInitialLoad = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fragments must exist before setupFragments receives them.
        receiptListFragment = new ReceiptListFragment();
        secondaryFragment = new ReceiptListMenuFragment();

        setupActionBar();
        setupFragments(receiptListFragment, secondaryFragment);
    }

    /*
     * Setup action bar.
     */
    private void setupActionBar() {
        // actionBarUtils is a field inherited from the base activity.
        actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getString(R.string.title_my_receipt_application));
        actionBarUtils.showView(R.id.add);
        actionBarUtils.showView(R.id.menu);
    }
}
