/*
 * Shows two pull-to-refresh lists of payment records, received and waiting to be received,
 * switched by a segmented control and loaded page by page. onActivityCreated reads the screen
 * density, creates requests and animations, builds views, then creates three background tasks,
 * with later steps reading fields that earlier ones set. loadData writes page, page size and
 * pay-status filter into the current tab's request and runs its task. That task's callback
 * replaces or appends rows and advances the tab's page counter. Received rows with pay status S
 * show confirm and refuse buttons, which run an operation task and reload on success.
 */
package com.norderix.elinklaw.fragment.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.sydetra.SydeTraViewRecord;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.tools.ActivityReceivePayment;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil.DialogCallback;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveList;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestMyReceiveOperation;
import com.norderix.enlinklaw.bean.request.myreceivelist.RequestWaitingForReceiveList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseMyReceiveList;
import com.norderix.enlinklaw.bean.response.myreceivelist.ResponseWaitingForReceiveList;
import com.norderix.enlinklaw.bean.service.myreceivelist.ServiceMyReceiveList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

/**
 * 收款管理
 */
public class ReceiveManagementFragment extends BaseFragment implements OnClickListener {

	/**
	 * Values of currentTab. The segment listener only ever sets TAB_ALL for the received list and
	 * TAB_WAIT_SURE for the waiting list. Every switch on currentTab or listType handles just
	 * these two.
	 */
	public static final int TAB_ALL = 0;
	public static final int TAB_WAIT_SURE = 1;
	public static final int TAB_WAIT_CONTRIBUTE = 2;
	public static final int TAB_CONTRIBUTED = 3;
	
	/**
	 * Inflated in onCreateView. Every findViewById in initViews and initSegmentedGroup reads from
	 * it, so onCreateView must have run first.
	 */
	private View rootView;
	// ListView (我收到的款项)引用
	private PullToRefreshListView receiveListView;
	/**
	 * Backing list of receiveAdapter. The received-list task callback clears it on a reload,
	 * appends each fetched page and then notifies the adapter; that callback is the only place
	 * rows are added.
	 */
	private List<ResponseMyReceiveList.ResponseMyReceiveListItem> receiveList;
	private ViewListAdapter<ResponseMyReceiveList.ResponseMyReceiveListItem> receiveAdapter;
	private RequestMyReceiveList receiveRequest;
	private TaskRequest<RequestMyReceiveList, ResponseMyReceiveList> receiveTask;
	/**
	 * Runs a confirm or refuse for one payment. It always sends operationRequest, the single
	 * request object that each button press overwrites.
	 */
	private TaskRequest<RequestMyReceiveOperation, ResponseObject> operationTask;
	private RequestMyReceiveOperation operationRequest;
	/**
	 * False from the moment a reload of the received list starts until its callback handles a
	 * page, with or without records. The segment listener reloads a tab on a switch only while its
	 * flag is false.
	 */
	private boolean hasMoreReceive;

	private RequestWaitingForReceiveList waitingRequest;
	private TaskRequest<RequestWaitingForReceiveList, ResponseWaitingForReceiveList> waitingTask;
	// ListView (待收款项)引用
	private PullToRefreshListView waitingListView;
	/**
	 * Backing list of waitingAdapter, filled only by the waiting-list task callback in the same
	 * way as receiveList.
	 */
	private List<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> waitingList;
	private ViewListAdapter<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> waitingAdapter;
	/**
	 * Chooses the empty-result toast in both list callbacks: true shows the cannot-find message,
	 * false the no-more-data one. It is set from outside through setSearching and reset to false
	 * on a tab switch or a pull-up.
	 */
	private boolean isSearching;
	private List<SydeTraViewRecord> processRecords;
	/**
	 * The list view most recently passed through initPullToRefresh. After initViews it is
	 * waitingListView, because that list is set up second. Only onDestroy reads it.
	 */
	private PullToRefreshListView currentListView;
	private boolean hasMoreWaiting;
	// 当前选择的Tab索引
	private int currentTab;
	// 付款状态过滤索引
	private int payStatusFilter = 0;
	// 0表示check(确认)操作，1表示back(追回)操作
	private int operationType = 0;

	// 分段控制器
	private SegmentedGroup segmentGroup;
	/**
	 * Pixel widths for the row columns, set in onActivityCreated: itemWidth is 80% and smallWidth
	 * 20% of the screen width less 20dp of side margins. At 1080px wide and density 3.0, 20dp is
	 * 60px, giving 816 and 204.
	 */
	private int itemWidth;
	private int smallWidth;
	/**
	 * Display density read in onActivityCreated. dpToPx and toDp use it, so it must be set before
	 * any view is built; while it is still 0, dpToPx returns 0 and toDp divides by zero.
	 */
	private float density;

	/**
	 * Next page number to request for each list. A reload sets it to 1, and each page of records
	 * handled by the callback adds one, so after a reload's first page the next pull-up asks for
	 * page 2.
	 */
	private int waitingPage;
	private int receivePage;
	/**
	 * Whether the load in flight is a reload. One flag is shared by both lists: loadData writes it
	 * and whichever callback answers reads it, clearing its list only when it is true.
	 */
	private boolean isReloading;

	/**
	 * Starts true, so onResume reloads the current tab from page 1 on every resume until
	 * setNeedReload(false) is called.
	 */
	private boolean needReload = true;

	/**
	 * The received-list segment button. Besides switching tabs, it opens and closes the filter
	 * menu through onClick, and its label shows the chosen filter.
	 */
	private RadioButton myReceivedRadio;
	/**
	 * Parent RelativeLayout to which initFilterMenu adds the mask and the filter menu, both placed
	 * below the segment bar.
	 */
	private RelativeLayout totalLayout;
	private LinearLayout filterLayout;
	private View maskView;
	/**
	 * Show and hide animations for the filter menu, built in initAnimations. The end listener of
	 * hideAnimation is what sets the menu and mask to GONE, so every hide path goes through it.
	 */
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;
	private AlphaAnimation fadeOutAnimation;
	private AlphaAnimation fadeInAnimation;
	/**
	 * Check marks of the filter cells, in the order addFilterCell was called: index 0 for the all
	 * cell, then 1, 2 and 3 for the cells added after it in initFilterMenu. The cell click handler
	 * indexes this list by those positions.
	 */
	private List<ImageView> checkIcons = new ArrayList<ImageView>();
	/**
	 * Adds one white tappable row with a title and a hidden check mark to the filter menu,
	 * followed by a 1dp grey divider. The title is also stored as the row's tag, and the click
	 * handler compares it against resource strings to choose payStatusFilter.
	 */
	private void addFilterCell(LinearLayout totalContent, String cellTitleText) {
		RelativeLayout layout = new RelativeLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins( dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
		layout.setBackgroundColor(Color.rgb(0xFF,0xFF,0xFF));
		totalContent.addView(layout);
		TextView titleText = new TextView(activity);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		contentParams.setMargins(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
		
		titleText.setLayoutParams(contentParams);
		titleText.setText(cellTitleText);
		// getDimension returns pixels, and toDp turns them back into a number that setTextSize
		// reads in sp. A 42px dimension at density 3.0 passes 14.
		titleText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_title_text_size)));
		layout.addView(titleText);
		
		ImageView checkIcon = new ImageView(activity);
		RelativeLayout.LayoutParams checkIconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		checkIconParams.setMarginEnd(dpToPx(10));
		checkIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkIcon.setLayoutParams(checkIconParams);
		checkIcon.setImageResource(DialogUtil.getInstance().getThemeClickDrawable());
		layout.addView(checkIcon);
		// Every check mark starts hidden; the click handler shows exactly one.
		checkIcon.setVisibility(View.INVISIBLE);
		checkIcons.add(checkIcon);
		
		
		View divider = new View(activity);
		divider.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
		divider.setBackgroundColor(Color.rgb(0xBB, 0xBB, 0xBB));
		totalContent.addView(divider);
		
		// The title doubles as the tag, so one listener body can tell the four cells apart.
		layout.setTag(cellTitleText);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears every mark first so that only the chosen cell's mark is left visible.
				for(ImageView icon : checkIcons) {
					icon.setVisibility(View.INVISIBLE);
				}
				// The tag is the cell title. Anything that matches none of the three status
				// titles, including the all cell, falls to the last branch and sets the filter
				// back to 0.
				String filterString = (String) v.getTag();
				if(filterString.equals(getResources().getString(R.string.title_fragment_receive_management_wait_for_gathering))) {
					// The filter index becomes the pay status that loadData puts into the received
					// request: 1 sends S, 2 sends Y, 3 sends B and 0 sends null.
					payStatusFilter = 1;
					myReceivedRadio.setText(getResources().getString(R.string.title_fragment_receive_management_waiting_for_sure));
					checkIcons.get(1).setVisibility(View.VISIBLE);
				} else if(filterString.equals(getResources().getString(R.string.title_fragment_receive_management_wait_for_contribute_gathering))) {
					payStatusFilter = 2;
					myReceivedRadio.setText(getResources().getString(R.string.status_activity_tool_wait_for_contributed));
					checkIcons.get(2).setVisibility(View.VISIBLE);
				} else if(filterString.equals(getResources().getString(R.string.title_fragment_receive_management_has_been_contributed_gathering))) {
					payStatusFilter = 3;
					myReceivedRadio.setText(getResources().getString(R.string.status_activity_tool_has_contributed));
					checkIcons.get(3).setVisibility(View.VISIBLE);
				} else {
					payStatusFilter = 0;
					myReceivedRadio.setText(getResources().getString(R.string.segment_all_info));
					checkIcons.get(0).setVisibility(View.VISIBLE);
				}
				// Reloads from page 1 with the new filter, then slides the menu away; the hide
				// animation's end listener sets the menu and mask to GONE.
				loadData(true);
				filterLayout.startAnimation(hideAnimation);
				
			}
		});
		
	}

	/**
	 * Prefixes the currency unit to the amount, written with at least one integer digit, exactly
	 * two decimals and no grouping. ("USD", "1234.5") gives "USD1234.50" and ("USD", ".5") gives
	 * "USD0.50". Double.valueOf throws on a null or non-numeric amount.
	 */
	private String formatCurrency(String currencyUnit, String amount) {
		String pattern = "##0.00";
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		return new StringBuilder(currencyUnit).append(decimalFormat.format(Double.valueOf(amount))).toString();
	}
	
	/**
	 * Converts dp to pixels by multiplying by density and truncating toward zero: 5dp at density
	 * 2.75 gives 13.75, returned as 13.
	 */
	private int dpToPx(int dp) {
		return (int) (dp * density);
	}

	/**
	 * Wires the segmented control so that a checked change sets currentTab, loads that tab if it
	 * has not handled a page since its last reload began, and shows only its list. It also
	 * registers the fragment as click listener of the received button, which toggles the filter
	 * menu in onClick.
	 */
	private void initSegmentedGroup() {
		RelativeLayout segmentedLayout = (RelativeLayout) rootView
				.findViewById(R.id.activity_tool_receive_management_top_segment_layout);
		segmentGroup = (SegmentedGroup) segmentedLayout.findViewById(R.id.activity_tool_top_segment_group);
		segmentGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two list buttons are handled. Any other id leaves currentTab as it was,
				// and the load check and visibility update below still run.
				switch (checkedId) {
				case R.id.activity_tool_my_received_amount:
					currentTab = TAB_ALL;
					isSearching = false;
					break;
				case R.id.activity_tool_wait_for_receiving_amount:
					isSearching = false;
					currentTab = TAB_WAIT_SURE;
					// Switching to the waiting list restores the received button's plain title,
					// replacing any filter label, and hides the filter menu if it is open.
					// payStatusFilter itself keeps its value for the next received-list load.
					if(myReceivedRadio != null) {
						myReceivedRadio.setText(getResources().getString(R.string.title_activity_tool_my_received_amount));
						if(filterLayout.getVisibility() == View.VISIBLE) {
							filterLayout.startAnimation(hideAnimation);
						}
					}
					break;
				}
				
				// A tab whose hasMore flag is true has already handled a response since its last
				// reload, so switching back to it shows the rows it holds without a new request.
				if(currentTab == TAB_ALL && !hasMoreReceive) {
					loadData(true);
				} else if(currentTab== TAB_WAIT_SURE && !hasMoreWaiting) {
					loadData(true);
				}
				updateListVisibility();
			}
		});
		
		myReceivedRadio = (RadioButton) rootView.findViewById(R.id.activity_tool_my_received_amount);
		myReceivedRadio.setOnClickListener(this);
	}

	/**
	 * Prepares the pull-to-refresh list for TAB_ALL, or the waiting list for any other value, and
	 * attaches the matching adapter. Pulling down reloads from page 1 and pulling up loads the
	 * next page.
	 */
	private void initPullToRefresh(int listType) {
		PullToRefreshListView listView = listType == TAB_ALL ? receiveListView : waitingListView;
		currentListView = listView;
		ListView processListView = listView.getRefreshableView();
		// 打印ListView的hashCode
		NxpLog.logInfoPlain("tanglb  initPullRefreshView listView.hashCode=" + processListView.hashCode());

		// BOTH enables pull-down and pull-up. Each sets the header label to the current date and
		// time before loading.
		currentListView.setMode(Mode.BOTH);
		currentListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up is never treated as a search, so an empty next page shows the
				// no-more-data toast.
				isSearching = false;
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Loads the next page without the waiting dialog. Which list's page is fetched
				// depends on currentTab, not on which view was pulled.
				loadData(false);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				loadData(true);
			}
		});
		// 为PullToRefresh增加Adapter
		setupAdapter(processListView, listType);
	}
	
	/**
	 * Adds a semi-transparent black mask below the segment bar, which closes the menu when tapped,
	 * and a vertical menu of four filter cells. Both start GONE and are shown from onClick.
	 */
	private void initFilterMenu() {
		maskView = new View(activity);
		RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		maskParams.addRule(RelativeLayout.BELOW, R.id.activity_tool_receive_management_top_segment_layout);
		maskView.setLayoutParams(maskParams);
		maskView.setBackgroundColor(Color.argb(0x96, 0x00, 0, 0x00));
		totalLayout.addView(maskView);
		
		maskView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filterLayout.startAnimation(hideAnimation);
			}
		});
		maskView.setVisibility(View.GONE);
		
		
		filterLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		totalParams.addRule(RelativeLayout.BELOW, R.id.activity_tool_receive_management_top_segment_layout);
		filterLayout.setOrientation(LinearLayout.VERTICAL);
		filterLayout.setLayoutParams(totalParams);
		totalLayout.addView(filterLayout);
		
		String allString = getResources().getString(R.string.segment_all_info);
		String waitForSure = getResources().getString(R.string.title_fragment_receive_management_wait_for_gathering);
		String waitForContribute = getResources().getString(R.string.title_fragment_receive_management_wait_for_contribute_gathering);
		String contributed = getResources().getString(R.string.title_fragment_receive_management_has_been_contributed_gathering);
		addFilterCell(filterLayout, allString);
		addFilterCell(filterLayout, waitForSure);
		addFilterCell(filterLayout, waitForContribute);
		addFilterCell(filterLayout, contributed);
		
		// 初始状态是隐藏的
		filterLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化RequestTask
	 */
	private void initRequestTasks() {
		// Needs the request objects created in initAnimations. The received list starts as page 1
		// of size 10 under the request key myreceivelist; loadData replaces the page and page size
		// on every load.
		receiveRequest.setAttach_pagesize("10");
		receiveRequest.setAttach_currentpage("1");
		receiveRequest.setAttach_requestkey("myreceivelist");
		// The received-list task. execute runs the fetch for the request, and onResult receives
		// the result afterwards to update receiveList and the paging state.
		receiveTask = new TaskRequest<RequestMyReceiveList, ResponseMyReceiveList>(0, activity,
				new TaskCallback<RequestMyReceiveList, ResponseMyReceiveList>() {

					@Override
					public TaskResult<ResponseMyReceiveList> execute(RequestMyReceiveList request) {
						return ServiceMyReceiveList.getInstance().doFetchServiceAllMyReceiveList(request, activity);
					}

					@Override
					public void onResult(TaskResult<ResponseMyReceiveList> result) {

						boolean isData = result != null;
						// Every exception thrown in this block goes to the catch below. A
						// failure partway through leaves the list and the page counter as they
						// were; the catch dismisses the loading dialog.
						try {
							isData = isData & (result.getBusinessObj() != null);
							if (isData) {
								if (result.getBusinessObj().getMgid().equalsIgnoreCase("false")
										&& result.getBusinessObj().getMsg().contains("引号不完整")) {
									// 当搜索输入框有问题时，提醒用户无法搜索到相应的数据
									DialogUtil.getInstance().dismissLoadingDialogs();
									receiveList.clear();
									receiveAdapter.notifyDataSetChanged();
									ToastUtil.showLongText(activity, getResources().getString(R.string.searching_cannot_find_relative_data));
									return;
								}
								// Success requires mgid to be exactly "true". Any other value,
								// including an empty one, goes to the final else, which dismisses
								// the dialog and shows the cannot-find toast.
								if (result.getBusinessObj() != null && !StringUtils.isEmpty(result.getBusinessObj().getMgid())
										&& result.getBusinessObj().getMgid().equals("true")) {

									if (receiveListView != null) {
										// Ends the pull animation of the received list as soon as
										// a success arrives, before the page checks run.
										receiveListView.onRefreshComplete();
									}
									if (result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
										DialogUtil.getInstance().dismissLoadingDialogs();

										// 页码超过总页数
										int createPage = StringUtils.parseInt(result.getBusinessObj().getCurrentPage());
										// createPage is read from getCurrentPage and currentPage
										// from getCurrentCount. When the first exceeds the second
										// and the second is positive, e.g. 3 and 2, the toast is
										// shown and the records are dropped, leaving
										// hasMoreReceive unchanged. A count of 0 skips the check.
										int currentPage = StringUtils.parseInt(result.getBusinessObj().getCurrentCount());
										if (createPage > currentPage && currentPage > 0) {
											DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
											return;
										}

										List<ResponseMyReceiveList.ResponseMyReceiveListItem> lawReceivedData = result
												.getBusinessObj().getRecord_list();
										if ((lawReceivedData != null) && (lawReceivedData.size() > 0)) {
											// On a reload the old rows are removed and the counter
											// restarts at 1 before the increment. A reload's first
											// page therefore leaves receivePage at 2, and the next
											// pull-up asks for page 2.
											if (isReloading) {
												receiveList.clear();
												receivePage = 1;
											}
											receivePage++;
											receiveList.addAll(lawReceivedData);
											receiveAdapter.notifyDataSetChanged();
											if(!hasMoreReceive) {
												hasMoreReceive = true;
											}
										} else {
											if (isSearching) {
												ToastUtil.showLongText(activity,
														getResources().getString(R.string.searching_cannot_find_relative_data));
											} else {
												ToastUtil.showLongText(activity,
														getResources().getString(R.string.searching_no_more_data));
											}
											// A receive response only ever touches the receive
											// list, whatever tab is current.
											if(isReloading) {
												receiveList.clear();
												receivePage = 1;
												receiveAdapter.notifyDataSetChanged();
											}
											// Set even for an empty page, so switching back to
											// this tab does not request it again.
											hasMoreReceive = true;
										}
									} else {
										NxpLog.logInfoPlain("  msgId is not equals with true  ");
									}
								} else {
									// Reached when mgid is empty or not exactly "true"; the
									// loading dialog is dismissed and the cannot-find toast is
									// shown.
									DialogUtil.getInstance().dismissLoadingDialogs();
									ToastUtil.showLongText(activity, getResources().getString(R.string.searching_cannot_find_relative_data));
								}
							}
						} catch (Exception e) {
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (receiveListView != null) {
								receiveListView.onRefreshComplete();
							}
						}
					}
				});
		// The request object is handed to the task once here; loadData sets its page, page size
		// and pay status before each execute.
		receiveTask.setParams(receiveRequest);
		
		// The operation task sends a pay id and an action, check or back, that the row buttons
		// set. On success it shows the toast matching operationType and reloads the current tab;
		// on any other result it shows a failure toast.
		operationRequest.setAttach_requestkey("myreceiveoper");
		operationTask = new TaskRequest<RequestMyReceiveOperation, ResponseObject>(0, activity,
				new TaskCallback<RequestMyReceiveOperation, ResponseObject>() {

			@Override
			public TaskResult<ResponseObject> execute(RequestMyReceiveOperation request) {
				return ServiceMyReceiveList.getInstance().doFetchServiceReceiveOperation(request, activity);
			}

			@Override
			public void onResult(TaskResult<ResponseObject> result) {
				// The dialog shown by the button's onPositive is dismissed first, on every
				// outcome.
				DialogUtil.getInstance().dismissLoadingDialogs();
				if(result != null && result.getBusinessObj() != null && !StringUtils.isEmpty(result.getBusinessObj().getMgid()) && result.getBusinessObj().getMgid().equals("true")) {
					// operationType holds the value the button handler stored just before
					// executing, so the toast names the action that ran.
					if(operationType == 0) {
						ToastUtil.showLongText(activity, getResources().getString(R.string.toast_has_been_confirmed));
					} else {
						ToastUtil.showLongText(activity, getResources().getString(R.string.toast_has_been_took_back));
					}
					
					loadData(true);
				} else {
					ToastUtil.showLongText(activity, getResources().getString(R.string.toast_operation_fail));
				}
			}
		});
		operationTask.setParams(operationRequest);
		
		// 待收款
		waitingRequest.setAttach_requestkey("receivenocase");
		// The waiting-list task mirrors the received one, using waitingList, waitingAdapter,
		// waitingPage and hasMoreWaiting. Its request gets its page and page size only from
		// loadData, and no pay status is ever set on it.
		waitingTask = new TaskRequest<RequestWaitingForReceiveList, ResponseWaitingForReceiveList>(0,
				activity, new TaskCallback<RequestWaitingForReceiveList, ResponseWaitingForReceiveList>() {

					@Override
					public TaskResult<ResponseWaitingForReceiveList> execute(RequestWaitingForReceiveList request) {
						return ServiceMyReceiveList.getInstance().doFetchServiceWaitingForReceiveList(request, activity);
					}

					@Override
					public void onResult(TaskResult<ResponseWaitingForReceiveList> result) {
						boolean isData = result != null;
						try {
							isData = isData & (result.getBusinessObj() != null);
							if (isData) {
								if (result.getBusinessObj().getMgid().equalsIgnoreCase("false")
										&& result.getBusinessObj().getMsg().contains("引号不完整")) {
									// 当搜索输入框有问题时，提醒用户无法搜索到相应的数据
									DialogUtil.getInstance().dismissLoadingDialogs();
									waitingList.clear();
									waitingAdapter.notifyDataSetChanged();
									ToastUtil.showLongText(activity, getResources().getString(R.string.searching_cannot_find_relative_data));
									return;
								}
								if (result.getBusinessObj() != null && !StringUtils.isEmpty(result.getBusinessObj().getMgid())
										&& result.getBusinessObj().getMgid().equals("true")) {

									if (waitingListView != null) {
										waitingListView.onRefreshComplete();
									}
									if (result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
										DialogUtil.getInstance().dismissLoadingDialogs();

										// 页码超过总页数
										int createPage = StringUtils.parseInt(result.getBusinessObj().getCurrentPage());
										int currentPage = StringUtils.parseInt(result.getBusinessObj().getCurrentCount());
										// Same page check as the received list. When the reported
										// page exceeds a positive count, the page is dropped and
										// hasMoreWaiting is left as it was.
										if (createPage > currentPage && currentPage > 0) {
											DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
											return;
										}

										List<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> sydeTraList = result
												.getBusinessObj().getRecord_list();
										if ((sydeTraList != null) && (sydeTraList.size() > 0)) {
											// Restarting at 1 and then adding one leaves
											// waitingPage at 2 after a reload's first page.
											if (isReloading) {
												waitingList.clear();
												waitingPage = 1;

											}
											waitingPage++;
											waitingList.addAll(sydeTraList);
											waitingAdapter.notifyDataSetChanged();
											if(!hasMoreWaiting) {
												hasMoreWaiting = true;
											}
										} else {
											if (isSearching) {
												ToastUtil.showLongText(activity,
														getResources().getString(R.string.searching_cannot_find_relative_data));
											} else {
												ToastUtil.showLongText(activity,
														getResources().getString(R.string.searching_no_more_data));
											}
											// Like the receive callback, this path always clears
											// its own list on an empty reload, whatever tab is
											// current.
											if(isReloading) {
												waitingList.clear();
												waitingPage = 1;
												waitingAdapter.notifyDataSetChanged();
											}
											// Set even when the page is empty, so a tab switch
											// back here does not request it again.
											hasMoreWaiting = true;
										}
									} else {
										NxpLog.logInfoPlain("  msgId is not equals with true  ");
									}
								} else {
									// A failed response here logs and dismisses the dialog; no
									// toast is shown.
									NxpLog.logInfoPlain("  data is null or data.getBusinessObj() is null  ");
									DialogUtil.getInstance().dismissLoadingDialogs();
									if (waitingListView != null) {
										waitingListView.onRefreshComplete();
									}
								}
							}
						} catch (Exception e) {
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (waitingListView != null) {
								waitingListView.onRefreshComplete();
							}
						}
					}
				});
		waitingTask.setParams(waitingRequest);
	}

	/**
	 * Besides the menu animations, creates the three request objects that initRequestTasks
	 * configures, so it must run before that method.
	 */
	private void initAnimations() {
		receiveRequest = new RequestMyReceiveList();
		operationRequest = new RequestMyReceiveOperation();
		waitingRequest = new RequestWaitingForReceiveList();
		
		showAnimation = new AnimationSet(false);
		// Slides the menu down from one own height above its place to its place in 300ms while
		// fading it in over 600ms. The false argument lets each child keep its own interpolator.
		slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
		slideInAnimation.setDuration(300);
		
		fadeInAnimation = new AlphaAnimation(0, 1);
		showAnimation.addAnimation(slideInAnimation);
		showAnimation.addAnimation(fadeInAnimation);
		fadeInAnimation.setDuration(600);
		
		hideAnimation = new AnimationSet(false);
		// Hiding reverses the slide, moving the menu up by its own height while fading it out,
		// both over 300ms.
		slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		slideOutAnimation.setDuration(300);
		
		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setDuration(300);
		
		hideAnimation.addAnimation(slideOutAnimation);
		hideAnimation.addAnimation(fadeOutAnimation);
		hideAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Animations do not change visibility, so the menu and mask are set to GONE here
				// once the hide finishes.
				filterLayout.setVisibility(View.GONE);
				maskView.setVisibility(View.GONE);
			}
		});
		
	}

	/**
	 * Builds the segment control, finds both lists, creates the backing lists only if they are
	 * missing, and attaches adapters and refresh listeners to both lists. It then adds the filter
	 * menu and mask to totalLayout after the existing children, so they draw on top.
	 */
	private void initViews() {
		// 初始化分段控制器
		initSegmentedGroup();
		
		totalLayout = (RelativeLayout)rootView.findViewById(R.id.activity_tool_receive_management_total_layout);

		receiveListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_tool_my_received_amount_list_view);
		waitingListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_tool_wait_for_receiving_list_view);

		// Existing backing lists are reused rather than replaced. The adapters made in
		// initPullToRefresh wrap whichever lists these fields hold at that moment.
		if (receiveList == null) {
			receiveList = new ArrayList<ResponseMyReceiveList.ResponseMyReceiveListItem>();
		}
		if (waitingList == null) {
			waitingList = new ArrayList<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem>();
		}
		
		// Both lists are prepared now; only the one for currentTab is shown, by
		// updateListVisibility in loadData.
		initPullToRefresh(TAB_ALL);
		initPullToRefresh(TAB_WAIT_SURE);
		initFilterMenu();
	}

	/**
	 * 加载数据
	 * @param isReload 是否从第一页重新加载
	 */
	private void loadData(boolean isReload) {
		// Only a reload shows the blocking waiting dialog; a pull-up relies on the list's own pull
		// indicator.
		if(isReload) {
			DialogUtil.getInstance().showWaitingDialog(activity, "");
		}
		// Stored before the request runs, because the callback reads it when the response comes
		// back.
		isReloading = isReload;
		switch(currentTab) {
		case TAB_ALL:
			// A reload restarts from page 1 and clears the hasMore flag until the response is
			// handled. Otherwise the request asks for the page the counter holds, which the last
			// callback advanced.
			if(isReload) {
				receivePage = 1;
				hasMoreReceive = false;
			}
			receiveRequest.setAttach_currentpage(receivePage + "");
			break;
		case TAB_WAIT_SURE:
			if(isReload) {
				waitingPage = 1;
				hasMoreWaiting = false;
			}
			waitingRequest.setAttach_currentpage(waitingPage + "");
			break;
		}
		// On every load both requests take their page size from AppConfig.PAGE_SIZE, replacing the
		// "10" set in initRequestTasks.
		receiveRequest.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
		waitingRequest.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
		// The filter applies only to the received-list request. Index 0 sets the status to null,
		// and any index above 2 sends B.
		if(payStatusFilter == 0) {
			receiveRequest.setPayStatus(null);
		} else if(payStatusFilter == 1) {
			receiveRequest.setPayStatus("S");
		} else if(payStatusFilter == 2) {
			receiveRequest.setPayStatus("Y");
		} else {
			receiveRequest.setPayStatus("B");
		}
		// The current tab's list is made visible before its task runs, so its rows stay on screen
		// while the response is awaited.
		updateListVisibility();
		// Only the current tab's task runs; the other list keeps its rows and counters.
		switch(currentTab) {
		case TAB_ALL:
			TaskExecutor.getInstance().execute(receiveTask);
			break;
		case TAB_WAIT_SURE:
			TaskExecutor.getInstance().execute(waitingTask);
			break;
		}
	}
	
	/**
	 * Shows the list for currentTab and hides the other one; any other tab value changes nothing.
	 */
	private void updateListVisibility() {
		switch(currentTab) {
		case TAB_ALL:
			receiveListView.setVisibility(View.VISIBLE);
			waitingListView.setVisibility(View.GONE);
			break;
		case TAB_WAIT_SURE:
			receiveListView.setVisibility(View.GONE);
			waitingListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Builds row factories for both lists and attaches the one for listType. TAB_ALL gets received
	 * rows in receiveAdapter, and TAB_WAIT_SURE gets waiting rows in waitingAdapter plus an item
	 * click. Rows are assembled in code, and generateViewId gives siblings ids so RelativeLayout
	 * rules such as BELOW and RIGHT_OF can point to them.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setupAdapter(ListView listView, int listType) {
		AdapterCallback<ResponseMyReceiveList.ResponseMyReceiveListItem> receiveCallback = new AdapterCallback<ResponseMyReceiveList.ResponseMyReceiveListItem>() {

			@SuppressLint({ "InflateParams", "RtlHardcoded" })
			@Override
			public View createView(List<ResponseMyReceiveList.ResponseMyReceiveListItem> datas, final int position,
					View convertView, ViewGroup parent) {
				ReceiveViewHolder holder;
				// A new row is built only when there is no recycled view. Its holder is kept as
				// the view's tag and recovered on reuse, so building and binding stay separate.
				if (convertView == null) {
					holder = new ReceiveViewHolder();

					holder.rootLayout = new RelativeLayout(activity);
					AbsListView.LayoutParams rootParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					holder.rootParams = rootParams;
					holder.rootLayout.setLayoutParams(rootParams);
					
					// 总体布局
					holder.contentLayout = new RelativeLayout(activity);
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					contentParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), 0);
					holder.contentParams = contentParams;
					holder.contentLayout.setLayoutParams(contentParams);
					holder.rootLayout.addView(holder.contentLayout);
					
					// 案件名称
					holder.caseNameText = new TextView(activity);
					// The case name takes itemWidth and the status takes smallWidth, aligned right
					// with the same top, so both share the first line.
					RelativeLayout.LayoutParams caseNameParams = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
					caseNameParams.setMargins(0, 0, 0, dpToPx(5));
					holder.caseNameParams = caseNameParams;
					holder.caseNameText.setLayoutParams(caseNameParams);
					holder.caseNameText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_text_size)));
					holder.caseNameText.setId(View.generateViewId());
					holder.caseNameText.setMaxLines(1);
					holder.caseNameText.setEllipsize(TruncateAt.END);
					holder.contentLayout.addView(holder.caseNameText);
					
					
					// 状态
					holder.statusText = new TextView(activity);
					RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(smallWidth, LayoutParams.WRAP_CONTENT);
					statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					statusParams.addRule(RelativeLayout.ALIGN_TOP, holder.caseNameText.getId());
					holder.statusParams = statusParams;
					holder.statusText.setLayoutParams(statusParams);
					
					holder.statusText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.statusText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.statusText.setGravity(Gravity.RIGHT);
					holder.contentLayout.addView(holder.statusText);
					
					// 案件编号标签
					holder.caseNumberLabelText = new TextView(activity);
					RelativeLayout.LayoutParams caseLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Each label sits below the label of the line above, and its value sits right
					// of it on the same line. The lines stack as case number, client name, receipt
					// id, receipt amount and receive amount, then the date row.
					caseLabelParams.addRule(RelativeLayout.BELOW, holder.caseNameText.getId());
					holder.caseNumberLabelParams = caseLabelParams;
					holder.caseNumberLabelText.setLayoutParams(caseLabelParams);
					holder.caseNumberLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.caseNumberLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.caseNumberLabelText.setText(getResources().getString(R.string.title_activity_tool_law_case_number));
					holder.caseNumberLabelText.setId(View.generateViewId());
					holder.contentLayout.addView(holder.caseNumberLabelText);
					
					// 案件编号
					holder.caseNumberText = new TextView(activity);
					RelativeLayout.LayoutParams caseNumberParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					caseNumberParams.addRule(RelativeLayout.BELOW, holder.caseNameText.getId());
					caseNumberParams.addRule(RelativeLayout.RIGHT_OF, holder.caseNumberLabelText.getId());
					holder.caseNumberParams = caseNumberParams;
					holder.caseNumberText.setLayoutParams(caseNumberParams);
					holder.caseNumberText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.caseNumberText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.contentLayout.addView(holder.caseNumberText);
					
					// 委托人名字标签
					holder.clientNameLabelText = new TextView(activity);
					RelativeLayout.LayoutParams clientNameLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					clientNameLabelParams.addRule(RelativeLayout.BELOW, holder.caseNumberLabelText.getId());
					holder.clientNameLabelParams = clientNameLabelParams;
					holder.clientNameLabelText.setLayoutParams(clientNameLabelParams);
					holder.clientNameLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.clientNameLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.clientNameLabelText.setText(getResources().getString(R.string.title_activity_tool_client_name));
					holder.clientNameLabelText.setId(View.generateViewId());
					holder.contentLayout.addView(holder.clientNameLabelText);
					
					// 委托人名字
					holder.clientNameText = new TextView(activity);
					RelativeLayout.LayoutParams clientNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					clientNameParams.addRule(RelativeLayout.BELOW, holder.caseNumberLabelText.getId());
					clientNameParams.addRule(RelativeLayout.RIGHT_OF, holder.clientNameLabelText.getId());
					holder.clientNameParams = clientNameParams;
					holder.clientNameText.setLayoutParams(clientNameParams);
					holder.clientNameText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.clientNameText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.clientNameText.setMaxLines(1);
					holder.clientNameText.setEllipsize(TruncateAt.END);
					holder.contentLayout.addView(holder.clientNameText);
					
					// 收据编号标签
					holder.receiptIdLabelText = new TextView(activity);
					RelativeLayout.LayoutParams receiptIdLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					receiptIdLabelParams.addRule(RelativeLayout.BELOW, holder.clientNameLabelText.getId());
					holder.receiptIdLabelParams = receiptIdLabelParams;
					holder.receiptIdLabelText.setLayoutParams(receiptIdLabelParams);
					holder.receiptIdLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.receiptIdLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.receiptIdLabelText.setText(getResources().getString(R.string.title_activity_tool_receipt_id));
					holder.receiptIdLabelText.setId(View.generateViewId());
					holder.contentLayout.addView(holder.receiptIdLabelText);
					
					// 收据编号
					holder.receiptIdText = new TextView(activity);
					RelativeLayout.LayoutParams receiptIdParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					receiptIdParams.addRule(RelativeLayout.BELOW, holder.clientNameLabelText.getId());
					receiptIdParams.addRule(RelativeLayout.RIGHT_OF, holder.receiptIdLabelText.getId());
					holder.receiptIdParams = receiptIdParams;
					holder.receiptIdText.setLayoutParams(receiptIdParams);
					holder.receiptIdText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.receiptIdText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.contentLayout.addView(holder.receiptIdText);

					// 收据金额标签
					holder.receiptAmountLabelText = new TextView(activity);
					RelativeLayout.LayoutParams receiptAmountLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					receiptAmountLabelParams.addRule(RelativeLayout.BELOW, holder.receiptIdLabelText.getId());
					holder.receiptAmountLabelParams = receiptAmountLabelParams;
					holder.receiptAmountLabelText.setLayoutParams(receiptAmountLabelParams);
					holder.receiptAmountLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.receiptAmountLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.receiptAmountLabelText.setText(getResources().getString(R.string.title_activity_tool_receipt_amount));
					holder.receiptAmountLabelText.setId(View.generateViewId());
					holder.contentLayout.addView(holder.receiptAmountLabelText);
					
					// 收据金额
					holder.receiptAmountText = new TextView(activity);
					RelativeLayout.LayoutParams receiptAmountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					receiptAmountParams.addRule(RelativeLayout.BELOW, holder.receiptIdLabelText.getId());
					receiptAmountParams.addRule(RelativeLayout.RIGHT_OF, holder.receiptAmountLabelText.getId());
					holder.receiptAmountParams = receiptAmountParams;
					holder.receiptAmountText.setLayoutParams(receiptAmountParams);
					holder.receiptAmountText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.receiptAmountText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.contentLayout.addView(holder.receiptAmountText);
					
					// 收款金额标签
					holder.receiveAmountLabelText = new TextView(activity);
					RelativeLayout.LayoutParams receiveAmountLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					receiveAmountLabelParams.addRule(RelativeLayout.BELOW, holder.receiptAmountLabelText.getId());
					holder.receiveAmountLabelParams = receiveAmountLabelParams;
					holder.receiveAmountLabelText.setLayoutParams(receiveAmountLabelParams);
					holder.receiveAmountLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.receiveAmountLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.receiveAmountLabelText.setText(getResources().getString(R.string.title_activity_tool_receive_amount));
					holder.receiveAmountLabelText.setId(View.generateViewId());
					holder.contentLayout.addView(holder.receiveAmountLabelText);
					
					// 收款金额
					holder.receiveAmountText = new TextView(activity);
					RelativeLayout.LayoutParams receiveAmountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					receiveAmountParams.addRule(RelativeLayout.BELOW, holder.receiptAmountLabelText.getId());
					receiveAmountParams.addRule(RelativeLayout.RIGHT_OF, holder.receiveAmountLabelText.getId());
					holder.receiveAmountParams = receiveAmountParams;
					holder.receiveAmountText.setLayoutParams(receiveAmountParams);
					holder.receiveAmountText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.receiveAmountText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.contentLayout.addView(holder.receiveAmountText);
					
					
					// 时间行
					holder.dateRow = new LinearLayout(activity);
					RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					rowParams.addRule(RelativeLayout.BELOW, holder.receiveAmountLabelText.getId());
					holder.dateRowParams = rowParams;
					holder.dateRow.setLayoutParams(rowParams);
					holder.dateRow.setOrientation(LinearLayout.HORIZONTAL);
					holder.dateRow.setGravity(Gravity.CENTER_VERTICAL);
					holder.dateRow.setId(View.generateViewId());
					holder.contentLayout.addView(holder.dateRow);
					
					holder.dateIcon = new ImageButton(activity);
					// Icon side in pixels: the small text dimension is converted to whole dp and
					// back. For example, 40px at density 3.0 becomes 13dp and so 39px.
					LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx((int) (getResources().getDimension(R.dimen.list_view_content_small_text_size) / density)),
							dpToPx((int)(getResources().getDimension(R.dimen.list_view_content_small_text_size) / density)));
					iconParams.setMargins(0, 0, dpToPx(5), 0); 
					holder.dateIconParams = iconParams;
					holder.dateIcon.setLayoutParams(iconParams);
					holder.dateIcon.setBackground(getResources().getDrawable(R.drawable.calculator_time));
					holder.dateRow.addView(holder.dateIcon);
					
					// 行标签
					holder.dateLabelText = new TextView(activity);
					LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					holder.dateLabelParams = labelParams;
					holder.dateLabelText.setLayoutParams(labelParams);
					holder.dateLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.dateLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.dateLabelText.setText(getResources().getString(R.string.title_activity_tool_receive_date));
					holder.dateRow.addView(holder.dateLabelText);
					
					// 日期
					holder.dateText = new TextView(activity);
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					holder.dateTextParams = textParams;
					holder.dateText.setLayoutParams(textParams);
					holder.dateText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.dateText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.dateRow.addView(holder.dateText);
					
					
					// 拒绝按钮
					holder.refuseButton = new TextView(activity);
					RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Refuse sits at the right, and confirm sits left of it with a 20dp gap; both
					// are bottom-aligned with the date row. They are built visible, but binding
					// hides them unless the item's status is S.
					buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					buttonParam.addRule(RelativeLayout.ALIGN_BOTTOM, holder.dateRow.getId());
					holder.refuseParams = buttonParam;
					holder.refuseButton.setLayoutParams(buttonParam);
					holder.refuseButton.setTextColor(Color.rgb(0xCC, 0x00, 0x00));
					holder.refuseButton.setId(View.generateViewId());
					holder.refuseButton.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.refuseButton.setText(getResources().getString(R.string.btn_activity_tool_amount_refuse));
					holder.refuseButton.setBackgroundResource(R.drawable.button_border_grey_selector);
					holder.refuseButton.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
					holder.contentLayout.addView(holder.refuseButton);
					
					// 确认按钮
					holder.confirmButton = new TextView(activity);
					RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					confirmParams.addRule(RelativeLayout.LEFT_OF, holder.refuseButton.getId());
					confirmParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.dateRow.getId());
					confirmParams.setMarginEnd(dpToPx(20));
					holder.confirmParams = confirmParams;
					holder.confirmButton.setLayoutParams(confirmParams);
					holder.confirmButton.setTextColor(Color.rgb(0x11, 0xAB, 0x3F));
					holder.confirmButton.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.confirmButton.setText(getResources().getString(R.string.button_sure));
					holder.confirmButton.setBackgroundResource(R.drawable.button_border_grey_selector);
					holder.confirmButton.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
					holder.contentLayout.addView(holder.confirmButton);

					// 分割线
					holder.dividerView = new View(activity);
					RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							dpToPx(1));
					dividerParams.setMargins(0, dpToPx(10), 0, 0);
					// The divider follows the date row, the lowest element, so it closes each row.
					dividerParams.addRule(RelativeLayout.BELOW, holder.dateRow.getId());
					holder.dividerParams = dividerParams;
					holder.dividerView.setLayoutParams(dividerParams);
					holder.contentLayout.addView(holder.dividerView);
					holder.dividerView.setBackgroundColor(Color.rgb(0xBB, 0xBB, 0xBB));
					convertView = holder.rootLayout;
					convertView.setTag(holder);
				} else {
					holder = (ReceiveViewHolder) convertView.getTag();
				}
				String payCurrentcy = null;
				// A recycled row may still show buttons from an earlier S item, so both are hidden
				// before the status is checked.
				holder.confirmButton.setVisibility(View.GONE);
				holder.refuseButton.setVisibility(View.GONE);
				// Status S shows the buttons and the for-sure label, B shows the contributed
				// label, and any other value shows the waiting-for-contribution label. A null
				// status throws here.
				if (datas.get(position).getPayStatus().equalsIgnoreCase("S")) {
					payCurrentcy = getResources().getString(R.string.status_activity_tool_for_sure);
					holder.confirmButton.setVisibility(View.VISIBLE);
					holder.refuseButton.setVisibility(View.VISIBLE);
					// The item is stored on each button, and the click handlers read it back from
					// the tag rather than from position.
					holder.confirmButton.setTag(datas.get(position));
					holder.refuseButton.setTag(datas.get(position));
					
					
					// Every bind of an S item replaces the listeners left by the row's earlier
					// binding.
					holder.confirmButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final ResponseMyReceiveList.ResponseMyReceiveListItem item = (ResponseMyReceiveList.ResponseMyReceiveListItem) v.getTag();
							DialogUtil.getInstance().showAlarming(activity, getResources().getString(R.string.content_activity_tool_received_sure), getResources().getString(R.string.button_sure), getResources().getString(R.string.title_activity_tool_received_cancel_btn), new DialogCallback() {
								
								@Override
								public void onPositive() {
									// Shows the dialog, sets the pay id and the check action on
									// the shared operation request, records operationType for the
									// result toast, then runs the task.
									DialogUtil.getInstance().showWaitingDialog(activity, "");
									operationRequest.setPayId(item.getPayId());
									operationRequest.setPayState("check");
									operationType = 0;
									TaskExecutor.getInstance().execute(operationTask);
								}
								
								@Override
								public void onNegative() {
									
								}
								
								@Override
								public <T> void onInput(T object) {
									
								}
							});
						}
					});
					holder.refuseButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final ResponseMyReceiveList.ResponseMyReceiveListItem item = (ResponseMyReceiveList.ResponseMyReceiveListItem) v.getTag();
							DialogUtil.getInstance().showAlarming(activity, getResources().getString(R.string.content_activity_tool_received_cancel), getResources().getString(R.string.btn_activity_tool_amount_refuse), getResources().getString(R.string.title_activity_tool_received_cancel_btn), new DialogCallback() {
								
								@Override
								public void onPositive() {
									// Same steps as confirm, but with action back and
									// operationType 1.
									DialogUtil.getInstance().showWaitingDialog(activity, "");
									operationRequest.setPayId(item.getPayId());
									operationRequest.setPayState("back");
									operationType = 1;
									TaskExecutor.getInstance().execute(operationTask);
								}
								
								@Override
								public void onNegative() {
									
								}
								
								@Override
								public <T> void onInput(T object) {
									
								}
							});
						}
					});
					
					
				} else if (datas.get(position).getPayStatus().equalsIgnoreCase("B")) {// 已支付
					payCurrentcy = getResources().getString(R.string.status_activity_tool_has_contributed);
				} else {
					payCurrentcy = getResources().getString(R.string.status_activity_tool_wait_for_contributed);
				}
				holder.statusText.setText(payCurrentcy);
				// Every text field is rebound on each call, because a recycled row still holds the
				// previous item's text.
				holder.caseNameText.setText(datas.get(position).getPayCaseName());
				holder.caseNumberText.setText(datas.get(position).getPayCaseId());
				holder.clientNameText.setText(datas.get(position).getPayClientName());
				holder.receiptIdText.setText(datas.get(position).getPayIvId());
				// Both amounts go through formatCurrency, so each must be a numeric string.
				holder.receiptAmountText.setText(formatCurrency(datas.get(position).getPayCurrency(), datas.get(position).getPayIvAmount()));
				holder.receiveAmountText.setText(formatCurrency(datas.get(position).getPayCurrency(), datas.get(position).getPayAmount()));
				holder.dateText.setText(datas.get(position).getPayDate());
				return convertView;
			}
		};

		// Waiting rows have a top line with the payer label and remarks, a right-aligned fixed
		// status, an amount line and a date row. Only remarks, amount and date change per item.
		AdapterCallback<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> waitingCallback = 
				new AdapterCallback<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem>() {

			@SuppressLint({ "InflateParams", "RtlHardcoded" })
			@Override
			public View createView(List<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem> datas, final int position,
					View convertView, ViewGroup parent) {
				WaitingViewHolder holder;
				if (convertView == null) {
					holder = new WaitingViewHolder();

					holder.rootLayout = new RelativeLayout(activity);
					AbsListView.LayoutParams rootParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					holder.rootParams = rootParams;
					holder.rootLayout.setLayoutParams(rootParams);
					
					// 总体布局
					holder.contentLayout = new RelativeLayout(activity);
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					contentParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), 0);
					holder.contentParams = contentParams;
					holder.contentLayout.setLayoutParams(contentParams);
					holder.rootLayout.addView(holder.contentLayout);
					
					// 顶部行
					holder.topRowLayout = new RelativeLayout(activity);
					// The top row takes itemWidth, so the status, at smallWidth and aligned right,
					// shares its line.
					RelativeLayout.LayoutParams caseNameParams = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
					holder.topRowParams = caseNameParams;
					holder.topRowLayout.setLayoutParams(caseNameParams);
					holder.contentLayout.addView(holder.topRowLayout);
					holder.topRowLayout.setId(View.generateViewId());
					
					// 付款方
					holder.payerSideText = new TextView(activity);
					RelativeLayout.LayoutParams payerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					holder.payerSideParams = payerParams;
					holder.payerSideText.setLayoutParams(payerParams);
					holder.payerSideText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.payerSideText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.payerSideText.setText(getResources().getString(R.string.title_activity_tool_payment_side));
					holder.payerSideText.setId(View.generateViewId());
					holder.topRowLayout.addView(holder.payerSideText);
					
					// 事由
					holder.remarksText = new TextView(activity);
					RelativeLayout.LayoutParams remarksParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					remarksParams.addRule(RelativeLayout.RIGHT_OF, holder.payerSideText.getId());
					holder.remarksParams = remarksParams;
					holder.remarksText.setLayoutParams(remarksParams);
					holder.remarksText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.remarksText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.remarksText.setEllipsize(TruncateAt.END);
					holder.remarksText.setMaxLines(1);
					holder.topRowLayout.addView(holder.remarksText);
					
					
					// 状态
					holder.statusText = new TextView(activity);
					RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(smallWidth, LayoutParams.WRAP_CONTENT);
					statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					statusParams.addRule(RelativeLayout.ALIGN_TOP, holder.topRowLayout.getId());
					holder.statusParams = statusParams;
					holder.statusText.setLayoutParams(statusParams);
					
					holder.statusText.setTextColor(Color.rgb(0x11, 0xAB, 0x3F));
					holder.statusText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.statusText.setGravity(Gravity.RIGHT);
					holder.statusText.setText(getResources().getString(R.string.status_activity_tool_wait_for_receiving));
					holder.contentLayout.addView(holder.statusText);
					
					// 付款金额标签
					holder.amountLabelText = new TextView(activity);
					RelativeLayout.LayoutParams caseLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					caseLabelParams.addRule(RelativeLayout.BELOW, holder.topRowLayout.getId());
					holder.amountLabelParams = caseLabelParams;
					holder.amountLabelText.setLayoutParams(caseLabelParams);
					holder.amountLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.amountLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.amountLabelText.setText(getResources().getString(R.string.title_activity_tool_payment_amount));
					holder.amountLabelText.setId(View.generateViewId());
					holder.contentLayout.addView(holder.amountLabelText);
					
					// 付款金额
					holder.amountText = new TextView(activity);
					RelativeLayout.LayoutParams caseNumberParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					caseNumberParams.addRule(RelativeLayout.BELOW, holder.topRowLayout.getId());

					caseNumberParams.addRule(RelativeLayout.RIGHT_OF, holder.amountLabelText.getId());
					holder.amountParams = caseNumberParams;
					holder.amountText.setLayoutParams(caseNumberParams);
					holder.amountText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.amountText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.contentLayout.addView(holder.amountText);
					

					// 时间行
					holder.dateRow = new LinearLayout(activity);
					RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					rowParams.addRule(RelativeLayout.BELOW, holder.amountLabelText.getId());
					holder.dateRowParams = rowParams;
					holder.dateRow.setLayoutParams(rowParams);
					holder.dateRow.setOrientation(LinearLayout.HORIZONTAL);
					holder.dateRow.setGravity(Gravity.CENTER_VERTICAL);
					holder.dateRow.setId(View.generateViewId());
					holder.contentLayout.addView(holder.dateRow);
					
					// Same icon sizing as the received rows, but with an ImageView here.
					holder.dateIcon = new ImageView(activity);
					LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx((int) (getResources().getDimension(R.dimen.list_view_content_small_text_size) / density)),
							dpToPx((int)(getResources().getDimension(R.dimen.list_view_content_small_text_size) / density)));
					iconParams.setMargins(0, 0, dpToPx(5), 0); 
					holder.dateIconParams = iconParams;
					holder.dateIcon.setLayoutParams(iconParams);
					holder.dateIcon.setBackground(getResources().getDrawable(R.drawable.calculator_time));
					holder.dateRow.addView(holder.dateIcon);
					
					// 行标签
					holder.dateLabelText = new TextView(activity);
					LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					holder.dateLabelParams = labelParams;
					holder.dateLabelText.setLayoutParams(labelParams);
					holder.dateLabelText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.dateLabelText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.dateLabelText.setText(getResources().getString(R.string.title_activity_tool_receive_date));
					holder.dateRow.addView(holder.dateLabelText);
					
					// 日期
					holder.dateText = new TextView(activity);
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					holder.dateTextParams = textParams;
					holder.dateText.setLayoutParams(textParams);
					holder.dateText.setTextColor(Color.rgb(0x58, 0x59, 0x5B));
					holder.dateText.setTextSize(toDp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
					holder.dateRow.addView(holder.dateText);
					
					// 分割线
					holder.dividerView = new View(activity);
					RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							dpToPx(1));
					dividerParams.setMargins(0, dpToPx(10), 0, 0);
					dividerParams.addRule(RelativeLayout.BELOW, holder.dateRow.getId());
					holder.dividerParams = dividerParams;
					holder.dividerView.setLayoutParams(dividerParams);
					holder.contentLayout.addView(holder.dividerView);
					holder.dividerView.setBackgroundColor(Color.rgb(0xBB, 0xBB, 0xBB));
					convertView = holder.rootLayout;
					convertView.setTag(holder);
				} else {
					holder = (WaitingViewHolder) convertView.getTag();
				}
				
				// Only the three item-dependent fields are bound; labels and status text were set
				// when the row was built.
				holder.remarksText.setText(datas.get(position).getPayRemarks());
				holder.amountText.setText(formatCurrency(datas.get(position).getPayCurrency(), datas.get(position).getPayAmount()));
				holder.dateText.setText(datas.get(position).getPayDate());
				return convertView;
			}
		};
		// listType decides which adapter is created and stored in its field. The task callbacks
		// notify these adapters after changing their lists.
		switch (listType) {
		case TAB_ALL:
			receiveAdapter = new ViewListAdapter<ResponseMyReceiveList.ResponseMyReceiveListItem>(receiveList, receiveCallback);
			listView.setAdapter(receiveAdapter);
			break;
		case TAB_WAIT_SURE:
			waitingAdapter = new ViewListAdapter<ResponseWaitingForReceiveList.ResponseWaitingForReceiveItem>(waitingList,
					waitingCallback);
			listView.setAdapter(waitingAdapter);
			// Item clicks are set only on the waiting list; received rows react only through their
			// buttons.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle b = new Bundle();
					// Positions here are one higher than the waitingList index: a tap on position
					// 1 opens waitingList.get(0).
					b.putSerializable("receiveItem", waitingList.get(position - 1));
					// Opens the payment screen for a result, with the tapped item in the bundle
					// under the key receiveItem.
					CommonUtils.startActivityForResultWithBundle(activity, ActivityReceivePayment.class, 1111, b);
				}
			});
			break;
		}
	}
	
	/**
	 * Converts pixels to dp by dividing by density, without rounding: 42px at density 3.0 gives
	 * 14.0.
	 */
	private float toDp(float px) {
		return px / density;
	}

	/**
	 * Density must be set before itemWidth and smallWidth, which call dpToPx. The steps then run
	 * in order: requests and animations, views, the tasks that need the requests, and the first
	 * reload, which needs the tasks.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		itemWidth = (int) ((metrics.widthPixels - dpToPx(20)) * 0.8);
		smallWidth = (int) ((metrics.widthPixels - dpToPx(20)) * 0.2);

		initAnimations();
		// 初始化控件
		initViews();

		// init Tasks
		initRequestTasks();

		// 加载数据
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
	
	/**
	 * Reloads the current tab from page 1 and shows the waiting dialog.
	 */
	public void reloadData() {
		loadData(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, since the container adds it. The views inside are looked up
		// later, in onActivityCreated.
		rootView = inflater.inflate(R.layout.activity_tool_receive_management, container, false);
		return rootView;
	}
	
	/**
	 * Returns TAB_ALL or TAB_WAIT_SURE as last set by the segment control; before any change it is
	 * 0, which is TAB_ALL.
	 */
	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * Returns the received-list request object that loadData writes into. Its page, page size and
	 * pay status are overwritten on each load; its other fields keep whatever callers set.
	 */
	public RequestMyReceiveList getMyReceiveListRequest() {
		return receiveRequest;
	}

	/**
	 * Returns the waiting-list request object. loadData overwrites its page and page size on each
	 * load and leaves its other fields as callers set them.
	 */
	public RequestWaitingForReceiveList getWaitingForReceiveListRequest() {
		return waitingRequest;
	}

	/**
	 * Clears the lists and recycles any drawing caches, ignoring exceptions in that step, then
	 * sets every view, list, request, task and animation field to null. loadData and the task
	 * callbacks read these fields, so they must not run after this.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (processRecords != null) {
				processRecords.clear();
			}
			if (receiveList != null) {
				receiveList.clear();
			}
			if (waitingList != null) {
				waitingList.clear();
			}
			if (checkIcons != null) {
				checkIcons.clear();
			}
			
			

			// getDrawingCache returns null when no cache was built, so each view is checked before
			// recycle.
			if (rootView != null && rootView.getDrawingCache() !=null) {
				rootView.getDrawingCache().recycle();
			}

			if (receiveListView != null&& receiveListView.getDrawingCache() !=null) {
				receiveListView.getDrawingCache().recycle();
			}

			if (waitingListView != null && waitingListView.getDrawingCache() !=null) {
				waitingListView.getDrawingCache().recycle();
			}
			if (currentListView != null && currentListView.getDrawingCache() != null) {
				currentListView.getDrawingCache().recycle();
			}
			
			if (segmentGroup != null && segmentGroup.getDrawingCache() != null) {
				segmentGroup.getDrawingCache().recycle();
			}
			
			if(myReceivedRadio != null && myReceivedRadio.getDrawingCache() != null) {
				myReceivedRadio.getDrawingCache().recycle();
			}
			if(totalLayout != null && totalLayout.getDrawingCache() != null) {
				totalLayout.getDrawingCache().recycle();
			}
			
			if(filterLayout != null && filterLayout.getDrawingCache() != null) {
				filterLayout.getDrawingCache().recycle();
			}
			
			if(maskView != null && maskView.getDrawingCache() != null) {
				maskView.getDrawingCache().recycle();
			}
			
			for(View view : checkIcons) {
				if(view != null && view.getDrawingCache() != null) {
					view.getDrawingCache().recycle();
				}
			}
		} catch (Exception e) {
		}

		rootView = null;
		processRecords = null;
		receiveListView = null;
		waitingListView = null;
		currentListView = null;
		receiveAdapter = null;
		waitingAdapter = null;
		receiveList = null;
		waitingList = null;
		segmentGroup = null;
		receiveRequest = null;
		operationRequest = null;
		waitingRequest = null;
		receiveTask = null;
		operationTask = null;
		waitingTask = null;
		myReceivedRadio = null;
		totalLayout = null;
		filterLayout = null;
		maskView = null;
		showAnimation = null;
		hideAnimation = null;
		slideInAnimation = null;
		slideOutAnimation = null;
		fadeOutAnimation = null;
		fadeInAnimation = null;
		checkIcons = null;
		
		System.gc();
	}

	/**
	 * Returns the same object as getMyReceiveListRequest.
	 */
	public RequestMyReceiveList getReceiveRequest() {
		return receiveRequest;
	}

	/**
	 * Returns the same object as getWaitingForReceiveListRequest.
	 */
	public RequestWaitingForReceiveList getWaitingRequest() {
		return waitingRequest;
	}

	/**
	 * Makes the next empty result show the cannot-find toast; a tab switch or a pull-up sets it
	 * back to false.
	 */
	public void setSearching(boolean isSearching) {
		this.isSearching = isSearching;
	}

	/**
	 * Passing false stops onResume from reloading.
	 */
	public void setNeedReload(boolean needReload) {
		this.needReload = needReload;
	}

	/**
	 * Tapping the received button toggles the filter menu. When the menu is GONE, the menu and
	 * mask become visible before the slide-in starts, so the animation is seen, and the button
	 * shows its plain title. Otherwise the hide animation runs, and its end listener hides them.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.activity_tool_my_received_amount:
			if(filterLayout != null) {
				if(filterLayout.getVisibility() == View.GONE) {
					filterLayout.setVisibility(View.VISIBLE);
					maskView.setVisibility(View.VISIBLE);
					filterLayout.startAnimation(showAnimation);
					myReceivedRadio.setText(getResources().getString(R.string.title_activity_tool_my_received_amount));
				} else {
					filterLayout.startAnimation(hideAnimation);
				}
			}
			break;
		// A view with the back id forwards to the activity's back handling.
		case R.id.back:
			activity.onBackPressed();
			break;
		}
	}
	
	/**
	 * Reloads the current tab while needReload is set, which is its starting value.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if(needReload) {
			loadData(true);
		}
	}

	/**
	 * Views and layout params of one received-list row, built once in createView and kept in the
	 * row's tag for reuse.
	 */
	private class ReceiveViewHolder {
	
		TextView receiveAmountText;
		RelativeLayout.LayoutParams receiveAmountParams;
		LinearLayout dateRow;
		RelativeLayout.LayoutParams dateRowParams;
		ImageButton dateIcon;
		LinearLayout.LayoutParams dateIconParams;
		TextView dateLabelText;
		LinearLayout.LayoutParams dateLabelParams;
		TextView dateText;
		LinearLayout.LayoutParams dateTextParams;
		TextView confirmButton;
		RelativeLayout.LayoutParams confirmParams;
		TextView refuseButton;
		RelativeLayout.LayoutParams refuseParams;
		View dividerView;
		RelativeLayout.LayoutParams dividerParams;
		RelativeLayout rootLayout;
		AbsListView.LayoutParams rootParams;
		RelativeLayout contentLayout;
		RelativeLayout.LayoutParams contentParams;
		TextView caseNameText;
		RelativeLayout.LayoutParams caseNameParams;
		TextView statusText;
		RelativeLayout.LayoutParams statusParams;
		TextView caseNumberLabelText;
		RelativeLayout.LayoutParams caseNumberLabelParams;
		TextView caseNumberText;
		RelativeLayout.LayoutParams caseNumberParams;
		TextView clientNameLabelText;
		RelativeLayout.LayoutParams clientNameLabelParams;
		TextView clientNameText;
		RelativeLayout.LayoutParams clientNameParams;
		TextView receiptIdLabelText;
		RelativeLayout.LayoutParams receiptIdLabelParams;
		TextView receiptIdText;
		RelativeLayout.LayoutParams receiptIdParams;
		TextView receiptAmountLabelText;
		RelativeLayout.LayoutParams receiptAmountLabelParams;
		TextView receiptAmountText;
		RelativeLayout.LayoutParams receiptAmountParams;
		TextView receiveAmountLabelText;
		RelativeLayout.LayoutParams receiveAmountLabelParams;
	}

	/**
	 * Views and layout params of one waiting-list row, built and reused in the same way as the
	 * received-row holder.
	 */
	private class WaitingViewHolder {
		
		RelativeLayout rootLayout;
		AbsListView.LayoutParams rootParams;
		RelativeLayout contentLayout;
		RelativeLayout.LayoutParams contentParams;
		
		RelativeLayout topRowLayout;
		RelativeLayout.LayoutParams topRowParams;
		
		TextView payerSideText;
		RelativeLayout.LayoutParams payerSideParams;
		TextView remarksText;
		RelativeLayout.LayoutParams remarksParams;
		TextView statusText;
		RelativeLayout.LayoutParams statusParams;
		
		TextView amountLabelText;
		RelativeLayout.LayoutParams amountLabelParams;
		TextView amountText;
		RelativeLayout.LayoutParams amountParams;
		
		LinearLayout dateRow;
		RelativeLayout.LayoutParams dateRowParams;
		ImageView dateIcon;
		LinearLayout.LayoutParams dateIconParams;
		TextView dateLabelText;
		LinearLayout.LayoutParams dateLabelParams;
		TextView dateText;
		LinearLayout.LayoutParams dateTextParams;
		
		
		View dividerView;
		RelativeLayout.LayoutParams dividerParams;
	}

}
