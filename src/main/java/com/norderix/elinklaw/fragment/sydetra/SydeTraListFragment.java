package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTra;
import com.norderix.elinklaw.bean.sydetra.SydeTraViewRecord;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraSegmentDetail;
import com.norderix.elinklaw.ui.tools.ActivityCourtRemindListDetail;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件进度的时间线（caseprocessview）of the host's "caseId". A tap opens the segment, a long tap
 * its replies. The case read with the list goes to the host's menu through showLawcaseInfo.
 */
public class SydeTraListFragment extends BaseFragment {

	private final List<SydeTraViewRecord> records = new ArrayList<SydeTraViewRecord>();
	private PullToRefreshListView pullListView;
	private BaseAdapter adapter;
	private String caseId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_law_case_select_list, container, false);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.lvCommonList);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadProcesses();
			}
		});
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return records.size();
			}

			@Override
			public Object getItem(int position) {
				return records.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				SydeTraViewRecord record = records.get(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(
						StringUtils.isEmpty(record.getYwcp_date()) ? record.getYwcp_title()
								: record.getYwcp_date() + "  " + record.getYwcp_title());
				String replies = StringUtils.isEmpty(record.getYwcp_replyCnt()) ? "" : " (" + record.getYwcp_replyCnt() + ")";
				((TextView) convertView.findViewById(android.R.id.text2)).setText(
						(record.getYwcp_emp_name() == null ? "" : record.getYwcp_emp_name()) + replies);
				return convertView;
			}
		};
		ListView listView = pullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openRecord(position - ((ListView) parent).getHeaderViewsCount(), ActivitySydeTraSegmentDetail.class);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				openRecord(position - ((ListView) parent).getHeaderViewsCount(), ActivitySydeTraReplyList.class);
				return true;
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		caseId = activity.getIntent().getStringExtra("caseId");
		loadProcesses();
	}

	private void openRecord(int index, Class<?> target) {
		if (index < 0 || index >= records.size()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("caseId", caseId);
		bundle.putString("ywcpId", records.get(index).getYwcp_id());
		CommonUtils.startActivityWithBundle(activity, target, bundle);
	}

	private void loadProcesses() {
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		TaskRequest<RequestSydeTra, ResponseSydeTra> task = new TaskRequest<RequestSydeTra, ResponseSydeTra>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseSydeTra>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTra> result) {
						if (pullListView != null) {
							pullListView.onRefreshComplete();
						}
						ResponseSydeTra process = result == null ? null : result.getBusinessObj();
						if (process == null || !"true".equalsIgnoreCase(process.getMgid())) {
							ProgressDialogUtil.getInstance().showToast(activity, activity.getString(R.string.no_data_from_server));
							return;
						}
						records.clear();
						if (process.getRecord_list() != null) {
							records.addAll(process.getRecord_list());
						}
						adapter.notifyDataSetChanged();
						showLawcaseInfo(process);
					}

					@Override
					public TaskResult<ResponseSydeTra> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchProcessList(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	private void showLawcaseInfo(ResponseSydeTra process) {
		ResponseLawcase.LawcaseInfo info = new ResponseLawcase.LawcaseInfo();
		info.setCa_case_id(process.getCa_case_id());
		info.setCa_case_name(process.getCa_case_name());
		info.setCa_case_date(process.getCa_case_date());
		info.setCa_category(process.getCa_category());
		info.setCa_manager_name(process.getCa_manager());
		info.setCl_client_id(process.getCl_client_id());
		info.setCl_client_name(process.getCl_client_name());
		info.setCa_status("A");
		if (activity instanceof ActivitySydeTraList) {
			((ActivitySydeTraList) activity).showLawcaseInfo(info);
		} else if (activity instanceof ActivityCourtRemindListDetail) {
			((ActivityCourtRemindListDetail) activity).showLawcaseInfo(info);
		}
	}
}
