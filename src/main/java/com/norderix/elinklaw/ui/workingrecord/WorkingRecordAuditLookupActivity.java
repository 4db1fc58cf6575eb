/*
 * Shows the audit outcome of one work log. onCreate reads the log id from the launching intent and
 * the cached login user, binds the views and sets up the action bar. Every onResume then sends a
 * detail request through TaskExecutor. The task's execute step calls WorkingRecordService, and
 * onResult fills the status, hours, auditor and suggestion views from the returned record.
 * Android's create-before-resume order ensures the id, user and views exist before the request is
 * built, and onDestroy drops them all.
 */
package com.norderix.elinklaw.ui.workingrecord;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestWorkingRecord;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseWorkingRecord;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;

import api4.WorkingRecordService;

/**
 * Work record audit information page
 */
public class WorkingRecordAuditLookupActivity extends MainBaseActivity implements OnClickListener{

	/**
	 * Audit status
	 */
	private TextView auditStatusView;
	
	/**
	 * Checked hours
	 */
	private TextView businessHoursView;
	
	/**
	 * Billable hours
	 */
	private TextView billHoursView;
	
	/**
	 * Auditor
	 */
	private TextView auditerView;
	
	/**
	 * Suggestion
	 */
	private TextView suggestionView;
	
	/**
	 * Holds the checked-hours and billable-hours views; it is hidden for status B and shown for
	 * every other status.
	 */
	private LinearLayout auditInfoContainer;
	
	/**
	 * Work log id
	 */
	private String workLogId;
	
	/**
	 * Cached login user; its user name, not its user key, is sent as the request's user id.
	 */
	private ResponseUserLogin userLogin;
	
	/**
	 * Record from the last successful response, replaced on each reload.
	 */
	private ResponseWorkingRecord.WorkingRecordInfo workingRecord;
	
	/**
	 * Runs on every resume, so coming back from another screen fetches the record again and
	 * rewrites all views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Loading data
		loadRecordDetail();
	}
	
	/**
	 * Builds a task whose execute callback calls the service and whose onResult binds the views.
	 * It then attaches a request carrying the key workLoggetDetail, the user name and the log id,
	 * and hands the task to TaskExecutor.
	 */
	private void loadRecordDetail(){
		TaskRequest<RequestWorkingRecord,ResponseWorkingRecord> task = new 
				TaskRequest<RequestWorkingRecord, ResponseWorkingRecord>(0, WorkingRecordAuditLookupActivity.this, new 
						TaskCallback<RequestWorkingRecord,ResponseWorkingRecord>() {

			@Override
			public TaskResult<ResponseWorkingRecord> execute(
					RequestWorkingRecord reqParam) {
				return WorkingRecordService.getInstance().retrieveWorkingInfo(reqParam, WorkingRecordAuditLookupActivity.this);
			}

			@Override
			public void onResult(TaskResult<ResponseWorkingRecord> result) {
				try {
					// A null result, a null business object or an mgid other than "true" leaves
					// the views as the previous load set them.
					if(result==null || result.getBusinessObj()==null || !"true".equals(result.getBusinessObj().getMgid())) return ;
					workingRecord = result.getBusinessObj().getRecord();
					// Audit status
					String auditState = getResources().getString(R.string.activity_working_record_detail_total_verify_state);
					if("N".equals(workingRecord.getWl_status())) {
						auditState = getResources().getString(R.string.activity_working_record_detail_never_verify_state);
						auditStatusView.setTextColor(getResources().getColor(R.color.red));
					} else if ("A".equals(workingRecord.getWl_status())){
						auditState = getResources().getString(R.string.activity_working_record_detail_has_been_verified_state);
						auditStatusView.setTextColor(getResources().getColor(R.color.black));
					} else if ("C".equals(workingRecord.getWl_status())){
						auditState = getResources().getString(R.string.activity_working_record_detail_has_been_reimbursed_state);
						auditStatusView.setTextColor(getResources().getColor(R.color.black));
					} else if ("B".equals(workingRecord.getWl_status())){
						auditState = getResources().getString(R.string.activity_working_record_detail_has_been_rejected_state);
						auditStatusView.setTextColor(getResources().getColor(R.color.red));
					}
					
					auditStatusView.setText(auditState);
					
					// Rejected records (B) hide the hour fields, while the auditor and suggestion
					// below are set for every status.
					if("B".equals(workingRecord.getWl_status())){
						auditInfoContainer.setVisibility(View.GONE);
					} else{
						auditInfoContainer.setVisibility(View.VISIBLE);
						// Checked hours
						businessHoursView.setText(workingRecord.getWl_check_hours());
						
						// Billable hours
						billHoursView.setText(workingRecord.getWl_bill_hours());
					}
					
					
					// Auditor
					auditerView.setText(workingRecord.getWl_checkor_name());
					
					// Suggestion
					suggestionView.setText(workingRecord.getWl_check_info());
				} catch(Exception e){
					
				}
				
			}
		});
		RequestWorkingRecord reqObj = new RequestWorkingRecord();
		reqObj.setAttach_requestkey("workLoggetDetail");
		reqObj.setUserID(this.userLogin.getUserName());
		reqObj.setWorklogID(workLogId);
		task.setParams(reqObj);
		TaskExecutor.getInstance().execute(task);
	}
	
	/**
	 * Must complete before onResume, because loadRecordDetail reads workLogId, userLogin and the
	 * views set here. The intent must carry extras holding working_log_id, since getExtras()
	 * returns null for an intent without extras and the lookup would then throw.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.working_record_audit_information);
		// Obtain working task log ID from the Bundle
		workLogId = getIntent().getExtras().getString("working_log_id");
		userLogin = LoginCacheHelper.getLoginUser(this);
		
		initViews();
		
		ActionBarUtils_New actionUtils=new ActionBarUtils_New();
		actionUtils.setupModeActionBar(this, this,ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionUtils.setTitle(getResources().getString(R.string.working_record_audit_information));
	}
	
	protected void initViews()
	{
		auditStatusView = (TextView) this.findViewById(R.id.tv_audit_status);
		businessHoursView = (TextView) this.findViewById(R.id.tv_business_hours);
		billHoursView = (TextView) this.findViewById(R.id.tv_bill_hours);
		auditerView = (TextView) this.findViewById(R.id.tv_auditer);
		suggestionView = (TextView) this.findViewById(R.id.tv_suggestion);
		auditInfoContainer = (LinearLayout) this.findViewById(R.id.ll_audit_info_container);
	}
	
	/**
	 * Only the back id is handled; any other clicked view does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			onBackPressed();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Each view and its drawing cache are null-checked before recycling. Any exception is
			// ignored so the field clearing below still runs.
			if(auditStatusView!=null && auditStatusView.getDrawingCache()!=null)auditStatusView.getDrawingCache().recycle();
			if(businessHoursView!=null && businessHoursView.getDrawingCache()!=null)businessHoursView.getDrawingCache().recycle();
			if(billHoursView!=null && billHoursView.getDrawingCache()!=null)billHoursView.getDrawingCache().recycle();
			if(auditerView!=null && auditerView.getDrawingCache()!=null)auditerView.getDrawingCache().recycle();
			if(suggestionView!=null && suggestionView.getDrawingCache()!=null)suggestionView.getDrawingCache().recycle();
			if(auditInfoContainer!=null && auditInfoContainer.getDrawingCache()!=null)auditInfoContainer.getDrawingCache().recycle();
		} catch(Exception e) {}
		// Drops the references to the views, user and record once the activity is destroyed.
		workLogId = null;
		userLogin = null;
		auditStatusView = null;
		businessHoursView = null;
		billHoursView = null;
		auditerView = null;
		suggestionView = null;
		auditInfoContainer = null;
		workingRecord = null;
		System.gc();
	}
}
