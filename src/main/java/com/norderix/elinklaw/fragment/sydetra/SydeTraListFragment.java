/*
 * Shows the progress segments of one case as a two-line list from TwoLineListFragment. onResume
 * reads "caseId" from the host intent and reloads, so load and openRecord use the id read at the
 * last resume. A successful fetchProcessList result fills the list. Through showLawcaseInfo, the
 * same result also builds a LawcaseInfo from the response's case fields for the host activity's
 * menu. Taps and long taps both go through openRecord, which passes caseId and the segment's
 * ywcp_id to the segment detail screen or the reply screen.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTra;
import com.norderix.elinklaw.bean.sydetra.SydeTraViewRecord;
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

/**
 * 案件进度的时间线（caseprocessview）of the host's "caseId". A tap opens the segment, a long tap
 * its replies. The case read with the list goes to the host's menu through showLawcaseInfo.
 */
public class SydeTraListFragment extends TwoLineListFragment<SydeTraViewRecord> {

	/**
	 * Set in onResume before each load, and null until the first resume.
	 */
	private String caseId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The long-click listener goes on the inner list of pullListView, which exists once the
		// base class has built the view.
		pullListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
				SydeTraViewRecord record = itemAt(parent, position);
				if (record != null) {
					openRecord(record, ActivitySydeTraReplyList.class);
				}
				// Returning true consumes the long press, so no plain item click follows it.
				return true;
			}
		});
		return view;
	}

	@Override
	protected void bind(SydeTraViewRecord record, TextView text1, TextView text2) {
		// Date D and title T give "D  T"; an empty date shows only the title.
		text1.setText(StringUtils.isEmpty(record.getYwcp_date()) ? record.getYwcp_title()
				: record.getYwcp_date() + "  " + record.getYwcp_title());
		String replies = StringUtils.isEmpty(record.getYwcp_replyCnt()) ? "" : " (" + record.getYwcp_replyCnt() + ")";
		// A null employee name shows as empty, and a reply count of "2" adds " (2)".
		text2.setText((record.getYwcp_emp_name() == null ? "" : record.getYwcp_emp_name()) + replies);
	}

	@Override
	protected void onItemTap(SydeTraViewRecord record) {
		openRecord(record, ActivitySydeTraSegmentDetail.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		caseId = activity.getIntent().getStringExtra("caseId");
		load();
	}

	private void openRecord(SydeTraViewRecord record, Class<?> target) {
		Bundle bundle = new Bundle();
		bundle.putString("caseId", caseId);
		bundle.putString("ywcpId", record.getYwcp_id());
		CommonUtils.startActivityWithBundle(activity, target, bundle);
	}

	@Override
	protected void load() {
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		TaskRequest<RequestSydeTra, ResponseSydeTra> task = new TaskRequest<RequestSydeTra, ResponseSydeTra>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseSydeTra>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTra> result) {
						ResponseSydeTra process = result == null ? null : result.getBusinessObj();
						// mgid must be "true" in any letter case. Anything else, including a null
						// result, ends the load and shows the no-data toast.
						if (process == null || !"true".equalsIgnoreCase(process.getMgid())) {
							loadDone();
							ProgressDialogUtil.getInstance().showToast(activity, activity.getString(R.string.no_data_from_server));
							return;
						}
						showItems(process.getRecord_list());
						// Runs after showItems, and only for a successful response.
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
		// The status is fixed at "A" here rather than taken from the response.
		info.setCa_status("A");
		// Only these two host types receive the info; any other host gets nothing.
		if (activity instanceof ActivitySydeTraList) {
			((ActivitySydeTraList) activity).showLawcaseInfo(info);
		} else if (activity instanceof ActivityCourtRemindListDetail) {
			((ActivityCourtRemindListDetail) activity).showLawcaseInfo(info);
		}
	}
}
