/*
 * Collects search filters for the receive management list and writes them into that list's request
 * objects. onCreateView inflates and wires the layout, and setVisibleMenu picks the form to show
 * and records currentPosition. The shared confirm and clear buttons act only on that recorded
 * form. On confirm, the form's dates are checked, its fields are copied into the request object
 * fetched from FragmentReceiveManagement, the sliding menu closes and the list is told to search.
 * Branch, department and case type are chosen in ActivityCommonCodeSelect, and setBranchId,
 * setDepartmentId and setCaseType store the chosen label and id.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveList;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestWaitingForReceiveList;

/**
 * Side search menu for the receive management screen, holding two forms in one layout: received
 * amounts at position 0 and waiting-for-receipt at position 1. The host activity must be a
 * SlidingFragmentActivity, because that cast is made on mainBaseActivity, and must show the
 * FragmentReceiveManagement list this menu searches.
 */
public class FragmentReceiveManagementSearchMenu extends BaseFragment implements OnClickListener
{
	/**
	 * Root of the inflated layout. Every findViewById here searches it, so initViews and
	 * onActivityCreated need onCreateView to have set it first.
	 */
	private View                                              contentView;

	/**
	 * Set only by setVisibleMenu and starts at 0, so before any call, clear and confirm act on the
	 * received-amount form. Any value other than 0 or 1 makes both buttons skip their form work.
	 */
	private int                                               currentPosition;

	/**
	 * The two form containers. After setVisibleMenu with 0 or 1, exactly one of them is VISIBLE.
	 */
	private ScrollView                                        receivedSearchMenu, waitForReceivingMenu;

	// 已实收 查询列表
	private TextView                                          myReceivedAmountMenuBelongsBranch,
			myReceivedAmountMenuBelongsDepartment, myReceivedAmountMenuCaseType;
	/**
	 * Free-text filters that go into the request exactly as typed, or as null when empty.
	 */
	private EditText                                          myReceivedAmountMenuCustomerId,
			myReceivedAmountMenuCustomerName, myReceivedAmountMenuCaseId, myReceivedAmountMenuCaseName;
	/**
	 * Date fields filled through DateTimePickerUtil dialogs rather than typed.
	 */
	private EditText                                          myReceivedAmountMenuStartTime, myReceivedAmountMenuEndTime;
	/**
	 * caseTypeId holds the id picked for the case type in setCaseType. It is not the case number typed
	 * into myReceivedAmountMenuCaseId.
	 */
	private String                                            caseTypeId, belongsBranchId, belongsDepartmentId;

	// 待实收列表
	private EditText                                          waitForReceivingPaymentSide;
	/**
	 * Dates for the waiting-for-receipt form, filled the same way as the received-amount dates.
	 */
	private EditText                                          waitForReceivingMenuStartTime, waitForReceivingMenuEndTime;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The menu is shown without an action bar.
		setShowActionBar(false);
	}

	/**
	 * Needs contentView already inflated. It binds both forms' fields whether or not they are
	 * visible. The code pickers and the two buttons route to this class's onClick, while each date
	 * field gets its own listener.
	 */
	private void initViews()
	{
		receivedSearchMenu =
				(ScrollView) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_search_menu);
		waitForReceivingMenu =
				(ScrollView) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receive_search_menu);
		myReceivedAmountMenuBelongsBranch =
				(TextView) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_belongs_branch);
		myReceivedAmountMenuBelongsDepartment =
				(TextView) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_belongs_department);
		myReceivedAmountMenuCaseType =
				(TextView) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_case_type);
		myReceivedAmountMenuCustomerId =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_customer_id);
		myReceivedAmountMenuCustomerName =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_customer_name);
		myReceivedAmountMenuCaseId =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_case_id);
		myReceivedAmountMenuCaseName =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_case_name);
		myReceivedAmountMenuStartTime =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_start_date);
		myReceivedAmountMenuEndTime =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_my_received_amount_end_date);
		// The three label fields have no typed value. Tapping one opens the common code picker
		// chosen by view id in onClick.
		myReceivedAmountMenuCaseType.setOnClickListener(this);
		myReceivedAmountMenuBelongsDepartment.setOnClickListener(this);
		myReceivedAmountMenuBelongsBranch.setOnClickListener(this);
		myReceivedAmountMenuStartTime.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog is seeded with the field's current text and runs in date-only mode,
				// and showInEditText receives this same field as its target.
				DateTimePickerUtil dateTimePicKDialog =
						new DateTimePickerUtil(getActivity(), myReceivedAmountMenuStartTime.getText().toString(),
								DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), myReceivedAmountMenuStartTime);
			}
		});

		myReceivedAmountMenuEndTime.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same as the start field, bound to the end field.
				DateTimePickerUtil dateTimePicKDialog =
						new DateTimePickerUtil(getActivity(), myReceivedAmountMenuEndTime.getText().toString(),
								DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), myReceivedAmountMenuEndTime);
			}
		});

		// 待实收
		waitForReceivingPaymentSide =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receiving_payment_side);
		waitForReceivingMenuStartTime =
				(EditText) contentView
						.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receiving_start_time);
		waitForReceivingMenuEndTime =
				(EditText) contentView.findViewById(R.id.fragment_receive_management_search_menu_wait_for_receiving_end_time);

		// 两个搜索列表的 确定 清空按钮
		Button sureBtn = (Button) contentView.findViewById(R.id.fragment_receive_managemant_search_menu_sure_btn);
		Button clearBtn = (Button) contentView.findViewById(R.id.fragment_receive_managemant_search_menu_clear_btn);
		// One pair of buttons serves both forms, so onClick reads currentPosition to decide which
		// form to clear or submit.
		sureBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);

		// 设置点击事件
		waitForReceivingMenuStartTime.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same date dialog setup as the received-amount start field, for the waiting form.
				DateTimePickerUtil dateTimePicKDialog =
						new DateTimePickerUtil(getActivity(), waitForReceivingMenuStartTime.getText().toString(),
								DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), waitForReceivingMenuStartTime);
			}
		});
		waitForReceivingMenuEndTime.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Waiting form end date, seeded with its own current text.
				DateTimePickerUtil dateTimePicKDialog =
						new DateTimePickerUtil(getActivity(), waitForReceivingMenuEndTime.getText().toString(),
								DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
				dateTimePicKDialog.showInEditText(getActivity(), waitForReceivingMenuEndTime);
			}
		});
	}

	/**
	 * Must be called after onCreateView, since the two ScrollViews are null before initViews runs.
	 * The position is stored even when it matches no case.
	 */
	public void setVisibleMenu(int position)
	{
		this.currentPosition = position;
		switch (position)
		{
			case 0:
				receivedSearchMenu.setVisibility(View.VISIBLE);
				waitForReceivingMenu.setVisibility(View.GONE);
				break;
			case 1:
				receivedSearchMenu.setVisibility(View.GONE);
				waitForReceivingMenu.setVisibility(View.VISIBLE);
				break;

			// Unknown positions leave both containers as they were.
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is inflated with attach false, so the container only supplies layout params and
		// the framework attaches the returned view.
		contentView = inflater.inflate(R.layout.fragment_receive_management_search_menu, container, false);
		initViews();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The back button closes the menu without copying any field into a request, so the list
		// keeps its previous filters.
		TextView waitForReceivingMenuBack =
				(TextView) contentView.findViewById(R.id.fragment_receive_management_search_menu_back_btn);
		waitForReceivingMenuBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingFragmentActivity) mainBaseActivity).showContent();
				mainBaseActivity.hideKeyboard();

				// Refresh is enabled again on leaving, as it is after confirm.
				getReceiveManagementFrag().setRefreshAble(true);
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Clears the title while this menu is showing.
		mainBaseActivity.setTitle("");
	}

	@Override
	public void onClick(View arg0)
	{
		// Only the three picker cases fill this bundle. The button cases ignore it.
		Bundle bundle = new Bundle();
		switch (arg0.getId())
		{
			case R.id.fragment_receive_managemant_search_menu_clear_btn:
				switch (currentPosition)
				{
					// The label text, the stored ids and the request's area, department and case
					// category are cleared at once, so those three filters leave the live request
					// even if confirm is never pressed. The client, case and date fields clear
					// only their views, and their request values change at the next confirm.
					case 0:
						// 已实收
						myReceivedAmountMenuBelongsBranch.setText("");
						myReceivedAmountMenuBelongsDepartment.setText("");
						myReceivedAmountMenuCaseType.setText("");

						belongsBranchId = null;
						belongsDepartmentId = null;
						caseTypeId = null;

						myReceivedAmountMenuBelongsBranch.setText("");
						getReceiveManagementFrag().getRequestMyReceiveList()
								.setPayAreaId(null);

						myReceivedAmountMenuBelongsDepartment.setText("");
						getReceiveManagementFrag().getRequestMyReceiveList()
								.setPayDeptId(null);

						myReceivedAmountMenuCaseType.setText("");
						getReceiveManagementFrag().getRequestMyReceiveList()
								.setPayCaseCategory(null);

						myReceivedAmountMenuCustomerId.setText("");
						myReceivedAmountMenuCustomerName.setText("");
						myReceivedAmountMenuCaseId.setText("");
						myReceivedAmountMenuCaseName.setText("");
						myReceivedAmountMenuStartTime.setText("");
						myReceivedAmountMenuEndTime.setText("");
						break;
					// Only the views are cleared here. The waiting request keeps its old dates and
					// remarks until the next confirm writes nulls.
					case 1:
						// 待实收
						waitForReceivingMenuStartTime.setText("");
						waitForReceivingMenuEndTime.setText("");
						waitForReceivingPaymentSide.setText("");
						break;
					default:
						break;
				}
				break;
			case R.id.fragment_receive_managemant_search_menu_sure_btn:
				switch (currentPosition)
				{
					case 0:
						// 比较时间
						boolean commitMyReceivedAmountFlag = true;
						if (!ValueUtil.isEmpty(myReceivedAmountMenuStartTime.getText().toString())
								&& !ValueUtil.isEmpty(myReceivedAmountMenuEndTime.getText().toString()))
						{
							String[] startTimeArr = myReceivedAmountMenuStartTime.getText().toString().split("-");
							String[] endTimeArr = myReceivedAmountMenuEndTime.getText().toString().split("-");
							StringBuilder startTimeStr = new StringBuilder();
							StringBuilder endTimeStr = new StringBuilder();
							for (String str : startTimeArr)
							{
								startTimeStr.append(str);
							}
							for (String str : endTimeArr)
							{
								endTimeStr.append(str);
							}
							// Equal dates pass. Only an end earlier than the start blocks the
							// search.
							if (Integer.valueOf(endTimeStr.toString()) >= Integer.valueOf(startTimeStr.toString()))
							{
								commitMyReceivedAmountFlag = true;
							}
							else
							{
								commitMyReceivedAmountFlag = false;
							}
						}
						// The request is filled before clickSureBtnToSearch, so the search runs
						// with the new values and with the flag marking that it came from this
						// menu.
						if (commitMyReceivedAmountFlag)
						{
							getReceiveManagementFrag().setFromSeachMenu(true);
							commitRequestMyReceiveAmount();
							((SlidingFragmentActivity) mainBaseActivity).showContent();
							getReceiveManagementFrag().clickSureBtnToSearch();
						}
						else
						{
							// On a bad range the menu stays open and nothing is written to the
							// request.
							ToastUtil.showShortText(mainBaseActivity,
									getResources().getString(R.string.toast_search_pick_start_time_must_less_than_end_time));
						}
						break;
					case 1:
						// 比较待实收
						boolean commitWaitForRecognizingFlag = true;
						if (!ValueUtil.isEmpty(waitForReceivingMenuStartTime.getText().toString())
								&& !ValueUtil.isEmpty(waitForReceivingMenuEndTime.getText().toString()))
						{
							String[] startTimeArr = waitForReceivingMenuStartTime.getText().toString().split("-");
							String[] endTimeArr = waitForReceivingMenuEndTime.getText().toString().split("-");
							StringBuilder startTimeStr = new StringBuilder();
							StringBuilder endTimeStr = new StringBuilder();
							for (String str : startTimeArr)
							{
								startTimeStr.append(str);
							}
							for (String str : endTimeArr)
							{
								endTimeStr.append(str);
							}
							if (Integer.valueOf(endTimeStr.toString()) >= Integer.valueOf(startTimeStr.toString()))
							{
								commitWaitForRecognizingFlag = true;
							}
							else
							{
								commitWaitForRecognizingFlag = false;
							}
						}
						// Same order as the received form: flag, fill the request, close the menu,
						// then search.
						if (commitWaitForRecognizingFlag)
						{
							getReceiveManagementFrag().setFromSeachMenu(true);
							commitRequestWaitForReceiving();
							((SlidingFragmentActivity) mainBaseActivity).showContent();
							getReceiveManagementFrag().clickSureBtnToSearch();
						}
						else
						{
							ToastUtil.showShortText(mainBaseActivity,
									getResources().getString(R.string.toast_search_pick_start_time_must_less_than_end_time));
						}
						break;
					default:
						break;
				}

				// Runs whether or not the date check passed, and also for positions other than 0
				// and 1.
				getReceiveManagementFrag().setRefreshAble(true);
				break;
			case R.id.fragment_receive_management_search_menu_my_received_amount_belongs_branch:
				// 所属分所
				bundle.putString("id", "");
				bundle.putString("commonCodeType", "AE");
				bundle.putString("title",
						getString(R.string.search_activity_tool_received_choose_lawyer_substation));
				Utils.startActivityForResult(mainBaseActivity, ActivityCommonCodeSelect.class, 9527, bundle);
				break;
			case R.id.fragment_receive_management_search_menu_my_received_amount_belongs_department:
				// 所属部门

				bundle.putString("id", "");
				// Department picker, same bundle keys with its own type code.
				bundle.putString("commonCodeType", "SYSDEPT");
				bundle.putString("title", getString(R.string.search_activity_tool_received_choose_lawyer_department));
				Utils.startActivityForResult(mainBaseActivity, ActivityCommonCodeSelect.class, 9528, bundle);
				break;
			case R.id.fragment_receive_management_search_menu_my_received_amount_case_type:
				bundle.putString("id", "");
				// Case type picker, same bundle keys with its own type code.
				bundle.putString("commonCodeType", "CACT");
				bundle.putString("title", getString(R.string.search_activity_tool_received_choose_lawcase_type));
				Utils.startActivityForResult(mainBaseActivity, ActivityCommonCodeSelect.class, 9529, bundle);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the name and keeps the id. The request receives this id only at confirm and only while
	 * the label is non-empty. type is not used.
	 */
	public void setBranchId(String id, String name, String type)
	{
		myReceivedAmountMenuBelongsBranch.setText(name);
		this.belongsBranchId = id;
	}

	/**
	 * Same pattern as setBranchId, for the department label and id.
	 */
	public void setDepartmentId(String id, String name, String type)
	{
		myReceivedAmountMenuBelongsDepartment.setText(name);
		this.belongsDepartmentId = id;
	}

	/**
	 * Same pattern, for case type. The stored id becomes payCaseCategory at confirm.
	 */
	public void setCaseType(String id, String name, String type)
	{
		myReceivedAmountMenuCaseType.setText(name);
		this.caseTypeId = id;
	}

	/**
	 * 设置我的已实收列表参数
	 */
	private void commitRequestMyReceiveAmount()
	{
		// Writes into the request object the list fragment holds, so the list's next search reads
		// these values. Each field becomes null when its view text is empty and otherwise takes
		// the text or the stored id.
		RequestMyReceiveList myReceivedList =
				getReceiveManagementFrag().getRequestMyReceiveList();

		// Tested on the label text, not on belongsBranchId: an empty label sends null even if an
		// id is kept, and a filled label sends whatever id setBranchId stored.
		if (ValueUtil.isEmpty(myReceivedAmountMenuBelongsBranch.getText().toString()))
		{
			myReceivedList.setPayAreaId(null);
		}
		else
		{

			myReceivedList.setPayAreaId(belongsBranchId);
		}

		if (ValueUtil.isEmpty(myReceivedAmountMenuBelongsDepartment.getText().toString()))
		{
			myReceivedList.setPayDeptId(null);
		}
		else
		{
			myReceivedList.setPayDeptId(belongsDepartmentId);
		}

		if (ValueUtil.isEmpty(myReceivedAmountMenuCaseType.getText().toString()))
		{
			myReceivedList.setPayCaseCategory(null);
		}
		else
		{
			myReceivedList.setPayCaseCategory(caseTypeId);
		}

		// Customer and case fields are copied as the typed strings, with no trimming or parsing.
		if (ValueUtil.isEmpty(myReceivedAmountMenuCustomerId.getText().toString()))
		{
			myReceivedList.setPayClientId(null);
		}
		else
		{
			myReceivedList.setPayClientId(myReceivedAmountMenuCustomerId.getText().toString());
		}

		if (ValueUtil.isEmpty(myReceivedAmountMenuCustomerName.getText().toString()))
		{
			myReceivedList.setPayClientName(null);
		}
		else
		{
			myReceivedList.setPayClientName(myReceivedAmountMenuCustomerName.getText().toString());
		}

		if (ValueUtil.isEmpty(myReceivedAmountMenuCaseId.getText().toString()))
		{
			myReceivedList.setPayCaseId(null);
		}
		else
		{
			myReceivedList.setPayCaseId(myReceivedAmountMenuCaseId.getText().toString());
		}

		if (ValueUtil.isEmpty(myReceivedAmountMenuCaseName.getText().toString()))
		{
			myReceivedList.setPayCaseName(null);
		}
		else
		{
			myReceivedList.setPayCaseName(myReceivedAmountMenuCaseName.getText().toString());
		}

		// Dates go in the text form the picker left, not as the joined digits used for the
		// comparison.
		if (ValueUtil.isEmpty(myReceivedAmountMenuStartTime.getText().toString()))
		{
			myReceivedList.setPayDateStart(null);
		}
		else
		{
			myReceivedList.setPayDateStart(myReceivedAmountMenuStartTime.getText().toString());
		}

		if (ValueUtil.isEmpty(myReceivedAmountMenuEndTime.getText().toString()))
		{
			myReceivedList.setPayDateEnd(null);
		}
		else
		{
			myReceivedList.setPayDateEnd(myReceivedAmountMenuEndTime.getText().toString());
		}
	}

	/**
	 * 设置待实收列表参数
	 */
	private void commitRequestWaitForReceiving()
	{

		// The waiting form writes to the list's separate waiting request, leaving the
		// received-amount request untouched.
		RequestWaitingForReceiveList requestWaitForReceiving =
				getReceiveManagementFrag().getRequestWaitingForReceiveList();

		if (ValueUtil.isEmpty(waitForReceivingMenuStartTime.getText().toString()))
		{
			requestWaitForReceiving.setPayDateStart(null);
		}
		else
		{
			requestWaitForReceiving.setPayDateStart(waitForReceivingMenuStartTime.getText().toString());
		}

		if (ValueUtil.isEmpty(waitForReceivingMenuEndTime.getText().toString()))
		{
			requestWaitForReceiving.setPayDateEnd(null);
		}
		else
		{
			requestWaitForReceiving.setPayDateEnd(waitForReceivingMenuEndTime.getText().toString());
		}

		// The payment side text is stored through setPayRemarks.
		if (ValueUtil.isEmpty(waitForReceivingPaymentSide.getText().toString()))
		{
			requestWaitForReceiving.setPayRemarks(null);
		}
		else
		{
			requestWaitForReceiving.setPayRemarks(waitForReceivingPaymentSide.getText().toString());
		}
	}

	@Override
	public void onDestroy()
	{
		// Delegates so that super.onDestroy runs first, then view and id references are dropped.
		onDestory();
	}

	protected void onDestory()
	{
		super.onDestroy();
		// After this, any handler that touches these fields would meet null, so nothing may call
		// into the menu once it is destroyed.
		contentView = null;
		receivedSearchMenu = null;
		waitForReceivingMenu = null;
		myReceivedAmountMenuBelongsBranch = null;
		myReceivedAmountMenuBelongsDepartment = null;
		myReceivedAmountMenuCaseType = null;
		myReceivedAmountMenuCustomerId = null;
		myReceivedAmountMenuCustomerName = null;
		myReceivedAmountMenuCaseId = null;
		myReceivedAmountMenuCaseName = null;
		myReceivedAmountMenuStartTime = null;
		myReceivedAmountMenuEndTime = null;
		caseTypeId = null;
		belongsBranchId = null;
		belongsDepartmentId = null;
		waitForReceivingPaymentSide = null;
		waitForReceivingMenuStartTime = null;
		waitForReceivingMenuEndTime = null;
		// System.gc only asks the VM for a collection. It does not force one.
		System.gc();
	}

	/**
	 * The FragmentReceiveManagement the host activity shows beside this menu, or null.
	 */
	private FragmentReceiveManagement getReceiveManagementFrag() {
		// Searches the manager that holds this fragment and returns the first match. Callers use
		// the result with no null check, so the list fragment must be added to that same manager
		// first.
		for (Fragment fragment : getParentFragmentManager().getFragments()) {
			if (fragment instanceof FragmentReceiveManagement) {
				return (FragmentReceiveManagement) fragment;
			}
		}
		return null;
	}
}
