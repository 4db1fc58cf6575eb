/*
 * Shows audit work records in pull-to-refresh sticky lists, grouped by start date, employee name
 * or case name as chosen on a segmented control. initViews wires the control, builds the shared
 * request and result callback in initTask, attaches pull handlers and an adapter to each list,
 * then loads page 1. Each load writes the active sort's preview type and page number into the
 * shared request. The callback groups the returned rows into labelled sections and either replaces
 * or extends that sort's item list. Tapping a row opens a detail screen for its log id.
 */
package com.norderix.elinklaw.fragment.home.check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestAuditWorkingRecord;
import com.norderix.elinklaw.bean.response.workrecord.ResponseAuditWorkingRecord;
import com.norderix.elinklaw.bean.response.workrecord.WorkRecordItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.GroupAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.WorkingAuditRecordDetailActivity;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import api4.WorkingRecordService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows audit work records in three sticky-header lists sorted by time, person and case. Only the
 * list matching sortType (0, 1, 2) is visible. Each list keeps its own items, page counter and
 * loaded flag, and all share one request and one task callback.
 */
public class WorkAuditListFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * The three lists sit in one layout, and showListForType keeps exactly one of them visible at
	 * a time.
	 */
	private PullToRefreshStickyList timeList;
	private PullToRefreshStickyList personList;
	private PullToRefreshStickyList caseList;
	private SegmentedGroup sortGroup;
	private GroupAdapter<WorkRecordItem> timeAdapter;
	private GroupAdapter<WorkRecordItem>  personAdapter;
	private GroupAdapter<WorkRecordItem>  caseAdapter;
	/**
	 * Each adapter is built around one of these list objects, so the callback clears and adds to
	 * them in place and the adapter sees the change after notifyDataSetChanged.
	 */
	private List<WorkRecordItem>  timeItems;
	private List<WorkRecordItem>  personItems;
	private List<WorkRecordItem>  caseItems;
	/**
	 * True while the next result should replace the active sort's rows instead of being appended;
	 * set in loadPage and read in onResult.
	 */
	private boolean refreshing;
	/**
	 * Set once a page with rows has arrived for that sort; hideEmptyList hides a list only while
	 * its flag is false, so a failed next-page load leaves rows already shown visible.
	 */
	private boolean timeLoaded;
	private boolean personLoaded;
	private boolean caseLoaded;
	/**
	 * 0 for time, 1 for person, 2 for case; it picks the request fields, the item list and the
	 * adapter for every load and tap.
	 */
	private int sortType;
	/**
	 * Holds the most recent task; onResult compares the incoming result with this task's result to
	 * ignore results from tasks that have since been replaced.
	 */
	private TaskRequest<RequestAuditWorkingRecord, ResponseAuditWorkingRecord> loadTask;
	private View rootView;
	/**
	 * Next page to request per sort. A reset load asks for page 1; if rows come back the counter
	 * is set to 1 and incremented to 2, so the next pull up asks for 2, then 3.
	 */
	private int timePage=1;
	private int personPage=1;
	private int casePage=1;
	private RequestAuditWorkingRecord request;
	/**
	 * True when the activity's wl_status extra equals "A" ignoring case; row taps then pass audit
	 * "1" instead of "0".
	 */
	private boolean statusAll;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_* attributes in the layout file are not
		// applied.
		rootView = inflater.inflate(R.layout.fragment_checkwork_audit_list, null);
		initViews();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Any exception from recycling caches or clearing lists is swallowed, so the references
		// below are still cleared.
		try{
				if(timeList!=null && timeList.getDrawingCache() != null)
				timeList.getDrawingCache().recycle();
				if(personList!=null && personList.getDrawingCache() != null)
				personList.getDrawingCache().recycle();
				if(caseList!=null && caseList.getDrawingCache() !=null)
				caseList.getDrawingCache().recycle();
				if(rootView!=null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();
				if(sortGroup!=null && sortGroup.getDrawingCache() != null)
					sortGroup.getDrawingCache().recycle();
				if(timeItems!= null)timeItems.clear();
				if(personItems!=null)personItems.clear();
				if(caseItems!=null)caseItems.clear();
		}catch(Exception e){/*no stack*/}
		this.timeItems=null;
		this.personItems=null;
		this.caseItems=null;
		// With loadTask null, a result arriving later fails the identity check inside onResult's
		// try block and is dropped by its catch.
		this.loadTask=null;
		this.request=null;
		this.timeList=null;
		this.personList=null;
		this.caseList=null;
		this.timeAdapter=null;
		this.personAdapter=null;
		this.caseAdapter=null;
		this.rootView=null;
		this.sortGroup=null;
		System.gc();
	}
	
	/**
	 * Returns the same object every load sends, so fields set on it take effect on the next
	 * loadPage; the row binder also reads its case and client names for highlighting.
	 */
	public RequestAuditWorkingRecord getRequest() {
		return request;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fills the shared request for the active sort and runs a task for it. Pass true to restart
	 * this sort at page 1 with a loading dialog. Pass false to ask for the current page counter.
	 */
	public void loadPage(boolean reset){
		if(reset){
			// The dialog is dismissed at the end of onResult.
			DialogUtil.getInstance().showLoadingDialog(activity, "");
		}
		// Read by the result callback to decide between replacing and appending rows. A load that
		// follows a reload still waiting replaces too, as only the newer result is shown.
		refreshing=reset || (refreshing && loadTask.getResult() == null);
		// Time sort sends an empty preview type; person and case sorts send "person" and "case".
		switch (sortType) {
		case 0:
			if(reset){
				timePage=1;
			}
			request.setAttach_currentpage(""+timePage);
			request.setPreviewType("");
			break;
		case 1:
			if(reset){
				personPage=1;
			}
			request.setPreviewType("person");
			request.setAttach_currentpage(""+personPage);
			break;
		case 2:
			if(reset){
				casePage=1;
			}
			request.setPreviewType("case");
			request.setAttach_currentpage(""+casePage);
			break;
		}
		request.setAttach_pagesize(""+AppConfig.PAGE_SIZE);
		// Makes the active list visible before the result arrives; on failure hideEmptyList hides
		// it again if it never loaded.
		showListForType(sortType);
		// Each load has a task of its own, whose result the callback tells from an older one's.
		loadTask=new TaskRequest<RequestAuditWorkingRecord, ResponseAuditWorkingRecord>(0, activity, request, loadTask.getCallback());
		TaskExecutor.getInstance().execute(loadTask);
	}

	/**
	 * Clears the loaded flags and page counters of all three sorts without loading anything; the
	 * next loadPage for any sort asks for page 1.
	 */
	public void resetPaging(){
		timeLoaded=personLoaded=caseLoaded=false;
		personPage=1;
		timePage=1;
		casePage=1;
	}
	
	/**
	 * initTask creates a request only when none is set, so a request passed in before the view is
	 * created is the one used; one set later is picked up by the next loadPage.
	 */
	public void setRequest(RequestAuditWorkingRecord requestLawcase) {
		this.request = requestLawcase;
	}

	/**
	 * Compares the raw start-date strings and negates the result, so it orders newest first only
	 * when the strings sort lexically in date order.
	 */
	class DateDescComparator implements Comparator<WorkRecordItem> {

		@Override
		public int compare(WorkRecordItem lhs, WorkRecordItem rhs) {
			return lhs.getWl_start_date().compareTo(rhs.getWl_start_date())*-1;
		}
		
	}
	
	/**
	 * Acts only on the active sort's list.
	 */
	private void hideEmptyList(){
		switch (sortType) {
		case 0:
			if(!timeLoaded){
				timeList.setVisibility(View.GONE);
			}
			break;
		case 1:
			if(!personLoaded){
				personList.setVisibility(View.GONE);
			}
			break;
		case 2:
			if(!caseLoaded){
				caseList.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * Returns the rows in section order with group name, group index and tail flag set. TreeMap
	 * with reverseOrder sorts keys descending as strings; within a group, rows keep server order.
	 * Example keys A, B, A give B:[row2] and A:[row1, row3], so the output is row2 (index 0,
	 * tail), row1 (index 1), row3 (index 1, tail).
	 */
	private List<WorkRecordItem> groupRecords(List<WorkRecordItem> rawDatas){
		List<WorkRecordItem> groupItems=new ArrayList<WorkRecordItem>();
		TreeMap<String, List<WorkRecordItem>> treeMap = new TreeMap<String, List<WorkRecordItem>>(Collections.reverseOrder());
		// group the items by date, person or case depending on the sort type
		for (WorkRecordItem item : rawDatas) {
			String category=null;
			if(sortType==0){
				String informationDate = item.getWl_start_date();
				// The key is the formatted text, so date groups are ordered by that text as a
				// string, not by the underlying date.
				String groupKey=DateUtils2.formatLocalizedDate(activity, informationDate);
				category = groupKey;
			}else if(sortType==1){
				category = item.getWl_empl_name();
			}else{
				category = item.getCa_case_name();
			}
			// Rows whose key StringUtils.isEmpty rejects are left out, so a page may add fewer
			// rows than the server returned.
			if(StringUtils.isEmpty(category))continue;
			if (!treeMap.containsKey(category)) {
				treeMap.put(category, new ArrayList<WorkRecordItem>());
			}
			treeMap.get(category).add(item);
		}
		int groupIndex=0;
		for (Map.Entry<String, List<WorkRecordItem>> entry : treeMap.entrySet()) {
			List<WorkRecordItem> workRecordItems = entry.getValue();
			for(int k=0;k<workRecordItems.size();k++){
				StickyGroupItem item = workRecordItems.get(k);
				item.setGroupName(entry.getKey());
				item.setGroupIndex(groupIndex);
				// Only the last row of each group is marked as tail.
				if(k==workRecordItems.size()-1){
					item.setTail(true);
				}
				groupItems.add((WorkRecordItem) item);
			}
			groupIndex++;
		}
		return groupItems;
	}
	
	/**
	 * Creates the item lists and request only when they are absent; must run before setupAdapter,
	 * which wraps these lists, and before loadPage, which reuses this task's callback.
	 */
	private void initTask(){
		if(timeItems==null)timeItems=new ArrayList<WorkRecordItem>();
		if(personItems==null)personItems=new ArrayList<WorkRecordItem>();
		if(caseItems==null)caseItems=new ArrayList<WorkRecordItem>();
		if(request==null)request=new RequestAuditWorkingRecord();
		// The status filter comes from the hosting activity's intent and is also forwarded to the
		// detail screen on tap.
		String statusTxt = activity.getIntent().getStringExtra("wl_status");
		statusAll = "A".equalsIgnoreCase(statusTxt);
		request.setWl_status(statusTxt);
		// Every load's task takes this callback and the same request object, so fields set in
		// loadPage before execute reach the service.
		loadTask=new TaskRequest<RequestAuditWorkingRecord, ResponseAuditWorkingRecord>(
				0, activity,
				new TaskCallback<RequestAuditWorkingRecord, ResponseAuditWorkingRecord>() {
			
			@Override
			public void onResult(TaskResult<ResponseAuditWorkingRecord> data) {
				int currentPage;
				int pageCount;
				List<WorkRecordItem> list;
				try{
				// The result of a load that a newer one followed (a tab switched or a pull made
				// while it ran) is dropped; the newer one's result is shown.
				if(data != loadTask.getResult()){
					return;
				}
				// The pull may have started on any list, so all three stop their refresh
				// indicators.
				if(timeList!=null)timeList.onRefreshComplete();
				if(personList!=null)personList.onRefreshComplete();
				if(caseList!=null)caseList.onRefreshComplete();
				// A null result or a null business object is handled like a failed request.
				if(data !=null && data.getBusinessObj() != null){
					// The response's mgid must equal "true", ignoring case, for its rows to be
					// used.
					if(data.getBusinessObj().getMgid().equalsIgnoreCase("true")){
						currentPage = StringUtils.toInt(data.getBusinessObj().getCurrentPage());
						pageCount = StringUtils.toInt(data.getBusinessObj().getPageCount());
						// A current page beyond the page count means the end was passed:
						// currentPage 4 with pageCount 3 shows a toast and changes no rows. A
						// pageCount of 0 never takes this path.
						if(currentPage>pageCount && pageCount>0){
							DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
							return;
						}else{
							if(data.getBusinessObj().getRecord_list() != null && data.getBusinessObj().getRecord_list().size() >0){
								list = data.getBusinessObj().getRecord_list();
								switch (sortType) {
								case 0:
									timeList.setVisibility(View.VISIBLE);
									if(timeItems==null)timeItems=new ArrayList<WorkRecordItem>();
									// On a reload the list is emptied and the counter reset to 1
									// before the increment, so it ends at 2.
									if(refreshing){
										timeItems.clear();
										timePage=1;
									}
									timePage++;
									List<WorkRecordItem> groupRecords = groupRecords(list);
									timeItems.addAll(groupRecords);
									timeAdapter.notifyDataSetChanged();
									if(!timeLoaded){
										timeLoaded=true;
									}
									break;
								case 1:
									personList.setVisibility(View.VISIBLE);
									if(personItems==null)personItems=new ArrayList<WorkRecordItem>();
									if(refreshing){
										personItems.clear();
										personPage=1;
									}
									personPage++;
									personItems.addAll(groupRecords(list));
									personAdapter.notifyDataSetChanged();
									if(!personLoaded){
										personLoaded=true;
									}
									break;
								case 2:
									caseList.setVisibility(View.VISIBLE);
									if(caseItems==null)caseItems=new ArrayList<WorkRecordItem>();
									if(refreshing){
										caseItems.clear();
										casePage=1;
									}
									casePage++;
									caseItems.addAll(groupRecords(list));
									caseAdapter.notifyDataSetChanged();
									if(!caseLoaded){
										caseLoaded=true;
									}
									break;
								}
							}else{
								// An empty reload clears the rows, hides the list and marks the
								// sort as not loaded, so later failures keep it hidden.
								if(refreshing){
									DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
									switch (sortType) {
									case 0:
										timeItems.clear();
										timeAdapter.notifyDataSetChanged();
										timeList.setVisibility(View.GONE);
										timeLoaded=false;
										break;
									case 1:
										personItems.clear();
										personAdapter.notifyDataSetChanged();
										personList.setVisibility(View.GONE);
										personLoaded=false;
										break;
									case 2:
										caseItems.clear();
										caseAdapter.notifyDataSetChanged();
										caseList.setVisibility(View.GONE);
										caseLoaded=false;
										break;
									}
								}else{
									DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
								}
							}
						}
					}else{
						// A response without the success flag shows a toast and hides the active
						// list if it never loaded.
						if(refreshing){
							DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
						}else{
							DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
						}
						hideEmptyList();
					}
				}else{
					if(refreshing){
						DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
					}else{
						DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
					}
					hideEmptyList();
				}
				DialogUtil.getInstance().dismissLoadingDialogs();
				}catch(Exception e){/*no stack*/}
			}

			// Fetches one page using the request the task was built with, which is the shared
			// object loadPage has just filled.
			@Override
			public TaskResult<ResponseAuditWorkingRecord> execute(
					RequestAuditWorkingRecord request) {
				return WorkingRecordService.getInstance().retrieveAuditWorkingRecord(request,activity);
			}
		});
		loadTask.setParams(request);
	}
	
	private void setupPullToRefresh(PullToRefreshStickyList listView,int type){
		// Pulling down reloads from page 1 (reset true). Pulling up loads the next page (reset
		// false).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				// Shows the time of this pull as the last-updated label on the loading header.
				String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadPage(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadPage(false);
			}
			
		});
		setupAdapter(listView.getRefreshableView(),type);
	}
	
	private void initViews(){
		// The sort listener is attached before the first load so that later checked changes reload
		// the list; sortType starts at 0, so the first loadPage below fetches the time-sorted
		// list.
		sortGroup=(SegmentedGroup) rootView.findViewById(R.id.radioSelectorView_common);
		timeList=(PullToRefreshStickyList)rootView.findViewById(R.id.lvCommonList);
		personList=(PullToRefreshStickyList)rootView.findViewById(R.id.lvCommonList1);
		caseList=(PullToRefreshStickyList)rootView.findViewById(R.id.lvCommonList2);
		setupSortListener();
		initTask();
		setupPullToRefresh(timeList,0);
		setupPullToRefresh(personList,1);
		setupPullToRefresh(caseList,2);
		loadPage(true);
	}
	
	/**
	 * Types outside 0 to 2 change nothing.
	 */
	private void showListForType(int type){
		switch (type) {
		case 0:
			timeList.setVisibility(View.VISIBLE);
			personList.setVisibility(View.GONE);
			caseList.setVisibility(View.GONE);
			break;
		case 1:
			timeList.setVisibility(View.GONE);
			personList.setVisibility(View.VISIBLE);
			caseList.setVisibility(View.GONE);
			break;
		case 2:
			timeList.setVisibility(View.GONE);
			personList.setVisibility(View.GONE);
			caseList.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@SuppressLint("InflateParams")
	private void setupAdapter(StickyListHeadersListView list,int type){
		AdapterCallback callback=new AdapterCallback<WorkRecordItem>(){
			
			@Override
			public View createView(List<WorkRecordItem> datas, int position,
					View convertView, ViewGroup parent) {
				RecordViewHolder viewHolder=null;
				View view=null;
				WorkRecordItem item=datas.get(position);
				// showDataEmpty is true when getShowData() is empty, so the file title row appears only
				// for non-empty text.
				boolean showDataEmpty = StringUtils.isEmpty(item.getShowData());
				// New rows are inflated and their text views cached in a RecordViewHolder tag;
				// recycled rows reuse the cached views.
				if (convertView == null) {
					viewHolder = new RecordViewHolder();
					view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_check_work_log_item, null);
					viewHolder.titleView = (TextView) view.findViewById(R.id.check_title);
					viewHolder.caseView = (TextView) view.findViewById(R.id.check_case);
					viewHolder.fileTitleView = (TextView) view.findViewById(R.id.check_file_title);
					viewHolder.worklogView = (TextView) view.findViewById(R.id.check_worklog);
					viewHolder.caseDetailView = (TextView) view.findViewById(R.id.check_case_view);
					view.setTag(viewHolder);
				}else{
					view=convertView;
					viewHolder=(RecordViewHolder) convertView.getTag();
				}
				
				if(!showDataEmpty){
					viewHolder.fileTitleView.setVisibility(View.VISIBLE);
					viewHolder.fileTitleView.setText(item.getShowData());
				}else{
					viewHolder.fileTitleView.setVisibility(View.GONE);
				}
				viewHolder.titleView.setText(item.getWl_description());				
				// highlightText's output is parsed as HTML; the start date and the case name are
				// highlighted against the request's case name, and the employee name against the
				// request's client name.
				viewHolder.caseView.setText(Html.fromHtml(activity.highlightText(request.getCa_case_name(), item.getWl_start_date())));
				viewHolder.worklogView.setText(Html.fromHtml(activity.highlightText(request.getCa_case_name(), item.getCa_case_name())));
				viewHolder.caseDetailView.setText(Html.fromHtml(activity.highlightText(request.getCl_client_name(), item.getWl_empl_name())));
				return view;
			}
			
		};
		switch (type) {
		case 0:
			timeAdapter=new GroupAdapter<WorkRecordItem>(timeItems, callback,activity);
			list.setAdapter(timeAdapter);
			break;
		case 1:
			personAdapter=new GroupAdapter<WorkRecordItem>(personItems, callback,activity);
			list.setAdapter(personAdapter);
			break;
		case 2:
			caseAdapter=new GroupAdapter<WorkRecordItem>(caseItems, callback,activity);
			list.setAdapter(caseAdapter);
			break;
		}
		
		// position indexes the active sort's item list directly, chosen by sortType.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				switch (sortType) {
				case 0:
					bundle.putString("working_log_id", timeItems.get(position).getWl_log_id());
					break;
				case 1:
					bundle.putString("working_log_id", personItems.get(position).getWl_log_id());
					break;
				case 2:
					bundle.putString("working_log_id", caseItems.get(position).getWl_log_id());
					break;
				}
				// The activity's auditMethod extra is forwarded as "type", and the request's
				// status filter as "wl_status".
				bundle.putString("type", activity.getIntent().getStringExtra("auditMethod"));
				if(statusAll){
					bundle.putString("audit", "1");
				}else{
					bundle.putString("audit", "0");
				}
				bundle.putString("wl_status", request.getWl_status());
				// Started for a result with request code 1001.
				CommonUtils.startActivityForResultWithBundle(activity, WorkingAuditRecordDetailActivity.class, 1001, bundle);
			}
		});
	}
	
	private void setupSortListener(){
		// Each known button sets sortType and reloads that sort from page 1, so its earlier rows
		// are replaced once the result arrives; other ids only reapply visibility for the current
		// sort.
		sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_time_sort:
					sortType=0;
					loadPage(true);
					break;
				case R.id.rb_person_sort:
					sortType=1;
					loadPage(true);
					break;
				case R.id.rb_case_sort:
					sortType=2;
					loadPage(true);
					break;
				default:
					break;
				}
				showListForType(sortType);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.customer_related_cus_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;
		case R.id.customer_related_cases:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		case R.id.customer_contact_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerContact.class);
			break;
		case R.id.customer_related_doc_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
			break;
		case R.id.customer_call_records:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		}
	}
	
	/**
	 * Caches a row's five text views so recycled rows skip findViewById.
	 */
	public class RecordViewHolder{
		private TextView titleView;	//标题
		private TextView fileTitleView;
		private TextView worklogView;
		private TextView caseView;
		private TextView caseDetailView;
		
	}
}
