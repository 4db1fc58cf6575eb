/*
 * Builds the fee-charge search panel for ActivityMyFeeChargeList: four status items, customer and
 * case text fields, and a start/end date pair, all registered with one CommonSearchMenuScrollView.
 * Clicking a status item sets the single status field through the scroll view's child click
 * listener. search() checks the date range, then writes the status and text inputs into the list
 * fragment's shared RequestFeeChargeList and forces a refresh. resetSearch() blanks the inputs and
 * nulls those same request fields. Both need onCreateView to have run and the host activity to be
 * an ActivityMyFeeChargeList.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.feecharge.RequestFeeChargeList;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.tools.ActivityMyFeeChargeList;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout;

public class FeeChargeSearchFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private CommonSearchMenuWithClickIconLayout prepareLayout;// 准备做费用报销的申请
	private CommonSearchMenuWithClickIconLayout reimbursedLayout;// 已报销的申请
	private CommonSearchMenuWithClickIconLayout rejectedLayout;// 费用报销的申请被退回的
	private CommonSearchMenuWithClickIconLayout savedLayout;// 费用报销的申请被保存的
	private CommonSearchMenuEditText customerIdEdit;// 帐单人ID
	private CommonSearchMenuEditText customerNameEdit;// 帐单人名称
	private CommonSearchMenuEditText caseIdEdit;// 项目号
	private CommonSearchMenuEditText caseNameEdit;// 项目名称
	private CommonSearchMenuDialogTextView startDateText;// 开始时间
	private CommonSearchMenuDialogTextView endDateText;// 结束时间
	/**
	 * Holds at most one status code at a time, so the last status item clicked wins; an empty
	 * string means no status filter.
	 */
	private String status = ""; // Status-初始为空
	/**
	 * Must be found before the other views in initViews, because every menu item is registered
	 * through its attachListeners.
	 */
	CommonSearchMenuScrollView scrollView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将顶部的ActionBar隐藏
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.myfreechargelist_layout_new,
				container, false);
		// Fills every view field; resetSearch and search dereference them, so calling either
		// before onCreateView throws a NullPointerException.
		initViews();
		return rootView;
	}

	/**
	 * Clears the inputs, the status selection and every request filter, then hides the keyboard. It
	 * does not reload the list.
	 */
	public void resetSearch() {
		customerIdEdit.setText("");
		customerNameEdit.setText("");
		caseIdEdit.setText("");
		caseNameEdit.setText("");
		startDateText.setText("");
		endDateText.setText("");
		// Clears the visual selection only; the status field is reset separately on the next line.
		scrollView.deselectAll();
		status = "";
		// 清空查询list
		((ActivityMyFeeChargeList) activity).getListFragment().getRequest().setChStatus("");
		// Runs after the setChStatus("") call above, so the request's status ends as null, not as
		// an empty string.
		clearRequest();
		// hideKeyboard comes from the inherited activity field, which must already be attached.
		activity.hideKeyboard();
	}

	/**
	 * 
	 * @description: 初始化View
	 */
	private void initViews() {
		scrollView = (CommonSearchMenuScrollView) rootView
				.findViewById(R.id.scrollview);

		prepareLayout = (CommonSearchMenuWithClickIconLayout) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_prepare_to_reimburse_application);
		prepareLayout
				.setTitleWithDivider(
						getResources()
								.getString(
										R.string.title_search_menu_prepare_to_reimburse_application),
						com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		// Registering the item lets the scroll view route its clicks to the child listener set at
		// the end of initViews.
		scrollView.attachListeners(prepareLayout);

		reimbursedLayout = (CommonSearchMenuWithClickIconLayout) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_has_reimbursed_application);
		reimbursedLayout
				.setTitleWithDivider(
						getResources()
								.getString(
										R.string.title_search_menu_has_reimbursed_application),
						com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		scrollView.attachListeners(reimbursedLayout);

		rejectedLayout = (CommonSearchMenuWithClickIconLayout) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_rejected);
		rejectedLayout
				.setTitleWithDivider(
						getResources()
								.getString(
										R.string.title_search_menu_reimbursement_has_been_rejected),
						com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		scrollView.attachListeners(rejectedLayout);

		savedLayout = (CommonSearchMenuWithClickIconLayout) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_saved);
		// The last status item uses NONE_DIVIDER, while the three above it use HAS_DIVIDER.
		savedLayout
				.setTitleWithDivider(
						getResources()
								.getString(
										R.string.title_search_menu_reimbursement_has_been_saved),
						com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout.Type.NONE_DIVIDER);
		scrollView.attachListeners(savedLayout);

		customerIdEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_customer_id);
		customerNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_customer_name);
		caseIdEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_case_id);
		caseNameEdit = (CommonSearchMenuEditText) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_case_name);

		startDateText = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_reimbursement_start_date);
		endDateText = (CommonSearchMenuDialogTextView) rootView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_reimbursement_end_date);

		// The start field takes the left position and the end field the right, so they form one
		// date-range row.
		startDateText
				.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT
						.getValue());
		endDateText
				.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT
						.getValue());

		// The text and date fields are registered like the status items, but the click switch
		// below has no case for them.
		scrollView.attachListeners(customerIdEdit);
		scrollView.attachListeners(customerNameEdit);
		scrollView.attachListeners(caseIdEdit);
		scrollView.attachListeners(caseNameEdit);
		scrollView.attachListeners(startDateText);
		scrollView.attachListeners(endDateText);

		// Each status case tests isChosen on the clicked item: if it is not chosen, status takes
		// that item's code (prepare N, reimbursed A, rejected R, saved C); if it is chosen, status
		// is cleared. Clicks on other ids leave status unchanged.
		scrollView
				.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.fragment_my_fee_charge_list_search_menu_prepare_to_reimburse_application:
							if (!((CommonSearchMenuWithClickIconLayout) v)
									.isChosen()) {
								status = "N";
							} else {
								status = "";
							}
							break;
						case R.id.fragment_my_fee_charge_list_search_menu_has_reimbursed_application:
							if (!((CommonSearchMenuWithClickIconLayout) v)
									.isChosen()) {
								status = "A";
							} else {
								status = "";
							}
							break;
						case R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_rejected:
							if (!((CommonSearchMenuWithClickIconLayout) v)
									.isChosen()) {
								status = "R";
							} else {
								status = "";
							}
							break;
						case R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_saved:
							if (!((CommonSearchMenuWithClickIconLayout) v)
									.isChosen()) {
								status = "C";
							} else {
								status = "";
							}
							break;
						}
					}
				});
	}

	private void clearRequest() {
		// Nulls all seven filters, status included, in the list fragment's shared request; it does
		// not touch the on-screen inputs.
		RequestFeeChargeList listRequest = ((ActivityMyFeeChargeList) activity)
				.getListFragment().getRequest();
		listRequest.setChClientId(null);
		listRequest.setChClientName(null);
		listRequest.setChCaseId(null);
		listRequest.setChCaseName(null);
		listRequest.setChChargeStartDate(null);
		listRequest.setChChargeEndDate(null);
		listRequest.setChStatus(null);
	}

	/**
	 * Copies the six text inputs into the shared request, mapping empty text to null rather than
	 * to an empty string. Status is not set here, so callers set it first.
	 */
	private void applyInputsToRequest() {
		RequestFeeChargeList listRequest = ((ActivityMyFeeChargeList) activity)
				.getListFragment().getRequest();
		if (StringUtils.isEmpty(customerIdEdit.getText().toString())) {
			listRequest.setChClientId(null);
		} else {
			listRequest.setChClientId(customerIdEdit.getText().toString());
		}

		if (StringUtils.isEmpty(customerNameEdit.getText().toString())) {
			listRequest.setChClientName(null);
		} else {
			listRequest.setChClientName(customerNameEdit.getText().toString());
		}

		if (StringUtils.isEmpty(caseIdEdit.getText().toString())) {
			listRequest.setChCaseId(null);
		} else {
			listRequest.setChCaseId(caseIdEdit.getText().toString());
		}

		if (StringUtils.isEmpty(caseNameEdit.getText().toString())) {
			listRequest.setChCaseName(null);
		} else {
			listRequest.setChCaseName(caseNameEdit.getText().toString());
		}

		if (StringUtils.isEmpty(startDateText.getText().toString())) {
			listRequest.setChChargeStartDate(null);
		} else {
			listRequest.setChChargeStartDate(startDateText.getText().toString());
		}

		if (StringUtils.isEmpty(endDateText.getText().toString())) {
			listRequest.setChChargeEndDate(null);
		} else {
			listRequest.setChChargeEndDate(endDateText.getText().toString());
		}
	}

	/**
	 * 释放资源
	 */
	protected void releaseViews() {
		// Frees drawing caches and drops view references; the fields are null afterwards, so
		// resetSearch and search must not run after this.
		super.onDestroy();
		// Any exception while recycling is swallowed, so the field nulling below always runs.
		try {
			if (rootView != null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();
			if (prepareLayout != null && prepareLayout.getDrawingCache() != null)
				prepareLayout.getDrawingCache().recycle();
			if (reimbursedLayout != null
					&& reimbursedLayout.getDrawingCache() != null)
				reimbursedLayout.getDrawingCache().recycle();
			if (rejectedLayout != null
					&& rejectedLayout.getDrawingCache() != null)
				rejectedLayout.getDrawingCache().recycle();
			if (savedLayout != null && savedLayout.getDrawingCache() != null)
				savedLayout.getDrawingCache().recycle();

			if (customerIdEdit != null
					&& customerIdEdit.getDrawingCache() != null)
				customerIdEdit.getDrawingCache().recycle();
			if (customerNameEdit != null
					&& customerNameEdit.getDrawingCache() != null)
				customerNameEdit.getDrawingCache().recycle();
			if (caseIdEdit != null && caseIdEdit.getDrawingCache() != null)
				caseIdEdit.getDrawingCache().recycle();
			if (caseNameEdit != null && caseNameEdit.getDrawingCache() != null)
				caseNameEdit.getDrawingCache().recycle();
			if (startDateText != null && startDateText.getDrawingCache() != null)
				startDateText.getDrawingCache().recycle();
			if (endDateText != null && endDateText.getDrawingCache() != null)
				endDateText.getDrawingCache().recycle();
			if (scrollView != null && scrollView.getDrawingCache() != null)
				scrollView.getDrawingCache().recycle();
		} catch (Exception ex) {
		}
		rootView = null;
		prepareLayout = null;// 准备做费用报销的申请
		reimbursedLayout = null;// 已报销的申请
		rejectedLayout = null;// 费用报销的申请被退回的
		savedLayout = null;// 费用报销的申请被保存的
		customerIdEdit = null;// 帐单人ID
		customerNameEdit = null;// 帐单人名称
		caseIdEdit = null;// 项目号
		caseNameEdit = null;// 项目名称
		startDateText = null;// 开始时间
		endDateText = null;// 结束时间
		scrollView = null;
		System.gc();
	}

	/**
	 * 查询费用记账数据
	 */
	public void search() {
		// The range check runs only when both dates are filled; if either is empty, the filters
		// are applied without any check.
		if (!StringUtils.isEmpty(startDateText.getText().toString())
				&& !StringUtils.isEmpty(endDateText.getText().toString())) {
			// Dashes are removed so each date becomes one digit string, for example "1-02-03"
			// becomes "10203", and the two are compared as integers.
			String[] startDate = (startDateText.getText().toString()).split("-");
			String[] endDate = (endDateText.getText().toString()).split("-");

			StringBuilder sBuilder = new StringBuilder();
			StringBuilder eBuilder = new StringBuilder();

			for (String s : startDate) {
				sBuilder.append(s);
			}

			for (String s : endDate) {
				eBuilder.append(s);
			}

			// Text that is not all digits after the dashes are removed, or too long for an int,
			// throws NumberFormatException, which nothing here catches.
			int eDate = Integer.valueOf(eBuilder.toString());
			int sDate = Integer.valueOf(sBuilder.toString());

			// When end is before start, only a toast is shown. Neither the status nor the other
			// inputs are applied, and nothing reloads.
			if (eDate < sDate) {
				ToastUtil.showLongText(activity,
						getResources().getString(
								R.string.toast_search_pick_start_time_must_less_than_end_time));
			} else {
				((ActivityMyFeeChargeList) activity).getListFragment().getRequest().setChStatus(status);
				// Status is set on the line above, before this call, because applyInputsToRequest
				// leaves status untouched.
				applyInputsToRequest();
				((ActivityMyFeeChargeList) activity).getListFragment().forceRefresh();
			}
		} else {
			((ActivityMyFeeChargeList) activity).getListFragment().getRequest().setChStatus(status);
			// Same steps as the accepted-range branch: status first, then the inputs, then a
			// forced refresh of the list fragment.
			applyInputsToRequest();
			((ActivityMyFeeChargeList) activity).getListFragment().forceRefresh();
		}
		// The keyboard is hidden on both paths, including the rejected range.
		activity.hideKeyboard();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is blanked each time the fragment resumes.
		activity.setTitle("");
	}

	/**
	 * Status clicks arrive through the scroll view's ChildViewClickListener, not this method,
	 * which has an empty body.
	 */
	@Override
	public void onClick(View v) {

	}
}
