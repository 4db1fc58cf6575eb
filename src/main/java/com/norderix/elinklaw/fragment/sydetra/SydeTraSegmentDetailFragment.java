package com.norderix.elinklaw.fragment.sydetra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraDetail;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraDetailItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.bean.sydetra.SydeTraDetailAttach;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraReplyList;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;

/**
 * 案件进度节点详情（caseprocessdetail）：标题、日期、承办人、内容、附件；点击回复打开回复列表。
 */
public class SydeTraSegmentDetailFragment extends BaseFragment {

	private String caseId;
	private String ywcpId;
	private ResponseSydeTraDetailItem detailItem;
	private View rootView;

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setYwcpId(String ywcpId) {
		this.ywcpId = ywcpId;
	}

	public ResponseSydeTraDetailItem getDetailItem() {
		return detailItem;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sydetra_segment_detail, container, false);
		rootView.findViewById(R.id.tvSydeTra).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("caseId", caseId);
				bundle.putString("ywcpId", ywcpId);
				CommonUtils.startActivityWithBundle(activity, ActivitySydeTraReplyList.class, bundle);
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadProcessDetail();
	}

	public void loadProcessDetail() {
		ProgressDialogUtil.getInstance().showLoadingDialog(activity, "");
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		request.setYwcpID(ywcpId);
		TaskRequest<RequestSydeTra, ResponseSydeTraDetail> task = new TaskRequest<RequestSydeTra, ResponseSydeTraDetail>(0,
				activity, new TaskCallback<RequestSydeTra, ResponseSydeTraDetail>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraDetail> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						if (result == null || result.getBusinessObj() == null || result.getBusinessObj().getRecord() == null) {
							ProgressDialogUtil.getInstance().showToast(activity, activity.getString(R.string.no_data_from_server));
							return;
						}
						detailItem = result.getBusinessObj().getRecord();
						showDetail();
					}

					@Override
					public TaskResult<ResponseSydeTraDetail> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchProcessDetail(params, activity);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	/** Adds a file that was just attached to the segment to the shown attachments. */
	public void updateAttachment(ResponseSydeTraReplyFileItem file) {
		if (file == null || detailItem == null) {
			return;
		}
		SydeTraDetailAttach attach = new SydeTraDetailAttach();
		attach.setCpa_id(file.getCpa_id());
		attach.setCpa_file_name(file.getCpa_file_name());
		attach.setCpa_file_type(file.getCpa_file_type());
		attach.setCpa_file_url(file.getCpa_file_url());
		attach.setCpa_file_length(file.getCpa_file_length());
		attach.setCpa_create_date(file.getCpa_create_date());
		if (detailItem.getFile_list() == null) {
			detailItem.setFile_list(new ArrayList<SydeTraDetailAttach>());
		}
		detailItem.getFile_list().add(attach);
		showDetail();
	}

	private void showDetail() {
		if (rootView == null) {
			return;
		}
		((TextView) rootView.findViewById(R.id.tv_title)).setText(detailItem.getYwcp_title());
		String date = detailItem.getYwcp_date() == null ? "" : detailItem.getYwcp_date();
		if (!StringUtils.isEmpty(detailItem.getYwcp_end_date())) {
			date += " - " + detailItem.getYwcp_end_date();
		}
		((TextView) rootView.findViewById(R.id.tv_date)).setText(date);
		((TextView) rootView.findViewById(R.id.creator)).setText(detailItem.getYwcp_emp_name());
		((TextView) rootView.findViewById(R.id.content)).setText(detailItem.getYwcp_detail());
		LinearLayout files = (LinearLayout) rootView.findViewById(R.id.llBottom);
		files.removeAllViews();
		if (detailItem.getFile_list() != null) {
			for (final SydeTraDetailAttach attach : detailItem.getFile_list()) {
				TextView fileView = new TextView(activity);
				fileView.setText(attach.getCpa_file_name());
				fileView.setPadding(0, 8, 0, 8);
				fileView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!StringUtils.isEmpty(attach.getCpa_file_url())) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attach.getCpa_file_url())));
						}
					}
				});
				files.addView(fileView);
			}
		}
	}
}
