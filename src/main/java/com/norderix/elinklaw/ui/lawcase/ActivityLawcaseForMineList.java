/*
 * Lists law cases with a sliding search panel. onCreate builds a LawcaseSelectFragment and a
 * LawCaseSelectSearchFragment and passes them to setupFragments in that order. Search criteria
 * reach applySearch, which copies seven values into the LawcaseSelectFragment's request and
 * reloads. Clear and search requests from the base class, and picker results returned through
 * onActivityResult, go to the LawCaseSelectSearchFragment.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.sydetra.LawcaseSelectFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

public class ActivityLawcaseForMineList extends SearchMenuSlidingActivity implements View.OnClickListener
{
	private SlidingMenu slidingMenu;
	/**
	 * Owns the request object that holds the search criteria and loads the cases. applySearch
	 * fills and reloads it.
	 */
	LawcaseSelectFragment searchFragment;

	@Override
	protected void clearSearchText()
	{
		// Before onCreate has created the fragment, this hook does nothing.
		if (listFragment != null)
		{
			listFragment.clearFields();
		}
	}

	/**
	 * Holds the search fields. clearSearchText, onSearchStarted and onActivityResult forward to
	 * it.
	 */
	com.norderix.elinklaw.fragment.sydetra.LawCaseSelectSearchFragment listFragment;

	@Override
	protected void onSearchStarted()
	{
		if (listFragment != null)
		{
			listFragment.submitSearch();
		}

	}

	public void applySearch(String caseName, String caseNumber, String clientName, String caseCategory, String casePrincipal, String startDate, String endDate)
	{
		// The sliding menu is flipped first. Each argument then overwrites its matching request
		// field, and loadLawcases(true) reloads with the new criteria.
		getSelf().toggle();
		searchFragment.getRequest().setCa_case_name(caseName);
		searchFragment.getRequest().setCa_case_id(caseNumber);
		searchFragment.getRequest().setCl_client_name(clientName);
		searchFragment.getRequest().setCa_category(caseCategory);
		searchFragment.getRequest().setCa_lawyer(casePrincipal);
		searchFragment.getRequest().setCa_case_date_b(startDate);
		searchFragment.getRequest().setCa_case_date_e(endDate);
		searchFragment.loadLawcases(true);
	}

	/**
	 * 侧边栏载入后执行的操作
	 */
	@Override
	public void onRefreshData()
	{
		// The base refresh runs first, then the menu slides back to show the content.
		super.onRefreshData();
		getSelf().showContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry data are handled. For RESULT_OK the id, name and commonCodeType
		// extras go to the search fragment, and any other result code is ignored.
		if (data != null)
		{
			String messageChildFlag = data.getStringExtra("id");
			String messageName = data.getStringExtra("name");
			String commCode = data.getStringExtra("commonCodeType");
			switch (resultCode)
			{
				case RESULT_OK:
					listFragment.applySelection(messageChildFlag, messageName, commCode);
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles its own views first; this switch then handles back and menu.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.back:
				// 返回
				onBackPressed();
				break;
			case R.id.menu:
				// 弹出筛选菜单
				getSelf().toggle();
				break;
			default:
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		listFragment = new com.norderix.elinklaw.fragment.sydetra.LawCaseSelectSearchFragment();

		searchFragment = new LawcaseSelectFragment();
		// 初始化ActionBar
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.law_case));
		// 设置侧边栏和自身fragment
		setupFragments(searchFragment, listFragment);

	}

}
