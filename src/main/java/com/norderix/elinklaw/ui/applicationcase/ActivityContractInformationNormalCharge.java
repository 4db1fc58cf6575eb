/*
 * Screen for entering or editing a normal fee payment for a case: payment date, amount,
 * description and whether an invoice is used. onCreate reads the case id and, when the intent
 * extra "YN" is "1", fills the fields from intent extras for editing. The invoice choice comes
 * back from a picker screen through onActivityResult and is kept in useBill. The save button
 * blocks only a fully empty form, and otherwise submitCharge sends the values to
 * CaseApplicationService on a TaskExecutor task, closing the screen on success. onDestroy recycles
 * view drawing caches and clears every field.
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
import com.norderix.elinklaw.service.applicationcase.ResponseChargeMode;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

/**
 * 收费模式 正常收费
 */
public class ActivityContractInformationNormalCharge extends MainBaseActivity implements View.OnClickListener {

    // 日期
    private EditText paymentDateInput;
    // 收费金额
    private EditText chargeAmountInput;
    // 计数字符提醒
    private TextView remainCountView;
    // 说明
    private EditText describeInput;
    // 是否使用发票
    private TextView billView;
    // 保存
    private CommonThemeColorBtn sureButton;
    // 计数提醒字符串，包含一个整形数字占位符，提醒还可以输入多少个字符
    private String counterTipFormat;
    // 案件ID
    private String caseId;
    /**
     * Invoice flag sent as cpr_use_bill: "1" for yes, "0" for no, and "" while nothing has been
     * chosen; it is set from the "use_the_bill" extra in edit mode or from the picker result.
     */
    private String useBill = "";
    /**
     * Sent as cpr_line; it stays "" for a new entry and is taken from the "cpr_line" extra only in
     * edit mode.
     */
    private String cprLine = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_information_normal_charge_in);
        caseId = getIntent().getStringExtra("caseID");
        System.out.println("正常收费>>>>>>>>案件ID>>>>>" + caseId);

        // Loaded before initViews because initViews formats this string right away to show the
        // initial counter of 50.
        counterTipFormat = getResources().getString(R.string.common_counter_tip);

        initViews();

        //用于修改案件收费
        if ("1".equals(getIntent().getStringExtra("YN"))) {
            caseId = getIntent().getStringExtra("caseID");
            cprLine = getIntent().getStringExtra("cpr_line");
            // Edit mode writes the extras straight into the fields; the amount text passes through
            // the amount watcher added in initViews, so more than two decimals would be cut here
            // too.
            paymentDateInput.setText(getIntent().getStringExtra("payment_date"));
            chargeAmountInput.setText(getIntent().getStringExtra("payment_amount"));
            describeInput.setText(getIntent().getStringExtra("describe"));
            // Only "0" and "1" map to a visible no/yes; any other value or a missing extra clears
            // both the label and useBill.
            if ("0".equals(getIntent().getStringExtra("use_the_bill"))) {
                billView.setText(getString(R.string.activity_law_case_content_no));
                useBill = "0";
            } else if ("1".equals(getIntent().getStringExtra("use_the_bill"))) {
                billView.setText(getString(R.string.activity_law_case_content_yes));
                useBill = "1";
            } else {
                billView.setText("");
                useBill = "";
            }
        }

        // This activity is passed as the click listener, and onClick handles R.id.back by calling
        // onBackPressed.
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(getString(R.string.activity_law_case_content_payment_normal_type));
    }

    private void initViews() {
        paymentDateInput = (EditText) findViewById(R.id.payment_date);
        // The date field opens a picker through onClick rather than being typed into.
        paymentDateInput.setOnClickListener(this);
        chargeAmountInput = (EditText) findViewById(R.id.charge_amount);
        // 使用价格过滤
        addAmountFormatWatcher(chargeAmountInput);
        remainCountView = (TextView) findViewById(R.id.count);
        // Starts at 50 because the description is empty when the views are first created.
        remainCountView.setText(String.format(counterTipFormat, 50));
        describeInput = (EditText) findViewById(R.id.describe);
        billView = (TextView) findViewById(R.id.bill);
        sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        billView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // Request code 1001 is the one onActivityResult checks to read the yes/no choice.
                bundle.putString("id", "normalcharge");
                ActivityLauncher.startActivityForResultWithBundle(ActivityContractInformationNormalCharge.this, ActivityContractInformationHourChargeCheck.class, 1001, bundle);
            }
        });
        describeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 50 minus the current length, e.g. 12 characters shows 38;
                // it is recomputed after every change, including text set in edit mode.
                int currentLength = s.length();
                // 计数字符数
                int counter = 50 - currentLength;
                remainCountView.setText(String.format(counterTipFormat, counter));
            }
        });
        // 重新适配控件尺寸
        adjustLayout();
    }

    /**
     * <p>
     * 描述：按屏幕尺寸调整表单各行的边距、字号和箭头图标
     */
    private void adjustLayout() {
        // The form root is reached as the grandparent of the date field, so this depends on that
        // field's nesting in the layout.
        IPhone5ScreenResizeUtil screenResizeUtil = new IPhone5ScreenResizeUtil(this);
        if (null != paymentDateInput) {
            // 从表单的根布局开始遍历各行
            LinearLayout llContainer = (LinearLayout) paymentDateInput.getParent().getParent();
            if (null != llContainer) {
                out:
                for (int i = 0; i < llContainer.getChildCount(); i++) {
                    View llChild = llContainer.getChildAt(i);
                    if (null == llChild) {
                        continue;
                    }

                    TextView right = null;
                    // LinearLayout children are rows; they get side margins equal to the common
                    // divider gap and lose their padding, and afterwards the loop jumps straight
                    // to the next row so the separator margin code below is skipped.
                    if (llChild instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParamsLlChild = ((LinearLayout.LayoutParams) llChild
                                .getLayoutParams());
                        layoutParamsLlChild.setMargins(screenResizeUtil.getCommonDividerGap(), 0,
                                screenResizeUtil.getCommonDividerGap(), 0);
                        llChild.setPadding(0, 0, 0, 0);
                        in:
                        for (int j = 0; j < ((LinearLayout) llChild).getChildCount(); j++) {
                            // Rows whose first child is itself a LinearLayout are two-level: that
                            // inner layout holds a title at index 0 and a value with an arrow at
                            // index 1, and the row's own child at index 1 is treated as an
                            // EditText.
                            if (((LinearLayout) llChild).getChildAt(0) instanceof LinearLayout) {
                                if (j == 0) {
                                    LinearLayout llChildContainer = (LinearLayout) ((LinearLayout) llChild).getChildAt(0);
                                    if (null == llChildContainer) {
                                        continue in;
                                    }

                                    llChildContainer.setPadding(0, 0, 0, 0);
                                    llChildContainer.setGravity(Gravity.CENTER_VERTICAL);
                                    ((LinearLayout.LayoutParams) llChildContainer.getLayoutParams()).setMargins(0, 0, 0,
                                            0);
                                    // Inside the inner layout, index 0 gets the title text size
                                    // and a top and bottom margin of one divider gap, and index 1
                                    // gets the same title size plus the common right arrow; any
                                    // further children are left as they are.
                                    for (int k = 0; k < llChildContainer.getChildCount(); k++) {
                                        if (k == 0) {
                                            TextView left = null;
                                            left = (TextView) llChildContainer.getChildAt(k);
                                            left.setIncludeFontPadding(false);
                                            screenResizeUtil.setCommonEditTitleTextSize(left);
                                            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) left
                                                    .getLayoutParams());
                                            layoutParams.setMargins(0, screenResizeUtil.getCommonDividerGap(), 0,
                                                    screenResizeUtil.getCommonDividerGap());
                                        } else if (k == 1) {
                                            right = (TextView) llChildContainer.getChildAt(k);
                                            right.setIncludeFontPadding(false);
                                            screenResizeUtil.setCommonEditTitleTextSize(right);
                                            screenResizeUtil.replaceCompoundDrawableWithCommonRightArrow(right);
                                        }
                                    }
                                    continue in;
                                } else {
                                    // Every iteration with j of 1 or more restyles the row child
                                    // at index 1, whatever the value of j.
                                    EditText edittext = null;
                                    edittext = (EditText) ((LinearLayout) llChild).getChildAt(1);
                                    screenResizeUtil.setCommonEditContentTextSize(edittext);
                                    LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) edittext
                                            .getLayoutParams());
                                    layoutParams.setMargins(0, 0, 0, 0);
                                }
                            } else {
                                // Flat rows hold the title at index 0 and the value at index 1;
                                // the value gets content-size text, a left margin of 40 converted
                                // by getPxValue and the right arrow.
                                switch (j) {
                                    case 0:
                                        TextView left = (TextView) ((LinearLayout) llChild).getChildAt(0);
                                        left.setIncludeFontPadding(false);
                                        screenResizeUtil.setCommonEditTitleTextSize(left);
                                        LinearLayout.LayoutParams layoutParamsL = ((LinearLayout.LayoutParams) left
                                                .getLayoutParams());
                                        layoutParamsL.setMargins(0, screenResizeUtil.getCommonDividerGap(), 0,
                                                screenResizeUtil.getCommonDividerGap());
                                        break;
                                    case 1:
                                        right = (TextView) ((LinearLayout) llChild).getChildAt(1);
                                        right.setIncludeFontPadding(false);
                                        screenResizeUtil.setCommonEditContentTextSize(right);
                                        LinearLayout.LayoutParams layoutParamsR = ((LinearLayout.LayoutParams) right
                                                .getLayoutParams());
                                        layoutParamsR.setMargins(screenResizeUtil.getPxValue(40), 0, 0, 0);
                                        screenResizeUtil.replaceCompoundDrawableWithCommonRightArrow(right);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        continue out;
                    }

                    // Non-LinearLayout children get the same side margins as rows, except the last
                    // child of the container, whose margins are zeroed.
                    if (i != llContainer.getChildCount() - 1) {
                        LinearLayout.LayoutParams layoutParamsLlChild = ((LinearLayout.LayoutParams) llChild
                                .getLayoutParams());
                        layoutParamsLlChild.setMargins(screenResizeUtil.getCommonDividerGap(), 0,
                                screenResizeUtil.getCommonDividerGap(), 0);
                    } else {
                        LinearLayout.LayoutParams layoutParamsLlChild = ((LinearLayout.LayoutParams) llChild
                                .getLayoutParams());
                        layoutParamsLlChild.setMargins(0, 0, 0, 0);
                    }
                }
            }
        }

        // The save button is sized separately from the form: text size 26, parent padding 20 by 15
        // and a height of 68, each passed through the resize util.
        sureButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
        screenResizeUtil.adjustTextSize(this.sureButton, 26);
        LinearLayout LlPaddingSureBtn = (LinearLayout) sureButton.getParent();
        LlPaddingSureBtn.setPadding(screenResizeUtil.getPxValue(20), screenResizeUtil.getPxValue(15),
                screenResizeUtil.getPxValue(20), screenResizeUtil.getPxValue(15));
        LinearLayout.LayoutParams layoutParamsSBtn = (LinearLayout.LayoutParams) sureButton.getLayoutParams();
        layoutParamsSBtn.height = screenResizeUtil.getPxValue(68);
        layoutParamsSBtn.setMargins(0, 0, 0, 0);
    }

    /**
     * Shows a loading dialog, builds the request from the current field values and hands it to the
     * executor; the service call runs in execute and the outcome is handled in onResult.
     */
    private void submitCharge() {
        //展示加载
        ProgressDialogUtil.getInstance().showLoadingDialog(ActivityContractInformationNormalCharge.this, "");
        TaskRequest<ResponseChargeMode, ResponseObject> reqTask = new TaskRequest<ResponseChargeMode, ResponseObject>(
                0, this, new TaskCallback<ResponseChargeMode, ResponseObject>() {

            @Override
            public void onResult(TaskResult<ResponseObject> result) {

                try {
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    // Success requires a non-null result and business object whose getMgid equals
                    // "true" in any letter case; a null result or any other value shows the
                    // failure toast and keeps the screen open.
                    if (null != result && null != result.getBusinessObj()
                            && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                        Toast.makeText(ActivityContractInformationNormalCharge.this,
                                ActivityContractInformationNormalCharge.this.getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT)
                                .show();
                        // Leaving through onBackPressed after the success toast returns to the
                        // previous screen.
                        ActivityContractInformationNormalCharge.this.onBackPressed();
                    } else {
                        Toast.makeText(ActivityContractInformationNormalCharge.this,
                                ActivityContractInformationNormalCharge.this.getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public TaskResult<ResponseObject> execute(ResponseChargeMode tp) {

                return CaseApplicationService.getInstance().saveChargeMode(tp, ActivityContractInformationNormalCharge.this);
            }
        });

        ResponseChargeMode chargeMode = new ResponseChargeMode();
        // The request key "createNormalPay" is sent with every submission, including those made in
        // edit mode.
        chargeMode.setAttach_requestkey("createNormalPay");
        // A null caseId leaves ca_case_id unset on the request rather than passing null.
        if (null != caseId) {
            chargeMode.setCa_case_id(caseId);
        }
        chargeMode.setCpr_line(cprLine);
        // Field texts are sent exactly as shown, so empty fields go as "" and the amount keeps at
        // most two decimals from the watcher.
        chargeMode.setCpr_pay_date(paymentDateInput.getText().toString());
        chargeMode.setCpr_pay_amount(chargeAmountInput.getText().toString());
        chargeMode.setCpr_memo(describeInput.getText().toString());
        chargeMode.setCpr_use_bill(useBill);

        // The request's params must be attached before the task is handed to the executor.
        reqTask.setParams(chargeMode);

        TaskExecutor.getInstance().execute(reqTask);
    }

    /**
     * <p>描述：价格输入过滤，小数位不能超过两位</p>
     */
    private void addAmountFormatWatcher(final EditText inputView) {
        // The checks run in onTextChanged, and each setText call fires this watcher again with the
        // corrected text, which then passes every check, so the rewriting stops after one round.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the first dot: for "12.345" the dot is at 2 and 6 -
                    // 1 - 2 = 3, which is more than 2, so the text is cut to "12.34" and the
                    // cursor is moved to its end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        inputView.setText(s);
                        inputView.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputView.setText(s);
                    inputView.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while "0"
                // and "0.5" are kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputView.setText(s.subSequence(0, 1));
                        inputView.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 from the invoice picker is handled here.
        switch (requestCode) {
            case 1001:
                // Result code 1 means yes and 2 means no; any other code, such as a cancelled
                // picker, keeps the earlier choice and label.
                if (resultCode == 1) {
                    useBill = "1";
                    billView.setText(getString(R.string.activity_law_case_content_yes));
                } else if (resultCode == 2) {
                    useBill = "0";
                    billView.setText(getString(R.string.activity_law_case_content_no));
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_sure:
                // Submission is blocked only when date, amount, description and invoice label are
                // all empty; filling any one of them is enough to send.
                if (StringUtils.isEmpty(paymentDateInput.getText().toString())
                        && StringUtils.isEmpty(chargeAmountInput.getText().toString())
                        && StringUtils.isEmpty(describeInput.getText().toString())
                        && StringUtils.isEmpty(billView.getText().toString())) {
                    ToastUtil
                            .showLongText(
                                    ActivityContractInformationNormalCharge.this,
                                    getString(R.string.toast_you_must_fill_in_one_rows_at_least));
                    return;
                }
                submitCharge();
                break;
            case R.id.payment_date:
                // The picker opens in date mode, starts from the field's current text and writes
                // the chosen date back into the field.
                new DateTimePickerUtil(this, paymentDateInput.getText().toString(),
                        DateTimePickerUtil.DateTimePickerMode.DATE.getIndex()).showInEditText(this, paymentDateInput);
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each drawing cache bitmap is recycled only when both the view and its cache are
        // non-null, and any exception during this is ignored so the references below are still
        // cleared.
        try {
            if (null != paymentDateInput
                    && null != paymentDateInput.getDrawingCache()) {
                paymentDateInput.getDrawingCache().recycle();
            }
            if (null != chargeAmountInput
                    && null != chargeAmountInput.getDrawingCache()) {
                chargeAmountInput.getDrawingCache().recycle();
            }
            if (null != remainCountView
                    && null != remainCountView.getDrawingCache()) {
                remainCountView.getDrawingCache().recycle();
            }
            if (null != describeInput
                    && null != describeInput.getDrawingCache()) {
                describeInput.getDrawingCache().recycle();
            }
            if (null != billView && null != billView.getDrawingCache()) {
                billView.getDrawingCache().recycle();
            }
        } catch (Exception e) {

        }
        // Clearing the view and string references after super.onDestroy lets them be collected
        // along with the activity; System.gc only requests a collection.
        paymentDateInput = null;
        chargeAmountInput = null;
        remainCountView = null;
        describeInput = null;
        billView = null;
        counterTipFormat = null;
        caseId = null;
        useBill = null;
        cprLine = null;
        System.gc();
    }
}
