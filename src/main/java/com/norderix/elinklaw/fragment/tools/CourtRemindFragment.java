/*
 * Shows hearing reminders in three pull-to-refresh lists: by hearing time, by creation time, or
 * grouped under their cases. All three tabs page through results using one shared request object.
 * A tab switch on a tab not yet loaded, a pull, a search or a resume calls requestData, which
 * writes the current tab's page number and listing type into timeRequest and runs the single
 * courtTask. The task's onResult callback writes the returned records into the list of the tab
 * that was current when the request was sent, using the resetting and requestType fields that
 * requestData set. onCreate builds the data lists, request and task; onViewCreated wires the lists
 * and tabs and loads the first page; onDestroy releases them all.
 */
package com.norderix.elinklaw.fragment.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtTimeInfo;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.tools.ActionCourtInformationActivity;
import com.norderix.elinklaw.ui.tools.ActivityCourtTitleListDetail;
import com.norderix.elinklaw.ui.tools.CourtCaseAdapter;
import com.norderix.elinklaw.ui.tools.MyListView;
import com.norderix.elinklaw.util.ActivityStack;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.court.CourtRemindService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the activity field inherited from BaseFragment for dialogs, inflation and starting
 * other screens.
 */
public class CourtRemindFragment extends BaseFragment {

	/**
	 * There is one PullToRefreshListView per tab, found in onViewCreated; showListForType keeps
	 * only one of them visible at a time.
	 */
	private PullToRefreshListView timelineList;

	private PullToRefreshListView createTimeList;

	private PullToRefreshListView caseList;

	private SegmentedGroup segmentedGroup;

	/**
	 * Each adapter is built over the matching data list below, so onResult edits that list in
	 * place and then calls notifyDataSetChanged.
	 */
	private ViewListAdapter<ResponseCourtList.CourtRemindInfo> timelineAdapter;

	private ViewListAdapter<ResponseCourtList.CourtRemindInfo> createTimeAdapter;

	private ViewListAdapter<ResponseCourtList.CourtRemindInfo> caseAdapter;

	/**
	 * Next page to request for each tab. Each starts at 1 and moves on only when a response
	 * carries records.
	 */
	private int timelinePage = 1;

	private int createTimePage = 1;

	private int casePage = 1;

	List<ResponseCourtList.CourtRemindInfo> timelineData;// 法庭列表根据法庭时间显示数据
	List<ResponseCourtList.CourtRemindInfo> createTimeData;// 法庭列表根据创建时间显示数据

	List<ResponseCourtList.CourtRemindInfo> caseData;// 法庭列表根据案件显示数据

	/**
	 * In this class it is only cleared and released, in onDestroy.
	 */
	List<ResponseCourtList.CourtCaseDetailList> caseDetailList;

	private View rootView;

	/**
	 * The single task that runs every court fetch. Its parameters are timeRequest, set once in
	 * onCreate.
	 */
	private TaskRequest<RequestCourtTimeInfo, ResponseCourtList> courtTask;

	/**
	 * Shared request: applySearch sets its filters and requestData sets its page fields before
	 * each run.
	 */
	private RequestCourtTimeInfo timeRequest;
	
	/**
	 * Copies of the applied search filters; goBack checks whether any of them holds text.
	 */
	private String searchKeyword; // 庭审类型
	private String searchCaseName; // 案件名称
	private String searchCaseNumber; // 案件编号
	private String searchCustomerName; // 客户名字
	private String searchCustomerNumber; // 客户编号
	private String searchStartDate; // 开庭时间开始
	private String searchEndDate; // 开庭时间截止
	private String searchStage; // 审理阶段
	private boolean resetting; // 重设参数
	/**
	 * Each flag becomes true after any answer for its tab that is empty or carries records, and
	 * only applySearch clears it. While a flag is true, picking that tab shows its list without
	 * fetching again.
	 */
	private boolean caseEnded; // 当前案件列表是否已经请求过未满页信息了
	private boolean createTimeEnded; // 当前创建时间列表是否已经请求过未满页信息了
	private boolean timelineEnded; // 当前法庭列表是否已经请求过未满页信息了
	private int screenWidth; // 屏幕宽度
	/**
	 * Set in onCreate to one sixth of the screen width; icon text is sized at 0.35 of it. For
	 * example, a 1080 px wide screen gives 180 here and 63 px icons.
	 */
	private int itemWidth; // 部分list item内文字显示大小
	
	private int listType; // 当前展示列表类型， 0表示时间，1表示创建时间，2表示案件

	/**
	 * Copied from listType when a request is sent, so the response fills the list that asked even
	 * if the tab changes before the answer arrives.
	 */
	private int requestType; // 发起请求时的列表类型

	/**
	 * Set in onPause; while it is true, onResume reloads the current tab from page 1.
	 */
	private boolean pendingRefresh; // 是否在切入到前台时要刷新页面

	/**
	 * Read from the host intent's "create_court" extra in onCreate; onViewCreated uses it to pick
	 * the opening tab.
	 */
	private String createCourtExtra; // 从待办事项提醒进入的页面flag
	
	/**
	 * @param pullList
	 *            下拉刷新列表
	 * @param pageType
	 *            0表示法庭列表根据时间展示 ；1表示法庭列表根据创建时间展示 ；2表示法庭列表根据案件展示
	 */
	private void setupPullList(PullToRefreshListView pullList,
			final int pageType) {
		// Adapters and the row click listener go on this inner ListView, not on the
		// pull-to-refresh wrapper.
		final ListView listView = pullList.getRefreshableView();
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Labels the refresh header with the current date and time just before the fetch.
				String label = DateUtils.formatDateTime(CourtRemindFragment.this
						.getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// requestData acts on listType, not on pageType. Only the current tab's list is
				// visible, so that is the list being pulled.
				requestData(false);
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(CourtRemindFragment.this
						.getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				requestData(true);
			}
		});

		// Both setup methods run for every list, and each acts only on the pageType values in its
		// switch. List 2 gets the case adapter, lists 0 and 1 get the timeline adapter, and all
		// three get the click listener.
		setupCaseAdapter(listView, pageType);
		setupTimelineAdapter(listView, pageType);
	}

	/**
	 * Sends one fetch for the current tab. A reset also shows the loading dialog, which onResult
	 * closes.
	 */
	private void requestData(boolean reset) {
		// onResult reads these two fields when the answer arrives, so they always describe the
		// most recent call.
		resetting = reset;
		requestType = listType;

		if (reset) {
			DialogUtil.getInstance().showLoadingDialog(activity, "");
		}

		// Each tab keeps its own page counter, which holds the next page to ask for. A reset asks
		// for page 1, and the counter is set back to 1 when its response arrives. The preview type
		// string tells the server which listing to return.
		switch (listType) {
		case 0:
			timeRequest.setAttach_currentpage((resetting ? 1 : timelinePage) + "");
			timeRequest.setCac_preview_type("timeline");
			break;
		case 1:
			timeRequest.setAttach_currentpage((resetting ? 1 : createTimePage) + "");
			timeRequest.setCac_preview_type("createline");
			break;
		case 2:
			timeRequest.setAttach_currentpage((resetting ? 1 : casePage) + "");
			timeRequest.setCac_preview_type("caseline");
			break;
		}

		timeRequest.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
		showListForType(listType);
		TaskExecutor.getInstance().execute(courtTask);
	}

	/**
	 * Shows the given tab's list and hides the other two; any other value leaves visibility as it
	 * is.
	 */
	private void showListForType(int pageType) {
		switch (pageType) {
		case 0:
			timelineList.setVisibility(View.VISIBLE);
			createTimeList.setVisibility(View.GONE);
			caseList.setVisibility(View.GONE);
			break;
		case 1:
			timelineList.setVisibility(View.GONE);
			createTimeList.setVisibility(View.VISIBLE);
			caseList.setVisibility(View.GONE);
			break;
		case 2:
			timelineList.setVisibility(View.GONE);
			createTimeList.setVisibility(View.GONE);
			caseList.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Builds the row binder shared by the hearing-time and creation-time tabs, attaches an adapter
	 * for pageType 0 or 1, and sets the row click listener.
	 */
	private void setupTimelineAdapter(ListView timeline,final int pageType) {
		AdapterCallback<ResponseCourtList.CourtRemindInfo> adapterCallback = new AdapterCallback<ResponseCourtList.CourtRemindInfo>() {
			// Looked up on every bind rather than kept in the holder, so it always refers to the
			// row now being bound.
			private TextView zhiView;

			@Override
			@SuppressLint("InflateParams")
			public View createView(List<ResponseCourtList.CourtRemindInfo> data,
					int position, View convertView, ViewGroup parent) {
				TimelineViewHolder timelineHolder = null;
				// Rows are recycled: a row is inflated, and its views cached as a
				// TimelineViewHolder tag, only when convertView is null.
				if (convertView == null) {
					timelineHolder = new TimelineViewHolder();
					convertView = activity
							.getLayoutInflater()
							.inflate(
									R.layout.court_timeline_createtime_list_item,
									null);
					timelineHolder.category = (TextView) convertView
							.findViewById(R.id.tv_court_head);
					timelineHolder.court = (TextView) convertView
							.findViewById(R.id.tv_court_arbitration);
					timelineHolder.startTime = (TextView) convertView
							.findViewById(R.id.tv_startDateTime);
					timelineHolder.trial = (TextView) convertView
							.findViewById(R.id.tv_court);
					timelineHolder.endTime = (TextView) convertView
							.findViewById(R.id.tv_endDateTime);
					timelineHolder.memo = (TextView) convertView
							.findViewById(R.id.tv_note);
					timelineHolder.remindDays = (TextView) convertView
							.findViewById(R.id.tv_remind);
					timelineHolder.referee = (TextView) convertView
							.findViewById(R.id.tv_referee);
					timelineHolder.firstBell = (CommonIconTextView) convertView
							.findViewById(R.id.iv_bell_first);
					timelineHolder.secondBell = (CommonIconTextView) convertView
							.findViewById(R.id.iv_bell_second);
					timelineHolder.arrowIcon = (CommonIconTextView) convertView
							.findViewById(R.id.court_timeline_right_arrow);
		
					convertView.setTag(timelineHolder);
				} else {
					timelineHolder = (TimelineViewHolder) convertView.getTag();
				}

				zhiView = (TextView) convertView.findViewById(R.id.tv_zhi);

				timelineHolder.category
						.setText(data.get(position).getCac_category());

				timelineHolder.court.setText(data.get(position).getCac_court());

				timelineHolder.memo.setText(data.get(position).getCac_memo());

				timelineHolder.referee.setText(data.get(position)
						.getCac_court_penson());

				// Shows the warning value followed by the days text, e.g. 3 plus the resource
				// string.
				timelineHolder.remindDays
						.setText(data.get(position).getCac_warning()
								+ getResources().getString(R.string.days));

				timelineHolder.trial
						.setText(data.get(position).getCac_fating());

				timelineHolder.startTime.setText(data.get(position)
						.getCac_starttime());

				timelineHolder.endTime.setText(data.get(position)
						.getCac_endtime());

				timelineHolder.arrowIcon.setText(getResources().getString(
						R.string.common_right_arrow_icon));

				timelineHolder.arrowIcon.setTextColor(getResources().getColor(
						R.color.grey_bg));

				timelineHolder.arrowIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						itemWidth * 0.35F);

				// The first row gets the orange bell and orange text; every other row gets the
				// dark bell and black text. Both branches set every color and visibility, so a
				// recycled row never keeps the first row's look.
				if (position == 0) {
					timelineHolder.firstBell.setVisibility(View.VISIBLE);
					timelineHolder.secondBell.setVisibility(View.GONE);
					timelineHolder.firstBell.setText(getResources().getString(
							R.string.remind_icon));
					timelineHolder.firstBell
							.setTextColor(Color.parseColor("#de6222"));
					timelineHolder.firstBell
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									itemWidth
											* 0.35F);
					timelineHolder.category.setTextColor(Color
							.rgb(255, 139, 83));
					zhiView.setTextColor(Color.rgb(255, 139, 83));
					timelineHolder.startTime.setTextColor(Color.rgb(255, 139,
							83));
					timelineHolder.endTime.setTextColor(Color
							.rgb(255, 139, 83));
				} else {
					timelineHolder.firstBell.setVisibility(View.GONE);
					timelineHolder.secondBell.setVisibility(View.VISIBLE);
					timelineHolder.secondBell.setText(getResources().getString(
							R.string.remind_icon));
					timelineHolder.secondBell
							.setTextColor(Color.parseColor("#3e3a39"));
					timelineHolder.secondBell
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									itemWidth
											* 0.35F);
					zhiView.setTextColor(Color.BLACK);
					timelineHolder.category.setTextColor(Color.BLACK);
					timelineHolder.startTime.setTextColor(Color.BLACK);
					timelineHolder.endTime.setTextColor(Color.BLACK);
				}

				return convertView;
			}
		};

		// Only 0 and 1 get an adapter here; for 2 this method only adds the click listener below.
		switch (pageType) {
		case 0:
			timelineAdapter = new ViewListAdapter<ResponseCourtList.CourtRemindInfo>(
					timelineData, adapterCallback);
			timeline.setAdapter(timelineAdapter);
			break;
		case 1:
			createTimeAdapter = new ViewListAdapter<ResponseCourtList.CourtRemindInfo>(
					createTimeData, adapterCallback);
			timeline.setAdapter(createTimeAdapter);
			break;
		}

		// Takes the record from the list of listType, the tab shown, and passes its id, case id
		// and category to the hearing detail screen.
		timeline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b = new Bundle();
				switch (listType) {
				case 0:
					// Subtracts one from position before indexing, so ListView position 1 opens
					// the first record.
					b.putString("caseId", timelineData.get(position - 1)
							.getCac_id());
					b.putString("customerNumber", timelineData.get(position - 1)
							.getCac_case_id());
					b.putString("stageName", timelineData.get(position - 1)
							.getCac_category());
					break;
				case 1:
					b.putString("caseId", createTimeData.get(position - 1)
							.getCac_id());
					b.putString("customerNumber",
							createTimeData.get(position - 1).getCac_case_id());
					b.putString("stageName", createTimeData.get(position - 1)
							.getCac_category());
					break;
				default:
					// The case tab's cards get this listener too; a case names no one hearing,
					// whose detail its hearings open (CourtCaseAdapter).
					return;
				}

				CommonUtils.startActivityWithBundle(activity,
						ActivityCourtTitleListDetail.class, b);
			}
		});
	}

	/**
	 * Builds the card binder for the case tab and attaches its adapter only when pageType is 2.
	 */
	private void setupCaseAdapter(ListView caseList,int pageType) {
		AdapterCallback<ResponseCourtList.CourtRemindInfo> cardCallback = new AdapterCallback<ResponseCourtList.CourtRemindInfo>() {

			@Override
			@SuppressLint("InflateParams")
			public View createView(final List<ResponseCourtList.CourtRemindInfo> cardList,
					final int position, View convertView, ViewGroup parent) {

				// Same recycling as the timeline rows: views are found once and cached in a
				// CaseViewHolder tag.
				CaseViewHolder holder = null;
				if (convertView == null) {
					holder = new CaseViewHolder();
					convertView = activity.getLayoutInflater().inflate(
							R.layout.court_case_list_item, null);
					holder.caseHead = (TextView) convertView
							.findViewById(R.id.tv_case_head);
					holder.customer = (TextView) convertView
							.findViewById(R.id.tv_case_customer);
					holder.category = (TextView) convertView
							.findViewById(R.id.tv_case_category);
					holder.responsible = (TextView) convertView
							.findViewById(R.id.tv_case_responsible);
					holder.recordTime = (TextView) convertView
							.findViewById(R.id.tv_case_record_time);
					holder.participants = (TextView) convertView
							.findViewById(R.id.tv_case_participants);
					holder.courtHead = (TextView) convertView
							.findViewById(R.id.tv_court_head);
					holder.endTime = (TextView) convertView
							.findViewById(R.id.tv_startDateTime);
					holder.endTime = (TextView) convertView
							.findViewById(R.id.tv_endDateTime);
					holder.caseListMore = (MyListView) convertView
							.findViewById(R.id.case_list_more);

					convertView.setTag(holder);
				} else {
					holder = (CaseViewHolder) convertView.getTag();
				}
				holder.caseHead.setText(cardList.get(position).getCa_case_name());
				holder.customer.setText(cardList.get(position).getCl_client_name());
				holder.category.setText(cardList.get(position)
						.getCa_category_name());
				holder.responsible.setText(cardList.get(position)
						.getCa_manager_name());
				holder.recordTime.setText(cardList.get(position)
						.getCa_case_date());
				holder.participants.setText(cardList.get(position)
						.getCa_lawyer());
				// Each bind gives the nested list a new CourtCaseAdapter over this case's
				// hearings, with the case id and itemWidth. A recycled card therefore shows the
				// hearings of the case now bound.
				holder.getCaseListMore().setAdapter(
						new CourtCaseAdapter(cardList.get(position).getCourt_list(),
								activity, cardList.get(position)
										.getCa_case_id(), itemWidth));
				
				return convertView;
			}
		};
		
		switch (pageType) {
		case 2:
			caseAdapter = new ViewListAdapter<ResponseCourtList.CourtRemindInfo>(caseData, cardCallback);
			caseList.setAdapter(caseAdapter);
			break;
		}
	}

	/**
	 * Maps each segment to listType, fetches page 1 only when that tab's flag is still false, and
	 * then shows the tab's list either way.
	 */
	private void setupTabListener() {
		segmentedGroup = (SegmentedGroup) rootView
				.findViewById(R.id.radioSelectorView_common);
		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_timeline:
					listType = 0;
					if (!timelineEnded) {
						requestData(true);
					}
					break;
				case R.id.rb_create_time:
					listType = 1;
					if (!createTimeEnded) {
						requestData(true);
					}
					break;
				case R.id.rb_court_case:
					listType = 2;
					if (!caseEnded) {
						requestData(true);
					}
					break;
				
				}
				
				// Also runs when no fetch is made, so switching back to a tab that is already
				// loaded shows its kept rows.
				showListForType(listType);
			}
		});
	}

	/**
	 * Caches the views of one timeline row; it is set as the row's tag when the row is inflated.
	 */
	public class TimelineViewHolder {
		public TextView trial; // 开庭
		public TextView court; // 法庭
		public CommonIconTextView arrowIcon; // 做右箭头的，靠右的小箭头图标
		public TextView category; // 庭审类型
		public TextView startTime; // 开庭开始时间
		public TextView endTime; // 开庭截至时间
		public TextView referee; // 主审
		public TextView memo; // 备注
		public TextView remindDays; // 提醒时间
		public CommonIconTextView firstBell; // 闹钟
		public CommonIconTextView secondBell; // 闹钟
	}

	/**
	 * Caches the views of one case card, including the nested list of that case's hearings.
	 */
	public class CaseViewHolder {
		public TextView caseHead; // 案件名称
		public TextView customer; // 客户名称
		public TextView category; // 案由
		public TextView responsible; // 主办律师
		public TextView recordTime; // 收案时间
		public TextView participants; // 协办律师
		public TextView courtHead; // 庭审类型
		public TextView endTime; // 开庭截至时间
		public TextView spareText;
		public ListView caseListMore; // 案件内法庭list
		
		public ListView getCaseListMore() {
			return caseListMore;
		}

		public void setCaseListMore(ListView caseListMore) {
			this.caseListMore = caseListMore;
		}
	}
	

	/**
	 * Finishes the host when no search filter holds text. Otherwise it returns to
	 * ActionCourtInformationActivity through a clear-top start.
	 */
	public void goBack() {
		if (TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(searchCaseName)
				&& TextUtils.isEmpty(searchCaseNumber) && TextUtils.isEmpty(searchCustomerName)
				&& TextUtils.isEmpty(searchCustomerNumber) && TextUtils.isEmpty(searchStartDate) 
				&& TextUtils.isEmpty(searchEndDate) && TextUtils.isEmpty(searchStage) 
				) {
			getActivity().finish();
		} else {
			CommonUtils.startActivityClearTop(getActivity(), ActionCourtInformationActivity.class);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * The two date parameters hide the fields of the same name, so those fields are set through
	 * this. Only the current tab is fetched now.
	 */
	public void applySearch(String stageName, String caseName,
			String caseNumber, String caseCustomerName, String customerNumber,
			String searchStartDate, String searchEndDate) {

		// stageName becomes the request's search key, and the two dates set the start-time range.
		timeRequest.setSearchkey(stageName);
		timeRequest.setCac_case_id(caseNumber);
		timeRequest.setCac_client_name(caseCustomerName);
		timeRequest.setCac_client_id(customerNumber);
		timeRequest.setCac_case_name(caseName);
		timeRequest.setCac_starttime_e(searchEndDate);
		timeRequest.setCac_starttime_s(searchStartDate);

		searchKeyword = stageName;
		searchCaseName = caseName;
		searchCaseNumber = caseNumber;
		searchCustomerName = caseCustomerName;
		searchCustomerNumber = customerNumber;
		this.searchStartDate = searchStartDate;
		this.searchEndDate = searchEndDate;

		// Clearing all three flags makes each other tab fetch page 1 with the new filters the next
		// time it is picked.
		timelineEnded = false;
		createTimeEnded = false;
		caseEnded = false;
		requestData(true);
	}

	/**
	 * Creates the lists, request and task here, before onViewCreated builds adapters over those
	 * lists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		itemWidth = screenWidth / 6;
		
		setHasOptionsMenu(true);

		// Each list is made only when null, so a list that already exists keeps its rows.
		if (timelineData == null) {
			timelineData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
		}

		if (createTimeData == null) {
			createTimeData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
		}
		
		if (caseData == null) {
			caseData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
		}

		if (timeRequest == null) {
			timeRequest = new RequestCourtTimeInfo();
		}
		
		// The create_court extra comes from the host activity's intent, not from fragment
		// arguments.
		Intent it = getActivity().getIntent();
		createCourtExtra = it.getStringExtra("create_court");
		
		// execute fetches through CourtRemindService with the request, and onResult applies the
		// answer to the tab recorded in requestType.
		courtTask = new TaskRequest<RequestCourtTimeInfo, ResponseCourtList>(
				0,
				activity,
				new TaskCallback<RequestCourtTimeInfo, ResponseCourtList>() {

					@Override
					public TaskResult<ResponseCourtList> execute(
							RequestCourtTimeInfo p) {
						return CourtRemindService.getInstance()
								.fetchCourtRemind(p, activity);
					}

					@Override
					public void onResult(
							TaskResult<ResponseCourtList> result) {
						try {
							// All three lists end their refresh animation, and the loading dialog
							// closes, before the answer is read. They stop even when the answer is
							// empty or unsuccessful.
							timelineList.onRefreshComplete();
						createTimeList.onRefreshComplete();
						caseList.onRefreshComplete();
						DialogUtil.getInstance()
								.dismissLoadingDialogs();
						ResponseCourtList resp = null;
						if (result != null && result.getBusinessObj() != null) {
							resp = result.getBusinessObj();
							// Only an mgid of "true" counts as success. Any other value shows a
							// toast and, on a reset, empties the requested tab.
							if (resp.getMgid().equalsIgnoreCase("true")) {
								// 判断是否到末页
									int currentPage = StringUtils.toInt(resp
											.getCurrentPage());
									int totalPage = StringUtils.toInt(resp
											.getPageCount());
									// Example: currentPage 4 with pageCount 3 ends here with only
									// the toast and no list change. A pageCount of 0 skips this
									// test and goes on to read the records.
									if (currentPage > totalPage
											&& totalPage > 0) {
									// 服务器上有总页数，而且当前页已经大于总页数“totalPage>0”，就视为结束加载-不再请求
									DialogUtil.getInstance().showToast(
											activity,
											getString(R.string.no_more_data));
								} else {
									// An empty answer ends paging. On a reset the tab is emptied
									// and its counter set back to 1; in either case its flag
									// becomes true.
									if (resp.getRecord_list() == null
											|| resp.getRecord_list().size() <= 0) {
										// 服务器没数据返回，视为到末页。更新list分页标志
										switch (requestType) {
										case 0:
											if (timelineData == null) {
												timelineData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
											}

											if (resetting) {
												timelineData.clear();
												timelinePage = 1;
												timelineAdapter
														.notifyDataSetChanged();
											}
											timelineEnded = true;
											break;
										case 1:
											if (createTimeData == null) {
												createTimeData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
											}

											if (resetting) {
												createTimeData.clear();
												createTimePage = 1;
												createTimeAdapter
														.notifyDataSetChanged();
											}
											createTimeEnded = true;
											break;

										case 2:
											if (caseData == null) {
												caseData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
											}

											if (resetting) {
												caseData.clear();
												casePage = 1;
												caseAdapter
														.notifyDataSetChanged();
											}
											caseEnded = true;
											break;
										}

										DialogUtil.getInstance().showToast(
												activity,
												getString(R.string.no_more_data));
										return;
									} else {
										List<ResponseCourtList.CourtRemindInfo> recordList = resp
												.getRecord_list();// 读入获取列表数据

											switch (requestType) {
										case 0:
											if (timelineData == null) {
												timelineData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
											}

											if (resetting) {
												timelineData.clear();
												timelinePage = 1;
											}

											// Worked example: a reset sets the counter to 1, and
											// this step makes it 2. The next pull-up then requests
											// page 2 and leaves the counter at 3.
											++timelinePage;
											timelineData.addAll(recordList);
											timelineAdapter
												.notifyDataSetChanged();
											// The flag is set after any load, so later tab
											// switches show these rows without fetching.
											if (!timelineEnded) {
												timelineEnded = true;
											}
											break;
										case 1:
											if (createTimeData == null) {
												createTimeData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
											}

											if (resetting) {
												createTimeData.clear();
												createTimePage = 1;
											}

											++createTimePage;
											createTimeData.addAll(recordList);
											createTimeAdapter
													.notifyDataSetChanged();
											if (!createTimeEnded) {
												createTimeEnded = true;
											}
											break;
										case 2:
											if (caseData == null) {
												caseData = new ArrayList<ResponseCourtList.CourtRemindInfo>();
											}

											if (resetting) {
												caseData.clear();
												casePage = 1;
											}

											++casePage;
											caseData.addAll(recordList);
											caseAdapter.notifyDataSetChanged();
											if (!caseEnded) {
												caseEnded = true;
											}
											break;
										}
									}
								}

							} else {
									DialogUtil.getInstance().showToast(activity,
											getString(R.string.no_data_from_server));
								// Without a reset the tab keeps its rows and its counter, so the
								// next pull-up asks for the same page again.
								if (resetting) {
									switch (requestType) {
									case 0:
										timelineData.clear();
										timelineAdapter.notifyDataSetChanged();
										timelinePage = 1;
										break;
									case 1:
										createTimeData.clear();
										createTimeAdapter.notifyDataSetChanged();
										createTimePage = 1;
										break;
									case 2:
										caseData.clear();
										caseAdapter.notifyDataSetChanged();
										casePage = 1;
										break;
									}
									}
								NxpLog.logInfoPlain(ResponseCourtList.class
										.getSimpleName()
										+ "  msgId is not equals with true  ");
							}
						} else {
							// A missing result or body changes no list; the only visible effect is
							// the dialog closing.
							NxpLog.logInfoPlain(ResponseCourtList.class
									.getSimpleName()
									+ "  data is null or data.getBusinessObj() is null  ");
						}
						}catch(Exception ex){
							
						}
					}
				});

		// timeRequest is handed to the task only here. requestData and applySearch change its
		// fields afterwards but never replace it.
		courtTask.setParams(timeRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The three lists are found from this root in onViewCreated.
		rootView = inflater.inflate(R.layout.fragment_court_information_remind,
				container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Releases drawing caches, empties and drops the data lists, and clears every reference
		// this fragment holds.
		super.onDestroy();
		
		try {
			if (rootView != null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();

			if (segmentedGroup != null && segmentedGroup.getDrawingCache() != null)
				segmentedGroup.getDrawingCache().recycle();

			if (timelineList != null && timelineList.getDrawingCache() != null)
				timelineList.getDrawingCache().recycle();

			if (createTimeList != null
					&& createTimeList.getDrawingCache() != null)
				createTimeList.getDrawingCache().recycle();

			if (caseList != null && caseList.getDrawingCache() != null)
				caseList.getDrawingCache().recycle();
			
			if (timelineData != null) 
				timelineData.clear();
			
			if (createTimeData != null) 
				createTimeData.clear();
			
			if (caseData != null) 
				caseData.clear();
			
			if (caseDetailList != null) 
				caseDetailList.clear();
			
		} catch (Exception e) {

		}
		
		rootView = null;
		segmentedGroup = null;
		timelineList = null;
		createTimeList = null;
		caseList = null;
		timelineAdapter = null;
		createTimeAdapter = null;
		caseAdapter = null;
		timelineData = null;
		createTimeData = null;
		caseData = null;
		timeRequest = null;
		courtTask = null;
		searchKeyword = null;
		searchCaseName = null;
		searchCaseNumber = null;
		searchCustomerName = null;
		searchCustomerNumber = null;
		searchStartDate = null;
		searchEndDate = null;
		searchStage = null;
		createCourtExtra = null;
		caseDetailList = null;
		
		// Only a screen that is left finishes what ActivityStack holds (the hearing screens opened
		// from it); one torn down to be made again (turned, or rebuilt under a hearing's detail)
		// leaves them open.
		if (activity.isFinishing())
			ActivityStack.finishAllActivities();
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks that the next onResume should reload the current tab.
		pendingRefresh = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume after creation finds this false, because onViewCreated has already
		// started a load; it is set from the first pause on.
		if (pendingRefresh) {
			requestData(true);//在切入到此页面后调用刷新，会把原来已经加载好的数据从新请求刷新
			pendingRefresh = true;
		}
	}

	/**
	 * Runs after onCreateView, so rootView is set. It wires the lists, chooses the opening tab,
	 * then loads it.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		timelineList = (PullToRefreshListView) rootView
				.findViewById(R.id.lvCourtList);
		createTimeList = (PullToRefreshListView) rootView
				.findViewById(R.id.lvCourtList1);
		caseList = (PullToRefreshListView) rootView
				.findViewById(R.id.lvCourtList2);

		// The second argument uses the same tab numbers as listType.
		setupPullList(timelineList, 0);
		setupPullList(createTimeList, 1);
		setupPullList(caseList, 2);
		
		if(!StringUtils.isEmpty(createCourtExtra) && createCourtExtra.equals("create_court_remind_page")) { //从效力待办事项页面“时间预告”提示进入的
			listType = 1; //则跳转到创建时间页面--时间预告
			// Checked before setupTabListener adds its listener, so this does not start a fetch;
			// requestData below makes the only one.
			RadioButton rbtn = (RadioButton) rootView.findViewById(R.id.rb_create_time);
			rbtn.setChecked(true);
		} else {
			listType = 0;
		}
		setupTabListener();
		// Loads page 1 of the chosen tab with the loading dialog and shows its list.
		requestData(true);
	}
}
