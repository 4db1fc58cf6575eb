/*
 * Saving a segment can take two steps, and the group field carries state between them. For a new
 * segment without a group, save opens the employee selection for result and stops;
 * onActivityResult stores the returned id as the group and calls save again. Once a group is set,
 * or when editing, save sends all four fields with the ids and group through
 * ServiceSydeTra.saveProcess behind a loading dialog. onResult then ends the screen or shows the
 * server's message.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraDetailItem;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 新建或编辑案件进度节点：标题、开始日期、结束日期、内容。
 * Extras: "caseId", and for an edit "ywcpId" and "detail". A new segment returns result 1007 with
 * "caseId", a changed one 1008. A new segment first asks for its group (ActivitySydeTraMultipleSelectEmp)
 * and goes out with it (ywcp_group).
 */
public class ActivitySydeTraSegmentEdit extends MainBaseActivity implements View.OnClickListener {

	private EditText titleEdit;
	private EditText dateEdit;
	private EditText endDateEdit;
	private EditText detailEdit;
	/**
	 * Null until the selection screen returns an id, so only the first save of a new segment opens
	 * the selection, and each later save goes straight to the request.
	 */
	private String group;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 belongs to the selection opened by save. A cancel or a missing
		// intent leaves group null, so nothing is sent and the next Save opens the selection
		// again.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			group = data.getStringExtra("id");
			// Calls save again with the group now set, so the request goes out without a second
			// tap on Save.
			save();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sydetra_segment_edit);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getResources().getString(R.string.title_law_case_process_create));
		titleEdit = (EditText) findViewById(R.id.tv_title);
		dateEdit = (EditText) findViewById(R.id.tv_date);
		endDateEdit = (EditText) findViewById(R.id.tv_time);
		detailEdit = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_save).setOnClickListener(this);
		// There is no detail for a new segment, so all four fields start empty.
		ResponseSydeTraDetailItem detail = (ResponseSydeTraDetailItem) getIntent().getSerializableExtra("detail");
		if (detail != null) {
			titleEdit.setText(detail.getYwcp_title());
			dateEdit.setText(detail.getYwcp_date());
			endDateEdit.setText(detail.getYwcp_end_date());
			detailEdit.setText(detail.getYwcp_detail());
		}
	}

	private void save() {
		// Only the title is required, judged after trimming; the three other fields may be sent
		// empty, and the title is sent as typed, untrimmed.
		if (StringUtils.isEmpty(titleEdit.getText().toString().trim())) {
			titleEdit.requestFocus();
			return;
		}
		final String caseId = getIntent().getStringExtra("caseId");
		final String ywcpId = getIntent().getStringExtra("ywcpId");
		// An edit (ywcpId non-empty) never asks for a group and sends whatever group holds, null
		// unless a selection has returned. For example, a new segment: first tap, group null,
		// selection opens; after it returns, group is set and the request is built.
		if (StringUtils.isEmpty(ywcpId) && group == null) {
			Bundle bundle = new Bundle();
			bundle.putString("caseId", caseId);
			CommonUtils.startActivityForResultWithBundle(this, ActivitySydeTraMultipleSelectEmp.class, 1, bundle);
			return;
		}
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		request.setYwcpID(ywcpId);
		request.setYwcp_title(titleEdit.getText().toString());
		request.setYwcp_date(dateEdit.getText().toString());
		request.setYwcp_end_date(endDateEdit.getText().toString());
		request.setYwcp_detail(detailEdit.getText().toString());
		request.setYwcp_group(group);
		// The dialog is closed in onResult before anything else, on success and on failure alike.
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
		TaskRequest<RequestSydeTra, ResponseObject> task = new TaskRequest<RequestSydeTra, ResponseObject>(0, this,
				new TaskCallback<RequestSydeTra, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						// mgid is compared to "true" ignoring case. A null result or a null
						// business object only closes the dialog and leaves the screen open with
						// no message.
						if (result != null && result.getBusinessObj() != null
								&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							Intent data = new Intent();
							data.putExtra("caseId", caseId);
							// This is the same empty-ywcpId test as in the group check: 1007 for a
							// new segment, 1008 for an edit.
							setResult(StringUtils.isEmpty(ywcpId) ? 1007 : 1008, data);
							finish();
						} else if (result != null && result.getBusinessObj() != null) {
							ProgressDialogUtil.getInstance().showToast(ActivitySydeTraSegmentEdit.this,
									result.getBusinessObj().getMsg());
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().saveProcess(params, ActivitySydeTraSegmentEdit.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// R.id.back reaches here because this activity was given as the click listener when the
		// action bar was set up.
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_save:
			save();
			break;
		default:
			break;
		}
	}
}
