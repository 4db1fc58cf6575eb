/*
 * Shows the court-reminder screen inside a sliding search menu, with a CourtRemindFragment as the
 * list and a CourtInformationSearchFragment as the search form. The search action asks the form to
 * submit, and searchCourtInfo forwards criteria to the list fragment. A person picked in another
 * activity comes back through onActivityResult and is passed to the form. The back button first
 * clears an active search and only leaves the screen once the form is blank. Both fragments are
 * created in onCreate and set to null in onDestroy, which is why onSearchStarted and
 * clearSearchText check them for null.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.tools.CourtInformationSearchFragment;
import com.norderix.elinklaw.fragment.tools.CourtRemindFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/***
 * 法院信息查询Activity.
 */
public class ActionCourtInformationActivity extends SearchMenuSlidingActivity implements View.OnClickListener {
	private CourtRemindFragment remindFragment;
	private CourtInformationSearchFragment searchFragment;

	@Override
	protected void onSearchStarted() {
		if (this.searchFragment != null)
			this.searchFragment.submitSearch();
	}

	public void searchCourtInfo(final String stageName, final String caseNameKeyword,
			final String caseNumber, final String caseCustomerName,
			final String customerNumber,
			final String startDate, final String endDate,
			final boolean... noToggle) {
		// The CourtRemindFragment, not the search form, receives the search criteria.
		this.remindFragment.applySearch(stageName, caseNameKeyword, caseNumber,
				caseCustomerName, customerNumber, startDate,
				endDate);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String id = data.getStringExtra("id");
			String name = data.getStringExtra("name");
			String type = data.getStringExtra("commonCodeType");

			// The extras are read whenever data is present, but they reach the form only on
			// RESULT_OK; a cancelled pick leaves the form unchanged.
			if (resultCode == RESULT_OK) {
				this.searchFragment.onPersonSelected(id, name, type);

			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.back:
			// With any field filled, back acts as a reset and keeps the user on the screen; a
			// second press on the now-blank form closes the activity.
			if (!this.searchFragment.isAllBlank()) {
				// Seven empty strings reset the list filter; the trailing true fills the noToggle
				// varargs.
				this.searchCourtInfo("", "", "", "", "", "", "", true);
				this.searchFragment.clearFields();
			} else {
				this.onBackPressed();
			}
			break;
		case R.id.menu:
			this.getSelf().toggle(); // 通过代码动作让menu显示
			break;
		case R.id.add:
			CommonUtils.startActivity(this, ActivityCourtRemindCreate.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarUtils.setupSearchActionBar(this, this,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

		/**
		 * 创建法院提醒按钮.
		 */
		actionBarUtils.showView(R.id.add);
		actionBarUtils.showView(R.id.menu);
		actionBarUtils.setTitle(getResources().getString(
				R.string.the_court_information_remind_title));

		// Both fragments must exist before setupFragments; searchFragment holds the search form.
		this.remindFragment = new CourtRemindFragment();
		this.searchFragment = new CourtInformationSearchFragment();
		// With auto-collapse off, the search panel stays open after a search.
		this.setAutoCollapse(false); // 是否让搜索页面自动收缩
		this.setupFragments(this.remindFragment, this.searchFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.remindFragment = null;
		this.searchFragment = null;
		System.gc();
	}

	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		if (this.searchFragment != null) {
			this.searchFragment.clearFields();
		}
	}

}
