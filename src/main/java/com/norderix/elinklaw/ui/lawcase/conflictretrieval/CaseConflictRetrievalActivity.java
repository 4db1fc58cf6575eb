/*
 * Hosts the conflict search screen: a list fragment as the main content and a menu fragment in the
 * sliding menu, under a search-style action bar. Search start, search clearing and audited-mode
 * changes are passed to the menu fragment. A code picked in a child activity also goes to the menu
 * fragment and tells the list fragment to skip its reload.
 */
package com.norderix.elinklaw.ui.lawcase.conflictretrieval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawcase.CaseConflictRetrievalListFragment;
import com.norderix.elinklaw.fragment.lawcase.FragmentCaseConflictRetrievalMenu;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 利益冲突查询主页
 *
 */
public class CaseConflictRetrievalActivity extends SearchMenuSlidingActivity implements OnClickListener {
	
	private CaseConflictRetrievalListFragment contentFragment;
	private FragmentCaseConflictRetrievalMenu menuFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both fragments are created before setupFragments; menuFragment is the one that receives
		// the forwarded search events.
		contentFragment = new CaseConflictRetrievalListFragment();
		menuFragment = new FragmentCaseConflictRetrievalMenu();
		
		initActionBar();
		setupFragments(contentFragment, menuFragment);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		contentFragment = null;
		menuFragment = null;
		System.gc();
	}

	private void initActionBar() {
		// actionBarUtils is an inherited field, also exposed through getActionBarUtils.
		actionBarUtils.setupSearchActionBar(this, this, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getString(R.string.homepage_case_conflict_retrieval));
		actionBarUtils.showView(R.id.menu);
	}

	@Override
	protected void onSearchStarted() {
		super.onSearchStarted();
		// The null check guards calls that arrive after onDestroy has cleared the field.
		if (menuFragment != null) menuFragment.search();
	}
	
	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		if (menuFragment != null) {
			menuFragment.resetFields();
		}
	}

	public ActionBarUtils_New getActionBarUtils() {
		return actionBarUtils;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.menu:
			// The menu button opens or closes the sliding menu through the instance that getSelf()
			// returns.
			getSelf().toggle();
			break;
		}
	}
	
	public void applyAuditedMode(FragmentCaseConflictRetrievalMenu.AuditedMode auditedMode) {
		if (menuFragment != null) menuFragment.setAuditedMode(auditedMode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (intent != null)
		{
			// requestCode is not checked, so any child result that has an intent and RESULT_OK
			// takes this path. It passes the chosen id, name and code type to the menu fragment
			// and sets skipReload on the list fragment.
			String id = intent.getStringExtra("id");
			String name = intent.getStringExtra("name");
			String commonCodeType = intent.getStringExtra("commonCodeType");
			if (resultCode == RESULT_OK){
				menuFragment.onCodeSelected(id,name,commonCodeType);
				contentFragment.skipReload = true;
			}
		}
	}
}
