/*
 * Shows a paged, pull-to-refresh list of regulation search results for a query built from the
 * preset content plus any text typed into a search bar. Callers set content, lib, firstLib, url
 * and hideEdit through the setters before the view is built. onActivityCreated wires the search
 * bar, delete icon and pull gestures, then initResultList attaches the adapter and starts the
 * first load. Every load goes through reload and search, which queue a background request on
 * TaskExecutor; onResult merges the response into the shared results list and advances page only
 * when rows are added. Tapping a row opens its detail through loadRegulationDetail.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationBase;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.locale.CategoryList;
import app.network.RegulationService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LawRegulationSearchFragment2 extends BaseFragment {

	private static final String TAG = "FragmentLawRegulationSearch";
	private View rootView = null;
	private ListView listView = null;
	private PullToRefreshListView pullList;

	/**
	 * Backing list of the adapter. It is cleared and filled in place, never swapped, so
	 * notifyDataSetChanged is enough for the list view to pick up changes; onDestroy sets it to
	 * null.
	 */
	private List<ResponseLawRegulationBase> results;
	private ViewListAdapter<ResponseLawRegulationBase> adapter;

	private String content;
	private String lib;
	private String url;
	private String firstLib;
	private EditText searchBar;
	/**
	 * Query last composed by search, read later by the background execute call and by
	 * loadRegulationDetail.
	 */
	private String keyword;
	InputMethodManager inputMethodManager;
	private LinearLayout searchOne;
	private LinearLayout searchTwo;
	private ImageView deleteIcon;
	/**
	 * Read only in onActivityCreated, so it must be set before that runs to hide the search
	 * layout.
	 */
	private boolean hideEdit;

	/**
	 * Number of result pages loaded so far. It is 0 before the first load and after a reset. The
	 * next request starts at offset AppConfig.PAGE_SIZE * page.
	 */
	private int page;

	public String getContent() {
		return content;
	}

	public String getFirstLib() {
		return firstLib;
	}

	public String getLib() {
		return lib;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Acts on whichever view holds focus and does nothing when none does; inputMethodManager is
	 * assigned in onActivityCreated, so this must not run earlier.
	 */
	public void hideKeyboard() {
		View view = activity.getCurrentFocus();
		if (view != null) {
			// 隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public boolean isHideEdit() {
		return hideEdit;
	}

	/**
	 * With reset true it shows the loading dialog and restarts at page 0; with false it fetches
	 * the page after those already loaded. Old rows are cleared in onResult, not here, so they
	 * stay visible until a reply arrives.
	 */
	public void reload(final boolean reset) {
		if (reset) {
			DialogUtil.getInstance().showLoadingDialog(activity, null);
		}
		if (reset) {
			page = 0;
		}
		search(reset);
	}

	private void search(final boolean reset) {
		// Content alone is the query unless the bar holds text; content "contract" plus typed
		// "labor" gives "contract*labor".
		keyword = content;// 原文
		String s = searchBar.getText().toString();
		if (!StringUtils.isEmpty(s)) {
			keyword = keyword + "*" + s;
		}
		TaskRequest<Object, ResponseLawRegulationLatest> queryTask = new TaskRequest<Object, ResponseLawRegulationLatest>(
				0, getActivity(),
				new TaskCallback<Object, ResponseLawRegulationLatest>() {

					@Override
					public TaskResult<ResponseLawRegulationLatest> execute(final Object tp) {
						// AppConfig.PAGE_SIZE serves as the page size here. With a value of 10,
						// page 2 requests rows starting at 20.
						return RegulationService.getInstance().searchRegulations(AppConfig.PAGE_SIZE,
								AppConfig.PAGE_SIZE * page, firstLib, lib, url, keyword, activity);
					}

					// The dialog and the pull spinner are stopped first so they end on each
					// outcome below, including error returns.
					@Override
					public void onResult(final TaskResult<ResponseLawRegulationLatest> data) {
						try {
							DialogUtil.getInstance().dismissLoadingDialogs();
							pullList.onRefreshComplete();
							if (data != null && data.getBusinessObj() != null) {
								// The reply counts as success only when its code is "ok", ignoring
								// case; otherwise the server message is shown as a toast.
								if (StringUtils.isEmpty(data.getBusinessObj().getCode())
										|| !data.getBusinessObj().getCode().equalsIgnoreCase("ok")) {
									DialogUtil.getInstance().showToast(activity, data.getMsg());
									LogUtil.logErrorTagged(TAG, " fetch the recommend lawregualtion data failure ");
									return;
								}
								ResponseLawRegulationLatest response = data.getBusinessObj();
								if (response != null && response.getData().getCollection() != null
										&& response.getData().getCollection().size() > 0) {
									// Total page count from the server. With pageCount 3, after
									// three loads page is 3, so the next pull-up shows
									// no_more_data and leaves the list as it is.
									int result = StringUtils.toInt(response.getData().getPageCount());
									if (page >= result) {
										DialogUtil.getInstance().showToast(activity, getString(R.string.no_more_data));
										return;
									}
									// Clearing happens only here, right before new rows are added,
									// so a reset whose request fails keeps the previous results on
									// screen.
									if (reset) {
										results.clear();
									}
									// Counting this page moves the next offset on by one page
									// size.
									page++;
									results.addAll(response.getData().getCollection());
									adapter.notifyDataSetChanged();
								} else {
									// An empty collection empties the list only on a reset; on a
									// pull-up the loaded rows stay.
									if (reset) {
										results.clear();
										adapter.notifyDataSetChanged();
									}
									DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
									LogUtil.logErrorTagged(TAG,
											" fetch the recommend lawregualtion collection is null ");
									return;
								}
							} else {
								DialogUtil.getInstance().showToast(activity, getString(R.string.no_data_from_server));
								LogUtil.logErrorTagged(TAG, " fetch the recommend lawregualtion data is null ");
								return;
							}
						} catch (Exception e) {

						}

					}
				});
		TaskExecutor.getInstance().execute(queryTask);
		// Runs right after the task is queued, without waiting for its result, passing the
		// composed keyword with the mode "search".
		this.loadRegulationDetail("", "pkulaw", "", firstLib, "", "", "", "", keyword, "search", firstLib,
				activity.getCommonText(), CategoryList.getCategoryName(firstLib));
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFirstLib(String firstLib) {
		this.firstLib = firstLib;
	}

	public void setHideEdit(boolean hideEdit) {
		this.hideEdit = hideEdit;
	}

	public void setLib(String lib) {
		this.lib = lib;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(R.id.llSearch);
		// The search layout and all its child lookups still run when hidden, so searchBar and the
		// icons are never null afterwards.
		searchLayout.setVisibility(hideEdit ? View.GONE : View.VISIBLE);
		searchBar = ((EditText) searchLayout.findViewById(R.id.common_search_bar));
		searchBar.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchOne = (LinearLayout) searchLayout.findViewById(R.id.search_one);
		searchTwo = (LinearLayout) searchLayout.findViewById(R.id.search_two);
		deleteIcon = (ImageView) searchLayout.findViewById(R.id.delete_icon);
		// Tapping the search area swaps search_two for search_one and raises the keyboard on the
		// bar.
		searchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				searchOne.setVisibility(View.VISIBLE);
				searchTwo.setVisibility(View.GONE);
				showKeyboard(searchBar);
			}
		});

		deleteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empties the bar before reload(true), so the fresh search falls back to content
				// alone and starts again at page 0.
				results.clear();
				try {
					adapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
				searchOne.setVisibility(View.GONE);
				searchTwo.setVisibility(View.VISIBLE);
				searchBar.setText("");
				reload(true);
				hideKeyboard();
			}
		});

		searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action clears the list, but only the search action reloads; returning
				// true marks that action as handled.
				results.clear();
				adapter.notifyDataSetChanged();
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					reload(true);
					return true;
				}
				return false;
			}
		});

		pullList = (PullToRefreshListView) rootView.findViewById(R.id.lvLawRegulationList);
		listView = pullList.getRefreshableView();
		// BOTH enables both gestures: pulling down reloads from page 0, pulling up appends the
		// next page.
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				final String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				reload(false);

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				final String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				reload(true);
			}

		});
		// Must stay last: initResultList sets the adapter on listView and its reload reads
		// searchBar and pullList, which are all assigned above.
		initResultList();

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_law_regulation_list, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {

		// Recycles any drawing caches of the held views, empties the results, then drops every
		// view and string reference.
		super.onDestroy();
		try {
			if (null != rootView && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (null != listView && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (null != pullList && pullList.getDrawingCache() != null) {
				pullList.getDrawingCache().recycle();
			}
			if (null != searchBar && searchBar.getDrawingCache() != null) {
				searchBar.getDrawingCache().recycle();
			}
			if (null != searchOne && searchOne.getDrawingCache() != null) {
				searchOne.getDrawingCache().recycle();
			}
			if (null != searchTwo && searchTwo.getDrawingCache() != null) {
				searchTwo.getDrawingCache().recycle();
			}
			if (null != deleteIcon && deleteIcon.getDrawingCache() != null) {
				deleteIcon.getDrawingCache().recycle();
			}
			if (null != results)
				results.clear();
		} catch (Exception e) {
		}
		rootView = null;
		listView = null;
		adapter = null;
		pullList = null;
		results = null;
		content = null;
		lib = null;
		url = null;
		firstLib = null;

		searchBar = null;
		keyword = null;
		inputMethodManager = null;
		searchOne = null;
		searchTwo = null;
		deleteIcon = null;

		System.gc();
	}

	/**
	 * Builds the row adapter over results, starts the first load and installs the click handler.
	 */
	private void initResultList() {
		if (results == null) {
			results = new ArrayList<ResponseLawRegulationBase>();
		}
		AdapterCallback<ResponseLawRegulationBase> callbackAdapter = new AdapterCallback<ResponseLawRegulationBase>() {

			@SuppressLint("InflateParams")
			@Override
			public View createView(final List<ResponseLawRegulationBase> datas, final int arg0, View convertView,
					final ViewGroup arg2) {
				ResultViewHolder holder;
				// Rows are inflated once and later reused through the ResultViewHolder kept in the
				// view tag.
				if (null == convertView) {
					holder = new ResultViewHolder();
					convertView = getActivity().getLayoutInflater()
							.inflate(R.layout.listview_law_regulation_first_item, null);
					holder.setTitle((TextView) convertView.findViewById(R.id.tvLRTitle));
					holder.setDate((TextView) convertView.findViewById(R.id.tvLRDate));
					holder.setExplain((TextView) convertView.findViewById(R.id.tvLRExplain));
					convertView.setTag(holder);
				} else
					holder = (ResultViewHolder) convertView.getTag();
				String s = datas.get(arg0).getTitle();
				// Rewrites the server's red span highlight into a font tag, which Html.fromHtml
				// renders as red text.
				if (!StringUtils.isEmpty(s))
					s = s.replaceAll("<span style='color: red;'>", "<font color='red'>").replaceAll("</span>",
							"</font>");
				holder.getTitle().setText(Html.fromHtml(s));
				holder.getDate().setText(datas.get(arg0).getIssueDate());
				// The third line shows the category name of the row's own lib.
				holder.getExplain().setText(CategoryList.getCategoryName(datas.get(arg0).getLib()));
				return convertView;
			}
		};
		adapter = new ViewListAdapter<ResponseLawRegulationBase>(results, callbackAdapter);
		listView.setAdapter(adapter);
		// page starts at 0, so this first call fetches the first page without showing the loading
		// dialog.
		reload(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The clicked position is reduced by one before indexing results, so position 1
				// maps to results[0].
				ResponseLawRegulationBase item = results.get(arg2 - 1);
				// An empty lib is set to "AOM" here; search also sends lib, so later loads use
				// that value too.
				if (StringUtils.isEmpty(lib))
					lib = "AOM";
				loadRegulationDetail("", "pkulaw", item.getGid(), firstLib, "", item.getTitle(), item.getIssueDate(),
						item.getUpdateTime(), "", "detail", firstLib, activity.getCommonText(),
						CategoryList.getCategoryName(firstLib));

			}
		});
	}

	/**
	 * Holds the title, date and explain views of one row so reused rows skip findViewById.
	 */
	public class ResultViewHolder {

		private TextView title;
		private TextView date;
		private TextView explain;

		public TextView getDate() {
			return date;
		}

		public TextView getExplain() {
			return explain;
		}

		public TextView getTitle() {
			return title;
		}

		public void setDate(TextView date) {
			this.date = date;
		}

		public void setExplain(TextView explain) {
			this.explain = explain;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}
	}

}
