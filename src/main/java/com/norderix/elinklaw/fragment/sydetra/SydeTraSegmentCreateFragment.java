package com.norderix.elinklaw.fragment.sydetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;

/**
 * 新建案件进度节点 for the host's "caseId" (caseprocessregister); on success the host finishes with
 * result 1007 and "caseId", as the segment editor does.
 */
public class SydeTraSegmentCreateFragment extends BaseFragment {

	private EditText titleEdit;
	private EditText dateEdit;
	private EditText endDateEdit;
	private EditText detailEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_sydetra_segment_edit, container, false);
		titleEdit = (EditText) view.findViewById(R.id.tv_title);
		dateEdit = (EditText) view.findViewById(R.id.tv_date);
		endDateEdit = (EditText) view.findViewById(R.id.tv_time);
		detailEdit = (EditText) view.findViewById(R.id.et_content);
		view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		return view;
	}

	private void save() {
		if (StringUtils.isEmpty(titleEdit.getText().toString().trim())) {
			titleEdit.requestFocus();
			return;
		}
		final String caseId = activity.getIntent().getStringExtra("caseId");
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		request.setYwcp_title(titleEdit.getText().toString());
		request.setYwcp_date(dateEdit.getText().toString());
		request.setYwcp_end_date(endDateEdit.getText().toString());
		request.setYwcp_detail(detailEdit.getText().toString());
		ProgressDialogUtil.getInstance().showLoadingDialog(activity, "");
		TaskRequest<RequestSydeTra, ResponseObject> task = new TaskRequest<RequestSydeTra, ResponseObject>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						if (result != null && result.getBusinessObj() != null
								&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							Intent data = new Intent();
							data.putExtra("caseId", caseId);
							activity.setResult(1007, data);
							activity.finish();
						} else if (result != null && result.getBusinessObj() != null) {
							ProgressDialogUtil.getInstance().showToast(activity, result.getBusinessObj().getMsg());
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().saveProcess(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}
}
