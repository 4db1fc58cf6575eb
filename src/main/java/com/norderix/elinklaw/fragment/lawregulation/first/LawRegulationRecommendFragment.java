/*
 * Shows a pull-to-refresh list of recommended regulation records, fetched page by page with
 * RegulationService.fetchRegulations(0, ...). After onActivityCreated sets up the list's
 * listeners, initList attaches a ViewListAdapter over records and loads the first page. Every load
 * goes through refresh, which shows a loading dialog, then loadData, whose TaskRequest callback
 * either replaces or extends records and keeps pageNo in step. The list listeners and the task
 * callback share records, adapter and pageNo, so a pull restarts at page 0 while scrolling to the
 * end continues at pageNo. A row tap hands the record to loadRegulationDetail.
 */
package com.norderix.elinklaw.fragment.lawregulation.first;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import app.locale.CategoryList;
import app.network.RegulationService;
import widget.ViewListAdapter;

public class LawRegulationRecommendFragment extends BaseFragment{
	
	/** TAG value */
	private static final String TAG = "FragmentLawRegulationRecommend";
	
	/** root View */
	private View rootView;

	/** View object */
	private PullToRefreshAdapterViewBase<ListView> pullRefreshList;
	private ListView listView;
	private ViewListAdapter<ResponseLawRegulationBase> adapter;
	
	private List<ResponseLawRegulationBase> records;
	
	/**
	 * Page to request next. It starts at 0, restarts from 0 when refresh(true) gets a non-empty page
	 * and advances only after a non-empty page has been added.
	 */
	private int pageNo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is inflated with attachToRoot false since the fragment framework attaches the
		// view it returns; child views are found afterwards in onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_law_regulation_list, container, false);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// This lookup depends on rootView from onCreateView, which the fragment lifecycle calls
		// first; the refreshable view is the inner ListView that receives the adapter and item
		// clicks.
		pullRefreshList = (PullToRefreshAdapterViewBase<ListView>) rootView.findViewById(R.id.lvLawRegulationList);
		this.listView = pullRefreshList.getRefreshableView();
		
		// initialize the pull-to-refresh list
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// In Mode.BOTH, pulling down at the top or up at the bottom reaches this same listener,
		// which updates the last-updated label to the current date and time and then reloads from
		// the first page.
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh(true);
				
			}
		});
		
		// Called whenever the final row becomes visible; it appends the next page and keeps the
		// existing rows.
		pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				refresh(false);
			}
		});
		
		initList();
	}
	
	/**
	 * Show the loading dialog and load the list data; override restarts from the first page
	 */
	public void refresh(final boolean override) {
		DialogUtil.getInstance().showLoadingDialog(this.getActivity(), null);

		loadData(override);
	}
	
	/**
	 * load the data
	 */
	private void loadData(final boolean override) {
		// The closure reads pageNo only when execute runs, so the requested page is whatever the
		// last successful page left there.
		TaskRequest<?, ResponseLawRegulation> taskRequest = new TaskRequest<Object, ResponseLawRegulation>(0, getActivity(), new TaskCallback<Object, ResponseLawRegulation>(){
			@Override
			public TaskResult<ResponseLawRegulation> execute(Object tp) {
				// Example: a pull (override true) always sends page "0". A scroll after three
				// non-empty pages sends page "3", each page holding PAGE_SIZE records. The first
				// argument here is 0, while the rank list passes 1.
				return RegulationService.getInstance().fetchRegulations(0, AppConfig.PAGE_SIZE + "", (override ? 0 : pageNo) + "", getActivity());
			}

			@Override
			public void onResult(TaskResult<ResponseLawRegulation> result) {
				// The dialog is dismissed and the refresh indicator reset before the detach check,
				// so neither stays visible when the reply is discarded.
				DialogUtil.getInstance().dismissLoadingDialogs();
				pullRefreshList.onRefreshComplete();
				// A reply arriving after the screen was left is dropped: the detached fragment has no
				// resources for its messages.
				if (getActivity() == null) {
					return;
				}
				
				if(result != null && result.getBusinessObj() != null){
					// The reply counts as a success only when mgid is non-empty and matches "true"
					// without regard to case; otherwise the toast shows result.getMsg().
					if(!StringUtils.isEmpty(result.getBusinessObj().getMgid()) && result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
						ResponseLawRegulation bean = result.getBusinessObj();
						if(bean != null && bean.getRecord_list() != null && bean.getRecord_list().size() > 0){
							// Old rows are cleared only once a non-empty page is in hand, so an
							// empty or failed pull keeps the current list visible.
							if (override) {
								records.clear();
								pageNo = 0;
							}
							// Example: after a successful pull, pageNo goes 0 to 1, so scrolling
							// next requests page 1. An empty reply leaves pageNo unchanged, so the
							// same page is asked for again on the next scroll.
							pageNo++;
							records.addAll(bean.getRecord_list());
							adapter.notifyDataSetChanged();
						}
						else{
							// Shown when a successful reply has a missing or empty record list, as
							// happens after the last page.
							DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
							
							LogUtil.logErrorTagged(TAG, " fetch the recommend lawregualtion collection is null ");
						}
					}
					else{
						DialogUtil.getInstance().showToast(activity, result.getMsg());
						
						LogUtil.logErrorTagged(TAG, " fetch the recommend lawregualtion data failure ");
					}
					
				}
				else{
					// Covers a null result or a result with no business object.
					DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
					
					LogUtil.logErrorTagged(TAG, " fetch the recommend lawregualtion data is null ");
				}
				
			}
		});
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	private void initList(){
		// Creating the list only when it is null lets a rebuilt view of the same fragment instance
		// keep the records loaded before.
		if(records == null){
			records = new ArrayList<ResponseLawRegulationBase>(); 
		}
		
		AdapterCallback<ResponseLawRegulationBase> callback = new AdapterCallback<ResponseLawRegulationBase>(){
			@Override
			public View createView(List<ResponseLawRegulationBase> datas, int position, View convertView, ViewGroup parent) {
				RecommendItemHolder holder = null;
				
				// Only a null convertView is inflated; its TextViews are found once and kept in a
				// holder set as the tag. A recycled row gets its holder back from the tag, so the
				// lookups are not repeated.
				if(convertView == null){
					holder = new RecommendItemHolder();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_law_regulation_first_item, null);
					
					RecommendItemHolder.setTitleView(holder, (TextView) convertView.findViewById(R.id.tvLRTitle));
					RecommendItemHolder.setDateView(holder, (TextView) convertView.findViewById(R.id.tvLRDate));
					RecommendItemHolder.setExplainView(holder, (TextView) convertView.findViewById(R.id.tvLRExplain));

					convertView.setTag(holder);
				}
				else{
					holder = (RecommendItemHolder) convertView.getTag();
				}
				
				RecommendItemHolder.getTitleView(holder).setText(datas.get(position).getTitle());
				RecommendItemHolder.getDateView(holder).setText(datas.get(position).getIssueDate());
				// The explain line gets the category name that CategoryList returns for the
				// record's lib value.
				RecommendItemHolder.getExplainView(holder).setText(CategoryList.getCategoryName(datas.get(position).getLib()));

				return convertView;
			}
		};
		
		adapter = new ViewListAdapter<ResponseLawRegulationBase>(records, callback);
		listView.setAdapter(adapter);
		
		// The first load is started after setAdapter so that notifyDataSetChanged in onResult has
		// an adapter attached to the list; pageNo starts at 0, so page "0" is fetched.
		refresh(false);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The click position runs one ahead of the record index: position 1 reads
				 // records.get(0).
				 ResponseLawRegulationBase bean = records.get(position-1);
				 
				 // The tapped record's gid, lib, title, issue date, update time and category name
				 // go to loadRegulationDetail along with the activity's common text.
				 loadRegulationDetail("", "pkulaw", bean.getGid(), bean.getLib(), "", bean.getTitle(), bean.getIssueDate(), bean.getUpdateTime(), "", "detail", bean.getLib(), activity.getCommonText(), CategoryList.getCategoryName(bean.getLib()));
			 }
		});
	}
	
	/**
	 * Caches one row's three TextViews; its static getters and setters take the holder as their
	 * first argument.
	 */
	static class RecommendItemHolder{
		private TextView titleView;
		private TextView dateView;
		private TextView explainView;
		
		static TextView getTitleView(RecommendItemHolder holder) {
			return holder.titleView;
		}
		static void setTitleView(RecommendItemHolder holder, TextView titleView) {
			holder.titleView = titleView;
		}
		static TextView getDateView(RecommendItemHolder holder) {
			return holder.dateView;
		}
		static void setDateView(RecommendItemHolder holder, TextView dateView) {
			holder.dateView = dateView;
		}
		static TextView getExplainView(RecommendItemHolder holder) {
			return holder.explainView;
		}
		static void setExplainView(RecommendItemHolder holder, TextView explainView) {
			holder.explainView = explainView;
		}
	}
}
