/*
 * Shows one regulation's content in a LawRegulationWebFragment next to a sliding search form.
 * onCreate takes gid and lib from the intent for the web fragment, and lib, firstLib and libName
 * for the search form. It sets the common text from url and passes both fragments to
 * setupFragments. Refreshing also refreshes the sliding menu, and a cancelled result with a
 * non-empty lib retargets the search form.
 */
package com.norderix.elinklaw.ui.lawregulation.first;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationSearchFragment;
import com.norderix.elinklaw.fragment.lawregulation.LawRegulationWebFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivityLawRegulationWebLayout extends SearchMenuSlidingActivity implements View.OnClickListener {

	private LawRegulationSearchFragment contentFragment;

	@Override
	public void onRefreshData() {
		super.onRefreshData();
		// The sliding menu is refreshed after the base class's own refresh.
		getSlidingMenu().refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only cancelled results that carry data are read; an empty or missing lib leaves the
		// form's current library in place.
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

	View actionBarView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // intent and getIntent() refer to the same launching intent, so all extras come from one
		 // source.
		 Intent intent = this.getIntent();
		 String gid = intent.getStringExtra("gid");
		 String lib = intent.getStringExtra("lib");
		contentFragment = new LawRegulationSearchFragment();
		String firstLib = getIntent().getStringExtra("firstLib");
		String libName = getIntent().getStringExtra("libName");
		String url = getIntent().getStringExtra("url");
		setCommonText(url);
		contentFragment.setLib(lib);
		contentFragment.setFirstLib(firstLib);
		contentFragment.setLibName(libName);
		LawRegulationWebFragment webFragment = new LawRegulationWebFragment();
		// The web fragment receives only lib and gid; firstLib, libName and url are not passed to
		// it.
		webFragment.setLibrary(lib);
		webFragment.setGid(gid);
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.regulation_content));
		actionBarView = actionBarUtils.getActionBarView();
		setupFragments(webFragment, contentFragment);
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

	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		// After the base class clears the search text, the form's inputs are reset too.
		contentFragment.resetInputs();
	}
}
