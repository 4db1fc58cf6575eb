/*
 * Lists the user's unaudited work logs (status N) page by page in a pull-to-refresh list and opens
 * a detail screen for a tapped row. loadNextPage asks WorkingRecordService for page currentPage +
 * 1. Its callback updates currentPage and pageCount, creates the adapter from the first page and
 * appends later pages to the same recordList. Pulling down resets the counter and empties the list
 * before loading, pulling up loads the next page, and onResume loads only while no adapter exists.
 * itemRenderer turns each record into a row through a ViewHolder.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.home.workingrecord.WorkingRecordListFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import api4.WorkingRecordService;

/**
 * 待审核工作日志 （根据时间/按照案件的展示） 列表页面
 */
@SuppressLint("InflateParams") 
public class WorkingRecordAuditPendingActivity extends MainBaseActivity implements OnClickListener{

	/**
	 * 列表页面
	 */
	private PullToRefreshAdapterViewBase<ListView> listView;
	
	/**
	 * Segment control whose two options (time and case) only show a toast; they change neither the
	 * request nor the list order.
	 */
	private SegmentedGroup segmentedGroup;
	
	/**
	 * Null until the first successful response. onResume and loadNextPage's callback use that null
	 * to tell the first page from later ones.
	 */
	private CallbackListAdapter<ResponseWorkingRecord.WorkingRecordInfo> adapter;
	
	/**
	 * Row renderer handed to CallbackListAdapter. It inflates a row only when no recycled view is
	 * passed and keeps a ViewHolder in the view's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private 
	AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo> itemRenderer = 
		new AdapterCallback<ResponseWorkingRecord.WorkingRecordInfo>() {
			
			@SuppressLint("InflateParams") @Override
			public View createView(List<ResponseWorkingRecord.WorkingRecordInfo> datas,
					int position, View contentView, ViewGroup parent) {
				ViewHolder viewHolder=null;
				if(null==contentView) {
					viewHolder = new ViewHolder();
					contentView = LayoutInflater.from(WorkingRecordAuditPendingActivity.this).inflate(R.layout.listview_working_record_item, null);
			
					viewHolder.caseNameView = (TextView)contentView.findViewById(R.id.tv_law_case_name);
					viewHolder.descriptionView = (TextView)contentView.findViewById(R.id.tv_wl_description);
					viewHolder.timeView = (TextView)contentView.findViewById(R.id.tv_time);
					viewHolder.startDateView = (TextView)contentView.findViewById(R.id.tv_wl_start_date);
					viewHolder.statusView = (TextView)contentView.findViewById(R.id.tv_wl_status);
					viewHolder.defaultStatusColors = viewHolder.statusView.getTextColors();
					contentView.setTag(viewHolder);
				}else {
					viewHolder=(ViewHolder)contentView.getTag();
				}
				viewHolder.caseNameView.setText(datas.get(position).getCa_case_name());
				viewHolder.descriptionView.setText(datas.get(position).getWl_description());
				// The time range is the start and end times, each formatted by
				// DateFormatUtil.toHourMinute, joined by 至.
				viewHolder.timeView.setText(DateFormatUtil.toHourMinute(datas.get(position).getWl_start_date()) + "至" + DateFormatUtil.toHourMinute(datas.get(position).getWl_end_date()));
				viewHolder.startDateView.setText(DateFormatUtil.formatLocalizedDate(WorkingRecordAuditPendingActivity.this, datas.get(position).getWl_start_date()));
				String status;
				// N, A and C get a label and color; any other state shows "全部" in the layout's color.
				viewHolder.statusView.setTextColor(viewHolder.defaultStatusColors);
				if("N".equals(datas.get(position).getWl_state())){
					viewHolder.statusView.setTextColor(Color.RED);
					status = "未审核";
				} else if("A".equals(datas.get(position).getWl_state())){
					viewHolder.statusView.setTextColor(Color.BLACK);
					status = "已审核";
				} else if("C".equals(datas.get(position).getWl_state())){
					viewHolder.statusView.setTextColor(Color.BLACK);
					status = "账单";
				} else {
					status = "全部";
				}
				viewHolder.statusView.setText(status);
				return contentView;
			}
		};
	
	/**
	 * 待审核工作日志数据
	 */
	private List<ResponseWorkingRecord.WorkingRecordInfo> recordList;
	
	/**
	 * Last page number received, kept as a string. "0" means nothing is loaded, so the next
	 * request asks for page 1.
	 */
	private String currentPage = "0";
	/**
	 * Total page count from the server, compared to currentPage by string equality. While it is
	 * still null, the last-page toast never shows.
	 */
	private String pageCount;
	
	protected static final Class<?> detailFragmentClass = WorkingRecordListFragment.class;
	
	/**
	 * Cached login user; its user key is sent as the user id of each list request.
	 */
	ResponseUserLogin userLogin;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_working_record_list);
		userLogin = LoginCacheHelper.getLoginUser(this);
		setupViews();
		ActionBarUtils_New actionUtils=new ActionBarUtils_New();
		actionUtils.setupSimpleActionBar(this, this);
		actionUtils.setTitle(getResources().getString(R.string.working_record_unaudited));
	}
	
	private void setupViews() {
		segmentedGroup = (SegmentedGroup) findViewById(R.id.seg_working_record);
		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup checkedGroup, int checkedId) {
            	switch (checkedId) {
            	case R.id.rb_time:
                    Toast.makeText(WorkingRecordAuditPendingActivity.this, "你点击的是按时间排序", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.rb_lawcase:
                   Toast.makeText(WorkingRecordAuditPendingActivity.this, "你点击的是按案件排序", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
		
		listView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.lv_working_record);

		// BOTH enables pull-down refresh and pull-up paging, which the listener below handles.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			/**
			 * 往上滑动加载更多数据 分页显示
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(WorkingRecordAuditPendingActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME 
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadNextPage();
			}
			
			/**
			 * 往下滑动刷新列表数据
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to "0" and clearing the list makes the next response append to an
				// empty list the adapter already holds. For example, after pages 1 to 3 are
				// loaded, a pull-down requests page 1 again and shows only its records.
				currentPage = "0";
				if (recordList!=null) {
					recordList.clear();
					adapter.notifyDataSetChanged();
				}
				String label = DateUtils.formatDateTime(WorkingRecordAuditPendingActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME 
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadNextPage();
			}
		});
		
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Both values come from the same response, so currentPage "3" with pageCount "3"
				// shows the toast. No request is made here in either case.
				if(currentPage.equals(pageCount)) {
					Toast.makeText(WorkingRecordAuditPendingActivity.this, "已经是最后一页了!!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Positions from the pull-to-refresh list run one ahead of recordList indices, so
				// position 1 opens record 0. The id is stored under working_log_id, the key
				// WorkingRecordAuditLookupActivity reads.
				bundle.putString("working_log_id", recordList.get(position - 1).getWl_log_id());
				CommonUtils.startActivityWithBundle(WorkingRecordAuditPendingActivity.this, WorkingRecordDetailActivity.class, bundle);
			}
		});
	}
	
	/**
	 * 加载下一页
	 */
	private void loadNextPage() {
		// Builds a task whose execute callback asks the service for one filtered page and whose
		// onResult merges that page into recordList.
		TaskRequest<RequestWorkingRecord,ResponseWorkingRecord> task = new 
				TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0, WorkingRecordAuditPendingActivity.this, new 
						TaskCallback<RequestWorkingRecord,ResponseWorkingRecord>() {

			@Override
			public TaskResult<ResponseWorkingRecord> execute(
					RequestWorkingRecord reqParam) {
				return WorkingRecordService.getInstance().retrieveDataByConditions(reqParam, WorkingRecordAuditPendingActivity.this);
			}

			@Override
			public void onResult(TaskResult<ResponseWorkingRecord> result) {
				try {
					if (result != null) {
						ResponseWorkingRecord responseObj = result.getBusinessObj();
						// Both counters are taken from the response only when mgid is "true", so a
						// failed response leaves the paging state as it was; a null business
						// object throws and is swallowed.
						if("true".equals(responseObj.getMgid())) {
							currentPage = responseObj.getCurrentPage();
							pageCount = responseObj.getPageCount();
							if(adapter == null) {
								// The first page's list object itself becomes recordList and the
								// adapter's data. Later addAll calls and pull-down clears
								// therefore act on the list the adapter displays.
								recordList = responseObj.getRecord_list();
								adapter = new CallbackListAdapter<ResponseWorkingRecord.WorkingRecordInfo>(recordList, itemRenderer);
								listView.setAdapter(adapter);
							} else {
								recordList.addAll(responseObj.getRecord_list());
								adapter.notifyDataSetChanged();
							}
						}
					}
				} catch(Exception e) {
					
				} finally {
					// notify refresh has complete
					if (listView != null) {
						// Sits in finally so the refresh indicator stops after a success, a failed
						// response or a swallowed exception.
						listView.onRefreshComplete();
					}
				}
			}
		});
		RequestWorkingRecord reqObj = new RequestWorkingRecord();
		// currentPage is parsed and incremented: "0" gives page 1, and a response reporting page 2
		// makes the next pull-up request page 3.
		int pageTag = Integer.valueOf(currentPage) + 1;
		LogUtil.logInfoPlain("当前页码为--------------：" + pageTag);
		
		// 当前页码
		reqObj.setAttach_currentpage("" + pageTag);
		
		// Along with the page number, each request sends the user key, status N and the key
		// workLoggetList.
		reqObj.setUserID(userLogin.getUserKey());
		
		// 待审核工作日志是类型标识为 N
		reqObj.setWl_status("N");
		reqObj.setAttach_requestkey("workLoggetList");
		
		task.setParams(reqObj);
		TaskExecutor.getInstance().execute(task);
	}
	
	/**
	 * 缓存视图控件
	 */
    public static final class ViewHolder{
    	// 案件名
		public TextView caseNameView;
		// 工作日志描述
	    public TextView descriptionView;
	    // 时间
	    public TextView timeView;
	    // 日期
	    public TextView startDateView;
	    // 工作日志状态
	    public TextView statusView;
	    /**
	     * Status colors as inflated from the layout, restored before each bind. This keeps a row
	     * whose state is not N, A or C from inheriting a red or black color left by an earlier
	     * record in a recycled view.
	     */
	    public ColorStateList defaultStatusColors;
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// A resume requests the first page only while nothing has been loaded yet.
		if (adapter == null) {
			loadNextPage();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back id is handled.
		switch(v.getId()){
		case R.id.back:
			onBackPressed();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Recycles the segment control's drawing cache and empties recordList. Any exception
			// is ignored so the references below are still cleared.
			if(segmentedGroup!=null && segmentedGroup.getDrawingCache()!=null)segmentedGroup.getDrawingCache().recycle();
			if(recordList!=null)recordList.clear();
		} catch(Exception e) {}
		listView = null;
		segmentedGroup = null;
		adapter = null;
		userLogin = null;
		// currentPage becomes null here, so loadNextPage must not run after destruction, because
		// parsing it would throw.
		currentPage = null;
		pageCount = null;
		recordList = null;
		System.gc();
	}
}
