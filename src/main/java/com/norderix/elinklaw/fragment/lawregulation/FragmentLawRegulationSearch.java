/*
 * Lists law regulations from a paged search and lets the user reload, load further pages, narrow
 * the query and open items. The host sets content, lib, url, firstLib and hideEdit before display.
 * onActivityCreated binds the views, then showListView builds the adapter over the shared datas
 * list and starts the first fetch. Every load goes through refreshData to fetchRegulationtData.
 * That method builds the query, runs the service call in a Task, and in the callback either
 * replaces or appends to datas depending on the reset flag, using currentPage as the page counter.
 * Each fetch and each item click also sends a usage record through loadRegulationDetail.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawRegulationSearch extends BaseFragment {

	private View contentView;

	private String lib;

	private String url;

	private String firstLib;

	/**
	 * Read only in onActivityCreated, so it must be set before the view is created.
	 */
	private boolean hideEdit;// 是否隐藏搜索框

	/**
	 * Base query; text typed into the field is appended to it for each fetch.
	 */
	private String content;

	private PullToRefreshListView mPullRefreshListView;

	private ListView listView;

	/**
	 * Single list backing the adapter. It is cleared and appended in place so the adapter sees
	 * changes, and it is never replaced once created.
	 */
	private List<ResponseLawRegulationBase> datas;

	private AdapterCommonListItem<ResponseLawRegulationBase> adapter;

	private static final String TAG = "FragmentLawRegulationSearch";

	/**
	 * Count of pages already loaded. The request offset is currentPage * PAGE_SIZE, and the count
	 * rises only after a page with items arrives.
	 */
	private int currentPage;

	private EditText et;

	/**
	 * Query built by the last fetch; the Task's process reads it when it runs.
	 */
	private String search;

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
		contentView = inflater.inflate(
		        R.layout.fragment_law_regulation_list, container, false);

		return contentView;
	}

	/**
	 * With reset, shows the wait dialog and restarts at page 0. Without it, requests the page
	 * after those already loaded. The callback hides the dialog in every case.
	 */
	public void refreshData(boolean reset) {
		if (reset) {
			ViewUtil.getInstance().showWaitDialog(mainBaseActivity, null);
		}
		if (reset) {
			currentPage = 0;
		}
		fetchRegulationtData(reset);
	}

	private void fetchRegulationtData(final boolean reset) {
		// Example: content "tax" and typed "rate" give search "tax*rate"; an empty field leaves
		// just content.
		search = content;
		String etCon = et.getText().toString();
		if (!ValueUtil.isEmpty(etCon)) {
			search += "*" + etCon;
		}
		// process makes the service call and callback handles its result; currentPage and search
		// are read when process runs.
		Task<Object, ResponseLawRegulationLatest> task = new Task<Object, ResponseLawRegulationLatest>(
		        0, (MainBaseActivity) getActivity(),
		        new TaskHandler<Object, ResponseLawRegulationLatest>() {

			        @Override
			        public void callback(
			                TaskResult<ResponseLawRegulationLatest> data) {
				        ViewUtil.getInstance().hideWaitDialog();
				        // Ends the pull indicator before any result checks, so it stops on every
				        // outcome.
				        mPullRefreshListView.onRefreshComplete();
				        if (data != null && data.getBusinessObj() != null) {
					        // A response counts as success only when its code equals "ok",
					        // ignoring case.
					        if (!ValueUtil.isEmpty(data.getBusinessObj()
					                .getCode())
					                && data.getBusinessObj().getCode()
					                        .equalsIgnoreCase("ok")) {
						        ResponseLawRegulationLatest responseLawRegulation = data
						                .getBusinessObj();
						        if (responseLawRegulation != null
						                && responseLawRegulation.getData()
						                        .getCollection() != null
						                && responseLawRegulation.getData()
						                        .getCollection().size() > 0) {
							        final int pageCount = ValueUtil
							                .parseInt(responseLawRegulation
							                        .getData().getPageCount());
							        // Example: with pageCount 3 and three pages loaded,
							        // currentPage is 3, so a toast is shown and the list is left
							        // unchanged.
							        if (currentPage >= pageCount) {
								        ViewUtil.getInstance().showMessageToast(
								                mainBaseActivity,
								                getString(R.string.no_more_data));
								        return;
							        }

							        // A reset clears before adding, so pull-down replaces the list
							        // and pull-up appends to it.
							        if (reset) {
								        datas.clear();
							        }
							        // The first load uses offset 0 and moves currentPage to 1; the
							        // next pull-up then asks from offset PAGE_SIZE.
							        currentPage++;
							        datas.addAll(responseLawRegulation.getData()
							                .getCollection());
							        adapter.notifyDataSetChanged();
						        } else {
							        // An empty page clears the list only on reset, so a pull-up
							        // that finds nothing keeps the earlier items.
							        if (reset) {
								        datas.clear();
								        adapter.notifyDataSetChanged();
							        }
							        ViewUtil.getInstance().showMessageToast(
							                mainBaseActivity,
							                getString(R.string.no_data_from_server));
							        LogUtil.loge(TAG,
							                " fetch the recommend lawregualtion collection is null ");
						        }
					        } else {
						        // On a non-ok code, the message carried by the task result is
						        // shown.
						        ViewUtil.getInstance().showMessageToast(
						                mainBaseActivity, data.getMsg());
						        LogUtil.loge(TAG,
						                " fetch the recommend lawregualtion data failure ");
					        }
				        } else {
					        ViewUtil.getInstance().showMessageToast(
					                mainBaseActivity,
					                getString(R.string.no_data_from_server));
					        LogUtil.loge(TAG,
					                " fetch the recommend lawregualtion data is null ");
				        }
			        }

			        @Override
			        public TaskResult<ResponseLawRegulationLatest> process(
			                Object param) {
				        return ServiceLawRegulation.getInstance().doSearchRegulations(
				                Constants.PAGE_SIZE,
				                currentPage * Constants.PAGE_SIZE, firstLib,
				                lib, url, search, mainBaseActivity);
			        }
		        });
		// The usage record is sent right after dispatch, before the result is known, with the
		// query string built above.
		TaskManager.getInstance().dispatchTask(task);
		// 上传收集信息
		loadRegulationDetail("", "pkulaw", "", firstLib, "", "", "", "", search,
		        "search", firstLib, mainBaseActivity.getCommonText(),
		        ElawyerDataParse.parseGicName(firstLib));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputManager = (InputMethodManager) mainBaseActivity
		        .getSystemService(Activity.INPUT_METHOD_SERVICE);
		LinearLayout llSearch = (LinearLayout) contentView
		        .findViewById(R.id.llSearch);
		// Hides or shows the whole search row, not just the text field.
		llSearch.setVisibility(hideEdit ? View.GONE : View.VISIBLE);

		et = (EditText) contentView.findViewById(R.id.et_inputkey);
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
			        KeyEvent event) {
				boolean handled = false;
				// The list is emptied before the action is checked. Only the search action starts
				// a reset fetch and reports the event as handled.
				datas.clear();
				adapter.notifyDataSetChanged();
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					refreshData(true);
					handled = true;
				}
				return handled;
			}
		});

		mPullRefreshListView = (PullToRefreshListView) contentView
		        .findViewById(R.id.lvLawRegulationList);
		listView = mPullRefreshListView.getRefreshableView();
		// BOTH enables both gestures: pull-down reloads from page 0 and pull-up fetches the next
		// page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
		        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			        @Override
			        public void onPullDownToRefresh(
			                PullToRefreshBase<ListView> refreshView) {
				        // Update the LastUpdatedLabel
				        String label = DateUtils.formatDateTime(getActivity(),
				                System.currentTimeMillis(),
				                DateUtils.FORMAT_SHOW_TIME
				                        | DateUtils.FORMAT_SHOW_DATE
				                        | DateUtils.FORMAT_ABBREV_ALL);
				        refreshView.getLoadingLayoutProxy()
				                .setLastUpdatedLabel(label);
				        refreshData(true);
			        }

			        @Override
			        public void onPullUpToRefresh(
			                PullToRefreshBase<ListView> refreshView) {
				        // Update the LastUpdatedLabel
				        String label = DateUtils.formatDateTime(getActivity(),
				                System.currentTimeMillis(),
				                DateUtils.FORMAT_SHOW_TIME
				                        | DateUtils.FORMAT_SHOW_DATE
				                        | DateUtils.FORMAT_ABBREV_ALL);
				        refreshView.getLoadingLayoutProxy()
				                .setLastUpdatedLabel(label);
				        refreshData(false);
			        }
		        });
		// Must run after et and mPullRefreshListView are set, because it starts a fetch that reads
		// the field and whose callback completes the refresh.
		showListView();
	}

	private void showListView() {
		// Created only once, so a recreated view reuses the items already loaded.
		if (datas == null) {
			datas = new ArrayList<ResponseLawRegulationBase>();
		}
		AdapterCallback<ResponseLawRegulationBase> adapterCallback = new AdapterCallback<ResponseLawRegulationBase>() {

			@Override
			public View createView(
			        List<ResponseLawRegulationBase> datas,
			        final int position,
			        View convertView,
			        ViewGroup parent) {
				ViewHolder holder;
				// Inflates a row only when no recycled view is given, and keeps its text views in
				// the tag for reuse.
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
				String title = datas.get(position).getTitle();
				if (!ValueUtil.isEmpty(title)) {
					// Rewrites the red span highlights in the title into font tags before
					// Html.fromHtml renders the title.
					title = title.replaceAll("<span style='color: red;'>",
					        "<font color='red'>");
					title = title.replaceAll("</span>", "</font>");
				}
				holder.tvLRTitle.setText(Html.fromHtml(title));
				holder.tvLRDate.setText(datas.get(position).getIssueDate());
				// The third line shows the library name parsed from each item's own lib code.
				holder.tvLRExplain.setText(ElawyerDataParse
				        .parseGicName(datas.get(position).getLib()));
				return convertView;
			}
		};
		adapter = new AdapterCommonListItem<ResponseLawRegulationBase>(datas,
		        adapterCallback);
		listView.setAdapter(adapter);
		// The first load passes false: no wait dialog, and currentPage keeps its value, 0 on a
		// fresh fragment.
		refreshData(false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				// Click positions are one higher than datas indexes, so position 1 maps to
				// datas.get(0).
				ResponseLawRegulationBase responseLawRegulationBase = datas
				        .get(position - 1);
				// Defaults lib to "AOM" when empty; later fetches then send that value.
				if (ValueUtil.isEmpty(lib)) {
					lib = "AOM";
				}
				// 上传收集信息
				loadRegulationDetail("", "pkulaw", responseLawRegulationBase.getGid(),
				        firstLib, "", responseLawRegulationBase.getTitle(),
				        responseLawRegulationBase.getIssueDate(),
				        responseLawRegulationBase.getUpdateTime(), "", "detail",
				        firstLib, mainBaseActivity.getCommonText(),
				        ElawyerDataParse.parseGicName(firstLib));
			}
		});
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLib() {
		return lib;
	}

	/**
	 * Read when a fetch runs, so a change applies on the next refresh.
	 */
	public void setLib(String lib) {
		this.lib = lib;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Passed to the service on each fetch, so a change applies on the next refresh.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public String getFirstLib() {
		return firstLib;
	}

	public void setFirstLib(String firstLib) {
		this.firstLib = firstLib;
	}

	public boolean isHideEdit() {
		return hideEdit;
	}

	/**
	 * Affects the search row only if called before onActivityCreated.
	 */
	public void setHideEdit(boolean hideEdit) {
		this.hideEdit = hideEdit;
	}

	InputMethodManager inputManager;

	/**
	 * Caches one row's three text views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {

		private TextView tvLRTitle;// 标题

		private TextView tvLRDate;// 日期

		/**
		 * Shows the library name for the row's item.
		 */
		private TextView tvLRExplain;
	}

}
