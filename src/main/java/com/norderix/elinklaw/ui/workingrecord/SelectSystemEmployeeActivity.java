/*
 * Lists the entries of the "SYSEMPL" generic-code group and returns the tapped one to the calling
 * activity. onCreate sets up a simple action bar, submits the load through TaskExecutor, then sets
 * the layout and wires the list with pull-to-refresh turned off. After a response passes its
 * checks, onResult stores the records in employees and attaches an adapter built from
 * adapterCallback. A tap sets RESULT_OK with the chosen record under "selected_employee", plus a
 * "tag" string, and closes the activity.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import api.ApiService;
import app.net.ApiClient;

import java.util.List;

public class SelectSystemEmployeeActivity extends MainBaseActivity  implements View.OnClickListener{
	private PullToRefreshListView listView;
	private List<GenericInfo> employees;
	private CallbackListAdapter<GenericInfo> adapter;
	/**
	 * Used as the key of the extra string added to the result bundle, whose value is also "tag".
	 */
	private  String tagKey = "tag";
	
	private    AdapterCallback<GenericInfo> adapterCallback = new AdapterCallback<GenericInfo>() {

		public View createView(List<GenericInfo> datas, int position,
				View contentView, ViewGroup vg) {
			// Rows are inflated only when no recycled view is given; a recycled view brings its
			// holder back through its tag.
			EmployeeViewHolder holder = null;

			if (contentView == null) {
				holder = new EmployeeViewHolder();
				contentView = LayoutInflater.from(
						SelectSystemEmployeeActivity.this).inflate(
						R.layout.activity_select_first_item, null);
				holder.icon = (ImageView) contentView
						.findViewById(R.id.iv_select_language_indicator);
				holder.text = (TextView) contentView
						.findViewById(R.id.tv_language_text);
				
				contentView.setTag(holder);
			} else {
				holder = (EmployeeViewHolder) contentView.getTag();
			}

			holder.text.setText(datas.get(position).getGc_name());
			// The indicator is hidden on every row, recycled or new, so no entry ever shows as
			// selected.
			holder.icon.setVisibility(View.GONE);
			return contentView;
		}

	};

	@Override
	public void onClick(View v) {
		// Only the action bar's back id is handled; clicks from any other view are ignored.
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
		super.onCreate(savedInstanceState);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(R.string.select_employee_title));
		// The load starts before setContentView and initListView, but onResult uses listView, so
		// the response is expected to arrive once onCreate has returned.
		loadEmployees();
		setContentView(R.layout.activity_select_schedule_list);
		
		initListView();
	}
	protected void initListView() {
		listView = (PullToRefreshListView)findViewById(R.id.lv_selection_schedule_type);
		// DISABLED turns off the pull gesture, so the list cannot be refreshed by pulling.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> lv, View v, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The header of PullToRefreshListView takes position 0, so tapping the first
				// record gives position 1 and reads employees.get(0).
				GenericInfo selectedType = employees.get(position - 1);
				bundle.putSerializable("selected_employee", selectedType);
				bundle.putString(tagKey, "tag");
				Intent intent = new Intent();
				intent.putExtras(bundle);
				// Returns the bundle as a RESULT_OK intent and finishes straight away, so no
				// second tap is handled.
				SelectSystemEmployeeActivity.this.setResult(Activity.RESULT_OK, intent);
				SelectSystemEmployeeActivity.this.finish();
			}
		});
		
	}
	
	public void loadEmployees() {
		TaskRequest request = new TaskRequest<>(0,
				this, new TaskCallback<RequestUser, ResponseGenericInfo>() {

			@Override
			public TaskResult<ResponseGenericInfo> execute(RequestUser data) {
				return ApiService.getInstance().queryGenericInfos(data, SelectSystemEmployeeActivity.this);
			}

			@Override
			public void onResult(TaskResult<ResponseGenericInfo> response) {
				// A null response, a null business object or a getMgid other than "true" in any
				// case leaves the list with no adapter.
				if (response != null && response.getBusinessObj() != null &&
						"true".equalsIgnoreCase(response.getBusinessObj().getMgid())) {
					employees = response.getBusinessObj().getRecord_list();
					adapter = new CallbackListAdapter<GenericInfo>(employees, adapterCallback);
					listView.setAdapter(adapter);
				}

			}

		});
		RequestUser user = new RequestUser();
		user.setAttach_requestkey("generalcode");
		user.setAttach_url(ApiClient.getGeneralCodeUrl());
		// Asks the general-code endpoint for the "SYSEMPL" group.
		user.setGc_code_group("SYSEMPL");
		request.setParams(user);
		TaskExecutor.getInstance().execute(request);
	}
	
	
	public final static class EmployeeViewHolder {

		public ImageView icon;

		public TextView text;

		public EmployeeViewHolder() {
			super();
		}
	}


}
