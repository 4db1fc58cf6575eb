/*
 * Shows the working-schedule calendar with a sliding search panel behind it. The search fragment
 * is driven from here: a search start runs its search, a cleared search text resets it, and
 * categories picked in another screen are handed to it. When opened to pick an item for a working
 * record, the add and menu buttons stay hidden.
 */
package com.norderix.elinklaw.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.home.schedule.ScheduleSearchFragment;
import com.norderix.elinklaw.fragment.home.schedule.WorkingScheduleFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

import java.util.ArrayList;

/***
 * 日程管理: the calendar with my schedule, and the search menu behind it. The extras
 * represent_date and is_jump_from_log are read by the calendar fragment from this intent.
 */
public class ScheduleManagementActivity extends SearchMenuSlidingActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy; each call on them checks for null first.
	 */
	private WorkingScheduleFragment scheduleFragment;
	private ScheduleSearchFragment searchFragment;

	@Override
	protected void onSearchStarted() {
		super.onSearchStarted();
		if (searchFragment != null) {
			searchFragment.search();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 全部日程: the categories chosen in Screening_scheduleActivity
		if (requestCode == 3 && resultCode == 4 && data != null && searchFragment != null) {
			ArrayList<String> names = data.getStringArrayListExtra("select_name_arr");
			ArrayList<Integer> ids = data.getIntegerArrayListExtra("select_id_arr");
			// Names are joined with commas, so ["a","b"] becomes "a,b" and a missing list becomes
			// "". The ids are passed as they are, null included.
			searchFragment.applySelection(names == null ? "" : TextUtils.join(",", names), ids);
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
			// Opens or closes the sliding search menu.
			getSelf().toggle();
			break;
		case R.id.add:
			CommonUtils.startActivity(this, ScheduleManagementAddActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.title_homepage_schedule_management));
		// Picking a schedule item for a working record only shows the calendar.
		if (!getIntent().getBooleanExtra("is_jump_from_log", false)) {
			actionBarUtils.showView(R.id.add);
			actionBarUtils.showView(R.id.menu);
		}
		scheduleFragment = new WorkingScheduleFragment();
		searchFragment = new ScheduleSearchFragment();
		// The calendar goes first and the search panel second, matching the list and search roles
		// in the other search screens.
		setupFragments(scheduleFragment, searchFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropped here so that a search or clear arriving later does nothing.
		scheduleFragment = null;
		searchFragment = null;
	}

	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		if (searchFragment != null) {
			searchFragment.reset();
		}
	}
}
