/*
 * Shows the schedule types returned by a general-code request for group "GZ" and returns the type
 * the user taps to the calling activity. onCreate starts the fetch and then sets up the list. The
 * fetch callback stores the records, marks the one whose gc_id matches the "gc_id" intent extra,
 * and only then creates and attaches the adapter. Pulling the list in either direction loads
 * nothing and just ends the refresh animation after a short delay. onDestroy nulls the shared
 * fields, and the result callback and the delayed task check the fields they use for null.
 */
package com.norderix.elinklaw.ui.schedule;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import api.ApiService;
import app.net.ApiClient;

public class SelectScheduleTypeActivity extends MainBaseActivity implements
		OnClickListener {

	private PullToRefreshListView pullToRefreshList;
	private CustomProgress progressDialog;
	private List<GenericInfo> scheduleTypes;
	private CallbackListAdapter<GenericInfo> adapter;
	/**
	 * Supplies the padding, margins, text size and icon size applied to each newly inflated row;
	 * it is created first in onCreate.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resizeUtil = new IPhone5ScreenResizeUtil(this);
		progressDialog = CustomProgress.show(SelectScheduleTypeActivity.this,
				getString(R.string.schedule_loading), true, null);

		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this,
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(
				R.string.select_work_type_title));
		// The load starts before the layout is set; the adapter is attached in the request
		// callback, not in initListView.
		loadScheduleTypes();
		setContentView(R.layout.common_pull_to_refresh_list_view);

		initListView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (scheduleTypes != null) {
			scheduleTypes.clear();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Nulling these fields makes a request that finishes after destruction find no list view
		// or dialog and skip them.
		pullToRefreshList = null;
		scheduleTypes = null;
		progressDialog = null;
		adapter = null;
		resizeUtil = null;
		System.gc();
	}

	/**
	 * Caches a row's label and check icon so recycled rows can be rebound without findViewById.
	 */
	public class ScheduleTypeViewHolder {
		TextView text;
		CommonIconFontTextView icon;
	}

	private AdapterCallback<GenericInfo> itemViewProvider = new AdapterCallback<GenericInfo>() {

		@Override
		public View createView(
				List<ResponseGenericInfo.GenericInfo> datas, int position,
				View convertView, ViewGroup parent) {

			View view = null;
			ScheduleTypeViewHolder holder;
			if (convertView == null) {
				holder = new ScheduleTypeViewHolder();
				view = LayoutInflater.from(SelectScheduleTypeActivity.this)
						.inflate(
								R.layout.listview_commoncode_choice_item_with_divider,
								null);
				// Sizing and the icon glyph are set only when a row is inflated; recycled rows
				// keep them, so each call binds only the text and the icon's visibility.
				view.setPadding(
						resizeUtil.getCommonDividerGap(),
						0,
						resizeUtil.getCommonDividerGap(),
						0);

				holder.text = (TextView) view.findViewById(R.id.choice_text);
				holder.icon = (CommonIconFontTextView) view
						.findViewById(R.id.choice_img);

				resizeUtil.setCommonTitleTextSize(holder.text);

				((RelativeLayout.LayoutParams) holder.text.getLayoutParams()).topMargin = resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) holder.text.getLayoutParams()).bottomMargin = resizeUtil
						.getCommonDividerGap();

				holder.icon.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
						R.string.action_bar_release_icon);
				resizeUtil.adjustIconFontSize(holder.icon, 24.0f);

				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ScheduleTypeViewHolder) convertView.getTag();
			}

			GenericInfo type = datas.get(position);

			holder.text.setText(type.getGc_name());
			// Visibility is set in both branches because a recycled row may still show the
			// previous item's icon; only the item flagged in the result callback shows it.
			if (!type.isSelected()) {
				holder.icon.setVisibility(View.GONE);
			} else {
				holder.icon.setVisibility(View.VISIBLE);
			}
			return view;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	/**
	 * initialize the views for SelectScheduleTypeActivity
	 */
	protected void initListView() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.listView);
		pullToRefreshList.setMode(Mode.BOTH);

		// Clear the loading drawable and all labels of the pull indicator
		ILoadingLayout proxy = null;
		if (pullToRefreshList.getLoadingLayoutProxy() != null) {
			proxy = pullToRefreshList.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");// 正在刷新
			proxy.setReleaseLabel("");// 释放刷新
			proxy.setLastUpdatedLabel("");
			// Redraws the list so the emptied indicator takes effect.
			pullToRefreshList.getRefreshableView().invalidate();
		}

		// Both pull directions only end the refresh after a delay; the list is never reloaded from
		// here.
		pullToRefreshList
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						stopRefreshDelayed();
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						stopRefreshDelayed();
					}
				});
		pullToRefreshList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is reduced by one before indexing scheduleTypes, so position
				// 1 returns the first type.
				Bundle bundle = new Bundle();
				bundle.putSerializable("selected_schedule_type",
						scheduleTypes.get(position - 1));
				CommonUtils.finishActivityWithResult(
						SelectScheduleTypeActivity.this, bundle);
			}
		});
	}

	/**
	 * Posts onRefreshComplete 100 ms later through a Handler bound to the calling thread's looper;
	 * the null check covers the list view having been dropped in onDestroy in the meantime.
	 */
	private void stopRefreshDelayed() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pullToRefreshList != null) {
					pullToRefreshList.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * Fetches the general-code records of group "GZ" from the URL that ApiClient.getGeneralCodeUrl
	 * gives, through TaskExecutor, with fetchGeneralCodeList doing the work.
	 */
	public void loadScheduleTypes() {
		TaskRequest request = new TaskRequest<>(
				0, this,
				new TaskCallback<RequestUser, ResponseGenericInfo>() {

					@Override
					public void onResult(TaskResult<ResponseGenericInfo> data) {
						try {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							if (data != null
									&& data.getBusinessObj() != null
									&& "true".equalsIgnoreCase(data
											.getBusinessObj().getMgid())) {
								// The response's record list replaces scheduleTypes outright, so
								// item clicks index into this list.
								scheduleTypes = data.getBusinessObj()
										.getRecord_list();
								if (scheduleTypes != null) {
									String gc_id = getIntent().getStringExtra(
											"gc_id");
									// Marks at most one type: the loop stops at the first gc_id
									// equal to the intent extra, and when the extra is absent
									// nothing is marked.
									for (GenericInfo generic : scheduleTypes) {
										if (gc_id != null && gc_id.equals(generic.getGc_id())) {
											generic.setSelected(true);
											break;
										}
									}
								}
								// A new adapter is built on each successful response and attached
								// only while the list view still exists.
								if (itemViewProvider != null) {
									adapter = new CallbackListAdapter<GenericInfo>(
											scheduleTypes, itemViewProvider);
								}
								if (pullToRefreshList != null) {
									pullToRefreshList.getRefreshableView()
											.setAdapter(adapter);
								}
							}
						} catch (Exception e) {

						}
					}

					@Override
					public TaskResult<ResponseGenericInfo> execute(
							RequestUser tp) {
						return ApiService
								.getInstance().fetchGeneralCodeList(tp,
										SelectScheduleTypeActivity.this);
					}
				});

		RequestUser requesUser = new RequestUser();
		requesUser.setAttach_requestkey("generalcode");
		requesUser.setAttach_url(ApiClient.getGeneralCodeUrl());
		requesUser.setGc_code_group("GZ");
		request.setParams(requesUser);
		TaskExecutor.getInstance().execute(request);
	}

}
