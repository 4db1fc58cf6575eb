package com.norderix.elinklaw.fragment.sydetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcasePhoto;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;

/**
 * 回复案件进度：文字回复（caseprocessreply）、图片和文件附件。Picked photos come back to the host
 * activity as result 2016 and a picked file as result 5; the host uploads them as processattachment.
 */
public class SydeTraReplyFragment extends BaseFragment {

	private String caseId;
	private String caseName;
	private String ywcpId;
	private EditText replyEdit;

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public void setYwcpId(String ywcpId) {
		this.ywcpId = ywcpId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(16, 16, 16, 16);
		TextView caseView = new TextView(activity);
		caseView.setText(caseName);
		root.addView(caseView);
		replyEdit = new EditText(activity);
		replyEdit.setHint(R.string.toast_plz_key_in_reply_content);
		replyEdit.setMinLines(4);
		root.addView(replyEdit);
		Button photo = new Button(activity);
		photo.setText("+");
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// in add mode the picker returns the names and paths the host uploads (result 2016)
				activity.startActivityForResult(new android.content.Intent(activity, ActivityLawcasePhoto.class).putExtra("mode", "Add"), 2016);
			}
		});
		root.addView(photo);
		Button file = new Button(activity);
		file.setText(R.string.title_upload_document);
		file.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// a file of any type from the device's pickers; the host reads the picked Uri (result 5)
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				activity.startActivityForResult(Intent.createChooser(intent, getString(R.string.toast_plz_choose_file_you_wanna_uploading)), 5);
			}
		});
		root.addView(file);
		Button send = new Button(activity);
		send.setText(R.string.button_sure);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendReply();
			}
		});
		root.addView(send);
		return root;
	}

	private void sendReply() {
		if (StringUtils.isEmpty(replyEdit.getText().toString().trim())) {
			ProgressDialogUtil.getInstance().showToast(activity, getString(R.string.toast_plz_key_in_reply_content));
			return;
		}
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		request.setYwcpID(ywcpId);
		request.setCpr_detail(replyEdit.getText().toString());
		new SydeTraSubmit(activity) {
			@Override
			public TaskResult<ResponseObject> execute(RequestSydeTra params) {
				return ServiceSydeTra.getInstance().sendReply(params, activity);
			}

			@Override
			protected void done() {
				activity.finish();
			}
		}.send(request);
	}
}
