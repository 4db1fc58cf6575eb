/*
 * Shows one reimbursement application fetched from the server by the charge id passed in the
 * launching intent. onCreate inflates the layout, shows a loading dialog, binds and sizes the
 * rows, builds the request from the cached login user and the intent, and sets up the action bar.
 * It then hands a TaskRequest to TaskExecutor: the task's execute calls the fee-charge service,
 * and its onResult fills the rows from the returned record. The loaded record is kept in
 * detailItem so the add-file button can pass it to the edit screen.
 */
package com.norderix.elinklaw.ui.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.feecharge.RequestReimburseApplicationDetail;
import com.norderix.elinklaw.bean.response.feecharge.ResponseReimbursementApplicationDetail;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.service.feecharge.ServiceFeeChargeList;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 报销申请明细
 */
public class ActivityReimburseApplicationDetail extends MainBaseActivity implements View.OnClickListener{
	
	private TextView verifyStatus;
	private TextView verifyDescription;
	private TextView caseName;
	private TextView caseId;
	private TextView clientName;
	private TextView clientId;
	private TextView chargeDate;
	private TextView chargeTypeName;
	private TextView amount;
	private TextView currency;
	private TextView convertRatio;
	private TextView remark;
	/**
	 * Row holding verifyDescription. It and verifyDivideLine are shown or hidden together by
	 * onResult, depending on the status code.
	 */
	private LinearLayout verifyDescriptionLayout;
	private View verifyDivideLine;

	private PullToRefreshScrollView scrollView;

	/**
	 * Set only by an accepted result in onResult and null until then, which onClick checks before
	 * putting it in the bundle.
	 */
	private ResponseReimbursementApplicationDetail.ResponseReimbursementApplicationDetailItem detailItem;
	
	/**
	 * Scales text sizes and margins. It is cleared at the end of setupPullToRefresh, so the two
	 * row helpers work only while bindViews runs.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	
	/**
	 * Built by startFetchTask and run once from onCreate.
	 */
	private TaskRequest<RequestReimburseApplicationDetail, ResponseReimbursementApplicationDetail> fetchTask;
	private RequestReimburseApplicationDetail request;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before bindViews because bindViews sizes every row through it.
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setContentView(R.layout.activity_reimbursement_application_detail);
		// The dialog is dismissed only inside onResult, once a non-null result arrives.
		DialogUtil.getInstance().showLoadingDialog(this, null);
		bindViews();
		// buildRequest must run before startFetchTask, because startFetchTask passes this request
		// to setParams.
		buildRequest();
		setupActionBar();
		startFetchTask();
		System.gc();
		// Runs the task. The service call happens in the callback's execute, and onResult then
		// updates the views.
		TaskExecutor.getInstance().execute(fetchTask);
	}
	
	/**
	 * Styles a row whose child 0 is the label and whose value is sampleText, giving both the
	 * common text size and the row side padding of one divider gap. The label gets a full gap
	 * above and half a gap below, and the value half above and a full gap below. With a gap of 20,
	 * the label sits at 20/10 and the value at 10/20, keeping the pair close. The casts assume a
	 * ViewGroup parent whose child 0 is a TextView with LinearLayout params.
	 */
	private void setupCenteredRow(TextView sampleText) {
		ViewGroup parentLayout = ((ViewGroup)sampleText.getParent());
		
		parentLayout.setPadding(
				resizeUtil.getCommonDividerGap(),
				0,
				resizeUtil.getCommonDividerGap(),
				0);
		
		TextView leftText = (TextView)parentLayout.getChildAt(0);
		resizeUtil.setCommonContentTextSize(leftText);
		((LinearLayout.LayoutParams)leftText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams)leftText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap() >>1;
		
		resizeUtil.setCommonContentTextSize(sampleText);
		((LinearLayout.LayoutParams)sampleText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap()>>1;
		((LinearLayout.LayoutParams)sampleText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
	}
	
	/**
	 * Same padding and text size as setupCenteredRow, but the label and the value both get a full
	 * gap above and below. The value is also moved 20 scaled units from the label through
	 * getPxValue. It relies on the same layout assumptions.
	 */
	private void setupLabelRow(TextView sampleText) {
		ViewGroup parentLayout = ((ViewGroup)sampleText.getParent());
		
		parentLayout.setPadding(
				resizeUtil.getCommonDividerGap(),
				0,
				resizeUtil.getCommonDividerGap(),
				0);
		
		TextView leftText = (TextView)parentLayout.getChildAt(0);
		resizeUtil.setCommonContentTextSize(leftText);
		((LinearLayout.LayoutParams)leftText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams)leftText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
		
		resizeUtil.setCommonContentTextSize(sampleText);
		((LinearLayout.LayoutParams)sampleText.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20.0F);
		((LinearLayout.LayoutParams)sampleText.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams)sampleText.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
	}
	
	/**
	 * Enables pulling in both directions with blank labels and no loading image, then sizes every
	 * detail row.
	 */
	private void setupPullToRefresh() {
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		if(scrollView.getLoadingLayoutProxy() != null){
			ILoadingLayout layout = scrollView.getLoadingLayoutProxy();
			layout.setLoadingDrawable(null);
			layout.setPullLabel("");
			layout.setRefreshingLabel("");
			layout.setReleaseLabel("");
			layout.setLastUpdatedLabel("");
			scrollView.getRefreshableView().invalidate();
		}

		// Neither direction reloads data; each only ends the refresh so the view springs back.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				completeRefresh();
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				completeRefresh();
			}
		});
		
		// Only the verify description and the remark use the centered layout; every other row uses
		// the label layout.
		setupLabelRow(verifyStatus);
		setupCenteredRow(verifyDescription);
		setupLabelRow(caseName);
		setupLabelRow(caseId);
		setupLabelRow(clientName);
		setupLabelRow(clientId);
		setupLabelRow(chargeDate);
		setupLabelRow(chargeTypeName);
		setupLabelRow(amount);
		setupLabelRow(currency);
		setupLabelRow(convertRatio);
		setupCenteredRow(remark);
		
		// Dropped once all rows are sized, so any later call to either row helper would hit a null
		// field.
		resizeUtil = null;
	}
	
	private void setupActionBar() {
		ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
		// This activity is passed as the click listener, so action-bar clicks arrive in onClick.
		actionBarUtil.setupSimpleActionBar(this, this);
		actionBarUtil.setTitle(getResources().getString(R.string.title_action_bar_reimbursement_application_detail));
		
		// The add-file button stays hidden unless the launching intent sets editable to true.
		if(getIntent().getBooleanExtra("editable", false)){
			actionBarUtil.showView(R.id.addfile);
		}
	}
	
	private void startFetchTask(){
		// Task id 0. A result is accepted only when the business object exists, its mgid equals
		// the string true and its record is non-null.
		fetchTask = new TaskRequest<RequestReimburseApplicationDetail, ResponseReimbursementApplicationDetail>(0, this, new TaskCallback<RequestReimburseApplicationDetail, ResponseReimbursementApplicationDetail>() {
			@Override
			public void onResult(TaskResult<ResponseReimbursementApplicationDetail> data) {
				// A null result returns before the loading dialog is dismissed.
				if(data==null) return;
				try {
					DialogUtil.getInstance().dismissLoadingDialog();
					// Any failed check returns with the dialog already dismissed and the rows left
					// as laid out.
					if(data.getBusinessObj()==null 
							|| StringUtils.isEmpty(data.getBusinessObj().getMgid()) 
							|| !data.getBusinessObj().getMgid().equals("true")
							|| data.getBusinessObj().getRecord() == null) return;
					detailItem = data.getBusinessObj().getRecord();
					verifyStatus.setText(detailItem.getChStatusName());
					
					// The code is upper-cased before matching, so r and R behave the same. A null
					// code leaves the status colour and the reason row untouched.
					String status = detailItem.getChStatus();
					if(status!=null){
						String value = status.toUpperCase();
						// R shows the status in red with the reason row and divider visible; A
						// does the same in black.
						if (value.equals("R")) {
							verifyStatus.setTextColor(Color.rgb(204, 0, 0));
							verifyDescriptionLayout.setVisibility(View.VISIBLE);
							verifyDivideLine.setVisibility(View.VISIBLE);
							setViewText(verifyDescription, detailItem.getChCanelReason());
						} else if (value.equals("A")) {
							verifyStatus.setTextColor(Color.rgb(0, 0, 0));	
							verifyDescriptionLayout.setVisibility(View.VISIBLE);
							verifyDivideLine.setVisibility(View.VISIBLE);
							setViewText(verifyDescription, detailItem.getChCanelReason());
						} else if (value.equals("N")) {
							verifyStatus.setTextColor(Color.rgb(17, 171, 63));
							verifyDescriptionLayout.setVisibility(View.GONE);
							verifyDivideLine.setVisibility(View.GONE);
						} else {
							verifyStatus.setTextColor(getResources().getColor(R.color.radio_button_selected_color));
							verifyDescriptionLayout.setVisibility(View.VISIBLE);
							verifyDivideLine.setVisibility(View.VISIBLE);
							setViewText(verifyDescription, detailItem.getChCanelReason());
						}
					}
					setViewText(caseName, detailItem.getChCaseName());
					setViewText(caseId, detailItem.getChCaseId());
					setViewText(clientName, detailItem.getChClientName());
					setViewText(clientId, detailItem.getChClientId());
					setViewText(chargeDate, detailItem.getChChargeDate());
					setViewText(chargeTypeName, detailItem.getChChargeTypeName());
					setViewText(amount, detailItem.getChAmount());
					setViewText(currency, detailItem.getChCurrencyName());
					// String.valueOf turns the ratio into text before it is shown.
					setViewText(convertRatio, String.valueOf(detailItem.getChConvertRatio()));
					setViewText(remark, detailItem.getChRemark());
				} catch (Exception e) {/** do nothing. */}
			}

			@Override
			public TaskResult<ResponseReimbursementApplicationDetail> execute(RequestReimburseApplicationDetail request) {
				return ServiceFeeChargeList.getInstance().doFetchServiceReimbursementApplication(request, ActivityReimburseApplicationDetail.this);
			}
		});
		fetchTask.setParams(request);
	}
	
	private void setViewText(TextView textView, String text){
		textView.setText(text);
	}
	
	/**
	 * Fills the request with the cached login user's user name and the chargeId intent extra.
	 * Without that extra, the charge id is left unset. The request key is fixed to
	 * myfeechargeinfo.
	 */
	private void buildRequest() {
		request = new RequestReimburseApplicationDetail();
		final ResponseUserLogin loginInfo =  LoginCacheHelper.getLoginUser(this);
		// Expects a cached login user; a null result here would throw during onCreate.
		request.setUserId(loginInfo.getUserName());
		if(getIntent().getStringExtra("chargeId")!=null){
		    request.setChChargeId(getIntent().getStringExtra("chargeId"));
		}
		request.setAttach_requestkey("myfeechargeinfo");
	}
	
	private void bindViews() {
		// Every field is looked up before setupPullToRefresh runs, because that method sizes these
		// views.
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		verifyStatus = (TextView)findViewById(R.id.activity_reimbursement_application_detail_verify_status);
		verifyDescription = (TextView)findViewById(R.id.activity_reimbursement_application_detail_verify_description);
		caseName = (TextView)findViewById(R.id.activity_reimbursement_application_detail_case_name);
		caseId = (TextView)findViewById(R.id.activity_reimbursement_application_detail_case_id);
		clientName = (TextView)findViewById(R.id.activity_reimbursement_application_detail_customer_name);
		clientId = (TextView)findViewById(R.id.activity_reimbursement_application_detail_customer_id);
		chargeDate = (TextView)findViewById(R.id.activity_reimbursement_application_detail_verify_date);
		chargeTypeName = (TextView)findViewById(R.id.activity_reimbursement_application_detail_fee_type);
		amount = (TextView)findViewById(R.id.activity_reimbursement_application_detail_fee_amount);
		currency = (TextView)findViewById(R.id.activity_reimbursement_application_detail_currency);
		convertRatio = (TextView)findViewById(R.id.activity_reimbursement_application_detail_exchange_rate);
		remark = (TextView)findViewById(R.id.activity_reimbursement_application_detail_remark);
		verifyDescriptionLayout = (LinearLayout)findViewById(R.id.activity_reimbursement_application_detail_verify_description_layout);
		verifyDivideLine = findViewById(R.id.activity_reimbursement_application_detail_verify_description_divide_line);
		
		setupPullToRefresh();
	}
	
	/**
	 * The null check covers pull callbacks that arrive after onDestroy has cleared scrollView.
	 */
	private void completeRefresh() {
		if(scrollView!=null){
			scrollView.onRefreshComplete();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				onBackPressed();
				break;
			case R.id.addfile:
				Bundle bundle = new Bundle();
				// from is always 1, and editableContent is added only once onResult has stored a
				// record.
				bundle.putInt("from", 1);
				if(detailItem != null){
				    bundle.putSerializable("editableContent", detailItem);
				}
				CommonUtils.startActivityWithBundle(ActivityReimburseApplicationDetail.this, ActivityEditOrApplyReimbursement.class, bundle);
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if(verifyStatus != null){
				if(verifyStatus.getDrawingCache() != null){
					verifyStatus.getDrawingCache().recycle();
				}
			}
			if(verifyDescription != null){
				if(verifyDescription.getDrawingCache() != null){
					verifyDescription.getDrawingCache().recycle();
				}
			}
			if(caseName != null){
				if(caseName.getDrawingCache() != null){
					caseName.getDrawingCache().recycle();
				}
			}
			if(caseId != null){
				if(caseId.getDrawingCache() != null){
					caseId.getDrawingCache().recycle();
				}
			}
			if(clientName != null){
				if(clientName.getDrawingCache() != null){
					clientName.getDrawingCache().recycle();
				}
			}
			if(clientId != null){
				if(clientId.getDrawingCache() != null){
					clientId.getDrawingCache().recycle();
				}
			}
			if(chargeDate != null){
				if(chargeDate.getDrawingCache() != null){
					chargeDate.getDrawingCache().recycle();
				}
			}
			if(chargeTypeName != null){
				if(chargeTypeName.getDrawingCache() != null){
					chargeTypeName.getDrawingCache().recycle();
				}
			}
			if(amount != null){
				if(amount.getDrawingCache() != null){
					amount.getDrawingCache().recycle();
				}
			}
			if(currency != null){
				if(currency.getDrawingCache() != null){
					currency.getDrawingCache().recycle();
				}
			}
			if(convertRatio != null){
				if(convertRatio.getDrawingCache() != null){
					convertRatio.getDrawingCache().recycle();
				}
			}
			if(remark != null){
				if(remark.getDrawingCache() != null){
					remark.getDrawingCache().recycle();
				}
			}
			if(verifyDescriptionLayout != null){
				if(verifyDescriptionLayout.getDrawingCache() != null){
					verifyDescriptionLayout.getDrawingCache().recycle();
				}
			} 
			if(verifyDivideLine != null){
				if(verifyDivideLine.getDrawingCache() != null){
					verifyDivideLine.getDrawingCache().recycle();
				}
			}
		} catch (Exception e) {
		}
		
		request=null;
		fetchTask=null;
		detailItem=null;
		verifyStatus=null;
		verifyDescription=null;
		caseName=null;
		caseId=null;
		clientName=null;
		clientId=null;
		chargeDate=null;
		chargeTypeName=null;
		amount=null;
		currency=null;
		convertRatio=null;
		remark=null;
		verifyDescriptionLayout=null;
		scrollView=null;
		resizeUtil=null;
		System.gc();
	}
	
}
