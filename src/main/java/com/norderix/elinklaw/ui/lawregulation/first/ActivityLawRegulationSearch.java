/*
 * Shows law search results beside a sliding search form. onCreate reads lib, libName, url,
 * firstLib, content and hideEdit from the intent. The results fragment,
 * LawRegulationSearchFragment2, is kept only as a local and gets content, lib, url, hideEdit and
 * firstLib. The search form gets content and the library fields. Starting a search resets or opens
 * the form, and a cancelled result with a non-empty lib retargets it.
 */
package com.norderix.elinklaw.ui.lawregulation.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationSearchFragment;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationSearchFragment2;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivityLawRegulationSearch extends SearchMenuSlidingActivity implements View.OnClickListener {

	private LawRegulationSearchFragment contentFragment;

	@Override
	protected void onSearchStarted() {
		super.onSearchStarted();
		// Every search start clears the form's inputs after the base class's handling.
		contentFragment.resetInputs();
	}

	@Override
	public void onRefreshData() {
		super.onRefreshData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED && data != null) {
			String lib = data.getStringExtra("lib");
			String libName = data.getStringExtra("libName");
			String firstLib = data.getStringExtra("firstLib");
			Node node = (Node) data.getSerializableExtra("currentNode");
			if (!StringUtils.isEmpty(lib)) {
				// When contentFragment is null the returned library selection is dropped.
				if (contentFragment != null) {
					contentFragment.setLib(lib);
					contentFragment.setLibName(libName);
					contentFragment.setFirstLib(firstLib);
					contentFragment.setCurrentNode(node);
				}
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
			toggle();
			break;
		}
	}

	View actionBarView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LawRegulationSearchFragment2 firstFragment = new LawRegulationSearchFragment2();
		contentFragment = new LawRegulationSearchFragment();
		Intent intent = getIntent();
		String lib = intent.getStringExtra("lib");
		String libName = intent.getStringExtra("libName");
		String url = intent.getStringExtra("url");
		String firstLib = intent.getStringExtra("firstLib");
		String content = intent.getStringExtra("content");
		// hideEdit defaults to false when the intent has no such extra; libName goes only to the
		// search form, not to the results fragment.
		boolean hideEdit = intent.getBooleanExtra("hideEdit", false);
		firstFragment.setContent(content);
		firstFragment.setLib(lib);
		firstFragment.setUrl(url);
		firstFragment.setHideEdit(hideEdit);
		firstFragment.setFirstLib(firstLib);

		setCommonText(url);
		contentFragment.setContent(content);
		contentFragment.setLib(lib);
		contentFragment.setLibName(libName);
		contentFragment.setFirstLib(firstLib);

		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getString(R.string.title_law_regulation_search_result));
		// The action bar view is kept in a field and released in onDestroy.
		actionBarView = actionBarUtils.getActionBarView();
		setupFragments(firstFragment, contentFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		actionBarView = null;
	}

	@Override
	protected void startSearch() {
		super.startSearch();
		contentFragment.openSearch();
	}
}
