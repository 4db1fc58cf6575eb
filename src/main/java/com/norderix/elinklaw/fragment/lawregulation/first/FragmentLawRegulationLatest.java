/*
 * Lists the latest regulations page by page in a pull-to-refresh list, where pulling down reloads
 * from the start and pulling up appends. showListView starts the first load through refreshData.
 * refreshData keeps a single request object across calls. While that request has no attach_url, it
 * first asks fetchBdfbUrlAndData for the "pkulaw" provider address. That address is stored both in
 * the activity's common text and in the request, and the chain then moves on to fetchNewestData.
 * Later refreshes call fetchNewestData directly. fetchNewestData fills an empty library parameter
 * from locally stored categories, then in its callback replaces or appends rows in datas, which
 * the adapter displays. Tapping a row opens its detail through loadRegulationDetail.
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

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCategoryFirst;
import com.norderix.elinklaw.bean.lawregulation.RegulationOfBDFBNewest;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationOfBDFBNewest;
import com.norderix.elinklaw.business.ElawyerDataParse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.lawregulation.ServiceLawRegulation;
import com.norderix.elinklaw.sqlite.business.BusinessCommonCategoryFirst;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.Constants;
import com.norderix.elinklaw.util.DataUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能描述：法律法规最新列表
 */
public class FragmentLawRegulationLatest extends BaseFragment {
	private static final String TAG = "FragmentLawRegulationLatest";
	private View contentView;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	/**
	 * Number of pages received so far, which refreshData multiplies by Constants.PAGE_SIZE to get
	 * the next row offset.
	 */
	private int currentPage;
	private List<CommonCategoryFirst> commonCategoryFirsts;
	private BusinessCommonCategoryFirst bcf = new BusinessCommonCategoryFirst(
			mainBaseActivity);
	private List<ResponseLawRegulationBase> datas;
	private AdapterCommonListItem<ResponseLawRegulationBase> adapter;
	/**
	 * Created once and reused, so the attach_url and library found on the first request are kept
	 * for every later page.
	 */
	private RequestLawRegulation requestLawRegulationParam;

	public FragmentLawRegulationLatest() {

	}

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

	public void refreshData(boolean isModel) {
		// Every refresh shows the wait dialog; the callback of whichever request ends the chain
		// hides it.
		ViewUtil.getInstance().showWaitDialog((MainBaseActivity) getActivity(),
				null);
		if (requestLawRegulationParam == null) {
			requestLawRegulationParam = new RequestLawRegulation();
			requestLawRegulationParam.setLibrary("");
			requestLawRegulationParam.setPageSize(String.valueOf(Constants.PAGE_SIZE));
		}
		// The page index sent is a row offset, not a page number. With a page size of 10,
		// successive calls send 0, 10, 20. The counter advances only when a page of rows arrives,
		// and a pull-down asks for offset 0 but resets the counter only when its rows arrive.
		requestLawRegulationParam
				.setPageIndex(String.valueOf((isModel ? 0 : currentPage)
						* Constants.PAGE_SIZE));
		// An empty attach_url means the provider address has not been fetched yet, so the lookup
		// runs first and then requests the rows itself.
		if (ValueUtil.isEmpty(requestLawRegulationParam.getAttach_url())) {
			fetchBdfbUrlAndData(isModel);
		} else {
			fetchNewestData(isModel);
		}
	}

	/**
	 * 功能描述：发请求获取北大法宝最新地址 使用方法：fetchBdfbUrl
	 * 
	 * @param isModel
	 */
	private void fetchBdfbUrlAndData(final boolean isModel) {
		final RegulationOfBDFBNewest regulationOfBDFBNewest = new RegulationOfBDFBNewest();
		regulationOfBDFBNewest.setLrif_provider("pkulaw");
		Task<RegulationOfBDFBNewest, ResponseRegulationOfBDFBNewest> taskUrl = new Task<RegulationOfBDFBNewest, ResponseRegulationOfBDFBNewest>(
				0, (MainBaseActivity) getActivity(),
				new TaskHandler<RegulationOfBDFBNewest, ResponseRegulationOfBDFBNewest>() {
					@Override
					public TaskResult<ResponseRegulationOfBDFBNewest> process(
							RegulationOfBDFBNewest tp) {
						return ServiceLawRegulation.getInstance()
								.doFetchBDFBUrl(tp,
										(MainBaseActivity) getActivity());
					}

					@Override
					public void callback(
							TaskResult<ResponseRegulationOfBDFBNewest> data) {
						ViewUtil.getInstance().hideWaitDialog();
						mPullRefreshListView.onRefreshComplete();
						// On failure the method returns with attach_url still empty, so the next
						// refresh repeats the address lookup.
						if (data == null || data.getResultCode() != 0) {
							
							LogUtil.log(TAG, " request bdfb url failed ");
							return;
						}
						LogUtil.log(TAG, " request bdfb url successfully ");

						// Records are read only when mgid is the string "true" (any case). In
						// other cases the chain stops silently with no rows requested.
						if (!ValueUtil.isEmpty(data.getBusinessObj().getMgid())
								&& data.getBusinessObj().getMgid()
										.equalsIgnoreCase("true")) {
							LogUtil.log(TAG, " fetch bdfb url data successfully ");
							if (data.getBusinessObj().getRecord_list() != null
									&& data.getBusinessObj().getRecord_list()
											.size() > 0) {
								LogUtil.log(TAG, "   bdfb url data detail start ");
								for (RegulationOfBDFBNewest regulationOfBDFBNewest : data
										.getBusinessObj().getRecord_list()) {
									// Uses only the first record whose address is non-empty. The
									// break ensures that just one data request is sent.
									if (!ValueUtil
											.isEmpty(regulationOfBDFBNewest
													.getLrif_address())) {
										mainBaseActivity
												.setCommonText(regulationOfBDFBNewest
														.getLrif_address());
										requestLawRegulationParam
												.setAttach_url(mainBaseActivity
														.getCommonText());
										fetchNewestData(isModel);
										 break;
									}
								}
								LogUtil.log(TAG, "   bdfb url data detail end ");
							} else {
								LogUtil.log(TAG, " don't have  bdfb url data detail  ");
							}
						}
					}
				});
		taskUrl.setParams(regulationOfBDFBNewest);
		TaskManager.getInstance().dispatchTask(taskUrl); // perform the request
	}

	/**
	 * 功能描述： 获取北大法宝最新数据 使用方法：fetchNewestData
	 */
	private void fetchNewestData(final boolean isModel) {

		Task<RequestLawRegulation, ResponseLawRegulationLatest> task = new Task<RequestLawRegulation, ResponseLawRegulationLatest>(
				0, (MainBaseActivity) getActivity(),
				new TaskHandler<RequestLawRegulation, ResponseLawRegulationLatest>() {
					@Override
					public TaskResult<ResponseLawRegulationLatest> process(
							RequestLawRegulation tp) {
						return ServiceLawRegulation.getInstance().doFetchLatest(
								tp, (MainBaseActivity) getActivity());
					}

					@Override
					public void callback(
							TaskResult<ResponseLawRegulationLatest> data) {
						ViewUtil.getInstance().hideWaitDialog();
						mPullRefreshListView.onRefreshComplete();
						// A reply arriving after the screen was left is dropped: the detached fragment
						// has no resources for its messages.
						if (getActivity() == null) {
							return;
						}
						// A missing result or body shows "no data from server". A code other than
						// "OK" shows the server's own message, and neither case changes datas or
						// currentPage.
						if (data == null || data.getBusinessObj() == null) {
							ViewUtil.getInstance().showMessageToast(
									mainBaseActivity,
									getString(R.string.no_data_from_server));
							LogUtil.loge(TAG,
									" fetch the latest lawregualtion data is null ");
						} else {
							String code = data.getBusinessObj().getCode();

							if (ValueUtil.isEmpty(code)
									|| !code.equals("OK")) {
								ViewUtil.getInstance().showMessageToast(
										mainBaseActivity, data.getMsg());
								LogUtil.loge(TAG,
										" fetch the latest lawregualtion data failure ");
							} else {

								ResponseLawRegulationLatest responseLawRegulation = data
										.getBusinessObj();

								if (responseLawRegulation != null
										&& responseLawRegulation.getData()
												.getCollection() != null
										&& responseLawRegulation.getData()
												.getCollection().size() > 0) {
									// A pull-down clears the old rows and the counter, then the
									// increment below sets it to 1, so the next pull-up asks for
									// offset PAGE_SIZE.
									if (isModel) {
										datas.clear();
										currentPage = 0;
									}
									datas.addAll(responseLawRegulation.getData()
											.getCollection());
									currentPage++;
									adapter.notifyDataSetChanged();
								} else {
									ViewUtil.getInstance().showMessageToast(
											mainBaseActivity,
											getString(R.string.no_more_data));
									LogUtil.loge(
											TAG,
											" fetch the latest lawregualtion collection is null ");
								}
							}
						}
					}

				});
		// The library string is filled only while it is empty. Once set on the shared request it
		// is reused, but if no categories are stored it stays "" and the lookup repeats on each
		// request.
		if (ValueUtil
				.isEmpty(requestLawRegulationParam.getLibrary())) {
			generateLibQuer();
		}
		task.setParams(requestLawRegulationParam);
		TaskManager.getInstance().dispatchTask(task);
	}
	/**
	 * 功能描述：library 为空时，用本地保存的全部分类拼出请求参数 library
	 * 使用方法：generateLibQuer
	 */
	private void generateLibQuer() {
		try {
			// Categories are read from the local database once and cached in commonCategoryFirsts.
			// Any exception is printed and swallowed, so the request goes out with the library
			// unchanged.
			if (commonCategoryFirsts == null) {
				commonCategoryFirsts = bcf
						.queryAll(CommonCategoryFirst.class);
			}
			if (commonCategoryFirsts != null
					&& commonCategoryFirsts.size() > 0) {
				requestLawRegulationParam.setLibrary(DataUtil.getInstance()
						.splitComaLib(commonCategoryFirsts));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullRefreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.lvLawRegulationList);
		listView = mPullRefreshListView.getRefreshableView();
		// BOTH enables both gestures: a pull-down calls refreshData(true) to reload from offset 0,
		// and a pull-up calls refreshData(false) to append the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉和上拉监听事件
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Do work to refresh the list here.
						refreshData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						refreshData(false);
					}
				});
		showListView();
	}

	/**
	 * 功能描述： 显示每个item 条目 使用方法：showListView
	 */
	private void showListView() {
		// The same list object is handed to the adapter and filled by the fetch callback, so
		// notifyDataSetChanged is enough to show the new rows.
		if (datas == null) {
			datas = new ArrayList<ResponseLawRegulationBase>();
		}
		AdapterCallback<ResponseLawRegulationBase> adapterCallback = new AdapterCallback<ResponseLawRegulationBase>() {
			@Override
			public View createView(List<ResponseLawRegulationBase> datas,
					int position, View convertView, ViewGroup parent) {

				ViewHolder holder;
				// Rows are inflated only when no recycled view is offered. The ViewHolder kept in
				// the view's tag saves repeating findViewById when a row is reused.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getActivity()
							.getLayoutInflater()
							.inflate(
									R.layout.listview_law_regulation_first_item,
									null);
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

				holder.tvLRTitle.setText(datas.get(position)
						.getTitle());
				holder.tvLRDate.setText(datas
						.get(position).getIssueDate());
				holder.tvLRExplain.setText(ElawyerDataParse
						.parseGicName(datas.get(position).getLib()));
				return convertView;
			}
		};
		adapter = new AdapterCommonListItem<ResponseLawRegulationBase>(
				datas, adapterCallback);
		listView.setAdapter(adapter);
		// The first load passes false, so it sends offset currentPage × PAGE_SIZE, which is 0 for
		// a fresh fragment.
		refreshData(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions are treated as one ahead of the data: position 1 maps to
				// datas.get(0), because the refreshable ListView places its header before the
				// rows.
				ResponseLawRegulationBase rlrb = datas.get(position - 1);
				// The provider address saved in the activity's common text by fetchBdfbUrlAndData
				// is passed along with the row's gid, lib, title, issue date and update time.
				loadRegulationDetail("", "pkulaw", rlrb.getGid(),
						rlrb.getLib(), "", rlrb.getTitle(), rlrb.getIssueDate(), rlrb.getUpdateTime(),
						"", "detail", rlrb.getLib(), mainBaseActivity.getCommonText(),
						ElawyerDataParse.parseGicName(rlrb.getLib()));
			}

		});
	}

	/**
	 * 功能描述：提高刷新效率 使用方法：ViewHolder
	 */
	static class ViewHolder {
		private TextView tvLRTitle;
		private TextView tvLRDate;
		private TextView tvLRExplain;
	}
}
