/*
 * Shows the collaboration board with a sliding search panel beside it. The board and the search
 * panel are fragments created in onCreate and handed to setupFragments. Search start and search
 * clear from the inherited search bar are passed on to the search fragment. The back button goes
 * to the board's own handleBack, and the menu button slides the panel open or closed.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.collaborate.CollaborateInfoListFragment;
import com.norderix.elinklaw.fragment.collaborate.CollaborateSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 协作信息: the collaboration board (CollaborateInfoListFragment) with the sliding search panel
 * (CollaborateSearchFragment).
 */
public class CollaborateInformationActivity extends SearchMenuSlidingActivity implements View.OnClickListener {

	/**
	 * Shows the title of the current search in the action bar.
	 */
	public class SearchBar {
		/**
		 * Empty or null text is ignored, so the action bar keeps the title it already shows rather
		 * than going blank.
		 */
		public void setSearchText(String text) {
			if (!StringUtils.isEmpty(text)) {
				setDisplayTitle(text);
			}
		}
	}

	/**
	 * One instance for the activity's lifetime, so every caller of getSearchBar writes to the same
	 * action bar title.
	 */
	private final SearchBar searchBar = new SearchBar();
	private CollaborateInfoListFragment listFragment;
	private CollaborateSearchFragment searchFragment;

	public SearchBar getSearchBar() {
		return searchBar;
	}

	/**
	 * searchFragment is null until onCreate has created it, so a search started before then does
	 * nothing.
	 */
	@Override
	protected void onSearchStarted() {
		if (searchFragment != null) {
			searchFragment.submitSearch();
		}
	}

	/**
	 * The base class clears its own search text first, then the search fragment resets its fields
	 * to match.
	 */
	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		if (searchFragment != null) {
			searchFragment.resetSearch();
		}
	}

	/**
	 * super.onClick runs first so the base class still handles its own buttons. Back here is
	 * routed to the board's handleBack rather than finishing the activity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back) {
			listFragment.handleBack();
		} else if (id == R.id.menu) {
			toggle();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.collaborate_information_title));
		actionBarUtils.showView(R.id.menu);

		// Both fragments must exist before setupFragments, which places the board as the main
		// content and the search form in the sliding panel.
		searchFragment = new CollaborateSearchFragment();
		listFragment = new CollaborateInfoListFragment();
		setupFragments(listFragment, searchFragment);
	}
}
