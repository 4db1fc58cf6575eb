/*
 * Shows a paged, pull-to-refresh list of regulation records fetched with
 * RegulationService.fetchRegulations(1, ...). onActivityCreated wires the list's listeners and
 * calls initList, which binds records to a ViewListAdapter and requests the first page. refresh
 * shows a loading dialog, and loadData sends a TaskRequest whose onResult appends or replaces
 * records and moves pageNo on. The records, adapter and pageNo fields are shared by the list
 * listeners and the task callback, so a pull reloads from page 0 while reaching the last row asks
 * for page pageNo. Tapping a row opens its detail through loadRegulationDetail.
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

public class LawRegulationRankFragment extends BaseFragment{
	
	/** TAG value */
	private static final String TAG = "FragmentLawRegulationRank";

	/** root View */
	private View rootView;

	/** View object */
	private PullToRefreshAdapterViewBase<ListView> pullRefreshList;
	private ListView listView;
	private ViewListAdapter<ResponseLawRegulationBase> adapter;
	
	private List<ResponseLawRegulationBase> records;
	
	/**
	 * Page to request next. It starts at 0, is reset to 0 when refresh(true) receives a non-empty
	 * page and advances only when a non-empty page arrives.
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
		// The layout is inflated without attaching it to container, because the fragment framework
		// adds the returned root view itself; the list inside it is looked up later, in
		// onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_law_regulation_list, container, false);
		
		return rootView;
	}

	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// rootView was set by onCreateView, which runs before this method, so the lookup can find
		// the list; getRefreshableView returns the plain ListView that takes the adapter and the
		// click listener.
		pullRefreshList = (PullToRefreshAdapterViewBase<ListView>) rootView.findViewById(R.id.lvLawRegulationList);
		this.listView = pullRefreshList.getRefreshableView();
		
		// initialize the pull-to-refresh list
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// With Mode.BOTH, a pull at either the top or the bottom calls this listener. Each pull
		// stamps the current date and time as the last-updated label and reloads from page 0.
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh(true);
				
			}
		});
		
		// Fires each time the last row comes into view and asks for page pageNo without clearing
		// the rows already shown.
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
		// execute reads pageNo when the task runs rather than when loadData is called, so it sees
		// the value left by the last non-empty page.
		TaskRequest<?, ResponseLawRegulation> taskRequest = new TaskRequest<Object, ResponseLawRegulation>(0, getActivity(), new TaskCallback<Object, ResponseLawRegulation>(){
			@Override
			public TaskResult<ResponseLawRegulation> execute(Object tp) {
				// Example: with override true the request is always for page "0". With override
				// false after two non-empty pages, pageNo is 2, so page "2" is requested with
				// PAGE_SIZE as the page size. The first argument is 1 here and 0 in the recommend
				// list.
				return RegulationService.getInstance().fetchRegulations(1, AppConfig.PAGE_SIZE + "", (override ? 0 : pageNo) + "", getActivity());
			}

			@Override
			public void onResult(TaskResult<ResponseLawRegulation> result) {
				// The dialog and the refresh indicator are cleared before the activity check, so
				// they stop even when the reply is then dropped.
				DialogUtil.getInstance().dismissLoadingDialogs();
				pullRefreshList.onRefreshComplete();
				// A reply arriving after the screen was left is dropped: the detached fragment has no
				// resources for its messages.
				if (getActivity() == null) {
					return;
				}
				
				if(result != null && result.getBusinessObj() != null){
					// Success requires mgid to equal "true", ignoring case; any other value,
					// including an empty one, shows the server's own message instead.
					if(!StringUtils.isEmpty(result.getBusinessObj().getMgid()) && result.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
						ResponseLawRegulation bean = result.getBusinessObj();
						if(bean != null && bean.getRecord_list() != null && bean.getRecord_list().size() > 0){
							// The clear waits until a non-empty page has arrived, so a failed or
							// empty pull-to-refresh leaves the current rows on screen.
							if (override) {
								records.clear();
								pageNo = 0;
							}
							// Example: a successful pull resets pageNo to 0 and then raises it to
							// 1, so the next scroll asks for page 1. An empty page never raises
							// it, so the next scroll asks for the same page again.
							pageNo++;
							records.addAll(bean.getRecord_list());
							adapter.notifyDataSetChanged();
						}
						else{
							// Reached when the reply succeeded but carried no records, for example
							// after the last page.
							DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
							
							LogUtil.logErrorTagged(TAG, " fetch the rank lawregualtion collection is null ");
						}
					}
					else{
						DialogUtil.getInstance().showToast(activity, result.getMsg());
						
						LogUtil.logErrorTagged(TAG, " fetch the rank lawregualtion data failure ");
					}
					
				}
				else{
					DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
					
					LogUtil.logErrorTagged(TAG, " fetch the rank lawregualtion data is null ");
				}
			}
		});
		TaskExecutor.getInstance().execute(taskRequest);
	}
	
	private void initList(){
		// The list is only created when absent, so if this fragment instance builds its view
		// again, it keeps the records it already loaded.
		if(records == null){
			records = new ArrayList<ResponseLawRegulationBase>(); 
		}
		
		AdapterCallback<ResponseLawRegulationBase> callback = new AdapterCallback<ResponseLawRegulationBase>(){
			@Override
			public View createView(List<ResponseLawRegulationBase> datas, int position, View convertView, ViewGroup parent) {
				RankItemHolder holder = null;
				
				// New rows are inflated once and keep their three TextViews in the holder stored
				// as the view's tag; recycled rows only read that tag back, so findViewById is not
				// repeated on every bind.
				if(convertView == null){
					holder = new RankItemHolder();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_law_regulation_first_item, null);
					
					RankItemHolder.setTitleView(holder, (TextView) convertView.findViewById(R.id.tvLRTitle));
					RankItemHolder.setDateView(holder, (TextView) convertView.findViewById(R.id.tvLRDate));
					RankItemHolder.setExplainView(holder, (TextView) convertView.findViewById(R.id.tvLRExplain));

					convertView.setTag(holder);
				}
				else{
					holder = (RankItemHolder) convertView.getTag();
				}
				
				RankItemHolder.getTitleView(holder).setText(datas.get(position).getTitle());
				RankItemHolder.getDateView(holder).setText(datas.get(position).getIssueDate());
				// The third line shows the category name that CategoryList maps from the record's
				// lib value.
				RankItemHolder.getExplainView(holder).setText(CategoryList.getCategoryName(datas.get(position).getLib()));

				return convertView;
			}
		};
		
		adapter = new ViewListAdapter<ResponseLawRegulationBase>(records, callback);
		listView.setAdapter(adapter);
		
		// This runs after the adapter is set, so the notifyDataSetChanged in onResult reaches the
		// list; pageNo is still 0 on the first run, so page "0" is requested.
		refresh(false);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The click position is one more than the record index, so position 1 maps to
				 // records.get(0).
				 ResponseLawRegulationBase bean = records.get(position-1);
				 
				 // Passes the tapped record's gid, lib, title, issue date, update time and
				 // category name, together with the activity's common text, to
				 // loadRegulationDetail.
				 loadRegulationDetail("", "pkulaw", bean.getGid(), bean.getLib(), "", bean.getTitle(), bean.getIssueDate(), bean.getUpdateTime(), "", "detail", bean.getLib(), activity.getCommonText(), CategoryList.getCategoryName(bean.getLib()));
			 }
		});
	}
	
	/**
	 * Holds the three TextViews of one row; its static accessors take the holder as an argument
	 * instead of being called on it.
	 */
	static class RankItemHolder{
		private TextView titleView;
		private TextView dateView;
		private TextView explainView;
		
		static TextView getTitleView(RankItemHolder holder) {
			return holder.titleView;
		}
		static void setTitleView(RankItemHolder holder, TextView titleView) {
			holder.titleView = titleView;
		}
		static TextView getDateView(RankItemHolder holder) {
			return holder.dateView;
		}
		static void setDateView(RankItemHolder holder, TextView dateView) {
			holder.dateView = dateView;
		}
		static TextView getExplainView(RankItemHolder holder) {
			return holder.explainView;
		}
		static void setExplainView(RankItemHolder holder, TextView explainView) {
			holder.explainView = explainView;
		}

	}
}
