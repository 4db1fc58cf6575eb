/*
 * Hosts a single case list and its search fragment in the base class's sliding menu. sureQuery or
 * setSearchConditions writes the criteria into the list fragment's one request, then asks the list
 * to fetch again. Selections returned to this activity go to the search fragment, which fills its
 * fields. Fragment fields are nulled in onDestroy, and every entry point checks them first.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.fragment.sydetra.FragmentLawcaseSelectList;
import com.norderix.elinklaw.fragment.sydetra.LawCaseSelectSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 选择案件：点击一行把 "selected_lawcase" 作为结果返回（type 为 "search" 时打开案件详情）
 */
public class ActivityLawcaseSelectList extends SearchMenuSlidingActivity implements View.OnClickListener {

	private FragmentLawcaseSelectList listFragment;
	private LawCaseSelectSearchFragment searchFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fragments are created before setupFragments gives them to the base class.
		listFragment = new FragmentLawcaseSelectList();
		searchFragment = new LawCaseSelectSearchFragment();
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.showView(R.id.menu);
		actionBarUtils.setTitle(getResources().getString(R.string.select_law_case_title));
		setupFragments(listFragment, searchFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After destroy these are null, so setSearchConditions and the search callbacks return
		// without effect.
		listFragment = null;
		searchFragment = null;
		System.gc();
	}

	/**
	 * Copies the criteria into the list's request and reloads it from the first page.
	 */
	public void setSearchConditions(String caseName, String caseId, String clientName, String category,
			String categoryName, String principal, String principalName, String startDate, String endDate) {
		if (listFragment == null) {
			return;
		}
		// Unlike the case list screen, the request is not null-checked, so getRequest must return
		// one.
		RequestLawcase request = listFragment.getRequest();
		request.setCa_case_name(caseName);
		request.setCa_case_id(caseId);
		request.setCl_client_name(clientName);
		request.setCa_category(category);
		request.setCa_category_name(categoryName);
		request.setCa_manager(principal);
		request.setCa_manager_name(principalName);
		request.setCa_case_date_b(startDate);
		request.setCa_case_date_e(endDate);
		// The fetch starts only after all nine fields are written.
		listFragment.retrieveData(true);
	}

	public void sureQuery(String caseName, String caseId, String clientName, String category,
			String categoryName, String principal, String principalName, String startDate, String endDate) {
		setSearchConditions(caseName, caseId, clientName, category, categoryName, principal, principalName,
				startDate, endDate);
		// The criteria are applied first, then the sliding menu is toggled.
		getSelf().toggle();
	}

	@Override
	protected void onSearchStarted() {
		super.onSearchStarted();
		if (searchFragment != null) {
			searchFragment.submitSearch();
		}
	}

	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		if (searchFragment != null) {
			searchFragment.clearFields();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results with data are forwarded; the extras themselves may be null.
		if (data != null && resultCode == Activity.RESULT_OK && searchFragment != null) {
			searchFragment.applySelection(data.getStringExtra("id"), data.getStringExtra("name"),
					data.getStringExtra("commonCodeType"));
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click before back and menu are checked here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.menu:
			getSelf().toggle();
			break;
		default:
			break;
		}
	}
}
