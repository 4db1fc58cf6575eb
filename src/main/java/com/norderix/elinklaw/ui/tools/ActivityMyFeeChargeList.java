/*
 * Shows the fee charge list with a sliding search panel. Starting or clearing a search goes to the
 * search fragment, and the list fragment can be reached through getListFragment.
 */
package com.norderix.elinklaw.ui.tools;

import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.tools.FeeChargeListFragment;
import com.norderix.elinklaw.fragment.tools.FeeChargeSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 我的费用报销列表: the fee charges (FeeChargeListFragment) with the sliding search panel
 * (FeeChargeSearchFragment), which writes its filters into the list's request.
 */
public class ActivityMyFeeChargeList extends SearchMenuSlidingActivity implements View.OnClickListener {

	private FeeChargeListFragment listFragment;
	private FeeChargeSearchFragment searchFragment;

	/**
	 * Null until onCreate has run.
	 */
	public FeeChargeListFragment getListFragment() {
		return listFragment;
	}

	@Override
	protected void onSearchStarted() {
		// Does not call super, so starting a search only runs the search fragment's search.
		if (searchFragment != null) {
			searchFragment.search();
		}
	}

	@Override
	protected void clearSearchText() {
		// Clears the search text first, then resets the panel's filters.
		super.clearSearchText();
		if (searchFragment != null) {
			searchFragment.resetSearch();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back) {
			onBackPressed();
		} else if (id == R.id.menu) {
			// Opens or closes the sliding search panel.
			toggle();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.my_reimbursement_list_title));
		actionBarUtils.showView(R.id.menu);

		searchFragment = new FeeChargeSearchFragment();
		listFragment = new FeeChargeListFragment();
		// The list fragment goes first and the search panel second.
		setupFragments(listFragment, searchFragment);
	}
}
