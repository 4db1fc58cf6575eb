/*
 * Payment-receipt management screen on SearchMenuSlidingActivity: onCreate creates a receipt list
 * fragment and a search fragment and hands both to setupFragments. Starting a search flags the
 * list for reload and submits the search fragment's criteria, while picker results from
 * onActivityResult go into the search fragment with the list set not to reload. Opening the menu
 * first tells the search fragment which list tab is current.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.tools.ReceiveManagementFragment;
import com.norderix.elinklaw.fragment.tools.ReceiveManagementSearchFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ActivityReceiveManagement extends SearchMenuSlidingActivity implements View.OnClickListener {

	private ReceiveManagementFragment listFragment;// 收款列表
	private ReceiveManagementSearchFragment managementFragment;// 搜索部分

	@Override
	protected void onSearchStarted() {
		// 在这里触发搜索对应的Fragment的重新加载
		listFragment.setNeedReload(true);
		if (managementFragment != null) {
			managementFragment.submitSearch();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the three picker codes read extras from data without a null
		// check, while 1111 checks data first.
		if (resultCode == RESULT_OK) {// 成功回调
			String id, name, commonCodeType;
			switch (requestCode) {
				case 9527:// 分公司
					id = data.getStringExtra("id");
					name = data.getStringExtra("name");
					commonCodeType = data.getStringExtra("commonCodeType");
					managementFragment.onBranchSelected(id, name, commonCodeType);
					// Picking a value only updates the search criteria; the list is told not to
					// reload until a search is submitted.
					listFragment.setNeedReload(false);
					break;
				case 9528:// 部门
					id = data.getStringExtra("id");
					name = data.getStringExtra("name");
					commonCodeType = data.getStringExtra("commonCodeType");
					managementFragment.onDepartmentSelected(id, name, commonCodeType);
					listFragment.setNeedReload(false);
					break;
				case 9529:// 案件类别
					id = data.getStringExtra("id");
					name = data.getStringExtra("name");
					commonCodeType = data.getStringExtra("commonCodeType");
					managementFragment.onCaseTypeSelected(id, name, commonCodeType);
					listFragment.setNeedReload(false);
					break;
				case 1111:
					// A payment result shows a success or failure toast from its "success" extra,
					// which defaults to false when absent.
					if (data != null) {
						boolean success = data.getBooleanExtra("success", false);
						if (success) {
							ToastUtil.showLongText(this,
									getResources()
											.getString(
													R.string.toast_activity_receive_payment_success));
						} else {
							ToastUtil.showLongText(this,
									getResources()
											.getString(
													R.string.toast_activity_receive_payment_fail));
						}
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base class's onClick runs first, before this screen's own back and menu handling.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back) {
			onBackPressed();
		} else if (id == R.id.menu) {
			// The search fragment learns the list's current tab before the menu toggles, so its
			// criteria match the tab on show.
			managementFragment.onTabSelected(listFragment.getCurrentTab());

			toggle();
		}
	}

	@Override
	protected void clearSearchText() {
		if (managementFragment != null) {
			managementFragment.resetSearch();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.the_lawyer_receive_management_title));// 律师收款管理
		actionBarUtils.showView(R.id.menu);

		// Both fragments are created before setupFragments, and the later callbacks rely on these
		// fields being set.
		managementFragment = new ReceiveManagementSearchFragment();

		listFragment = new ReceiveManagementFragment();
		setupFragments(listFragment, managementFragment);
	}

	public ReceiveManagementFragment getListFragment() {
		return listFragment;
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
	}
	
	
}
