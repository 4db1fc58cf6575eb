/*
 * Shows the details of one working-hour log and offers follow-up actions. onCreate reads the log
 * id and state from the intent extras, caches the logged-in user, binds the views and sets up the
 * action bar. Each onResume then sends a detail request through TaskExecutor, and the callback
 * fills the views and decides which actions appear from the record's status and author. Clicks
 * open the edit screen for result, the audit lookup screen or the case detail screen, and
 * onDestroy recycles drawing caches and clears the fields.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api4.WorkingRecordService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonThemeColorTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/*
 * 工时明细界面
 */
public class WorkingRecordDetailActivity extends MainBaseActivity implements
		View.OnClickListener {
	// ################################Data################################
	private ActionBarUtils_New actionBarUtils;// 标题栏

	/**
	 * Read from the "working_log_id" extra; it is sent in each detail request and passed on to the
	 * edit and audit lookup screens.
	 */
	private String workingLogId;// 工时日志id

	/**
	 * Read from the "working_state" extra and only passed through to the edit screen; nothing here
	 * reads it otherwise.
	 */
	private String workingState;// 工时日志状态

	/**
	 * Filled from each loaded record and used to decide whether a tap on the case container opens
	 * the case detail screen.
	 */
	private String caseId;// 案件Id

	/**
	 * Filled from each loaded record; the value "1" stops the case container from opening the case
	 * detail screen.
	 */
	private String workCategory;// 工时日志类型id

	/**
	 * Cached in onCreate; its user key becomes the userID of every detail request.
	 */
	private ResponseUserLogin userLogin;

	// ################################View################################
	/**
	 * 状态
	 */
	private TextView auditStatusView;

	/**
	 * “查看审批状态”
	 */
	private CommonThemeColorTextView lookAuditStatusView;

	/**
	 * 工时日志类别
	 */
	private TextView categoryNameView;

	/**
	 * 案件名称
	 */
	private TextView caseNameView;

	/**
	 * 案件编号
	 */
	private TextView caseNumberView;

	/**
	 * 客户名称
	 */
	private TextView clientNameView;

	/**
	 * 客户编号
	 */
	private TextView clientNumberView;

	/**
	 * 报备律师
	 */
	private TextView lawyerNameView;

	/**
	 * 类型
	 */
	private TextView logTypeView;

	/**
	 * 工作时间
	 */
	private TextView worktimeView;

	/**
	 * "报备时间"
	 */
	private TextView reportTimeView;

	/**
	 * "核定时间"
	 */
	private TextView checkHoursView;

	/**
	 * "计费时间"
	 */
	private TextView billHoursView;

	/**
	 * 描述
	 */
	private TextView descriptionView;

	/**
	 * 案件的容器
	 */
	private LinearLayout caseContainer;

	// ################################Method################################
	/**
	 * 加载工时日志信息
	 * 
	 */
	private void loadWorkingRecord() {
		// The callback pairs the service call in execute with the view updates in onResult, so all
		// view work for the loaded record happens in onResult.
		TaskRequest<RequestWorkingRecord, ResponseWorkingRecord> mRecord = new TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(
				0, this,
				new TaskCallback<RequestWorkingRecord, ResponseWorkingRecord>() {

					@Override
					public TaskResult<ResponseWorkingRecord> execute(
							RequestWorkingRecord tp) {
						return WorkingRecordService.getInstance()
								.retrieveWorkingInfo(tp,
										WorkingRecordDetailActivity.this);
					}

					@Override
					public void onResult(
							TaskResult<ResponseWorkingRecord> data) {
						// Any exception while filling the views is caught and ignored, so views
						// set before it keep their new values. This includes calls made after
						// onDestroy has nulled the view fields.
						try {
							// The loading dialog opened in onCreate is dismissed before any check,
							// so it closes even when the response is null or not successful.
							ProgressDialogUtil.getInstance()
									.dismissLoadingDialogs();
							if (data != null && data.getBusinessObj() != null) {
								// Only an mgid of exactly "true" counts as success; any other
								// value leaves the views as they were.
								if ("true".equals(data.getBusinessObj()
										.getMgid())) {
									ResponseWorkingRecord.WorkingRecordInfo workingRecordInfo = data
											.getBusinessObj().getRecord();
									// 赋值
									caseId = workingRecordInfo.getWl_case_id();
									workCategory = workingRecordInfo
											.getWl_category();
									// Default label, kept when the status is none of N, A, C or B,
									// including a null status.
									String state = getResources()
											.getString(
													R.string.activity_working_record_detail_total_verify_state);
									boolean showAllow = false;
									// Status N gets the "never verified" label. The edit button is
									// shown only when the record's employee id equals the current
									// user's key, ignoring case; either value being null skips it.
									if ("N".equalsIgnoreCase(workingRecordInfo
											.getWl_status())) {
										state = getResources()
												.getString(
														R.string.activity_working_record_detail_never_verify_state);
										// 如果日志编制人是自己，允许继续编辑
										String userKey = LoginCacheHelper
												.getLoginUser(WorkingRecordDetailActivity.this)
												.getUserKey();

										if (workingRecordInfo.getWl_empl_id() != null
												&& userKey != null
												&& workingRecordInfo
														.getWl_empl_id()
														.equalsIgnoreCase(userKey)) {
											actionBarUtils
													.showView(R.id.addfile);
										}

									} else if ("A"
											.equalsIgnoreCase(workingRecordInfo
													.getWl_status())) {

										// A and B are the only statuses that set showAllow, so
										// only they show the audit lookup link; N, C and unknown
										// statuses hide it.
										state = getResources()
												.getString(
														R.string.activity_working_record_detail_has_been_verified_state);
										showAllow = true;

									} else if ("C"
											.equalsIgnoreCase(workingRecordInfo
													.getWl_status())) {

										state = getResources()
												.getString(
														R.string.activity_working_record_detail_has_been_reimbursed_state);

									} else if ("B"
											.equalsIgnoreCase(workingRecordInfo
													.getWl_status())) {
										state = getResources()
												.getString(
														R.string.activity_working_record_detail_has_been_rejected_state);
										showAllow = true;

									}
									// 设置是否显示“查看审批状态”
									if (showAllow) {

										lookAuditStatusView
												.setVisibility(View.VISIBLE);
									} else {
										lookAuditStatusView
												.setVisibility(View.GONE);
									}
									getAuditStatusView().setText(state);

									// Unlike the label mapping above, this check is
									// case-sensitive. Only "N" and "B" turn the label red, and
									// nothing here resets the colour.
									if (!StringUtils.isEmpty(workingRecordInfo
											.getWl_status())
											&& (workingRecordInfo
													.getWl_status().equals("N") || workingRecordInfo
													.getWl_status().equals("B"))) {
										getAuditStatusView().setTextColor(
												Color.RED);
									}

									getCategoryNameView()
											.setText(
													workingRecordInfo
															.getWl_category_name());
									getCaseNameView()
											.setText(
													workingRecordInfo
															.getCa_case_name());
									// The case number view shows the same wl_case_id that was
									// stored in caseId above.
									getCaseNumberView().setText(
											workingRecordInfo.getWl_case_id());
									getClientNameView()
											.setText(
													workingRecordInfo
															.getCl_client_name());
									getClientNumberView()
											.setText(
													workingRecordInfo
															.getCl_client_id());

									getLawyerNameView().setText(
											workingRecordInfo.getEmpName());
									getLogTypeView().setText(
											workingRecordInfo
													.getWl_workType_name());

									// Built as "<start>-<end>,<start date>". For example, if the
									// two conversions give "09:00:00" and "11:30:00", the text is
									// "09:00:00-11:30:00," followed by wl_start_date.
									String workTimeText = DateFormatUtil
											.toHourMinuteSecond(workingRecordInfo
													.getStart_time())
											+ "-"
											+ DateFormatUtil
													.toHourMinuteSecond(workingRecordInfo
															.getEnd_time())
											+ ","
											+ workingRecordInfo
													.getWl_start_date();

									getWorktimeView().setText(workTimeText);
									getDescriptionView().setText(
											workingRecordInfo
													.getWl_description());
									getReportTimeView().setText(
											workingRecordInfo.getWl_own_hours());
									getCheckHoursView()
											.setText(
													workingRecordInfo
															.getWl_check_hours());
									getBillHoursView().setText(
											workingRecordInfo.getWl_bill_hours());

								}
							}
						} catch (Exception e) {
						}
					}
				});
		// The attach_requestkey value "workLoggetDetail" names the operation; the user key and log
		// id identify the caller and the record.
		RequestWorkingRecord requestWorkingRecord = new RequestWorkingRecord();
		requestWorkingRecord.setAttach_requestkey("workLoggetDetail");
		requestWorkingRecord.setUserID(userLogin.getUserKey());
		requestWorkingRecord.setWorklogID(workingLogId);

		mRecord.setParams(requestWorkingRecord);
		TaskExecutor.getInstance().execute(mRecord);

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code used when opening the edit screen, so a successful edit closes
		// this screen rather than only reloading it.
		if ((requestCode == 101)
				&& (resultCode == RESULT_OK)) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addfile:
			// Opens the edit screen with the same log id and state this screen received; its OK
			// result is handled in onActivityResult.
			Bundle mBundle = new Bundle();
			mBundle.putString("working_log_id", workingLogId);
			mBundle.putString("working_state", workingState);
			CommonUtils.startActivityForResultWithBundle(this,
					WorkingRecordEditingActivity.class,
					101, mBundle);
			break;

		case R.id.tv_look_audit_status:
			// The lookup link is visible only for statuses A and B, so this branch is reachable
			// only for those records.
			Bundle mBundlelook = new Bundle();
			mBundlelook.putString("working_log_id", workingLogId);
			CommonUtils.startActivityWithBundle(this,
					WorkingRecordAuditLookupActivity.class, mBundlelook);
			break;

		case R.id.ll_lawcase_container:
			// Opens the case only when caseId is non-empty, is not the literal "案件开发" and the
			// category is not "1". Before the first load finishes, caseId is null, so a tap does
			// nothing.
			if (!"案件开发".equals(caseId) && !TextUtils.isEmpty(caseId)
					&& !"1".equals(workCategory)) {
				Bundle mLawcase = new Bundle();
				mLawcase.putString("caseId", caseId);
				CommonUtils.startActivityWithBundle(
						WorkingRecordDetailActivity.this,
						ActivityLawcaseDetail.class, mLawcase);
			}
			break;

		case R.id.back:
			this.onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.working_record_detail);
		// Stays open until onResult of the first detail request dismisses it.
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");

		// Precondition: the starting intent must carry extras; a null bundle throws here and ends
		// onCreate.
		Bundle mBundle = getIntent().getExtras();

		workingLogId = mBundle.getString("working_log_id");
		workingState = mBundle.getString("working_state");

		userLogin = LoginCacheHelper.getLoginUser(WorkingRecordDetailActivity.this);

		// Views must be bound before onResume calls loadWorkingRecord, because the callback writes
		// into these fields.
		initViews();
		actionBarUtils = new ActionBarUtils_New();
		// This activity is passed as the click listener, which is how the addfile and back ids can
		// reach onClick.
		actionBarUtils.setupModeActionBar(this, this,
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

		actionBarUtils
				.setTitle(getResources().getString(
						R.string.working_record_detail_title));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each view's drawing cache is recycled only if it exists; any exception while doing so is
		// ignored.
		try {
			if (auditStatusView != null
					&& auditStatusView.getDrawingCache() != null) {
				auditStatusView.getDrawingCache().recycle();
			}
			if (lookAuditStatusView != null
					&& lookAuditStatusView.getDrawingCache() != null) {
				lookAuditStatusView.getDrawingCache().recycle();
			}
			if (categoryNameView != null
					&& categoryNameView.getDrawingCache() != null) {
				categoryNameView.getDrawingCache().recycle();
			}

			if (caseNameView != null && caseNameView.getDrawingCache() != null) {
				caseNameView.getDrawingCache().recycle();
			}

			if (caseNumberView != null
					&& caseNumberView.getDrawingCache() != null) {
				caseNumberView.getDrawingCache().recycle();
			}

			if (clientNameView != null
					&& clientNameView.getDrawingCache() != null) {
				clientNameView.getDrawingCache().recycle();
			}

			if (clientNumberView != null
					&& clientNumberView.getDrawingCache() != null) {
				clientNumberView.getDrawingCache().recycle();
			}
			if (lawyerNameView != null
					&& lawyerNameView.getDrawingCache() != null) {
				lawyerNameView.getDrawingCache().recycle();
			}
			if (logTypeView != null && logTypeView.getDrawingCache() != null) {
				logTypeView.getDrawingCache().recycle();
			}
			if (worktimeView != null && worktimeView.getDrawingCache() != null) {
				worktimeView.getDrawingCache().recycle();
			}
			if (reportTimeView != null
					&& reportTimeView.getDrawingCache() != null) {
				reportTimeView.getDrawingCache().recycle();
			}
			if (checkHoursView != null
					&& checkHoursView.getDrawingCache() != null) {
				checkHoursView.getDrawingCache().recycle();
			}
			if (billHoursView != null
					&& billHoursView.getDrawingCache() != null) {
				billHoursView.getDrawingCache().recycle();
			}
			if (descriptionView != null
					&& descriptionView.getDrawingCache() != null) {
				descriptionView.getDrawingCache().recycle();
			}
			if (caseContainer != null
					&& caseContainer.getDrawingCache() != null) {
				caseContainer.getDrawingCache().recycle();
			}

		} catch (Exception e) {

		}
		// Fields are nulled after super.onDestroy. A callback that arrives later hits null views,
		// and the try block in onResult catches the resulting exception.
		workingLogId = null;
		caseId = null;
		workCategory = null;
		userLogin = null;
		auditStatusView = null;
		lookAuditStatusView = null;
		categoryNameView = null;
		caseNameView = null;
		caseNumberView = null;
		clientNameView = null;
		clientNumberView = null;
		lawyerNameView = null;
		logTypeView = null;
		worktimeView = null;
		reportTimeView = null;
		checkHoursView = null;
		billHoursView = null;
		descriptionView = null;
		caseContainer = null;
		actionBarUtils = null;

		// Asks the runtime for a garbage collection once the references are cleared.
		System.gc();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the record after returning from the audit lookup
		// screen, or from the edit screen when its result was not OK.
		loadWorkingRecord();

	}

	/**
	 * 初始化界面
	 * 
	 */
	protected void initViews() {
		// 状态
		auditStatusView = (TextView) findViewById(R.id.tv_audit_status);
		// The lookup link and the case container are the two click targets registered here; the
		// other ids handled in onClick come through the action bar.
		lookAuditStatusView = (CommonThemeColorTextView) findViewById(R.id.tv_look_audit_status);
		lookAuditStatusView.drawLine = true;
		lookAuditStatusView.setOnClickListener(this);
		// 类别
		categoryNameView = (TextView) findViewById(R.id.tv_log_category);
		// 案件名称
		caseNameView = (TextView) findViewById(R.id.tv_law_case_name);

		caseContainer = (LinearLayout) findViewById(R.id.ll_lawcase_container);
		caseContainer.setOnClickListener(this);

		// 案件编号
		caseNumberView = (TextView) findViewById(R.id.tv_law_case_number);
		// 客户名称
		clientNameView = (TextView) findViewById(R.id.tv_custom_name);
		// 客户编号
		clientNumberView = (TextView) findViewById(R.id.tv_custom_number);
		// 报备律师
		lawyerNameView = (TextView) findViewById(R.id.tv_lawyer_name);
		// 类型
		logTypeView = (TextView) findViewById(R.id.tv_log_type);
		// 工作时间
		worktimeView = (TextView) findViewById(R.id.tv_worktime);
		// 报备工时
		reportTimeView = (TextView) findViewById(R.id.tv_report_time);
		// 核定工时
		checkHoursView = (TextView) findViewById(R.id.tv_business_hours);
		// 计费工时
		billHoursView = (TextView) findViewById(R.id.tv_bill_hours);
		// 描述
		descriptionView = (TextView) findViewById(R.id.tv_description);
	}

	/**
	 * Plain accessors used by the load callback to reach the bound views; they return null once
	 * onDestroy has run.
	 */
	private TextView getAuditStatusView() {
		return auditStatusView;
	}

	private TextView getBillHoursView() {
		return billHoursView;
	}

	private TextView getCaseNameView() {
		return caseNameView;
	}

	private TextView getCaseNumberView() {
		return caseNumberView;
	}

	private TextView getCategoryNameView() {
		return categoryNameView;
	}

	private TextView getCheckHoursView() {
		return checkHoursView;
	}

	private TextView getClientNameView() {
		return clientNameView;
	}

	private TextView getClientNumberView() {
		return clientNumberView;
	}

	private TextView getDescriptionView() {
		return descriptionView;
	}

	private TextView getLawyerNameView() {
		return lawyerNameView;
	}

	private TextView getLogTypeView() {
		return logTypeView;
	}

	private TextView getReportTimeView() {
		return reportTimeView;
	}

	private TextView getWorktimeView() {
		return worktimeView;
	}

}
