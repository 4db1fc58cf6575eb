/*
 * Presents the leave-type codes as a single-choice list and returns the chosen one to the caller.
 * onCreate shows a progress dialog and starts loadTypes, which requests general codes for group
 * "QJ" through ApiService. onResult dismisses the dialog, stores the records in items, flags the
 * one whose id matches the intent's "gc_id" extra, and attaches a new adapter built with
 * itemCreator. Tapping a row puts that row's name and id into a result intent with result code 2
 * and finishes the screen. Pulling in either direction does not reload anything; it only ends the
 * refresh animation after a short delay.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import api.ApiService;
import app.net.ApiClient;

public class LeaveListTypeActivity extends MainBaseActivity implements
		OnClickListener {

	private PullToRefreshListView listView;
	private CustomProgress progressDialog;
	private CallbackListAdapter<GenericInfo> adapter;
	/**
	 * Loaded type records, read by the row click handler with an offset of one.
	 */
	private List<GenericInfo> items;
	/**
	 * Supplies the screen-scaled gaps, text size and icon size used by each row.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	public class TypeItemHolder {

		public TextView label;
		public CommonIconFontTextView iconView;

	}

	/**
	 * Row builder. A new view gets padding, label margins and text size from resizeUtil plus a
	 * theme-coloured icon, and then caches them in a TypeItemHolder tag.
	 */
	private AdapterCallback<GenericInfo> itemCreator = new AdapterCallback<ResponseGenericInfo.GenericInfo>() {

		@Override
		public View createView(List<GenericInfo> datas, int position,
				View contentView, ViewGroup parent) {
			TypeItemHolder holder = null;
			if (contentView == null) {
				holder = new TypeItemHolder();
				contentView = LayoutInflater.from(LeaveListTypeActivity.this)
						.inflate(
								R.layout.listview_commoncode_choice_item_with_divider,
								null);
				contentView.setPadding(
						resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap(), 0);
				holder.label = (TextView) contentView
						.findViewById(R.id.choice_text);
				((RelativeLayout.LayoutParams) holder.label.getLayoutParams()).topMargin = resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) holder.label.getLayoutParams()).bottomMargin = resizeUtil
						.getCommonDividerGap();
				resizeUtil.setCommonContentTextSize(holder.label);
				holder.iconView = (CommonIconFontTextView) contentView
						.findViewById(R.id.choice_img);
				holder.iconView
						.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor,
								0, R.string.action_bar_release_icon);
				resizeUtil.adjustIconFontSize(holder.iconView, 30.0f);
				contentView.setTag(holder);
			} else {
				holder = (TypeItemHolder) contentView.getTag();
			}
			holder.label.setText(datas.get(position).getGc_name());
			// The icon acts as a check mark and is visible only on the item flagged selected in
			// onResult. Both branches set it because rows are recycled.
			if (!datas.get(position).isSelected()) {
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.iconView.setVisibility(View.VISIBLE);
			}
			return contentView;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.common_pull_to_refresh_list_view);
		setupActionBar();
		progressDialog = CustomProgress.show(this,
				getString(R.string.schedule_loading), true, null);
		// The load starts before listView is looked up, which is why onResult checks listView for
		// null before attaching the adapter.
		loadTypes();
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		configureListView();
	};
	
	/**
	 * WIDGET 视图控制初始化
	 */
	private void configureListView() {
		// BOTH enables pulling down and pulling up. The proxy blanks the loading image and every
		// label, so only the gesture itself shows.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null); // 取消图片显示
			// 设置刷新、拉动时标签文字
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		// Both directions only call stopRefreshing, so pulling never reloads the list.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				stopRefreshing();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				stopRefreshing();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// PullToRefreshListView adds its loading header as the first row of the inner
				// ListView, so position - 1 is the index into items. For example, the first type
				// is reported as position 1 and maps to index 0.
				GenericInfo gci = LeaveListTypeActivity.this.items
						.get(position - 1);
				intent.putExtra("type", gci.getGc_name());
				intent.putExtra("typeid", gci.getGc_id());
				// Returns result code 2, carrying the type name under "type" and its id under
				// "typeid".
				setResult(2, intent);
				LeaveListTypeActivity.this.finish();
			}
		});
	}
	/**
	 * ActionBar初始化
	 */
	private void setupActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(R.string.leave_list_type_title));

	}
	/**
	 * Completes the refresh 100 ms later through a Handler bound to the calling thread's looper.
	 * The null check covers the activity being destroyed in the meantime.
	 */
	private void stopRefreshing() {

		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			public void run() {

				if (listView != null) {
					listView.onRefreshComplete();
				}

			}

		}, 100);

	}

	private void loadTypes() {
		final TaskRequest<RequestUser, ResponseGenericInfo> task = new TaskRequest<RequestUser, ResponseGenericInfo>(
				0, LeaveListTypeActivity.this,
				new TaskCallback<RequestUser, ResponseGenericInfo>() {

					@Override
					public void onResult(TaskResult<ResponseGenericInfo> data) {
						try {
							// The loading dialog is dismissed first, whatever the response holds.
							if (null != LeaveListTypeActivity.this.progressDialog) {
								LeaveListTypeActivity.this.progressDialog
										.dismiss();
							}
							if (null != data) {
								// Here mgid is compared ignoring case. Any other response leaves
								// the list without an adapter.
								if (data.getBusinessObj() != null
										&& "true"
												.equalsIgnoreCase(data
														.getBusinessObj()
														.getMgid())) {
									LeaveListTypeActivity.this.items = data
											.getBusinessObj().getRecord_list();
									if (items != null) {
										// 处理是否已选中
										String filterId = getIntent()
												.getStringExtra("gc_id");
										// With a non-empty gc_id extra, only the first non-null
										// item with that id is flagged. For example, the extra "5"
										// with item ids 3, 5, 5 flags only the first 5.
										if (!TextUtils.isEmpty(filterId)) {
											GenericInfo gi = null;
											for (GenericInfo item : LeaveListTypeActivity.this.items) {
												if (item!=null && filterId.equals(
														item.getGc_id())) {
													gi = item;
													break;
												}
											}
											if (gi != null) {
												gi.setSelected(true);
											}
										} 
									}
									// A new adapter is created for each successful load and
									// attached only if the view already exists.
									adapter = new CallbackListAdapter<GenericInfo>(
											LeaveListTypeActivity.this.items,
											itemCreator);
									if (listView != null) {
										listView.setAdapter(adapter);
									}
									System.gc();
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseGenericInfo> execute(
							RequestUser params) {
						return ApiService.getInstance().retrieveGenericInfo(params,
								LeaveListTypeActivity.this);
					}
				});

		RequestUser params = new RequestUser();
		// Asks for the general-code list of group "QJ" at the URL supplied by ApiClient.
		params.setAttach_requestkey("generalcode");
		params.setAttach_url(ApiClient.getGeneralCodeUrl());
		params.setGc_code_group("QJ");
		task.setParams(params);

		TaskExecutor.getInstance().execute(task);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		}

	}

	/**
	 * After the base teardown it empties and releases the list, views and helpers, and dismisses
	 * the dialog if the load never finished.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.items != null) {
			items.clear();
		}

		listView = null;
		items = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		adapter = null;
		resizeUtil = null;
		itemCreator = null;
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
