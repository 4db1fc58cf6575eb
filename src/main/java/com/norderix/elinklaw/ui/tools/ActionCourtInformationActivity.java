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
	private CourtRemindFragment searchFragment;
	private CourtInformationSearchFragment remindFragment;

	/**
	 * Null-checked because onDestroy clears both fragment fields.
	 */
	@Override
	protected void onSearchStarted() {
		if (this.remindFragment != null)
			this.remindFragment.submitSearch();
	}

	public void searchCourtInfo(final String stageName, final String caseNameKeyword,
			final String caseNumber, final String caseCustomerName,
			final String customerNumber,
			final String startDate, final String endDate,
			final boolean... noToggle) {
		// The field named searchFragment holds the CourtRemindFragment, so it is the one that
		// receives the search criteria.
		this.searchFragment.applySearch(stageName, caseNameKeyword, caseNumber,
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

			// A selection reaches the form only on RESULT_OK with a non-null data intent; the
			// three extras are passed on even if they are absent.
			if (resultCode == RESULT_OK) {
				this.remindFragment.onPersonSelected(id, name, type);

			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.back:
			// When the form holds input, back resets the results with all-empty criteria and
			// clears the form, so a second back press leaves the page.
			if (!this.remindFragment.isAllBlank()) {
				this.searchCourtInfo("", "", "", "", "", "", "", true);
				this.remindFragment.clearFields();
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

		// Both fragments must exist before setupFragments; the field names are crossed with their
		// types, and remindFragment holds the search form.
		this.searchFragment = new CourtRemindFragment();
		this.remindFragment = new CourtInformationSearchFragment();
		this.setAutoCollapse(false); // 是否让搜索页面自动收缩
		this.setupFragments(this.searchFragment, this.remindFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.searchFragment = null;
		this.remindFragment = null;
		System.gc();
	}

	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		// Guarded because the field is null before onCreate and after onDestroy.
		if (this.remindFragment != null) {
			this.remindFragment.clearFields();
		}
	}

}
