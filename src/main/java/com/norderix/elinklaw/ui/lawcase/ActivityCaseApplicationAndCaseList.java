/*
 * Hosts two sliding pages, each pairing a list fragment with a search-menu fragment: the first
 * pairs the law-case list with its picker, and the second pairs the case-application list with its
 * picker. Search, clear and picker results are sent to the current page's picker fragment. Search
 * criteria come back through applySearchCriteria, which copies them into both law-case requests
 * and reloads the list. A picker result sets a one-shot flag that shouldSkipRefresh reads and
 * clears.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.applicationcase.RequestMyCaseApplicationList;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.fragment.applicationcase.CaseApplicationSearchFragment;
import com.norderix.elinklaw.fragment.applicationcase.FragmentMyCaseApplicationList;
import com.norderix.elinklaw.fragment.sydetra.CaseSearchMoreFragment;
import com.norderix.elinklaw.fragment.sydetra.FragmentLawcaseSelectListNew;
import com.norderix.elinklaw.ui.applicationcase.CreateApplicationCase;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.TwoPagesSearchMenuSlidingActivity;

public class ActivityCaseApplicationAndCaseList extends TwoPagesSearchMenuSlidingActivity implements View.OnClickListener {

	private CaseApplicationSearchFragment casePickerFragment;
	private FragmentMyCaseApplicationList caseApplicationListFragment;
	private FragmentLawcaseSelectListNew lawcaseSelectListFragment;
	private CaseSearchMoreFragment sydeTraPickerFragment;
	/**
	 * Set only in onActivityResult when a result intent arrives, and cleared only by
	 * shouldSkipRefresh.
	 */
	private boolean skipRefresh;

	/**
	 * True once after a search-menu pick returned here, so the list keeps its rows on that resume.
	 */
	public boolean shouldSkipRefresh() {
		// Reading and then clearing makes the flag one-shot, so a second call returns false until
		// another result arrives.
		boolean skip = skipRefresh;
		skipRefresh = false;
		return skip;
	}

	@Override
	protected void onSearchFinished() {
		// The fragment fields are null after onDestroy, so each branch checks its picker before
		// calling it.
		switch (getCurrentPage()) {
		case FIRST:
			if (sydeTraPickerFragment != null) {
				sydeTraPickerFragment.search();
			}
			break;
		case SECOND:
			if (casePickerFragment != null) {
				casePickerFragment.applySearch();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null once onDestroy has released the list fragment.
	 */
	public RequestMyCaseApplicationList getCaseApplicationRequest() {
		if (caseApplicationListFragment != null) {
			return caseApplicationListFragment.getRequest();
		}
		return null;
	}

	public void enterSearchMode() {
		// The list is switched to search mode before it reloads, so the reload uses its search
		// request.
		if (caseApplicationListFragment != null) {
			caseApplicationListFragment.setPageMode(FragmentMyCaseApplicationList.PageMode.SearchMode);
			caseApplicationListFragment.reloadData(true);
		}
	}

	public void applySearchCriteria(String caseName, String caseId, String clientName, String caseCategory,
			String caseCategory_name, String casePrincipal, String casePrincipal_name, String startDate, String endDate) {
		// update request in list fragment
		RequestLawcase lawcaseOrgCase = lawcaseSelectListFragment.getMyRequest();
		// If the "my" request is missing, the method returns before touching the office request,
		// so neither request changes and nothing reloads.
		if (lawcaseOrgCase == null) {
			return;
		}
		lawcaseOrgCase.setCa_case_name(caseName);
		lawcaseOrgCase.setCa_case_id(caseId);
		lawcaseOrgCase.setCl_client_name(clientName);
		lawcaseOrgCase.setCa_category(caseCategory);
		lawcaseOrgCase.setCa_category_name(caseCategory_name);
		lawcaseOrgCase.setCa_manager(casePrincipal);
		lawcaseOrgCase.setCa_manager_name(casePrincipal_name);
		lawcaseOrgCase.setCa_case_date_b(startDate);
		lawcaseOrgCase.setCa_case_date_e(endDate);
		
		// The office request gets the same nine values, so both request sets filter the same way
		// before the single reload.
		lawcaseOrgCase = lawcaseSelectListFragment.getOfficeRequest();
		lawcaseOrgCase.setCa_case_name(caseName);
		lawcaseOrgCase.setCa_case_id(caseId);
		lawcaseOrgCase.setCl_client_name(clientName);
		lawcaseOrgCase.setCa_category(caseCategory);
		lawcaseOrgCase.setCa_category_name(caseCategory_name);
		lawcaseOrgCase.setCa_manager(casePrincipal);
		lawcaseOrgCase.setCa_manager_name(casePrincipal_name);
		lawcaseOrgCase.setCa_case_date_b(startDate);
		lawcaseOrgCase.setCa_case_date_e(endDate);
		
		// reload data
		lawcaseSelectListFragment.reloadCases();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a result intent nothing is applied and the skip flag keeps its previous value.
		if (data == null) {
			return;
		}
		// A code picked for the search menu must not reload the list when it resumes.
		skipRefresh = true;
		String id = data.getStringExtra("id");
		String name = data.getStringExtra("name");
		String commonCodeType = data.getStringExtra("commonCodeType");
		// The skip flag above is set for any result code, but the picked value is only passed on
		// when the result code is RESULT_OK.
		switch (getCurrentPage()) {
		case FIRST:
			if (resultCode == RESULT_OK) {
				if (sydeTraPickerFragment != null) {
					sydeTraPickerFragment.setSelectedValue(id, name, commonCodeType);
				}
			}
			break;
		case SECOND:
			if (resultCode == RESULT_OK) {
				if (casePickerFragment != null) {
					casePickerFragment.onItemSelected(id, name, commonCodeType);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// inner click
		int id = view.getId();
		switch (id) {
		case R.id.add:
			// Uses request code 1000; the result of the create screen also passes through
			// onActivityResult and is routed by the current page.
			CommonUtils.startActivityForResultWithBundle(this, CreateApplicationCase.class, 1000, null);
			break;
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.menu:
			getActivity().toggle();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		casePickerFragment = new CaseApplicationSearchFragment();
		caseApplicationListFragment = new FragmentMyCaseApplicationList();
		sydeTraPickerFragment = new CaseSearchMoreFragment();
		lawcaseSelectListFragment = new FragmentLawcaseSelectListNew();
		// =============================================================
		// basic actionbar
		// =============================================================
		actionBarUtils.setupTwoPagesSearchBar(this, R.string.official_law_case, R.string.homepage_create_case_application, this);

		addShownView(R.id.menu);
		addSecondPageView(R.id.add);
		setupTwoPages(lawcaseSelectListFragment, sydeTraPickerFragment, caseApplicationListFragment,
				casePickerFragment);

		// The "page" extra defaults to 0, and only the value 2 calls resetPager; any other value
		// leaves the pager as setupTwoPages left it.
		int currentPage = getIntent().getIntExtra("page", 0);
		if (currentPage == 2) {
			resetPager();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the fragments makes the null checks in the page callbacks skip their work after
		// destruction.
		caseApplicationListFragment = null;
		casePickerFragment = null;
		lawcaseSelectListFragment = null;
		sydeTraPickerFragment = null;
		System.gc();
	}

	@Override
	protected void onClearClick() {
		// On the second page, clearing also puts the application list back into NormalMode, which
		// undoes enterSearchMode.
		switch (getCurrentPage()) {
		case FIRST:
			if (sydeTraPickerFragment != null) {
				sydeTraPickerFragment.resetSearch();
			}
			break;
		case SECOND:
			if (casePickerFragment != null) {
				casePickerFragment.resetSearch();
			}
			if (caseApplicationListFragment != null) {
				caseApplicationListFragment.setPageMode(FragmentMyCaseApplicationList.PageMode.NormalMode);
			}
			break;
		default:
			break;
		}
	};

}
