/*
 * Shows the user's own leave applications filtered by one status, and opens a detail screen for a
 * tapped row. Every onResume calls loadLeaveList, which builds a paged request whose status code
 * comes from the launching intent's "id" extra and hands it to TaskExecutor. execute fetches the
 * list through ScheduleManagementService, and onResult replaces the shared datas list. The first
 * result creates the CallbackListAdapter and later results swap its data, while itemCreator
 * renders each row from datas through a LeaveItemHolder. The item click handler reads the same
 * datas list, so row positions line up with what the adapter last received.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList.Leavelist;
import com.norderix.elinklaw.bean.response.leavelist.RquestMyLeaveList;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import app.schedule.ScheduleManagementService;

public class LeaveListApplyActivity extends MainBaseActivity implements
		OnClickListener {

	private ListView listView;
	
	/**
	 * Rows currently shown, replaced on each successful load and indexed by both the row renderer
	 * and the click handler. It stays null until the first successful load.
	 */
	private List<Leavelist> datas;
	
	/**
	 * Created on the first successful load. Later loads only swap its data, so the ListView keeps
	 * a single adapter.
	 */
	private CallbackListAdapter<Leavelist> adapter;
	
	/**
	 * Row builder handed to the adapter. It reuses a recycled view only when that view carries a
	 * holder tag; otherwise it inflates a fresh row and caches its child views in a new
	 * LeaveItemHolder.
	 */
	private AdapterCallback<Leavelist> itemCreator = new AdapterCallback<ResponseMyLeaveList.Leavelist>() {

		@Override
		@SuppressLint("InflateParams")
		public View createView(List<Leavelist> datas, int position,
				View contentView, ViewGroup parent) {
			LeaveItemHolder holder = null;
			// A recycled view without a tag is handled like a missing one, so the holder cast in
			// the else branch only runs on views this creator tagged.
			if (contentView == null || contentView.getTag() == null) {
				holder = new LeaveItemHolder();

				contentView = LayoutInflater.from(LeaveListApplyActivity.this).inflate(
						R.layout.fragment_my_leave_list_item, null);
				holder.categoryName = (TextView) contentView
						.findViewById(R.id.hrvaa_category_name);
				holder.status = (TextView) contentView
						.findViewById(R.id.hrvaa_status);
				holder.checkorName = (TextView) contentView
						.findViewById(R.id.hrvaa_checkor_name);
				holder.checkReason = (TextView) contentView
						.findViewById(R.id.hrvaa_check_reason);
				holder.totalDay = (TextView) contentView
						.findViewById(R.id.hrvaa_total_day);
				holder.alUsedDay = (TextView) contentView
						.findViewById(R.id.hrvaa_al_used_day);
				holder.alUnusedDay = (TextView) contentView
						.findViewById(R.id.hrvaa_al_unused_day);
				holder.startOrEndDate = (TextView) contentView
						.findViewById(R.id.hrvaa_start_or_end_date);
				holder.detailLayout = (LinearLayout) contentView.findViewById(R.id.layout1);
				holder.footerLayout = (LinearLayout) contentView.findViewById(R.id.layout2);

				contentView.setTag(holder);
			} else {
				holder = (LeaveItemHolder) contentView.getTag();
			}
			holder.categoryName.setText(datas.get(position)
					.getHrvaa_category_name());
			// Status codes A, B and C map to the pending, approved and rolled-back labels and
			// colours. A code outside these three leaves the status view as it was.
			if(datas.get(position).getHrvaa_status().equals("A")){
				holder.status.setText(getString(R.string.leave_list_for_audit_status));
				holder.status.setTextColor(getResources().getColor(R.color.green_new));
			} else if(datas.get(position).getHrvaa_status().equals("B")){
				holder.status.setText(getString(R.string.leave_list_approved_status));
				holder.status.setTextColor(getResources().getColor(R.color.black_new));
			} else if(datas.get(position).getHrvaa_status().equals("C")){
				holder.status.setText(getString(R.string.leave_list_roll_back_status));
				holder.status.setTextColor(getResources().getColor(R.color.red_new));
			}
			holder.checkorName.setText(datas.get(position)
					.getHrvaa_checkor_name());
			holder.checkReason.setText(datas.get(position)
					.getHrvaa_check_reason());
			holder.totalDay.setText(datas.get(position)
					.getHrvaa_total_day());
			holder.alUsedDay.setText(datas.get(position)
					.getHrvaa_al_used_day());
			holder.alUnusedDay.setText(datas.get(position)
					.getHrvaa_al_unused_day());
			// The date range is the start date, then the localised "to" string, then the end date,
			// joined with no added spacing.
			holder.startOrEndDate.setText(datas.get(position)
					.getHrvaa_start_date() + getString(R.string.leave_list_to) + datas.get(position)
					.getHrvaa_end_date());
			// Pending (A) rows hide the detail and footer sections and every other status shows
			// them. Both branches set visibility because a recycled row may have been used for the
			// other kind.
			if(datas.get(position).getHrvaa_status().equals("A")){
				holder.detailLayout.setVisibility(View.GONE);
				holder.footerLayout.setVisibility(View.GONE);
			} else {
				holder.detailLayout.setVisibility(View.VISIBLE);
				holder.footerLayout.setVisibility(View.VISIBLE);
			}
			
			return contentView;
		}

	};

	/**
	 * Builds and queues an asynchronous request: execute performs the service call, and onResult
	 * applies the response to the list.
	 */
	private void loadLeaveList() {

		final TaskRequest<RquestMyLeaveList, ResponseMyLeaveList> task = new TaskRequest<RquestMyLeaveList, ResponseMyLeaveList>(
				0, LeaveListApplyActivity.this,
				new TaskCallback<RquestMyLeaveList, ResponseMyLeaveList>() {

					@Override
					public void onResult(
							TaskResult<ResponseMyLeaveList> data) {
						// Any exception while applying the result is logged, and the list keeps
						// its previous contents.
						try {
							System.out.println("data>>>>>"+data);
							if (null != data) {
								
								ResponseMyLeaveList rm = data.getBusinessObj();
								System.out.println("rm>>>>>>"+rm);
								if (rm != null) {
									
									// Only a response whose mgid is exactly "true" updates the
									// list; any other response keeps the previous rows.
									if ("true".equals(rm.getMgid())) {
										// A missing record list becomes an empty list, so the
										// adapter and the click handler get a list rather than
										// null. An empty result also shows the no-applications
										// toast.
										datas = rm.getRecord_list() != null ? rm.getRecord_list() : new ArrayList<Leavelist>();
										if(datas==null||datas.size()<1){
											Toast.makeText(LeaveListApplyActivity.this, getResources().getString(R.string.none_application_about_leaving), Toast.LENGTH_SHORT).show();
										}
										
										System.out.println("datas=="+datas);
										// On the first success the adapter is created and
										// attached; on later ones it is reused and notified so the
										// ListView redraws with the new rows.
										if (adapter == null) {
											adapter = new CallbackListAdapter<ResponseMyLeaveList.Leavelist>(
													datas, itemCreator);
											listView.setAdapter(adapter);
										} else {

											adapter.setDatas(datas);
											adapter.notifyDataSetChanged();

										}

									}								
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public TaskResult<ResponseMyLeaveList> execute(
							RquestMyLeaveList params) {
						// Performs the actual fetch with the parameters built below.
						return ScheduleManagementService.getInstance()
								.retrieveMyLeaveList(params,
										LeaveListApplyActivity.this);
					}
				});

		// Requests only page 1 with a page size of 10; no further pages are fetched here.
		RquestMyLeaveList params = new RquestMyLeaveList();
		params.setAttach_requestkey("myvacationapplylist");
		params.setAttach_currentpage("1");
		params.setAttach_pagesize("10");							     
		// The "id" extra selects the filter: "wait" gives A, "unwait" gives B and "back" gives C.
		// Any other value leaves the status unset.
		if(getIntent().getExtras().getString("id").equals("wait")){
			params.setHrvaa_status("A");
		} else if(getIntent().getExtras().getString("id").equals("unwait")){
			params.setHrvaa_status("B");
		} else if(getIntent().getExtras().getString("id").equals("back")){
			params.setHrvaa_status("C");
		}
		task.setParams(params);

		TaskExecutor.getInstance().execute(task);

	}

	@Override
	public void onClick(View v) {
		// Only the action bar's back control is handled.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_leave_list);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(R.string.leave_list_apply_leave));
		listView = (ListView) findViewById(R.id.list);
		// Passes the tapped row's hrvaa_id as the "id" extra to LeaveListAddDetailsActivity. Rows
		// exist only after datas has been set, because the adapter is built from it.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", datas.get(position).getHrvaa_id());
				CommonUtils.startActivityWithBundle(LeaveListApplyActivity.this, LeaveListAddDetailsActivity.class, bundle);
			}
		});
	}

	/**
	 * After the base teardown it recycles the drawing cache, empties the list and drops
	 * references. Exceptions from recycling or clearing are swallowed so that the fields still get
	 * nulled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (datas != null) {
				datas.clear();
			}
		} catch (Exception e) {

		}
		listView = null;
		adapter = null;
		datas = null;
		System.gc();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	/**
	 * Reloads on every resume, including the first one after onCreate, so returning from the
	 * detail screen refreshes the list.
	 */
	@Override
	protected void onResume() {
		loadLeaveList();
		super.onResume();
	}
	/**
	 * Caches a row's child views so that a recycled row skips repeated findViewById lookups.
	 */
	public class LeaveItemHolder{
		public TextView categoryName;
		public TextView status;
		public TextView checkorName;
		public TextView checkReason;
		public TextView totalDay;
		public TextView unusedText;
		public TextView alUsedDay;
		public TextView alUnusedDay;
		public TextView startOrEndDate;
		public LinearLayout detailLayout;
		public LinearLayout footerLayout;
		public LinearLayout reserveLayout;
		public LinearLayout extraLayout;
		public LinearLayout bufferLayout;
	}
}
