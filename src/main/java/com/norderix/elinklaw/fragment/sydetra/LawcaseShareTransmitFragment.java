/*
 * Shows a reply attachment's file name, the case name and the chosen target folder. On confirm it
 * sends a transmit request through SydeTraSubmit and ServiceSydeTra.transmitAttachment, and in
 * done it finishes the host activity with an empty bundle. setReplyFile and setCaseName must come
 * before onCreateView, which copies their text once, while the ids are read only when confirm is
 * pressed. setTargetDir may come before or after onCreateView, since it updates dirView only once
 * that view exists.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 转存回复附件：copies one reply attachment into a folder of the case documents
 * (caseprocessattachtransmit).
 */
public class LawcaseShareTransmitFragment extends BaseFragment {

	private String caseId;
	private String caseName;
	private String ywcpId;
	private String cprId;
	/**
	 * Class id of the destination folder. transmit does nothing while it is null.
	 */
	private String targetDir;
	private String targetDirName;
	private ResponseSydeTraReplyFileItem replyFile;
	private TextView dirView;

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public void setYwcpId(String ywcpId) {
		this.ywcpId = ywcpId;
	}

	public void setCprId(String cprId) {
		this.cprId = cprId;
	}

	/** The folder picked in the document centre: its class id and its name. */
	public void setTargetDir(String targetDir, String targetDirName) {
		this.targetDir = targetDir;
		this.targetDirName = targetDirName;
		// dirView is null before onCreateView, which then shows the stored name itself.
		if (dirView != null) {
			dirView.setText(targetDirName);
		}
	}

	public void setReplyFile(ResponseSydeTraReplyFileItem replyFile) {
		this.replyFile = replyFile;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(16, 16, 16, 16);
		TextView fileView = new TextView(activity);
		// A missing reply file shows an empty name instead of failing.
		fileView.setText(replyFile == null ? "" : replyFile.getCpa_file_name());
		root.addView(fileView);
		TextView caseView = new TextView(activity);
		caseView.setText(caseName);
		root.addView(caseView);
		dirView = new TextView(activity);
		dirView.setText(targetDirName);
		root.addView(dirView);
		Button sure = new Button(activity);
		sure.setText(R.string.button_sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				transmit();
			}
		});
		root.addView(sure);
		return root;
	}

	private void transmit() {
		// Without a reply file or a folder, the button press is ignored and no message is shown.
		if (replyFile == null || targetDir == null) {
			return;
		}
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		request.setYwcpID(ywcpId);
		request.setCprID(cprId);
		// The file is identified only by the attachment's cpa_id; its name is shown on screen but
		// not sent.
		request.setCpa_id(replyFile.getCpa_id());
		request.setTarget_dir(targetDir);
		new SydeTraSubmit(activity) {
			@Override
			public TaskResult<ResponseObject> execute(RequestSydeTra params) {
				return ServiceSydeTra.getInstance().transmitAttachment(params, activity);
			}

			@Override
			protected void done() {
				CommonUtils.finishActivityWithResult(activity, new Bundle());
			}
		}.send(request);
	}
}
