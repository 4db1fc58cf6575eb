/*
 * Loads one case's detail in the background and fills the fragment's text views with it.
 * onCreateView keeps the inflated root, onActivityCreated starts loadDetail, and the task callback
 * reads the reply when it completes, so setCaseId must be called before onActivityCreated for the
 * request to carry an id.
 */
package com.norderix.elinklaw.fragment.audit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestLawcaseDetail;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseDetailItem;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawCaseDetail;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.lawcase.ServiceLawcase;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;

/**
 * 审查中的案件详情。The request key comes from the host's "key" extra (casegetApproveDetail).
 */
public class LawcaseAuditDetailFragment extends BaseFragment {

	private String caseId;
	private View rootView;

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lawcase_audit_detail, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDetail();
	}

	private void loadDetail() {
		ProgressDialogUtil.getInstance().showLoadingDialog(activity, "");
		RequestLawcaseDetail request = new RequestLawcaseDetail();
		String key = activity.getIntent().getStringExtra("key");
		// An empty or missing key extra falls back to casegetApproveDetail, so a host that passes
		// no key gets the approval detail.
		request.setAttach_requestkey(StringUtils.isEmpty(key) ? "casegetApproveDetail" : key);
		request.setCaseID(caseId);
		TaskRequest<RequestLawcaseDetail, ResponseLawCaseDetail> task = new TaskRequest<RequestLawcaseDetail, ResponseLawCaseDetail>(
				0, activity, new TaskCallback<RequestLawcaseDetail, ResponseLawCaseDetail>() {
					@Override
					public void onResult(TaskResult<ResponseLawCaseDetail> result) {
						// Dismissed before any check, so the loading dialog also closes on an
						// empty reply.
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						LawcaseDetailItem item = null;
						if (result != null && result.getBusinessObj() != null) {
							// The reply may carry the case as record or as the first entry of
							// record_list; record wins when both are present.
							item = result.getBusinessObj().getRecord();
							if (item == null && result.getBusinessObj().getRecord_list() != null
									&& result.getBusinessObj().getRecord_list().size() > 0) {
								item = result.getBusinessObj().getRecord_list().get(0);
							}
						}
						// If there is no case, or no view to fill, the no-data toast is shown
						// instead.
						if (item == null || rootView == null) {
							ProgressDialogUtil.getInstance().showToast(activity, activity.getString(R.string.no_data_from_server));
							return;
						}
						setText(R.id.case_name, item.getCa_case_name());
						setText(R.id.case_id, item.getCa_case_id());
						setText(R.id.client_name, item.getCl_client_name());
						setText(R.id.case_category, item.getCa_categoryname());
						setText(R.id.principal, item.getCa_manager());
						setText(R.id.caseStatus, item.getCa_status());
						setText(R.id.content, item.getCa_description());
					}

					@Override
					public TaskResult<ResponseLawCaseDetail> execute(RequestLawcaseDetail params) {
						// The network call happens here; its TaskResult is what onResult receives.
						return ServiceLawcase.getInstance().fetchLawcaseDetail(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * Expects each id to name a TextView in fragment_lawcase_audit_detail.
	 */
	private void setText(int id, String text) {
		((TextView) rootView.findViewById(id)).setText(text);
	}
}
