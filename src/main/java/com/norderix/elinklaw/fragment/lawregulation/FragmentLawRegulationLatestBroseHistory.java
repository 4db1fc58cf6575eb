/*
 * Shows the user's latest browsed regulations as a paged list that reloads on pull-down and loads
 * the next page on pull-up. onActivityCreated wires the PullToRefreshListView, then showListView
 * builds the adapter over datas and requests the first page. Each request goes through refreshData
 * and fetchLatestBrowseHistoryData, which dispatch a Task: process calls ServiceLawRegulation, and
 * callback checks the response, appends rows and advances currentPage. datas, adapter, currentPage
 * and mPullRefreshListView are shared between these steps, so the adapter and the pull view must
 * exist before the first request is made.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.lawregulation.RegulationLatesetBrowseHistoryRecord;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationLatesetBrowseHistoryRecord;
import com.norderix.elinklaw.business.ElawyerDataParse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.lawregulation.ServiceLawRegulation;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawRegulationLatestBroseHistory extends BaseFragment {

	private View contentView;

	private static final String TAG = "FragmentLawRegulationSearch";
	private ListView listView;
	/**
	 * Wraps the datas list itself rather than a copy, so the callback changes datas first and then
	 * calls notifyDataSetChanged to redraw the rows.
	 */
	private AdapterCommonListItem<RegulationLatesetBrowseHistoryRecord> adapter;
	private List<RegulationLatesetBrowseHistoryRecord> datas;
	/**
	 * Counts the pages appended since the last reset, and is also the page index sent on the next
	 * pull-up request.
	 */
	private int currentPage;
	private PullToRefreshListView mPullRefreshListView;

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
		contentView = inflater.inflate(R.layout.fragment_law_regulation_list,
				container, false);
		return contentView;
	}

	/**
	 * The wait dialog shown here is hidden at the start of every callback, whether the response
	 * succeeds, fails or is null.
	 */
	public void refreshData(boolean reset) {
		ViewUtil.getInstance().showWaitDialog(mainBaseActivity,
				null);
		// On reset, page 0 is requested. The page index and the old rows are reset only when the
		// response arrives, so on a failed reload the previous rows and page index stay.
		fetchLatestBrowseHistoryData(reset);

	}

	/**
	 * reset selects page 0 in process, and in callback it clears datas before new rows are added.
	 */
	private void fetchLatestBrowseHistoryData(final boolean reset) {
		Task<Object, ResponseRegulationLatesetBrowseHistoryRecord> task = new Task<Object, ResponseRegulationLatesetBrowseHistoryRecord>(
				0, (MainBaseActivity) getActivity(),
				new TaskHandler<Object, ResponseRegulationLatesetBrowseHistoryRecord>() {

					@Override
					public void callback(
							TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> data) {
						ViewUtil.getInstance().hideWaitDialog();
						// This runs for every response, including the first load that no pull
						// started, so the pull indicator always stops.
						mPullRefreshListView.onRefreshComplete();
						// A null result or a missing business object only shows a toast; datas,
						// currentPage and the list stay as they were.
						if (data == null || data.getBusinessObj() == null) {
							ViewUtil
									.getInstance()
									.showMessageToast(
											mainBaseActivity,
											getString(R.string.no_data_from_server));
							LogUtil.loge(
									TAG,
									" fetch the fetchLatestBrowseHistoryData data is null ");
						} else {
							// The response counts as a success only when mgid is non-empty and
							// equals "true" in any letter case; any other value shows the server's
							// msg instead.
							if (!ValueUtil.isEmpty(data.getBusinessObj()
									.getMgid())
									&& data.getBusinessObj().getMgid()
											.equalsIgnoreCase("true")) {
								int curPage = ValueUtil.parseInt(data
										.getBusinessObj().getCurrentPage());
								int countPage = ValueUtil.parseInt(data
										.getBusinessObj().getCurrentCount());
								// Example: currentPage "3" and currentCount "2" give 3 > 2 with 2
								// > 0, so a no-more-data toast shows and no rows are added; a
								// count of 0 skips this check.
								if (curPage > countPage && countPage > 0) {
									ViewUtil
											.getInstance()
											.showMessageToast(
													mainBaseActivity,
													getString(R.string.no_more_data));
								} else {
									ResponseRegulationLatesetBrowseHistoryRecord responseLawRegulation = data
											.getBusinessObj();
									if (responseLawRegulation == null
											|| responseLawRegulation
													.getRecord_list() == null
											|| responseLawRegulation
													.getRecord_list().size() <= 0) {
										// An empty page on reset still clears the old rows, so a
										// pull-down that returns nothing leaves an empty list.
										if (reset) {
											datas.clear();
											currentPage = 0;
											adapter.notifyDataSetChanged();
										}
										ViewUtil
												.getInstance()
												.showMessageToast(
														mainBaseActivity,
														getString(R.string.no_data_from_server));
										LogUtil.loge(
												TAG,
												" fetch the fetchLatestBrowseHistoryData record_list is null ");

									} else {
										if (reset) {
											datas.clear();
											currentPage = 0;
										}
										// Example: the first load with currentPage 0 requests page
										// 0 and then sets currentPage to 1, so the next pull-up
										// asks for page 1; a reset requests page 0 and leaves
										// currentPage at 1 again.
										currentPage++;
										datas.addAll(responseLawRegulation
												.getRecord_list());
										adapter.notifyDataSetChanged();
									}
								}
							} else {
								ViewUtil.getInstance().showMessageToast(
										mainBaseActivity, data.getMsg());
								LogUtil.loge(
										TAG,
										" fetch the fetchLatestBrowseHistoryData  data failure ");
							}
						}
					}

					@Override
					public TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> process(
							Object param) {
						// currentPage is read when process runs, not when the task is built. The
						// first request and every reset ask for page 0 with Constants.PAGE_SIZE rows.
						return ServiceLawRegulation.getInstance()
								.searchRegulationLastestBrowseHistory(
										Constants.PAGE_SIZE, reset ? 0 : currentPage,
										mainBaseActivity);
					}
				});
		TaskManager.getInstance().dispatchTask(task);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LinearLayout llSearch = (LinearLayout) contentView
				.findViewById(R.id.llSearch);
		llSearch.setVisibility(View.GONE);
		mPullRefreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.lvLawRegulationList);
		listView = mPullRefreshListView.getRefreshableView();
		// 设置可下来刷新或者上拉加载
		mPullRefreshListView.setMode(Mode.BOTH);
		// 设置监听器
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Formats the current time as an abbreviated date and time, and shows it
						// as the last-updated label on the pull header.
						String label = DateUtils.formatDateTime(
								getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// 更新最后刷新时间
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						refreshData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						refreshData(false);
					}
				});
		// Must run after mPullRefreshListView and listView are assigned, because it sets the
		// adapter and starts a request whose callback uses both.
		showListView();

	}

	private void showListView() {
		// datas is created only once per fragment instance, so rows loaded earlier are kept if
		// onActivityCreated runs again.
		if (datas == null) {
			datas = new ArrayList<RegulationLatesetBrowseHistoryRecord>();
		}
		AdapterCallback<RegulationLatesetBrowseHistoryRecord> adapterCallback = new AdapterCallback<RegulationLatesetBrowseHistoryRecord>() {

			@Override
			public View createView(
					List<RegulationLatesetBrowseHistoryRecord> datas,
					int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.listview_law_regulation_first_item, null);
					holder.tvLRTitle = (TextView) convertView
							.findViewById(R.id.tvLRTitle);
					holder.tvLRDate = (TextView) convertView
							.findViewById(R.id.tvLRDate);
					holder.tvLRExplain = (TextView) convertView
							.findViewById(R.id.tvLRExplain);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The title goes through Html.fromHtml, so any markup in it is shown as styled
				// text and not as raw tags.
				holder.tvLRTitle.setText(Html.fromHtml(datas.get(position)
						.getTitle()));
				holder.tvLRDate.setText(datas.get(position).getIssueDate());
				String lib = ElawyerDataParse.parseGicName(datas.get(position)
						.getLib());
				holder.tvLRExplain.setText(lib);
				return convertView;
			}

		};
		adapter = new AdapterCommonListItem<RegulationLatesetBrowseHistoryRecord>(
				datas, adapterCallback);
		// The adapter is set before refreshData(false) runs, because the callback writes into
		// datas and notifies this adapter.
		listView.setAdapter(adapter);
		// request data from server
		refreshData(false);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is reduced by one before indexing datas; for example,
				// position 1 opens datas.get(0).
				RegulationLatesetBrowseHistoryRecord base = datas
						.get(position - 1);
				// The record's lib value is passed twice, once raw and once as the display name
				// from parseGicName; the other arguments are fixed literals or come from the
				// activity.
				loadRegulationDetail("", "pkulaw", base.getGid(), base.getLib(), "",
						base.getTitle(), base.getIssueDate(),
						base.getUpdateTime(), "", "detail", base.getLib(),
						mainBaseActivity.getCommonText(),
						ElawyerDataParse.parseGicName(base.getLib()));
			}

		});
	}

	/**
	 * Holds the three TextViews of one row, so findViewById runs only when a row is first inflated
	 * and recycled rows reuse them.
	 */
	static class ViewHolder {
		private TextView tvLRTitle;
		private TextView tvLRDate;
		private TextView tvLRExplain;
	}

}
