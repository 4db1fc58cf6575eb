/*
 * Shows two paged, pull-to-refresh lists of law cases: the user's own cases (requests sent with
 * ca_is_all "0") and the office's cases (ca_is_all "1"). Two radio buttons switch between them,
 * and a collapsible status panel filters the current list by a status code. The caseType field
 * decides which list, request, task and page counter each load, tap and status choice uses.
 * loadCases fills in a reused RequestLawcase, runs a reused TaskRequest through TaskExecutor, and
 * the task callback either replaces or appends rows and advances the page counter. Office loading
 * is gated by officePowerGranted, which the UserPowerDao check started in onCreateView turns on
 * through setAuditPower.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;
import com.norderix.elinklaw.bean.response.homepage.ResponsePowerItem;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.enums.homepage.FunctionPower;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.sqlite.home.UserPowerDao;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonstatus.CommonStatusLinearLayout;
import com.norderix.elinklaw.view.widget.commonstatus.CommonStatusLinearLayout.HideListener;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.service.writ.WritService;
import listener.AuditPowerListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawcaseSelectListNew extends BaseFragment implements View.OnClickListener,AuditPowerListener{
	/**
	 * Only one of the two lists is visible at a time; onClick changes visibility and caseType
	 * together, so the visible list always matches caseType.
	 */
	private PullToRefreshListView myListView,officeListView;
	/**
	 * Created in onCreate so that initViews can bind myAdapter to it before any data arrives;
	 * officeRecords, by contrast, is only created when the first office response is accepted.
	 */
	private List<LawcaseInfo> myRecords;
	private CallbackListAdapter<LawcaseInfo> myAdapter;
	private CallbackListAdapter<LawcaseInfo> officeAdapter;
	/**
	 * Created lazily by the first load with ca_is_all "0". Its search fields also drive
	 * highlighting in itemRenderer for rows of both lists.
	 */
	private RequestLawcase myRequest;
	/**
	 * Built once and then reused. setParams runs only when the task is created, so later loads
	 * change fields on the same myRequest object rather than passing a new one.
	 */
	private TaskRequest<RequestLawcase, ResponseLawcase> myTask;
	// 客户端当前页数
	private int myCurrentPage = 1;
	/**
	 * Besides switching tabs, each radio's text is replaced by the label of the chosen status.
	 */
	private RadioButton myRadio,officeRadio;
	/**
	 * Cast to CommonStatusLinearLayout wherever it is shown or dismissed, so the layout must use
	 * that type.
	 */
	private LinearLayout statusLayout;
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Starts on the user's own list, which is why initViews hides the office list.
	 */
	private CaseType caseType=CaseType.MyCaseList;
	/**
	 * Holds the second child of each LinearLayout group in statusLayout, in layout order, and
	 * marks the selected status. onClick uses indexes 0 to 4: 0 for total, 1 for formal, 2 for
	 * closed, 3 for placed and 4 for closing. The layout therefore needs at least five such
	 * groups.
	 */
	private View[] statusViews;
	//律所状态
	private TaskRequest<RequestLawcase, ResponseLawcase> officeTask;
	private RequestLawcase officeRequest;
	private int officeCurrentPage = 1;
	private List<LawcaseInfo> officeRecords;
	/**
	 * Set to true only by setAuditPower and never cleared. officePowerChecked only records that
	 * the power lookup has finished, whether it succeeded or failed.
	 */
	private boolean officePowerGranted=false;
	private boolean officePowerChecked=false;
	/**
	 * Status code sent with each load. onClick sets "A" for formal_cases, "E" for placed_cases,
	 * "Z" for closed_cases, "1" for case_closing and null for total_informations.
	 */
	private String myStatus="A";
	private String officeStatus="A";
	public enum CaseType{
		MyCaseList,OfficeCaseList;
	}
	/**
	 * Caches the row's views in the convertView tag, so recycled rows skip findViewById.
	 */
	public class CaseItemHolder{
		private TextView titleView;
		private TextView customerView;
		private TextView categoryView;
		private TextView leadingView;
		private TextView timeView;
		private TextView numberView;
		private View lineView;
	}
	@SuppressLint("InflateParams")
	private AdapterCallback<LawcaseInfo> itemRenderer=new AdapterCallback<LawcaseInfo>() {

		@Override
		public View createView(List<LawcaseInfo> datas, int position,
				View convertView, ViewGroup parent) {
			CaseItemHolder holder = null;
			// Sizing and padding are applied only when a row is first inflated; recycled rows keep
			// them and only get new text.
			if (convertView == null) {
				holder = new CaseItemHolder();
				convertView =LayoutInflater.from(activity).inflate(R.layout.fragment_lawcase_select_list_item, null);
				holder.titleView=(TextView)convertView.findViewById(R.id.check_title);
				holder.customerView=(TextView)convertView.findViewById(R.id.check_customer);
				holder.categoryView=(TextView)convertView.findViewById(R.id.check_category);
				holder.leadingView=(TextView)convertView.findViewById(R.id.check_leading);
				holder.timeView=(TextView)convertView.findViewById(R.id.check_time);
				holder.numberView=(TextView)convertView.findViewById(R.id.check_number);
				holder.lineView=(View) convertView.findViewById(R.id.line);
				convertView.setPadding(0, resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize(), 0, 0);
				resizeUtil.setCommonLargeTitleTextSize(holder.titleView);
				holder.titleView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonSymmetryTextGapSize(), resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue(23.0f));
				// Visits every child except the first and the last, and each of these must be a
				// TextView. Even indexes get right padding and odd indexes get left padding, which
				// lays the cells out as paired columns. For example, with 8 children, i runs from
				// 1 to 6: 1, 3 and 5 pad left, while 2, 4 and 6 pad right.
				for(int i=1;i<((ViewGroup)convertView).getChildCount()-1;i++){
					TextView textView=(TextView) ((ViewGroup)convertView).getChildAt(i);
					if(i%2==0){
						textView.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(),resizeUtil.getCommonDividerGap(), resizeUtil.getCommonSymmetryTextGapSize());
					}else if(i%2==1){
						textView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonSymmetryTextGapSize(),0,resizeUtil.getCommonSymmetryTextGapSize());
					}
					resizeUtil.setCommonContentTextSize(textView);
				}
				((RelativeLayout.LayoutParams)holder.lineView.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
				convertView.setTag(holder);
			} else {
				holder = (CaseItemHolder) convertView.getTag();
			}
			// Binding runs for both new and recycled rows, so every field is overwritten and no
			// stale text survives.
			LawcaseInfo record = datas.get(position);
			holder.titleView.setText(Html.fromHtml(activity.highlightText(myRequest.getCa_case_name(), record.getCa_case_name())));
			holder.customerView.setText(Html.fromHtml(activity.highlightText(myRequest.getCl_client_name(), record.getCl_client_name())));
			holder.categoryView.setText(Html.fromHtml(activity.highlightText(myRequest.getCa_category_name(), record.getCa_category())));
			holder.leadingView.setText(Html.fromHtml(activity.highlightText(myRequest.getCa_manager_name(), record.getCa_manager_name())));
			// The date is only normalized and is not highlighted, unlike the other fields.
			holder.timeView.setText(DateUtils2.normalizeDate(record.getCa_case_date()));
			holder.numberView.setText(Html.fromHtml(activity.highlightText(myRequest.getCa_case_id(), record.getCa_case_id())));
			return convertView;
		}
	};
					
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (myRecords == null) {
			myRecords = new ArrayList<LawcaseInfo>();
		}
		
	}
	/**
	 * Must run after resizeUtil is created, which onCreateView does before calling this.
	 */
	private void initViews(View view) {
		myRadio=(RadioButton)view.findViewById(R.id.fragment_my_case_list_radio_button);
		officeRadio=(RadioButton)view.findViewById(R.id.fragment_office_case_list_radio_button);
		// Only myRadio gets the top radio layout adjustment.
		resizeUtil.adjustTopRadioGroupBtnLayout(myRadio);
		myRadio.setOnClickListener(this);
		statusLayout=(LinearLayout) view.findViewById(R.id.case_status_layout);
		statusLayout.setOnClickListener(this);
		List<View> textViews=new ArrayList<View>();
		// Every child gets horizontal padding, but only LinearLayout groups become clickable.
		// Their ids (total_informations, formal_cases and so on) are dispatched in onClick.
		for(int i=0;i<statusLayout.getChildCount();i++){
			View child=statusLayout.getChildAt(i);
			child.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			if(child instanceof LinearLayout){
				child.setOnClickListener(this);
				ViewGroup statusGroup=(ViewGroup)child;
				TextView status=(TextView) statusGroup.getChildAt(0);
				resizeUtil.adjustTextSize(status, 28.0f);
				TextView pic=(TextView) statusGroup.getChildAt(1);
				resizeUtil.adjustTextSize(pic, 28.0f);
				textViews.add(statusGroup.getChildAt(1));
				status.setPadding(0, resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap());
			}
		}
		// Copies the collected marker views into the array that onClick indexes, then empties the
		// temporary list.
		statusViews=new View[textViews.size()];
		for(int i=0;i<statusViews.length;i++){
			statusViews[i]=textViews.get(i);
		}
		textViews.clear();
		officeRadio.setOnClickListener(this);//律所状态
		myListView=(PullToRefreshListView)view.findViewById(R.id.myCaseList);
		officeListView=(PullToRefreshListView)view.findViewById(R.id.officeCaseList);
		//律所状态
		officeListView.setMode(PullToRefreshBase.Mode.BOTH);
		myListView.setMode(PullToRefreshBase.Mode.BOTH);
		officeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without office power no request is sent. completeOfficeRefresh still calls onRefreshComplete()
				// on the office list, after a 100 ms delay.
				if(officePowerGranted){
					// 刷新事件
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					loadCases(false);
				}else{
					completeOfficeRefresh();
				}
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(officePowerGranted){
					// 刷新事件
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					loadCases(true);
				}else{
					completeOfficeRefresh();
				}
			}

		});
		// The user's own list needs no power check, so both pull directions always load.
		myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 刷新事件
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadCases(false);
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 刷新事件
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadCases(true);
			}

		});
		// Only the own-list adapter is attached here. The office adapter is created and attached
		// inside the office callback when the first response is accepted.
		myAdapter = new CallbackListAdapter<LawcaseInfo>(myRecords, itemRenderer);
		attachAdapter(myListView.getRefreshableView(), myAdapter);
		// Hidden at start to match the default caseType of MyCaseList.
		officeListView.setVisibility(View.GONE);//律所状态
	}
	/**
	 * Same request setup as the MyCaseList branch of loadCases(true): page 1 and the current
	 * myStatus. It shows no loading dialog itself, because reloadCases shows one first. If this
	 * method creates myTask, its callback serves every later own-list load, including those made
	 * by loadCases.
	 */
	private void loadMyCases() {
		myCurrentPage=1;
		// 调用WS
		if (myRequest == null) {
			myRequest = new RequestLawcase();
			myRequest.setCa_is_all("0");
		}
		myRequest.setAttach_requestkey("casequery");
		myRequest.setAttach_pagesize(String.valueOf(AppConfig.PAGE_SIZE));
		myRequest.setAttach_currentpage(String.valueOf(myCurrentPage));
		myRequest.setCa_status(myStatus);
		if (myTask == null) {
			myTask = new TaskRequest<RequestLawcase, ResponseLawcase>(0, activity, new TaskCallback<RequestLawcase, ResponseLawcase>() {

				@Override
				public void onResult(TaskResult<ResponseLawcase> data) {
					try {
						if (myListView != null) {
							// The pull indicator is stopped before the response is checked, so it
							// stops even when the response is rejected.
							myListView.onRefreshComplete();
						}
						if ((data != null) && (data.getBusinessObj() != null)) {
							// The response is accepted only when getMgid equals "true", ignoring
							// case. Any other value leaves the rows unchanged.
							if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
								int currentPage = StringUtils.toInt(data.getBusinessObj().getCurrentPage());
								int pageCount = StringUtils.toInt(data.getBusinessObj().getPageCount());
								// Treated as past the last page. For example, currentPage 4 with
								// pageCount 3 shows the no-more-data tip. A pageCount of 0 never
								// takes this branch, so an empty result falls through to the list
								// handling below.
								if ((currentPage > pageCount) && (pageCount > 0)) {
									DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
									return;
								} else {
									// Page 1 means a reset, so old rows are cleared before the new
									// page is appended.
									if (myCurrentPage == 1) {
										// 刷新事件
										myRecords.clear();
									}
									// 获取任务成功
									List<LawcaseInfo> list = data.getBusinessObj().getRecord_list();
									if ((list != null) && (list.size() > 0)) {
										myRecords.addAll(data.getBusinessObj().getRecord_list());
										myAdapter.notifyDataSetChanged();
										// The counter moves only when rows arrived. For example,
										// page 1 returns rows and the counter becomes 2, so the
										// next pull-up asks for page 2. After an empty later page
										// the counter stays put, and the next pull-up asks for
										// that same page again.
										myCurrentPage++;
									} else if (myCurrentPage == 1) {// 当前页为空
										myRecords.clear();
										myAdapter.notifyDataSetChanged();
										DialogUtil.getInstance().showTip(activity, getString(R.string.no_data_from_server));
									} else {
										DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
									}
								}
							}
						}
						// Any exception thrown in this callback is logged and the loading dialog is
						// dismissed, and the list keeps whatever state it reached.
						DialogUtil.getInstance().dismissLoading();
						System.gc();
					} catch (Exception ex) {
						// 捕获异常
						ex.printStackTrace();
						DialogUtil.getInstance().dismissLoading();
					}
				}

				@Override
				public TaskResult<ResponseLawcase> execute(RequestLawcase params) {
					return WritService.getInstance().retrieveLawcaseSelectionList(params, activity);
				}
			});
			myTask.setParams(myRequest);
		}
		// Each call submits the same task object, which reads the freshly updated myRequest.
		TaskExecutor.getInstance().execute(myTask);
		
	}
	private void completeOfficeRefresh(){
		// onRefreshComplete() runs 100 ms later through a Handler rather than directly inside the refresh
		// callback.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (officeListView != null) {
					officeListView.onRefreshComplete();
				}
			}
		}, 100);
	}
	
	/**
	 * Office counterpart of loadMyCases, using ca_is_all "1" and officeStatus. It does not check
	 * officePowerGranted itself.
	 */
	private void loadOfficeCases(){
		officeCurrentPage=1;
		// 调用WS
		if (officeRequest == null) {
			officeRequest = new RequestLawcase();
			officeRequest.setCa_is_all("1");
		}
		officeRequest.setAttach_requestkey("casequery");
		officeRequest.setAttach_pagesize(String.valueOf(AppConfig.PAGE_SIZE));
		officeRequest.setAttach_currentpage(String.valueOf(officeCurrentPage));
		officeRequest.setCa_status(officeStatus);
		if (officeTask == null) {
			officeTask = new TaskRequest<RequestLawcase, ResponseLawcase>(0, activity, new TaskCallback<RequestLawcase, ResponseLawcase>() {

				@Override
				public void onResult(TaskResult<ResponseLawcase> data) {
					try {
						if (officeListView != null) {
							officeListView.onRefreshComplete();
						}
						if ((data != null) && (data.getBusinessObj() != null)) {
							if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
								int currentPage = StringUtils.toInt(data.getBusinessObj().getCurrentPage());
								int pageCount = StringUtils.toInt(data.getBusinessObj().getPageCount());
								if ((currentPage > pageCount) && (pageCount > 0)) {
									DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
									return;
								} else {
									// The office list and its adapter are created on the first
									// accepted office response. attachAdapter then wires the item
									// click handler and the empty view.
									if (officeRecords == null) {
										officeRecords = new ArrayList<LawcaseInfo>();
										officeAdapter = new CallbackListAdapter<LawcaseInfo>(officeRecords, itemRenderer);
										attachAdapter(officeListView.getRefreshableView(), officeAdapter);
									}
									if (officeCurrentPage == 1) {
										// 刷新事件
										officeRecords.clear();
									}
									// 获取任务成功
									List<LawcaseInfo> list = data.getBusinessObj().getRecord_list();
									if ((list != null) && (list.size() > 0)) {
										officeRecords.addAll(data.getBusinessObj().getRecord_list());
										officeAdapter.notifyDataSetChanged();
										officeCurrentPage++;
									} else if (officeCurrentPage == 1) {// 当前页为空
										if(officeRecords!=null){
											officeRecords.clear();
										}
										officeAdapter.notifyDataSetChanged();
										DialogUtil.getInstance().showTip(activity, getString(R.string.no_data_from_server));
									} else {
										DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
									}
								}
							}
						}
						DialogUtil.getInstance().dismissLoading();
						System.gc();
					} catch (Exception ex) {
						// 捕获异常
					}
				}

				@Override
				public TaskResult<ResponseLawcase> execute(RequestLawcase params) {
					return WritService.getInstance().retrieveLawcaseSelectionList(params, activity);
				}
			});
			officeTask.setParams(officeRequest);
		}
		TaskExecutor.getInstance().execute(officeTask);
	
	
	}
	/**
	 * Click listener and empty view are added only if the ListView lacks them, so calling this
	 * again just swaps the adapter.
	 */
	private void attachAdapter(final ListView list, BaseAdapter adapter) {
		if (list.getOnItemClickListener() == null) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped position is converted to a record index by subtracting header
					// views. For example, with one header, position 3 maps to record 2.
					int currentItem=position - list.getHeaderViewsCount();
					Bundle bundle = new Bundle();
					LawcaseInfo selectedLawcase=null;
					// The record is taken from whichever list caseType names at the moment of the
					// tap. This works because only the list matching caseType is visible.
					switch (caseType) {
					case MyCaseList:
						selectedLawcase=myRecords.get(currentItem);
						break;
					case OfficeCaseList:
						selectedLawcase=officeRecords.get(currentItem);
						break;
					default:
						break;
					}
					if(selectedLawcase==null){
						return;
					}
					// The detail screen receives the whole serialized record, a fixed
					// court_info_remind flag, and the record's collect flag as isCollect.
					bundle.putSerializable("selected_lawcase",selectedLawcase);
					bundle.putString("court_info_remind", "court_info_remind");
					bundle.putString("isCollect", selectedLawcase.getCa_iscollect());
					CommonUtils.startActivityWithBundle(activity, ActivityLawcaseDetail.class, bundle);
					System.gc();
				}
			});
		}
		// Shown by the ListView whenever the adapter has no rows.
		if (list.getEmptyView() == null) {
			final TextView emptyTextView = new TextView(getActivity());
			emptyTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			emptyTextView.setTextColor(getResources().getColor(R.color.gray));
			resizeUtil.setCommonContentTextSize(emptyTextView);
			emptyTextView.setGravity(Gravity.CENTER);
			emptyTextView.setText(R.string.no_data_from_server);
			list.setEmptyView(emptyTextView);
		}
		list.setAdapter(adapter);
	}
	/**
	 * With true, the panel is dismissed by dismissAnimatedOnce, and its hide callback reloads the
	 * current list from page 1; the office list is reloaded only when power is granted. With
	 * false, the panel is dismissed and no data is loaded.
	 */
	private void toggleStatusLayout(final boolean shouldRefresh) {
		if(shouldRefresh){
			((CommonStatusLinearLayout)statusLayout).dismissAnimatedOnce(new HideListener() {
				
				@Override
				public void hide() {
					switch (caseType) {
					case MyCaseList:
						if(shouldRefresh){
							loadCases(true);
						}
						break;
					case OfficeCaseList:
						if(officePowerGranted){
							if(shouldRefresh){
								loadCases(true);
							}
						}
						break;
					default:
						break;
					}
				}
			});
		}else{
			((CommonStatusLinearLayout)statusLayout).dismissAnimated(new HideListener() {
				
				@Override
				public void hide() {
					System.gc();
				}
			});
		}
	}

	/**
	 * 加载cases数据
	 * 
	 * @param reset  true：显示加载框并从第一页重新加载，false：加载当前页
	 */
	public void loadCases(final boolean reset) {
		// A reset shows the loading dialog. A pull-up does not, because the pull indicator shows
		// progress. Both paths reach dismissLoading in the callback.
		if(reset){
			DialogUtil.getInstance().showLoading(activity, null);
		}
		switch (caseType) {
		case MyCaseList:
			// Without a reset the counter is left alone. The callback has already moved it past
			// the last loaded page, so this fetches the next page. For example, after pages 1 and
			// 2 the counter is 3: loadCases(false) asks for page 3, while loadCases(true) asks for
			// page 1 and clears the old rows first.
			if (reset) {
				myCurrentPage=1;
			}
			// 调用WS
			if (myRequest == null) {
				myRequest = new RequestLawcase();
				myRequest.setCa_is_all("0");
			}
			myRequest.setAttach_requestkey("casequery");
			myRequest.setAttach_pagesize(String.valueOf(AppConfig.PAGE_SIZE));
			myRequest.setAttach_currentpage(String.valueOf(myCurrentPage));
			myRequest.setCa_status(myStatus);
			// Shares myTask with loadMyCases, so whichever method creates it first supplies the
			// callback for all own-list loads.
			if (myTask == null) {
				myTask = new TaskRequest<RequestLawcase, ResponseLawcase>(0, activity, new TaskCallback<RequestLawcase, ResponseLawcase>() {

					@Override
					public void onResult(TaskResult<ResponseLawcase> data) {
						try {
							if (myListView != null) {
								myListView.onRefreshComplete();
							}
							if ((data != null) && (data.getBusinessObj() != null)) {
								if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
									int currentPage = StringUtils.toInt(data.getBusinessObj().getCurrentPage());
									int pageCount = StringUtils.toInt(data.getBusinessObj().getPageCount());
									if ((currentPage > pageCount) && (pageCount > 0)) {
										DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
										return;
									} else {
										if (myCurrentPage == 1) {
											// 刷新事件
											myRecords.clear();
										}
										// 获取任务成功
										List<LawcaseInfo> list = data.getBusinessObj().getRecord_list();
										if ((list != null) && (list.size() > 0)) {
											myRecords.addAll(data.getBusinessObj().getRecord_list());
											myAdapter.notifyDataSetChanged();
											myCurrentPage++;
										} else if (myCurrentPage == 1) {// 当前页为空
											myRecords.clear();
											myAdapter.notifyDataSetChanged();
											DialogUtil.getInstance().showTip(activity, getString(R.string.no_data_from_server));
										} else {
											DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
										}
									}
								}
							}
							DialogUtil.getInstance().dismissLoading();
							System.gc();
						} catch (Exception ex) {
							// 捕获异常
						}
					}

					@Override
					public TaskResult<ResponseLawcase> execute(RequestLawcase params) {
						return WritService.getInstance().retrieveLawcaseSelectionList(params, activity);
					}
				});
				myTask.setParams(myRequest);
			}
			TaskExecutor.getInstance().execute(myTask);
			break;
		// Does not check officePowerGranted here. The refresh listeners, toggleStatusLayout and
		// onClick check it before calling.
		case OfficeCaseList:
			if (reset) {
				officeCurrentPage=1;
			}
			// 调用WS
			if (officeRequest == null) {
				officeRequest = new RequestLawcase();
				officeRequest.setCa_is_all("1");
			}
			officeRequest.setAttach_requestkey("casequery");
			officeRequest.setAttach_pagesize(String.valueOf(AppConfig.PAGE_SIZE));
			officeRequest.setAttach_currentpage(String.valueOf(officeCurrentPage));
			officeRequest.setCa_status(officeStatus);
			if (officeTask == null) {
				officeTask = new TaskRequest<RequestLawcase, ResponseLawcase>(0, activity, new TaskCallback<RequestLawcase, ResponseLawcase>() {

					@Override
					public void onResult(TaskResult<ResponseLawcase> data) {
						try {
							if (officeListView != null) {
								officeListView.onRefreshComplete();
							}
							if ((data != null) && (data.getBusinessObj() != null)) {
								if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
									int currentPage = StringUtils.toInt(data.getBusinessObj().getCurrentPage());
									int pageCount = StringUtils.toInt(data.getBusinessObj().getPageCount());
									if ((currentPage > pageCount) && (pageCount > 0)) {
										DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
										return;
									} else {
										if (officeRecords == null) {
											officeRecords = new ArrayList<LawcaseInfo>();
											officeAdapter = new CallbackListAdapter<LawcaseInfo>(officeRecords, itemRenderer);
											attachAdapter(officeListView.getRefreshableView(), officeAdapter);
										}
										if (officeCurrentPage == 1) {
											// 刷新事件
											officeRecords.clear();
										}
										// 获取任务成功
										List<LawcaseInfo> list = data.getBusinessObj().getRecord_list();
										if ((list != null) && (list.size() > 0)) {
											officeRecords.addAll(data.getBusinessObj().getRecord_list());
											officeAdapter.notifyDataSetChanged();
											officeCurrentPage++;
										} else if (officeCurrentPage == 1) {// 当前页为空
											if(officeRecords!=null){
												officeRecords.clear();
											}
											officeAdapter.notifyDataSetChanged();
											DialogUtil.getInstance().showTip(activity, getString(R.string.no_data_from_server));
										} else {
											DialogUtil.getInstance().showTip(activity, getString(R.string.no_more_data));
										}
									}
								}
							}
							DialogUtil.getInstance().dismissLoading();
							System.gc();
						} catch (Exception ex) {
							// 捕获异常
						}
					}

					@Override
					public TaskResult<ResponseLawcase> execute(RequestLawcase params) {
						return WritService.getInstance().retrieveLawcaseSelectionList(params, activity);
					}
				});
				officeTask.setParams(officeRequest);
			}
			TaskExecutor.getInstance().execute(officeTask);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.fragment_law_case_select_list_new, container, false);
		resizeUtil=new IPhone5ScreenResizeUtil(getActivity());
		// Scans the cached power items of the logged-in user for the LawyerOfficeCasePower id. The
		// first such item whose func_can_use is "true" (ignoring case) grants office power and
		// ends the scan.
		new UserPowerDao().loadPowerItems(getActivity(), LoginCacheHelper.getLoginUser(getActivity()).getUserKey(), new ResponseCallback<List<ResponsePowerItem>>() {
			
			@Override
			public void onSuccess(List<ResponsePowerItem> object) {
				if((null!=object)&&(object.size()>0)){
					for(int i=0;i<object.size();i++){
						ResponsePowerItem item=object.get(i);
						if((item!=null)&&(item.getFunc_id().equals(FunctionPower.LawyerOfficeCasePower.getId()))){
							if(item.getFunc_can_use().equalsIgnoreCase("true")){
								setAuditPower(null);
								// Only when the user is already on the office tab does this switch
								// the visible list, reset the status to "A" and load. On the own
								// tab it only records the power.
								switch (caseType) {
								case MyCaseList:
									break;
								case OfficeCaseList:
									myListView.setVisibility(View.GONE);
									officeListView.setVisibility(View.VISIBLE);
									statusViews[0].setVisibility(View.GONE);
									statusViews[1].setVisibility(View.VISIBLE);
									statusViews[2].setVisibility(View.GONE);
									statusViews[3].setVisibility(View.GONE);
									statusViews[4].setVisibility(View.GONE);
									myRadio.setText(R.string.title_my_case_list);
									boolean sameStatus="A".equals(officeStatus);
									if(!sameStatus){
										officeStatus="A";
									}
									if(officePowerGranted){
										if(statusLayout.getVisibility()!=View.VISIBLE){
											((CommonStatusLinearLayout)statusLayout).reset();
										}
										// Loads only if the status had to be changed or the office
										// list has never received data.
										if(!sameStatus||(officeRecords==null)){
											loadCases(true);
										}
									}else{
										ToastUtil.showShortText(getContext(), getString(R.string.toast_you_have_not_power_to_check_it));
									}
									break;
								default:
									break;
								}
								break;
							}
						}
					}
					// The passed list is emptied after scanning.
					object.clear();
				}
				// Set on both success and error, so onClick only shows the no-power toast once the
				// lookup has finished.
				officePowerChecked=true;
			}
			
			@Override
			public void onError() {
				officePowerChecked=true;
			}
		});
		// 初始化各个控件
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drawing caches are recycled inside a try block that ignores failures, so the field
		// clearing below runs regardless.
		try {
			if (myRecords != null) {
				myRecords.clear();
			}
			if ((myListView != null) && (myListView.getDrawingCache() != null)) {
				myListView.getDrawingCache().recycle();
			}
			if ((officeListView != null) && (officeListView.getDrawingCache() != null)) {
				officeListView.getDrawingCache().recycle();
			}
			if ((myRadio != null) && (myRadio.getDrawingCache() != null)) {
				myRadio.getDrawingCache().recycle();
			}
			if ((officeRadio != null) && (officeRadio.getDrawingCache() != null)) {
				officeRadio.getDrawingCache().recycle();
			}
			if ((statusLayout != null) && (statusLayout.getDrawingCache() != null)) {
				statusLayout.getDrawingCache().recycle();
			}
		} catch (Exception ex) {
		}
		// 回收资源
		myRecords = null;
		myAdapter = null;
		officeAdapter = null;
		myListView = null;
		officeListView = null;
		myTask = null;
		myRequest = null;
		myRadio = null;
		officeRadio = null;
		myStatus = null;
		officeStatus = null;
		statusLayout = null;
		statusViews = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the current list from page 1 every time the fragment resumes.
		loadCases(true);
	}

	@Override
	public void onClick(View v) {
		boolean shouldRefresh=false;
		switch (v.getId()) {
		case R.id.fragment_my_case_list_radio_button://我的案件
			switch (caseType) {
			case MyCaseList:
				// Tapping the active tab's radio calls reset on the panel when it is not visible.
				// If it is visible, the panel is dismissed without a reload.
				if(statusLayout.getVisibility()!=View.VISIBLE){
					((CommonStatusLinearLayout)statusLayout).reset();
				}else{
					shouldRefresh=false;
					toggleStatusLayout(shouldRefresh);
				}
				break;
			// Switching to the own list always puts the formal marker on, and myStatus is forced
			// to "A". A reload happens only if that changed the status. For example, "E" becomes
			// "A" and triggers a load, while "A" keeps the existing rows.
			case OfficeCaseList:
				myListView.setVisibility(View.VISIBLE);
				officeListView.setVisibility(View.GONE);
				caseType=CaseType.MyCaseList;
				statusViews[0].setVisibility(View.GONE);
				statusViews[1].setVisibility(View.VISIBLE);
				statusViews[2].setVisibility(View.GONE);
				statusViews[3].setVisibility(View.GONE);
				statusViews[4].setVisibility(View.GONE);
				officeRadio.setText(R.string.title_office_case_list);
				boolean sameStatus="A".equals(myStatus);
				if(!sameStatus){
					myStatus="A";
				}
				if(statusLayout.getVisibility()!=View.VISIBLE){
					((CommonStatusLinearLayout)statusLayout).reset();
				}
				if(!sameStatus){
					loadCases(true);
				}
				break;
			default:
				break;
			}
			break;
		// The office list is made visible even without power. In that case nothing loads, and a
		// toast appears only once the power lookup has finished.
		case R.id.fragment_office_case_list_radio_button://律所案件
			switch (caseType) {
			case MyCaseList://我的案件
				myListView.setVisibility(View.GONE);
				officeListView.setVisibility(View.VISIBLE);
				caseType=CaseType.OfficeCaseList;
				statusViews[0].setVisibility(View.GONE);
				statusViews[1].setVisibility(View.VISIBLE);
				statusViews[2].setVisibility(View.GONE);
				statusViews[3].setVisibility(View.GONE);
				statusViews[4].setVisibility(View.GONE);
				myRadio.setText(R.string.title_my_case_list);
				boolean sameStatus="A".equals(officeStatus);
				if(!sameStatus){
					officeStatus="A";
				}
				if(officePowerGranted){
					if(statusLayout.getVisibility()!=View.VISIBLE){
						((CommonStatusLinearLayout)statusLayout).reset();
					}
					// Loads when the status was changed or when no office response has yet created
					// officeRecords.
					if(!sameStatus||(officeRecords==null)){
						loadCases(true);
					}
				}else{
					if(officePowerChecked){
						ToastUtil.showShortText(v.getContext(), getString(R.string.toast_you_have_not_power_to_check_it));
					}
				}
				break;
			case OfficeCaseList://律所案件
				if(officePowerGranted){
					if(statusLayout.getVisibility()!=View.VISIBLE){
						((CommonStatusLinearLayout)statusLayout).reset();
					}else{
						shouldRefresh=false;
						toggleStatusLayout(shouldRefresh);
					}
				}else{
					if(officePowerChecked){
						ToastUtil.showShortText(v.getContext(), getString(R.string.toast_you_have_not_power_to_check_it));
					}
				}
				break;
			default:
				break;
			}
			break;
		// Each status choice moves the marker, puts the status label on the current tab's radio,
		// and reloads only when the code changes. For example, myStatus "A" plus a tap on
		// placed_cases sets "E", and toggleStatusLayout(true) then reloads from page 1 once the
		// panel hides.
		case R.id.total_informations://所有案件
			statusViews[0].setVisibility(View.VISIBLE);
			statusViews[1].setVisibility(View.GONE);
			statusViews[2].setVisibility(View.GONE);
			statusViews[3].setVisibility(View.GONE);
			statusViews[4].setVisibility(View.GONE);
			switch (caseType) {
			case MyCaseList://我的案件
				myRadio.setText(R.string.title_my_case_list);
				// The total choice stores null as the status, so it refreshes only if some code
				// was set before.
				shouldRefresh=myStatus!=null;
				if(shouldRefresh){
					myStatus=null;
				}
				toggleStatusLayout(shouldRefresh);
				break;
			case OfficeCaseList://我律所案件
				officeRadio.setText(R.string.title_office_case_list);
				shouldRefresh=officeStatus!=null;
				if(shouldRefresh){
					officeStatus=null;
				}
				toggleStatusLayout(shouldRefresh);
				break;
			default:
				break;
			}
			break;// 所有案件
		case R.id.formal_cases://正式立案
			statusViews[0].setVisibility(View.GONE);
			statusViews[1].setVisibility(View.VISIBLE);
			statusViews[2].setVisibility(View.GONE);
			statusViews[3].setVisibility(View.GONE);
			statusViews[4].setVisibility(View.GONE);
			switch (caseType) {
			case MyCaseList://我的案件
				this.myRadio.setText(R.string.official_law_case);
				shouldRefresh=!"A".equals(myStatus);
				if(shouldRefresh){
					myStatus="A";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			case OfficeCaseList://我律所案件
				officeRadio.setText(R.string.official_law_case);
				shouldRefresh=!"A".equals(officeStatus);
				if(shouldRefresh){
					officeStatus="A";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			default:
				break;
			}
			break;// 正式立案
		case R.id.placed_cases://归档案件
			statusViews[0].setVisibility(View.GONE);
			statusViews[1].setVisibility(View.GONE);
			statusViews[2].setVisibility(View.GONE);
			statusViews[3].setVisibility(View.VISIBLE);
			statusViews[4].setVisibility(View.GONE);
			switch (caseType) {
			case MyCaseList://我的案件
				this.myRadio.setText(R.string.status_placed_cases);
				shouldRefresh=!"E".equals(myStatus);
				if(shouldRefresh){
					myStatus="E";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			case OfficeCaseList://我律所案件
				officeRadio.setText(R.string.status_placed_cases);
				shouldRefresh=!"E".equals(officeStatus);
				if(shouldRefresh){
					officeStatus="E";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			default:
				break;
			}
			break;// 归档案件
		case R.id.closed_cases://结案归档
			statusViews[0].setVisibility(View.GONE);
			statusViews[1].setVisibility(View.GONE);
			statusViews[2].setVisibility(View.VISIBLE);
			statusViews[3].setVisibility(View.GONE);
			statusViews[4].setVisibility(View.GONE);
			switch (caseType) {
			case MyCaseList://我的案件
				this.myRadio.setText(R.string.status_closed_cases);
				shouldRefresh=!"Z".equals(myStatus);
				if(shouldRefresh){
					myStatus="Z";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			case OfficeCaseList://我律所案件
				officeRadio.setText(R.string.status_closed_cases);
				shouldRefresh=!"Z".equals(officeStatus);
				if(shouldRefresh){
					officeStatus="Z";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			default:
				break;
			}
			break;// 结案归档
		case R.id.case_closing://结案待归档
			statusViews[0].setVisibility(View.GONE);
			statusViews[1].setVisibility(View.GONE);
			statusViews[2].setVisibility(View.GONE);
			statusViews[3].setVisibility(View.GONE);
			statusViews[4].setVisibility(View.VISIBLE);
			switch (caseType) {
			case MyCaseList://我的案件
				this.myRadio.setText(R.string.status_case_closing);
				shouldRefresh=!"1".equals(myStatus);
				if(shouldRefresh){
					myStatus="1";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			case OfficeCaseList://我律所案件
				officeRadio.setText(R.string.status_case_closing);
				shouldRefresh=!"1".equals(officeStatus);
				if(shouldRefresh){
					officeStatus="1";
				}
				toggleStatusLayout(shouldRefresh);
				break;
			default:
				break;
			}
			break;// 结案待归档
		case R.id.case_status_layout:
			// Tapping the panel itself only dismisses it (shouldRefresh is still false), then
			// falls into the default branch.
			toggleStatusLayout(shouldRefresh);
		default:
			break;
		}
	}
	/**
	 * Returns null until the first own-list load creates the request.
	 */
	public RequestLawcase getMyRequest(){
		return myRequest;
	}
	/**
	 * Creates the office request on demand, so callers receive a non-null request with ca_is_all
	 * "1" even before any office load.
	 */
	public RequestLawcase getOfficeRequest(){
		if(officeRequest==null){
			officeRequest=new RequestLawcase();
			officeRequest.setCa_is_all("1");
		}
		return officeRequest;
	}
	/**
	 * Shows one loading dialog, then resets both lists to page 1, starting with the current tab.
	 * Both callbacks call dismissLoading. The office load here runs without checking
	 * officePowerGranted.
	 */
	public void reloadCases(){
		DialogUtil.getInstance().showLoading(getActivity(), null);
		switch (caseType) {
		case MyCaseList:
			loadMyCases();
			loadOfficeCases();
			break;
		case OfficeCaseList:
			loadOfficeCases();
			loadMyCases();
			break;
		default:
			break;
		}
	}
	@Override
	public void setAuditPower(Object mgr) {
		officePowerGranted=true;
		
	}

}
