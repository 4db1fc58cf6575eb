/*
 * Shows the user's case application list next to a sliding search menu, handing a list fragment
 * and a search-controller fragment to setupFragments. The menu button toggles the sliding menu,
 * add opens the creation screen for a result, and back goes back. onSearchStarted forwards to the
 * controller, switchToSearchMode switches the list into search mode and reloads it, and
 * clearSearchText resets both fragments. Returned picks go to the controller and set a one-time
 * flag that shouldSkipRefresh reports once.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestMyCaseApplicationList;
import com.norderix.elinklaw.fragment.applicationcase.CaseApplicationSearchFragment;
import com.norderix.elinklaw.fragment.applicationcase.FragmentMyCaseApplicationList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivityMyCaseApplicationList extends SearchMenuSlidingActivity implements
	View.OnClickListener{
    private FragmentMyCaseApplicationList caseFragment;
    private CaseApplicationSearchFragment caseController;
    /**
     * Set in onActivityResult and read, then reset, by shouldSkipRefresh.
     */
    private boolean skipRefresh;

    /**
     * True once after a search-menu pick returned here, so the list keeps its rows on that resume.
     */
    public boolean shouldSkipRefresh() {
	// Reading clears the flag, so a second call gives false until another result arrives.
	boolean skip = skipRefresh;
	skipRefresh = false;
	return skip;
    }

    @Override
    protected void onSearchStarted() {
	if (caseController != null) {
		caseController.applySearch();
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Both fragments must exist before setupFragments receives them. onDestroy sets them to null,
	// which is why the other methods check for null.
	caseController = new CaseApplicationSearchFragment();
	caseFragment = new FragmentMyCaseApplicationList();
	actionBarUtils.setupSearchActionBar(this, this,
			ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
	actionBarUtils.showView(R.id.add);
	actionBarUtils.showView(R.id.menu);
	actionBarUtils.setTitle(this.getResources().getString(R.string.homepage_title_my_case_application));
	setupFragments(caseFragment, caseController);
    }

   
    @Override
    public void onDestroy() {
	super.onDestroy();
	caseFragment = null;
	caseController = null;
	System.gc();
    }

    /**
     * Returns the list fragment's current request, or null once the fragment has been released.
     */
    public RequestMyCaseApplicationList getCaseListRequest() {
	if (caseFragment != null) {
		return caseFragment.getRequest();
	}
	return null;
    }

    @Override
    protected void clearSearchText() {
    	if (caseController != null) {
    		caseController.resetSearch();
    	}
	
	if (caseFragment != null) {
		caseFragment.setPageMode(FragmentMyCaseApplicationList.PageMode.NormalMode);
	}
    }

    @Override
    public void onClick(View v) {
	// The base class gets the click first; this switch then handles menu, back and add.
	super.onClick(v);
	switch (v.getId()) {
	case R.id.menu:
		getSelf().toggle();
		break;
	case R.id.back:
		onBackPressed();
		break;
		case R.id.add:
			// Opens the creation screen with request code 1000 and no extras.
			CommonUtils.startActivityForResultWithBundle(ActivityMyCaseApplicationList.this, CreateApplicationCase.class, 1000, null);
			break;
	}
    }

    public void switchToSearchMode() {
	if (caseFragment != null) {
		caseFragment.setPageMode(FragmentMyCaseApplicationList.PageMode.SearchMode);
		// Search mode is set before the reload so the reload runs in search mode.
		caseFragment.reloadData(true);
	}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The flag is set for any result that carries data, whatever its request or result code.
    	// The controller is told of the pick only when the result is RESULT_OK.
    	if (data != null) {
    		// A code picked for the search menu must not reload the list when it resumes.
    		skipRefresh = true;
    		String id = data.getStringExtra("id");
    		String desc = data.getStringExtra("name");
    		String code = data.getStringExtra("commonCodeType");
    		if (resultCode == RESULT_OK) {
    			if (caseController != null) {
    				caseController.onItemSelected(id, desc, code);
    			}
    		}
    	}
    }

}
