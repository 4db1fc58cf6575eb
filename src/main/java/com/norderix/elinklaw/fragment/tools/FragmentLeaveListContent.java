/*
 * Shows the user's leave applications in a pull-to-refresh list, fetched ten at a time through
 * TaskManager and ServiceScheduleManagement.myLeaveList. loadLeaveList builds a request from
 * currentPage and the filter flags in MemoryVariable, shows a progress dialog and dispatches a
 * task. The task's callback merges the returned page into datas and refreshes the single
 * DataBaseAdapter. Pull-down and onResume reload from page one, while pull-up asks for the next
 * page. Rows are drawn by the callback field, and tapping one opens LeaveListAddDetailsActivity
 * with that row's id and status.
 */
package com.norderix.elinklaw.fragment.tools;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.RquestMyLeaveList;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.DataBaseAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.schedule.ServiceScheduleManagement;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.tools.LeaveListAddDetailsActivity;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentLeaveListContent extends BaseFragment implements
		View.OnClickListener {

	private PullToRefreshListView pList;
	private ListView listView;
	private View contentView;

	private boolean bt;
	/**
	 * Number of the next page to request. A reset sets it back to 1, and it goes up by one only
	 * when a response brings at least one row. For example, a reset loads page 1; ten rows come
	 * back, so it becomes 2 and the next pull-up asks for page 2.
	 */
	private int currentPage = 1;
	/**
	 * The single list backing the adapter. It is created once in onCreate and then only cleared or
	 * appended to, so the adapter and the item-click handler always see the same instance.
	 */
	private List<ResponseMyLeaveList.Leavelist> datas = null;

	private DataBaseAdapter<ResponseMyLeaveList.Leavelist> adapter;

	private ResponseMyLeaveList rml;
	private CustomProgress cp;
	private TextView textview;

	/**
	 * Caches the row's looked-up views and is stored as the row view's tag, so a recycled row
	 * skips the findViewById calls.
	 */
	public static final class ViewHolder {
		public TextView hrvaa_category_name;
		public TextView hrvaa_status;
		public TextView hrvaa_checkor_name;
		public TextView hrvaa_check_reason;
		public TextView hrvaa_total_day;
		public TextView hrvaa_al_used_day;
		public TextView hrvaa_al_unused_day;
		public TextView hrvaa_start_or_end_date;
		public LinearLayout layout1;
		public LinearLayout layout2;
		public LinearLayout lay1;
		public LinearLayout lay2;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println(">>>>>>>>>onAttach()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (datas == null) {
			datas = new ArrayList<ResponseMyLeaveList.Leavelist>();
		}

		System.out.println(">>>>>>>>>onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println(">>>>>>>>>onCreateView()");
		contentView = inflater.inflate(R.layout.fragment_my_leave_list, null);

		return contentView;
	}

	/**
	 * The views looked up here are used by loadLeaveList's callback. onResume runs after this
	 * method, so they are set before the first load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		textview = (TextView) contentView.findViewById(R.id.textview);

		pList = (PullToRefreshListView) contentView.findViewById(R.id.list);
		listView = pList.getRefreshableView();

		// BOTH enables pull-down (reload) and pull-up (next page); each calls loadLeaveList with the
		// matching reset flag.
		pList.setMode(PullToRefreshBase.Mode.BOTH);
		pList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				loadLeaveList(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadLeaveList(false);
			}
		});
		// List positions are one ahead of indexes into datas, so position 1 maps to datas[0].
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
					
				bundle.putString("id", datas.get(position-1)
							.getHrvaa_id());
					bundle.putString("status", datas.get(position-1).getHrvaa_status());
					System.out.println("conent--------------"+datas.get(position-1).getHrvaa_status());
				Utils.startActivityByBundle(getActivity(),
						LeaveListAddDetailsActivity.class, bundle);

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println(">>>>>>>>>onResume()");
		// Reloading from page one on every resume means the list is fetched again when the user
		// comes back from another screen, such as the details activity.
		loadLeaveList(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Requests one page of leave records. With reset true it restarts at page 1 and the callback
	 * replaces the list; with reset false it requests currentPage and the callback appends to it.
	 */
	private void loadLeaveList(final boolean reset) {

		if (reset) {
			currentPage = 1;
		}
		Task<RquestMyLeaveList, ResponseMyLeaveList> task = new Task<RquestMyLeaveList, ResponseMyLeaveList>(
				0, getActivity(),
				new TaskHandler<RquestMyLeaveList, ResponseMyLeaveList>() {

					@Override
					public void callback(
							TaskResult<ResponseMyLeaveList> data) {
						// Both the pull-to-refresh spinner and the progress dialog are closed
						// first, so they are dismissed on every outcome, including the early
						// returns below.
						pList.onRefreshComplete();
						System.out.println("data>>>>>" + data);
						cp.dismiss();
						// The page counts as a failure when there is no result, no business
						// object, or a mgid other than "true". On a reset the list is emptied; on
						// a pull-up the data is kept and a no-more-data toast is shown.
						if (data == null || data.getBusinessObj() == null
								|| !"true".equals(data.getBusinessObj().getMgid())) {
							if (reset) {
								if (datas != null) {
									datas.clear();
								}
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							} else {
								// 展示没有更多数据的提示
								ViewUtil.getInstance().showMessageToast(
										getActivity(),
										getString(R.string.no_more_data));
							}

							return;
						}
						int curPage = ValueUtil.parseInt(data.getBusinessObj()
								.getCurrentPage());
						int countPage = ValueUtil.parseInt(data
								.getBusinessObj().getCurrentCount());
						// A response whose current page is beyond the reported count is ignored
						// and leaves the list as it was. For example, curPage 3 with countPage 2
						// returns here; a countPage of 0 skips this check.
						if (curPage > countPage && countPage > 0) {
							return;
						}
						ResponseMyLeaveList rm = data.getBusinessObj();
						if (reset) {
							datas.clear();
						}
						List<ResponseMyLeaveList.Leavelist> emlps = rm
								.getRecord_list();
						System.out.println("emlps.size()====" + (emlps == null ? 0 : emlps.size()));
						if(reset && emlps != null && emlps.size() != 10){
							datas.clear();
						}
						
						// The empty-hint view follows only this page. It is hidden when the page
						// has rows, and shown when the page is empty even if earlier pages are
						// still listed.
						if(emlps != null && emlps.size() > 0){
							textview.setVisibility(View.GONE);
							datas.addAll(data.getBusinessObj().getRecord_list());
							currentPage++;
						}else{
							textview.setVisibility(View.VISIBLE);
						}
						
						// The adapter is built on the first successful response and reused
						// afterwards. datas is handed back to it before every refresh.
						if (adapter == null) {
							adapter = new DataBaseAdapter<ResponseMyLeaveList.Leavelist>(
									datas, callback);
							listView.setAdapter(adapter);
						} else {
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public TaskResult<ResponseMyLeaveList> process(
							RquestMyLeaveList tp) {

						// process only produces the TaskResult from the service call; callback
						// then consumes that result.
						return ServiceScheduleManagement.getInstance()
								.myLeaveList(tp, getActivity());
					}

				});
		RquestMyLeaveList rmll = new RquestMyLeaveList();
		rmll.setAttach_requestkey("myvacationapplylist");
		rmll.setCurrentPage(currentPage);
		// The page size of 10 matches the row-count check in the callback.
		rmll.setPageSize(10);
		// At most one status filter is sent. The flags are checked in order, so the first true one
		// wins: b_wait sends A, b_unwait sends B, b_reject sends C. If none is true, no status is
		// set.
		if(MemoryVariable.b_wait){
			rmll.setHrvaa_status("A");
		}else if(MemoryVariable.b_unwait){
			rmll.setHrvaa_status("B");
		}else if(MemoryVariable.b_reject){
			rmll.setHrvaa_status("C");
		}
		// The category filter is independent of the status filter and is added only when b_sure is
		// set.
		if(MemoryVariable.b_sure == true){
			rmll.setHrvaa_category(MemoryVariable.typeId);
		}
		
		task.setParams(rmll);

		// The dialog is stored in cp before the task is dispatched, so the callback's cp.dismiss()
		// has an object to close.
		cp = CustomProgress.show(getActivity(),
				getString(R.string.schedule_lodaing), true, null);

		TaskManager.getInstance().dispatchTask(task);

	}

	private AdapterCallback<ResponseMyLeaveList.Leavelist> callback = new AdapterCallback<ResponseMyLeaveList.Leavelist>() {

		@Override
		public View createView(List<ResponseMyLeaveList.Leavelist> datas,
				int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A recycled view is reused only if it already carries a ViewHolder tag; otherwise a
			// fresh row is inflated and tagged.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.fragment_my_leave_list_item, null);
				holder.hrvaa_category_name = (TextView) convertView
						.findViewById(R.id.hrvaa_category_name);
				holder.hrvaa_status = (TextView) convertView
						.findViewById(R.id.hrvaa_status);
				holder.hrvaa_checkor_name = (TextView) convertView
						.findViewById(R.id.hrvaa_checkor_name);
				holder.hrvaa_check_reason = (TextView) convertView
						.findViewById(R.id.hrvaa_check_reason);
				holder.hrvaa_total_day = (TextView) convertView
						.findViewById(R.id.hrvaa_total_day);

				holder.hrvaa_al_used_day = (TextView) convertView
						.findViewById(R.id.hrvaa_al_used_day);
				holder.hrvaa_al_unused_day = (TextView) convertView
						.findViewById(R.id.hrvaa_al_unused_day);

				holder.hrvaa_start_or_end_date = (TextView) convertView
						.findViewById(R.id.hrvaa_start_or_end_date);
				holder.layout1 = (LinearLayout) convertView
						.findViewById(R.id.layout1);
				holder.layout2 = (LinearLayout) convertView
						.findViewById(R.id.layout2);
				holder.lay1 = (LinearLayout) convertView
						.findViewById(R.id.lay1);
				holder.lay2 = (LinearLayout) convertView
						.findViewById(R.id.lat2);
				convertView.setTag(holder);
			}

			holder.hrvaa_category_name.setText(datas.get(position)
					.getHrvaa_category_name());
			// Status codes A, B and C use the same letters as the request filter. Each one picks
			// its own label resource and text colour.
			if (datas.get(position).getHrvaa_status().equals("A")) {
				holder.hrvaa_status
						.setText(getString(R.string.leave_list_listview_wait));
				holder.hrvaa_status.setTextColor(getResources().getColor(
						R.color.greern_new));
			} else if(datas.get(position).getHrvaa_status().equals("B")){
				holder.hrvaa_status
						.setText(getString(R.string.leave_list_listview_unwait));
				holder.hrvaa_status.setTextColor(getResources().getColor(
						R.color.black_new));
			} else if(datas.get(position).getHrvaa_status().equals("C")){
				holder.hrvaa_status
						.setText(getString(R.string.leave_list_listview_reject));
				holder.hrvaa_status.setTextColor(getResources().getColor(
						R.color.red_new));
			}
			holder.hrvaa_checkor_name.setText(datas.get(position)
					.getHrvaa_checkor_name());
			// A null or empty check reason is replaced by a fixed placeholder text.
			if (datas.get(position).getHrvaa_check_reason() == null
					 || datas.get(position).getHrvaa_check_reason().equals("")) {
				holder.hrvaa_check_reason.setText("无审批意见");
			} else {
				holder.hrvaa_check_reason.setText(datas.get(position)
						.getHrvaa_check_reason());
			}
			holder.hrvaa_total_day.setText(datas.get(position)
					.getHrvaa_total_day());
			// lay1 and lay2 are shown only when the category name equals this exact literal and
			// are hidden for every other category. Setting both branches keeps a recycled row from
			// keeping the previous row's visibility.
			if("年假".equals(datas.get(position).getHrvaa_category_name())){
				holder.lay1.setVisibility(View.VISIBLE);
				holder.lay2.setVisibility(View.VISIBLE);
			}else{
				holder.lay1.setVisibility(View.GONE);
				holder.lay2.setVisibility(View.GONE);
			}
			holder.hrvaa_al_used_day.setText(datas.get(position)
					.getHrvaa_al_used_day());
			holder.hrvaa_al_unused_day.setText(datas.get(position)
					.getHrvaa_al_unused_day());
			// Builds the date range as the start date, the separator string resource and the end
			// date, with three leading spaces.
			holder.hrvaa_start_or_end_date.setText("   "
					+ datas.get(position).getHrvaa_start_date()
					+ getString(R.string.leave_list_listview_zhi)
					+ datas.get(position).getHrvaa_end_date());
			// layout1 and layout2 are hidden for status A and shown for every other status. Both
			// branches are set for the same recycling reason as above.
			if (datas.get(position).getHrvaa_status().equals("A")) {
				holder.layout1.setVisibility(View.GONE);
				holder.layout2.setVisibility(View.GONE);
			} else {
				holder.layout1.setVisibility(View.VISIBLE);
				holder.layout2.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	};

}
