/*
 * Shows one document for review and sends the reviewer's decision. onCreate reads the papered
 * extra and makes the screen read-only when auditMethod is "1". loadDetail then fills the title,
 * case, creator, date and memo and keeps the record for openWrit. Approve and return both go
 * through audit, with type 1 or 2, the login user's name and the memo text. On success the screen
 * finishes with RESULT_OK; otherwise a message is shown. Tapping the title copies the record into
 * a Writ and opens the document viewer.
 */
package com.norderix.elinklaw.ui.check;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.writ.RequestWritDetail;
import com.norderix.elinklaw.bean.request.writ.WritAudit;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.writ.ResponseWritDetail;
import com.norderix.elinklaw.bean.response.writ.Writ;
import com.norderix.elinklaw.service.writ.ServiceWrit;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 文书审查详情：显示文书（"papered"），点击标题打开文书；待审查时（auditMethod 不是 "1"）可通过或退回。
 */
public class ActivityCheckWritDetail extends MainBaseActivity implements View.OnClickListener {

	/** paperapprove type: 1 通过, 2 退回 */
	private static final String TYPE_APPROVE = "1";
	private static final String TYPE_RETURN = "2";

	/**
	 * Document id taken from the papered extra; it is null when the extra is missing.
	 */
	private String paperId;
	/**
	 * Record from loadDetail. openWrit reads it, and the title click waits until it is set.
	 */
	private ResponseWritDetail.ResponseWritDetailItem detail;
	private EditText memoEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_writ_detail);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getResources().getString(R.string.title_writ_detail));

		// The extra is read with get and toString, so both a string and a number work: the Integer
		// 42 becomes "42". A missing bundle or missing extra leaves paperId null.
		Object papered = getIntent().getExtras() == null ? null : getIntent().getExtras().get("papered");
		paperId = papered == null ? null : papered.toString();
		memoEdit = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.tv_title).setOnClickListener(this);
		findViewById(R.id.btn_check).setOnClickListener(this);
		findViewById(R.id.btn_reject).setOnClickListener(this);
		// Reviewed documents are read-only: the memo cannot be edited and both decision buttons
		// are hidden.
		if ("1".equals(getIntent().getStringExtra("auditMethod"))) {
			memoEdit.setEnabled(false);
			findViewById(R.id.btn_check).setVisibility(View.GONE);
			findViewById(R.id.btn_reject).setVisibility(View.GONE);
		}
		loadDetail();
	}

	private void loadDetail() {
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
		RequestWritDetail request = new RequestWritDetail();
		request.setPapered(paperId);
		// The request's user id is the user name of the cached login.
		request.setUserId(LoginCacheHelper.getLoginUser(this).getUserName());
		TaskRequest<RequestWritDetail, ResponseWritDetail> task = new TaskRequest<RequestWritDetail, ResponseWritDetail>(0,
				this, new TaskCallback<RequestWritDetail, ResponseWritDetail>() {
					@Override
					public void onResult(TaskResult<ResponseWritDetail> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						if (result != null && result.getBusinessObj() != null) {
							// The record field is used first; only when it is null does the first
							// entry of record_list take its place.
							detail = result.getBusinessObj().getRecord();
							if (detail == null && result.getBusinessObj().getRecord_list() != null
									&& result.getBusinessObj().getRecord_list().size() > 0) {
								detail = result.getBusinessObj().getRecord_list().get(0);
							}
						}
						// With no usable result, detail keeps its earlier value, which is null on
						// the first load, and the no-data toast shows.
						if (detail != null) {
							((TextView) findViewById(R.id.tv_title)).setText(detail.getDoTitle());
							((TextView) findViewById(R.id.case_name)).setText(detail.getDoCaseName());
							((TextView) findViewById(R.id.creator)).setText(detail.getDoCreatorName());
							((TextView) findViewById(R.id.tv_date)).setText(detail.getDoCreateDate());
							// The memo from an earlier review is placed in the edit box, so a new
							// decision starts from that text.
							memoEdit.setText(detail.getApproveMemo());
						} else {
							ProgressDialogUtil.getInstance().showToast(ActivityCheckWritDetail.this,
									getString(R.string.no_data_from_server));
						}
					}

					@Override
					public TaskResult<ResponseWritDetail> execute(RequestWritDetail params) {
						return ServiceWrit.getInstance().fetchWritDetail(params, ActivityCheckWritDetail.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	private void audit(String type) {
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
		WritAudit request = new WritAudit();
		request.setPaperID(paperId);
		request.setType(type);
		request.setUserID(LoginCacheHelper.getLoginUser(this).getUserName());
		// The memo is sent as typed and may be empty.
		request.setApproveMemo(memoEdit.getText().toString());
		TaskRequest<WritAudit, ResponseObject> task = new TaskRequest<WritAudit, ResponseObject>(0, this,
				new TaskCallback<WritAudit, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						// Success means a mgid of "true" in any letter case. RESULT_OK tells the
						// caller that a decision was recorded.
						if (result != null && result.getBusinessObj() != null
								&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							// On failure the toast shows the server's msg, or the no-data text
							// when there is no result or body.
							ProgressDialogUtil.getInstance().showToast(ActivityCheckWritDetail.this,
									result != null && result.getBusinessObj() != null ? result.getBusinessObj().getMsg()
											: getString(R.string.no_data_from_server));
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(WritAudit params) {
						return ServiceWrit.getInstance().auditWrit(params, ActivityCheckWritDetail.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	private void openWrit() {
		Writ writ = new Writ();
		// Only these seven fields are copied into the Writ that the viewer receives.
		writ.setDo_doc_id(detail.getDocId());
		writ.setDo_title(detail.getDoTitle());
		writ.setDo_url(detail.getDoUrl());
		writ.setDo_iscollect(detail.getDoIsCollect());
		writ.setDo_file_type(detail.getDo_file_type());
		writ.setDo_case_id(detail.getDoCaseId());
		writ.setDo_case_name(detail.getDoCaseName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("writ", writ);
		CommonUtils.startActivityWithBundle(this, ActivityWritWeb.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.tv_title:
			// The title opens the document only after loadDetail has produced a record; before
			// that the click does nothing.
			if (detail != null) {
				openWrit();
			}
			break;
		case R.id.btn_check:
			audit(TYPE_APPROVE);
			break;
		case R.id.btn_reject:
			audit(TYPE_RETURN);
			break;
		default:
			break;
		}
	}
}
