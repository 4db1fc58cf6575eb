/*
 * Hosts the case list fragment and a search fragment in the sliding menu that the base class sets
 * up. Criteria come in through sureQuery or applyFilter. They are written into both request
 * objects of the list fragment, one for the user's own cases and one for the office's cases, and
 * one reload then refreshes the list. Picker results that return to this activity are passed on to
 * the search fragment. The fragments stay referenced from onCreate until onDestroy, and each entry
 * point checks them for null.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.fragment.sydetra.FragmentLawcaseSelectListNew;
import com.norderix.elinklaw.fragment.sydetra.LawCaseSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 案件管理：我的案件和律所案件的列表，右侧为搜索菜单
 */
public class ActivityLawcaseList extends SearchMenuSlidingActivity implements View.OnClickListener {

	private FragmentLawcaseSelectListNew listFragment;
	private LawCaseSearchFragment searchFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fragments must exist before setupFragments hands them to the base class.
		listFragment = new FragmentLawcaseSelectListNew();
		searchFragment = new LawCaseSearchFragment();
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.showView(R.id.menu);
		actionBarUtils.setTitle(getResources().getString(R.string.title_law_case_process));
		setupFragments(listFragment, searchFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the fields makes any late call after destroy return early through the null
		// checks.
		listFragment = null;
		searchFragment = null;
		System.gc();
	}

	/**
	 * Writes the criteria into the requests of both lists and reloads them from the first page.
	 */
	public void applyFilter(String caseName, String caseId, String clientName, String category,
			String categoryName, String principal, String principalName, String startDate, String endDate) {
		if (listFragment == null) {
			return;
		}
		// The same criteria go into both requests, so switching between the two lists keeps one
		// filter.
		RequestLawcase[] requests = { listFragment.getMyRequest(), listFragment.getOfficeRequest() };
		for (RequestLawcase request : requests) {
			// A missing request is skipped while the other is still updated.
			if (request == null) {
				continue;
			}
			request.setCa_case_name(caseName);
			request.setCa_case_id(caseId);
			request.setCl_client_name(clientName);
			request.setCa_category(category);
			request.setCa_category_name(categoryName);
			request.setCa_manager(principal);
			request.setCa_manager_name(principalName);
			request.setCa_case_date_b(startDate);
			request.setCa_case_date_e(endDate);
		}
		// A single reload covers both requests, after all fields are written.
		listFragment.reloadCases();
	}

	public void sureQuery(String caseName, String caseId, String clientName, String category,
			String categoryName, String principal, String principalName, String startDate, String endDate) {
		applyFilter(caseName, caseId, clientName, category, categoryName, principal, principalName, startDate, endDate);
		// The filter is applied first, then the sliding menu is toggled.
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
		// Only OK results that carry data reach the search fragment; any of the "id", "name" and
		// "commonCodeType" extras may still be null.
		if (data != null && resultCode == Activity.RESULT_OK && searchFragment != null) {
			searchFragment.applySelection(data.getStringExtra("id"), data.getStringExtra("name"),
					data.getStringExtra("commonCodeType"));
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first, then back and menu are handled here.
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
