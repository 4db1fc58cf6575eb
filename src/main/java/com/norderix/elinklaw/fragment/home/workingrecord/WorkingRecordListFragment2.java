/*
 * A paged, pull-to-refresh list of work records, shown under sticky group headers and grouped by
 * creation date, by start date or by case. Each of the three mode buttons calls selectModeButton
 * to set queryMode, resets pageIndex to "0", empties the shared records list and calls
 * fetchRecords. fetchRecords sends the next page number and the current filters through
 * TaskExecutor, and its onResult regroups each returned page with groupRecordsByMode, then either
 * creates the GroupAdapter or appends to the list it already shows. Filters come back from the
 * search screen through onActivityResult into applyFilter, and onResume reloads from page 1 while
 * refreshOnResume is set.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordSearchActivityNew;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import api4.WorkingRecordService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkingRecordListFragment2 extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated in onCreateView with no parent and nulled in onDestroy.
	 */
	private View rootView;

	/**
	 * Pull-to-refresh wrapper whose refreshable view is the sticky-header list that holds the
	 * adapter.
	 */
	private PullToRefreshStickyList listView;

	/**
	 * Created by the first result that has records and reused after that. It wraps the same list
	 * instance as records, so clearing records and notifying the adapter empties the screen.
	 */
	private GroupAdapter<ResponseWorkingRecord.WorkingRecordInfo> adapter;
	/**
	 * Flattened rows from every page loaded since the last reset, in display order; item clicks
	 * index straight into it by position.
	 */
	private List<ResponseWorkingRecord.WorkingRecordInfo> records;

	/**
	 * Loaded in onCreateView; fetchRecords reads its user name for every request, so it must be
	 * set before the first fetch.
	 */
	ResponseUserLogin userLogin;
    /**
     * When true, every onResume reloads from page 1; setNecessaryToRefresh is the only place that
     * changes it.
     */
    private boolean refreshOnResume = true;
             
	/**
	 * Last page number reported by the server, kept as text; "0" means nothing is loaded yet.
	 * fetchRecords parses it with Integer.valueOf, so it must hold an integer string or that call
	 * throws NumberFormatException.
	 */
	private String pageIndex = "0";

	private LinearLayout emptyView;

	/**
	 * Filter values sent with each request; null means not set. caseManagerName is not put into
	 * the request and is only handed back to the search screen.
	 */
	private String status;
	private String endDate;
	private String startDate;
	private String caseId;
	private String caseName;
	/**
	 * "create" groups by creation date, "" by start date and "case" by case. The same value goes
	 * to the server as previewType.
	 */
	private String queryMode = "create";
	private String clientName;
	private String clientId;
	private String caseManagerName;
	/**
	 * Literal pattern of the case-name filter, used to paint matching text red in each row's case
	 * name.
	 */
	private Pattern highlightPattern;

	/**
	 * Three-way segmented control; selectModeButton restyles all three whenever one is chosen.
	 */
	private RadioButton createTimeRadio;
	private RadioButton timeRadio;
	private RadioButton lawCaseRadio;

	/**
	 * Row child views cached in the row's tag so a recycled row skips findViewById.
	 */
	public class WorkingRecordViewHolder {
		public TextView caseNameView;
		public TextView clientNameView;
		public TextView timeView;
		public TextView startDateView;
		public TextView statusView;
		/**
		 * The status text's colours as first inflated, so a reused row can return to them for a
		 * state code with no colour of its own.
		 */
		public ColorStateList defaultStatusColors;
		public TextView descriptionView;
		public View itemView;
	}
	
	/**
	 * Has an empty body, so calling it does nothing.
	 */
	public void onRefreshRequested(){
	}

	/**
	 * onActivityResult passes false here after applying filters, so the next onResume does not
	 * wipe the filtered page.
	 */
	public void setNecessaryToRefresh(boolean necessary2refresh) {
		this.refreshOnResume = necessary2refresh;
	}

	/**
	 * Filled from the default display in onCreateView.
	 */
	private DisplayMetrics displayMetrics;

	/** 默认注入的为工作日志列表布局 **/
	@SuppressLint("InflateParams") private AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo> itemRenderer = new AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo>() {
		// Returns convertView unchanged when position is not below datas.size(), which can be null
		// for a fresh row; otherwise it binds the record at that position.
		@Override
		public View createView(List<ResponseWorkingRecord.WorkingRecordInfo> datas, int position, View convertView, ViewGroup parent) {

			if (position < datas.size()) {
				WorkingRecordViewHolder holder;
				ResponseWorkingRecord.WorkingRecordInfo data = datas.get(position);
				// A null convertView means a new row: inflate it, look up its children once and
				// keep them in a holder stored as the tag.
				if (convertView == null) {
					holder = new WorkingRecordViewHolder();

					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.listview_working_record_item, null);

					holder.caseNameView = (TextView) convertView.findViewById(R.id.tv_law_case_name);
					holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_wl_description);
					holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
					holder.startDateView = (TextView) convertView.findViewById(R.id.tv_wl_start_date);
					holder.statusView = (TextView) convertView.findViewById(R.id.tv_wl_status);
					// Captured before any state colour is applied, so it holds the layout's own
					// colours.
					holder.defaultStatusColors = holder.statusView.getTextColors();
					holder.clientNameView = (TextView) convertView.findViewById(R.id.txt_customer_name);

					convertView.setTag(holder);
				} else {
					holder = (WorkingRecordViewHolder) convertView.getTag();
				}

				holder.descriptionView.setText(data.getWl_description());
				
				// 设置时间和时长
				String info = DateUtils2.toHourMinute(data.getWl_start_date()) + "&#160;&#160;"
						+ getResources().getString(R.string.leave_list_to) + "&#160;&#160;"
						+ DateUtils2.toHourMinute(data.getWl_end_date());
				// Html.fromHtml turns each &#160; into a non-breaking space. A 09:00 start and a
				// 10:30 end show as 09:00, two spaces, the leave_list_to text, two spaces, 10:30,
				// kept on one line.
				holder.timeView.setText(Html.fromHtml(info));

				// The row's date label is the start date, whatever mode the list is grouped by.
				holder.startDateView.setText(DateUtils2.formatLocalizedDate(activity, data.getWl_start_date()));

				// Default label, kept for any state code not matched below.
				String state = getResources().getString(R.string.activity_working_record_detail_total_verify_state);
				// State codes: "N" shows as unverified in red, "A" or "C" as verified in black,
				// and "B" as rejected in red. Any other code keeps the default label and colour.
				holder.statusView.setTextColor(holder.defaultStatusColors);
				if ("N".equals(data.getWl_state())) {
					state = getResources().getString(R.string.activity_working_record_detail_never_verify_state);
					holder.statusView.setTextColor(Color.RED);
				} else if ("A".equals(data.getWl_state()) || "C".equals(data.getWl_state())) {
					state = getResources().getString(R.string.activity_working_record_detail_has_been_verified_state);
					holder.statusView.setTextColor(Color.BLACK);
				} else if ("B".equals(data.getWl_state())) {
					state = getResources().getString(R.string.activity_working_record_detail_has_been_rejected_state);
					holder.statusView.setTextColor(Color.RED);
				}
				holder.statusView.setText(state);
				holder.clientNameView.setText(data.getCl_client_name());

				// This local shadows the caseName field, so the filter value is read through
				// WorkingRecordListFragment2.this.
				String caseName = data.getCa_case_name();
				// Highlighting is applied only while a case-name filter is set; applyFilter
				// compiles highlightPattern in the same call that sets the filter.
				if (!StringUtils.isEmpty(WorkingRecordListFragment2.this.caseName)) {
					SpannableString span = new SpannableString(caseName);
					Matcher matcher = highlightPattern.matcher(caseName);
					// Each non-overlapping match gets its own red span. Filter "Li" on case name
					// "Li vs Li" colours positions 0 to 2 and 6 to 8.
					while (matcher.find()) {
						int start = matcher.start();
						int end = matcher.end();
						span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					holder.caseNameView.setText(span);
				} else {
					holder.caseNameView.setText(data.getCa_case_name());
				}
			}
			return convertView;
		}

	};

	/**
	 * Empties the list in place so the adapter keeps the same instance. It does nothing before the
	 * first load, when records is still null.
	 */
	private void clearRecordList(){
		if (records != null) {
			records.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 自定义按函数分组
	 * **/
	private List<ResponseWorkingRecord.WorkingRecordInfo> groupRecordsByMode(
			List<ResponseWorkingRecord.WorkingRecordInfo> rawDatas) {

		// Flattens one page into rows that each carry a group name, a group index and a tail flag
		// marking the last row of its group, which is what GroupAdapter works from. The input
		// objects themselves are changed and reused as rows.
		List<ResponseWorkingRecord.WorkingRecordInfo> result = new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>();

		//按案件分组
		if ("case".equals(queryMode)){
			// In case mode each raw item is a case holding its logs in worklog_list. Each log is
			// given the case and client fields of its parent and takes the case name as its
			// header.
			int groupIndex = 0;
			for (ResponseWorkingRecord.WorkingRecordInfo res : rawDatas) {
				List<ResponseWorkingRecord.WorkingRecordInfo> list = res.getWorklog_list();

				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						ResponseWorkingRecord.WorkingRecordInfo workingRecord = list.get(i);
						// 补充业务信息字段
						workingRecord.setCa_case_id(res.getWl_case_id());
						workingRecord.setCa_case_name(res.getCa_case_name());
						workingRecord.setCl_client_id(res.getCl_client_id());
						workingRecord.setCl_client_name(res.getCl_client_name());
						workingRecord.setGroupName(res.getCa_case_name());
						workingRecord.setGroupIndex(groupIndex);

						// Cases with 2, 0 and 3 logs give group indices 0,0,1,1,1 with tails at
						// rows 1 and 4. A case with no logs adds no rows and uses up no index.
						if (i == list.size() - 1) {
							workingRecord.setTail(true);
						}
						result.add(workingRecord);
					}
					groupIndex++;
				}
			}
		}else{
			// Keys are formatted date labels sorted by reverse string order, so groups appear in
			// descending order of the label text rather than of the parsed date.
			Map<String, List<ResponseWorkingRecord.WorkingRecordInfo>> map = new TreeMap<>(Collections.reverseOrder());

			for (ResponseWorkingRecord.WorkingRecordInfo res : rawDatas) {

				String date;
				// "create" groups by creation date; any other mode reaching here, including "",
				// groups by start date.
				if ("create".equals(queryMode)){
					date = res.getWl_create_date();
				}else{
					date = res.getWl_start_date();
				}

				// A record with no date in the chosen field is dropped from the page and never
				// shown.
				if (StringUtils.isEmpty(date)){
					continue;
				}
				// Records whose dates format to the same label share a group and keep their
				// arrival order inside it.
				String dateRes = DateUtils2.formatLocalizedDate(activity, date);

				if (!map.containsKey(dateRes)){
					map.put(dateRes, new ArrayList<ResponseWorkingRecord.WorkingRecordInfo>());
				}
				map.get(dateRes).add(res);
			}

			// Group numbering starts from 0 on every call and follows the map's order.
			int groupIndex = 0;
			for (Map.Entry<String, List<ResponseWorkingRecord.WorkingRecordInfo>> entry : map.entrySet()) {
				List<ResponseWorkingRecord.WorkingRecordInfo> list = entry.getValue();
				for (int i = 0; i < list.size(); i++) {
					ResponseWorkingRecord.WorkingRecordInfo workingRecord = list.get(i);
					workingRecord.setGroupName(entry.getKey());
					workingRecord.setGroupIndex(groupIndex);
					if (i == list.size() - 1) {
						workingRecord.setTail(true);
					}
					result.add(workingRecord);
				}
				groupIndex++;
			}
		}

		return result;
	}

	/**
	 * Called from onCreateView and again on every onResume. It shows add and menu and hides back,
	 * and onClick handles the add and menu ids.
	 */
	private void setupActionBar() {
		final ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(activity, this, ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.working_record_title));
		actionBarUtils.showView(R.id.add); // 显示操作控件
		actionBarUtils.showView(R.id.menu); // 显示操作控件
		actionBarUtils.hideView(R.id.back); // 隐藏返回键
	}

	private void initViews(View rootView) {

		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty);

		lawCaseRadio = (RadioButton) rootView.findViewById(R.id.rb_lawcase);
		// selectModeButton must run before fetchRecords, which sends queryMode and groups the
		// result by it. pageIndex is reset so the request asks for page 1.
		lawCaseRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectModeButton(lawCaseRadio);
				pageIndex = "0";
				clearRecordList();
				fetchRecords();
			}
		});

		createTimeRadio = (RadioButton) rootView.findViewById(R.id.rb_create_time);
		createTimeRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectModeButton(createTimeRadio);
				pageIndex = "0";
				clearRecordList();
				fetchRecords();
			}
		});

		timeRadio = (RadioButton) rootView.findViewById(R.id.rb_time);
		timeRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectModeButton(timeRadio);
				pageIndex = "0";
				clearRecordList();
				fetchRecords();
			}
		});

		listView = (PullToRefreshStickyList) rootView.findViewById(R.id.lv_working_record);

		// Both directions are enabled: pulling down reloads from page 1, pulling up loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				String label = DateUtils.formatDateTime(WorkingRecordListFragment2.this.getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				fetchRecords();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// Resets to page 1 and empties the list before fetching, so the reloaded page
				// replaces the old rows.
				pageIndex = "0";
				clearRecordList();

				String label = DateUtils.formatDateTime(WorkingRecordListFragment2.this.getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				fetchRecords();
			}
		});
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position is used directly as an index into records, the list the adapter shows;
				// the detail screen receives the record's log id under "working_log_id".
				String loginManagerId = records.get(position).getWl_log_id();
				Bundle bundle = new Bundle();
				bundle.putString("working_log_id", loginManagerId);
				CommonUtils.startActivityWithBundle(getActivity(), WorkingRecordDetailActivity.class, bundle);
			}
		});
	}

	/**
	 * Shows the loading dialog and hides the empty view, then queues a task whose execute calls
	 * the service and whose onResult updates the list. The dialog is dismissed in onResult on both
	 * the normal and the exception path.
	 */
	private void fetchRecords() {
		DialogUtil.getInstance().showLoadingDialog(getActivity(), "");

		emptyView.setVisibility(View.GONE);
       
		TaskRequest task = new TaskRequest(0, getActivity(),
				new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {
					@Override
					public TaskResult<ResponseWorkingRecord> execute(RequestWorkingRecord requestData) {
						return WorkingRecordService.getInstance().retrieveDataByConditions(requestData,
								getActivity());
					}

					@Override
					public void onResult(TaskResult<ResponseWorkingRecord> result) {
						try {
							// A response counts as data only if it has a business object, a
							// currentCount other than "0" and an mgid equal to "true" ignoring
							// case; anything else falls through to the empty view.
							if (result != null && result.getBusinessObj() != null
									&& !"0".equals(result.getBusinessObj().getCurrentCount())&&"true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
								ResponseWorkingRecord resultBean = result.getBusinessObj();

								// Stored even when the record list is empty, so the next pull-up
								// asks for the page after the one the server reported.
								pageIndex = resultBean.getCurrentPage();
                       
								if (resultBean.getRecord_list() != null && resultBean.getRecord_list().size() > 0) {

									// The first non-empty result creates the adapter around a new
									// records list; after that each page is appended to the same
									// list.
									if (adapter == null) {

										records = groupRecordsByMode(resultBean.getRecord_list());
										adapter = new GroupAdapter<ResponseWorkingRecord.WorkingRecordInfo>(records, itemRenderer,getActivity());
										listView.getRefreshableView().setAdapter(adapter);
                         
									} else {
										records.addAll(groupRecordsByMode(resultBean.getRecord_list()));
										adapter.notifyDataSetChanged();
									}
								}

								// 切换按钮页面必须回到顶部
								if ("1".equals(pageIndex)) {
									// Page "1" is the first page after a mode change, filter or
									// pull-down, so the list goes back to the top.
									listView.getRefreshableView().setSelection(0);
								}

							} else {
								// The empty view was hidden at the start of fetchRecords and is
								// attached here so the list can show it when it has no rows.
								listView.getRefreshableView().setEmptyView(emptyView);
							}

							// Ends the pull animation and dismisses the dialog; the catch block
							// does the same so a failed handling does not leave either one
							// running.
							listView.onRefreshComplete();
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
							LogUtil.logInfoPlain("workLoggetList result handling failed: " + e);
							// Checked because onDestroy sets listView to null.
							if (listView != null) {
								listView.onRefreshComplete();
							}
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}
				});

		RequestWorkingRecord requestBean = new RequestWorkingRecord();

		// pageIndex "0" requests page 1 and "2" requests page 3.
		int pageIndexNum = Integer.valueOf(pageIndex);
		int j = pageIndexNum + 1;
		LogUtil.logInfoPlain("当前页码为--------------：" + j);

		requestBean.setAttach_currentpage(j + "");
		requestBean.setUserID(userLogin.getUserName());
		requestBean.setWl_status(status);
		requestBean.setWl_start_date_b(startDate);
		requestBean.setWl_start_date_e(endDate);
		requestBean.setCa_case_id(caseId);
		requestBean.setCa_case_name(caseName);
		requestBean.setPreviewType(queryMode);
		// The request's case-manager field carries clientId.
		requestBean.setWl_case_manager(clientId);
		requestBean.setCl_client_name(clientName);
		// The server action name, also used in the log text when result handling fails.
		requestBean.setAttach_requestkey("workLoggetList");

		task.setParams(requestBean);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * createTimeRadio selects "create", timeRadio selects "", and any other button, lawCaseRadio
	 * included, selects "case". The theme flags are then checked in a fixed order and the first
	 * one that is true styles the buttons; if none is true the backgrounds and text colours stay
	 * as they were.
	 */
	public void selectModeButton(RadioButton button) {
		if (button == createTimeRadio) {
			queryMode = "create";
		} else if (button == timeRadio) {
			queryMode = "";
		} else {
			queryMode = "case";
		}

		// 动态换肤
		if (MemoryVariable.theme_blue) {
			// In each theme the chosen button gets the filled drawable with white text, and the
			// other two get the outline drawables with the theme colour as text.
			if (button == createTimeRadio) {
				createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_blue);
				timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle);
				lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright);

				createTimeRadio.setTextColor(getResources().getColor(R.color.white));
				timeRadio.setTextColor(getResources().getColor(R.color.theme_blue));
				lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_blue));
			} else if (button == timeRadio) {
				createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft);
				timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_blue);
				lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright);
				
				createTimeRadio.setTextColor(getResources().getColor(R.color.theme_blue));
				timeRadio.setTextColor(getResources().getColor(R.color.white));
				lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_blue));
			} else {
				createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft);
				timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle);
				lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_blue);

				createTimeRadio.setTextColor(getResources().getColor(R.color.theme_blue));
				timeRadio.setTextColor(getResources().getColor(R.color.theme_blue));
				lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
			}
		}else if(MemoryVariable.theme_red){
			// The red set names its unselected drawables with a "default" suffix, unlike the blue
			// set.
			if (button == createTimeRadio) {
				createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_red);
				timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_red);
				lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_red);

				createTimeRadio.setTextColor(getResources().getColor(R.color.white));
				timeRadio.setTextColor(getResources().getColor(R.color.theme_red));
				lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_red));
			} else if (button == timeRadio) {
				createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_red);
				timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_red);
				lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_red);
				
				createTimeRadio.setTextColor(getResources().getColor(R.color.theme_red));
				timeRadio.setTextColor(getResources().getColor(R.color.white));
				lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_red));
			} else {
				createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_red);
				timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_red);
				lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_red);

				createTimeRadio.setTextColor(getResources().getColor(R.color.theme_red));
				timeRadio.setTextColor(getResources().getColor(R.color.theme_red));
				lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
			}
			
			}else if(MemoryVariable.theme_orange){
				// Orange uses the same left, middle and right pattern with the orange drawables.
				if (button == createTimeRadio) {
					createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_orange);
					timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_orange);
					lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_orange);

					createTimeRadio.setTextColor(getResources().getColor(R.color.white));
					timeRadio.setTextColor(getResources().getColor(R.color.theme_orange));
					lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_orange));
					;
				} else if (button == timeRadio) {
					createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_orange);
					timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_orange);
					lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_orange);
					
					createTimeRadio.setTextColor(getResources().getColor(R.color.theme_orange));
					timeRadio.setTextColor(getResources().getColor(R.color.white));
					lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_orange));
				} else {
					createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_orange);
					timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_orange);
					lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_orange);

					createTimeRadio.setTextColor(getResources().getColor(R.color.theme_orange));
					timeRadio.setTextColor(getResources().getColor(R.color.theme_orange));
					lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
				}
				
				}else if(MemoryVariable.theme_light_green){
					// The light-green theme draws from the darkgreen drawable set but colours text
					// with theme_light_green.
					if (button == createTimeRadio) {
						createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_darkgreen);
						timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgreen);
						lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_darkgreen);

						createTimeRadio.setTextColor(getResources().getColor(R.color.white));
						timeRadio.setTextColor(getResources().getColor(R.color.theme_light_green));
						lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_light_green));;
					} else if (button == timeRadio) {
						createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgreen);
						timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_darkgreen);
						lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_darkgreen);
						
						createTimeRadio.setTextColor(getResources().getColor(R.color.theme_light_green));
						timeRadio.setTextColor(getResources().getColor(R.color.white));
						lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_light_green));
					} else {
						createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgreen);
						timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgreen);
						lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_darkgreen);

						createTimeRadio.setTextColor(getResources().getColor(R.color.theme_light_green));
						timeRadio.setTextColor(getResources().getColor(R.color.theme_light_green));
						lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
					}
					
					}else if(MemoryVariable.theme_army_green){
						// Army green takes its backgrounds from the yellow-named drawables,
						// including the middledefault_yelloe variant.
						if (button == createTimeRadio) {
							createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_yellow);
							timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_yelloe);
							lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_yellow);

							createTimeRadio.setTextColor(getResources().getColor(R.color.white));
							timeRadio.setTextColor(getResources().getColor(R.color.theme_army_green));
							lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_army_green));;
						} else if (button == timeRadio) {
							createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_yellow);
							timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_yellow);
							lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_yellow);
							
							createTimeRadio.setTextColor(getResources().getColor(R.color.theme_army_green));
							timeRadio.setTextColor(getResources().getColor(R.color.white));
							lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_army_green));
						} else {
							createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_yellow);
							timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_yelloe);
							lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_yellow);

							createTimeRadio.setTextColor(getResources().getColor(R.color.theme_army_green));
							timeRadio.setTextColor(getResources().getColor(R.color.theme_army_green));
							lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
						}
						
						}else if(MemoryVariable.theme_purple){
							// Purple draws from the violet drawable set.
							if (button == createTimeRadio) {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_violet);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_violet);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_violet);

								createTimeRadio.setTextColor(getResources().getColor(R.color.white));
								timeRadio.setTextColor(getResources().getColor(R.color.theme_purple));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_purple));;
							} else if (button == timeRadio) {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_violet);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_violet);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_violet);
								
								createTimeRadio.setTextColor(getResources().getColor(R.color.theme_purple));
								timeRadio.setTextColor(getResources().getColor(R.color.white));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_purple));
							} else {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_violet);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_violet);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_violet);

								createTimeRadio.setTextColor(getResources().getColor(R.color.theme_purple));
								timeRadio.setTextColor(getResources().getColor(R.color.theme_purple));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
							}
						}else if(MemoryVariable.theme_sky_blue){
							// Sky blue draws from the grassgreen drawable set and colours text
							// with theme_sky_blue.
							if (button == createTimeRadio) {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_grassgreen);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_grassgreen);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_grassgreen);

								createTimeRadio.setTextColor(getResources().getColor(R.color.white));
								timeRadio.setTextColor(getResources().getColor(R.color.theme_sky_blue));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_sky_blue));;
							} else if (button == timeRadio) {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_grassgreen);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_grassgreen);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefault_grassgreen);
								
								createTimeRadio.setTextColor(getResources().getColor(R.color.theme_sky_blue));
								timeRadio.setTextColor(getResources().getColor(R.color.white));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_sky_blue));
							} else {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_grassgreen);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_grassgreen);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_grassgreen);

								createTimeRadio.setTextColor(getResources().getColor(R.color.theme_sky_blue));
								timeRadio.setTextColor(getResources().getColor(R.color.theme_sky_blue));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
							}
						}else if(MemoryVariable.theme_gray){
							// Gray draws from the darkgrey set; the unselected right drawable is
							// spelled rightdefualt.
							if (button == createTimeRadio) {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleft_darkgrey);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgrey);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefualt_darkgrey);

								createTimeRadio.setTextColor(getResources().getColor(R.color.white));
								timeRadio.setTextColor(getResources().getColor(R.color.theme_gray));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_gray));;
							} else if (button == timeRadio) {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgrey);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddle_darkgrey);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordrightdefualt_darkgrey);
								
								createTimeRadio.setTextColor(getResources().getColor(R.color.theme_gray));
								timeRadio.setTextColor(getResources().getColor(R.color.white));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.theme_gray));
							} else {
								createTimeRadio.setBackgroundResource(R.drawable.workingrecordleftdefault_darkgrey);
								timeRadio.setBackgroundResource(R.drawable.workingrecordmiddledefault_darkgrey);
								lawCaseRadio.setBackgroundResource(R.drawable.workingrecordright_darkgrey);

								createTimeRadio.setTextColor(getResources().getColor(R.color.theme_gray));
								timeRadio.setTextColor(getResources().getColor(R.color.theme_gray));
								lawCaseRadio.setTextColor(getResources().getColor(R.color.white));
							}
						
			}
	}

	/**
	 * Stores every filter, resets to page 1, empties the list and fetches again. caseName must not
	 * be null here because Pattern.quote throws NullPointerException on null.
	 */
	public void applyFilter(String endDate, String startDate, String caseId,

							String caseName, String clientName, String clientId, String status, String caseManagerName) {

		this.status = status;
		this.endDate = endDate;
		this.startDate = startDate;
		this.caseId = caseId;
		this.caseName = caseName;
		this.clientName = clientName;
		this.clientId = clientId;
		this.caseManagerName = caseManagerName;
		this.pageIndex = "0";
		clearRecordList();
		// Pattern.quote makes the filter match literally, so a case name such as "A(1)" matches
		// that exact text instead of acting as a regex group.
		highlightPattern = Pattern.compile(Pattern.quote(this.caseName));

		// Scrolls to the top before the request so the old position is not kept while the new
		// results load.
		listView.getRefreshableView().setSelection(0);
		fetchRecords();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 102 is the request code onClick uses for the search screen; a cancelled result or one
		// without extras leaves the filters unchanged.
		if (requestCode == 102) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					endDate = bundle.getString("end_date");
					startDate = bundle.getString("start_date");
					caseId = bundle.getString("law_case_id");
					caseName = bundle.getString("law_case_name");
					clientName = bundle.getString("client_name");
					clientId = bundle.getString("client_id");
					status = bundle.getString("status");
					caseManagerName = bundle.getString("case_manager_name");
					// The fields are assigned just above and applyFilter assigns them again; it is
					// applyFilter that also resets the page, rebuilds the highlight pattern and
					// fetches.
					applyFilter(endDate, startDate, caseId, caseName, clientName, clientId, status,
							caseManagerName);
					// Turned off so the next onResume call does not reset the page and clear the list
					// just loaded with the new filters.
					setNecessaryToRefresh(false);
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout parameters are not applied until
		// the view is attached.
		rootView = inflater.inflate(R.layout.fragment_working_record_listnew, null);

		// Must come before any fetchRecords call, which reads the user name from it.
		userLogin = LoginCacheHelper.getLoginUser(getActivity());

		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		initViews(rootView);

		// Sets queryMode to "create" and styles the buttons before any fetch; this method does not
		// fetch, and the first load comes from onResume.
		selectModeButton(createTimeRadio);
		setupActionBar();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// onDestroy recycles any drawing caches, clears records and then drops every field. onCreateView assigns
		// the views again and reselects the creation-date mode.
		try {
			// Each cache is recycled only if it exists; the empty catch lets the nulling below run
			// even if a recycle throws.
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (rootView != null && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}

			if (createTimeRadio != null && createTimeRadio.getDrawingCache() != null) {
				createTimeRadio.getDrawingCache().recycle();
			}
			if (timeRadio != null && timeRadio.getDrawingCache() != null) {
				timeRadio.getDrawingCache().recycle();
			}
			if (lawCaseRadio != null && lawCaseRadio.getDrawingCache() != null) {
				lawCaseRadio.getDrawingCache().recycle();
			}
			// Cleared in place so the adapter's view of the list is empty before the references
			// are dropped.
			if(records!=null){
			records.clear();
			}
		} catch (Exception e) {
		}
		listView = null;
		adapter = null;
		userLogin = null;
		pageIndex = null;
		rootView = null;
		records = null;
		status = null;
		endDate = null;
		startDate = null;
		caseId = null;
		caseName = null;
		queryMode = null;
		clientName = null;
		clientId = null;
		caseManagerName = null;
		highlightPattern = null;
		emptyView = null;
		createTimeRadio = null;
		timeRadio = null;
		lawCaseRadio = null;
		displayMetrics = null;
		// Only asks the runtime to collect garbage; it does not force a collection.
		System.gc();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the editing screen with "add" set to "create"; nothing here reloads the list
			// after it, which is left to onResume.
			case R.id.add:
				Bundle bundle = new Bundle();
				bundle.putString("add", "create");

				CommonUtils.startActivityWithBundle(getActivity(), WorkingRecordEditingActivity.class, bundle);
				break;
			case R.id.menu:
				// The current filters are sent under the same keys that onActivityResult reads back from the
				// result.
				Intent intent = new Intent(activity, WorkingRecordSearchActivityNew.class);
				intent.putExtra("status", status);
				intent.putExtra("law_case_id", caseId);
				intent.putExtra("law_case_name", caseName);
				intent.putExtra("end_date", endDate);
				intent.putExtra("start_date", startDate);
				intent.putExtra("client_name", clientName);
				intent.putExtra("client_id", clientId);

				intent.putExtra("case_manager_name", caseManagerName);

				// The result comes back to onActivityResult under request code 102.
				startActivityForResult(intent, 102);

				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The action bar is set up again on every resume so its title and the add and menu buttons
		// match this fragment.
		setupActionBar();

		// While refreshOnResume is true, each onResume call reloads from page 1. onActivityResult turns it off after
		// applying a filter.
		if(refreshOnResume){
		pageIndex = "0";
		clearRecordList();
		fetchRecords();
		}
	}

}
