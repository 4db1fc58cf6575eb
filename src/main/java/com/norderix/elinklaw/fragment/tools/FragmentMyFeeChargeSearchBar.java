/*
 * Edits the search criteria of the fee-charge list: client ID and name, case ID and name, a
 * start/end date range, and one of four reimbursement-status rows. The confirm button checks the
 * date range, copies the text fields into the list fragment's request and starts a search. Each
 * status row toggles a single status code on that request and searches at once. The clear button
 * blanks the fields and the request without searching. Views are bound in onCreateView before any
 * click can arrive, and the list fragment is looked up again through the parent fragment manager
 * on every use.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.feecharge.RequestFeeChargeList;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

/**
 * Slide-out search menu for the fee-charge list. It keeps no query state of its own: every field
 * and status choice is written straight into the request object owned by the list fragment that
 * sits beside it in the host activity. The host must be a SlidingFragmentActivity, or the casts
 * below throw.
 */
public class FragmentMyFeeChargeSearchBar extends BaseFragment implements OnClickListener{
	/**
	 * Inflated root of the menu. initViews and onActivityCreated both find their views through it,
	 * so it must be set before either runs.
	 */
	private View contentView;

	private TextView prepareToReimburse;
	private TextView hasBeenReimbursed;
	private TextView reimbursementReject;
	private TextView reimbursementSaved;
	private EditText myFeeChargeMenuCustomerId;//客户Id
	private EditText myFeeChargeMenuCustomerName;//客户名称
	private EditText myFeeChargeMenuCaseId;//案件Id
	private EditText myFeeChargeMenuCaseName;//案件名称

	private EditText myFeeChargeMenuStartTime;//时间段开始时间
	private EditText myFeeChargeMenuEndTime;//时间段结束时间

	/**
	 * Each flag is true while its status row is shown as selected. Selecting a row first clears
	 * all four through resetReimbursementGroupView, so at most one flag is ever true.
	 */
	private boolean prepareToReimburseFlag = false;
	private boolean hasBeenReimbursedFlag = false;
	private boolean reimbursementRejectFlag = false;
	private boolean reimbursementSavedFlag = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(false);
	}
	/**
	 * 初始化控件
	 */
	private void initViews(){
		//清空
		Button clearBtn = (Button) contentView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_clear_btn);
		// Both buttons and the four status rows share this fragment's onClick, which tells them
		// apart by view id.
		clearBtn.setOnClickListener(this);
		//确定
		Button sureBtn = (Button) contentView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_sure_btn);
		sureBtn.setOnClickListener(this);
		//准备报销
		prepareToReimburse = (TextView)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_prepare_to_reimburse_application);
		prepareToReimburse.setOnClickListener(this);
		//已报销
		hasBeenReimbursed = (TextView)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_has_reimbursed_application);
		hasBeenReimbursed.setOnClickListener(this);
		//报销被驳回
		reimbursementReject = (TextView)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_rejected);
		reimbursementReject.setOnClickListener(this);
		//报销已保存
		reimbursementSaved = (TextView)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_saved);
		reimbursementSaved.setOnClickListener(this);
		//客户编号
		myFeeChargeMenuCustomerId = (EditText)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_customer_id);
		//客户名称
		myFeeChargeMenuCustomerName = (EditText)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_customer_name);
		//案件编号
		myFeeChargeMenuCaseId = (EditText)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_case_id);
		//案件名称
		myFeeChargeMenuCaseName = (EditText)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_fee_charge_case_name);
		//时间段开始时间
		myFeeChargeMenuStartTime = (EditText)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_reimbursement_start_date);
		//时间段结束时间
		myFeeChargeMenuEndTime = (EditText)contentView.findViewById(R.id.fragment_my_fee_charge_list_search_menu_my_reimbursement_end_date);
		
		// Tapping a date field opens a date-only picker. The picker is given the field's current
		// text and the field itself.
		myFeeChargeMenuStartTime.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				DateTimePickerUtil dateTimePicKDialog =new DateTimePickerUtil(getActivity(),myFeeChargeMenuStartTime.getText().toString()
						,DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), myFeeChargeMenuStartTime);
			}
		});
		
		myFeeChargeMenuEndTime.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				DateTimePickerUtil dateTimePicKDialog =new DateTimePickerUtil(getActivity(),myFeeChargeMenuEndTime.getText().toString()
						,DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), myFeeChargeMenuEndTime);
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_my_fee_charge_list_search_menu,
				container, false);
		// Must run after inflation, because every lookup in initViews goes through contentView.
		initViews();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The back arrow slides the list back into view and hides the keyboard. It writes nothing
		// into the request, so unconfirmed edits stay in the fields but do not reach the search.
		TextView myFeeChargeMenuBack = (TextView) contentView
				.findViewById(R.id.fragment_my_fee_charge_list_search_menu_back_btn);
		myFeeChargeMenuBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingFragmentActivity) mainBaseActivity).showContent();
				mainBaseActivity.hideKeyboard();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets an empty title while the menu is resumed.
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.fragment_my_fee_charge_list_search_menu_clear_btn:
			// Clear empties the six text fields, resets the status rows and nulls the request
			// criteria. It runs no search and leaves the menu open.
			myFeeChargeMenuCustomerId.setText("");
			myFeeChargeMenuCustomerName.setText("");
			myFeeChargeMenuCaseId.setText("");
			myFeeChargeMenuCaseName.setText("");
			myFeeChargeMenuStartTime.setText("");
			myFeeChargeMenuEndTime.setText("");
			
			resetReimbursementGroupView();
			
			// Runs after resetReimbursementGroupView. That call nulls the status, and this one
			// nulls the six text criteria, so together they leave the request with no filters from
			// this menu.
			resetBeans();
			
			mainBaseActivity.hideKeyboard();
			break;
		case R.id.fragment_my_fee_charge_list_search_menu_sure_btn://确定按钮
			//define a flag to determine if we can commit current search request
			@SuppressWarnings("UnusedAssignment") boolean commitmyFeeChargeFlag = true;
			if(!ValueUtil.isEmpty(myFeeChargeMenuStartTime.getText().toString())
					&&!ValueUtil.isEmpty(myFeeChargeMenuEndTime.getText().toString())){
				// Hyphens are dropped and the remaining digits are read as one integer. For
				// example, "12-05" becomes 1205 and "12-10" becomes 1210; the end is not below the
				// start, so the search goes ahead.
				String[] startTimeArr = myFeeChargeMenuStartTime.getText().toString().split("-");
				String[] endTimeArr = myFeeChargeMenuEndTime.getText().toString().split("-");
				StringBuilder startTimeStr = new StringBuilder();
				StringBuilder endTimeStr = new StringBuilder();
				for (String str:startTimeArr) {
					startTimeStr.append(str);
				}
				for (String str:endTimeArr) {
					endTimeStr.append(str);
				}
				// Equal start and end values pass, so a one-day range is accepted.
				if(Integer.valueOf(endTimeStr.toString()) >= Integer.valueOf(startTimeStr.toString())){
					commitmyFeeChargeFlag = true;
				}else{
					commitmyFeeChargeFlag = false;
				}
			}
			if(commitmyFeeChargeFlag){
				// The criteria are copied into the shared request before the content is shown and
				// the search is triggered, so the search reads the new values.
				setMyFeeChargeListDetail();
				((SlidingFragmentActivity) mainBaseActivity).showContent();
				getMyFeeChargeListFragment().clickSureBtnToSearch();
			}else{
				// When the range is rejected, the request is left unchanged and the menu stays
				// open so the dates can be fixed.
				ToastUtil.showShortText(mainBaseActivity,
						getResources().getString(R.string.toast_search_pick_start_time_must_less_than_end_time));
			}
			mainBaseActivity.hideKeyboard();
			break;
		// A status row acts as a toggle. On the first tap, all rows are reset, chStatus becomes
		// "N", the right icon turns into the green check and the flag is set. A second tap sets
		// chStatus back to null and restores the arrow. Either way the search runs at once, using
		// the text criteria last committed by confirm, because setMyFeeChargeListDetail is not
		// called here.
		case R.id.fragment_my_fee_charge_list_search_menu_prepare_to_reimburse_application://准备报销
			boolean prepareToReimburseFlagBlocker = false;
			if (!prepareToReimburseFlag) {
				// The reset has to come before setStatus, because it also nulls chStatus and would
				// otherwise wipe the "N" just set.
				resetReimbursementGroupView();
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus("N");
				prepareToReimburse
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_unaudit, 0,
								R.drawable.iv_success_green, 0);
				prepareToReimburseFlag = true;
			}else if (!prepareToReimburseFlagBlocker) {
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus(null);
				prepareToReimburse
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_unaudit, 0,
								R.drawable.iv_right_arrow, 0);
				prepareToReimburseFlag = false;
			}
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			getMyFeeChargeListFragment().clickSureBtnToSearch();
			mainBaseActivity.hideKeyboard();
			break;
		// Same toggle as the row above, with status code "A" and this row's own left icon.
		case R.id.fragment_my_fee_charge_list_search_menu_has_reimbursed_application: //已报销
			boolean hasBeenReinbursedBlocker = false;
			if (!hasBeenReimbursedFlag) {
				resetReimbursementGroupView();
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus("A");
				hasBeenReimbursed
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_audit, 0,
								R.drawable.iv_success_green, 0);
				hasBeenReimbursedFlag = true;
			}else if (!hasBeenReinbursedBlocker) {
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus(null);
				hasBeenReimbursed
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_audit, 0,
								R.drawable.iv_right_arrow, 0);
				hasBeenReimbursedFlag = false;
			}
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			getMyFeeChargeListFragment().clickSureBtnToSearch();
			mainBaseActivity.hideKeyboard();
			break;
		// Same toggle, with status code "R".
		case R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_rejected: //报销被驳回
			boolean reimbursementRejectBlocker = false;
			if (!reimbursementRejectFlag) {
				resetReimbursementGroupView();
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus("R");
				reimbursementReject
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_rollback, 0,
								R.drawable.iv_success_green, 0);
				reimbursementRejectFlag = true;
			}else if (!reimbursementRejectBlocker) {
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus(null);
				reimbursementReject
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.working_record_nemu_rollback, 0,
								R.drawable.iv_right_arrow, 0);
				reimbursementRejectFlag = false;
			}
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			getMyFeeChargeListFragment().clickSureBtnToSearch();
			mainBaseActivity.hideKeyboard();
			break;
		// Same toggle, with status code "C" and the saved icon on the left.
		case R.id.fragment_my_fee_charge_list_search_menu_reimbursement_has_been_saved: //报销已保存
			boolean reimbursementSavedlocker = false;
			if (!reimbursementSavedFlag) {
				resetReimbursementGroupView();
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus("C");
				reimbursementSaved
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.saved_rembursement, 0,
								R.drawable.iv_success_green, 0);
				reimbursementSavedFlag = true;
			}else if (!reimbursementSavedlocker) {
				FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
				feeChargeList.getRequestMyFeeChargeList().setChStatus(null);
				reimbursementSaved
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.saved_rembursement, 0,
								R.drawable.iv_right_arrow, 0);
				reimbursementSavedFlag = false;
			}
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			getMyFeeChargeListFragment().clickSureBtnToSearch();
			mainBaseActivity.hideKeyboard();
			break;
		default:
			break;
		}
	}

	/**
	 * 重置view中报销组的图片
	 */
	private void resetReimbursementGroupView() { // 重置view组中状态背景
		// Each row gets back its own left icon and the right arrow, which marks a row as
		// unselected. The green check appears only on a selected row.
		prepareToReimburse.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.working_record_nemu_unaudit, 0,
				R.drawable.iv_right_arrow, 0);
		hasBeenReimbursed.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.working_record_nemu_audit, 0,
				R.drawable.iv_right_arrow, 0);
		reimbursementReject.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.working_record_nemu_rollback, 0,
				R.drawable.iv_right_arrow, 0);
		reimbursementSaved.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.saved_rembursement, 0,
				R.drawable.iv_right_arrow, 0);

		prepareToReimburseFlag = false;
		hasBeenReimbursedFlag = false;
		reimbursementRejectFlag = false;
		reimbursementSavedFlag = false;
		
		// The status in the request is cleared too, so the row icons, the four flags and the
		// request stay in agreement.
		FragmentMyFeeChargeList feeChargeList = getMyFeeChargeListFragment();
		feeChargeList.getRequestMyFeeChargeList().setChStatus(null);
	}

	/**
	 * 获取用户输入的查询数据，并添加到RequestFeeChargeList中
	 */
	private void setMyFeeChargeListDetail() {
		// Writes straight into the request object held by the list fragment. Text that
		// ValueUtil.isEmpty reports as empty is stored as null instead of being copied.
		RequestFeeChargeList requestMyFeeChargeList = getMyFeeChargeListFragment().getRequestMyFeeChargeList();
		
		if(ValueUtil.isEmpty(myFeeChargeMenuCustomerId.getText().toString())){//客户编号
			requestMyFeeChargeList.setChClientId(null);
		}else{
			requestMyFeeChargeList.setChClientId(myFeeChargeMenuCustomerId.getText().toString());
		}
		
		if(ValueUtil.isEmpty(myFeeChargeMenuCustomerName.getText().toString())){//客户名称
			requestMyFeeChargeList.setChClientName(null);
		}else{
			requestMyFeeChargeList.setChClientName(myFeeChargeMenuCustomerName.getText().toString());
		}
		
		if(ValueUtil.isEmpty(myFeeChargeMenuCaseId.getText().toString())){//案件编号
			requestMyFeeChargeList.setChCaseId(null);
		}else{
			requestMyFeeChargeList.setChCaseId(myFeeChargeMenuCaseId.getText().toString());
		}
		
		if(ValueUtil.isEmpty(myFeeChargeMenuCaseName.getText().toString())){//案件名称
			requestMyFeeChargeList.setChCaseName(null);
		}else{
			requestMyFeeChargeList.setChCaseName(myFeeChargeMenuCaseName.getText().toString());
		}
		
		// The dates are stored exactly as the picker wrote them, hyphens included. Only the range
		// check in onClick strips the hyphens.
		if(ValueUtil.isEmpty(myFeeChargeMenuStartTime.getText().toString())){//时间段开始时间
			requestMyFeeChargeList.setChChargeStartDate(null);
		}else{
			requestMyFeeChargeList.setChChargeStartDate(myFeeChargeMenuStartTime.getText().toString());
		}
		
		if(ValueUtil.isEmpty(myFeeChargeMenuEndTime.getText().toString())){//时间段结束时间
			requestMyFeeChargeList.setChChargeEndDate(null);
		}else{
			requestMyFeeChargeList.setChChargeEndDate(myFeeChargeMenuEndTime.getText().toString());
		}
		
	}
	/**
	 * 重置Beans为空
	 */
	private void resetBeans(){
		// Nulls the six text criteria but leaves chStatus alone. The clear button relies on
		// resetReimbursementGroupView to null the status.
		RequestFeeChargeList requestMyFeeChargeList = getMyFeeChargeListFragment().getRequestMyFeeChargeList();
		requestMyFeeChargeList.setChClientId(null);
		requestMyFeeChargeList.setChClientName(null);
		requestMyFeeChargeList.setChCaseId(null);
		requestMyFeeChargeList.setChCaseName(null);
		requestMyFeeChargeList.setChChargeStartDate(null);
		requestMyFeeChargeList.setChChargeEndDate(null);
	}
	
	@Override
	public void onDestroy() {
		// Forwards to onDestory, which makes the super call and then drops the view references.
		onDestory();
	}

	protected void onDestory() {
		super.onDestroy();
		// Releases the inflated view and the widgets held in fields once the fragment is
		// destroyed.
		contentView = null;
		prepareToReimburse = null;
		hasBeenReimbursed = null;
		reimbursementReject = null;
		reimbursementSaved = null;

		myFeeChargeMenuCustomerId = null;//客户Id
		myFeeChargeMenuCustomerName = null;//客户名称
		myFeeChargeMenuCaseId = null;//案件Id
		myFeeChargeMenuCaseName = null;//案件名称
		myFeeChargeMenuStartTime = null;//时间段开始时间
		myFeeChargeMenuEndTime = null;//时间段结束时间
		System.gc();
	}

	/**
	 * The FragmentMyFeeChargeList the host activity shows beside this menu, or null.
	 */
	private FragmentMyFeeChargeList getMyFeeChargeListFragment() {
		// Scans the parent manager's fragments on every call, with no caching, and returns the
		// first FragmentMyFeeChargeList in list order.
		for (Fragment fragment : getParentFragmentManager().getFragments()) {
			if (fragment instanceof FragmentMyFeeChargeList) {
				return (FragmentMyFeeChargeList) fragment;
			}
		}
		return null;
	}
}
