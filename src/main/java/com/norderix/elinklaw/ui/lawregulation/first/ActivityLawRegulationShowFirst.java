/*
 * Shows a tabbed law/regulation view with a sliding search form and keeps the sliding menu's touch
 * mode in step with whether the search menu is open. onCreate gives the search form lib, firstLib,
 * libName and currentNode from the intent and hands both fragments to setupFragments.
 * openSearchMenu switches to margin touch mode and onMenuClosed switches back. Cancelled results
 * with a non-empty lib retarget the search form, and setPosition forwards a tab position to the
 * tabs fragment.
 */
package com.norderix.elinklaw.ui.lawregulation.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationSearchFragment;
import com.norderix.elinklaw.fragment.lawregulation.first.LawRegulationTabsFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

/**
 * Tabs fragment in front, search form as sliding content. While the search menu is open the touch
 * mode is TOUCHMODE_MARGIN; otherwise it is TOUCHMODE_NONE.
 */
public class ActivityLawRegulationShowFirst extends SearchMenuSlidingActivity implements View.OnClickListener {

	private LawRegulationTabsFragment showFirstFragment;
	private LawRegulationSearchFragment contentFragment;

	@Override
	protected void onSearchStarted() {
		super.onSearchStarted();
		contentFragment.resetInputs();
	}

	@Override
	public void onMenuClosed() {
		// The base implementation is not called here; the override only restores TOUCHMODE_NONE.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	public void setPosition(short position){
		// Before onCreate and after onDestroy the tabs fragment is null, and the call does
		// nothing.
		if(showFirstFragment!=null){
			showFirstFragment.updateTabMargins(position);
		}
	}

	@Override
	public void onRefreshData() {
		super.onRefreshData();
	}

	@Override
	public void openSearchMenu() {
		// The mode is set before super, so the menu being opened already uses TOUCHMODE_MARGIN.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		super.openSearchMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED && data != null) {
			String lib = data.getStringExtra("lib");
			String libName = data.getStringExtra("libName");
			String firstLib = data.getStringExtra("firstLib");
			Node node = (Node) data.getSerializableExtra("currentNode");
			// The update is applied only when the returned lib is non-empty; a cancelled result
			// with no data or no lib changes nothing.
			if (!StringUtils.isEmpty(lib)) {
				contentFragment.setLib(lib);
				contentFragment.setLibName(libName);
				contentFragment.setFirstLib(firstLib);
				contentFragment.setCurrentNode(node);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
            onBackPressed();
			break;
		case R.id.menu:
			getSelf().toggle();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFirstFragment = new LawRegulationTabsFragment();
		contentFragment = new LawRegulationSearchFragment();

		String lib = getIntent().getStringExtra("lib");
		String firstLib = getIntent().getStringExtra("firstLib");
		String libName = getIntent().getStringExtra("libName");
		// currentNode is null when the launching intent carries no such extra, and the form
		// receives that null.
		Node node = (Node) getIntent().getSerializableExtra("currentNode");
		contentFragment.setLib(lib);
		contentFragment.setFirstLib(firstLib);
		contentFragment.setLibName(libName);
		contentFragment.setCurrentNode(node);

		// The activity starts in TOUCHMODE_NONE, matching the closed menu, until openSearchMenu
		// first switches it.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.lawyer_bdfb));
		actionBarUtils.showView(R.id.menu);
		setupFragments(showFirstFragment, contentFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contentFragment = null;
		showFirstFragment = null;
		// The references are dropped before a collection is requested with System.gc.
		System.gc();
	}

	@Override
	protected void startSearch() {
		super.startSearch();
		contentFragment.openSearch();
	}

}
