/*
 * Shows a list of generic-code entries from the "WLSW" code group and returns the tapped entry to
 * the caller. onCreate builds the action bar, submits the load request through TaskExecutor, then
 * sets the layout and wires the list. When a successful response arrives, onResult stores the
 * record list in genericInfos. It then marks the entry whose gc_id equals the "gc_id" intent extra
 * and attaches an adapter whose rows come from adapterCallback. A tap maps the clicked position to
 * a record and finishes with it under "selected_schedule_type"; onDestroy drops every held
 * reference.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.net.ApiClient;
import app.service2.GenericInfoService;

import java.util.List;

/**
 * Implements View.OnClickListener so the action bar set up in initActionBar can send its back
 * button clicks to onClick.
 */
public class SelectBelongsTypeActivity extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Sizes row padding, margins, text and icon, so it must be non-null whenever adapterCallback
	 * builds a row; it is created in onCreate and nulled in onDestroy.
	 */
	private IPhone5ScreenResizeUtil         resizeUtil;
	private PullToRefreshListView           listView;
	/**
	 * Stays null until a response passes the checks in onResult; the item click handler and the
	 * adapter both read this list.
	 */
	private List<GenericInfo>               genericInfos;
	private CallbackListAdapter<GenericInfo> adapter;

	/**
	 * Builds one row per record: views are looked up and sized only when a row is first inflated,
	 * while the name and check icon are set again on every call.
	 */
	private AdapterCallback<GenericInfo>    adapterCallback      = new AdapterCallback<GenericInfo>() {

		                                                             public View createView(List<GenericInfo> datas,
		                                                                             int position, View contentView,
		                                                                             ViewGroup vg) {
			                                                             BelongsTypeViewHolder holder = null;

			                                                             // A null contentView means no recycled row is
			                                                             // available, so a fresh row is inflated and its
			                                                             // sizing applied once; a recycled row keeps that
			                                                             // sizing and only needs its holder back.
			                                                             if (contentView == null) {
				                                                             holder = new BelongsTypeViewHolder();
				                                                             contentView = LayoutInflater
				                                                                             .from(SelectBelongsTypeActivity.this)
				                                                                             .inflate(
				                                                                                             R.layout.listview_commoncode_choice_item_with_divider,
				                                                                                             null);
				                                                             // The same divider gap is used as left and right
				                                                             // padding here and as top and bottom margin on the
				                                                             // text below, so one value controls the spacing on
				                                                             // all four sides.
				                                                             contentView
				                                                                             .setPadding(
				                                                                                             resizeUtil.getCommonDividerGap(),
				                                                                                             0,
				                                                                                             resizeUtil.getCommonDividerGap(),
				                                                                                             0);
				                                                             // The cast below requires the parent of choice_text
				                                                             // to be a RelativeLayout; otherwise it throws
				                                                             // ClassCastException when the row is built.
				                                                             holder.text = (TextView) contentView
				                                                                             .findViewById(R.id.choice_text);

				                                                             ((RelativeLayout.LayoutParams) holder.text
				                                                                             .getLayoutParams())

				                                                             .setMargins(
				                                                                             0,
				                                                                             resizeUtil.getCommonDividerGap(),
				                                                                             0,
				                                                                             resizeUtil.getCommonDividerGap());

				                                                             resizeUtil
				                                                                             .setCommonTitleTextSize(holder.text);

				                                                             holder.icon = (CommonIconFontTextView) contentView
				                                                                             .findViewById(R.id.choice_img);

				                                                             // Sizes the check icon to 24 by 24, with the green
				                                                             // success drawable given as the size reference.
				                                                             resizeUtil
				                                                                             .adjustIconSize(
				                                                                                             holder.icon,
				                                                                                             R.drawable.iv_success_green,
				                                                                                             24.0f,
				                                                                                             24.0f);

				                                                             holder.divider = contentView
				                                                                             .findViewById(R.id.divider);
				                                                             // Storing the holder as the tag lets a recycled row
				                                                             // skip findViewById and the sizing calls.
				                                                             contentView
				                                                                             .setTag(holder);
			                                                             } else {
				                                                             holder = (BelongsTypeViewHolder) contentView
				                                                                             .getTag();
			                                                             }

			                                                             holder.text.setText(datas.get(position)
			                                                                             .getGc_name());

			                                                             // Both branches are needed because a recycled row
			                                                             // may still show the icon from an earlier, selected
			                                                             // record.
			                                                             if (datas.get(position).isSelected()) {
				                                                             holder.icon.setVisibility(View.VISIBLE);
			                                                             } else {
				                                                             holder.icon.setVisibility(View.GONE);
			                                                             }

			                                                             return contentView;
		                                                             }

	                                                             };

	@Override
	public void onClick(View v) {
		// Only the back button id is handled; clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
			case R.id.back:
				super.onBackPressed();
				break;
			default:
				break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so it exists before any other setup in this activity runs.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		super.onCreate(savedInstanceState);
		this.initActionBar();
		// The request goes out before setContentView and initListView, but onResult uses listView,
		// so the result is expected to arrive after onCreate has finished.
		loadGenericInfos();
		setContentView(R.layout.common_pull_to_refresh_list_view);
		initListView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Empties the list before dropping the field, so any holder of the same list instance sees
		// it empty too.
		if (genericInfos != null) {
			genericInfos.clear();
		}

		listView = null;
		genericInfos = null;
		adapter = null;
		resizeUtil = null;
		adapterCallback = null;
		// Only asks the runtime to collect garbage; the JVM may ignore it.
		System.gc();
	}

	private void initActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		// Passes this activity both as the host and as the click listener that receives the back
		// button.
		actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getString(R.string.select_sw_type_title));
	}

	protected void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> lv, View v, int position,
					long id) {
				Bundle bundle = new Bundle();
				// PullToRefreshListView counts its own header as position 0, so one is subtracted
				// to get the data index: tapping the first record gives position 1 and reads
				// genericInfos.get(0).
				GenericInfo selectedType = genericInfos.get(position - 1);
				bundle.putSerializable("selected_schedule_type", selectedType);
				CommonUtils.finishActivityWithResult(SelectBelongsTypeActivity.this, bundle);
			}
		});

	}

	public void loadGenericInfos() {
		// Request type 0 pairs a background fetch in execute with onResult, which receives the
		// outcome and updates the list.
		TaskRequest request = new TaskRequest<>(
				0, this,
				new TaskCallback<RequestUser, ResponseGenericInfo>() {

					@Override
					public TaskResult<ResponseGenericInfo> execute(
							RequestUser data) {
						return GenericInfoService.getInstance()
								.retrieveGenericInfos(data,
										SelectBelongsTypeActivity.this);
					}

					@Override
					public void onResult(
							TaskResult<ResponseGenericInfo> response) {
						try {
							// Data is used only when the response and its business object exist
							// and getMgid is "true" in any letter case; otherwise no adapter is
							// set and the list stays empty.
							if (response != null
									&& response.getBusinessObj() != null
									&& "true".equalsIgnoreCase(response
											.getBusinessObj().getMgid())) {
								genericInfos = response.getBusinessObj()
										.getRecord_list();

								// Preselects the entry the caller passed in; an empty or missing
								// "gc_id" extra leaves every entry unselected.
								String belongsId = getIntent().getStringExtra(
										"gc_id");
								if (!TextUtils.isEmpty(belongsId)) {
									for (GenericInfo genericInfo : genericInfos) {
										if (belongsId.equals(genericInfo.getGc_id())) {
											genericInfo.setSelected(true);
											// Stops at the first match, so at most one entry is
											// marked even if several share the gc_id.
											break;
										}
									}
								}

								// The adapter is built on the genericInfos list itself, the same
								// list the click handler reads by index.
								adapter = new CallbackListAdapter<GenericInfo>(
										genericInfos, adapterCallback);
								listView.setAdapter(adapter);
							}
						} catch (Exception e) {

						}

					}

				});
		// Asks the general-code endpoint for the "WLSW" group; the request key and URL travel
		// inside the request object.
		RequestUser user = new RequestUser();
		user.setAttach_requestkey("generalcode");
		user.setAttach_url(ApiClient.getGeneralCodeUrl());
		user.setGc_code_group("WLSW");
		request.setParams(user);
		TaskExecutor.getInstance().execute(request);
	}

	/**
	 * Holds one row's views between calls so a recycled row can reuse them.
	 */
	public class BelongsTypeViewHolder {
		TextView            text;

		CommonIconFontTextView icon;

		View                divider;
	}

}
