/*
 * Screen for entering or editing a risk-based fee on a case. It has two amount fields, a free-text
 * conditions field, and two yes/no choices picked on a separate chooser screen. onCreate loads the
 * layout and reads the case id. When the "YN" extra is "1", it also fills every field from intent
 * extras and shows the delete action. The choices come back through onActivityResult and are kept
 * as shown text plus "1"/"0"/"" flags. Confirm sends a "createRiskyPay" request and delete sends
 * "CasePayDelete", both through TaskExecutor; a "true" mgid in the reply closes the screen.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.service.applicationcase.RequestDeleteCharge;
import com.norderix.elinklaw.service.applicationcase.ResponseRiskCharge;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

/**
 * 风险收费界面
 */

public class ActivityContractInformationRiskCharge extends MainBaseActivity implements View.OnClickListener {
	private CommonThemeColorBtn confirmButton; //确定按钮
	private EditText riskAmountInput; //风险金额 输入框
	private EditText riskConditionsInput;//风险条件输入框
	private EditText basicAmountInput;//按基本金额 输入框
	private TextView useBillText; //是否使用票据
	private TextView collectionText;//是否收款完毕
	private String caseId; // 案件ID
	/**
	 * Sent unchanged as cpr_use_bill; "" means neither option is chosen and is also the value
	 * after the chooser returns any code other than 1 or 2.
	 */
	private String useBillFlag = ""; // 判断是否使用票据((1:使用，0:不使用))
	private String collectionFlag = "";//是否收款完毕((1:收款，0:没收款))
	/**
	 * Identifies the existing fee row; it stays "" for a new record and is filled from the
	 * "cpr_line" extra only in edit mode, then sent with every save.
	 */
	private String cprLine = "";

	/**
	 * Must run after setContentView, because every lookup here depends on the inflated layout.
	 */
	private void initViews() {
		confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		confirmButton.setOnClickListener(this);

		riskAmountInput = (EditText) findViewById(R.id.amount_of_risk);
		addAmountFormatWatcher(riskAmountInput);
		riskConditionsInput = (EditText) findViewById(R.id.risk_conditions);

		basicAmountInput = (EditText) findViewById(R.id.basic_amount);
		addAmountFormatWatcher(basicAmountInput);
		useBillText = (TextView) this.findViewById(R.id.use_the_bill);
		useBillText.setOnClickListener(this);

		collectionText = (TextView) this.findViewById(R.id.whether_the_collection);
		collectionText.setOnClickListener(this);
		// Runs last because it reads both riskAmountInput and confirmButton, so both must already
		// be assigned.
		adjustLayoutSizes();
	}

	/**
	 * Sends the delete request for one fee row: line and type go into the request, execute runs
	 * the service call, and onResult shows a toast and leaves the screen on success.
	 */
	private void deleteCharge(String line, String type) {
		TaskRequest taskRequest = new TaskRequest(0,
				ActivityContractInformationRiskCharge.this, new TaskCallback<RequestDeleteCharge, ResponseObject>() {


			@Override
			public TaskResult<ResponseObject> execute(RequestDeleteCharge request) {
				CaseApplicationService cas = CaseApplicationService.getInstance();
				return cas.deleteCharge(request, ActivityContractInformationRiskCharge.this);
			}

			@Override
			public void onResult(TaskResult<ResponseObject> taskResult) {
				try {
					// Only a non-null reply whose mgid equals "true" (case ignored) counts as
					// success; a null anywhere in the chain falls to the failure toast.
					if (taskResult != null && taskResult.getBusinessObj() != null && taskResult.getBusinessObj().getMgid() != null && "true".equalsIgnoreCase(taskResult.getBusinessObj().getMgid())) {
						Toast.makeText(ActivityContractInformationRiskCharge.this, getString(R.string.customer_delete_success),
								Toast.LENGTH_SHORT).show();
						onBackPressed();
					} else {
						Toast.makeText(ActivityContractInformationRiskCharge.this, getString(R.string.customer_delete_failed),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

				}
			}
		});
		// The callback is built first, but the params must be attached before execute, since
		// execute receives them as its request.
		RequestDeleteCharge deleteCharge = new RequestDeleteCharge();
		deleteCharge.setAttach_requestkey("CasePayDelete");
		deleteCharge.setCpr_case_id(caseId);
		deleteCharge.setCpr_pay_style(type);
		deleteCharge.setCpr_line(line);
		taskRequest.setParams(deleteCharge);
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/**
	 * 适配屏幕大小
	 */
	private void adjustLayoutSizes() {
		IPhone5ScreenResizeUtil screenResizeUtil = new IPhone5ScreenResizeUtil(this);
		// Goes two levels up from the risk amount field to reach the form container; that
		// grandparent must be a LinearLayout or the cast throws.
		LinearLayout convertView = (LinearLayout) riskAmountInput.getParent().getParent();
		if (convertView != null) {
			for (int i = 0; i < convertView.getChildCount(); i++) {
				View view = convertView.getChildAt(i);
				if (view != null) {
					// Each LinearLayout child is treated as a form row: side margins of one
					// divider gap, vertically centred content and no padding.
					if (view instanceof LinearLayout) {//表示子类也是layout类型
						((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(screenResizeUtil.getCommonDividerGap(), 0, screenResizeUtil.getCommonDividerGap(), 0);
						LinearLayout convertViewLinearlayout = (LinearLayout) view;
						convertViewLinearlayout.setGravity(Gravity.CENTER_VERTICAL);//子控件居中
						view.setPadding(0, 0, 0, 0);
						for (int k = 0; k < convertViewLinearlayout.getChildCount(); k++) {
							// Index 0 in a row is styled as the title and index 1 as the content
							// with a right arrow; both must be TextViews (EditText qualifies), and
							// any further children are left as they are.
							if (k == 0) {
								TextView tcTextView = (TextView) convertViewLinearlayout.getChildAt(k);
								tcTextView.setIncludeFontPadding(false);//去除上下多余的内边距
								screenResizeUtil.setCommonEditTitleTextSize(tcTextView);
								((LinearLayout.LayoutParams) tcTextView.getLayoutParams()).setMargins(0, screenResizeUtil.getCommonDividerGap(), 0, screenResizeUtil.getCommonDividerGap());
							} else if (k == 1) {
								TextView tcTextView = (TextView) convertViewLinearlayout.getChildAt(k);
								tcTextView.setIncludeFontPadding(false);//去除上下多余的内边距
								screenResizeUtil.setCommonEditContentTextSize(tcTextView);
								screenResizeUtil.replaceCompoundDrawableWithCommonRightArrow(tcTextView);
								((LinearLayout.LayoutParams) tcTextView.getLayoutParams()).setMargins(0, 0, 0, 0);
								tcTextView.setPadding(screenResizeUtil.getPxValue(40.0f), 0, 0, 0);
							}
						}
					} else {
						// Children that are not rows get side margins, except the last child of
						// the container, whose margins are zeroed.
						if (i != convertView.getChildCount() - 1) {
							((LinearLayout.LayoutParams) convertView.getChildAt(i).getLayoutParams()).setMargins(screenResizeUtil.getCommonDividerGap(), 0, screenResizeUtil.getCommonDividerGap(), 0);
						} else {
							((LinearLayout.LayoutParams) convertView.getChildAt(i).getLayoutParams()).setMargins(0, 0, 0, 0);
						}
					}
				}
			}
		}
		// The button takes custom padding and sizes here: 26 text, 20/15 padding on its parent, 68
		// height, each converted to pixels by the resize utility.
		confirmButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		screenResizeUtil.adjustTextSize(confirmButton, 26.0f);
		((LinearLayout) confirmButton.getParent()).setPadding(screenResizeUtil.getPxValue(20.0f), screenResizeUtil.getPxValue(15.0f), screenResizeUtil.getPxValue(20.0f), screenResizeUtil.getPxValue(15.0f));
		((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).height = screenResizeUtil.getPxValue(68.0f);
		((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).setMargins(0, 0, 0, 0);
	}

	/**
	 * 添加金额格式监听
	 */
	private void addAmountFormatWatcher(final EditText et) {

		// Limits an amount field to a plain decimal form by rewriting the text inside
		// onTextChanged; each setText fires this listener again with the corrected text.
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// 删除“.”后面超过2位后的
				if (s.toString().contains(".")) {
					// Counts the digits after the first dot. For "12.345": 6 - 1 - 2 = 3 > 2, so
					// the text is cut at dot index + 3 = 5, giving "12.34", and the cursor moves
					// to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						et.setText(s);
						et.setSelection(s.length());
					}
				}
				// 如果只输入了“.”，前面补0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					et.setText(s);
					et.setSelection(2);
				}

				// 如果第一个数字为0，第二个不为点，就不允许输入
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						et.setText(s.subSequence(0, 1));
						et.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser answers 1 for yes and 2 for no; any other code, including 0 when it finishes
		// without setting a result, clears both the flag and the shown text.
		if (requestCode == 1001) {     //是否收款
			if (resultCode == 1) {      //是
				collectionFlag = "1";
				collectionText.setText(getString(R.string.status_can_be_receivables));
			} else if (resultCode == 2) {//否
				collectionFlag = "0";
				collectionText.setText(getString(R.string.status_cannot_be_receivables));
			} else {          //两个都不选
				collectionFlag = "";
				collectionText.setText("");
			}

		}

		// Same mapping as the collection choice, but for the bill flag, under request code 1002.
		if (requestCode == 1002) {   //是否使用票据
			if (resultCode == 1) {   //使用票据
				useBillFlag = "1";
				useBillText.setText(getString(R.string.status_using_bill));
			} else if (resultCode == 2) { //不使用票据
				useBillFlag = "0";
				useBillText.setText(getString(R.string.status_not_using_bill));
			} else {              //两个都不选
				useBillFlag = "";
				useBillText.setText("");
			}

		}
	}

	//用户点击页面控件触发事件的方法
	@Override
	public void onClick(View v) {
		// Only the two chooser cases use this bundle; its "id" tells the shared chooser screen
		// which question to show.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.back://返回按钮
				onBackPressed();
				break;
			case R.id.btn_sure://最终确认按钮

				//判断是否有添加数据，都没有存在
				if (StringUtils.isEmpty(riskAmountInput.getText().toString())
						&& StringUtils.isEmpty(riskConditionsInput.getText().toString())
						&& StringUtils.isEmpty(basicAmountInput.getText().toString())
						&& StringUtils.isEmpty(useBillText.getText().toString())
						&& StringUtils.isEmpty(collectionText.getText().toString())) {
					ToastUtil.showShortText(this, getString(R.string.toast_you_must_fill_in_one_rows_at_least));
					break;
				}
				// This loading dialog stays up until onResult dismisses it as its first step.
				DialogUtil.getInstance().showLoadingDialog(this, "");
				TaskRequest request =
						new TaskRequest(0,
								ActivityContractInformationRiskCharge.this,
								new TaskCallback<ResponseRiskCharge, ResponseObject>() {


									@Override
									public TaskResult<ResponseObject> execute(final ResponseRiskCharge req) {
										return CaseApplicationService.getInstance().saveRiskCharge(req, ActivityContractInformationRiskCharge.this);
									}

									@Override
									public void onResult(TaskResult<ResponseObject> result) {
										try {
											DialogUtil.getInstance().dismissLoadingDialog();
											if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getMgid() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
												Toast.makeText(ActivityContractInformationRiskCharge.this, getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
												onBackPressed();
											} else {
												Toast.makeText(ActivityContractInformationRiskCharge.this, getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
											}
										} catch (Exception e) {

										}

									}
								});
				ResponseRiskCharge requet = new ResponseRiskCharge();
				requet.setAttach_requestkey("createRiskyPay");
				// Without a case id the field is left unset on the request instead of being set to
				// null.
				if (caseId != null) {
					requet.setCa_case_id(caseId); // 案件ID
				}
				// Empty for a new record; in edit mode it carries the row being updated.
				requet.setCpr_line(cprLine);
				requet.setCpr_pay_amount(riskAmountInput.getText().toString()); // 风险金额
				requet.setCpr_memo(riskConditionsInput.getText().toString());// 备注
				requet.setCpr_case_amount(basicAmountInput.getText().toString());// 基本金额
				requet.setCpr_use_bill(useBillFlag);// 是否使用票据 （0:不使用，1:使用）
				requet.setCpr_is_finish(collectionFlag);// 是否收款完毕（0:还没收款，1 ：收款完毕）
				request.setParams(requet);
				TaskExecutor.getInstance().execute(request);
				break;
			case R.id.use_the_bill://是否使用票据的控件的值
				bundle.putString("id", "use_the_bill");
				// Request code 1002 routes the chooser's answer to the bill branch of
				// onActivityResult.
				CommonUtils.startActivityForResultWithBundle(this, ActivityContractInformationHourChargeCheck.class, 1002, bundle);
				break;
			case R.id.whether_the_collection:      //是否收款完毕的选择框
				bundle.putString("id", "whether_the_collection");
				CommonUtils.startActivityForResultWithBundle(this,
						ActivityContractInformationHourChargeCheck.class, 1001, bundle);
				break;
			case R.id.delete://删除
				// The row to delete comes from the "str" extra, not from cprLine, and is sent with
				// type "2".
				deleteCharge(getIntent().getStringExtra("str"), "2");
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_information_risk_charge_in);//引用布局文件
		// Read before initViews so the id is set before any click handler can use it.
		caseId = getIntent().getStringExtra("caseID");//获取传过来的案件ID
		System.out.println("风险收费>>>>>>>" + "案件ID" + ">>>>>>>>>>>>" + caseId);
		initViews();
		ActionBarUtils_New actionBarCompat = new ActionBarUtils_New();
		actionBarCompat.setupSimpleActionBar(this, this);
		actionBarCompat.setTitle(getString(R.string.activity_law_case_content_payment_risk_type));
		// Edit mode: the delete action appears and fields are filled from extras, without going
		// through the chooser screens.
		if ("1".equals(getIntent().getStringExtra("YN"))) {
			actionBarCompat.showView(R.id.delete);
			caseId = getIntent().getStringExtra("caseID");//获取传过来的案件ID
			cprLine = getIntent().getStringExtra("cpr_line");
			riskAmountInput.setText(getIntent().getStringExtra("amount_of_risk"));
			riskConditionsInput.setText(getIntent().getStringExtra("risk_conditions"));
			basicAmountInput.setText(getIntent().getStringExtra("basic_amount"));
			// Maps the passed value to yes/no text and the same "1"/"0" flag the chooser would
			// set; a missing or other value leaves the choice empty.
			if ("1".equals(getIntent().getStringExtra("use_the_bill_text"))) {
				useBillText.setText(getString(R.string.activity_law_case_content_yes));
				useBillFlag = "1";
			} else if ("0".equals(getIntent().getStringExtra("use_the_bill_text"))) {
				useBillText.setText(getString(R.string.activity_law_case_content_no));
				useBillFlag = "0";
			} else {
				useBillText.setText("");
				useBillFlag = "";
			}
			// Same mapping for the collection choice, from the "collection" extra.
			if ("1".equals(getIntent().getStringExtra("collection"))) {
				collectionText.setText(getString(R.string.activity_law_case_content_yes));
				collectionFlag = "1";
			} else if ("0".equals(getIntent().getStringExtra("collection"))) {
				collectionText.setText(getString(R.string.activity_law_case_content_no));
				collectionFlag = "0";
			} else {
				collectionText.setText("");
				collectionFlag = "";
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception while recycling is swallowed, so the field clearing below always runs.
		try {
			if (confirmButton != null && confirmButton.getDrawingCache() != null) {//最终确认按钮
				confirmButton.getDrawingCache().recycle();
			}
			if (riskAmountInput != null && riskAmountInput.getDrawingCache() != null) {
				riskAmountInput.getDrawingCache().recycle();
			}
			if (basicAmountInput != null && basicAmountInput.getDrawingCache() != null) {
				basicAmountInput.getDrawingCache().recycle(); //Call this to return the memory used by a cache bitmap.
			}
			if (useBillText != null && useBillText.getDrawingCache() != null) {
				useBillText.getDrawingCache().recycle();
			}
			if (collectionText != null && collectionText.getDrawingCache() != null) {
				collectionText.getDrawingCache().recycle();
			}
		} catch (Exception e) {

		}
		confirmButton = null;
		riskAmountInput = null;
		riskConditionsInput = null;
		basicAmountInput = null;
		useBillText = null;
		collectionText = null;
		caseId = null;
		// The flags become null rather than "", so nothing may read them after destruction.
		useBillFlag = null;
		collectionFlag = null;
		cprLine = null;
		System.gc();
	}

}
