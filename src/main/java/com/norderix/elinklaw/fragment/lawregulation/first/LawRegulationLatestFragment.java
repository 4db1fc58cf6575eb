/*
 * Shows a paged, pull-to-refresh list of the latest regulations and opens a detail view when a row
 * is tapped. onActivityCreated wires the pull listeners and calls setupList, which attaches the
 * adapter and starts the first loadPage(true). loadPage sets the row offset on the shared
 * requestLaw. While that request has no attach URL, fetchBdfb runs first to obtain an address,
 * which it stores on the activity and the request before calling loadLatest; later loads call
 * loadLatest directly. loadLatest replaces or appends rows in latestItems, the list the adapter
 * reads, and advances pageIndex.
 */
package com.norderix.elinklaw.fragment.lawregulation.first;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.locale.CategoryList;
import app.network.RegulationService;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCategoryFirst;
import com.norderix.elinklaw.bean.lawregulation.RegulationOfBDFBNewest;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationOfBDFBNewest;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.sqlite.business.BusinessCommonCategoryFirst;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.AppConfig;
import com.norderix.elinklaw.util.CommonCategoryManager;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新法规列表
 */
public class LawRegulationLatestFragment extends BaseFragment
{
	private final static String TAG = "FragmentLawRegulationLatest";
	private View rootView;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private ViewListAdapter<ResponseLawRegulationBase> listAdapter;
	/**
	 * Number of pages received since the last reload; it starts at 0 and is turned into a row
	 * offset in loadPage.
	 */
	private int pageIndex;
	private List<CommonCategoryFirst> commonCategories;

	/**
	 * Backing list handed to the adapter, so the rows the callbacks add or clear here show up
	 * after notifyDataSetChanged.
	 */
	private List<ResponseLawRegulationBase> latestItems;

	/**
	 * Created on the first loadPage and reused for every later page, so the attach URL and library
	 * set on it carry over between loads.
	 */
	private RequestLawRegulation requestLaw;

	/**
	 * Replaced in onActivityCreated by an instance built from the activity as it stands at that
	 * point.
	 */
	private BusinessCommonCategoryFirst businessCategoryFirst = new BusinessCommonCategoryFirst(activity);

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// rootView is assigned in onCreateView, which the fragment lifecycle runs before
		// onActivityCreated.
		pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lvLawRegulationList);
		listView = pullToRefreshListView.getRefreshableView();
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Do work to refresh the list here.

				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Reload: asks for offset 0, and the rows replace the list when they arrive.
				loadPage(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Do work to refresh the list here.

				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Next page: asks for the offset after the rows already loaded, and the new rows
				// are appended.
				loadPage(false);

			}
		});

		businessCategoryFirst = new BusinessCommonCategoryFirst(activity);
		// setupList also starts the first load.
		setupList();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_law_regulation_list, container, false);
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// Empties the lists and nulls the views, so later async callbacks find the views null; the
		// list-view and adapter uses in the callbacks check for null first.
		super.onDestroyView();
		// Any exception during the cleanup is swallowed so the nulling below still runs.
		try
		{

			if (rootView != null && rootView.getDrawingCache() != null)
			{
				rootView.getDrawingCache().recycle();
			}

			if (listView != null && listView.getDrawingCache() != null)
			{
				listView.getDrawingCache().recycle();
			}

			if (pullToRefreshListView != null && pullToRefreshListView.getDrawingCache() != null)
			{
				pullToRefreshListView.getDrawingCache().recycle();
			}

			if (latestItems != null)
			{
				latestItems.clear();
			}

			if (commonCategories != null)
			{
				commonCategories.clear();
			}
		}
		catch (Exception exception)
		{

		}
		rootView = null;
		listView = null;

		// With the request gone, the next loadPage builds a new one whose attach URL is empty, so
		// the address is fetched again.
		requestLaw = null;

		listAdapter = null;
		pullToRefreshListView = null;
		latestItems = null;

		businessCategoryFirst = null;

		commonCategories = null;

		System.gc();
	}

	/**
	 * First step of the load chain when no attach URL is known; isClear is passed through so the
	 * list load that follows behaves as the pull asked.
	 */
	private void fetchBdfb(final boolean isClear)
	{
		RegulationOfBDFBNewest request = new RegulationOfBDFBNewest();

		request.setLrif_provider("pkulaw");

		TaskRequest<RegulationOfBDFBNewest, ResponseRegulationOfBDFBNewest> taskRequest = new TaskRequest<RegulationOfBDFBNewest, ResponseRegulationOfBDFBNewest>(
				0, getActivity(),
				new TaskCallback<RegulationOfBDFBNewest, ResponseRegulationOfBDFBNewest>()
				{

					@Override
					public void onResult(TaskResult<ResponseRegulationOfBDFBNewest> result)
					{
						// Records whether loadLatest was started, because only then will another
						// callback end the refresh indicator.
						boolean listRequested = false;

						try
						{
							// A result code of 0 is treated as success; anything else is only
							// logged.
							if (result == null || result.getResultCode() != 0)
							{
								LogUtil.logInfoTagged(TAG, " request bdfb url failed ");
							}
							else
							{
								LogUtil.logInfoTagged(TAG, " request bdfb url successfully ");

								// The body's Mgid must equal "true", ignoring case, before its
								// records are read.
								if (!StringUtils.isEmpty(result.getBusinessObj().getMgid())
										&& result.getBusinessObj().getMgid().equalsIgnoreCase("true"))
								{
									LogUtil.logInfoTagged(TAG, " fetch bdfb url data successfully ");

									if (result.getBusinessObj().getRecord_list() != null
											&& result.getBusinessObj().getRecord_list().size() > 0)
									{
										LogUtil.logInfoTagged(TAG, "   bdfb url data detail start ");
										// The first record with a non-empty address wins. It is
										// stored on the activity and copied into the request, so
										// later loads skip this fetch and item taps pass the same
										// address.
										for (RegulationOfBDFBNewest data : result.getBusinessObj().getRecord_list())
										{
											if (!StringUtils.isEmpty(data.getLrif_address()))
											{
												activity.setCommonText(data.getLrif_address());
												requestLaw.setAttach_url(activity.getCommonText());
												loadLatest(isClear);
												listRequested = true;
												break;
											}
										}

										LogUtil.logInfoTagged(TAG, "   bdfb url data detail end ");
									}
									else
									{
										LogUtil.logInfoTagged(TAG, " don't have  bdfb url data detail  ");
									}
								}

							}

							// Dismisses the dialog shown by loadPage even when the list request
							// has been started; that request's callback dismisses it again.
							DialogUtil.getInstance().dismissLoadingDialogs();

						}
						catch (Exception e)
						{

						}

						// Without a list request nothing else ends the pull; loadLatest's callback
						// ends it otherwise.
						if (!listRequested && pullToRefreshListView != null)
						{
							pullToRefreshListView.onRefreshComplete();
						}

					}

					// TaskExecutor calls this with the params set below and hands its return value
					// to onResult.
					@Override
					public TaskResult<ResponseRegulationOfBDFBNewest> execute(RegulationOfBDFBNewest params)
					{
						return RegulationService.getInstance().fetchBdfbUrl(params, getActivity());
					}
				});

		taskRequest.setParams(request);

		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * 获取指定分类的数据
	 */
	private void loadLatest(final boolean isClear)
	{

		TaskRequest<RequestLawRegulation, ResponseLawRegulationLatest> taskRequest = new TaskRequest<RequestLawRegulation, ResponseLawRegulationLatest>(
				0, getActivity(),
				new TaskCallback<RequestLawRegulation, ResponseLawRegulationLatest>()
				{

					@Override
					public void onResult(TaskResult<ResponseLawRegulationLatest> result)
					{

						try
						{

							if (pullToRefreshListView != null)
							{
								// The refresh indicator is ended first, whatever the outcome.
								pullToRefreshListView.onRefreshComplete();
							}

							// A missing result or body counts as no data from the server.
							if (result == null || result.getBusinessObj() == null)
							{
								DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
								LogUtil.logErrorTagged(TAG, " fetch the latest lawregualtion data is null ");
							}
							else
							{
								String code = result.getBusinessObj().getCode();

								// The code must be exactly "OK"; the comparison is case-sensitive.
								if (!StringUtils.isEmpty(code) && code.equals("OK"))
								{

									ResponseLawRegulationLatest response = result.getBusinessObj();

									// An empty page leaves pageIndex unchanged, so the next
									// pull-up asks for the same offset again.
									if (response == null || response.getData().getCollection() == null
											|| response.getData().getCollection().size() <= 0)
									{
										DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
										LogUtil.logErrorTagged(TAG,
												" fetch the latest lawregualtion collection is null ");
									}
									else
									{
										// Reload example: after three pages pageIndex is 3. A
										// pull-down requests offset 0, and when rows arrive the
										// list is cleared and pageIndex goes 0 then 1.
										if (isClear)
										{
											latestItems.clear();
											pageIndex = 0;
										}

										latestItems.addAll(response.getData().getCollection());
										pageIndex++;

										if (listAdapter != null)
										{
											listAdapter.notifyDataSetChanged();
										}

									}

								}
								else
								{
									// A non-OK code shows the message carried by the task result.
									DialogUtil.getInstance().showToast(activity, result.getMsg());
									LogUtil.logErrorTagged(TAG, " fetch the latest lawregualtion data failure ");
								}

							}

							DialogUtil.getInstance().dismissLoadingDialogs();

						}
						catch (Exception e)
						{

						}

					}

					@Override
					public TaskResult<ResponseLawRegulationLatest> execute(RequestLawRegulation params)
					{
						return RegulationService.getInstance().fetchLatest(params, getActivity());
					}
				});

		// The library is filled lazily from the stored categories; if none are stored it stays the
		// empty string set in loadPage.
		if (StringUtils.isEmpty(requestLaw.getLibrary()))
		{
			ensureLibrary();
		}

		taskRequest.setParams(requestLaw);

		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * Public entry for every load. It shows the loading dialog that the result callbacks dismiss.
	 */
	public void loadPage(final boolean isClear)
	{
		DialogUtil.getInstance().showLoadingDialog(getActivity(), null);

		if (requestLaw == null)
		{
			// The first call builds the request with an empty library and the configured page size
			// as a string.
			requestLaw = new RequestLawRegulation();
			requestLaw.setLibrary("");
			requestLaw.setPageSize(AppConfig.PAGE_SIZE + "");
		}

		// The request carries a row offset, not a page number: pageIndex is multiplied by the page
		// size, so with a page size of 10 successive pages send "0", "10", "20". pageIndex advances
		// only when a page of rows arrives, and a reload asks for offset 0 but resets pageIndex
		// only when its rows arrive.
		requestLaw.setPageIndex((isClear ? 0 : pageIndex) * AppConfig.PAGE_SIZE + "");

		// The bdfb address has to be fetched before the list itself can be requested
		if (StringUtils.isEmpty(requestLaw.getAttach_url()))
		{
			fetchBdfb(isClear);
		}
		else
		{
			loadLatest(isClear);
		}

	}

	/**
	 * Reads the stored first-level categories once and keeps them in commonCategories. It joins
	 * their ids into the request's library. On any exception the stack trace is printed and the
	 * library is left as it was.
	 */
	private void ensureLibrary()
	{
		try
		{
			if (commonCategories == null)
			{
				commonCategories = businessCategoryFirst.queryAll(CommonCategoryFirst.class);
			}

			if (commonCategories != null && commonCategories.size() > 0)
			{
				requestLaw.setLibrary(CommonCategoryManager.getInstance().joinCategoryIds(commonCategories));
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Creates the backing list if needed, binds the adapter, starts the first reload and installs
	 * the tap handler.
	 */
	private void setupList()
	{

		if (latestItems == null)
		{
			latestItems = new ArrayList<ResponseLawRegulationBase>();
		}

		AdapterCallback<ResponseLawRegulationBase> callback = new AdapterCallback<ResponseLawRegulationBase>()
		{

			@Override
			@SuppressLint("InflateParams")
			public View createView(List<ResponseLawRegulationBase> datas, int position, View converView,
					ViewGroup parent)
			{

				ViewHolder viewHolder;
				// Holder pattern: a row view is inflated only when none is recycled, and its three
				// TextViews are cached in the view's tag.
				if (converView == null)
				{
					viewHolder = new ViewHolder();

					converView = getActivity().getLayoutInflater().inflate(
							R.layout.listview_law_regulation_first_item, null);

					viewHolder.setTitleView((TextView) converView.findViewById(R.id.tvLRTitle));

					viewHolder.setDateView((TextView) converView.findViewById(R.id.tvLRDate));

					viewHolder.setExplainView((TextView) converView.findViewById(R.id.tvLRExplain));

					converView.setTag(viewHolder);
				}
				else
				{
					viewHolder = (ViewHolder) converView.getTag();
				}

				viewHolder.getTitleView().setText(datas.get(position).getTitle());

				viewHolder.getDateView().setText(datas.get(position).getIssueDate());

				// The third line shows the category name mapped from the item's lib value.
				viewHolder.getExplainView().setText(CategoryList.getCategoryName(datas.get(position).getLib()));

				return converView;
			}
		};

		// The adapter keeps this list, which loadLatest updates in place.
		listAdapter = new ViewListAdapter<ResponseLawRegulationBase>(latestItems, callback);

		if (listView != null)
		{
			listView.setAdapter(listAdapter);
		}

		// The first load comes after the adapter is attached, so arriving rows can be shown.
		loadPage(true);

		if (listView != null)
		{
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					if (latestItems != null)
					{
						// Positions are offset by one because the pull-to-refresh ListView puts
						// its loading header at position 0, so tapping position 1 opens
						// latestItems.get(0).
						ResponseLawRegulationBase data = latestItems.get(position - 1);

						// Passes the item's fields together with the address stored on the
						// activity by fetchBdfb.
						loadRegulationDetail("", "pkulaw", data.getGid(), data.getLib(), "", data.getTitle(),
								data.getIssueDate(), data.getUpdateTime(), "", "detail", data.getLib(),
								activity.getCommonText(), CategoryList.getCategoryName(data.getLib()));
					}

				}
			});
		}
	}

	/**
	 * Caches the title, date and category TextViews of one row so rebinding needs no findViewById.
	 */
	public class ViewHolder
	{
		public TextView getDateView()
		{
			return dateView;
		}

		public TextView getExplainView()
		{
			return explainView;
		}

		public TextView getTitleView()
		{
			return titleView;
		}

		public void setDateView(TextView dateView)
		{
			this.dateView = dateView;
		}

		public void setExplainView(TextView explainView)
		{
			this.explainView = explainView;
		}

		public void setTitleView(TextView titleView)
		{
			this.titleView = titleView;
		}

		private TextView titleView;
		private TextView dateView;
		private TextView explainView;

	}
}
