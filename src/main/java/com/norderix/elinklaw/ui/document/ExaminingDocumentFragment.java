/*
 * Shows a paged list of documents for review, fetched ten per page through WritService and shown
 * with a row adapter that reuses its views. The search filters, status filter, audit result and
 * page number live in fields that loadDocumentList copies into every request. Each entry point
 * (search, the two radio buttons, the audit-status panel, the pull gestures and the first resume)
 * first adjusts those fields and currentPage, then calls loadDocumentList. The result callback
 * clears the list when the page is "1" and appends otherwise, so page 1 replaces the rows and
 * later pages add to them. onCreateView must run before any load, because the request and callback
 * use user, resizeUtil and the views, which onDestroyView nulls again.
 */
package com.norderix.elinklaw.ui.document;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.document.RequestReportExaminingDocuments;
import com.norderix.elinklaw.bean.request.document.ResponseReportExaminingDocuments;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentDetail;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonstatus.CommonStatusLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.service.writ.WritService;

/**
 * 审核公文
 */
public class ExaminingDocumentFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Public flag that this class only ever resets, to false, in onDestroyView.
	 */
	public boolean loaded = false;

	/**
	 * Kept as a string because it is sent unchanged as attach_currentpage; the value "1" also
	 * tells the result callback to replace documentList rather than append to it.
	 */
	private String currentPage = "1"; // 当前页
	/**
	 * Search filters start empty and change only in searchDocuments or onDestroyView, so they
	 * persist across paging and pull-to-refresh because every load copies them into the request.
	 */
	private String paperName = "";// 公文名称
	private String caseName = "";// 案件名称
	private String caseId = "";// 案件编号
	private String clientName = "";// 客户名称
	private String caseCategory = "";// 案件种类
	private String caseManager = "";// 案件负责人
	private String dateFrom = "";// 开始日期
	private String dateTo = "";// 结束日期
	/**
	 * Sent as the request status: "0" is the all-documents mode and "1" the mode entered through
	 * sortTypeButton, where the audit-status panel applies; the two radio handlers switch between
	 * these values.
	 */
	private String statusFilter = "0";// 过滤状态
	public boolean needsInitialLoad = true;
	/**
	 * Sent as paper_check_status; onClick sets "A" or "R" from the panel rows and null for the all
	 * row, and both radio handlers clear it to null.
	 */
	private String auditResult;
	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * The second child of each LinearLayout row in the audit-status panel, in layout order; the
	 * handlers index 0, 1 and 2 directly, so the panel must hold at least three such rows.
	 */
	private View[] tabViews;
	private RadioButton allInfoButton, sortTypeButton;
	private PullToRefreshListView listView;
	private LinearLayout emptyView, auditStatusLayout;
	private ResponseUserLogin user;
	/**
	 * Created on the first successful response and afterwards only notified, until onDestroyView
	 * drops it.
	 */
	private CallbackListAdapter<ResponseReportExaminingDocuments.Document> adapter;
	/**
	 * Backs the adapter; the callback clears and appends to it in place and assigns it only while
	 * it is still null.
	 */
	private List<ResponseReportExaminingDocuments.Document> documentList;

	/**
	 * Shows a progress dialog, then queues a task whose execute makes the service call and whose
	 * onResult handles the reply; every path through onResult must dismiss that dialog.
	 */
	private void loadDocumentList() {
		ProgressDialogUtil.getInstance().showProgress(activity, null);
		TaskRequest<RequestReportExaminingDocuments, ResponseReportExaminingDocuments> mRequest = new TaskRequest<RequestReportExaminingDocuments, ResponseReportExaminingDocuments>(
				0, getActivity(),
				new TaskCallback<RequestReportExaminingDocuments, ResponseReportExaminingDocuments>() {
					@Override
					public void onResult(
							TaskResult<ResponseReportExaminingDocuments> data) {
						// The whole handler is wrapped so that any exception still ends with the
						// progress dialog dismissed.
						try {
							if (listView != null) {
								// Ends the pull-to-refresh animation whatever the outcome, so a
								// failed load does not leave the gesture hanging.
								listView.onRefreshComplete();

							}
							System.out.println("data.getBusinessObj()===="
									+ data.getBusinessObj());
							// Success is signalled by mgid equal to "true", ignoring case; no
							// business object or any other mgid goes to the no-data branch below.
							if (data.getBusinessObj() != null
									&& data.getBusinessObj().getMgid()
											.equalsIgnoreCase("true")) {
								int currentPageValue = 0;
								int pageCountTotal = 0;
								if (data.getBusinessObj().getCurrentPage() != null
										&& data.getBusinessObj().getPageCount() != null) {
									// Non-numeric page values make parseInt throw. The catch below
									// ends the handler and dismisses the progress dialog.
									currentPageValue = Integer.parseInt(data
											.getBusinessObj().getCurrentPage());
									pageCountTotal = Integer.parseInt(data
											.getBusinessObj().getPageCount());
									// Example: if the reply reports currentPage 4 with pageCount
									// 3, the rows are left as they are and a no-more-data toast is
									// shown. A pageCount of 0 is excluded here and handled in the
									// next branch.
									if (currentPageValue > pageCountTotal
											&& pageCountTotal > 0) {
										ProgressDialogUtil.getInstance().dismissProgress();
										ToastUtil.showShortText(activity,
												getString(R.string.no_more_data));
										// The early return skips the append and the dismiss at the
										// end, which is why the dialog is dismissed just above.
										return;
									}

									else if (pageCountTotal == 0) {
										// pageCount 0 means an empty result: the placeholder is
										// attached once, only if none is set, and a toast is
										// shown, but control falls through so that page 1 still
										// clears the old rows.
										if (listView.getRefreshableView()
												.getEmptyView() == null) {
											resizeUtil
													.setCommonContentTextSize((TextView) emptyView
															.getChildAt(0));
											listView.getRefreshableView()
													.setEmptyView(emptyView);
										}
										ToastUtil
												.showShortText(activity,
														getString(R.string.no_data_from_server));

									}
								}

								// Page 1 is a fresh query, so the old rows are dropped before the
								// new ones are added; any other page appends.
								if (currentPage != null
										&& documentList != null
										&& currentPage.equalsIgnoreCase("1")) {
									documentList.clear();
								}
								if (documentList != null) {
									documentList.addAll(data.getBusinessObj()
											.getRecord_list());
								} else {
									// With no list yet, the server's record list object becomes
									// documentList itself.
									documentList = data.getBusinessObj()
											.getRecord_list();
								}

								// Only the first successful response after the view is built
								// creates the adapter and sets it on the list; later responses
								// just notify it of the changed data.
								if (adapter == null) {
									adapter = new CallbackListAdapter<ResponseReportExaminingDocuments.Document>(
											documentList, itemAdapter);
									if (listView != null) {
										if (listView.getRefreshableView()
												.getEmptyView() == null) {
											resizeUtil
													.setCommonContentTextSize((TextView) emptyView
															.getChildAt(0));
											listView.getRefreshableView()
													.setEmptyView(emptyView);
										}
										listView.setAdapter(adapter);
									}
								} else {
									adapter.notifyDataSetChanged();
								}
								// When the list is still empty, the placeholder is attached if
								// missing and the adapter set again so the empty view is shown.
								if (listView != null
										&& (documentList == null || documentList
												.size() == 0)) {
									if (listView.getRefreshableView()
											.getEmptyView() == null) {
										resizeUtil
												.setCommonContentTextSize((TextView) emptyView
														.getChildAt(0));
										listView.getRefreshableView()
												.setEmptyView(emptyView);
									}
									listView.setAdapter(adapter);
								}

							} else {
								// A failed or unrecognised reply keeps whatever rows are shown,
								// attaches the placeholder if missing and reports that there is no
								// data.
								if (listView.getRefreshableView()
										.getEmptyView() == null) {
									resizeUtil
											.setCommonContentTextSize((TextView) emptyView
													.getChildAt(0));
									listView.getRefreshableView()
											.setEmptyView(emptyView);
								}
								ToastUtil.showShortText(activity,
										getString(R.string.no_data_from_server));
							}
							// Reached on every success path except the early no-more-data return.
							ProgressDialogUtil.getInstance().dismissProgress();
						} catch (Exception e) {
							ProgressDialogUtil.getInstance().dismissProgress();
						}

					}

					@Override
					public TaskResult<ResponseReportExaminingDocuments> execute(
							RequestReportExaminingDocuments p) {
						// The request given here is the one set through setParams below.
						return WritService.getInstance()
								.getMyPaperList(p, getActivity());
					}

				});
		RequestReportExaminingDocuments request = new RequestReportExaminingDocuments();
		// Fixed values sent on every call: the request key, a page size of 10 and preview type
		// "my".
		request.setAttach_requestkey("MypapergetList");
		// user must be non-null here; it is read in onCreate, read again in onCreateView if
		// missing, and cleared in onDestroyView.
		request.setUserID(user.getUserKey());// userId
		request.setAttach_pagesize("10");
		request.setAttach_currentpage(currentPage);
		request.setStatus(statusFilter);
		request.setPreviewType("my");

		request.setPaperName(paperName);// 公文名称
		request.setPaper_case_name(caseName);// 案件名称
		request.setPaper_case_id(caseId);// 案件编号
		request.setPaper_client_name(clientName);// 客户名称
		request.setPaper_case_category(caseCategory);// 案件种类
		request.setPaper_case_manager(caseManager);// 案件负责人
		request.setPaperDate_b(dateFrom);// 开始日期
		request.setPaperDate_s(dateTo);// 结束日期
		// Null when no audit result has been chosen.
		request.setPaper_check_status(auditResult);

		mRequest.setParams(request);
		TaskExecutor.getInstance().execute(mRequest);
	}

	// 设置搜索条件并重新加载第一页
	public void searchDocuments(String paperName, String paper_case_name,
			String paper_case_id, String paper_client_name,
			String paper_case_category, String paper_case_manager,
			String paperDate_b, String paperDate_s) {
		// Resetting to page 1 makes the callback replace the shown rows rather than append; the
		// status filter and audit result stay as they are.
		currentPage = "1";
		this.paperName = paperName;// 公文名称

		caseName = paper_case_name;// 案件名称
		caseId = paper_case_id;// 案件编号
		clientName = paper_client_name;// 客户名称
		caseCategory = paper_case_category;// 案件种类
		caseManager = paper_case_manager;// 案件负责人
		dateTo = paperDate_s;// 结束日期
		dateFrom = paperDate_b;// 开始日期
		loadDocumentList();
	}

	/**
	 * Binds the views and wires every listener; resizeUtil must already exist, as all padding and
	 * text sizes are scaled through it.
	 */
	@SuppressLint("RtlHardcoded")
	private void initViews(View v) {
		allInfoButton = (RadioButton) v.findViewById(R.id.rb_all_info);
		sortTypeButton = (RadioButton) v.findViewById(R.id.rb_sort_type);
		emptyView = (LinearLayout) v.findViewById(R.id.ll_empty_view);
		listView = (PullToRefreshListView) v.findViewById(R.id.listview_red);

		// 审核状态布局
		auditStatusLayout = (LinearLayout) v
				.findViewById(R.id.audit_status_layout);
		// The panel itself is clickable; onClick treats a tap on it as closing the panel without a
		// reload.
		auditStatusLayout.setOnClickListener(this);
		List<View> statusViews = new ArrayList<View>();
		// Every child gets side padding, but only LinearLayout children count as status rows: they
		// get scaled text and the click listener, and their second child is collected as the row's
		// indicator.
		for (int i = 0; i < auditStatusLayout.getChildCount(); i++) {
			View view = auditStatusLayout.getChildAt(i);
			view.setPadding(resizeUtil.getCommonDividerGap(), 0,
					resizeUtil.getCommonDividerGap(), 0);
			if (view instanceof LinearLayout) {
				view.setOnClickListener(this);
				TextView tv = (TextView) ((ViewGroup) view).getChildAt(0);
				resizeUtil.adjustTextSize(tv, 28.0F);
				TextView subTv = (TextView) ((ViewGroup) view).getChildAt(1);
				resizeUtil
						.adjustTextSize(
								subTv,
								28.0F);
				statusViews.add(((ViewGroup) view).getChildAt(1));
				tv.setPadding(
						0,
						resizeUtil.getCommonDividerGap(),
						0,
						resizeUtil.getCommonDividerGap()
								);
			}
		}
		// Copies the collected indicators into a fixed array in panel order.
		tabViews = new View[statusViews.size()];
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i] = statusViews.get(i);
		}
		statusViews.clear();

		((View) sortTypeButton.getParent()).setPadding(
				resizeUtil.getCommonDividerGap(),
				resizeUtil.getPxValue(20),
				resizeUtil.getCommonDividerGap(),
				resizeUtil.getPxValue(10));

		((RadioGroup.LayoutParams) sortTypeButton.getLayoutParams()).height = resizeUtil
				.getPxValue(60);
		resizeUtil.adjustTextSize(sortTypeButton, 28.0F);
		sortTypeButton.requestLayout();
		sortTypeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In mode "0" the first tap switches to mode "1", shows only the first indicator,
				// clears auditResult and reloads page 1. In mode "1" later taps call reset on the
				// panel when it is not visible, and otherwise close it without a reload.
				switch (statusFilter) {
				case "0":
					tabViews[0].setVisibility(View.VISIBLE);
					tabViews[1].setVisibility(View.GONE);
					tabViews[2].setVisibility(View.GONE);
					auditResult = null;
					statusFilter = "1";
					currentPage = "1";
					loadDocumentList();

					break;
				case "1":

					if (auditStatusLayout.getVisibility() != View.VISIBLE) {
						((CommonStatusLinearLayout) auditStatusLayout).reset();
					} else {
						showAuditStatus(false);
					}
					break;
				default:
					break;
				}

			}
		});
		((RadioGroup.LayoutParams) allInfoButton.getLayoutParams()).height = resizeUtil
				.getPxValue(60);
		resizeUtil.adjustTextSize(allInfoButton, 28.0F);
		sortTypeButton.requestLayout();
		allInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Always reloads page 1 with no audit filter; coming from mode "1" it also returns
				// to mode "0", restores the button label and closes the panel without a second
				// reload from the hide callback.
				auditResult = null;
				if ("1".equals(statusFilter)) {
					statusFilter = "0";
					sortTypeButton.setText(R.string.check_already);
					showAuditStatus(false);
				}
				currentPage = "1";
				loadDocumentList();
			}
		});

		// BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				// 重新加载第一页
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// The label above shows this refresh's time as an abbreviated date and time.
				currentPage = "1";
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadDocumentList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				// 加载下一页
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Example: currentPage "2" becomes "3"; this class only ever assigns numeric
				// strings to currentPage, so the parse has a number to read.
				currentPage = String.valueOf(Integer.parseInt(currentPage) + 1);
				listView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				loadDocumentList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mbundle = new Bundle();

				// The list's header views take the first positions, so the header count is
				// subtracted before indexing documentList; the chosen document's do_doc_id is
				// passed to the detail screen as paperID.
				mbundle.putString(
						"paperID",
						documentList
								.get(position
										- listView.getRefreshableView()
												.getHeaderViewsCount())
								.getDo_doc_id());
				CommonUtils.startActivityWithBundle(view.getContext(),
						ActivityDocumentDetail.class, mbundle);
			}
		});

	}

	/**
	 * Widgets of one row, stored as the row view's tag so a reused row skips the lookups and the
	 * scaling.
	 */
	public class ViewHolder {

		public TextView companyName;
		public TextView caseName;
		public TextView caseNumber;
		public TextView customerName;
		public TextView personInCharge;
		public TextView documentDate;
		public TextView documentState;
	}

	/**
	 * Row factory for the adapter: a row is inflated and scaled only when no reused view is given,
	 * and is filled from dataList at position every time.
	 */
	private AdapterCallback<ResponseReportExaminingDocuments.Document> itemAdapter = new AdapterCallback<ResponseReportExaminingDocuments.Document>() {
		@SuppressLint("InflateParams")
		@Override
		public View createView(
				List<ResponseReportExaminingDocuments.Document> dataList,
				int position, View contentView, ViewGroup parent) {
			ViewHolder mHolder;
			// New row: each field is looked up, its label (the first child of the same parent) and
			// its value are scaled and padded, and the holder is stored as the tag.
			if (contentView == null) {
				mHolder = new ViewHolder();
				contentView = LayoutInflater.from(getActivity()).inflate(
						R.layout.fragment_documont_list_item, null);
				mHolder.companyName = (TextView) contentView
						.findViewById(R.id.companyName);
				mHolder.caseName = (TextView) contentView
						.findViewById(R.id.caseName);
				mHolder.caseNumber = (TextView) contentView
						.findViewById(R.id.caseNumber);
				mHolder.customerName = (TextView) contentView
						.findViewById(R.id.customerName);
				mHolder.personInCharge = (TextView) contentView
						.findViewById(R.id.personInCharge);
				mHolder.documentDate = (TextView) contentView
						.findViewById(R.id.documontDate);
				mHolder.documentState = (TextView) contentView
						.findViewById(R.id.documontState);

				((View) mHolder.companyName.getParent()).setPadding(
						resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(),
						resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize());
				// The title row gets a large title size, while the other fields below use the
				// common content size.
				resizeUtil.setCommonLargeTitleTextSize(mHolder.companyName);
				mHolder.companyName.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(),
						0, resizeUtil.getPxValue(23));

				resizeUtil
						.setCommonContentTextSize((TextView) ((ViewGroup) mHolder.caseName
								.getParent()).getChildAt(0));
				resizeUtil
						.setCommonContentTextSize(mHolder.caseName);
				((ViewGroup) mHolder.caseName
						.getParent()).getChildAt(0).setPadding(0,
						resizeUtil.getCommonSymmetryTextGapSize(),
								0, resizeUtil.getCommonSymmetryTextGapSize());
				resizeUtil
						.setCommonContentTextSize((TextView) ((ViewGroup) mHolder.caseNumber
								.getParent()).getChildAt(0));
				resizeUtil
						.setCommonContentTextSize(mHolder.caseNumber);
				((ViewGroup) mHolder.caseNumber
						.getParent()).getChildAt(0).setPadding(0,
						resizeUtil.getCommonSymmetryTextGapSize(),
						0, resizeUtil.getCommonSymmetryTextGapSize());
				resizeUtil
						.setCommonContentTextSize((TextView) ((ViewGroup) mHolder.customerName
								.getParent()).getChildAt(0));
				resizeUtil
						.setCommonContentTextSize(mHolder.customerName);
				((ViewGroup) mHolder.customerName
						.getParent()).getChildAt(0).setPadding(0,
						resizeUtil.getCommonSymmetryTextGapSize(),
						0, resizeUtil.getCommonSymmetryTextGapSize());
				resizeUtil
						.setCommonContentTextSize((TextView) ((ViewGroup) mHolder.personInCharge
								.getParent()).getChildAt(0));
				resizeUtil
						.setCommonContentTextSize(mHolder.personInCharge);
				((ViewGroup) mHolder.personInCharge
						.getParent()).getChildAt(0).setPadding(0,
						resizeUtil.getCommonSymmetryTextGapSize(),
						0, resizeUtil.getCommonSymmetryTextGapSize());
				resizeUtil
						.setCommonContentTextSize((TextView) ((ViewGroup) mHolder.documentState
								.getParent()).getChildAt(0));
				resizeUtil
						.setCommonContentTextSize(mHolder.documentState);

				((ViewGroup) mHolder.documentState
						.getParent()).getChildAt(0).setPadding(0,
						resizeUtil.getCommonSymmetryTextGapSize(),
						0, resizeUtil.getCommonSymmetryTextGapSize());

				resizeUtil
						.setCommonContentTextSize((TextView) ((ViewGroup) mHolder.documentDate
								.getParent()).getChildAt(0));
				((TextView) ((ViewGroup) mHolder.documentDate
						.getParent()).getChildAt(0)).setCompoundDrawablePadding(resizeUtil.getPxValue(10));
				// Puts a 24 by 24 time icon on the left of the date label, spaced by the compound
				// drawable padding set just above.
				resizeUtil.adjustIconSize(
						((TextView) ((ViewGroup) mHolder.documentDate
								.getParent()).getChildAt(0)),
						R.drawable.calculator_time,
						24.0F,
						24.0F,
						IPhone5ScreenResizeUtil.Position.Left);
				resizeUtil.setCommonContentTextSize(mHolder.documentDate);

				resizeUtil.setCommonContentTextSize((TextView) ((ViewGroup) mHolder.documentDate
						.getParent()).getChildAt(1));
				((ViewGroup) mHolder.documentDate
						.getParent()).getChildAt(0).setPadding(0,
						resizeUtil.getCommonSymmetryTextGapSize(),
						0, resizeUtil.getCommonSymmetryTextGapSize());
				contentView.setTag(mHolder);
			}

			else {
				// A reused row already carries its holder, so only the data below is refreshed.
				mHolder = (ViewHolder) contentView.getTag();
			}
			// apply document list data start
			switch (dataList.get(position).getDo_status()) {
			case "A":
				mHolder.documentState.setTextColor(getResources().getColor(
						R.color.status_light_green));
				break;
			case "R":
				mHolder.documentState.setTextColor(getResources().getColor(
						R.color.status_red));
				break;
			case "W":
				mHolder.documentState.setTextColor(getResources().getColor(
						R.color.status_orange));
				break;
			}

			mHolder.companyName.setText(dataList.get(position).getDo_title());
			mHolder.caseName
					.setText(dataList.get(position).getDo_case_name());
			mHolder.caseNumber.setText((dataList.get(position)
					.getDo_case_id()));
			mHolder.customerName.setText((dataList.get(position)
					.getDo_client_name()));
			mHolder.personInCharge
					.setText((dataList.get(position)
							.getDo_ca_manager()));
			mHolder.documentState.setText((dataList.get(position)
					.getDo_status_name()));
			mHolder.documentDate.setText((dataList.get(position)
					.getDo_create_date_full()));

			// apply document list data end

			return contentView;
		}

	};

	@Override
	public void onClick(View v) {
		// Panel rows set the indicator, the button label and auditResult, then close the panel and
		// reload page 1; a tap on the panel background closes it without a reload, and any other
		// id closes it with one.
		boolean reloadAfterHide = true;
		switch (v.getId()) {

		case R.id.audit_roll_back:
			tabViews[0].setVisibility(View.GONE);
			tabViews[1].setVisibility(View.GONE);
			tabViews[2].setVisibility(View.VISIBLE);
			sortTypeButton.setText(R.string.toast_the_audit_has_been_rejected);
			auditResult = "R";
			break;
		case R.id.audit_pass:
			tabViews[0].setVisibility(View.GONE);
			tabViews[1].setVisibility(View.VISIBLE);
			tabViews[2].setVisibility(View.GONE);
			sortTypeButton.setText(R.string.toast_audit_has_been_passed);
			auditResult = "A";

			break;
		case R.id.total_informations:
			tabViews[0].setVisibility(View.VISIBLE);
			tabViews[1].setVisibility(View.GONE);
			tabViews[2].setVisibility(View.GONE);
			sortTypeButton.setText(R.string.check_already);
			auditResult = null;
			break;
		case R.id.audit_status_layout:
			reloadAfterHide = false;
			break;
		default:
			break;

		}
		showAuditStatus(reloadAfterHide);

	}

	// 收起审核状态布局，需要时重新加载第一页
	private void showAuditStatus(final boolean reloadAfterHide) {
		((View) allInfoButton.getParent()).bringToFront();

		// With a reload, the page-1 load runs in the hide callback once the panel is dismissed, so
		// the request carries the auditResult chosen in onClick.
		if (reloadAfterHide) {
			((CommonStatusLinearLayout) auditStatusLayout)
					.dismissAnimatedOnce(new CommonStatusLinearLayout.HideListener() {
						
						@Override
						public void hide() {
							currentPage = "1";
							loadDocumentList();
							
						}
					});
		} else {
			((CommonStatusLinearLayout) auditStatusLayout)
					.dismissAnimated(new CommonStatusLinearLayout.HideListener() {
						@Override
						public void hide() {
							// Closing without a reload only asks for a garbage collection once the
							// panel is hidden.
							System.gc();

						}
					});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_report_examin_document,
				container, false);
		// Created before initViews, which uses it for all scaling, and replaced on every view
		// creation since onDestroyView nulls it.
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		// Read again when null, because onDestroyView clears user while onCreate does not run
		// again when only the view is rebuilt.
		if (user == null) {
			user = LoginCacheHelper.getLoginUser(getActivity());
		}
		initViews(v);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = LoginCacheHelper.getLoginUser(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();


		// Recycles any drawing-cache bitmaps of the held views; the try lets the teardown continue
		// past any call that throws.
		try {
			if (tabViews != null) {
				for (int i = 0; i < tabViews.length; i++) {
					if (tabViews[i] != null && tabViews[i].getDrawingCache() != null) {
						tabViews[i].getDrawingCache().recycle();
					}
					tabViews[i] = null;
				}
			}
			if (allInfoButton != null && allInfoButton.getDrawingCache() != null) {
				allInfoButton.getDrawingCache().recycle();
			}
			if (sortTypeButton != null && sortTypeButton.getDrawingCache() != null) {
				sortTypeButton.getDrawingCache().recycle();
			}
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (emptyView != null && emptyView.getDrawingCache() != null) {
				emptyView.getDrawingCache().recycle();
			}
			if (auditStatusLayout != null && auditStatusLayout.getDrawingCache() != null) {

				auditStatusLayout.getDrawingCache().recycle();
			}

			if (documentList != null) {
				documentList.clear();
			}
		} catch (Exception e) {
		}

		// Paging and filters go back to their starting values, except that the text filters become
		// null rather than empty and are sent as null until the next search.
		currentPage = "1";
		paperName= null;
		caseName= null;
		caseId= null;
		clientName= null;
		caseCategory= null;
		caseManager= null;
		dateFrom= null;
		dateTo= null;
		statusFilter= "0";
		resizeUtil = null;
		auditResult = null;
		user = null;
		// With the adapter and list gone, the next successful response builds them anew for the
		// rebuilt view.
		adapter = null;
		loaded = false;
		tabViews = null;
		allInfoButton = null;
		sortTypeButton = null;
		listView = null;
		emptyView = null;
		documentList = null;
		auditStatusLayout = null;


		// Set so that an onResume after the view is rebuilt loads the list again.
		needsInitialLoad = true;

		// Requests a garbage collection after every reference held for the view has been dropped.
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The list is loaded on the first resume after each view creation. Later resumes keep the rows already shown.
		if (needsInitialLoad) {
			loadDocumentList();
			// Cleared after the call so that only the first resume after each view creation loads.
			needsInitialLoad = false;
		}

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
