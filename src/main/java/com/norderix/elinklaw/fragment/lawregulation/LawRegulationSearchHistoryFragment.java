/*
 * Shows a list of search keywords fetched once from RegulationService and opens
 * ActivityLawRegulationSearch for the tapped keyword. onCreate creates historyList and shows a
 * loading dialog. onActivityCreated finds the list view, and initHistoryList wraps historyList in
 * an adapter, sets the click handler and calls loadHotWords. The callback replaces the list
 * contents in place and notifies the adapter, so the same list object has to live from onCreate
 * until onDestroy.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.lawregulation.RegulationHotWordKey;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationHotWordKey;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationSearch;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonRoundCountTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

import app.network.RegulationService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LawRegulationSearchHistoryFragment extends BaseFragment {
	private View rootView = null;
	private ListView listView = null;
	/**
	 * Log tag for this screen; onDestroy sets it to null.
	 */
	private String TAG = "FragmentLawRegulationSearchHistoryList";

	ViewListAdapter<RegulationHotWordKey> historyAdapter;
	/**
	 * Created in onCreate and shared by the adapter, the click handler and the load callback.
	 */
	List<RegulationHotWordKey> historyList;

	/**
	 * 热词
	 */
	private void loadHotWords() {
		// The loading dialog is shown when the fragment is created. It is dismissed at the end of
		// this callback, even if an exception is thrown first.
		TaskRequest<Object, ResponseRegulationHotWordKey> queryTask = new TaskRequest<Object, ResponseRegulationHotWordKey>(
				0, getActivity(),
				new TaskCallback<Object, ResponseRegulationHotWordKey>() {

					@Override
					public TaskResult<ResponseRegulationHotWordKey> execute(final Object tp) {
						return RegulationService.getInstance().searchHotWordOrKey(1, getActivity());
					}

					@Override
					public void onResult(final TaskResult<ResponseRegulationHotWordKey> data) {
						try {
							if (data != null && data.getBusinessObj() != null) {
								String _tmp = data.getBusinessObj().getMgid();
								// Success requires mgid to equal "true" exactly, with case
								// counted; any other value shows the server message.
								if (StringUtils.isEmpty(_tmp) || !_tmp.equals("true")) {
									DialogUtil.getInstance().showToast(activity, data.getMsg());
									LogUtil.logErrorTagged(TAG, " fetch the ResponseRegulationHotWordKey data failure ");
								} else {
									ResponseRegulationHotWordKey response_common = data.getBusinessObj();
									// A missing or empty record list shows no_more_data and leaves
									// the rows already shown.
									if (response_common == null || response_common.getRecord_list() == null
											|| response_common.getRecord_list().size() < 1) {
										DialogUtil.getInstance().showToast(activity,
												getString(R.string.no_more_data));
										LogUtil.logErrorTagged(TAG,
												" fetch the ResponseRegulationHotWordKey record_list is null ");
									} else {
										// Clear then addAll replaces the contents of the same list
										// the adapter holds, so one notify redraws it.
										if (null != historyList)
											historyList.clear();
										historyList.addAll(response_common.getRecord_list());
										historyAdapter.notifyDataSetChanged();
									}
								}

							} else {
								DialogUtil.getInstance().showToast(activity,
										getString(R.string.no_data_from_server));
								LogUtil.logErrorTagged(TAG, " fetch the ResponseRegulationHotWordKey data is null ");
							}
						} catch (Exception e) {
							// Errors while handling the reply are only logged; the finally block
							// below still closes the dialog.
							LogUtil.logErrorTagged("FragmentLawRegulationSearchHistoryList",
									" handle the ResponseRegulationHotWordKey result error: " + e);
						} finally {
							DialogUtil.getInstance().dismissLoadingDialogs();
						}

					}
				});
		TaskExecutor.getInstance().execute(queryTask);
	}

	/**
	 * Builds the adapter over historyList, sets the click handler, then starts loading.
	 */
	private void initHistoryList() {
		AdapterCallback<RegulationHotWordKey> callbackResult = new AdapterCallback<RegulationHotWordKey>() {
			@SuppressLint("InflateParams")
			@Override
			public View createView(List<RegulationHotWordKey> datas, int arg0, View convertView, ViewGroup arg2) {
				HistoryViewHolder holder = null;
				View v = null;
				if (null == convertView) {
					holder = new HistoryViewHolder();
					v = getActivity().getLayoutInflater().inflate(
							R.layout.listview_law_regulation_search_item, null);
					holder.setTitle((TextView) v.findViewById(R.id.tvLRTitle));
					holder.setCount((CommonRoundCountTextView) v
							.findViewById(R.id.tvNum));
					holder.setExplain((TextView) v.findViewById(R.id.tvLRExplain));
					holder.setContainer((LinearLayout) v.findViewById(R.id.llCon2));
					v.setTag(holder);
				} else {
					holder = (HistoryViewHolder) convertView.getTag();
					v = convertView;
				}

				// Reused rows could carry old state, so the container and count are hidden on
				// every bind and only the search key is shown.
				holder.getContainer().setVisibility(View.GONE);
				holder.getTitle().setText(datas.get(arg0).getSearchKey());
				holder.getCount().setVisibility(View.GONE);
				return v;
			}
		};
		// historyList is already non-null here because onCreate runs before onActivityCreated.
		historyAdapter = new ViewListAdapter<RegulationHotWordKey>(historyList, callbackResult);
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// No header views are added to this list, so the position indexes historyList
				// directly.
				RegulationHotWordKey _tmp = historyList.get(arg2);
				Bundle extras = new Bundle();
				// The search screen gets the keyword as content, the activity's common text as
				// url, and the item's lib as both lib and firstLib.
				extras.putString("content", _tmp.getSearchKey());
				extras.putString("url", activity.getCommonText());
				extras.putString("lib", _tmp.getLib());
				extras.putString("firstLib", _tmp.getLib());
				ActivityLauncher.startActivityWithBundle(getActivity(),
						ActivityLawRegulationSearch.class, extras);
			}
		});
		// Loading starts only after the adapter is set, so the callback always has an adapter to
		// notify.
		loadHotWords();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.lvLawRegulationList);
		initHistoryList();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setShowActionBar(true);
		if (null == historyList)
			historyList = new ArrayList<RegulationHotWordKey>();
		// Closed in the finally block of the loadHotWords callback once the reply is handled.
		DialogUtil.getInstance().showLoadingDialog(activity, "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_law_regulation_law_database_list, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {

		// Recycles any drawing caches, empties the list, then drops the views, adapter, list and
		// tag.
		super.onDestroy();
		try {
			if (null != rootView && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (null != listView && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (null != historyList)
				historyList.clear();
		} catch (Exception e) {

		}
		rootView = null;
		listView = null;
		historyAdapter = null;
		historyList = null;
		TAG = null;
		System.gc();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * Caches the views of one keyword row; createView sets title text and hides container and
	 * count, but never writes explain.
	 */
	static class HistoryViewHolder {
		/**
		 * 标题
		 */
		private TextView title;

		private LinearLayout container;
		/** 排次 */
		private CommonRoundCountTextView count;
		/** 明细 */
		private TextView explain;

		/**
		 * @return the container
		 */
		public LinearLayout getContainer() {
			return container;
		}

		/**
		 * @return the title
		 */
		public TextView getTitle() {
			return title;
		}

		/**
		 * @return the count
		 */
		public CommonRoundCountTextView getCount() {
			return count;
		}

		/**
		 * @param container
		 *            the container to set
		 */
		public void setContainer(LinearLayout container) {
			this.container = container;
		}

		/**
		 * @param explain
		 *            the explain to set
		 */
		public void setExplain(TextView explain) {
			this.explain = explain;
		}

		/**
		 * @param title
		 *            the title to set
		 */
		public void setTitle(TextView title) {
			this.title = title;
		}

		/**
		 * @param count
		 *            the count to set
		 */
		public void setCount(CommonRoundCountTextView count) {
			this.count = count;
		}
	}
}
