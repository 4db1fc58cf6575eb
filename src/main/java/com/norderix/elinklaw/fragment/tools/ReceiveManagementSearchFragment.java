/*
 * Builds the receivables search menu, whose layout holds two panels. The my-receivables panel has
 * branch, department and case-type pickers, customer and case text fields, and a date range. The
 * waiting-for-receipt panel has a payer field and its own date range. tabPosition, set by
 * onTabSelected, decides which panel is visible and which one resetSearch and submitSearch work
 * on. The three pickers open ActivityCommonCodeSelect for a result, and the on…Selected methods
 * store the chosen id next to the displayed name. submitSearch copies the visible panel's inputs
 * into a request object held by the host's list fragment, turning empty text into null, and then
 * asks that fragment to reload.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.tools.ActivityReceiveManagement;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveList;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestWaitingForReceiveList;

/**
 * 應收款管理 search list
 * 
 * 
 */
public class ReceiveManagementSearchFragment extends BaseFragment implements
		View.OnClickListener {
	private View rootView;
	/**
	 * Both panels come from the same layout; onTabSelected shows one and hides the other, and each
	 * panel has its own set of attached inputs.
	 */
	private CommonSearchMenuScrollView myReceivedSearchMenu;
	private CommonSearchMenuScrollView waitForReceiveSearchMenu;
	// 我的应收款
	private CommonSearchMenuTextView branchView; // 所屬分所
	private CommonSearchMenuTextView departmentView; // 所屬部門
	private CommonSearchMenuTextView caseTypeView; // 案件類別
	private CommonSearchMenuEditText customerIdEdit; // 客戶編號
	private CommonSearchMenuEditText customerNameEdit; // 客戶名稱關鍵字
	private CommonSearchMenuEditText caseIdEdit; // 案件編號
	private CommonSearchMenuEditText caseNameEdit; // 案件名稱關鍵字
	private CommonSearchMenuDialogTextView startDateView; // 應收款日期早
	private CommonSearchMenuDialogTextView endDateView; // 應收款日期晚
	/**
	 * Ids from the three pickers, while the views show only names; fillMyReceivedRequest sends an
	 * id only when its view's text is non-empty.
	 */
	private String areaId, departmentId, caseCategoryId;
	// 待收款
	private CommonSearchMenuEditText payerEdit; // 付款人
	private CommonSearchMenuDialogTextView waitStartTimeView; // 应收款日期早
	private CommonSearchMenuDialogTextView waitEndTimeView; // 应收款日期晚

	/**
	 * Index of the active panel: 0 for my receivables, 1 for waiting. It is 0 until onTabSelected
	 * runs; with any other value, resetSearch and submitSearch skip the panel-specific work.
	 */
	private int tabPosition;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be assigned before initViews, which finds every widget through it.
		rootView = inflater.inflate(
				R.layout.fragment_receive_management_search_menu, container,
				false);

		initViews();
		return rootView;
	}

	/**
	 * Recycles the drawing cache of each non-null view and ignores any exception, then drops every
	 * view reference and the three picker ids. Afterwards resetSearch, submitSearch and the
	 * selection callbacks throw NullPointerException until onCreateView runs again.
	 */
	protected void recycleViews() {// 回收各view的绘图缓存并释放引用
		super.onDestroy();
		try {
			if (rootView != null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();

			if (myReceivedSearchMenu != null
					&& myReceivedSearchMenu.getDrawingCache() != null)
				myReceivedSearchMenu.getDrawingCache().recycle();

			if (waitForReceiveSearchMenu != null
					&& waitForReceiveSearchMenu.getDrawingCache() != null)
				waitForReceiveSearchMenu.getDrawingCache().recycle();

			if (branchView != null && branchView.getDrawingCache() != null)
				branchView.getDrawingCache().recycle();

			if (departmentView != null
					&& departmentView.getDrawingCache() != null)
				departmentView.getDrawingCache().recycle();

			if (caseTypeView != null && caseTypeView.getDrawingCache() != null)
				caseTypeView.getDrawingCache().recycle();

			if (customerIdEdit != null && customerIdEdit.getDrawingCache() != null)
				customerIdEdit.getDrawingCache().recycle();

			if (customerNameEdit != null
					&& customerNameEdit.getDrawingCache() != null)
				customerNameEdit.getDrawingCache().recycle();

			if (caseIdEdit != null && caseIdEdit.getDrawingCache() != null)
				caseIdEdit.getDrawingCache().recycle();

			if (caseNameEdit != null && caseNameEdit.getDrawingCache() != null)
				caseNameEdit.getDrawingCache().recycle();

			if (startDateView != null && startDateView.getDrawingCache() != null)
				startDateView.getDrawingCache().recycle();

			if (endDateView != null && endDateView.getDrawingCache() != null)
				endDateView.getDrawingCache().recycle();

			if (payerEdit != null && payerEdit.getDrawingCache() != null)
				payerEdit.getDrawingCache().recycle();

			if (waitStartTimeView != null && waitStartTimeView.getDrawingCache() != null)
				waitStartTimeView.getDrawingCache().recycle();

			if (waitEndTimeView != null && waitEndTimeView.getDrawingCache() != null)
				waitEndTimeView.getDrawingCache().recycle();

		} catch (Exception e) {
		}
		rootView = null;

		myReceivedSearchMenu = null;

		waitForReceiveSearchMenu = null;

		branchView = null;

		departmentView = null;

		caseTypeView = null;

		customerIdEdit = null;

		customerNameEdit = null;

		caseIdEdit = null;

		caseNameEdit = null;

		startDateView = null;

		endDateView = null;

		payerEdit = null;

		waitStartTimeView = null;

		waitEndTimeView = null;

		// The ids are cleared with the views, so a later search cannot send an id whose name is no
		// longer shown.
		caseCategoryId = null;
		areaId = null;
		departmentId = null;
		;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the host activity's title on every resume.
		activity.setTitle("");
	}

	private void initViews() {
		myReceivedSearchMenu = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_search_menu);
		waitForReceiveSearchMenu = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receive_search_menu);

		branchView = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_belongs_branch);
		departmentView = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_belongs_department);
		caseTypeView = (CommonSearchMenuTextView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_case_type);
		customerIdEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_customer_id);
		customerNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_customer_name);
		caseIdEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_case_id);
		caseNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_case_name);
		startDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_start_date);
		endDateView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_end_date);

		// onClick in this class has an empty body; launching the pickers happens in the
		// ChildViewClickListener set on myReceivedSearchMenu below.
		caseTypeView.setOnClickListener(this);
		departmentView.setOnClickListener(this);
		branchView.setOnClickListener(this);
		startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT
				.getValue());
		endDateView
				.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue()); // 选择类型弹出框设置

		// All nine my-receivables inputs are attached to their own panel; the waiting panel's
		// three inputs are attached at the end of this method.
		myReceivedSearchMenu.attachListeners(branchView);
		myReceivedSearchMenu.attachListeners(departmentView);
		myReceivedSearchMenu.attachListeners(caseTypeView);
		myReceivedSearchMenu.attachListeners(customerIdEdit);
		myReceivedSearchMenu.attachListeners(customerNameEdit);
		myReceivedSearchMenu.attachListeners(caseIdEdit);
		myReceivedSearchMenu.attachListeners(caseNameEdit);
		myReceivedSearchMenu.attachListeners(startDateView);
		myReceivedSearchMenu.attachListeners(endDateView);
		myReceivedSearchMenu
				.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {

					@Override
					public void onClick(View v) {
						// A fresh Bundle per click; each picker case sends an empty id, its own
						// commonCodeType and a title, and views with other ids fall through the
						// switch without launching anything.
						Bundle bundle = new Bundle();
						switch (v.getId()) {
						case R.id.fragment_receive_management_search_menu_my_received_amount_belongs_branch:
							bundle.putString("id", "");
							bundle.putString("commonCodeType", "AE");
							bundle.putString(
									"title",
									getString(R.string.search_activity_tool_received_choose_lawyer_substation));
							// Started through the host activity with request code 9527; the
							// department and case-type pickers use 9528 and 9529, so each returned
							// result can be matched to its picker by code.
							CommonUtils
									.startActivityForResultWithBundle(
											activity,
											ActivityCommonCodeSelect.class,
											9527,
											bundle);
							break;
						case R.id.fragment_receive_management_search_menu_my_received_amount_belongs_department:
							bundle.putString("id", "");
							bundle.putString("commonCodeType", "SYSDEPT");
							bundle.putString(
									"title",
									getString(R.string.search_activity_tool_received_choose_lawyer_department));
							CommonUtils
									.startActivityForResultWithBundle(
											activity,
											ActivityCommonCodeSelect.class,
											9528,
											bundle);
							break;
						case R.id.fragment_receive_management_search_menu_my_received_amount_case_type:
							bundle.putString("id", "");
							bundle.putString("commonCodeType", "CACT");
							bundle.putString(
									"title",
									getString(R.string.search_activity_tool_received_choose_law_case_type));
							CommonUtils
									.startActivityForResultWithBundle(
											activity,
											ActivityCommonCodeSelect.class,
											9529,
											bundle);
							break;
						}
					}
				});

		// 待收款
		payerEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receiving_payment_side);
		waitStartTimeView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receiving_start_time);
		waitEndTimeView = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receiving_end_time);
		// The waiting panel gets no child-view click listener; its three inputs are one text field
		// and the date pair.
		waitForReceiveSearchMenu.attachListeners(payerEdit);
		waitForReceiveSearchMenu.attachListeners(waitStartTimeView);
		waitForReceiveSearchMenu.attachListeners(waitEndTimeView);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Shows the name and keeps the id for the next search; type is unused. With ("A1", "North"),
	 * the view shows North, and a later submit sends payAreaId A1 while the text stays non-empty.
	 */
	public void onBranchSelected(String id, String name, String type) {
		branchView.setText(name);
		areaId = id;
	}

	/**
	 * Same pattern as onBranchSelected, storing the id in departmentId for setPayDeptId.
	 */
	public void onDepartmentSelected(String id, String name, String type) {
		departmentView.setText(name);
		departmentId = id;
	}

	/**
	 * Same pattern, storing the id in caseCategoryId for setPayCaseCategory.
	 */
	public void onCaseTypeSelected(String id, String name, String type) {
		caseTypeView.setText(name);
		caseCategoryId = id;
	}

	/**
	 * The position is stored even when it is neither 0 nor 1; visibility then stays as it was.
	 */
	public void onTabSelected(int position) {
		tabPosition = position;
		switch (position) {
		case 0:
			myReceivedSearchMenu.setVisibility(View.VISIBLE);
			waitForReceiveSearchMenu.setVisibility(View.GONE);
			break;
		case 1:
			myReceivedSearchMenu.setVisibility(View.GONE);
			waitForReceiveSearchMenu.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Clears only the active panel's inputs. For tab 0, the three picker ids and their request
	 * fields are nulled at once, while the text-field filters stay in the request until the next
	 * submitSearch overwrites them. Tab 1 clears its views but leaves the waiting request
	 * untouched.
	 */
	public void resetSearch() {
		switch (tabPosition) {
		case 0:
			branchView.setText("");
			departmentView.setText("");
			caseTypeView.setText("");

			areaId = null;
			departmentId = null;
			caseCategoryId = null;

			// Each picker view is emptied again right before the call that nulls its field in the
			// list fragment's my-receivables request.
			branchView.setText("");
			((ActivityReceiveManagement) activity).getListFragment().getMyReceiveListRequest()
					.setPayAreaId(null); // 所屬分所
			departmentView.setText("");
			((ActivityReceiveManagement) activity).getListFragment().getMyReceiveListRequest()
					.setPayDeptId(null); // 所屬部門
			caseTypeView.setText("");
			((ActivityReceiveManagement) activity).getListFragment().getMyReceiveListRequest()
					.setPayCaseCategory(null); // 案件類別
			customerIdEdit.setText("");
			customerNameEdit.setText("");
			caseIdEdit.setText("");
			caseNameEdit.setText("");
			startDateView.setText("");
			endDateView.setText("");
			break;
		case 1:
			waitStartTimeView.setText("");
			waitEndTimeView.setText("");
			payerEdit.setText("");
			;
			break;
		}
	}

	/**
	 * In each case the list fragment is flagged for reload, then the request is filled, and only
	 * then does reloadData run, so the reload sees the new filters. setSearching(true) follows the
	 * switch and runs for any tabPosition, including values outside 0 and 1.
	 */
	public void submitSearch() {
		switch (tabPosition) {
		case 0:
			((ActivityReceiveManagement) activity).getListFragment()
					.setNeedReload(true);
			fillMyReceivedRequest();
			((ActivityReceiveManagement) activity).getListFragment().reloadData();
			break;
		case 1:
			((ActivityReceiveManagement) activity).getListFragment()
					.setNeedReload(true);
			fillWaitForReceiveRequest();
			((ActivityReceiveManagement) activity).getListFragment().reloadData();
			break;
		}
		((ActivityReceiveManagement) activity).getListFragment()
				.setSearching(true);

	}

	/**
	 * Copies each my-receivables input into the request taken from the list fragment, writing null
	 * instead of an empty string for any empty field.
	 */
	private void fillMyReceivedRequest() {
		RequestMyReceiveList mRequestMyReceiveList = ((ActivityReceiveManagement) activity)
				.getListFragment().getMyReceiveListRequest();

		// The picker filters test the visible text but send the stored id: text North with areaId
		// A1 sends A1, and empty text sends null even if areaId still holds a value.
		if (StringUtils.isEmpty(branchView.getText().toString())) {
			mRequestMyReceiveList.setPayAreaId(null); // 所屬分所
		} else {
			mRequestMyReceiveList.setPayAreaId(areaId); // 所屬分所
		}
		if (StringUtils.isEmpty(departmentView.getText().toString())) {
			mRequestMyReceiveList.setPayDeptId(null); // 所屬部門
		} else {
			mRequestMyReceiveList.setPayDeptId(departmentId); // 所屬部門
		}
		if (StringUtils.isEmpty(caseTypeView.getText().toString())) {
			mRequestMyReceiveList.setPayCaseCategory(null); // 案件類別
		} else {
			mRequestMyReceiveList.setPayCaseCategory(caseCategoryId); // 案件類別
		}
		if (StringUtils.isEmpty(customerIdEdit.getText().toString())) {
			mRequestMyReceiveList.setPayClientId(null);
		} else {
			mRequestMyReceiveList.setPayClientId(customerIdEdit.getText()
					.toString()); // 客戶編號
		}
		if (StringUtils.isEmpty(customerNameEdit.getText().toString())) {
			mRequestMyReceiveList.setPayClientName(null);
		} else {
			mRequestMyReceiveList.setPayClientName(customerNameEdit.getText()
					.toString()); // 客戶名字样
		}
		if (StringUtils.isEmpty(caseIdEdit.getText().toString())) {
			mRequestMyReceiveList.setPayCaseId(null);
		} else {
			mRequestMyReceiveList.setPayCaseId(caseIdEdit.getText().toString()); // 案件编
		}
		if (StringUtils.isEmpty(caseNameEdit.getText().toString())) {
			mRequestMyReceiveList.setPayCaseName(null);
		} else {
			mRequestMyReceiveList.setPayCaseName(caseNameEdit.getText()
					.toString()); // 案件名字样
		}
		// Dates go out as the text the date views show, with no parsing or start-before-end check
		// here.
		if (StringUtils.isEmpty(startDateView.getText().toString())) {
			mRequestMyReceiveList.setPayDateStart(null);
		} else {
			mRequestMyReceiveList.setPayDateStart(startDateView.getText()
					.toString()); // 应收款日期早
		}
		if (StringUtils.isEmpty(endDateView.getText().toString())) {
			mRequestMyReceiveList.setPayDateEnd(null);
		} else {
			mRequestMyReceiveList.setPayDateEnd(endDateView.getText()
					.toString()); // 应收款日期晚
		}
	}

	/**
	 * Fills the separate waiting-for-receipt request, using the same empty-to-null rule for its
	 * three inputs.
	 */
	private void fillWaitForReceiveRequest() {
		RequestWaitingForReceiveList mRequestWaitingForReceiveList = ((ActivityReceiveManagement) activity)
				.getListFragment().getWaitingForReceiveListRequest();
		if (StringUtils.isEmpty(waitStartTimeView.getText().toString())) {
			mRequestWaitingForReceiveList.setPayDateStart(null); // 应收款日期早
		} else {
			mRequestWaitingForReceiveList
					.setPayDateStart(waitStartTimeView.getText().toString()); // 应收款日期早
		}
		if (StringUtils.isEmpty(waitEndTimeView.getText().toString())) {
			mRequestWaitingForReceiveList.setPayDateEnd(null); // 应收款日期晚
		} else {
			mRequestWaitingForReceiveList.setPayDateEnd(waitEndTimeView.getText()
					.toString()); // 应收款日期晚
		}
		// The payer text is sent in the request's payRemarks field.
		if (StringUtils.isEmpty(payerEdit.getText().toString())) {
			mRequestWaitingForReceiveList.setPayRemarks(null);
		} else {
			mRequestWaitingForReceiveList.setPayRemarks(payerEdit.getText().toString());
		}
	}

}
