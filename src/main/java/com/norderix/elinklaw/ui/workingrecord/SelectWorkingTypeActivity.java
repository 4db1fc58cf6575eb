/*
 * Shows a pull-to-refresh list of working types fetched from the server and hands the one the user
 * taps back to the calling activity. onCreate starts the fetch through TaskExecutor, then inflates
 * the layout and wires the list. The result callback fills genericInfos, builds the adapter over
 * it, marks the entry whose id matches the "select_id" intent extra, and attaches the adapter.
 * Tapping a row puts that GenericInfo into a result Bundle under "selected_schedule_type" and
 * finishes. Pulling in either direction only ends the refresh indicator.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.net.ApiClient;
import api2.ApiService;

import java.util.List;

/**
 * 类名：SelectWorkingTypeActivity.java<br/>
 * 功能：选择行程--选择行程类别
 */
public class SelectWorkingTypeActivity extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Built in the result callback, so it stays null until a successful response arrives.
	 */
	private CallbackListAdapter<GenericInfo> adapter;

	private PullToRefreshListView listView;
	/**
	 * Passed to the adapter when it is built; item click positions index into it once header rows
	 * are subtracted.
	 */
	private List<GenericInfo> genericInfos;
	/**
	 * Supplies the padding, margins and text sizes that itemAdapter applies to each newly inflated
	 * row.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resizeUtil = new IPhone5ScreenResizeUtil(this);

		ActionBarUtils_New actionBarUtils_New = new ActionBarUtils_New();
		actionBarUtils_New.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils_New.setTitle(getResources().getString(R.string.select_working_type_title));

		// The result handler calls listView.setAdapter, so it relies on setupListView having run
		// first. Any exception in that handler is caught and logged, which leaves the list empty.
		loadWorkingTypes();

		setContentView(R.layout.common_pull_to_refresh_list_view);
		setupListView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the list and every view and data reference once the activity is gone; the
		// runnable in scheduleRefresh checks listView for null because of this.
		if (genericInfos != null) {
			genericInfos.clear();
		}
		listView = null;
		genericInfos = null;
		adapter = null;
		resizeUtil = null;
		System.gc();
	}

	/**
	 * 初始化列表View
	 */
	protected void setupListView() {

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH lets the user pull from the top or the bottom, and both directions go to
		// scheduleRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			// A null drawable and empty labels keep the pull header and footer blank while
			// dragging.
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				scheduleRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				scheduleRefresh();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle data = new Bundle();
				// Position includes any header rows of the inner ListView, so the header count is
				// subtracted; with one header, tapping position 1 selects index 0.
				GenericInfo genericInfo = genericInfos.get(position
						- listView.getRefreshableView().getHeaderViewsCount());
				data.putSerializable("selected_schedule_type",
						genericInfo);
				CommonUtils.finishActivityWithResult(SelectWorkingTypeActivity.this, data);
			}
		});
	}

	// 列表数据不会刷新，只在短暂延迟后结束下拉/上拉状态
	private void scheduleRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// onDestroy sets listView to null and this runnable can still run 100 ms later, so
				// the check avoids calling into a released view.
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * Row factory for the adapter: it styles a row once per inflated view, keeps its child views
	 * in a ViewHolder tag, then rebinds the label and selection icon for every position.
	 */
	private AdapterCallback<GenericInfo> itemAdapter = new AdapterCallback<GenericInfo>() {
		@SuppressLint("InflateParams")
		@Override
		public View createView(List<GenericInfo> datas, int currentPosition, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			View view = null;

			// Styling happens only for freshly inflated rows; a recycled convertView already
			// carries it along with its holder.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(SelectWorkingTypeActivity.this).inflate(
						R.layout.listview_commoncode_choice_item_with_divider, null);
				holder.iconView = (CommonIconFontTextView) view.findViewById(R.id.choice_img);
				holder.labelView = (TextView) view.findViewById(R.id.choice_text);
				view.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				((RelativeLayout.LayoutParams) holder.labelView.getLayoutParams()).setMargins(0,
						resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
				resizeUtil.setCommonTitleTextSize(holder.labelView);
				holder.iconView.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
						R.string.action_bar_release_icon);
				resizeUtil.adjustIconFontSize(holder.iconView, 24.0F);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			holder.labelView.setText(datas.get(currentPosition).getGc_name());
			// A recycled row may still show an earlier item's icon, so visibility is set in both
			// branches; only the item marked selected shows it.
			if (!datas.get(currentPosition).isSelected()) {
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.iconView.setVisibility(View.VISIBLE);
			}
			return view;
		}

	};

	public class ViewHolder {
		public TextView labelView;

		public CommonIconFontTextView iconView;
	}

	/**
	 * 获得行程类别数据
	 */
	public void loadWorkingTypes() {
		TaskRequest<RequestUser, ResponseGenericInfo> request2 = new TaskRequest<RequestUser, ResponseGenericInfo>(
				0, this, new TaskCallback<RequestUser, ResponseGenericInfo>() {

					@Override
					public void onResult(TaskResult<ResponseGenericInfo> result) {
						try {
							// A null result or body just returns, leaving the list with no
							// adapter.
							if (result == null || result.getBusinessObj() == null) {
								return;
							} else {
								ResponseGenericInfo responseGenericInfo = result.getBusinessObj();
								// Only a mgid of "true", compared ignoring case, counts as
								// success; any other value leaves the list empty.
								if ("true".equalsIgnoreCase(responseGenericInfo.getMgid())) {
									genericInfos = result.getBusinessObj().getRecord_list();
									adapter = new CallbackListAdapter<GenericInfo>(genericInfos,
											itemAdapter);

									// 如果传入了select_id，则将对应的类别设为选中
									String selectId = getIntent().getStringExtra("select_id");
									// A missing or empty extra skips the scan, so no entry is
									// marked.
									if (!TextUtils.isEmpty(selectId)) {
										for (GenericInfo genericInfo : genericInfos) {
											if (selectId.equals(genericInfo.getGc_id())) {
												genericInfo.setSelected(true);
												// Stops at the first match, so if several entries
												// share the id only the first is marked.
												break;
											}
										}
									}
									listView.setAdapter(adapter);
								}
							}

						} catch (Exception e) {
							Log.e("SelectWorkingTypeActivity", "Failed to handle working type result", e);
						}
					}

					@Override
					public TaskResult<ResponseGenericInfo> execute(RequestUser params) {
						// Performs the fetch through ApiService with the params built below.
						return ApiService.getInstance().getGenericCodes(params, SelectWorkingTypeActivity.this);
					}
				});

		// The params carry the request key, the general-code URL from ApiClient and the code group
		// that the fetch asks for.
		RequestUser params = new RequestUser();
		params.setAttach_requestkey("generalcode");
		params.setAttach_url(ApiClient.getGeneralCodeUrl());
		params.setGc_code_group("WLCT");
		request2.setParams(params);
		TaskExecutor.getInstance().execute(request2);
	}

}
