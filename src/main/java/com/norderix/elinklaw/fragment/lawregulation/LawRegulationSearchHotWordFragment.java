/*
 * Shows a list of popular regulation search keywords fetched from the server, and opens the
 * regulation search screen for the keyword the user taps. onCreate creates the hotWords list, and
 * onCreateView inflates the layout. onActivityCreated finds the ListView and calls setupListView,
 * which binds an adapter over that same list, sets the click handler and then starts loadHotWords.
 * The background request's onResult refills the list in place and notifies the adapter, or shows a
 * toast and logs on each failure path.
 */
package com.norderix.elinklaw.fragment.lawregulation;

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
import com.norderix.elinklaw.bean.response.ResponseCommon;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationHotWordKey;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationSearch;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import app.locale.CategoryList;
import app.network.RegulationService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LawRegulationSearchHotWordFragment extends BaseFragment {
	/**
	 * Tag for every error line that loadHotWords logs.
	 */
	private String TAG = "FragmentLawRegulationSearchHotWordList";
	private View contentView;
	private ListView listView;
	/**
	 * The adapter and the click handler share this list, so it is refilled in place and never
	 * reassigned after onCreate.
	 */
	List<RegulationHotWordKey> hotWords;

	ViewListAdapter<RegulationHotWordKey> adapter;

	/**
	 * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {

		private LinearLayout containerView;

		private TextView titleView;

		private TextView keyView;

		private TextView countView;

		public LinearLayout getContainerView() {
			return containerView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public TextView getKeyView() {
			return keyView;
		}

		public void setContainerView(LinearLayout containerView) {
			this.containerView = containerView;
		}

		public void setCountView(TextView countView) {
			this.countView = countView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		public void setKeyView(TextView keyView) {
			this.keyView = keyView;
		}

	}

	/**
	 * 获取法律法规热词列表
	 */
	private void loadHotWords() {
		// execute runs the service call through TaskExecutor, and onResult receives its
		// TaskResult.
		TaskRequest<Object, ResponseRegulationHotWordKey> task = new TaskRequest<Object, ResponseRegulationHotWordKey>(
				0, getActivity(),
				new TaskCallback<Object, ResponseRegulationHotWordKey>() {

					@Override
					public TaskResult<ResponseRegulationHotWordKey> execute(
							Object tp) {
						return RegulationService.getInstance()
								.searchHotWordOrKey(0, getActivity());
					}

					@Override
					public void onResult(
							TaskResult<ResponseRegulationHotWordKey> data) {
						// The dialog is dismissed before any branching, so it closes on success
						// and on each failure path.
						DialogUtil.getInstance().dismissLoadingDialogs();
						if (data != null && data.getBusinessObj() != null) {
							String mgid = data.getBusinessObj().getMgid();
							// Success requires mgid to equal the string "true". Any other value,
							// including empty, shows getMsg from the result as a toast.
							if (!StringUtils.isEmpty(mgid)
									&& mgid.equals("true")) {
								ResponseCommon<RegulationHotWordKey> common = data
										.getBusinessObj();
								if (common != null
										&& common.getRecord_list() != null
										&& common.getRecord_list().size() > 0) {
									// The list is cleared and refilled rather than replaced,
									// because the adapter holds this instance. For example, 5 old
									// rows followed by 3 new records leaves 3 rows after
									// notifyDataSetChanged.
									List<RegulationHotWordKey> lawGroups = hotWords;
									if (lawGroups != null) {
										lawGroups.clear();
									}
									hotWords.addAll(common.getRecord_list());
									adapter.notifyDataSetChanged();
								} else {
									DialogUtil.getInstance().showToast(
											activity,
											getString(R.string.no_more_data));
									NxpLog.logErrorTagged(
											TAG,
											" fetch the ResponseRegulationHotWordKey record_list is null ");
								}
							} else {
								DialogUtil.getInstance().showToast(activity,
										data.getMsg());
								NxpLog.logErrorTagged(
										TAG,
										" fetch the ResponseRegulationHotWordKey data failure ");
							}
						} else {
							DialogUtil.getInstance().showToast(activity,
									getString(R.string.no_data_from_server));
							NxpLog.logErrorTagged(TAG,
									" fetch the ResponseRegulationHotWordKey data is null ");
						}
					}
				});
		TaskExecutor.getInstance().execute(task);
	}

	private void setupListView() {
		AdapterCallback<RegulationHotWordKey> adapterCallback = new AdapterCallback<RegulationHotWordKey>() {

			@Override
			public View createView(List<RegulationHotWordKey> datas,
					int position, View item, ViewGroup parent) {
				// Reuses the recycled row when the ListView passes one. Otherwise it inflates the
				// row layout and stores a new ViewHolder in its tag.
				ViewHolder vh = null;
				View view = null;
				if (item == null) {
					vh = new ViewHolder();
					view = getActivity().getLayoutInflater().inflate(
							R.layout.listview_law_regulation_search_item, null);
					vh.setTitleView((TextView) view.findViewById(R.id.tvLRTitle));
					vh.setKeyView((TextView) view.findViewById(R.id.tvNum));
					vh.setCountView((TextView) view
							.findViewById(R.id.tvLRExplain));
					vh.setContainerView((LinearLayout) view
							.findViewById(R.id.llCon2));
					view.setTag(vh);
				} else {
					vh = (ViewHolder) item.getTag();
					view = item;
				}
				// The llCon2 container of the row layout is hidden for every hot-word row.
				// tvLRTitle shows the search key and tvNum shows the count.
				vh.getContainerView().setVisibility(View.GONE);
				vh.getTitleView().setText(datas.get(position).getSearchKey());
				vh.getKeyView().setText(datas.get(position).getCount());

				return view;
			}
		};
		adapter = new ViewListAdapter<RegulationHotWordKey>(hotWords, adapterCallback);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes hotWords directly, which matches the rows because the adapter
				// was built on this same list.
				RegulationHotWordKey rt = hotWords.get(position);
				Bundle params = new Bundle();
				// The keyword goes as content and the hosting activity's getCommonText as url. The
				// item's lib is sent both as lib and as firstLib, with its display name looked up
				// through CategoryList.
				params.putString("content", rt.getSearchKey());
				params.putString("url", activity.getCommonText());
				params.putString("lib", rt.getLib());
				params.putString("firstLib", rt.getLib());
				params.putString("libName",
						CategoryList.getCategoryName(rt.getLib()));
				CommonUtils.startActivityWithBundle(getActivity(),
						ActivityLawRegulationSearch.class, params);
			}
		});
		
		// Loading starts only after the adapter is created, so onResult's notifyDataSetChanged
		// always has an adapter to notify.
		loadHotWords();
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// contentView must already have been inflated by onCreateView.
		listView = (ListView) contentView
				.findViewById(R.id.lvLawRegulationList);

		// setupListView needs listView, found just above, and hotWords, created in onCreate.
		setupListView();
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setShowActionBar(true);
		// The list is created once, before onActivityCreated, because setupListView hands this exact
		// instance to the adapter.
		if (hotWords == null) {
			hotWords = new ArrayList<RegulationHotWordKey>();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				R.layout.fragment_law_regulation_law_database_list, container,
				false);

		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
