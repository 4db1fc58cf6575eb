/*
 * Shows a law database as a browsable tree next to a sliding search form. onCreate reads the
 * library fields and url from the launching intent, gives them to a LawDatabaseChildFragment and a
 * LawRegulationSearchFragment, and hands both to setupFragments. A result returned with
 * RESULT_CANCELED can change the library the search form targets. The back key and the back view
 * are both routed to the tree fragment's navigateBack.
 */
package com.norderix.elinklaw.ui.lawregulation.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationSearchFragment;
import com.norderix.elinklaw.fragment.lawregulation.first.LawDatabaseChildFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivityLawRegulationLawdatabaseSearch extends SearchMenuSlidingActivity implements View.OnClickListener {

	private LawRegulationSearchFragment contentFragment;
	private LawDatabaseChildFragment firstFragment;

	@Override
	public void onRefreshData() {
		super.onRefreshData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result carrying data is treated as a library choice; it is applied only when
		// its lib extra is non-empty, so a result without lib leaves the search form's library
		// untouched.
		if (resultCode == RESULT_CANCELED && data != null) {
			String lib = data.getStringExtra("lib");
			String libName = data.getStringExtra("libName");
			String firstLib = data.getStringExtra("firstLib");
			Node node = (Node) data.getSerializableExtra("currentNode");
			if (!StringUtils.isEmpty(lib)) {
				contentFragment.setLib(lib);
				contentFragment.setLibName(libName);
				contentFragment.setFirstLib(firstLib);
				contentFragment.setCurrentNode(node);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// back is handled by the tree fragment
		firstFragment.navigateBack();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			// This takes the same path as the back key, since onBackPressed also only calls
			// navigateBack.
			firstFragment.navigateBack();
			break;
		case R.id.menu:
			getSelf().toggle();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentFragment = new LawRegulationSearchFragment();
		String lib = getIntent().getStringExtra("lib");
		String firstLib = getIntent().getStringExtra("firstLib");
		String libName = getIntent().getStringExtra("libName");
		String url = getIntent().getStringExtra("url");
		setCommonText(url);
		contentFragment.setLib(lib);
		contentFragment.setFirstLib(firstLib);
		contentFragment.setLibName(libName);
		// The tree starts at a level-0 node with id and path "0", named after the library; only
		// the tree fragment gets it, and the search form's node is set only later, in
		// onActivityResult.
		Node node = new Node();
		node.setFullName(libName);
		node.setNodeId("0");
		node.setNodeLevel(0);
		node.setNodeName(libName);
		node.setNodePath("0");
		
		firstFragment = new LawDatabaseChildFragment();
		firstFragment.setLib(lib);
		firstFragment.setFirstLib(firstLib);
		firstFragment.setLibName(libName);
		firstFragment.setCurrentNode(node);
		firstFragment.setUrl(url);
		
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(libName);
		actionBarUtils.showView(R.id.menu);
		setupFragments(firstFragment, contentFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fields are cleared after super.onDestroy so the activity no longer holds the
		// fragments.
		contentFragment = null;
		firstFragment = null;
		System.gc();
	}

	@Override
	protected void startSearch() {
		super.startSearch();
		contentFragment.openSearch();
	}

	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		// After the base class clears the search text, the form's input fields are reset as well.
		contentFragment.resetInputs();
	}
}
