/*
 * Shows two paged invoice lists on one screen, one for invoices still to be billed and one for
 * billed invoices. Tab buttons switch between the lists, and drop-down panels pick a status filter
 * for each. currentStatus decides which list is visible and which one loadData fetches. Each side
 * keeps its own request object, page counter, record list and adapter pair. A load builds a
 * request for the current page and runs it through TaskExecutor against InvoiceService; onResult
 * then appends the returned records, advances the page, and binds or refreshes the adapter. Pull
 * gestures, filter choices, applyFilter and the first onResume all end in loadData.
 */
package com.norderix.elinklaw.fragment.receipt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.receipt.RequestInvoiceList;
import com.norderix.elinklaw.bean.response.receipt.ResponseInvoiceList;
import com.norderix.elinklaw.bean.response.receipt.ResponseInvoiceListItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.receipt.ActivityReceiptDetail;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ListViewUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonstatus.CommonStatusLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.receipt.InvoiceService;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the two tab buttons, every option row in both panels and the two panel
 * layouts themselves, told apart by view id.
 */
public class ReceiptListFragment extends BaseFragment implements
		View.OnClickListener {
	/** 用户是否有审核权限 */
	private boolean auditPower = false;

	/**
	 * Public, and reset only in onDestroy; nothing in this class ever sets it to true.
	 */
	public boolean loaded = false;

	/** 缩屏/大字体适应工具类 */
	private IPhone5ScreenResizeUtil resizeUtil;

	/** 首次显示时是否需要加载列表 */
	public boolean needsInitialLoad = true;

	/**
	 * Selects the visible list and the branch loadData takes; only 0 and 1 are handled, and
	 * onClick moves it between them when a tab button is pressed.
	 */
	private short currentStatus = 0;// 待开票:0 已开票:1',默认待开票

	// 待开票部分
	/** 待开票筛选显示按钮 */
	private RadioButton waitingStatusButton;
	/** 待开票筛选布局 */
	private LinearLayout waitingStatusLayout;
	/** 待开票列表 */
	private PullToRefreshListView waitingListView;
	/** 待开票adapter */
	private AdapterCallback<ResponseInvoiceListItem> waitingAdapter;
	/** 已开票筛选显示按钮 */
	private RadioButton billedStatusButton;
	/** 已开票筛选布局 */
	private LinearLayout billedStatusLayout;

	/** 查询业务需要的参数 */
	private RequestInvoiceList waitingRequest;
	/**
	 * Wraps waitingRecords with waitingAdapter; it is created on the first successful waiting load
	 * and afterwards only notified, so the list it wraps must stay the same object.
	 */
	private CallbackListAdapter<ResponseInvoiceListItem> waitingWrapper;
	/**
	 * Holds the waiting rows in display order; the first successful load stores the server's own
	 * list object here, and later pages are added into that same list, which the wrapper also
	 * reads.
	 */
	private List<ResponseInvoiceListItem> waitingRecords;
	/**
	 * Next page number to request for the waiting list; it is set to 1 to restart and incremented
	 * after each accepted response, so after page 2 loads it holds 3.
	 */
	private int waitingPage;

	// 已开票部分
	/** 已开票筛选指示布局 */
	private View[] billedStatusIndicators;
	/** 待开票筛选指示布局 */
	private View[] waitingStatusIndicators;

	/** 已开票列表控件 */
	private PullToRefreshListView billedListView;
	/** 查询业务需要的参数 */
	private RequestInvoiceList billedRequest;
	/** 已开票列表 */
	private List<ResponseInvoiceListItem> billedRecords;
	/** 已开票数据项widget */
	private AdapterCallback<ResponseInvoiceListItem> billedAdapter;
	/** 已开票列表adapter */
	private CallbackListAdapter<ResponseInvoiceListItem> billedWrapper;
	/**
	 * Same role as waitingPage, for the billed list.
	 */
	private int billedPage;
	/**
	 * A single layout serves as the empty view of both lists; its first child is treated as a
	 * TextView and resized before the layout is attached to a list.
	 */
	private LinearLayout emptyView;

	@Override
	public void onActivityCreated(Bundle saved) {
		super.onActivityCreated(saved);
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	/** 重置paging用于最新数据加载 */
	public void resetPaging() {
		// Both counters go back to 1, so the next load of either list asks for page 1 and, on
		// success, clears the old rows before adding the new ones.
		billedPage = 1;
		waitingPage = 1;
	}

	/**
	 * 应用过滤参数过滤数据
	 * 
	 * @param caseName
	 *            案件名称
	 * @param caseID
	 *            案号
	 * @param clientName
	 *            客户名称
	 * @param clientID
	 *            客户编号
	 * @param drawer
	 *            开票人
	 * @param startDate
	 *            申请开始日期
	 * @param endDate
	 *            申请结束日期
	 */
	public void applyFilter(String caseName, String caseID,
			String clientName, String clientID, String drawer,
			String startDate, String endDate) {
		// Both lists restart at page 1, so whichever list loads next replaces its rows instead of
		// appending filtered results to unfiltered ones.
		waitingPage = 1;
		billedPage = 1;

		// 待开票部分
		waitingRequest.setCa_case_name(caseName);
		// These setters act on the waiting request as it stands, which loadWaitingPage creates on
		// its first call; the billed side below creates its request here if none exists yet.
		waitingRequest.setCa_case_id(caseID);
		waitingRequest.setCl_client_name(clientName);
		waitingRequest.setCl_client_id(clientID);
		waitingRequest.setEmp_empl_id(drawer);
		waitingRequest.setIv_app_date_b(startDate);
		waitingRequest.setIv_app_date_e(endDate);

		// 已开票部分
		if (billedRequest == null) {
			billedRequest = new RequestInvoiceList();
			billedRequest
					.setAttach_requestkey("myinvoicelist");
			billedRequest.setAttach_pagesize("10");
			billedRequest.setAttach_currentpage(String.valueOf(billedPage));
			billedRequest.setIv_app_status("2");// 已开票
		}
		// Both requests receive the same filter values, so switching tabs later keeps the filter
		// applied.
		billedRequest.setCa_case_name(caseName);
		billedRequest.setCa_case_id(caseID);
		billedRequest.setCl_client_name(clientName);
		billedRequest.setCl_client_id(clientID);
		billedRequest.setEmp_empl_id(drawer);
		billedRequest.setIv_app_date_b(startDate);
		billedRequest.setIv_app_date_e(endDate);

		// Only the list selected by currentStatus is fetched now; the other list uses its stored
		// request, filter included, the next time it loads.
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before bindViews because bindViews uses auditPower to remove the waiting tab
		// button's compound drawables; the flag comes from the host activity's intent and defaults
		// to false.
		auditPower = getActivity().getIntent().getBooleanExtra("audit_power", false);
		View rootView = inflater.inflate(
				R.layout.fragment_my_receipt_list, container, false);
		// resizeUtil must exist before bindViews, which sizes every row, label and padding through
		// it.
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles the drawing-cache bitmap of each indicator, both buttons, both lists, the empty
		// view and the billed panel when one exists, then empties both record lists. Any exception
		// ends this block early, but the field clearing below still runs.
		try {
			if (waitingStatusIndicators != null) {
				for (int i = 0; i < waitingStatusIndicators.length; i++) {
					if (waitingStatusIndicators[i] != null
							&& waitingStatusIndicators[i].getDrawingCache() != null) {
						waitingStatusIndicators[i].getDrawingCache().recycle();
					}
					waitingStatusIndicators[i] = null;
				}
			}

			if (billedStatusIndicators != null) {
				for (int i = 0; i < billedStatusIndicators.length; i++) {
					if (billedStatusIndicators[i] != null
							&& billedStatusIndicators[i].getDrawingCache() != null) {
						billedStatusIndicators[i].getDrawingCache().recycle();
					}
					billedStatusIndicators[i] = null;
				}
			}

			if (waitingStatusButton != null
					&& waitingStatusButton.getDrawingCache() != null) {
				waitingStatusButton.getDrawingCache().recycle();
			}
			if (billedStatusButton != null
					&& billedStatusButton.getDrawingCache() != null) {
				billedStatusButton.getDrawingCache().recycle();
			}
			if (waitingListView != null
					&& waitingListView.getDrawingCache() != null) {
				waitingListView.getDrawingCache().recycle();
			}
			if (billedListView != null
					&& billedListView.getDrawingCache() != null) {
				billedListView.getDrawingCache().recycle();
			}

			if (emptyView != null && emptyView.getDrawingCache() != null) {
				emptyView.getDrawingCache().recycle();
			}
			if (billedStatusLayout != null
					&& billedStatusLayout.getDrawingCache() != null) {
				billedStatusLayout.getDrawingCache().recycle();
			}

			if (waitingRecords != null) {
				waitingRecords.clear();
			}
			if (billedRecords != null) {
				billedRecords.clear();
			}
		} catch (Exception e) {
		}

		// Every view, adapter and request reference is dropped, so filters and loaded rows do not
		// survive. needsInitialLoad becomes false, so if this same instance resumes again,
		// onResume does not start a load on its own.
		resizeUtil = null;
		waitingWrapper = null;
		loaded = false;
		billedStatusIndicators = null;
		waitingStatusButton = null;
		billedStatusButton = null;
		waitingListView = null;
		emptyView = null;
		waitingRecords = null;
		billedStatusLayout = null;
		needsInitialLoad = false;
		waitingStatusIndicators = null;
		waitingStatusLayout = null;
		waitingAdapter = null;
		billedListView = null;
		billedAdapter = null;
		billedWrapper = null;
		billedRecords = null;
		waitingRequest = null;
		billedRequest = null;

		// Asks for a garbage collection once the references are gone; the VM is free to ignore the
		// request.
		System.gc();
	}

	@Override
	public void onClick(View v) {
		boolean needReLoad = false;
		// Each option case shows exactly one indicator. On the waiting side the total option uses
		// index 0, not committed 1, prepare 2 and rolled back 3. On the billed side total uses 0,
		// waiting for receipt 1, drawn 2 and invalid 3. The indexes follow the order in which
		// bindViews collected the rows, so each panel needs at least four option rows.
		switch (v.getId()) {
		/** 待开票:总计 */
		case R.id.waiting_for_billed_total_information:
			// 待开票各选项点击后文字变色操作
			waitingStatusIndicators[0].setVisibility(View.VISIBLE);
			waitingStatusIndicators[1].setVisibility(View.GONE);
			waitingStatusIndicators[2].setVisibility(View.GONE);
			waitingStatusIndicators[3].setVisibility(View.GONE);
			waitingStatusButton
					.setText(R.string.collaborate_status_all);
			waitingRequest
					.setIv_app_status("1");
			// Setting the status does not load anything by itself; the shared tail below closes
			// the waiting panel with a reload, which restarts at page 1.
			needReLoad = true;
			break;
		/** 待开票:准备开票 */
		case R.id.prepare_to_billing:
			// 待开票各选项点击后文字变色操作
			waitingStatusIndicators[0].setVisibility(View.GONE);
			waitingStatusIndicators[1].setVisibility(View.GONE);
			waitingStatusIndicators[2].setVisibility(View.VISIBLE);
			waitingStatusIndicators[3].setVisibility(View.GONE);
			waitingStatusButton
					.setText(R.string.status_waiting_for_billed);
			waitingRequest
					.setIv_app_status("A");
			needReLoad = true;
			break;
		/** 待开票:申请驳回 */
		case R.id.application_roll_back:
			// 待开票各选项点击后文字变色操作
			waitingStatusIndicators[0].setVisibility(View.GONE);
			waitingStatusIndicators[1].setVisibility(View.GONE);
			waitingStatusIndicators[2].setVisibility(View.GONE);
			waitingStatusIndicators[3].setVisibility(View.VISIBLE);
			waitingStatusButton
					.setText(R.string.status_application_rolled_back);
			waitingRequest
					.setIv_app_status("D");
			needReLoad = true;
			break;
		/** 已开票:总计 */
		case R.id.billed_status_total_information:
			// 已开票各选项点击后文字变色操作
			billedStatusIndicators[0].setVisibility(View.VISIBLE);
			billedStatusIndicators[1].setVisibility(View.GONE);
			billedStatusIndicators[2].setVisibility(View.GONE);
			billedStatusIndicators[3].setVisibility(View.GONE);
			billedStatusButton.setText(R.string.status_billed);
			// The billed total option sends status "2", the same value a newly created billed
			// request starts with.
			billedRequest
					.setIv_app_status("2");
			needReLoad = true;
			break;
		/** 已开票:等待收款 */
		case R.id.billed_and_waiting_for_received:
			// 已开票各选项点击后文字变色操作
			billedStatusIndicators[0].setVisibility(View.GONE);
			billedStatusIndicators[1].setVisibility(View.VISIBLE);
			billedStatusIndicators[2].setVisibility(View.GONE);
			billedStatusIndicators[3].setVisibility(View.GONE);
			billedStatusButton
					.setText(R.string.status_billed_and_waiting_for_received);
			billedRequest
					.setIv_app_status("B");
			needReLoad = true;
			break;
		/** 已开票:已作废 */
		case R.id.invoice_invalid:
			// 已开票各选项点击后文字变色操作
			billedStatusIndicators[0].setVisibility(View.GONE);
			billedStatusIndicators[1].setVisibility(View.GONE);
			billedStatusIndicators[2].setVisibility(View.GONE);
			billedStatusIndicators[3].setVisibility(View.VISIBLE);
			billedStatusButton
					.setText(R.string.status_invoice_invalid);
			billedRequest
					.setIv_app_status("X");
			needReLoad = true;
			break;
		/** 已开票:已开票 */
		case R.id.invoice_drew:
			// 已开票各选项点击后文字变色操作
			billedStatusIndicators[0].setVisibility(View.GONE);
			billedStatusIndicators[1].setVisibility(View.GONE);
			billedStatusIndicators[2].setVisibility(View.VISIBLE);
			billedStatusIndicators[3].setVisibility(View.GONE);
			billedStatusButton
					.setText(R.string.status_invoice_drew);
			billedRequest
					.setIv_app_status("C");
			needReLoad = true;
			break;
		/** 待开票 */
		case R.id.status_waiting_for_billed:
			// Pressing the waiting tab while already on it toggles the panel. An open panel closes
			// without a reload. A closed one is reset, except for users with audit power, for whom
			// the press does nothing. Every branch returns, so the shared tail never runs.
			switch (currentStatus) {
			case 0:
				if (waitingStatusLayout.getVisibility() == View.VISIBLE) {
					showWaitingStatusPanel(false);
				} else {
					if (auditPower) {
						return;
					}
					((CommonStatusLinearLayout) waitingStatusLayout).reset();
				}
				return;
			case 1:
				// currentStatus changes first, so any load started below, including the one in the
				// billed panel's hide callback, fetches the waiting list.
				currentStatus = 0;
				waitingListView.setVisibility(View.VISIBLE);
				billedListView.setVisibility(View.GONE);
				needReLoad = true;
				waitingPage = 1;

				// An open billed panel is closed with needReLoad true. Its hide callback sets
				// billedPage to 1 and calls loadData, which loads the waiting list from page 1
				// because currentStatus is now 0. If the panel is closed, the waiting list loads
				// right away.
				if (billedStatusLayout.getVisibility() == View.VISIBLE) {
					showBilledStatusPanel(needReLoad);
				} else {
					waitingPage = 1;
					loadData();
				}
				return;
			default:
				return;
			}

		case R.id.status_billed_btn:// 已开票
			switch (currentStatus) {
			case 0:
				// Mirror of the case above: switching to billed sets currentStatus to 1 and
				// billedPage to 1, then loads either after the open waiting panel finishes hiding
				// or immediately.
				waitingListView.setVisibility(View.GONE);
				billedListView.setVisibility(View.VISIBLE);
				needReLoad = true;
				currentStatus = 1;
				billedPage = 1;
				if (waitingStatusLayout.getVisibility() == View.VISIBLE) {
					showWaitingStatusPanel(needReLoad);
				} else {
					billedPage = 1;
					loadData();
				}
				return;
			case 1:
				// The billed tab has no audit-power check: an open panel closes without a reload,
				// and a closed one is reset.
				if (billedStatusLayout.getVisibility() == View.VISIBLE) {
					showBilledStatusPanel(false);
				} else {
					((CommonStatusLinearLayout) billedStatusLayout).reset();
				}
				return;
			default:
				return;
			}
		/** 待开票：未提交 */
		case R.id.status_receipt_no_commit:
			// 待开票各选项点击后文字变色操作
			waitingStatusIndicators[0].setVisibility(View.GONE);
			waitingStatusIndicators[1].setVisibility(View.VISIBLE);
			waitingStatusIndicators[2].setVisibility(View.GONE);
			waitingStatusIndicators[3].setVisibility(View.GONE);
			waitingStatusButton
					.setText(R.string.status_receipt_no_commit);
			// The not-committed option takes indicator 1 and sends status "N"; like the other
			// options, it reloads through the shared tail.
			waitingRequest
					.setIv_app_status("N");
			needReLoad = true;
			break;

		/** 筛选布局本身 */
		case R.id.waiting_for_billed_status_layout:
		// Taps on a panel's own background reach here with needReLoad still false, so the tail
		// closes the panel without a load.
		case R.id.billed_status_layout:
			break;

		default:
			// Any other id registered with this listener counts as a change and closes the current
			// panel with a reload.
			needReLoad = true;
			break;
		}

		// Shared tail for the option and panel cases: the current tab's panel is closed, and the
		// list reloads from page 1 only when needReLoad is true.
		if (currentStatus == 0) {
			showWaitingStatusPanel(needReLoad);
		} else if (currentStatus == 1) {
			showBilledStatusPanel(needReLoad);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads on the first resume only; the flag is cleared so later resumes keep the rows
		// already shown.
		if (needsInitialLoad) {
			loadData();
			needsInitialLoad = false;
		}
	}

	/**
	 * 设置view背景，字体，添加点击监听事件<br>
	 * 待开票：<br>
	 * 准备开票 : A<br>
	 * 申请驳回 : D<br>
	 * <br>
	 * 已开票：<br>
	 * 待收款 : B<br>
	 * 已开票 : C<br>
	 * 已作废 : X<br>
	 * 
	 * @param rootView
	 */
	@SuppressLint("RtlHardcoded")
	private void bindViews(View rootView) {
		waitingStatusButton = (RadioButton) rootView
				.findViewById(R.id.status_waiting_for_billed);
		billedStatusButton = (RadioButton) rootView
				.findViewById(R.id.status_billed_btn);
		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_view);
		waitingListView = (PullToRefreshListView) rootView
				.findViewById(R.id.waiting_for_billed_list);
		billedListView = (PullToRefreshListView) rootView
				.findViewById(R.id.billed_list);
		waitingStatusLayout = (LinearLayout) rootView
				.findViewById(R.id.waiting_for_billed_status_layout);
		// The panel itself listens for clicks, so a tap on it outside its option rows closes it
		// without a reload.
		waitingStatusLayout.setOnClickListener(this);
		billedStatusLayout = (LinearLayout) rootView
				.findViewById(R.id.billed_status_layout);
		billedStatusLayout.setOnClickListener(this);
		// With audit power the waiting tab shows no compound drawable, which matches onClick never
		// resetting the waiting panel for such users.
		if (auditPower) {
			waitingStatusButton.setCompoundDrawables(null, null, null, null);
		}
		// 业务状态选中标识view
		List<View> indicators = new ArrayList<View>();

		// 将待开票业务状态自上而下写入list
		TextView title;
		// Every child gets side padding, but only LinearLayout children count as option rows. Each
		// row gets the click listener; its first child is the title, and its second child is both
		// text-sized and stored as the selection indicator. Other children are padded and skipped.
		for (int i = 0; i < waitingStatusLayout.getChildCount(); i++) {
			View view = waitingStatusLayout.getChildAt(i);
			view.setPadding(resizeUtil.getCommonDividerGap(), 0,
					resizeUtil.getCommonDividerGap(), 0);
			if (view instanceof LinearLayout) {
				view.setOnClickListener(this);
				LinearLayout layout = (LinearLayout) view;
				// 获取业务状态文字view，设置大小
				title = (TextView) layout.getChildAt(0);
				resizeUtil.adjustTextSize(title, 28);
				resizeUtil.adjustTextSize(
						(TextView) layout.getChildAt(1), 28);
				// 获取业务状态选中标识drawable
				indicators.add(layout.getChildAt(1));
				title.setPadding(0, resizeUtil.getCommonDividerGap(),
						0, resizeUtil.getCommonDividerGap());
			}
		}
		// Copies the collected indicators in layout order; onClick addresses them by these
		// indexes.
		waitingStatusIndicators = new View[indicators.size()];
		for (int i = 0; i < waitingStatusIndicators.length; i++) {
			waitingStatusIndicators[i] = indicators.get(i);
		}
		// Emptied so the billed loop below can reuse the same list.
		indicators.clear();

		// 将已开票业务状态自上而下写入list
		for (int i = 0; i < billedStatusLayout.getChildCount(); i++) {
			// Same row handling as the waiting loop, applied to the billed panel.
			View view = billedStatusLayout.getChildAt(i);
			view.setPadding(resizeUtil.getCommonDividerGap(), 0,
					resizeUtil.getCommonDividerGap(), 0);
			if (view instanceof LinearLayout) {
				view.setOnClickListener(this);
				LinearLayout layout = (LinearLayout) view;
				// 获取业务状态文字view，设置大小
				title = (TextView) layout.getChildAt(0);
				resizeUtil.adjustTextSize(title, 28);
				resizeUtil.adjustTextSize(
						(TextView) layout.getChildAt(1), 28);
				// 获取业务状态选中标识drawable
				indicators.add(layout.getChildAt(1));
				title.setPadding(0, resizeUtil.getCommonDividerGap(),
						0, resizeUtil.getCommonDividerGap());
			}
		}
		billedStatusIndicators = new View[indicators.size()];
		for (int i = 0; i < billedStatusIndicators.length; i++) {
			billedStatusIndicators[i] = indicators.get(i);
		}
		indicators.clear();

		waitingStatusButton.setOnClickListener(this);
		billedStatusButton.setOnClickListener(this);
		// Only the waiting button is passed to adjustTopRadioGroupBtnLayout.
		resizeUtil.adjustTopRadioGroupBtnLayout(waitingStatusButton);

		// The lists are set up last, after resizeUtil and every view field they use are assigned.
		initLists();
	}

	private void createBilledAdapter() {
		// The theme color is read once per adapter and reaches the attachment title through
		// buildStatusColorStateList.
		final int couColor = getResources().getColor(ThemeColorFontUtil
				.getInstance().getThemeColorValue());
		billedAdapter = new AdapterCallback<ResponseInvoiceListItem>() {

			@SuppressLint("InflateParams")
			@Override
			public View createView(List<ResponseInvoiceListItem> datas,
					int position, View convertView, ViewGroup parent) {
				BilledItemHolder holder;
				// A row is inflated and styled only when no recycled view is offered; the holder
				// stored as the tag lets recycled rows skip findViewById and all sizing work.
				if (convertView == null) {
					holder = new BilledItemHolder();
					convertView = LayoutInflater
							.from(getActivity()).inflate(
									R.layout.fragment_receipt_billed_list_item,
									null);
					// The top padding is the divider gap minus the symmetric text gap; with a
					// divider gap of 20 px and a text gap of 6 px it is 14 px, and
					// applyContentTextStyle then adds 6 px above each label.
					convertView
							.setPadding(
									resizeUtil.getCommonDividerGap(),
									resizeUtil.getCommonDividerGap()
											- resizeUtil
													.getCommonSymmetryTextGapSize(),
									resizeUtil.getCommonDividerGap(), 0);
					holder.applyDate = (TextView) convertView
							.findViewById(R.id.apply_date);
					holder.customerName = (TextView) convertView
							.findViewById(R.id.customerName);
					holder.customerNumber = (TextView) convertView
							.findViewById(R.id.customerNumber);
					holder.categoryOfReceipt = (TextView) convertView
							.findViewById(R.id.category_of_receipt);
					holder.amountOfReceipt = (TextView) convertView
							.findViewById(R.id.amount_of_receipt);
					holder.creator = (TextView) convertView
							.findViewById(R.id.creator);
					holder.incomeStatus = (TextView) convertView
							.findViewById(R.id.income_status);
					holder.attachmentButton = (LinearLayout) convertView
							.findViewById(R.id.attachment_btn);
					holder.attachmentIcon = (CommonHomepageIconFontTextView) convertView
							.findViewById(R.id.attachment_icon);
					holder.attachmentTitle = (TextView) convertView
							.findViewById(R.id.attachment_title);
					holder.receiptStatus = (TextView) convertView
							.findViewById(R.id.receipt_status);
					holder.divider = convertView.findViewById(R.id.divider);

					applyContentTextStyle(holder.applyDate);
					applyContentTextStyle(holder.customerName);
					applyContentTextStyle(holder.customerNumber);
					applyContentTextStyle(holder.categoryOfReceipt);
					applyContentTextStyle(holder.amountOfReceipt);
					applyContentTextStyle(holder.creator);
					applyContentTextStyle(holder.incomeStatus);
					holder.attachmentTitle
							.setTextColor(buildStatusColorStateList(couColor));
					holder.attachmentIcon.setIconTextColored(
							CommonIconFontTextView.ColorMode.ThemeColor, 0,
							R.string.enclosure_icon);
					resizeUtil.adjustIconFontSize(holder.attachmentIcon, 24f);
					resizeUtil.setCommonContentTextSize(holder.attachmentTitle);
					resizeUtil.setCommonContentTextSize(holder.receiptStatus);
					((LinearLayout.LayoutParams) holder.attachmentIcon
							.getLayoutParams()).rightMargin = resizeUtil
							.getPxValue(10f);
					((LinearLayout.LayoutParams) holder.attachmentTitle
							.getLayoutParams()).leftMargin = resizeUtil
							.getPxValue(10f);
					((LinearLayout.LayoutParams) holder.attachmentTitle
							.getLayoutParams()).rightMargin = resizeUtil
							.getCommonDividerGap();
					((LinearLayout.LayoutParams) holder.attachmentTitle
							.getLayoutParams()).topMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					((LinearLayout.LayoutParams) holder.attachmentTitle
							.getLayoutParams()).bottomMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					((LinearLayout.LayoutParams) holder.receiptStatus
							.getLayoutParams()).topMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					((LinearLayout.LayoutParams) holder.receiptStatus
							.getLayoutParams()).bottomMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					((LinearLayout.LayoutParams) holder.divider
							.getLayoutParams()).topMargin = resizeUtil
							.getCommonDividerGap()
							- resizeUtil.getCommonSymmetryTextGapSize();
					convertView.setTag(holder);
				} else {
					holder = (BilledItemHolder) convertView.getTag();
				}
				// datas is the list the wrapper was built with, billedRecords, and position
				// indexes it directly.
				ResponseInvoiceListItem item = datas.get(position);
				holder.applyDate.setText(item.getIv_create_date());
				holder.customerNumber.setText(item.getCl_client_id());
				holder.customerName.setText(item.getCl_client_name());
				holder.categoryOfReceipt.setText(item.getIv_type());// 票据类型
				holder.amountOfReceipt.setText(item.getIv_amount());
				holder.receiptStatus.setText(item.getIv_app_status_name());// 票据状态
				// The status color is applied only when the item has one; otherwise a recycled row
				// keeps the color it was last given. Color.parseColor throws on a string it cannot
				// parse.
				if (!TextUtils.isEmpty(item.getIv_app_status_color())) {
					holder.receiptStatus.setTextColor(Color.parseColor(item
							.getIv_app_status_color()));
				}
				holder.creator.setText(item.getIv_creator());
				holder.incomeStatus.setText(item.getIv_status_name());// 收款状态
				if (!TextUtils.isEmpty(item.getIv_status_color())) {
					holder.incomeStatus.setTextColor(Color.parseColor(item
							.getIv_status_color()));
				}
				// A new listener with an empty body is set on every bind, so the button takes taps
				// but does nothing with them.
				holder.attachmentButton
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 附件按钮暂无点击操作
							}
						});
				return convertView;
			}
		};
	}

	private void createWaitingAdapter() {
		waitingAdapter = new AdapterCallback<ResponseInvoiceListItem>() {
			// One builder is shared by all rows of this adapter to compose the creator text; it is
			// cleared and refilled on every bind.
			private StringBuilder creatorBuilder;

			@SuppressLint("InflateParams")
			@Override
			public View createView(List<ResponseInvoiceListItem> datas,
					int position, View convertView, ViewGroup parent) {
				WaitingItemHolder holder;
				if (convertView == null) {
					holder = new WaitingItemHolder();
					convertView = LayoutInflater
							.from(getActivity()).inflate(
									R.layout.fragment_receipt_waiting_for_billed_list_item,
									null);
					convertView
							.setPadding(
									resizeUtil.getCommonDividerGap(),
									resizeUtil.getCommonDividerGap()
											- resizeUtil
													.getCommonSymmetryTextGapSize(),
									resizeUtil.getCommonDividerGap(), 0);
					holder.applyDate = (TextView) convertView
							.findViewById(R.id.apply_date);
					holder.customerName = (TextView) convertView
							.findViewById(R.id.customerName);
					holder.customerNumber = (TextView) convertView
							.findViewById(R.id.customerNumber);
					holder.categoryOfReceipt = (TextView) convertView
							.findViewById(R.id.category_of_receipt);
					holder.amountOfReceipt = (TextView) convertView
							.findViewById(R.id.amount_of_receipt);
					holder.creator = (TextView) convertView
							.findViewById(R.id.creator);
					holder.receiptStatus = (TextView) convertView
							.findViewById(R.id.receipt_status);
					holder.divider = convertView.findViewById(R.id.divider);

					applyContentTextStyle(holder.applyDate);
					applyContentTextStyle(holder.customerName);
					applyContentTextStyle(holder.customerNumber);
					applyContentTextStyle(holder.categoryOfReceipt);
					applyContentTextStyle(holder.amountOfReceipt);
					applyContentTextStyle(holder.receiptStatus);
					applyContentTextStyle(holder.creator);

					((LinearLayout.LayoutParams) holder.divider
							.getLayoutParams()).topMargin = resizeUtil
							.getCommonDividerGap()
							- resizeUtil.getCommonSymmetryTextGapSize();

					convertView.setTag(holder);
				} else {
					holder = (WaitingItemHolder) convertView.getTag();
				}

				ResponseInvoiceListItem item = datas.get(position);
				holder.applyDate.setText(item.getIv_create_date());
				holder.customerNumber.setText(item.getCl_client_id());
				holder.customerName.setText(item.getCl_client_name());
				holder.categoryOfReceipt.setText(item.getIv_type());
				holder.amountOfReceipt.setText(item.getIv_amount());
				holder.receiptStatus.setText(item.getIv_app_status_name());
				if (!TextUtils.isEmpty(item.getIv_app_status_color())) {
					holder.receiptStatus.setTextColor(Color.parseColor(item
							.getIv_app_status_color()));
				}
				// Each bind restarts the builder from the localized creator prefix.
				if (creatorBuilder != null) {
					creatorBuilder.delete(0, creatorBuilder.length());
					creatorBuilder
							.append(getString(R.string.title_fragment_list_law_case_process_preview_item_creator));
				} else {
					creatorBuilder = new StringBuilder(
							getString(R.string.title_fragment_list_law_case_process_preview_item_creator));
				}
				// Marks where the prefix ends so that only the creator name is drawn black. With a
				// 4-character prefix and creator "abc", the span covers 4 to 7. With a null
				// creator, start equals end and the span is empty.
				int colorStart = creatorBuilder.length();
				if (item.getIv_creator() != null) {
					creatorBuilder.append(item.getIv_creator());
				}
				// SpannableString copies the builder's characters, so clearing the builder on the
				// next bind does not change text already set on a row.
				SpannableString ss = new SpannableString(creatorBuilder);
				ss.setSpan(new ForegroundColorSpan(Color.BLACK), colorStart,
						creatorBuilder.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.creator.setText(ss);

				return convertView;
			}
		};
	}

	/**
	 * 按当前状态加载数据（待开票:0 已开票:1）
	 */
	private void loadData() {
		// The loading dialog is shown here and dismissed in the chosen load's onResult, including
		// when that callback catches an exception.
		DialogUtil.getInstance().showLoadingDialog(getActivity(), null);
		// The page requested is whatever the current side's counter holds; callers that want a
		// fresh list set it to 1 first.
		switch (currentStatus) {
		case 0:
			loadWaitingPage();
			break;
		case 1:
			loadBilledPage();
			break;
		default:
			break;
		}
	}

	private void initLists() {
		// Visibility follows currentStatus, but both lists get their listeners regardless of which
		// one is shown.
		switch (currentStatus) {
		case 0:
			waitingListView.setVisibility(View.VISIBLE);
			billedListView.setVisibility(View.GONE);
			break;
		case 1:
			waitingListView.setVisibility(View.GONE);
			billedListView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		setupWaitingList();

		setupBilledList();
	}

	private void setupBilledList() {
		// BOTH lets the list be pulled from the top and from the bottom: pulling down restarts at
		// page 1, and pulling up requests billedPage as it stands, which is the page after the
		// last one loaded.
		billedListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Set a listener to be invoked when the list should be refreshed.
		billedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Formats the time of this pull for the last-updated label in the loading layout.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				billedListView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// 加载下一页
				loadData();
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 从第一页重新加载
				billedPage = 1;

				// Update the LastUpdatedLabel
				billedListView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// loadData dispatches on currentStatus, which matches this list because a list
				// with visibility GONE cannot be pulled.
				loadData();
			}
		});
		// 列表条目点击监听事件，跳转到票据详情页面
		billedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position counts the list's header views, so the header count is
				// subtracted to get the record index; with one header, position 3 reads
				// billedRecords index 2. The detail screen gets status 1, the audit flag, the
				// row's index and app status, and is started with request code 1001.
				Bundle extras = new Bundle();
				extras.putShort("status", (short) 1);
				extras.putBoolean("audit_power", auditPower);
				extras.putString(
						"iv_index",
						billedRecords.get(
								arg2
										- billedListView
												.getRefreshableView()
												.getHeaderViewsCount())
								.getIv_index());
				extras.putString(
						"iv_app_status",
						billedRecords.get(
								arg2
										- billedListView
												.getRefreshableView()
												.getHeaderViewsCount())
								.getIv_app_status());
				CommonUtils.startActivityForResultWithBundle(getActivity(),
						ActivityReceiptDetail.class,
						1001, extras);
			}
		});

		// Applies resizeUtil's scaling to the list's empty view through ListViewUtil.
		ListViewUtil.setEmptyViewScaled(billedListView.getRefreshableView(),
				resizeUtil);
	}

	private void loadBilledPage() {
		// The task wraps the callback: execute runs the InvoiceService query with the parameters
		// set after construction, and onResult handles the returned TaskResult.
		TaskRequest<RequestInvoiceList, ResponseInvoiceList> task = new TaskRequest<RequestInvoiceList, ResponseInvoiceList>(
				0, getActivity(),
				new TaskCallback<RequestInvoiceList, ResponseInvoiceList>() {

					@Override
					public void onResult(TaskResult<ResponseInvoiceList> data) {
						// Any exception in this block is caught. The steps after the throwing
						// line do not run, and the loading dialog is then dismissed.
						try {
							// Ends the pull animation first, so it stops even when the response is
							// rejected.
							if (null != billedListView) {
								billedListView.onRefreshComplete();
							}
							// A null result, a missing business object, or an mgid other than
							// "true" in any letter case counts as a failure. The shared empty view
							// is attached if the list has none, a no-data toast is shown, and
							// records and page are left unchanged.
							if ((null == data) || null == data.getBusinessObj()
									|| !data.getBusinessObj().getMgid()
											.equalsIgnoreCase("true")) {
								if (null == billedListView.getRefreshableView()
										.getEmptyView()) {
									resizeUtil
											.setCommonContentTextSize((TextView) emptyView
													.getChildAt(0));
									billedListView.getRefreshableView()
											.setEmptyView(emptyView);
								}
								ToastUtil.showLongText(activity,
										getString(R.string.no_data_from_server));
							} else {
								if (null != data
										&& null != data.getBusinessObj()
										&& null != data.getBusinessObj()
												.getCurrentPage()
										&& null != data.getBusinessObj()
												.getPageCount()) {
									// Page numbers arrive as strings; a non-numeric value throws
									// here and is handled by the catch block.
									int currentPage = Integer.parseInt(data
											.getBusinessObj().getCurrentPage());
									int countPage = Integer.parseInt(data
											.getBusinessObj().getPageCount());
									// Asking past the last page ends the load without adding rows
									// or advancing billedPage. With a page count of 3 and a
									// current page of 4, the dialog is dismissed, a no-more-data
									// toast shows, and the method returns.
									if ((currentPage > countPage)
											&& countPage > 0) {
										DialogUtil.getInstance()
												.dismissLoadingDialogs();
										ToastUtil.showLongText(activity,
												getString(R.string.no_more_data));
										return;
									}
									// A page count of 0 attaches the empty view and shows a toast,
									// but the record list returned is still merged below.
									if (countPage == 0) {
										if (null == billedListView
												.getRefreshableView()
												.getEmptyView()) {
											resizeUtil
													.setCommonContentTextSize((TextView) emptyView
															.getChildAt(0));
											billedListView.getRefreshableView()
													.setEmptyView(emptyView);
										}
										ToastUtil.showLongText(activity,
												getString(R.string.no_data_from_server));
									}
								}

								// Page 1 means a fresh list, so the old rows are dropped before
								// the new ones are added; later pages are appended.
								if (null != billedRecords && billedPage == 1) {
									billedRecords.clear();
								}
								if (null != billedRecords) {
									billedRecords.addAll(data.getBusinessObj()
											.getRecord_list());
								} else {
									billedRecords = data.getBusinessObj()
											.getRecord_list();
								}
								// Advanced after every accepted response, so the next pull-up asks
								// for the following page.
								++billedPage;
								if (null == billedAdapter) {
									createBilledAdapter();
								}
								// The wrapper is created and bound only once; later loads just
								// notify it, which works because billedRecords keeps the same list
								// object.
								if (null == billedWrapper) {
									billedWrapper = new CallbackListAdapter<ResponseInvoiceListItem>(
											billedRecords, billedAdapter);
									if (null != billedListView) {
										if (null == billedListView
												.getRefreshableView()
												.getEmptyView()) {
											resizeUtil
													.setCommonContentTextSize((TextView) emptyView
															.getChildAt(0));
											billedListView.getRefreshableView()
													.setEmptyView(emptyView);
										}

										billedListView.setAdapter(billedWrapper);
									}
								} else {
									billedWrapper.notifyDataSetChanged();
								}

								// When the list ends up empty, the empty view is attached if
								// missing and the wrapper is set on the list again.
								if (null != billedListView
										&& (null == billedRecords || billedRecords
												.size() == 0)) {
									if (null == billedListView
											.getRefreshableView()
											.getEmptyView()) {
										resizeUtil
												.setCommonContentTextSize((TextView) emptyView
														.getChildAt(0));
										billedListView.getRefreshableView()
												.setEmptyView(emptyView);
									}
									billedListView.setAdapter(billedWrapper);
								}
							}

							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}

					@Override
					public TaskResult<ResponseInvoiceList> execute(
							RequestInvoiceList tp) {
						return InvoiceService.getInstance()
								.queryInvoiceList(tp, getActivity());
					}

				});

		// The key, page size and page are refreshed on each call, while the status and filter
		// fields keep earlier choices. A new request starts with status "2", the value of the
		// billed total option.
		if (null != billedRequest) {
			billedRequest.setAttach_requestkey("myinvoicelist");
			billedRequest.setAttach_pagesize("10");
			billedRequest.setAttach_currentpage(String.valueOf(billedPage));
		} else {
			billedRequest = new RequestInvoiceList();
			billedRequest.setAttach_requestkey("myinvoicelist");
			billedRequest.setAttach_pagesize("10");
			billedRequest.setAttach_currentpage(String.valueOf(billedPage));
			billedRequest.setIv_app_status("2");
		}

		// The page is written once more just before the request goes to the task, so it always
		// reflects billedPage at call time.
		billedRequest.setAttach_currentpage(String.valueOf(billedPage));
		task.setParams(billedRequest);
		TaskExecutor.getInstance().execute(task);
	}

	private void loadWaitingPage() {
		// Mirrors loadBilledPage for the waiting side, using waitingListView, waitingRecords,
		// waitingPage and the waiting adapter pair.
		TaskRequest<RequestInvoiceList, ResponseInvoiceList> task = new TaskRequest<RequestInvoiceList, ResponseInvoiceList>(
				0, getActivity(),
				new TaskCallback<RequestInvoiceList, ResponseInvoiceList>() {

					@Override
					public void onResult(TaskResult<ResponseInvoiceList> data) {
						try {
							if (null != waitingListView) {
								waitingListView.onRefreshComplete();
							}
							// The same failure test as the billed side: the empty view is attached
							// and a toast shown, while records and waitingPage stay as they were.
							if ((null == data) || null == data.getBusinessObj()
									|| !data.getBusinessObj().getMgid()
											.equalsIgnoreCase("true")) {
								if (null == waitingListView
										.getRefreshableView().getEmptyView()) {
									resizeUtil
											.setCommonContentTextSize((TextView) emptyView
													.getChildAt(0));
									waitingListView.getRefreshableView()
											.setEmptyView(emptyView);
								}
								ToastUtil.showLongText(activity,
										getString(R.string.no_data_from_server));
							} else {
								if (null != data
										&& null != data.getBusinessObj()
										&& null != data.getBusinessObj()
												.getCurrentPage()
										&& null != data.getBusinessObj()
												.getPageCount()) {
									int currentPage = Integer.parseInt(data
											.getBusinessObj().getCurrentPage());
									int countPage = Integer.parseInt(data
											.getBusinessObj().getPageCount());
									// Past-the-end pages return early without advancing
									// waitingPage; for example, a page count of 2 with a current
									// page of 3 stops here.
									if ((currentPage > countPage)
											&& countPage > 0) {
										DialogUtil.getInstance()
												.dismissLoadingDialogs();
										ToastUtil.showLongText(activity,
												getString(R.string.no_more_data));
										return;
									}
									if (countPage == 0) {
										if (null == waitingListView
												.getRefreshableView()
												.getEmptyView()) {
											resizeUtil
													.setCommonContentTextSize((TextView) emptyView
															.getChildAt(0));
											waitingListView.getRefreshableView()
													.setEmptyView(emptyView);
										}
										ToastUtil.showLongText(activity,
												getString(R.string.no_data_from_server));
									}
								}

								// As on the billed side, page 1 replaces the rows and later pages
								// append to the same list.
								if (null != waitingRecords && waitingPage == 1) {
									waitingRecords.clear();
								}
								if (null != waitingRecords) {
									waitingRecords.addAll(data.getBusinessObj()
											.getRecord_list());
								} else {
									waitingRecords = data.getBusinessObj()
											.getRecord_list();
								}
								++waitingPage;
								if (null == waitingAdapter) {
									createWaitingAdapter();
								}
								// Created and bound once; after that, new rows reach the list only
								// through notifyDataSetChanged on this same wrapper.
								if (null == waitingWrapper) {
									waitingWrapper = new CallbackListAdapter<ResponseInvoiceListItem>(
											waitingRecords, waitingAdapter);
									if (null != waitingListView) {
										if (null == waitingListView
												.getRefreshableView()
												.getEmptyView()) {
											resizeUtil
													.setCommonContentTextSize((TextView) emptyView
															.getChildAt(0));
											waitingListView.getRefreshableView()
													.setEmptyView(emptyView);
										}

										waitingListView
												.setAdapter(waitingWrapper);
									}
								} else {
									waitingWrapper.notifyDataSetChanged();
								}

								if (null != waitingListView
										&& (null == waitingRecords || waitingRecords
												.size() == 0)) {
									if (null == waitingListView
											.getRefreshableView()
											.getEmptyView()) {
										resizeUtil
												.setCommonContentTextSize((TextView) emptyView
														.getChildAt(0));
										waitingListView.getRefreshableView()
												.setEmptyView(emptyView);
									}
									waitingListView.setAdapter(waitingWrapper);
								}
							}

							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}

					@Override
					public TaskResult<ResponseInvoiceList> execute(
							RequestInvoiceList tp) {
						return InvoiceService.getInstance()
								.queryInvoiceList(tp, getActivity());
					}
				});

		// As on the billed side, except that a new request starts on status "A". onDestroy drops this
		// object, so chosen filters are lost once the views are rebuilt.
		if (null != waitingRequest) {
			waitingRequest.setAttach_requestkey("myinvoicelist");
			waitingRequest.setAttach_pagesize("10");
			waitingRequest.setAttach_currentpage(String.valueOf(waitingPage));
		} else {
			waitingRequest = new RequestInvoiceList();
			waitingRequest.setAttach_requestkey("myinvoicelist");
			waitingRequest.setAttach_pagesize("10");
			waitingRequest.setAttach_currentpage(String.valueOf(waitingPage));
			waitingRequest.setIv_app_status("A");
		}
		waitingRequest.setAttach_currentpage(String.valueOf(waitingPage));
		task.setParams(waitingRequest);
		TaskExecutor.getInstance().execute(task);
	}

	private void setupWaitingList() {
		// Same pull and click handling as setupBilledList, applied to the waiting list and its
		// counter.
		waitingListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Set a listener to be invoked when the list should be refreshed.
		waitingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				waitingListView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// 加载下一页
				loadData();
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 从第一页重新加载
				waitingPage = 1;

				// Update the LastUpdatedLabel
				waitingListView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// Loads page 1 of the waiting list, since currentStatus is 0 while this list is
				// visible.
				loadData();
			}
		});
		// 列表条目点击监听事件，跳转到票据详情页面
		waitingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The waiting detail screen gets status 0, the audit flag and the row index, but
				// no app status; header views are subtracted from the position as on the billed
				// side.
				Bundle extras = new Bundle();
				extras.putShort("status", (short) 0);
				extras.putBoolean("audit_power", auditPower);
				extras.putString(
						"iv_index",
						waitingRecords.get(
								arg2
										- waitingListView
												.getRefreshableView()
												.getHeaderViewsCount())
								.getIv_index());
				CommonUtils.startActivityForResultWithBundle(getActivity(),
						ActivityReceiptDetail.class,
						1001, extras);
			}

		});

		ListViewUtil.setEmptyViewScaled(waitingListView.getRefreshableView(),
				resizeUtil);
	}

	/**
	 * 收起已开票流程筛选框
	 * 
	 * @param needRefresh
	 *            是否重新刷新
	 */
	private void showBilledStatusPanel(final boolean needRefresh) {
		((View) waitingStatusButton.getParent()).bringToFront();
		// The waiting button's parent is first raised in its own parent's drawing order. With
		// needRefresh, the panel hides through dismissAnimatedOnce, and its callback sets
		// billedPage to 1 and calls loadData, which loads whichever side currentStatus names at
		// that moment. Otherwise the callback only requests a garbage collection.
		if (needRefresh) {
			((CommonStatusLinearLayout) billedStatusLayout)
					.dismissAnimatedOnce(new CommonStatusLinearLayout.HideListener() {
						@Override
						public void hide() {
							billedPage = 1;
							loadData();
						}
					});
		} else {
			((CommonStatusLinearLayout) billedStatusLayout)
					.dismissAnimated(new CommonStatusLinearLayout.HideListener() {
						@Override
						public void hide() {
							System.gc();
						}
					});
		}
	}

	/**
	 * 收起待开票流程筛选框
	 * 
	 * @param needRefresh
	 *            是否重新刷新
	 */
	private void showWaitingStatusPanel(final boolean needRefresh) {
		((View) waitingStatusButton.getParent()).bringToFront();
		// Same as the billed version. The reload callback sets waitingPage to 1, but loadData
		// still follows currentStatus, so after a switch to billed it loads the billed list.
		if (needRefresh) {
			((CommonStatusLinearLayout) waitingStatusLayout)
					.dismissAnimatedOnce(new CommonStatusLinearLayout.HideListener() {
						@Override
						public void hide() {
							waitingPage = 1;
							loadData();
						}
					});
		} else {
			((CommonStatusLinearLayout) waitingStatusLayout)
					.dismissAnimated(new CommonStatusLinearLayout.HideListener() {
						@Override
						public void hide() {
							System.gc();
						}
					});
		}
	}

	/**
	 * 应用内容字体样式
	 * 
	 * @param tv
	 */
	private void applyContentTextStyle(TextView tv) {
		// tv is expected to sit in a ViewGroup whose first child is its label. The label and the
		// value get the common content size, and the label also gets symmetric vertical padding;
		// if tv is that first child, it is sized twice and padded.
		resizeUtil.setCommonContentTextSize((TextView) ((ViewGroup) tv
				.getParent()).getChildAt(0));
		resizeUtil.setCommonContentTextSize(tv);
		((ViewGroup) tv.getParent()).getChildAt(0).setPadding(0,
				resizeUtil.getCommonSymmetryTextGapSize(), 0,
				resizeUtil.getCommonSymmetryTextGapSize());
	}

	private ColorStateList buildStatusColorStateList(int selectedViewForeColor) {
		// ColorStateList uses the first state set that matches, so the focused and pressed sets
		// come before the plain enabled set, and the empty set at the end is the fallback for
		// every other state.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused },
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled },
				new int[] { android.R.attr.state_focused },
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled },
				new int[] {} };
		// The mask keeps the RGB bits and only the top alpha bit. An opaque 0xFF3366CC becomes
		// 0x803366CC, about half opacity, while any color with alpha below 0x80 becomes fully
		// transparent.
		int selectedAlpha = 0x80ffffff & selectedViewForeColor;
		// Focused and pressed states get the dimmed color; enabled and default states get the full
		// color.
		int[] colors = new int[] { selectedAlpha, selectedAlpha,
				selectedAlpha, selectedAlpha, selectedViewForeColor,
				selectedViewForeColor };
		return new ColorStateList(states, colors);
	}

	/**
	 * Caches the views of one billed row; it is filled once when the row is inflated and stored as
	 * the row's tag.
	 */
	public class BilledItemHolder {
		TextView applyDate;
		TextView customerNumber;
		TextView customerName;
		TextView categoryOfReceipt;
		TextView amountOfReceipt;
		TextView receiptStatus;
		TextView creator;
		TextView incomeStatus;
		LinearLayout attachmentButton;
		CommonHomepageIconFontTextView attachmentIcon;
		TextView attachmentTitle;
		View divider;
	}

	/**
	 * Caches the views of one waiting row, which has no income status or attachment views.
	 */
	public class WaitingItemHolder {
		TextView applyDate;
		TextView customerName;
		TextView customerNumber;
		TextView categoryOfReceipt;
		TextView amountOfReceipt;
		TextView receiptStatus;
		TextView creator;
		View divider;
	}
}
