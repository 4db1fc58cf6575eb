/*
 * Shows the logged-in user's work log records as a paged, pull-to-refresh list with sticky group
 * headers, filtered by audit status and optional search criteria. The filter fields, sortMode and
 * currentPage are shared state. Each reload path (onResume, pull-down, a search result, a sort or
 * status tap) resets currentPage to "0", clears records and calls requestPage, which asks the
 * service for page currentPage+1. onResult stores the page number the server reports and passes
 * the returned rows through groupBySortMode. It then appends them to records, the same list the
 * GroupAdapter renders through itemProvider. initViews, called from onCreateView, must run before
 * any request, because requestPage and its callback use emptyView, listView and userLogin.
 */
package com.norderix.elinklaw.fragment.home.workingrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord.WorkingRecordInfo;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordDetailActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordEditingActivity;
import com.norderix.elinklaw.ui.workingrecord.WorkingRecordSearchActivityNew;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.socialize.utils.Log;

import api4.WorkingRecordService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志
 */
@SuppressLint("InflateParams")
public class WorkingRecordListFragment extends BaseFragment implements OnClickListener {
    protected final static Class<?> fragmentClass = WorkingRecordListFragment.class;
    private PullToRefreshStickyList listView;
    
    private ResponseUserLogin userLogin;
    /**
     * Last page number the server returned, kept as text; requestPage parses it and adds one, so
     * "0" makes the next request ask for page 1.
     */
    private String currentPage = "0";
    /**
     * Total page count from the latest successful response.
     */
    private String pageCount;
    /**
     * Flattened, grouped rows shown by the list; the adapter is built over this same instance, so
     * clear and addAll followed by notifyDataSetChanged update the screen, and item clicks index
     * into it by position.
     */
    private List<ResponseWorkingRecord.WorkingRecordInfo> records;
    
    /**
     * Criteria copied into every request; initViews sets status to "N" and sortMode to "create",
     * and sortMode also chooses how groupBySortMode groups rows.
     */
    private String status,endDate,startDate,caseId,caseName,sortMode,clientName,clientId;
    /**
     * Literal pattern of the searched case name, used by itemProvider to colour matches in each
     * row's case name.
     */
    private Pattern highlightPattern;
    
    private LinearLayout  emptyView;
    private RadioButton sortingMethodButton,auditModeButton;
    private LinearLayout workRecordLayout;
    private LinearLayout sortingMethodFilter;
    private LinearLayout auditModeFilter;
    private TextView createTimeSorting;
    private TextView recordingTimeSorting;
    private TextView caseSorting;
    private TextView pendingAuditView;
    private TextView approvedView;
    private TextView returnedView; 
    private						ActionBarUtils_New		actionBar;
    
    /**
     * When true, onResume reloads from page 1; it starts true and only setNeedsRefresh changes it.
     */
    private boolean needsRefresh=true;
    /**
     * Remembers whether create-time sorting is selected, so opening the sort panel can put the
     * check mark back on that option.
     */
    private boolean sortByCreate=true;
    /**
     * Remembers whether the pending status option is selected, so opening the audit panel can put
     * its check mark back.
     */
    private boolean pendingOnly=true;
    /**
     * Set to 1 when criteria arrive from the search screen; reloadRecords clears those criteria
     * once and sets it back to 0.
     */
    private int  hasSearchFilter=0;
    
    /**
     * Created on the first non-empty page; later pages only append to records and notify it.
     */
    private GroupAdapter<WorkingRecordInfo> adapter;
    
    /**
     * 重置筛选条件
     */
    public void resetFilters(){
    	// Clears only the date, case and client criteria; status and sortMode are kept.
    	endDate = "";
		startDate = "";
		caseId = "";
		caseName = "";
		clientName = "";
		clientId = "";
    }
  /**
   * 初始化各个UI控件
   * @param contentView
   */
    public void initViews(View contentView) {
    	// Defaults are set before anything is wired, because the first requestPage from onResume
    	// sends these values.
    	status="N";
    	sortMode="create";
        this.emptyView = (LinearLayout) contentView.findViewById(R.id.ll_empty_view);
        this.sortingMethodButton= (RadioButton)contentView.findViewById(R.id.sorting_method);
        this.auditModeButton= (RadioButton)contentView.findViewById(R.id.audit_mode);
        this.workRecordLayout = (LinearLayout)contentView.findViewById(R.id.work_record_fragment);
        this.sortingMethodFilter = (LinearLayout)contentView.findViewById(R.id.sorting_method_filter);
        this.createTimeSorting = (TextView)contentView.findViewById(R.id.tv_create_time_sorting);
        this.createTimeSorting.setOnClickListener(this);
        this.recordingTimeSorting = (TextView)contentView.findViewById(R.id.tv_recording_time_sorting);
        this.recordingTimeSorting.setOnClickListener(this);
        this.caseSorting = (TextView)contentView.findViewById(R.id.tv_case_sorting);
        this.caseSorting.setOnClickListener(this);
        this.auditModeFilter = (LinearLayout)contentView.findViewById(R.id.audit_mode_filter);
        this.pendingAuditView = (TextView)contentView.findViewById(R.id.tv_pending_audit_workingrecord);
        this.pendingAuditView.setOnClickListener(this);
        this.approvedView = (TextView)contentView.findViewById(R.id.tv_approved_workingrecord);
        this.approvedView.setOnClickListener(this);
        this.returnedView = (TextView)contentView.findViewById(R.id.tv_returned_workingrecord);
        this.returnedView.setOnClickListener(this);
        this.sortingMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Opening the sort tab shows its options panel in place of the audit panel and
            	// hides the empty view; the check mark is restored only for create-time sorting.
            	emptyView.setVisibility(View.GONE);
            	workRecordLayout.setVisibility(View.VISIBLE);
            	sortingMethodFilter.setVisibility(View.VISIBLE);
            	auditModeFilter.setVisibility(View.GONE);
            	if(sortByCreate){
            		createTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	}
            }
        });
        
        this.auditModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Opening the audit tab mirrors the sort tab: it shows the status options, and the
            	// pending option gets its check mark back only when pendingOnly is set.
            	emptyView.setVisibility(View.GONE);
            	workRecordLayout.setVisibility(View.VISIBLE);
            	sortingMethodFilter.setVisibility(View.GONE);
            	auditModeFilter.setVisibility(View.VISIBLE);
            	if(pendingOnly){
            		pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	}
            	
            }
        });
        
        
        // 实例化下拉刷新列表
        this.listView = (PullToRefreshStickyList) contentView
                .findViewById(R.id.lv_working_record);

        // 下拉刷新模式
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH gives two gestures: pulling down reloads from page 1 and pulling up fetches
        // the page after currentPage.
        listView.setOnRefreshListener(new OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                // 设置当前页码为0 ，重新读取列表
                currentPage = "0";
            	// Records are cleared before the request so the fresh first page is not appended
            	// after the old rows.
            	clearRecords();
                // 获取刷新时间
                String label = DateUtils.formatDateTime(
                        getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // With currentPage at "0" this asks for page 1.
                requestPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // currentPage is left alone here, so if the server last reported page 2, this
                // request asks for page 3.
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 读取下一页
                requestPage();
            }

        });

        // 列表单击事件
        listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	 
                 Bundle bundle = new Bundle();
                 // The detail screen receives the row's log id under "working_log_id"; position is
                 // used directly as the index into records.
                 bundle.putString("working_log_id",records.get(position).getWl_log_id());
                 CommonUtils.startActivityWithBundle(getActivity(),
                         WorkingRecordDetailActivity.class, bundle);
             
            }
        });
    }
    
    public void closeScreen(){
    	getActivity().finish();
    }
	/**
	 * 设置是否需要刷新
	 * @param necessary2refresh
	 */
	public void setNeedsRefresh(boolean necessary2refresh){
		this.needsRefresh=necessary2refresh;
	}
    /** 用联查询条件实现
     * @param endDate 结束日期
     * @param startDate  开始日期
     * @param caseId 因案件ID
     * @param caseName 案件名称
     * @param clientName 客户姓名
     * @param clientId 客户ID
     */
    public void searchRecords(String endDate,String startDate,String caseId,String caseName,String clientName,String clientId,String state){
    	// Stores the criteria and restarts from page 1; note that endDate comes before startDate
    	// in the parameter order.
    	this.status=state;
        this.endDate = endDate;
        this.startDate = startDate;
        this.caseId = caseId;
        this.caseName = caseName;
        this.clientName = clientName;
        this.clientId = clientId;
        // 设置当前页码为0 ，重新读取列表
        currentPage = "0";
        clearRecords();
        // Pattern.quote makes the case name match literally, so a name such as "A(1)" matches the
        // text "A(1)" rather than being read as a regex group.
        highlightPattern = Pattern.compile(Pattern.quote(caseName));
        // Jumps back to the top so the new first page is seen from its start.
        listView.getRefreshableView().setSelection(0);
        requestPage();
    }
    /**
     * Builds row views for the GroupAdapter, reusing recycled rows through the ViewHolder kept in
     * each view's tag.
     */
    private AdapterCallback<WorkingRecordInfo> itemProvider = new AdapterCallback<WorkingRecordInfo>() {
    	@SuppressLint("InflateParams") 
    	@Override
    	public View createView(List<WorkingRecordInfo> datas, int position,
    			View convertView, ViewGroup parent) {
    		// A position past the end of datas skips all binding and returns convertView
    		// unchanged.
    		if (position < datas.size()) {
    			WorkingRecordInfo dto = datas.get(position);
    			ViewHolder holder = null;
    			if (convertView == null) {
    				holder = new ViewHolder();
    				convertView = LayoutInflater
    						.from(getActivity())
    						.inflate(R.layout.listview_working_record_item, null);

    				holder.caseNameView = (TextView) convertView
    						.findViewById(R.id.tv_law_case_name);
    				holder.descriptionView = (TextView) convertView
    						.findViewById(R.id.tv_wl_description);
    				holder.timeView = (TextView) convertView
    						.findViewById(R.id.tv_time);
    				holder.startDateView = (TextView) convertView
    						.findViewById(R.id.tv_wl_start_date);
    				holder.statusView = (TextView) convertView
    						.findViewById(R.id.tv_wl_status);
    				// The layout's own status colours are saved once at inflation, so a recycled
    				// row can be reset before the per-state colour is applied, and a red left over
    				// from an earlier row does not stay on it.
    				holder.defaultStatusColors = holder.statusView.getTextColors();
    				convertView.setTag(holder);
    			} else {
    				holder = (ViewHolder) convertView.getTag();
    			}
    			holder.descriptionView.setText(dto.getWl_description());
    			// The time column is the start and end hour:minute joined by a localized separator
    			// string.
    			holder.timeView.setText(DateFormatUtil.toHourMinute(dto.getWl_start_date()) + getResources().getString(R.string.leave_list_to)
    					+ DateFormatUtil.toHourMinute(dto.getWl_end_date()));
    			holder.startDateView.setText(DateFormatUtil
    					.formatLocalizedDate(activity, dto.getWl_start_date()));


    			//审核状态
    			String stateString = getResources()
    					.getString(R.string.activity_working_record_detail_total_verify_state);
    			// N is shown in red as pending, A or C in black as verified, and B in red as
    			// rejected. Any other code keeps the general label in the layout's own colour.
    			holder.statusView.setTextColor(holder.defaultStatusColors);
    			if ("N".equals(dto.getWl_state())) {
    				stateString = getResources()
    						.getString(
    								R.string.activity_working_record_detail_never_verify_state);
    				holder.statusView.setTextColor(Color.RED);

    			} else if ("A".equals(dto.getWl_state()) || "C".equals(dto.getWl_state())) {
    				stateString = getResources()
    						.getString(
    								R.string.activity_working_record_detail_has_been_verified_state);
    				holder.statusView.setTextColor(Color.BLACK);

    			} else if ("B".equals(dto.getWl_state())) {
    				stateString = getResources()
    						.getString(
    								R.string.activity_working_record_detail_has_been_rejected_state);
    				holder.statusView.setTextColor(Color.RED);
    			}
    			holder.statusView.setText(stateString);
    			
    			
    			String ca_case_name = dto.getCa_case_name();
    			// When a case name criterion is set, each literal, case-sensitive occurrence is
    			// coloured red; for example, "contract" in "contract and subcontract" colours
    			// characters 0 to 8 and 16 to 24.
    			if(!StringUtils.isEmpty(caseName)){
    				
    				SpannableString spannableString = new SpannableString(ca_case_name);
    	            Matcher matcher = highlightPattern.matcher(ca_case_name);
    	            while (matcher.find()) {
    	                int start = matcher.start();
    	                int end = matcher.end();
    	                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	            }
    				holder.caseNameView.setText(spannableString);
    			}
    			else{
    				// Without a case name criterion the plain case name is shown with no spans.
    				holder.caseNameView.setText(dto.getCa_case_name());
    			}
    	}
			return convertView;
		}
	};
    /**
     * 给 adapter 准备Items
     * @return
     */
    private List<WorkingRecordInfo> groupBySortMode(List<WorkingRecordInfo> rawDatas){
    	List<WorkingRecordInfo> result=new ArrayList<WorkingRecordInfo>();
    	//根据不同的排序方式 增加分组名
    	if("case".equals(sortMode)){
    		// In case mode each raw entry is a case carrying its own worklog_list; the index
    		// counts only cases that have logs, so an empty or null list uses up no group.
    		int i=0;
    		for(WorkingRecordInfo workingRecordInfo: rawDatas){
    			List<ResponseWorkingRecord.WorkingRecordInfo> logList=workingRecordInfo.getWorklog_list();
    			if(logList!=null && logList.size()>0){
    				for(int j=0;j<logList.size();j++){
    					ResponseWorkingRecord.WorkingRecordInfo record=logList.get(j);
    					//因为列表字段重用的原因。这里对列表中更新因相关信息
    	    			record.setCa_case_id(workingRecordInfo.getWl_case_id());
    	    			record.setCa_case_name(workingRecordInfo.getCa_case_name());
    	    			record.setCl_client_id(workingRecordInfo.getCl_client_id());
    	    			record.setCl_client_name(workingRecordInfo.getCl_client_name());
    	    			
    	    			record.setGroupName(workingRecordInfo.getCa_case_name());
    	    			record.setGroupIndex(i);
    	    			// Only the last log of each case is flagged as the tail of its group.
    	    			if(j==logList.size()-1){
    	    				record.setTail(true);
    	    			}
    	    			result.add(record);
    				}
    				i++;
    			}
    			
    		}
    	}else{//按创建时间或者录音时间排序
    		// A TreeMap with reverseOrder sorts groups by descending string comparison of the
    		// formatted date keys.
    		Map<String, List<WorkingRecordInfo>> dateAndList=new TreeMap<String, List<WorkingRecordInfo>>(Collections.reverseOrder());
			for(WorkingRecordInfo workingRecordInfo: rawDatas){
				//根据不同的排序方式 分组名设置不同的值
				String date="create".equals(sortMode)?workingRecordInfo.getWl_create_date():workingRecordInfo.getWl_start_date();
				// Rows without a date for the chosen mode are left out of the result.
				if(StringUtils.isEmpty(date)) {
					continue;
				}
				// Grouping uses the localized day text, so rows with different times on the same
				// day share one group.
				date=DateFormatUtil.formatLocalizedDate(activity, date);
				List<WorkingRecordInfo> recordList=null;
				// An existing day list is reused, so rows keep their server order within a day.
				if(dateAndList.containsKey(date)){
					recordList=dateAndList.get(date);
				}else{
					recordList=new ArrayList<WorkingRecordInfo>();
				}
				recordList.add(workingRecordInfo);
				dateAndList.put(date, recordList);
			}
			//根据时间分组排序
			int i=0;
			for(Entry<String, List<WorkingRecordInfo>> entry: dateAndList.entrySet()){
				List<WorkingRecordInfo> recordList=entry.getValue();
				for(int j=0;j<recordList.size();j++){
					WorkingRecordInfo workingRecordInfo=recordList.get(j);
					workingRecordInfo.setGroupName(entry.getKey());
					workingRecordInfo.setGroupIndex(i);
					if(j==recordList.size()-1){
						workingRecordInfo.setTail(true);
					}
	    			result.add(workingRecordInfo);
				}
				i++;
			}
    	}
    	
    	return result;
    }
    /**
     * 请求下一页工作日志
     */
    private void requestPage() {
    	// Hides the empty view and shows the loading dialog before the task starts; onResult
    	// dismisses the dialog on every path.
    	emptyView.setVisibility(View.GONE);
        DialogUtil.getInstance().showLoadingDialog(getActivity(), "");
        TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> workingRecordsListRequest = 
        		new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0,
                        getActivity(),
                        new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {
                            @Override
                            public void onResult(TaskResult<ResponseWorkingRecord> data) {
                                try {
                                    // A page counts as data only when the result and business
                                    // object exist, currentCount is not "0" and mgid equals "true"
                                    // in any letter case; anything else is handled as no data.
                                    if (data != null && data.getBusinessObj()!=null && !"0".equals(data.getBusinessObj().getCurrentCount())
                                            && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                        // 得到返回的日志信息
                                    	ResponseWorkingRecord response = data.getBusinessObj();
                                        // 从服务器获取当前页码
                                        currentPage = response.getCurrentPage();
                                        pageCount = response.getPageCount();
                                        // 得到日志信息列表
                                        if (response.getRecord_list() != null
                                                && response.getRecord_list().size() > 0) {
                                        	// The first non-empty page builds the adapter over
                                        	// records; later pages are grouped on their own and
                                        	// appended.
                                        	if (adapter == null) {
                                        		records=groupBySortMode(response.getRecord_list());
                                        		
                                        		adapter = new GroupAdapter<WorkingRecordInfo>(records,
                                        				itemProvider, getActivity());
                                            
                                        		listView.getRefreshableView().setAdapter(adapter);
                                        	} else {
                                                // 加载第二页，添加到列表中
                                        		records.addAll(groupBySortMode(response.getRecord_list()));
                                             	adapter.notifyDataSetChanged();
                                            } 
                                        }
                                        // When the server reports page 1, the list scrolls to the
                                        // top.
                                        if("1".equals(currentPage)){
                                        	listView.getRefreshableView().setSelection(0);
                                        }
                                    } else {//无数据显示
                                    	// The empty view is attached to the list, which shows it
                                    	// while the adapter has no items.
                                    	listView.getRefreshableView().setEmptyView(emptyView);
                                    }
                                    // The refresh indicator is completed on the success and
                                    // no-data paths, and the catch does the same, so neither the
                                    // spinner nor the dialog stays up after an error.
                                    listView.onRefreshComplete();
                                    DialogUtil.getInstance().dismissLoadingDialogs();
                                } catch (Exception e) {
                                    LogUtil.logInfoPlain("working record page result error: " + e);
                                    DialogUtil.getInstance().dismissLoadingDialogs();
                                    if (listView != null) {
                                        listView.onRefreshComplete();
                                    }
                                }

                            }

                            @Override
                            public TaskResult<ResponseWorkingRecord> execute(RequestWorkingRecord param) {
                                // Runs the service call with the parameters set below; onResult
                                // receives its TaskResult.
                                return WorkingRecordService
                                        .getInstance()
                                        .retrieveDataByConditions(param,
                                                getActivity());
                            }
                        });
        // 读取任务数据通信参数对象
        
        RequestWorkingRecord requestParams = new RequestWorkingRecord  ();
        // Page to request is the stored page plus one, for example "0" gives 1 and "3" gives 4; a
        // non-numeric or null currentPage makes Integer.valueOf throw a NumberFormatException
        // here.
        int  current=Integer.valueOf(currentPage).intValue()+1;
        LogUtil.logInfoPlain("当前页码为--------------："+current);
        requestParams.setAttach_currentpage(current+"");
        // userLogin is loaded in onCreateView, so this needs the view to have been created.
        requestParams.setUserID(userLogin.getUserName());
        
        requestParams.setWl_status(status);
        
        // startDate and endDate bound the range sent for record start dates.
        requestParams.setWl_start_date_b(startDate);
        requestParams.setWl_start_date_e(endDate);
        
        requestParams.setCa_case_id(caseId);
        requestParams.setCa_case_name(caseName);
        // The server receives the same sortMode that groupBySortMode uses to group the returned
        // rows.
        requestParams.setPreviewType(sortMode);
        
        requestParams.setWl_case_manager(clientId);
        requestParams.setCl_client_name(clientName);
        
        // The request key names the operation the service performs.
        requestParams.setAttach_requestkey("workLoggetList");// 工作日志
        workingRecordsListRequest.setParams(requestParams);
        TaskExecutor.getInstance().execute(workingRecordsListRequest);
    }


    /**
     * Holds the views of one inflated row so rebinding avoids repeated findViewById calls.
     */
    public static final class ViewHolder {
    	public View rootView;
    	public TextView caseNameView;
        public TextView descriptionView;
        public TextView timeView;
        public TextView startDateView;
        public TextView statusView;
        /**
         * Status text colours captured at inflation, used to reset a recycled row before per-state
         * colouring.
         */
        public ColorStateList defaultStatusColors;
    }

    /**
     * 已经创建
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 当查询完成时
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 102 is the request code onClick uses when it opens the search screen.
        switch (requestCode) {
            // 如果是查询结束
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // Results are applied only for RESULT_OK with extras present; otherwise
                    // nothing changes.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // 填写远程调用的参数
                        this.endDate = bundle.getString("end_date");
                        this.startDate = bundle.getString("start_date");
                        this.caseId = bundle.getString("law_case_id");
                        this.caseName = bundle.getString("law_case_name");
                        this.clientName =  bundle.getString("client_name");
                        this.clientId =  bundle.getString("client_id");
                        // The flag lets the next sort change through reloadRecords drop these
                        // search criteria once.
                        this.hasSearchFilter=1;
                        // Passing the current status keeps the chosen audit filter while the
                        // search criteria take effect.
                        searchRecords(endDate, startDate, caseId, caseName, clientName, clientId, status);
                    }
                }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("2", "2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base fragment is told to show the action bar for this screen.
        super.onCreate(savedInstanceState);
        // 显示操作条
        this.setShowActionBar(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The root is inflated without a parent; the login user is loaded first, because
        // requestPage reads it.
        View rootView = inflater.inflate(R.layout.fragment_working_record_info_list, null);
        userLogin = LoginCacheHelper.getLoginUser(getActivity());
				
		actionBar = new ActionBarUtils_New();
		// The fragment itself is passed to the action bar setup; onClick handles the add and menu
		// views shown here.
		actionBar.setupSimpleActionBar(activity, this);
		actionBar.setTitle(
				getResources().
				getString(R.string.title_homepage_working_record));
		actionBar.showView(R.id.add);
		actionBar.showView(R.id.menu);
		actionBar.hideView(R.id.back);
		TextView title=(TextView)actionBar.findViewInActionBar(R.id.title);
		// Clears any compound drawables from the title view.
		title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        
        // initViews runs last, so the action bar is ready before the list and filters are wired.
        this.initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles each view's drawing cache where one exists and clears records; any exception
        // during this is swallowed so the teardown below still runs.
        try {
        	if(listView!=null && listView.getDrawingCache()!=null){
        		listView.getDrawingCache().recycle();
            }
        	if(emptyView!=null && emptyView.getDrawingCache()!=null){
        		emptyView.getDrawingCache().recycle();
            }
        	if(sortingMethodButton!=null && sortingMethodButton.getDrawingCache()!=null){
        		sortingMethodButton.getDrawingCache().recycle();
            }
        	if(auditModeButton!=null && auditModeButton.getDrawingCache()!=null){
        		auditModeButton.getDrawingCache().recycle();
            }
        	if(workRecordLayout!=null && workRecordLayout.getDrawingCache()!=null){
        		workRecordLayout.getDrawingCache().recycle();
            }
        	if(sortingMethodFilter!=null && sortingMethodFilter.getDrawingCache()!=null){
        		sortingMethodFilter.getDrawingCache().recycle();
            }
        	if(auditModeFilter!=null && auditModeFilter.getDrawingCache()!=null){
        		auditModeFilter.getDrawingCache().recycle();
            }
        	if(createTimeSorting!=null && createTimeSorting.getDrawingCache()!=null){
        		createTimeSorting.getDrawingCache().recycle();
            }
        	if(recordingTimeSorting!=null && recordingTimeSorting.getDrawingCache()!=null){
        		recordingTimeSorting.getDrawingCache().recycle();
            }
        	if(caseSorting!=null && caseSorting.getDrawingCache()!=null){
        		caseSorting.getDrawingCache().recycle();
            }
        	if(pendingAuditView!=null && pendingAuditView.getDrawingCache()!=null){
        		pendingAuditView.getDrawingCache().recycle();
            }
        	if(approvedView!=null && approvedView.getDrawingCache()!=null){
        		approvedView.getDrawingCache().recycle();
            }
        	if(returnedView!=null && returnedView.getDrawingCache()!=null){
        		returnedView.getDrawingCache().recycle();
            }
        	 // The list is emptied in place before its reference is dropped, because the adapter
        	 // shares the same instance.
        	 if(records!=null){
          		records.clear();
          	 }
        } catch (Exception e) {
        }
        // All views and state are nulled; a new view gets status and sortMode back from initViews,
        // but currentPage is set again only by a reset path such as onResume with needsRefresh.
        this.listView = null;
        this.adapter=null;
        userLogin = null;
        currentPage = null;
        pageCount=null;
        records=null;
        status=null;
        endDate=null;
        startDate=null;
        caseId=null;
        caseName=null;
        sortMode=null;
        clientName=null;
        clientId=null;
        highlightPattern=null;
        
        this.emptyView=null;
        this.sortingMethodButton=null;
        this.auditModeButton=null;
        this.workRecordLayout=null;
        this.sortingMethodFilter=null;
        this.auditModeFilter =null;
        this.createTimeSorting =null;
        this.recordingTimeSorting =null;
        this.caseSorting =null;
        this.pendingAuditView =null;
        this.approvedView =null;
        this.returnedView =null;
        System.gc();
    }
    /**
     * 清空列表上的记录
     */
    private void clearRecords() {
		// Empties the shared list in place and notifies the adapter; before the first page
		// arrives, records is null and nothing happens.
		if (records != null) {
			records.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Menu opens the search screen for a result, add opens the editor, status options set one
        // check mark and call filterByStatus, and sort options set sortMode and the check marks,
        // then reload; every option hides workRecordLayout to close the open panel.
        switch (v.getId()) {
            case R.id.menu:
                Intent intent = new Intent(
                        activity, WorkingRecordSearchActivityNew.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.add:
            	CommonUtils.startActivity(getActivity(), WorkingRecordEditingActivity.class);
            	break;
            case R.id.tv_approved_workingrecord:
            	workRecordLayout.setVisibility(View.GONE);
            	pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	// filterByStatus also switches sorting to recording time and moves that check
            	// mark.
            	filterByStatus("A");
            	pendingOnly=false;
            	break;
            case R.id.tv_case_sorting:
            	// Case mode makes groupBySortMode read each entry's worklog_list and group by case
            	// name.
            	sortMode="case";
            	workRecordLayout.setVisibility(View.GONE);
            	createTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	caseSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	recordingTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	sortByCreate=false;
            	reloadRecords();
            	break;
            case R.id.tv_create_time_sorting:
            	sortMode="create";
            	workRecordLayout.setVisibility(View.GONE);
            	createTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	caseSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	recordingTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	sortByCreate=true;
            	reloadRecords();
            	break;
            case R.id.tv_pending_audit_workingrecord:
            	workRecordLayout.setVisibility(View.GONE);
            	pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	filterByStatus("N");
            	pendingOnly=true;
            	break;
            case R.id.tv_recording_time_sorting:
            	// Recording-time sorting uses an empty sortMode, so grouping falls through to
            	// start dates.
            	sortMode="";
            	workRecordLayout.setVisibility(View.GONE);
            	createTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	caseSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	recordingTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	sortByCreate=false;
            	reloadRecords();
            	break;
            case R.id.tv_returned_workingrecord:
            	workRecordLayout.setVisibility(View.GONE);
            	pendingAuditView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	approvedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            	returnedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
            	filterByStatus("B");
            	pendingOnly=false;
            	break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //清空一页的记录 然后请求第一页
        if (needsRefresh) {
        	currentPage = "0";
        	clearRecords();
        	requestPage();
		}
    }
    /**
     * 重新加载记录
     */
    public void  reloadRecords(){
    	// Search-screen criteria are dropped only on the first reload after a search; status is
    	// kept.
    	if(hasSearchFilter==1){
    		resetFilters();
    		hasSearchFilter=0;
    	}
    	currentPage = "0";
    	clearRecords();
    	requestPage();
    	
    }
    /**
     * 按状态过滤
     * @param status
     */
    public void filterByStatus(String status){
    	// Selecting a status clears every search criterion, switches to recording-time sorting
    	// with its check mark, and restarts from page 1.
    	emptyView.setVisibility(View.GONE);
    	this.status=status;
    	this.endDate = "";
		this.startDate = "";
		this.caseId = "";
		this.caseName = "";
		this.sortMode="";
		sortByCreate=false;
		createTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		caseSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		recordingTimeSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_success_green, 0);
		this.clientName = "";
		this.clientId = "";
    	currentPage = "0";
    	clearRecords();
    	// Scrolls to the top before the request so the new first page is seen from its start.
    	listView.getRefreshableView().setSelection(0);
    	requestPage();
    }

}
