/*
 * Shows a paged, pull-to-refresh list of working records that match the search criteria passed in
 * the launching intent. onCreate reads the criteria and wires the views, and onResume starts the
 * first load. loadWorkingRecords asks for the page after currentPage and, on success, either
 * builds the adapter around the returned list or appends to the shared records list. Pulling down
 * resets paging and empties the list before reloading, while pulling up fetches the next page.
 * Tapping a row opens WorkingRecordDetailActivity with that record's log id.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord.WorkingRecordInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordListFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import api4.WorkingRecordService;

import java.io.Serializable;
import java.util.List;

/**案件查询工作记录结果列表*/
@SuppressLint("InflateParams") public class WorkingRecordSearchActivity extends MainBaseActivity implements View.OnClickListener{
	protected static final Class<?> workingRecordFragmentClass = WorkingRecordListFragment.class ;
	
	private SegmentedGroup segmentedGroup;
	private PullToRefreshAdapterViewBase<ListView> listView;
	private CallbackListAdapter<WorkingRecordInfo> adapter;
	ResponseUserLogin userLogin;
	/**
	 * Both counters are strings, copied from the server response. currentPage starts at "0" so the
	 * first request asks for page 1, and pageCount stays null until the first successful result.
	 */
	private String currentPage = "0",pageCount;
	/**
	 * The same list object that the adapter displays: the first page's list is adopted and later
	 * pages are appended to it, so clearing or appending here changes the rows once the adapter is
	 * notified.
	 */
	private List<WorkingRecordInfo> records;
	
	/**
	 * Search criteria copied from the intent extras; a missing key leaves the field null, and it
	 * is passed to the request as null.
	 */
	private String caseName,caseId,clientName,startDate,endDate;
	/**
	 * Set only when the "employee" extra is a GenericInfo; otherwise the request carries no user
	 * id.
	 */
	private GenericInfo employee;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_working_record_list);
		userLogin = LoginCacheHelper.getLoginUser(this);
		
		// With no extras every criterion stays null and the search runs unfiltered by them.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			caseName = bundle.getString("law_case_name");
			caseId = bundle.getString("law_case_id");
			clientName = bundle.getString("client_name");
			Serializable serializable = bundle.getSerializable("employee");
			if(serializable instanceof GenericInfo){
				employee = (GenericInfo) serializable;
			}		
			
			startDate = bundle.getString("start_date");
			endDate = bundle.getString("end_date");
			
		}
		
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing records in place also empties the adapter's backing list, and any exception is
		// swallowed so the field resets below still run.
		try {
			if (segmentedGroup!=null&&segmentedGroup.getDrawingCache()!=null) {
				segmentedGroup.getDrawingCache().recycle();
			}
			if(records!=null) {
				records.clear();
			}
		} catch (Exception e) {
		}
		listView=null;
		segmentedGroup=null;
		adapter=null;
		userLogin=null;
		currentPage=null;
		pageCount=null;
		records=null;
		caseName=null;
		caseId=null;
		clientName=null;
		startDate=null;
		endDate=null;
		employee=null;
		System.gc();
	}

	private void initViews() {
		segmentedGroup = (SegmentedGroup) findViewById(R.id.seg_working_record);
		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_lawcase:
						Toast.makeText(WorkingRecordSearchActivity.this, getResources().getString(R.string.the_order_you_clicked_is_sort_by_case), Toast.LENGTH_SHORT).show(); 	
						break;
					case R.id.rb_time:
						Toast.makeText(WorkingRecordSearchActivity.this, getResources().getString(R.string.the_order_you_clicked_is_sort_by_time), Toast.LENGTH_SHORT).show();
						break;
					}
				}
		});
		listView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.lv_working_record);
		// BOTH enables pull-down and pull-up, which are routed to the two methods of
		// OnRefreshListener2 below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(WorkingRecordSearchActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// currentPage is left as is, so the request asks for the following page and its
				// records are appended.
				loadWorkingRecords();
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to "0" makes the next request ask for page 1. records is cleared in
				// place rather than replaced, so the existing adapter keeps it and the reloaded
				// page is appended to an empty list.
				currentPage = "0";
				if (records != null)
					records.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				String label = DateUtils.formatDateTime(WorkingRecordSearchActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadWorkingRecords();
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Only warns and never loads. For example, after a response with currentPage "3"
				// and pageCount "3" the strings are equal; before any result pageCount is null and
				// equals returns false.
				if (currentPage.equals(pageCount)) {
					Toast.makeText(WorkingRecordSearchActivity.this, getResources().getString(R.string.you_are_current_at_last_page),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Subtracts one to turn the clicked list position into an index in records,
				// treating position 0 as a header row.
				bundle.putString("working_log_id", records.get(position - 1).getWl_log_id());
	 			CommonUtils.startActivityWithBundle(WorkingRecordSearchActivity.this, WorkingRecordDetailActivity.class, bundle);
			}
		});

	}

	/**
	 * Row factory for CallbackListAdapter: it inflates a row only when convertView is null and
	 * otherwise reuses the ViewHolder stored in the view's tag.
	 */
	private AdapterCallback<WorkingRecordInfo> itemViewFactory = new AdapterCallback<WorkingRecordInfo>() {
		@Override
		public View createView(List<WorkingRecordInfo> darray, int i, View convertView, ViewGroup vg) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(WorkingRecordSearchActivity.this).inflate(
						R.layout.listview_working_record_item, null);

				holder.caseName = (TextView) convertView.findViewById(R.id.tv_law_case_name);
				holder.description = (TextView) convertView.findViewById(R.id.tv_wl_description);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.startDate = (TextView) convertView.findViewById(R.id.tv_wl_start_date);
				holder.status = (TextView) convertView.findViewById(R.id.tv_wl_status);
				// Captured once at inflation, before any state coloring, so a recycled row that
				// was painted red can be restored to the layout's original colors.
				holder.defaultStatusColors = holder.status.getTextColors();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.caseName.setText(darray.get(i).getCa_case_name());
			holder.description.setText(darray.get(i).getWl_description());
			// The time line joins the formatted start and end times with the leave_list_to string,
			// and the date line shows only the start date.
			holder.time.setText(DateUtils2.formatTime(darray.get(i).getWl_start_date()) + getResources().getString(R.string.leave_list_to)
					+ DateUtils2.formatTime(darray.get(i).getWl_end_date()));
			holder.startDate.setText(DateUtils2.formatDate(WorkingRecordSearchActivity.this, darray.get(i).getWl_start_date()));

			String workingRecordState = getResources().getString(R.string.activity_working_record_detail_total_verify_state);// 全部
			// Only the states "N", "A" and "C" change the label and color. Any other value shows
			// the "all" label in the layout's color.
			holder.status.setTextColor(holder.defaultStatusColors);
			if ("N".equals(darray.get(i).getWl_state())) {
				workingRecordState = getResources().getString(R.string.activity_working_record_detail_never_verify_state);// 未复核
				holder.status.setTextColor(Color.RED);
			} else if ("A".equals(darray.get(i).getWl_state())) {
				workingRecordState = getResources().getString(R.string.activity_working_record_detail_has_been_verified_state);// 已复核
				holder.status.setTextColor(Color.BLACK);
			} else if ("C".equals(darray.get(i).getWl_state())) {
				workingRecordState = getResources().getString(R.string.activity_working_record_detail_has_been_reimbursed_state);// 已入账
				holder.status.setTextColor(Color.BLACK);
			}

			holder.status.setText(workingRecordState);

			return convertView;
		}
	};

	@Override
	public void onClick(View arg0) {
		
	}
	
	/**
	 * Holds a row's views so findViewById runs once per inflated row rather than on every bind.
	 */
	public static final class ViewHolder {
		public TextView caseName;
		public TextView description;
		public TextView time;
		public TextView startDate;
		public TextView status;
		public ColorStateList defaultStatusColors;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A load runs on resume only until the adapter exists, so returning to this screen does
		// not append another page.
		if (adapter == null) {
			loadWorkingRecords();
		}
	}
	
	private void loadWorkingRecords() {
		// execute performs the service call with the request built below, and onResult applies the
		// returned page to the list.
		TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> taskRequest = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0, this, new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {
			@Override
			public void onResult(TaskResult<ResponseWorkingRecord> result) {
				try {
					
					// A page is applied only when the result and its business object exist, mgid
					// is "true" and the record list is non-null; anything else leaves the list
					// unchanged.
					if (result != null && result.getBusinessObj() != null) {
						ResponseWorkingRecord tResponse = result.getBusinessObj();
						if ("true".equals(tResponse.getMgid()) && tResponse.getRecord_list() != null) {
							// The page counters are taken only from a result whose records are
							// added, so a failed one leaves the paging state as it was.
							currentPage = tResponse.getCurrentPage();
							pageCount = tResponse.getPageCount();
							// The first success adopts the response list as records. Later ones
							// append: page 1 with 10 records followed by a pull-up returning 10
							// more gives 20 rows.
							if (adapter == null) {
								records = tResponse.getRecord_list();
								adapter = new CallbackListAdapter<WorkingRecordInfo>(records, itemViewFactory);
								listView.setAdapter(adapter);
							} else {
								records.addAll(tResponse.getRecord_list());
								adapter.notifyDataSetChanged();
							}
						}
					}
				} catch (Exception e) {
					// Failures are only logged, so the user sees the list as it was.
					LogUtil.logInfoPlain("loadWorkingRecords: " + e);
				} finally {
					if (listView != null) {
						// Runs in finally so the refresh indicator stops on failure too. The null
						// check covers a result arriving after onDestroy has cleared listView.
						listView.onRefreshComplete();
					}
				}
			}

			@Override
			public TaskResult<ResponseWorkingRecord> execute(RequestWorkingRecord param) {
				return WorkingRecordService.getInstance().retrieveDataByConditions(param, WorkingRecordSearchActivity.this);
			}

		});
		
		RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
		// Requests the page after the last one received, so "0" gives 1 and "2" gives 3.
		// Integer.valueOf throws if currentPage is not a decimal integer.
		int current = Integer.valueOf(currentPage).intValue() + 1;
		LogUtil.logInfoPlain("当前页码为--------------：" + current);
		requestWorkingRecord.setAttach_currentpage(current + "");
		// The user id filter is added only when an employee was passed in.
		if(employee != null){
			requestWorkingRecord.setUserID(employee.getGc_id());
		}
		requestWorkingRecord.setAttach_requestkey("workLoggetList");
		// Every criterion is sent on each request, including page requests, so all pages come from
		// the same filtered search.
		requestWorkingRecord.setCa_case_name(caseName);
		requestWorkingRecord.setCa_case_id(caseId);
		requestWorkingRecord.setCl_client_name(clientName);
		requestWorkingRecord.setWl_start_date_b(startDate);
		requestWorkingRecord.setWl_start_date_e(endDate);
		taskRequest.setParams(requestWorkingRecord);
		TaskExecutor.getInstance().execute(taskRequest);
	}

}
