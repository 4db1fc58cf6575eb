/*
 * Shows working records in a search-menu sliding activity, optionally narrowed to one law case
 * passed as the "caseId" extra. onCreate hands that case to WorkingRecordListFragment4, sets up
 * the search action bar with an add button, registers the list and WorkingRecordSearchFragment
 * through setupFragments, and then gives the search fragment the case id. Starting a search
 * delegates to the search fragment, clearing the search text also clears the fragment, and
 * confirming a date pick checks that the start date is not after the end date.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordListFragment4;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;
import com.umeng.socialize.utils.Log;

public class WorkingRecordActivityHomeNew extends SearchMenuSlidingActivity implements View.OnClickListener, DateTimePickerUtil.OnDateTimeSelectListener {

	private WorkingRecordListFragment4 listFragment;
	private WorkingRecordSearchFragment searchFragment;
	private ResponseLawcase.LawcaseInfo lawcaseInfo;
	
	@Override
	protected void onSearchStarted() {
		super.onSearchStarted();
		if (searchFragment != null) {
			searchFragment.search();
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {

		// Reads both dates straight from the search fragment's views; the order check below runs
		// only when both are filled in.
		String tv_start_date = this.searchFragment.startDateView.getText().toString(); // 获得开始时间
		String tv_end_date = this.searchFragment.endDateView.getText().toString();     // 获得结束时间

		if (!StringUtils.isEmpty(tv_start_date) && !StringUtils.isEmpty(tv_end_date)) {
			int dateStatus = DateUtils2.compareDates(tv_start_date, tv_end_date, null);
			Log.e("起始时间tv_start_date:>>>", tv_start_date);
			Log.e("结束时间tv_end_date:>>>", tv_end_date+">>>>:"+dateStatus);


			// 如果起始时间大于结束时间，则给出提示
			if (dateStatus == 1) {
				Toast.makeText(this, getResources().getString(R.string.toast_search_pick_start_time_must_less_than_end_time), Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; this switch then adds back, menu and add.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		case R.id.menu:
			getSelf().toggle();
			break;

		case R.id.add:
			Bundle bundle =new Bundle();
			// Sends the whole LawcaseInfo under "caseId", which is null when this screen got no
			// case, together with flags marking the editor's new-record mode.
			bundle.putSerializable("caseId",lawcaseInfo);
			bundle.putString("FromSydeTraReplyListNew","true");
			bundle.putString("add","create");
		    CommonUtils.startActivityWithBundle(this, WorkingRecordEditingActivity.class,bundle);// 新建
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lawcaseInfo = (ResponseLawcase.LawcaseInfo) getIntent().getSerializableExtra("caseId");

		listFragment = new WorkingRecordListFragment4();
		searchFragment = new WorkingRecordSearchFragment();


		if(lawcaseInfo!=null){
			listFragment.setLawcaseInfo(lawcaseInfo);
		}

		actionBarUtils.setupSearchActionBar(this, this,ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.working_record_title));
		actionBarUtils.showView(R.id.add);
		setupFragments(listFragment, searchFragment);


		// The search fragment gets the case id only when the case has a non-empty Ca_case_id, and
		// only after setupFragments has registered it.
		if(lawcaseInfo!=null && !TextUtils.isEmpty(lawcaseInfo.getCa_case_id())){
			searchFragment.setSavedCaseId(lawcaseInfo.getCa_case_id());
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the fragment and case references after the base teardown; onSearchStarted and
		// clearSearchText check searchFragment for null for this reason.
		super.onDestroy();
		listFragment = null;
		searchFragment = null;
		lawcaseInfo=null;
		System.gc();
	}

	@Override
	protected void clearSearchText() {
		super.clearSearchText();
		if (searchFragment != null) {
			searchFragment.clearSearch();
		}
	}

}
