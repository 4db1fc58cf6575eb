/*
 * Shows the user's fee applications as a paged pull-to-refresh list. onActivityCreated builds the
 * request, the list and its adapter, then fetchTask, and starts the first load. onResume,
 * forceRefresh and a pull-down reload from page one, and a pull-up asks for the page held in
 * currentPage. loadData writes the paging fields into the shared request and runs fetchTask. Its
 * onResult replaces or appends rows in feeChargeItems, advances currentPage and refreshes the
 * adapter. Tapping a row opens the detail screen with the item's charge id and whether its status
 * allows editing.
 */
package com.norderix.elinklaw.fragment.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.sydetra.SydeTraViewRecord;
import com.norderix.elinklaw.bean.request.feecharge.RequestFeeChargeList;
import com.norderix.elinklaw.bean.response.feecharge.ResponseFeeChargeList;
import com.norderix.elinklaw.bean.service.feecharge.ServiceFeeChargeList;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.ui.tools.ActivityReimburseApplicationDetail;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

/**
 * 费用申请列表
 */
public class FeeChargeListFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The fragment lists fee applications a page at a time in one pull-to-refresh list. rootView,
	 * listView, adapter and feeChargeItems are nulled in onDestroy, which is why the result callback
	 * null-checks them.
	 */
	private View rootView;
	private List<SydeTraViewRecord> lawcaseRecords;
	private PullToRefreshListView listView;
	/**
	 * Set to listView in setupRefreshListView, so once the views are built both fields point at
	 * the same widget.
	 */
	private PullToRefreshListView refreshListView;
	/**
	 * Never changed in this class, so every onResume reloads from page one.
	 */
	private boolean autoRefresh = true;
	private ViewListAdapter<ResponseFeeChargeList.ResponseFeeChargeItem> adapter;
	/**
	 * Backing list shared with the adapter: onResult clears it or appends to it in place and then
	 * notifies the adapter, so the adapter is never rebuilt for new data.
	 */
	private List<ResponseFeeChargeList.ResponseFeeChargeItem> feeChargeItems;
	private RequestFeeChargeList request;
	/**
	 * Built once by requestRecords; loadData runs this same task every time after changing the
	 * paging fields on request.
	 */
	private TaskRequest<RequestFeeChargeList, ResponseFeeChargeList> fetchTask;
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Chooses the toast for an empty page: true after forceRefresh gives the cannot-find text,
	 * false after a pull-up gives the no-more-data text.
	 */
	private boolean pullRefreshing;
	private boolean hasMore;
	/**
	 * Copied from loadData's argument so that onResult, which runs later, knows whether to drop
	 * the existing rows before adding the page.
	 */
	private boolean resetRequested;
	/**
	 * Next page to request: 1 after a reset, and onResult adds one after each non-empty page.
	 */
	private int currentPage;

	private void initRequest() {
		request = new RequestFeeChargeList();
	}

	private void initViews() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_my_fee_charge_list_refreshable_list_view);

		// 初始化费用清单
		if (feeChargeItems == null) {
			feeChargeItems = new ArrayList<ResponseFeeChargeList.ResponseFeeChargeItem>();
		}
		// setupRefreshListView ignores its argument, so each call sets a listener and a new
		// adapter on the same listView, and the later call replaces the earlier one.
		setupRefreshListView(0);
		setupRefreshListView(1);
	}

	private void setupRefreshListView(int type) {

		refreshListView = listView;
		ListView mListView = refreshListView.getRefreshableView();
		// BOTH enables pull-down, which reloads from page one, and pull-up, which fetches the next
		// page.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Marks this load as paging, so an empty result shows the no-more-data toast.
				pullRefreshing = false;
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 下拉加载数据
				loadData(false);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 上拉加载数据
				loadData(true);
			}
		});
		setupListAdapter(mListView);
	}

	public FeeChargeListFragment() {
	}

	/**
	 * Starts a fetch and returns without waiting; the result arrives in the onResult callback
	 * built in requestRecords. With reset, the page goes back to 1 and a loading dialog appears,
	 * which onResult dismisses. For example, a reset sends currentpage 1 with pagesize
	 * AppConfig.PAGE_SIZE, and a later pull-up with currentPage at 2 sends page 2.
	 */
	private void loadData(boolean reset) {
		if (reset) {
			DialogUtil.getInstance().showLoadingDialog(activity, "");
		}
		resetRequested = reset;
		if (reset) {
			currentPage = 1;
			hasMore = false;
		}
		// Both values are sent as strings. request is the object that requestRecords gave to
		// fetchTask.setParams.
		request.setAttach_currentpage(currentPage + "");
		request.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
		TaskExecutor.getInstance().execute(fetchTask);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_fee_charge_list, container, false);
		// createView reads resizeUtil when rows are first built, so it has to exist before the
		// adapter draws.
		resizeUtil = new IPhone5ScreenResizeUtil(getActivity());
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (autoRefresh) {
			loadData(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Failures while recycling or clearing are swallowed, so the field resets below always
		// run.
		try {
			if (rootView != null && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (refreshListView != null && refreshListView.getDrawingCache() != null) {
				refreshListView.getDrawingCache().recycle();
			}
			if (lawcaseRecords != null) {
				lawcaseRecords.clear();
			}
			if (feeChargeItems != null) {
				feeChargeItems.clear();
			}
		} catch (Exception e) {
		}
		// After these resets, a late onResult finds null views and lists and skips them. loadData
		// needs request and fetchTask, so it cannot run after this point.
		rootView = null;
		lawcaseRecords = null;
		listView = null;
		refreshListView = null;
		adapter = null;
		feeChargeItems = null;
		request = null;
		fetchTask = null;
		resizeUtil = null;
		System.gc();
	}

	@Override
	public void onClick(View v) {
		// Only the back view is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.back:
			activity.onBackPressed();
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setupListAdapter(ListView mListView) {

		AdapterCallback<ResponseFeeChargeList.ResponseFeeChargeItem> ac = new AdapterCallback<ResponseFeeChargeList.ResponseFeeChargeItem>() {

			@SuppressLint({ "InflateParams", "RtlHardcoded" }) @Override
			public View createView(List<ResponseFeeChargeList.ResponseFeeChargeItem> datas, final int position, View convertView,
					ViewGroup parent) {
				// Rows are recycled. A new view is inflated and sized once and keeps its
				// ViewHolder as its tag, while a reused convertView only receives new data.
				View myView = convertView;
				ViewHolder holder;
				if (myView == null) {
					holder = new ViewHolder();
					myView = getActivity().getLayoutInflater().inflate(R.layout.my_reimbursement_list_item, null);
					holder.title = (TextView) (myView.findViewById(R.id.title));
					holder.clientName = (TextView) (myView.findViewById(R.id.client_name));
					holder.reimbursementPerson = (TextView) (myView.findViewById(R.id.reimbursement_person));
					holder.feeType = (TextView) (myView.findViewById(R.id.fee_type));
					holder.feeAmount = (TextView) (myView.findViewById(R.id.fee_amount));
					holder.clockIcon = (CommonIconFontTextView) (myView.findViewById(R.id.clock_icon));
					holder.date = (TextView) (myView.findViewById(R.id.date));
					holder.status = (TextView) (myView.findViewById(R.id.status));
					holder.divider = myView.findViewById(R.id.divider);
					((LinearLayout.LayoutParams) holder.title.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
					((LinearLayout.LayoutParams) holder.title.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
					((LinearLayout.LayoutParams) holder.title.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
					((LinearLayout.LayoutParams) holder.title.getLayoutParams()).bottomMargin = resizeUtil.getPxValue(23f);
					resizeUtil.setCommonLargeTitleTextSize(holder.title);
					// 每行的标签是父布局的第一个子视图
					{
						// Each value TextView sits in its own row layout whose child 0 is the
						// label, so label and value get matching padding, margins and text size.
						TextView[] textViews = { holder.clientName, holder.reimbursementPerson, holder.feeType, holder.feeAmount };
						for (TextView textView : textViews) {
							ViewGroup parentLayout = ((ViewGroup) textView.getParent());
							TextView label = (TextView) (parentLayout.getChildAt(0));
							int gap = resizeUtil.getCommonDividerGap();
							parentLayout.setPadding(gap, 0, gap, 0);
							((LinearLayout.LayoutParams) label.getLayoutParams()).topMargin = resizeUtil
									.getCommonSymmetryTextGapSize();
							((LinearLayout.LayoutParams) label.getLayoutParams()).bottomMargin = resizeUtil
									.getCommonSymmetryTextGapSize();
							resizeUtil.setCommonContentTextSize(label);
							resizeUtil.setCommonContentTextSize(textView);
						}
					}
					holder.clockIcon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
							R.color.common_clock_icon_color, R.string.time_icon);
					((LinearLayout.LayoutParams) holder.clockIcon.getLayoutParams()).topMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					((LinearLayout.LayoutParams) holder.clockIcon.getLayoutParams()).bottomMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					resizeUtil.adjustIconFontSize(holder.clockIcon, 20f);
					resizeUtil.setCommonContentTextSize(holder.date);
					resizeUtil.setCommonContentTextSize(holder.status);
					((View) (holder.date.getParent())).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
					((LinearLayout.LayoutParams) holder.date.getLayoutParams()).leftMargin = resizeUtil.getPxValue(10f);
					((LinearLayout.LayoutParams) holder.date.getLayoutParams()).topMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					((LinearLayout.LayoutParams) holder.date.getLayoutParams()).bottomMargin = resizeUtil
							.getCommonSymmetryTextGapSize();
					((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap()
							- resizeUtil.getCommonSymmetryTextGapSize();
					myView.setTag(holder);
				} else {
					holder = (ViewHolder) myView.getTag();
				}

				// 案件名称
				holder.title.setText(datas.get(position).getChCaseName());
				// 客户名称
				holder.clientName.setText(datas.get(position).getChClientName());
				// 报销人
				holder.reimbursementPerson.setText(datas.get(position).getChEmplName());
				// 费用类型
				holder.feeType.setText(datas.get(position).getChChargeTypeName());
				// 费用金额
				holder.feeAmount.setText(formatCurrency(datas.get(position).getChCurrency(), datas.get(position).getChAmount()));
				// 日期
				holder.date.setText(datas.get(position).getChChargeDate());
				// Upper-casing lets lower-case codes match, and the status must be non-null. R, N
				// and A map to reject (red), waiting (green) and verified (black). Any other code,
				// including an empty one, shows the change-to-bill text in blue.
				String status = datas.get(position).getChStatus().toUpperCase();
				switch (status) {
				case "R":
					holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_reject));
					holder.status.setTextColor(getResources().getColor(R.color.common_status_color_red));
					break;
				// wait for verify 未审批
				case "N":
					holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_wait_for_verify));
					holder.status.setTextColor(getResources().getColor(R.color.common_status_color_green));
					break;
				// 通过审核
				case "A":
					holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_verified));
					holder.status.setTextColor(Color.rgb(0, 0, 0));
					break;

				default:
					holder.status.setText(getResources().getString(R.string.title_my_fee_charge_list_fee_application_change_to_bill));
					holder.status.setTextColor(getResources().getColor(R.color.common_status_color_blue));
					break;
				}

				return myView;
			}

		};
		// The adapter holds feeChargeItems, the same list that onResult edits, and draws its rows
		// through ac.
		adapter = new ViewListAdapter<ResponseFeeChargeList.ResponseFeeChargeItem>(feeChargeItems, ac);

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long idx) {

				Bundle bundle = new Bundle();

				// position counts the pull-to-refresh header row, so position 1 maps to
				// feeChargeItems index 0.
				bundle.putString("chargeId", feeChargeItems.get(position - 1).getChChargeId());
				// Only rejected (R) or waiting (N) applications open as editable; the comparison
				// ignores case, as the row display does.
				bundle.putBoolean(
						"editable",
						feeChargeItems.get(position - 1).getChStatus().equalsIgnoreCase("R")
								|| feeChargeItems.get(position - 1).getChStatus().equalsIgnoreCase("N"));
				CommonUtils.startActivityWithBundle(activity, ActivityReimburseApplicationDetail.class, bundle);
			}
		});
	}

	private void requestRecords() {

		// loadData overwrites both paging values before every execute, while the request key set
		// next stays for all loads.
		request.setAttach_pagesize("10");
		request.setAttach_currentpage("1");
		request.setAttach_requestkey(RequestFeeChargeList.REQUEST_KEY);

		// execute calls the service with the request, and onResult turns the TaskResult into list
		// and UI updates.
		fetchTask = new TaskRequest<RequestFeeChargeList, ResponseFeeChargeList>(0, activity,
				new TaskCallback<RequestFeeChargeList, ResponseFeeChargeList>() {

					@Override
					public TaskResult<ResponseFeeChargeList> execute(RequestFeeChargeList tp) {
						return ServiceFeeChargeList.getInstance().doFetchServiceAllMyReceiveList(tp, activity);
					}

					@Override
					public void onResult(TaskResult<ResponseFeeChargeList> result) {
						try {
							// A null result or a null business object means no reply, and control
							// goes to the else branch.
							Boolean is = result != null && result.getBusinessObj() != null;
							if (is) {

								// 引号不完整 - 查不到相关数据
								if (result.getBusinessObj().getMgid().equalsIgnoreCase("false")
										&& result.getBusinessObj().getMsg().contains("引号不完整")) {

									DialogUtil.getInstance().dismissLoadingDialogs();
									if (feeChargeItems != null) {
										feeChargeItems.clear();
									}
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									if (listView != null) {
										listView.onRefreshComplete();
									}
									ToastUtil.showLongText(activity,
											getResources().getString(R.string.searching_cannot_find_relative_data));
									return;
								}

								// 查询结果
								if (result.getBusinessObj() == null || StringUtils.isBlank(result.getBusinessObj().getMgid())
										|| !result.getBusinessObj().getMgid().equals("true")) {
									DialogUtil.getInstance().dismissLoadingDialogs();
									if (listView != null) {
										listView.onRefreshComplete();
									}
									ToastUtil.showLongText(activity,
											getResources().getString(R.string.searching_no_more_data));
									return;
								}

								if (listView != null) {
									listView.onRefreshComplete();
								}

								if (!result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
									LogUtil.logInfoPlain("  msgId is not equals with true  ");
									return;
								}

								DialogUtil.getInstance().dismissLoadingDialogs();
								// A requested page beyond the reported count ends the load with a
								// toast and no change to the list; for example, currentPage 3 with
								// currentCount 2. A count of 0 skips this check.
								int cur_page = StringUtils.toInt(result.getBusinessObj().getCurrentPage());
								int real_cnt = StringUtils.toInt(result.getBusinessObj().getCurrentCount());
								if (cur_page > real_cnt && real_cnt > 0) {
									// 没有更多记录
									DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
									return;
								}
								if (result.getBusinessObj().getRecord_list() != null
										&& result.getBusinessObj().getRecord_list().size() > 0) {

									List<ResponseFeeChargeList.ResponseFeeChargeItem> pageItems = result.getBusinessObj()
											.getRecord_list();

									// On a reset the old rows go and the counter restarts, so
									// after the increment currentPage is 2. A reset load of 10
									// rows leaves 10 rows and asks for page 2 next; the following
									// pull-up appends page 2 and moves the counter to 3.
									if (resetRequested) {
										if (feeChargeItems != null) {
											feeChargeItems.clear();
										}
										currentPage = 1;
									}
									currentPage++;
									if (feeChargeItems != null) {
										feeChargeItems.addAll(pageItems);
									}

									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}

									if (!hasMore) {
										hasMore = true;
									}

								} else {

									if (pullRefreshing) {
										ToastUtil.showLongText(
												activity,
												getResources().getString(R.string.searching_cannot_find_relative_data));
									} else {
										ToastUtil.showLongText(activity,
												getResources().getString(R.string.searching_no_more_data));
									}
									// An empty reset page still clears the old rows, while an
									// empty appended page keeps them and leaves currentPage
									// unchanged.
									if (resetRequested) {
										if (feeChargeItems != null) {
											feeChargeItems.clear();
										}
										currentPage = 1;
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
									}
									hasMore = true;
								}
								return;
							} else {
								// No reply (no network, no answer): the loading dialog and the
								// pull-to-refresh indicator end, and the rows shown stay.
								DialogUtil.getInstance().dismissLoadingDialogs();
								if (listView != null) {
									listView.onRefreshComplete();
								}
							}
						} catch (Exception e) {
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (listView != null) {
								listView.onRefreshComplete();
							}
						}
					}
				});
		// request, which loadData later updates, is the task's params.
		fetchTask.setParams(request);
	}

	/**
	 * The pattern ##0.00 always gives two decimals and at least one integer digit, with no
	 * grouping, using the default locale's symbols. For example, "USD" and "1234.5" give
	 * "USD1234.50", and "5" gives "5.00". Double.valueOf throws on a null or non-numeric fee, and
	 * the exception propagates out of createView.
	 */
	private String formatCurrency(String currency, String fee) {

		DecimalFormat myFormatter = new DecimalFormat("##0.00");
		String output = myFormatter.format(Double.valueOf(fee));
		return currency + output;
	}

	/**
	 * Holder of UI widgets.
	 */
	private class ViewHolder {
		TextView title;
		TextView status;
		TextView clientName;
		TextView reimbursementPerson;
		TextView feeType;
		TextView feeAmount;
		CommonIconFontTextView clockIcon;
		TextView date;
		View divider;
	}

	/**
	 * Reloads from page one; setting pullRefreshing makes an empty result show the cannot-find
	 * text.
	 */
	public void forceRefresh() {
		pullRefreshing = true;
		loadData(true);
	}

	/**
	 * Returns the same request object that loadData sends; it is null before onActivityCreated and
	 * after onDestroy.
	 */
	public RequestFeeChargeList getRequest() {
		return request;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order matters: initViews needs the inflated rootView, requestRecords needs request,
		// and loadData needs fetchTask.
		initRequest();
		initViews();
		requestRecords();
		loadData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
