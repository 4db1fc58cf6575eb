/*
 * Lists law cases for the user to pick from, paged and optionally filtered, with search terms
 * highlighted in each row. onCreate reads the "type" intent extra as the status filter (defaulting
 * to "0") and creates the backing list. onActivityCreated wires two-way pull-to-refresh, builds
 * the adapter and runs a first loadData(true). loadData fills the shared request with the page,
 * filter and search text and runs one reusable task. The task's result either replaces or extends
 * the list depending on reloadFlag and the server's page numbers. Tapping a row opens the audit
 * detail screen for that case.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.audit.ActivityLawcaseAuditDetail;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.service.writ.WritService;

public class SelectLawcaseFragment extends BaseFragment {
	/**
	 * Caches the row's text views once per inflated row so that recycled rows are rebound without
	 * looking the views up again.
	 */
	public class LawcaseItemHolder {
		private TextView titleView;
		private TextView customerView;
		private TextView numberLabel;
		private TextView categoryView;
		private TextView leadingView;
		private TextView timeView;
		private TextView numberView;
		public TextView getTitleView() {
			return this.titleView;
		}
		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
		public TextView getCustomerView() {
			return this.customerView;
		}
		public void setCustomerView(TextView customerView) {
			this.customerView = customerView;
		}
		public TextView getNumberLabel() {
			return this.numberLabel;
		}
		public void setNumberLabel(TextView numberLabel) {
			this.numberLabel = numberLabel;
		}
		public TextView getCategoryView() {
			return this.categoryView;
		}
		public void setCategoryView(TextView categoryView) {
			this.categoryView = categoryView;
		}
		public TextView getLeadingView() {
			return this.leadingView;
		}
		public void setLeadingView(TextView leadingView) {
			this.leadingView = leadingView;
		}
		public TextView getTimeView() {
			return this.timeView;
		}
		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}
		public TextView getNumberView() {
			return this.numberView;
		}
		public void setNumberView(TextView numberView) {
			this.numberView = numberView;
		}
	}

	/**
	 * The ListView inside pullListView, taken from getRefreshableView. The adapter and the click
	 * listener are attached to it directly.
	 */
	private ListView listView;

	private View rootView;
	private PullToRefreshListView pullListView;
	/**
	 * Created in onCreate if absent, shared with the adapter and mutated in place by the task
	 * callback. onDestroyView sets it to null.
	 */
	private List<LawcaseInfo> lawcaseList;
	private String listType;
	/**
	 * Set by each loadData call and read later in onResult, so a response is handled according to
	 * the most recent call's mode.
	 */
	private boolean reloadFlag;
	/**
	 * Next page to request. It starts at 1, is reset to 1 on a reload and advances only after a
	 * non-empty page arrives.
	 */
	private int pageNumber=1;
	private CallbackListAdapter<LawcaseInfo> listAdapter;
	private TaskRequest<RequestLawcase, ResponseLawcase> requestTask;
	/**
	 * One request object reused across loads, so search fields set once stay set. Row binding also
	 * reads its name, client, category, manager and id fields to choose what to highlight.
	 */
	private RequestLawcase request=new RequestLawcase();
	private AdapterCallback<LawcaseInfo> itemCallback = new AdapterCallback<LawcaseInfo>() {

		@SuppressLint("InflateParams") @Override
		public View createView(List<LawcaseInfo> datas,
				int position, View contentView, ViewGroup parent) {
			LawcaseItemHolder holder;
			if(contentView == null){
				holder = new LawcaseItemHolder();
				contentView = LayoutInflater.from(activity).inflate(R.layout.activity_select_lawcase_item, null);
				holder.setTitleView((TextView) contentView.findViewById(R.id.check_title));
				holder.setCustomerView((TextView) contentView.findViewById(R.id.check_customer));
				holder.setNumberLabel((TextView) contentView.findViewById(R.id.check_number_view));
				holder.setCategoryView((TextView) contentView.findViewById(R.id.check_category));
				holder.setLeadingView((TextView) contentView.findViewById(R.id.check_leading));
				holder.setTimeView((TextView) contentView.findViewById(R.id.check_time));
				holder.setNumberView((TextView) contentView.findViewById(R.id.check_number));
				contentView.setTag(holder);
			} else {
				holder = (LawcaseItemHolder) contentView.getTag();
			}

			// Both the number label and its value are hidden on every bind, even though the number
			// text is still filled in below.
			holder.getNumberView().setVisibility(View.GONE);
			holder.getNumberLabel().setVisibility(View.GONE);
			
			LawcaseInfo info = datas.get(position);

			// Each row value is passed with the matching request field through
			// activity.highlightText, and the returned string is rendered as HTML.
			holder.getTitleView().setText(Html.fromHtml(activity.highlightText(request.getCa_case_name(), info.getCa_case_name())));
			holder.getCustomerView().setText(Html.fromHtml(activity.highlightText(request.getCl_client_name(), info.getCl_client_name())));
			holder.getCategoryView().setText(Html.fromHtml(activity.highlightText(request.getCa_category_name(), info.getCa_category())));
			holder.getLeadingView().setText(Html.fromHtml(activity.highlightText(request.getCa_manager_name(), info.getCa_manager_name())));
			// Keeps only the first ten characters of the case date. A shorter or null value throws
			// when the row is bound.
			holder.getTimeView().setText(info.getCa_case_date().substring(0, 10));
			holder.getNumberView().setText(Html.fromHtml(activity.highlightText(request.getCa_case_id(), info.getCa_case_id())));
			return contentView;
		}
	};


	private void initList(){
		listAdapter = new CallbackListAdapter<LawcaseInfo>(lawcaseList, itemCallback);
		this.listView.setAdapter(listAdapter);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				Bundle bundle = new Bundle();
				// The pull-to-refresh header takes position 0, so position-1 is the index of the
				// tapped case in lawcaseList.
				bundle.putString("caseId", lawcaseList.get(position-1).getCa_case_id());
				bundle.putString("key", "casegetApproveDetail");
				bundle.putString("type", listType);
				// The detail screen receives the case id, the request key and the list type, and
				// is started for a result with request code 1001.
				ActivityLauncher.startActivityForResultWithBundle(activity, ActivityLawcaseAuditDetail.class, 1001, bundle);
			}
		});	  
	}
	
	public RequestLawcase getRequest() {
		return this.request;
	}

	/**
	 * Pass true to start again from page 1 and replace the rows, or false to fetch the next page
	 * and append it.
	 */
	public void loadData(boolean isReload){
		reloadFlag=isReload;
		ProgressDialogUtil.getInstance().showLoadingDialog(this.activity,null);
		if(isReload){
			pageNumber=1;
		}
		if(requestTask == null) {
			// The task is built on the first call only. Later calls change the shared request and
			// execute the same task again.
			this.requestTask = new TaskRequest<RequestLawcase, ResponseLawcase>(0, activity, new TaskCallback<RequestLawcase, ResponseLawcase>() {
				@Override
				public void onResult(TaskResult<ResponseLawcase> data) {
					try{
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						pullListView.onRefreshComplete();
						if(data!=null&&data.getBusinessObj()!=null&&"true".equalsIgnoreCase(data.getBusinessObj().getMgid())){
							int currentPage=StringUtils.parseInt(data.getBusinessObj().getCurrentPage());
							int currentCount=StringUtils.parseInt(data.getBusinessObj().getCurrentCount());
							// A response reporting page 1 empties the list right away, whatever
							// the caller asked for.
							if (currentPage == 1) {
								if(lawcaseList!=null)
									lawcaseList.clear();
								if(listAdapter!=null)
									listAdapter.notifyDataSetChanged();
							}
							// A page past the server's count stops here with a no-more-data toast,
							// and pageNumber does not advance. For example, requesting page 3 when
							// the count is 2 does this.
							if(currentPage > currentCount&&currentCount > 0){
								ProgressDialogUtil.getInstance().showToast(activity,getString(R.string.no_more_data));
								return;
							}
							if(reloadFlag)
								lawcaseList.clear();
							List<LawcaseInfo> datas=data.getBusinessObj().getRecord_list();
							// Only a non-empty page is appended and advances pageNumber. Loading
							// page 1 with 20 rows therefore makes the next pull-up ask for page 2.
							if(datas!=null&&datas.size()>0){
								lawcaseList.addAll(data.getBusinessObj().getRecord_list());
								listAdapter.notifyDataSetChanged();
								pageNumber++;
							}else if(reloadFlag){
								lawcaseList.clear();
								listAdapter.notifyDataSetChanged();
								ProgressDialogUtil.getInstance().showToast(activity,getString(R.string.no_data_from_server));
							}else {
								ProgressDialogUtil.getInstance().showToast(activity,getString(R.string.no_more_data));
							}
						}
					}catch(Exception e){
						// Failures while handling a result are logged and not rethrown. The
						// loading dialog was already dismissed at the top of the try block.
						Log.e("SelectLawcaseFragment", "Failed to handle law case list result", e);
					}
				}

				@Override
				public TaskResult<ResponseLawcase> execute(RequestLawcase request) {
					return WritService.getInstance().retrieveLawcaseSelectionList(request, activity);
				}
			});
		}
		String search=activity.getIntent().getStringExtra("search");
		// One search term is written into the case name, client name and case id fields. Those
		// same fields then decide the highlighting in each row.
		if(!StringUtils.isEmpty(search)){
			request.setCa_case_name(search);
			request.setCl_client_name(search);
			request.setCa_case_id(search);
		}
		
		request.setAttach_requestkey("casegetApproveList");
		request.setCa_status(listType);
		// The page number and page size are sent as strings, as the request setters expect.
		request.setAttach_currentpage(""+pageNumber);
		request.setAttach_pagesize(""+AppConfig.PAGE_SIZE);
		requestTask.setParams(request);
		TaskExecutor.getInstance().execute(requestTask);

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.pullListView = (PullToRefreshListView) this.rootView.findViewById(R.id.lvCommonList);
		this.listView = this.pullListView.getRefreshableView();
		// Both directions are enabled: pulling down reloads from page 1, and pulling up appends
		// the next page.
		this.pullListView.setMode(PullToRefreshBase.Mode.BOTH);

		this.pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadData(false);
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadData(true);
			}
		});

		// The adapter must exist before the first load so that the callback can notify it.
		this.initList();		
		this.loadData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(true);
		// The list type is used both as the status filter on the request and as the "type" passed
		// to the detail screen. A missing or empty value falls back to "0".
		listType = activity.getIntent().getStringExtra("type");
		if(StringUtils.isEmpty(listType))
			listType="0";
		if(lawcaseList == null) {
			lawcaseList = new ArrayList<>();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		this.rootView = inflater.inflate(R.layout.fragment_law_case_select_list, container, false);
		return this.rootView;
	}

	/**
	 * Recycles any drawing caches, then drops the views, list, adapter, task, request and type. A
	 * cleanup failure is swallowed so that the fields are still set to null.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if(rootView != null&&rootView.getDrawingCache()!=null){
				rootView.getDrawingCache().recycle();
			}
			if(listView!=null&&listView.getDrawingCache()!=null){
				listView.getDrawingCache().recycle();
			}
			if(pullListView!=null&&pullListView.getDrawingCache()!=null){
				pullListView.getDrawingCache().recycle();
			}
			if(lawcaseList!=null){
				lawcaseList.clear();
			}

		} catch (Exception e) {
		}
		rootView = null;
		listView=null;
		lawcaseList=null;
		listAdapter=null;
		pullListView=null;
		requestTask=null;
		request=null;
		listType=null;
		System.gc();
	}
}
