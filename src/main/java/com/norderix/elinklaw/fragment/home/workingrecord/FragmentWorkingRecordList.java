/*
 * Shows the signed-in user's working-log records as a paged list grouped under sticky headers. A
 * segmented control picks the grouping: by start day, by creation day or by case. Resume, segment
 * changes, pull gestures and the public update and search methods all set the filter fields and
 * currentPage, then call retrieveDatas. Its task callback passes each page through convert and
 * appends it to the shared datas list behind the adapter. onBack reads the same filter fields to
 * choose between finishing and going back to WorkingRecordActivity.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord.WorkingRecordInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.workingrecord.ServiceWorkingRecord;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.DateTimeUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentWorkingRecordList extends BaseFragment implements
		OnClickListener {
	protected static final Class<?> TAG = FragmentWorkingRecordList.class;
	private GroupAdapter<WorkingRecordInfo> adapter;
	private List<WorkingRecordInfo> datas;
	private SegmentedGroup svWorkingRecord;
	private PullToRefreshStickyList lvWorkingRecord;
	/**
	 * Grouping mode sent with each request and read by convert: "create" groups by creation day,
	 * "case" groups by case, and any other value, "" included, groups by start day.
	 */
	private String previewType = "create";
	private LinearLayout ll_empty;
	ResponseUserLogin user;
	/**
	 * Last page loaded, kept as a string; retrieveDatas asks for this value plus one, so "0" means
	 * start from the first page. Every full reload resets it to "0", and each accepted response
	 * replaces it with the server's page.
	 */
	private String currentPage = "0";
	private String pageCount;
	/* 查询条件部分 */
	private String wl_status;
	/**
	 * When false, onResume skips its reload; set through refreshIfNecessary.
	 */
	private boolean necessary2refresh = true;
	private String wl_start_date_e;
	private String wl_start_date_b;
	private String ca_case_id;
	private String ca_case_name;
	private String cl_client_name;
	private String cl_client_id;

	/**
	 * Literal matcher for the searched case name, used by createView to colour matches red; only
	 * searchWorkingRecords builds it.
	 */
	private Pattern pattern;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_working_record_list,
				null);
		user = CacheUtil.getCacheUserInfo(getActivity());
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the hosting intent carries caseId, checking the segment at index 1 lets its
		// listener run the case search. If that button is already checked, RadioGroup raises no
		// change event and nothing reloads. Without caseId the list reloads from page one with the
		// current filters.
		if (necessary2refresh) {
			String caseId = mainBaseActivity.getIntent().getStringExtra(
					"caseId");
			if (!ValueUtil.isEmpty(caseId)) {
				((RadioButton) svWorkingRecord.getChildAt(1)).setChecked(true);
			} else {
				currentPage = "0";
				clearAdapter();
				retrieveDatas();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
	}

	/**
	 * Clears every filter except status, then selects the first segment, whose listener sets
	 * previewType again.
	 */
	public void updateWorkingRecords(String wl_status) {
		this.wl_status = wl_status;
		this.wl_start_date_e = "";
		this.wl_start_date_b = "";
		this.ca_case_id = "";
		this.ca_case_name = "";
		this.previewType = "";
		this.cl_client_name = "";
		this.cl_client_id = "";
		this.currentPage = "0";
		RadioButton firstSegment = (RadioButton) svWorkingRecord.getChildAt(0);
		// True only when checking the first segment will change the selection and the listener
		// will take its plain reload path (no caseId). In that case this method skips its own
		// clear and fetch so that only one request is sent.
		boolean reloadedByListener = !firstSegment.isChecked()
				&& ValueUtil.isEmpty(mainBaseActivity.getIntent().getStringExtra(
						"caseId"));
		firstSegment.setChecked(true);
		if (!reloadedByListener) {
			clearAdapter();
		}
		// Scrolls back to the top for the new result set.
		lvWorkingRecord.getRefreshableView().setSelection(0);
		if (!reloadedByListener) {
			retrieveDatas();
		}
	}

	/**
	 * The end date comes before the begin date in the parameter list. ca_case_name must not be
	 * null, because Pattern.quote reads it.
	 */
	public void searchWorkingRecords(String wl_start_date_e,
			String wl_start_date_b, String ca_case_id, String ca_case_name,
			String cl_client_name, String cl_client_id, String status) {
		this.wl_status = status;
		this.wl_start_date_e = wl_start_date_e;
		this.wl_start_date_b = wl_start_date_b;
		this.ca_case_id = ca_case_id;
		this.ca_case_name = ca_case_name;
		this.cl_client_name = cl_client_name;
		this.cl_client_id = cl_client_id;
		this.currentPage = "0";
		clearAdapter();
		// 生成一个正则
		pattern = Pattern.compile(Pattern.quote(this.ca_case_name));
		lvWorkingRecord.getRefreshableView().setSelection(0);
		retrieveDatas();
	}

	/**
	 * Caches one row's views; defaultStatusColors keeps the layout's own status colours so that a
	 * recycled row can be restored.
	 */
	public static final class ViewHolder {
		public View v_divide_line;
		public TextView tv_wl_description;
		public TextView tv_time;
		public TextView tv_law_case_name;
		public TextView tv_wl_start_date;
		public TextView tv_wl_status;
		public ColorStateList defaultStatusColors;
	}

	private AdapterCallback<WorkingRecordInfo> callback = new AdapterCallback<WorkingRecordInfo>() {

		@Override
		public View createView(List<WorkingRecordInfo> datas, int position,
				View contentView, ViewGroup parent) {
			// A position past the end of datas returns contentView unchanged, which may be null.
			if (position < datas.size()) {
				WorkingRecordInfo wri = datas.get(position);
				final ViewHolder holder;
				if (contentView == null) {
					holder = new ViewHolder();
					contentView = LayoutInflater.from(getActivity()).inflate(
							R.layout.listview_working_record_item, null);
					holder.tv_law_case_name = (TextView) contentView
							.findViewById(R.id.tv_law_case_name);
					holder.tv_wl_description = (TextView) contentView
							.findViewById(R.id.tv_wl_description);
					holder.tv_time = (TextView) contentView
							.findViewById(R.id.tv_time);
					holder.tv_wl_start_date = (TextView) contentView
							.findViewById(R.id.tv_wl_start_date);
					holder.tv_wl_status = (TextView) contentView
							.findViewById(R.id.tv_wl_status);
					// Captured once, at inflation, before any setTextColor call changes the
					// colour.
					holder.defaultStatusColors = holder.tv_wl_status.getTextColors();
					contentView.setTag(holder);
				} else {
					holder = (ViewHolder) contentView.getTag();
				}
				holder.tv_wl_description.setText(wri.getWl_description());
				// Shows the start and end times joined by 至, each formatted by DateTimeUtil.
				holder.tv_time.setText(DateTimeUtil.convert2timeString(wri
						.getWl_start_date())
						+ "至"
						+ DateTimeUtil.convert2timeString(wri.getWl_end_date()));
				holder.tv_wl_start_date.setText(DateTimeUtil
						.convert2DailyCnString(wri.getWl_start_date()));
				String auditStatus = "全部";
				// N shows as not audited and B as returned, both in red. A and C show as audited
				// in black. Any other code shows 全部 in the layout's own colour.
				holder.tv_wl_status.setTextColor(holder.defaultStatusColors);
				if ("N".equals(wri.getWl_state())) {
					auditStatus = "未审核";
					holder.tv_wl_status.setTextColor(Color.RED);
				} else if ("A".equals(wri.getWl_state())
						|| "C".equals(wri.getWl_state())) {
					auditStatus = "已审核";
					holder.tv_wl_status.setTextColor(Color.BLACK);
				} else if ("B".equals(wri.getWl_state())) {
					auditStatus = "被退回";
					holder.tv_wl_status.setTextColor(Color.RED);
				}
				holder.tv_wl_status.setText(auditStatus);

				String caseName = wri.getCa_case_name();
				// Highlights only while a case-name filter is set. With the filter "合同" and the
				// name "合同纠纷合同", find() returns spans 0–2 and 4–6, and both turn red.
				if (!ValueUtil.isEmpty(ca_case_name)) {
					SpannableString ss = new SpannableString(  
							caseName);  
					Matcher m = pattern.matcher(caseName);
					while(m.find()){
						int start = m.start();
						int end = m.end();
						ss.setSpan(new ForegroundColorSpan(Color.RED), start, end,  
				                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					holder.tv_law_case_name.setText(ss);
				} else {
					holder.tv_law_case_name.setText(wri.getCa_case_name());
				}
			}
			return contentView;
		}
	};

	/**
	 * Flattens grouped records into one list. Each record gets its header name, a group index
	 * counted from 0 within this call, and a tail flag on the last record of its group.
	 */
	private List<WorkingRecordInfo> convert(List<WorkingRecordInfo> rawDatas) {
		List<WorkingRecordInfo> flattened = new ArrayList<WorkingRecordInfo>();
		int groupIndex = 0;
		// Case mode: the server returns case entries that hold their logs in worklog_list. Each
		// log copies its parent's case and client fields, and the case name becomes the header.
		// Parents with null or empty lists are skipped and take no index: for P1 (2 logs), P2 (0)
		// and P3 (1), the result is c1 and c2 in group 0 (c2 tail), then c3 in group 1 (tail).
		if ("case".equals(previewType)) {
			for (WorkingRecordInfo parent : rawDatas) {
				List<WorkingRecordInfo> children = parent.getWorklog_list();
				if (children != null && children.size() > 0) {
					for (int i = 0; i < children.size(); i++) {
						WorkingRecordInfo child = children.get(i);
						child.setCa_case_id(parent.getWl_case_id());
						child.setCa_case_name(parent.getCa_case_name());
						child.setCl_client_id(parent.getCl_client_id());
						child.setCl_client_name(parent.getCl_client_name());
						child.setGroupName(parent.getCa_case_name());
						child.setGroupIndex(groupIndex);
						if (i == children.size() - 1) {
							child.setTail(true);
						}
						flattened.add(child);
					}
					groupIndex++;
				}
			}
		} else if ("create".equals(previewType)) {
			// Reverse ordering sorts the headers by their formatted day strings, largest first.
			// Within a group, records keep server order. Records with an empty creation date are
			// dropped.
			TreeMap<String, List<WorkingRecordInfo>> tempEntry = new TreeMap<String, List<WorkingRecordInfo>>(
					Collections.reverseOrder());
			for (WorkingRecordInfo record : rawDatas) {
				String groupName = record.getWl_create_date();
				if (!ValueUtil.isEmpty(groupName)) {
					groupName = DateTimeUtil.convert2DailyCnString(groupName);
					if (!tempEntry.containsKey(groupName)) {
						tempEntry.put(groupName,
								new ArrayList<WorkingRecordInfo>());
					}
					tempEntry.get(groupName).add(record);
				}
			}
			for (Entry<String, List<WorkingRecordInfo>> entry : tempEntry
					.entrySet()) {
				List<WorkingRecordInfo> children = entry.getValue();
				for (int i = 0; i < children.size(); i++) {
					WorkingRecordInfo child = children.get(i);
					child.setGroupName(entry.getKey());
					child.setGroupIndex(groupIndex);
					if (i == children.size() - 1) {
						child.setTail(true);
					}
					flattened.add(child);
				}
				groupIndex++;
			}
		} else {
			// Same grouping as above, keyed on the start date instead of the creation date.
			TreeMap<String, List<WorkingRecordInfo>> tempEntry = new TreeMap<String, List<WorkingRecordInfo>>(
					Collections.reverseOrder());
			for (WorkingRecordInfo record : rawDatas) {
				String groupName = record.getWl_start_date();
				if (!ValueUtil.isEmpty(groupName)) {
					groupName = DateTimeUtil.convert2DailyCnString(groupName);
					if (!tempEntry.containsKey(groupName)) {
						tempEntry.put(groupName,
								new ArrayList<WorkingRecordInfo>());
					}
					tempEntry.get(groupName).add(record);
				}
			}
			for (Entry<String, List<WorkingRecordInfo>> entry : tempEntry
					.entrySet()) {
				List<WorkingRecordInfo> children = entry.getValue();
				for (int i = 0; i < children.size(); i++) {
					WorkingRecordInfo child = children.get(i);
					child.setGroupName(entry.getKey());
					child.setGroupIndex(groupIndex);
					if (i == children.size() - 1) {
						child.setTail(true);
					}
					flattened.add(child);
				}
				groupIndex++;
			}
		}
		return flattened;
	}

	/**
	 * Fetches the page after currentPage with the current filters, showing a wait dialog until the
	 * callback runs.
	 */
	private void retrieveDatas() {

		ViewUtil.getInstance().showWaitDialog(getActivity(), "");
		Task<RequestWorkingRecord, ResponseWorkingRecord> task = new Task<RequestWorkingRecord, ResponseWorkingRecord>(
				0, getActivity(),
				new TaskHandler<RequestWorkingRecord, ResponseWorkingRecord>() {

					@Override
					public void callback(TaskResult<ResponseWorkingRecord> data) {

						// A response counts only if it has a business object, its current count is
						// not "0" and mgid equals "true", ignoring case. Anything else sets
						// ll_empty as the list's empty view.
						if (data != null
								&& data.getBusinessObj() != null
								&& !"0".equals(data.getBusinessObj()
										.getCurrentCount())
								&& "true".equalsIgnoreCase(data
										.getBusinessObj().getMgid())) {

							ResponseWorkingRecord rwr = data.getBusinessObj();
							currentPage = rwr.getCurrentPage();
							pageCount = rwr.getPageCount();
							if (rwr.getRecord_list() != null
									&& rwr.getRecord_list().size() > 0) {
								// The adapter is built once, on the first accepted page, around
								// datas. Later pages, including those after clearAdapter, are
								// appended to that same list.
								if (adapter == null) {
									datas = convert(rwr.getRecord_list());
									adapter = new GroupAdapter<WorkingRecordInfo>(
											datas, callback, getActivity());
									lvWorkingRecord
											.getRefreshableView()
											.setAdapter(adapter);
								} else {
									datas.addAll(convert(rwr.getRecord_list()));
									adapter.notifyDataSetChanged();
								}
							}
							// When the server reports page "1", the list scrolls to the top so a
							// fresh load starts at the top.
							if ("1".equals(currentPage)) {
								lvWorkingRecord
										.getRefreshableView().setSelection(0);
							}

						} else {
							lvWorkingRecord
									.getRefreshableView()
									.setEmptyView(ll_empty);
						}
						// Both paths end the pull animation and close the wait dialog.
						lvWorkingRecord.onRefreshComplete();
						ViewUtil.getInstance().hideWaitDialog();

					}

					@Override
					public TaskResult<ResponseWorkingRecord> process(
							RequestWorkingRecord tp) {
						return ServiceWorkingRecord.getInstance()
								.retrieveDataByconditions(tp, getActivity());
					}
				});
		RequestWorkingRecord pwr = new RequestWorkingRecord();
		// currentPage must hold an integer string. From "0" this asks for page "1"; after the
		// server answers "1", a pull-up asks for "2".
		int tempPage = Integer.valueOf(currentPage) + 1;
		LogUtil.log("当前页码为--------------：" + tempPage);
		pwr.setAttach_currentpage(tempPage + "");
		pwr.setUserID(user.getUserName());
		pwr.setWl_status(wl_status);
		pwr.setWl_start_date_b(wl_start_date_b);
		pwr.setWl_start_date_e(wl_start_date_e);
		pwr.setCa_case_id(ca_case_id);
		pwr.setCa_case_name(ca_case_name);
		pwr.setPreviewType(previewType);
		// The client-id filter goes out in the case-manager field of the request.
		pwr.setWl_case_manager(cl_client_id);
		pwr.setCl_client_name(cl_client_name);
		pwr.setAttach_requestkey("workLoggetList");
		task.setParams(pwr);
		TaskManager.getInstance().dispatchTask(task);
	}

	private void initViews(View contentView) {

		ll_empty = (LinearLayout) contentView.findViewById(R.id.ll_empty);

		svWorkingRecord = (SegmentedGroup) contentView
				.findViewById(R.id.seg_working_record);
		svWorkingRecord.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids outside these three leave previewType as it was.
				switch (checkedId) {
				case R.id.rb_time:
					previewType = "";
					break;
				case R.id.rb_create_time:
					previewType = "create";
					break;
				case R.id.rb_lawcase:
					previewType = "case";
					break;
				}
				String caseId = mainBaseActivity.getIntent().getStringExtra(
						"caseId");
				// Without caseId this reloads from page one in the new mode. With caseId it runs a
				// case search that keeps the current status and clears the other filters.
				if (ValueUtil.isEmpty(caseId)) {
					currentPage = "0";
					clearAdapter();
					retrieveDatas();
				} else {
					searchWorkingRecords("", "", caseId, "", "", "", wl_status);
				}
			}
		});

		lvWorkingRecord = (PullToRefreshStickyList) contentView
				.findViewById(R.id.lv_working_record);
		// Both directions are on: pulling down restarts from page one, and pulling up fetches the
		// next page.
		lvWorkingRecord.setMode(Mode.BOTH);
		lvWorkingRecord.setOnRefreshListener(new OnRefreshListener2<StickyListHeadersListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// Resets the page and empties the list before fetching, so the response replaces
				// the rows instead of adding to them.
				currentPage = "0";
				clearAdapter();
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				lvWorkingRecord.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				retrieveDatas();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				lvWorkingRecord.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// currentPage is not reset here, so the request asks for the page after the last
				// one loaded and the callback appends it.
				retrieveDatas();
			}
		});
		lvWorkingRecord.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle data = new Bundle();
						// The click position indexes datas directly to find the log id passed to
						// the detail screen.
						data.putString("working_log_id",
								datas.get(position).getWl_log_id());
						Utils.startActivityByBundle(getActivity(),
								WorkingRecordDetailActivity.class, data);
					}
				});
	}

	/**
	 * Empties the list in place, so the adapter keeps the same instance that later pages are added
	 * to. Before the first load datas is null and nothing happens.
	 */
	private void clearAdapter() {
		if (datas != null) {
			datas.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void onBack() {
		// TextUtils treats null and "" alike. With no filter set, the activity finishes; otherwise
		// WorkingRecordActivity is started with clear-top. previewType plays no part in this
		// choice.
		if (TextUtils.isEmpty(wl_status) && TextUtils.isEmpty(wl_start_date_b)
				&& TextUtils.isEmpty(wl_start_date_e)
				&& TextUtils.isEmpty(ca_case_id)
				&& TextUtils.isEmpty(ca_case_name)
				&& TextUtils.isEmpty(cl_client_name)
				&& TextUtils.isEmpty(cl_client_id)) {
			getActivity().finish();
		} else {
			Utils.startActivityWithFlagsClearTop(getActivity(),
					WorkingRecordActivity.class);
		}
	}

	/**
	 * Stores the flag that the next onResume reads.
	 */
	public void refreshIfNecessary(boolean necessary2refresh) {
		this.necessary2refresh = necessary2refresh;
	}
}
