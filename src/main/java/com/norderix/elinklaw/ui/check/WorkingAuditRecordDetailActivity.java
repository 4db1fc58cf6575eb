/*
 * Shows one work log for auditing and sends the auditor's decision. onCreate reads the log id,
 * binds the views and prepares an audit task whose request object starts empty. onResume then
 * fetches the log detail and fills the screen, seeding the two editable hour fields. The confirm
 * button checks both hour fields and, after a comment dialog, fills the shared request with status
 * A and runs the prepared task; the roll-back button requires a comment and sends status B. A
 * successful reply closes the screen with RESULT_OK, and an intent extra "audit" equal to "1"
 * makes the screen read-only.
 */
package com.norderix.elinklaw.ui.check;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.request.worklog.RequestWorklog;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityCustomerInfo;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import api4.WorkingRecordService;

/**
 * 审核工作日志明细
 */
public class WorkingAuditRecordDetailActivity extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Detail from the last successful load; it stays null until the server answers with mgid
	 * "true", which keeps onResume reloading and makes the case and client name clicks do nothing.
	 */
	private ResponseWorkingRecord.WorkingRecordInfo recordInfo;
	private String worklogId;
	private String wlStatus;
	private ResponseUserLogin userLogin;

	/**
	 * Created empty by submitAudit; a confirm or roll-back dialog writes id, status, hours and
	 * comment into it just before the task runs, and auditTask holds this same object as its
	 * params.
	 */
	RequestWorklog worklogRequest = null;

	/**
	 * Built once in onCreate and executed only from the dialog callbacks, so submitAudit must have
	 * run before any audit button is pressed.
	 */
	private TaskRequest<RequestWorklog, ResponseObject> auditTask;

	private TextView auditStatusView;
	private TextView logCategoryView;
	private TextView lawCaseNameView;
	private TextView lawCaseNumberView;
	private TextView customNameView;
	private TextView customNumberView;
	private TextView lawyerNameView;
	private TextView logTypeView;
	private TextView worktimeView;
	private TextView reportTimeView;
	/**
	 * Editable business hours; its text is sent as wl_check_hours on pass and on roll-back.
	 */
	private EditText businessHoursEdit;
	/**
	 * Editable bill hours; its text is sent as wl_bill_hours on pass and on roll-back.
	 */
	private EditText billHoursEdit;
	private TextView descriptionView;
	private CommonThemeColorBtn sureButton;
	private CommonClearBtn backButton;

	/**
	 * Fetches the detail for worklogId through the working record service and copies it into the
	 * views when the reply's mgid is the string "true". Needs userLogin and the bound views from
	 * onCreate, which runs before onResume calls this.
	 */
	private void loadRecordDetail() {
		TaskCallback<RequestWorkingRecord, ResponseWorkingRecord> taskCallback = new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {
			@Override
			public TaskResult<ResponseWorkingRecord> execute(RequestWorkingRecord params) {
				return WorkingRecordService.getInstance().retrieveWorkingInfo(params, WorkingAuditRecordDetailActivity.this);
			}

			@Override
			public void onResult(TaskResult<ResponseWorkingRecord> result) {
				// Any exception here is swallowed, leaving the later views unfilled; if it happens
				// after recordInfo is set, the next onResume does not reload.
				try {
					// A null result, a missing business object or any mgid other than "true"
					// leaves the screen unchanged and recordInfo null, so the next onResume tries
					// again.
					if (result != null && result.getBusinessObj() != null && "true".equals(result.getBusinessObj().getMgid())) {
						recordInfo = result.getBusinessObj().getRecord();

						// The status text defaults to the general state string and keeps the
						// view's current color; only N, A and C pick a specific text, and only N
						// is drawn in red.
						String auditStatusStr = getResources().getString(R.string.activity_working_record_detail_total_verify_state);
						if ("N".equals(recordInfo.getWl_status())) {
							auditStatusStr = getResources().getString(R.string.activity_working_record_detail_never_verify_state);
							auditStatusView.setTextColor(getResources().getColor(R.color.red));
						} else if ("A".equals(recordInfo.getWl_status())) {
							auditStatusStr = getResources().getString(R.string.activity_working_record_detail_has_been_verified_state);
							auditStatusView.setTextColor(getResources().getColor(R.color.black));
						} else if ("C".equals(recordInfo.getWl_status())) {
							auditStatusStr = getResources().getString(R.string.activity_working_record_detail_has_been_reimbursed_state);
							auditStatusView.setTextColor(getResources().getColor(R.color.black));
						}
						auditStatusView.setText(auditStatusStr);
						logCategoryView.setText(recordInfo.getWl_category_name());
						lawCaseNameView.setText(recordInfo.getCa_case_name());
						lawCaseNumberView.setText(recordInfo.getWl_case_id());
						customNameView.setText(recordInfo.getCl_client_name());
						customNumberView.setText(recordInfo.getCl_client_id());
						lawyerNameView.setText(recordInfo.getEmpName());
						logTypeView.setText(recordInfo.getWl_workType_name());
						String startTime = DateUtils2.toHourMinuteSecond(recordInfo.getStart_time());
						String endTime = DateUtils2.toHourMinuteSecond(recordInfo.getEnd_time());
						// Joins the two converted times and the start date as start-end,date; for
						// example, start s, end e and date d show as "s-e,d".
						String worktime = startTime + "-" + endTime + "," + recordInfo.getWl_start_date();
						worktimeView.setText(worktime);
						descriptionView.setText(recordInfo.getWl_description());
						reportTimeView.setText(recordInfo.getWl_own_hours());
						NxpLog.logInfoPlain("wl_check_hours:" + recordInfo.getWl_check_hours() + ",wl_bill_hours:" + recordInfo.getWl_bill_hours() + ",int(wl_check_hours):" + StringUtils.toInt(recordInfo.getWl_check_hours()) + ",int(wl_bill_hours):" + StringUtils.toInt(recordInfo.getWl_bill_hours()));
						// A check-hours value that converts to 0 falls back to the reported hours:
						// with wl_check_hours "0" and wl_own_hours "2.5" the field shows "2.5",
						// while a check value of "1.5" is shown as it is.
						if(StringUtils.toDouble(recordInfo.getWl_check_hours()) == 0) {
							businessHoursEdit.setText(recordInfo.getWl_own_hours());	//如果审查工时为零,则默认为汇报工时
						} else {
							businessHoursEdit.setText(recordInfo.getWl_check_hours());
						}

						// Same rule for bill hours, so when the server value converts to 0 both
						// fields start from the reported hours.
						if(StringUtils.toDouble(recordInfo.getWl_bill_hours()) == 0) {
							billHoursEdit.setText(recordInfo.getWl_own_hours());	//如果计费工时为零,则默认为汇报工时
						} else {
							billHoursEdit.setText(recordInfo.getWl_bill_hours());	//所有工时默认取审查时间,计费时间
						}
					}
				} catch (Exception e) {
				}
			}
		};
		// Request code 0; the callback's execute calls the service, and onResult receives what it
		// returns.
		TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> task = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0, this, taskCallback);
		RequestWorkingRecord params = new RequestWorkingRecord();
		// The request key selects the detail call; the user id comes from the cached login user
		// set in onCreate.
		params.setAttach_requestkey("workLoggetDetail");
		params.setUserID(userLogin.getUserName());
		params.setWorklogID(worklogId);
		task.setParams(params);
		TaskExecutor.getInstance().execute(task);
	}
	
	/**
	 * Prepares the audit submission without running it: a fresh empty RequestWorklog and a task
	 * bound to it. The click handlers fill that request and execute auditTask, so the request's
	 * contents at that moment are what the service receives.
	 */
	private void submitAudit() {
		worklogRequest = new RequestWorklog();
		TaskCallback<RequestWorklog, ResponseObject> taskCallback = new TaskCallback<RequestWorklog, ResponseObject>() {
			@Override
			public TaskResult<ResponseObject> execute(RequestWorklog params) {
				return WorkingRecordService.getInstance().checkWorklog(params, WorkingAuditRecordDetailActivity.this);
			}

			@Override
			public void onResult(TaskResult<ResponseObject> result) {
				try {
					// Success needs a non-empty mgid equal to "true", which shows a toast, sets
					// RESULT_OK for the caller and finishes. Any other reply, including a null
					// result, shows the failure toast and keeps the screen open.
					if (null != result && null != result.getBusinessObj() && !StringUtils.isEmpty(result.getBusinessObj().getMgid())) {
						if (result.getBusinessObj().getMgid().equals("true")) {
							DialogUtil.getInstance().showToast(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.toast_operation_successful));
							setResult(RESULT_OK);
							finish();
						} else {
							DialogUtil.getInstance().showToast(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.toast_operation_fail));
						}
					} else {
						DialogUtil.getInstance().showToast(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.toast_operation_fail));
					}
				} catch (Exception e) {
				}
			}
		};
		auditTask = new TaskRequest<RequestWorklog, ResponseObject>(0, this, taskCallback);
		auditTask.setParams(worklogRequest);
	}

	/**
	 * Binds the views and registers this activity as click listener for the case name, client
	 * name, both hour fields and both buttons.
	 */
	protected void initViews() {
		ScrollView scrollView = (ScrollView) findViewById(R.id.svContainer);
		auditStatusView = (TextView) findViewById(R.id.tv_audit_status);
		logCategoryView = (TextView) findViewById(R.id.tv_log_category);
		lawCaseNameView = (TextView) findViewById(R.id.tv_law_case_name);
		lawCaseNameView.setOnClickListener(WorkingAuditRecordDetailActivity.this);
		lawCaseNumberView = (TextView) findViewById(R.id.tv_law_case_number);
		customNameView = (TextView) findViewById(R.id.tv_custom_name);
		customNameView.setOnClickListener(WorkingAuditRecordDetailActivity.this);
		customNumberView = (TextView) findViewById(R.id.tv_custom_number);
		lawyerNameView = (TextView) findViewById(R.id.tv_lawyer_name);
		logTypeView = (TextView) findViewById(R.id.tv_log_type);
		worktimeView = (TextView) findViewById(R.id.tv_worktime);
		reportTimeView = (TextView) findViewById(R.id.tv_report_time);
		businessHoursEdit = (EditText) findViewById(R.id.et_business_hours);
		businessHoursEdit.setOnClickListener(WorkingAuditRecordDetailActivity.this);
		billHoursEdit = (EditText) findViewById(R.id.et_bill_hours);
		billHoursEdit.setOnClickListener(WorkingAuditRecordDetailActivity.this);
		descriptionView = (TextView) findViewById(R.id.tv_description);
		sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(WorkingAuditRecordDetailActivity.this);
		backButton = (CommonClearBtn) findViewById(R.id.btn_back);
		backButton.setOnClickListener(WorkingAuditRecordDetailActivity.this);
		View bottomLayout = findViewById(R.id.llBottom);
		RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams)scrollView.getLayoutParams();
		// An "audit" extra equal to "1" marks the log as already audited: the bottom bar and
		// confirm button are hidden and both hour fields are disabled. Any other value, or no
		// extra, leaves them visible and editable.
		String isAudited = getIntent().getStringExtra("audit");
		
		if(!StringUtils.isEmpty(isAudited) && isAudited.equals("1")) {
			bottomLayout.setVisibility(View.GONE);
			sureButton.setVisibility(View.GONE);;
			billHoursEdit.setEnabled(false);;
			businessHoursEdit.setEnabled(false);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			sureButton.setVisibility(View.VISIBLE);;
			billHoursEdit.setEnabled(true);;
			businessHoursEdit.setEnabled(true);
		}
		
		scrollView.setLayoutParams(rLayoutParams);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
		case R.id.btn_back:
			// Roll-back opens a confirm dialog with an input field whose hint asks for an audit
			// comment.
			DialogUtil.getInstance().showAlarmEdit(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.title_work_log_audit_roll_back_confirm), getResources().getString(R.string.doc_center_sure), getResources().getString(R.string.title_activity_tool_received_cancel_btn), getResources().getString(R.string.please_input_your_comment_of_audit), new DialogUtil.DialogCheckCallback() {
				@Override
				public <T> boolean onInput(T object) {
					return false;
				}
				
				@Override
				public boolean onPositive() {
					String revertStr = DialogUtil.getInstance().getInputText();
					// A blank comment shows a toast and returns false without sending anything, so
					// a roll-back sent from here always carries a comment.
					if(StringUtils.isEmpty(revertStr)) {
						DialogUtil.getInstance().showToast(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.please_input_your_comment_of_audit));
						return false;
					} else {
						if(null != worklogRequest) {
							worklogRequest.setWorklogID(worklogId);
							// Status B, the hours now in the two edit fields and the comment go
							// into the shared request, then the prepared task runs.
							worklogRequest.setWl_status("B");	//设置更新后的状态
							worklogRequest.setWl_bill_hours(billHoursEdit.getText().toString());
							worklogRequest.setWl_check_hours(businessHoursEdit.getText().toString());
							worklogRequest.setWl_check_info(revertStr);
						}
						
						TaskExecutor.getInstance().execute(auditTask);
						return true;
					}
				}
				
				@Override
				public boolean onNegative() {
					return true;
				}
			}, 100, true);
				break;
			case R.id.btn_sure:
				// The checks run in order: business hours empty, business hours not above 0, bill
				// hours empty, bill hours not above 0. The first failure shows a one-button notice
				// and nothing is sent; for example, business "1.5" with bill "0" stops at the
				// fourth check.
				if(StringUtils.isEmpty(businessHoursEdit.getText().toString())) {
					DialogUtil.getInstance().showSingleButton(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.you_must_input_business_hours_and_bill_hours_for_auditing), getResources().getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
						@Override
						public <T> void onInput(T object) {
						}
						
						@Override
						public void onPositive() {
						}
						
						@Override
						public void onNegative() {
						}
					});
				} else if(StringUtils.toDouble(businessHoursEdit.getText().toString()) <= 0) {
					DialogUtil.getInstance().showSingleButton(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.please_input_the_value_larger_than_zero), getResources().getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
						@Override
						public <T> void onInput(T object) {
						}
						
						@Override
						public void onPositive() {
						}
						
						@Override
						public void onNegative() {
						}
					});
				} else if(StringUtils.isEmpty(billHoursEdit.getText().toString())) {
					DialogUtil.getInstance().showSingleButton(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.you_must_input_business_hours_and_bill_hours_for_auditing), getResources().getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
						@Override
						public <T> void onInput(T object) {
						}
						
						@Override
						public void onPositive() {
						}
						
						@Override
						public void onNegative() {
						}
					});
				} else if(StringUtils.toDouble(billHoursEdit.getText().toString()) <= 0) {
					DialogUtil.getInstance().showSingleButton(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.please_input_the_value_larger_than_zero), getResources().getString(R.string.doc_center_sure), new DialogUtil.DialogCallback() {
						@Override
						public <T> void onInput(T object) {
						}
						
						@Override
						public void onPositive() {
						}
						
						@Override
						public void onNegative() {
						}
					});
				} else {
					DialogUtil.getInstance().showAlarmEdit(WorkingAuditRecordDetailActivity.this, getResources().getString(R.string.title_work_log_audit_pass_confirm), getResources().getString(R.string.doc_center_sure), getResources().getString(R.string.title_activity_tool_received_cancel_btn), getResources().getString(R.string.please_input_your_comment_of_audit), new DialogUtil.DialogCheckCallback() {
						@Override
						public <T> boolean onInput(T object) {
							return false;
						}
						
						@Override
						public boolean onPositive() {
							// Unlike roll-back, the pass comment is optional, and an empty or
							// missing input is sent as an empty string.
							String revertStr = DialogUtil.getInstance().getInputText();
							if(StringUtils.isEmpty(revertStr)) {
								revertStr = "";
							}
							
							worklogRequest.setWorklogID(worklogId);
							// Status A with the edited hours; this path relies on worklogRequest
							// having been created by submitAudit in onCreate.
							worklogRequest.setWl_status("A");	//设置更新后的状态
							worklogRequest.setWl_bill_hours(billHoursEdit.getText().toString());
							worklogRequest.setWl_check_hours(businessHoursEdit.getText().toString());
							worklogRequest.setWl_check_info(revertStr);
							TaskExecutor.getInstance().execute(auditTask);
							return true;
						}
						
						@Override
						public boolean onNegative() {
							return true;
						}
					}, 100, true);
				}
				
				break;
			case R.id.tv_law_case_name:
				// Opens the case screen only when recordInfo is loaded and the category is empty
				// or differs from "所务工作日志". A case id equal to "案件开发" also keeps the user on this
				// screen.
				if(recordInfo != null && (StringUtils.isEmpty(recordInfo.getWl_category_name()) || !recordInfo.getWl_category_name().equals("所务工作日志"))) {
					if(!"案件开发".equals(recordInfo.getWl_case_id())) {	//如果不是案件开发才允许点击按钮
						Bundle bundle = new Bundle();
						bundle.putString("caseId", recordInfo.getWl_case_id());
						CommonUtils.startActivityWithBundle(this, ActivityLawcaseDetail.class, bundle);
					}
				}
				break;
			case R.id.tv_custom_name:
				if(recordInfo != null && (StringUtils.isEmpty(recordInfo.getWl_category_name()) || !recordInfo.getWl_category_name().equals("所务工作日志"))) {
					Bundle bundle = new Bundle();
					// The client screen receives the client id under the key "clientid"; only the
					// category check applies here, not the case id check.
					bundle.putString("clientid", recordInfo.getCl_client_id());
					CommonUtils.startActivityWithBundle(this, ActivityCustomerInfo.class, bundle);
				}
				break;
			case R.id.et_business_hours:
				break;
			case R.id.et_bill_hours:
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.working_record_detail_audit);
		// getExtras() is used directly, so the starting intent must carry extras; "working_log_id"
		// names the log to load and audit.
		worklogId = getIntent().getExtras().getString("working_log_id");
		wlStatus = getIntent().getStringExtra("wl_status");

		// Cached login user; its user name is sent with the detail request.
		userLogin = LoginCacheHelper.getLoginUser(this);

		initViews();

		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, WorkingAuditRecordDetailActivity.this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.working_record_detail_title));
		
		// Must run before any button press, because both dialog paths execute the auditTask built
		// here.
		submitAudit();
	}

	/**
	 * Recycles the drawing cache bitmaps of most views, ignoring any exception, then drops every
	 * view, request and data reference and asks the runtime for a garbage collection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (auditStatusView != null && auditStatusView.getDrawingCache() != null) {
				auditStatusView.getDrawingCache().recycle();
			}
			if (logCategoryView != null && logCategoryView.getDrawingCache() != null) {
				logCategoryView.getDrawingCache().recycle();
			}
			if (lawCaseNameView != null && lawCaseNameView.getDrawingCache() != null) {
				lawCaseNameView.getDrawingCache().recycle();
			}
			if (lawCaseNumberView != null && lawCaseNumberView.getDrawingCache() != null) {
				lawCaseNumberView.getDrawingCache().recycle();
			}
			if (customNameView != null && customNameView.getDrawingCache() != null) {
				customNameView.getDrawingCache().recycle();
			}
			if (customNumberView != null && customNumberView.getDrawingCache() != null) {
				customNumberView.getDrawingCache().recycle();
			}
			if (lawyerNameView != null && lawyerNameView.getDrawingCache() != null) {
				lawyerNameView.getDrawingCache().recycle();
			}
			if (logTypeView != null && logTypeView.getDrawingCache() != null) {
				logTypeView.getDrawingCache().recycle();
			}
			if (worktimeView != null && worktimeView.getDrawingCache() != null) {
				worktimeView.getDrawingCache().recycle();
			}
			if (reportTimeView != null && reportTimeView.getDrawingCache() != null) {
				reportTimeView.getDrawingCache().recycle();
			}
			if (businessHoursEdit != null && businessHoursEdit.getDrawingCache() != null) {
				businessHoursEdit.getDrawingCache().recycle();
			}
			if (descriptionView != null && descriptionView.getDrawingCache() != null) {
				descriptionView.getDrawingCache().recycle();
			}
			if (sureButton != null && sureButton.getDrawingCache() != null) {
				sureButton.getDrawingCache().recycle();
			}
			if (backButton != null && backButton.getDrawingCache() != null) {
				backButton.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}

		auditStatusView = null;
		logCategoryView = null;
		lawCaseNameView = null;
		lawCaseNumberView = null;
		customNameView = null;
		customNumberView = null;
		lawyerNameView = null;
		logTypeView = null;
		worktimeView = null;
		reportTimeView = null;
		businessHoursEdit = null;
		billHoursEdit = null;
		descriptionView = null;
		sureButton = null;
		backButton = null;
		recordInfo = null;
		auditTask = null;
		worklogId = null;
		userLogin = null;
		wlStatus = null;
		worklogRequest = null;
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loads on resume until a load has succeeded, so returning from the case or client screen
		// keeps the edited hour fields.
		if (recordInfo == null) {
			loadRecordDetail();
		}
	}
}
