/*
 * Shows a paged list of writs to check in two orders, by creation date and by case, each in its
 * own pull-to-refresh list, with only the selected one visible. onCreate runs initTask before
 * onCreateView wires the lists, adapters and sort tabs. initTask builds the shared request
 * parameters and the task callback, and the adapters wrap the lists it creates. Every reload or
 * page fetch, whether from a pull, a tab change, a filter or a resume, goes through loadData,
 * which fills requestParam and runs a new task. The callback merges the result into the list that
 * sortType selects and recomputes the group headers with markShowData.
 */
package com.norderix.elinklaw.fragment.home.check;

import widget.ViewListAdapter;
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.writ.WritItem;
import com.norderix.elinklaw.bean.response.writ.ResponseWrit;
import com.norderix.elinklaw.bean.response.writ.Writ;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.ActivityCheckWritDetail;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterUploadFile;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.service.writ2.WritService;

@SuppressLint("InflateParams")
public class CheckFilesFragment extends BaseFragment implements View.OnClickListener{
	private View contentView;
	private PullToRefreshAdapterViewBase<ListView> timeListView;
	private PullToRefreshAdapterViewBase<ListView> caseListView;
	private ViewListAdapter<Writ> timeAdapter;
	private ViewListAdapter<Writ> caseAdapter;
	private SegmentedGroup sortGroup;
	/**
	 * Each adapter wraps the list object it was given, so these lists are changed in place with
	 * clear and addAll and are not replaced while the views are live.
	 */
	List<Writ> timeWrits;
	List<Writ> caseWrits;
	private WritItem requestParam;
	private TaskRequest<WritItem, ResponseWrit> loadTask;
	private boolean timeListEnded;
	private boolean caseListEnded;
	/**
	 * 0 for the date-ordered list, 1 for the case-ordered one; read by the pull handlers, execute,
	 * onResult, markShowData and the item click handler.
	 */
	private int sortType;
	/**
	 * True while the pending load should replace its list rather than append to it.
	 */
	private boolean refreshing;
	/**
	 * The next page to request for each list; it starts at 1, and after a load that brings records
	 * it holds the page after the one received.
	 */
	private int timePage = 1;
	private int casePage = 1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	private void initTask() {
		if(timeWrits == null){
			timeWrits = new ArrayList<Writ>();
		}
		if(caseWrits == null){
			caseWrits = new ArrayList<Writ>();
		}
		if(requestParam == null){
			requestParam = new WritItem();
		}
		loadTask = new TaskRequest<WritItem, ResponseWrit>(0, activity, new TaskCallback<WritItem, ResponseWrit>() {
			@Override
			public void onResult(TaskResult<ResponseWrit> data) {
				try {
					// The result of a load that a newer one followed (a tab switched or a pull
					// made while it ran) is dropped; the newer one's result is shown.
					if (data != loadTask.getResult()) {
						return;
					}
					if(timeListView != null){
						timeListView.onRefreshComplete();
					}
					if(caseListView != null){
						caseListView.onRefreshComplete();
					}
					DialogUtil.getInstance().dismissLoadingDialogs();
					// A page is handled only when the response's mgid reads "true" in any case;
					// any other value leaves the lists as they are, with the refresh indicators
					// and dialog already cleared above.
					if(data != null && data.getBusinessObj()!= null && data.getBusinessObj().getMgid().equalsIgnoreCase("true") ){
						int pageNo = StringUtils.toInt(data.getBusinessObj().getCurrentPage());
						int pageCount = StringUtils.toInt(data.getBusinessObj().getPageCount());
						// A page past the end, such as current page 3 of 2, gets the no-more-data
						// toast and no list change; a page count of zero or less is treated as
						// unknown and the page is used.
						if(pageNo <= pageCount || pageCount <=0){
							if(data.getBusinessObj().getRecord_list() != null && data.getBusinessObj().getRecord_list().size() > 0){
								List<Writ> loadedList = data.getBusinessObj().getRecord_list();
								switch (sortType) {
								case 0:
									// On a replace the list is emptied and the counter reset
									// before the increment, so after a reload of page 1 timePage
									// is 2 and the next pull-up asks for page 2; an appended page
									// 2 moves it from 2 to 3.
									if(refreshing){
										timeWrits.clear();
										timePage = 1;
									}
									timePage += 1;
									timeWrits.addAll(loadedList);
									// Headers are recomputed over the whole list, since a new page
									// can continue the last group of the previous one.
									markShowData();
									timeAdapter.notifyDataSetChanged();
									if(!timeListEnded){
										timeListEnded = true;
									}
									break;
								case 1:
									// Same counting as the date list, kept in its own counter so
									// each sort pages on its own.
									if(refreshing){
										caseWrits.clear();
										casePage = 1;
									}
									casePage += 1;
									caseWrits.addAll(loadedList);
									markShowData();
									caseAdapter.notifyDataSetChanged();
									if(!caseListEnded){
										caseListEnded = true;
									}
									break;
								default:
									break;
								}
							}else{
								DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
								// An empty answer to a reload empties the list so rows from an
								// earlier filter do not stay; an empty next page leaves the loaded
								// rows in place.
								if(refreshing){
									switch (sortType) {
									case 0:
										timeWrits.clear();
										timeAdapter.notifyDataSetChanged();
										if(!timeListEnded){
											timeListEnded = true;
										}
										break;
									case 1:
										caseWrits.clear();
										caseAdapter.notifyDataSetChanged();
										if(!caseListEnded){
											caseListEnded = true;
										}
										break;
									default:
										break;
									}
								}
							}
						}else{
							DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
						}
					}
				}catch (Exception e) {}
			}

			@Override
			public TaskResult<ResponseWrit> execute(WritItem requestData) {
				// sortType is read when the task runs, not when it was queued; it picks the plain
				// list service for date order and the one with documents for case order.
				if(sortType == 0){
					return WritService.getInstance().fetchWritList(requestData, activity);
				}else{
					return WritService.getInstance().fetchWritListWithDocs(requestData, activity);
				}
			
			}

		});
		// The status extra, "0" when absent or empty, is stored once on the shared request and
		// sent with every later load of both lists.
		String status = activity.getIntent().getStringExtra("status");
		if(StringUtils.isEmpty(status)){
			status = "0";
		}
		requestParam.setStatus(status);
		loadTask.setParams(requestParam);
	}
	
	private void setupPullList(PullToRefreshAdapterViewBase<ListView> listView, final int type) {
        // BOTH lets a pull down reload page 1 with a loading dialog and a pull up fetch the next
        // page without one.
        PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;
        ListView actualListView = listView.getRefreshableView();
        listView.setMode(mode);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Both handlers load for the field sortType, not for type; the two agree because
                // only the list of the current sort is visible to be pulled.
                loadData(sortType,false);
            }

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadData(sortType,true);
			}
        });
        // type only chooses which adapter and list this view gets.
        setupAdapter(actualListView, type);
    }
	
	private void initViews(){
		setupSortGroup();
		timeListView = (PullToRefreshAdapterViewBase<ListView>) contentView.findViewById(R.id.lvCommonList);
		caseListView = (PullToRefreshAdapterViewBase<ListView>) contentView.findViewById(R.id.lvCommonList2);
		setupPullList(timeListView, 0);
		setupPullList(caseListView, 1);
	}
	/**
	 * Gives showData a label only on the first writ of each creation date (date order) or case
	 * name (case order), and "" on the rest, which hides their section header. The first pass sets
	 * every label to false and the second marks each on first sight: for dates A, A, B, A the
	 * labels come out A, "", B, "". A repeat further down, like the last A, gets no header of its
	 * own.
	 */
	private void markShowData(){
		switch (sortType) {
		case 0:
			Map<String, Boolean> isShown = new HashMap<String, Boolean>();
			if(timeWrits != null && timeWrits.size() > 0){
				for (Writ bean : timeWrits) {
					isShown.put(bean.getDo_create_date(), false);
				}
				for (Writ bean : timeWrits) {
					String label = bean.getDo_create_date();
					if(!isShown.get(bean.getDo_create_date())){
						isShown.put(label, true);
						bean.setShowData(label);
					}else{
						bean.setShowData("");
					}
				}
			}
			break;
		case 1:
			isShown = new HashMap<String, Boolean>();
			if(caseWrits != null && caseWrits.size() > 0){
				for (Writ bean : caseWrits) {
					isShown.put(bean.getDo_case_name(), false);
				}
				for (Writ bean : caseWrits) {
					String label = bean.getDo_case_name();
					if(!isShown.get(bean.getDo_case_name())){
						isShown.put(label, true);
						bean.setShowData(label);
					}else{
						bean.setShowData("");
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * flag true reloads page 1 of the given sort with a loading dialog; false asks for that sort's
	 * next page. The parameter shadows the field.
	 */
	private void loadData(int sortType,boolean flag) {
		if(flag){
			DialogUtil.getInstance().showLoadingDialog(activity, "");
		}
		// Read back in onResult to decide between replacing and appending. A load that follows a
		// reload still waiting replaces too, as only the newer result is shown.
		refreshing = flag || (refreshing && loadTask.getResult() == null);
		switch (sortType) {
		case 0:
			if(flag){
				timePage = 1;
			}
			requestParam.setAttach_currentpage(timePage + "");
			// The preview type tells the request which order is wanted: empty for date, "case" for
			// case.
			requestParam.setPreviewType("");
			break;
		case 1:
			if(flag){
				casePage = 1;
			}
			requestParam.setAttach_currentpage(casePage + "");
			requestParam.setPreviewType("case");
			break;
		default:
			break;
		}
        
        requestParam.setAttach_pagesize(AppConfig.PAGE_SIZE + "");
        requestParam.setAttach_currentpage(requestParam.getAttach_currentpage());
        // The target list is shown before the request goes out, so after a tab change it appears
        // at once with whatever rows it already held.
        setListVisibility(sortType);
        // Each load has a task of its own, whose result onResult tells from an older one's.
        loadTask = new TaskRequest<WritItem, ResponseWrit>(0, activity, requestParam, loadTask.getCallback());
        TaskExecutor.getInstance().execute(loadTask);
	}
	private void setListVisibility(int sortType){
		switch (sortType) {
		case 0:
			timeListView.setVisibility(View.VISIBLE);
			caseListView.setVisibility(View.GONE);
			break;
		case 1:
			timeListView.setVisibility(View.GONE);
			caseListView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	@SuppressLint("InflateParams")
	private void setupAdapter(ListView actualListView, int sortType) {
		AdapterCallback<Writ> callback = new AdapterCallback<Writ>(){
			@Override
			public View createView(List<Writ> list, int position,View convertview,ViewGroup parent) {
				Writ bean = list.get(position);
				ViewHolder viewHolder = null;
				boolean noTitle = StringUtils.isEmpty(bean.getShowData());
				if(convertview == null){
					viewHolder = new CheckFilesFragment.ViewHolder();
					convertview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_check_files_detail_item, null);
					viewHolder.titleView = (TextView) convertview.findViewById(R.id.check_title);
					viewHolder.caseView = (TextView) convertview.findViewById(R.id.check_case);
					viewHolder.sectionView = (TextView) convertview.findViewById(R.id.check_file_title);
					viewHolder.layoutView = (RelativeLayout) convertview.findViewById(R.id.list_layout);
					convertview.setTag(viewHolder);
				}else{
					viewHolder = (CheckFilesFragment.ViewHolder) convertview.getTag();
				}
				if(!noTitle){
					viewHolder.sectionView.setVisibility(View.VISIBLE);
					viewHolder.sectionView.setText(bean.getShowData());
				}else{
					viewHolder.sectionView.setVisibility(View.GONE);
				}
				// The title and case name are passed, each with the matching filter text, to
				// activity.highlightText, and the returned string is rendered as HTML.
				viewHolder.titleView.setText(Html.fromHtml(activity.highlightText(requestParam.getPaperName(), bean.getDo_title())));
				viewHolder.caseView.setText(Html.fromHtml(activity.highlightText(requestParam.getPaper_case_name(), bean.getDo_case_name())));
				viewHolder.layoutView.setVisibility(View.VISIBLE);	
				return convertview;
			}
		};
		// Both adapters share this row callback, but each wraps its own list.
		switch (sortType) {
		case 0:
			timeAdapter = new ViewListAdapter<Writ>(timeWrits,callback);
			actualListView.setAdapter(timeAdapter);
			break;
		case 1:
			caseAdapter = new ViewListAdapter<Writ>(caseWrits,callback);
			actualListView.setAdapter(caseAdapter);
			break;
		default:
			break;
		}
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Bundle bundle = new Bundle();
				 switch (CheckFilesFragment.this.sortType) {
				case 0:
					// The writ's index is one less than position, matching a single header row
					// ahead of the items in the pull-to-refresh list; the field sortType, not the
					// shadowing parameter, picks which list is read.
					bundle.putString("papered", timeWrits.get(position-1).getDo_doc_id());
					break;
				case 1:
					bundle.putString("papered", caseWrits.get(position-1).getDo_doc_id());
					break;
				default:
					break;
				}
				 // The detail screen gets the raw status extra, not the "0" default that initTask
				 // applies.
				 bundle.putString("type", activity.getIntent().getStringExtra("status"));
				 bundle.putString("auditMethod", activity.getIntent().getStringExtra("auditMethod"));
				 CommonUtils.startActivityWithBundle(
						 activity,
						 ActivityCheckWritDetail.class,
						 bundle);
			}
		});
	}
	private void setupSortGroup(){
		sortGroup = (SegmentedGroup) contentView.findViewById(R.id.radioSelectorView_common);
		sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab change sets sortType and reloads that list from page 1, leaving the
				// other list's rows as they are.
				switch (checkedId) {
				case R.id.rb_time_sort:
					sortType = 0;
					loadData(sortType,true);
					break;
				case R.id.rb_case_sort:
					sortType = 1;
					loadData(sortType,true);
					break;
				default:
					break;
				}
				setListVisibility(sortType);
			}
		});
	}
	/**
	 * The filters are kept on the shared requestParam, so they stay for both sorts and for later
	 * pages until changed, and the rows read the name filters back for highlighting; the current
	 * sort is then reloaded from page 1.
	 */
	public void applyFilter(String et_check_files, String caseName,
			String caseNum, String casePrincipal, String startDate,
			String endDate) {
		requestParam.setPaperName(et_check_files);
		requestParam.setPaper_case_name(caseName);
		requestParam.setPaper_case_id(caseNum);
		requestParam.setPaper_creator(casePrincipal);
		requestParam.setPaperDate_b(startDate);
		requestParam.setPaperDate_s(endDate);
		loadData(sortType,true);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTask();
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_checkwork_files_list, null);
		initViews();
		return contentView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After super, the drawing caches are recycled and every view, list, adapter, task and
		// request field is set to null, so methods that read them would need initTask and
		// initViews run again.
		try {
			if(contentView != null && contentView.getDrawingCache() != null){
				contentView.getDrawingCache().recycle();
			}
			if(sortGroup != null && sortGroup.getDrawingCache() != null){
				sortGroup.getDrawingCache().recycle();
			}
			if(timeListView != null && timeListView.getDrawingCache() != null){
				timeListView.getDrawingCache().recycle();
			}
			if(caseListView != null && caseListView.getDrawingCache() != null){
				caseListView.getDrawingCache().recycle();
			}
		}catch (Exception e) {
		}
		
		contentView = null;
		timeWrits = null;
		caseWrits = null;
		loadTask = null;
		sortGroup = null;
		timeListView = null;
		caseListView = null;
		timeAdapter = null;
		caseAdapter = null;
		requestParam = null;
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.customer_related_cases:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
			break;
		case R.id.customer_contact_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerContact.class);
			break;
		case R.id.customer_call_records:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRecords.class);
			break;
		case R.id.customer_related_doc_info:
			CommonUtils.startActivity(getActivity(), ActivityDocCenterUploadFile.class);
			break;
		case R.id.customer_related_cus_info:
			CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Holds a row's four subviews so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private RelativeLayout layoutView;
		private TextView sectionView;
		private TextView caseView;
		private TextView titleView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads the current sort from page 1 with a loading dialog, so returning
		// from the detail screen shows fresh data.
		loadData(sortType,true);
	}
}
