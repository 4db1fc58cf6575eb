package com.norderix.elinklaw.ui.tools;

import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.tools.LeaveListFragment;
import com.norderix.elinklaw.fragment.tools.MyLeaveListFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 我的请假列表: the leave requests (MyLeaveListFragment) with the sliding filter panel
 * (LeaveListFragment) for status and leave type.
 */
public class LeaveListActivity extends SearchMenuSlidingActivity implements View.OnClickListener {

	/**
	 * Status filter of the list; each maps to the hrvaa_status the server filters by.
	 */
	public enum LeaveStatus {
		None(null), WaitingForAudit("A"), Audited("B"), Reject("C");

		private final String code;

		LeaveStatus(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private MyLeaveListFragment listFragment;
	private LeaveListFragment searchFragment;
	private LeaveStatus leaveStatus = LeaveStatus.None;

	public void setLeaveStatus(LeaveStatus leaveStatus) {
		this.leaveStatus = leaveStatus == null ? LeaveStatus.None : leaveStatus;
	}

	public String getStatusFilter() {
		return leaveStatus.getCode();
	}

	/**
	 * The leave type id chosen in the filter panel, or null.
	 */
	public String getCategoryFilter() {
		return searchFragment == null ? null : searchFragment.getTypeId();
	}

	@Override
	protected void onSearchStarted() {
		// A new list fragment loads page 1 with the current filters.
		if (searchFragment != null) {
			searchFragment.openFilterPage();
		}
	}

	@Override
	protected void clearSearchText() {
		if (searchFragment != null) {
			searchFragment.resetFilters();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back) {
			onBackPressed();
		} else if (id == R.id.menu) {
			toggle();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.my_ask_for_leave_the_list_title));
		actionBarUtils.showView(R.id.menu);

		searchFragment = new LeaveListFragment();
		listFragment = new MyLeaveListFragment();
		setupFragments(listFragment, searchFragment);
	}
}
