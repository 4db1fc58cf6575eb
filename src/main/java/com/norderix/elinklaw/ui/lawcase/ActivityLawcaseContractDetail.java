/*
 * Shows the contract details of one law case, fetched from the server, in fixed fields followed by
 * payment rows built at run time. onCreate reads the case id and category from the intent, shows a
 * loading dialog, binds the layout's views and starts a background request through TaskExecutor.
 * The request's onResult callback stores the returned record in contractInfo, fills the fixed text
 * views and shows or hides the exchange-rate and target sections. It then appends a group of
 * payment blocks for each non-empty list (normal, hour, risk) into listDetailLayout. The render
 * helpers read contractInfo and listDetailLayout, so they only work after the callback has set the
 * record and bindViews has run, and onDestroy clears every field.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api3.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawcase.RequestContractInfo;
import com.norderix.elinklaw.bean.response.lawcase.ResponseContractDetail;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.umeng.socialize.utils.Log;

/**
 * Implements View.OnClickListener only to handle the back button; onClick reacts to R.id.back and
 * ignores every other id.
 */
public class ActivityLawcaseContractDetail extends MainBaseActivity implements View.OnClickListener {
    
    /**
     * Read from the "caseID" and "category" intent extras in onCreate, and copied into the request
     * only when caseId is non-null.
     */
    private String caseId;
    private String category;
    /**
     * Null until a successful response arrives; the render methods and addRateRow dereference it,
     * so they may only run from the callback after it is assigned.
     */
    private ResponseContractDetail.ResponseContractInfo contractInfo;
    /**
     * Kept as a field only so onDestroy can drop the reference; the request is started once, in
     * loadContractInfo.
     */
    private TaskRequest<RequestContractInfo, ResponseContractDetail> contractTask;
    
    private TextView caseStyleNameView;
    private TextView contractDurationView;
    private TextView payThePiperView;
    private TextView currencyView;
    private TextView isTargetView;
    private TextView contractCostView;
    private TextView chargeLiminationView;
    private TextView freeHourView;
    private TextView exchangeRateView;
    private TextView currencyValueView;
    /**
     * Visible only when the contract's target flag matches one of the two accepted values in
     * onResult; hidden otherwise.
     */
    private LinearLayout targetDetailLayout;
    /**
     * Hidden for the currency "rmb" in any letter case, shown for any other non-empty currency,
     * and left in its layout state when the currency is empty.
     */
    private LinearLayout exchangeRateDetailLayout;
    private TextView caTargetView;
    private TextView caTargetProrateView;
    /**
     * Container that receives all dynamically built rows; views are appended in call order, so the
     * order of the render calls is the order on screen.
     */
    private LinearLayout listDetailLayout;
    
    
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be set before bindViews, or every findViewById there returns null.
        this.setContentView(R.layout.activity_lawcase_contract_detail);
        caseId = this.getIntent().getStringExtra("caseID");
        category = this.getIntent().getStringExtra("category");
        // Shown before the request starts. It is dismissed when the contract callback finishes,
        // or at destroy.
        ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
        // Views are bound before the request starts so the callback has targets to write into.
        bindViews();
        loadContractInfo();
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        // The activity is passed both as the host and as itself, and the title is then replaced
        // with the contract-detail string resource.
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(this.getResources().getString(R.string.title_law_case_detail_contract_detail));
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.onBackPressed();
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles each view's drawing cache where one exists; an exception from any recycle skips
        // the remaining ones but still falls through to the field clearing below.
        try {
            if (caseStyleNameView != null && caseStyleNameView.getDrawingCache() != null) {
                caseStyleNameView.getDrawingCache().recycle();
            }
            
            if (contractDurationView != null && contractDurationView.getDrawingCache() != null) {
                contractDurationView.getDrawingCache().recycle();
            }
            
            if (payThePiperView != null && payThePiperView.getDrawingCache() != null) {
                payThePiperView.getDrawingCache().recycle();
            }
            
            if (currencyView != null && currencyView.getDrawingCache() != null) {
                currencyView.getDrawingCache().recycle();
            }
            
            if (isTargetView != null && isTargetView.getDrawingCache() != null) {
                isTargetView.getDrawingCache().recycle();
            }
            
            if (contractCostView != null && contractCostView.getDrawingCache() != null) {
                contractCostView.getDrawingCache().recycle();
            }
            
            if (chargeLiminationView != null && chargeLiminationView.getDrawingCache() != null) {
                chargeLiminationView.getDrawingCache().recycle();
            }
            
            if (freeHourView != null && freeHourView.getDrawingCache() != null) {
                freeHourView.getDrawingCache().recycle();
            }
            
            if (exchangeRateView != null && exchangeRateView.getDrawingCache() != null) {
                exchangeRateView.getDrawingCache().recycle();
            }
            
            if (currencyValueView != null && currencyValueView.getDrawingCache() != null) {
                currencyValueView.getDrawingCache().recycle();
            }
            
            if (targetDetailLayout != null && targetDetailLayout.getDrawingCache() != null) {
                targetDetailLayout.getDrawingCache().recycle();
            }
            
            if (exchangeRateDetailLayout != null && exchangeRateDetailLayout.getDrawingCache() != null) {
                exchangeRateDetailLayout.getDrawingCache().recycle();
            }
            
            if (caTargetView != null && caTargetView.getDrawingCache() != null) {
                caTargetView.getDrawingCache().recycle();
            }
            
            if (caTargetProrateView != null && caTargetProrateView.getDrawingCache() != null) {
                caTargetProrateView.getDrawingCache().recycle();
            }
            
            if (listDetailLayout != null && listDetailLayout.getDrawingCache() != null) {
                listDetailLayout.getDrawingCache().recycle();
            }
        }
        catch (Exception e) {
        }
        // Drops every reference. If the request's callback runs after this point, the first view
        // write throws a NullPointerException, which onResult's catch logs, and the finally block
        // still dismisses the dialog.
        caseId = null;
        category = null;
        contractTask = null;
        caseStyleNameView = null;
        contractDurationView = null;
        payThePiperView = null;
        currencyView = null;
        isTargetView = null;
        contractCostView = null;
        chargeLiminationView = null;
        freeHourView = null;
        exchangeRateView = null;
        currencyValueView = null;
        targetDetailLayout = null;
        exchangeRateDetailLayout = null;
        caTargetView = null;
        caTargetProrateView = null;
        listDetailLayout = null;
        contractInfo = null;
        // Only a hint to the runtime; collection is not guaranteed to happen here.
        System.gc();
        
    }
    
    // 取得normal收費列表
    private void renderNormalPayments() {
        // Builds the normal-payment group: a grey spacer, the type and quota rows directly in
        // listDetailLayout, then one bordered block per entry with date, amount, bill flag and
        // memo.
        addSpacer();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_type), this.getResources()
                .getString(R.string.activity_law_case_content_payment_normal_type));
        addDivider();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_quota_charge_type),
                contractInfo.getCaPayDetail());
        addDivider();
        for (ResponseContractDetail.NormalPayList normalPayList : contractInfo.getNormalPayList()) {
            LinearLayout normalStrokeBlock = createPayBlock();
            addHorizontalRow(normalStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_date),
                    normalPayList.getDeCprPayDate());
            addHorizontalRow(normalStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment),
                    normalPayList.getDeCprPayAmount());
            // Bill flag "1" shows yes and any other value shows no; for example "2" shows no here,
            // while the risk list maps the same "2" to yes because it tests for "0" instead.
            addHorizontalRow(normalStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_using_bill), normalPayList
                            .getDeCprUseBill().equals("1") ? this.getResources().getString(
                            R.string.activity_law_case_content_yes) : this.getResources().getString(
                            R.string.activity_law_case_content_no));
            addDividerTo(normalStrokeBlock);
            // An empty memo is shown as the no_fill string, because addMemoRow substitutes it.
            addMemoRow(normalStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_memo),
                    normalPayList.getDeCprMemo());
            listDetailLayout.addView(normalStrokeBlock);
        }
    }
    
    // 取得hour收費列表
    private void renderHourPayments() {
        // Builds the hour-billing group: spacer, then type, billing period, fee limit and time
        // limit rows, each followed by a divider, then one block per lawyer entry.
        addSpacer();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_type), this.getResources()
                .getString(R.string.activity_law_case_content_payment_hour_charge_type));
        addDivider();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_bill_life_cycle),
                contractInfo.getCaPayPeriod());
        addDivider();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_bill_surplus_amount),
                contractInfo.getCaLimitFee());
        addDivider();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_bill_cost_times),
                contractInfo.getCaLimitTime());
        addDivider();
        for (ResponseContractDetail.HourPayList hourPayList : contractInfo.getHourPayList()) {
            LinearLayout hourStrokeBlock = createPayBlock();
            addHorizontalRow(hourStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_lawyer),
                    hourPayList.getCaLawyerName());
            addDividerTo(hourStrokeBlock);
            addHorizontalRow(hourStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_lawyer_duty),
                    hourPayList.getCaLawyerTask());
            addDividerTo(hourStrokeBlock);
            // The charge ratio row also shows a currency-per-hour unit taken from contractInfo,
            // built in addRateRow.
            addRateRow(hourStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_payment_rate),
                    hourPayList.getCaChargeRatio());
            listDetailLayout.addView(hourStrokeBlock);
        }
    }
    
    // 取得risk收費列表
    private void renderRiskPayments() {
        // Builds the risk-payment group: spacer, type and charge-detail rows, then one block per
        // entry with amounts, two yes/no flags and the achievement rule.
        addSpacer();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_type), this.getResources()
                .getString(R.string.activity_law_case_content_payment_risk_type));
        addDivider();
        addInfoRow(this.getResources().getString(R.string.activity_law_case_content_payment_risk_charge_type),
                contractInfo.getCaPayDetail2());
        addDivider();
        for (ResponseContractDetail.RiskPayList riskPayList : contractInfo.getRiskPayList()) {
            LinearLayout riskStrokeBlock = createPayBlock();
            // Empty amounts are replaced by the no_fill string here, since addHorizontalRow itself
            // shows any value unchanged.
            addHorizontalRow(
                    riskStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_risk_charge_amount),
                    !StringUtils.isEmpty(riskPayList.getFxCprPayAmount()) ? riskPayList.getFxCprPayAmount() : this
                            .getResources().getString(R.string.no_fill));
            addHorizontalRow(riskStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_base_amount),
                    !StringUtils.isEmpty(riskPayList.getFxCprCaseAmount()) ? riskPayList.getFxCprCaseAmount() : this
                            .getResources().getString(R.string.no_fill));
            addHorizontalRow(
                    riskStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_using_bill),
                    riskPayList.getFxCprUseBill().equals("0") ? this.getResources().getString(
                            R.string.activity_law_case_content_no) : this.getResources().getString(
                            R.string.activity_law_case_content_yes));
            // Same mapping as the bill flag: only "0" shows no, every other value, including an
            // empty string, shows yes.
            addHorizontalRow(
                    riskStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_can_be_received),
                    riskPayList.getFxCprIsFinish().equals("0") ? this.getResources().getString(
                            R.string.activity_law_case_content_no) : this.getResources().getString(
                            R.string.activity_law_case_content_yes));
            addDividerTo(riskStrokeBlock);
            addMemoRow(riskStrokeBlock,
                    this.getResources().getString(R.string.activity_law_case_content_payment_risk_achieve_rule),
                    riskPayList.getFxCprMemo());
            listDetailLayout.addView(riskStrokeBlock);
        }
    }
    
    // 排版並加上線條用 
    private void addDivider() {
        // Full-width grey line, one raw pixel tall (not converted from dp), with 5dp side margins,
        // appended to listDetailLayout; addDividerTo draws the same line inside a given block.
        View horizontalLine = new View(this);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.setMargins(dpToPx(5), 0, dpToPx(5), 0);
        horizontalLine.setLayoutParams(params);
        horizontalLine.setBackgroundColor(Color.rgb(187, 187, 187));
        listDetailLayout.addView(horizontalLine);
    }
    
    private void addDividerTo(LinearLayout strokeBlock) {
        View horizontalLine = new View(this);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.setMargins(dpToPx(5), 0, dpToPx(5), 0);
        horizontalLine.setLayoutParams(params);
        horizontalLine.setBackgroundColor(Color.rgb(187, 187, 187));
        strokeBlock.addView(horizontalLine);
    }
    
    /**
     * Returns an empty vertical block with 10dp margins on every side and a grey border
     * background; the caller fills it and adds it to listDetailLayout.
     */
    private LinearLayout createPayBlock() {
        LinearLayout layout = new LinearLayout(ActivityLawcaseContractDetail.this);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);
        layout.setBackgroundResource(R.drawable.rectangle_border_gray_style);
        return layout;
    }
    
    /**
     * A 30dp grey band; each render method starts with one, so every payment group present is
     * separated from what precedes it.
     */
    private void addSpacer() {
        View spaceView = new View(this);
        spaceView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(30)));
        spaceView.setBackgroundColor(Color.rgb(187, 187, 187));
        listDetailLayout.addView(spaceView);
    }
    
    /**
     * Label and value side by side, label grey and value in the default text colour, with 15dp
     * vertical margins, appended directly to listDetailLayout rather than to a block.
     */
    private void addInfoRow(String sField, String sValue) {
        LinearLayout layout = new LinearLayout(ActivityLawcaseContractDetail.this);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        TextView fieldView = new TextView(this);
        LayoutParams fieldViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        fieldViewParams.setMargins(dpToPx(10), dpToPx(15), 0, dpToPx(15));
        fieldView.setLayoutParams(fieldViewParams);
        fieldView.setText(sField);
        fieldView.setTextColor(Color.rgb(146, 148, 151));
        
        TextView valueView = new TextView(this);
        LayoutParams valueViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueViewParams.setMargins(dpToPx(10), dpToPx(15), 0, dpToPx(15));
        valueView.setLayoutParams(valueViewParams);
        valueView.setText(sValue);
        
        layout.addView(fieldView);
        layout.addView(valueView);
        listDetailLayout.addView(layout);
    }
    /**
     * Same layout as addInfoRow but with 8dp vertical margins and added to the given block, so
     * rows inside a payment block sit closer together.
     */
    private void addHorizontalRow(LinearLayout strokeBlock, String sField, String sValue) {
        LinearLayout layout = new LinearLayout(ActivityLawcaseContractDetail.this);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        TextView fieldView = new TextView(this);
        LayoutParams fieldViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        fieldViewParams.setMargins(dpToPx(10), dpToPx(8), 0, dpToPx(8));
        fieldView.setLayoutParams(fieldViewParams);
        fieldView.setText(sField);
        fieldView.setTextColor(Color.rgb(146, 148, 151));
        
        TextView valueView = new TextView(this);
        LayoutParams valueViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueViewParams.setMargins(dpToPx(10), dpToPx(8), 0, dpToPx(8));
        valueView.setLayoutParams(valueViewParams);
        valueView.setText(sValue);
        
        layout.addView(fieldView);
        layout.addView(valueView);
        strokeBlock.addView(layout);
    }
    
    private void addRateRow(LinearLayout strokeBlock, String sField, String sValue) {
        // A RelativeLayout is used so the currency unit can be pinned to the right edge while
        // label and value stay on the left.
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        
        TextView fieldView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(10), dpToPx(8), 0, dpToPx(8));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        fieldView.setLayoutParams(layoutParams);
        fieldView.setText(sField);
        // A generated id is needed because the value view's RIGHT_OF rule refers to the label by
        // id; View.generateViewId requires API level 17 or higher.
        fieldView.setId(View.generateViewId());
        fieldView.setTextColor(Color.rgb(146, 148, 151));
        
        TextView valueView = new TextView(this);
        RelativeLayout.LayoutParams valueViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueViewParams.setMargins(dpToPx(10), dpToPx(8), 0, dpToPx(8));
        valueViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        valueViewParams.addRule(RelativeLayout.RIGHT_OF, fieldView.getId());
        valueView.setLayoutParams(valueViewParams);
        valueView.setText(sValue);
        
        TextView currencyView = new TextView(this);
        RelativeLayout.LayoutParams currencyViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        currencyViewParams.setMargins(0, dpToPx(8), dpToPx(10), dpToPx(8));
        currencyViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        currencyViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        currencyView.setLayoutParams(currencyViewParams);
        // The unit is the contract currency plus "/" and the hour string; with currency "USD" it
        // reads "USD/" followed by that string, and an empty currency falls back to "RMB".
        if (StringUtils.isEmpty(contractInfo.getCaCurrency())) {
            currencyView.setText("RMB/" + this.getResources().getString(R.string.hour));
        }
        else {
            currencyView.setText(contractInfo.getCaCurrency() + "/" + this.getResources().getString(R.string.hour));
        }
        currencyView.setTextColor(Color.rgb(146, 148, 151));
        
        layout.addView(fieldView);
        layout.addView(valueView);
        layout.addView(currencyView);
        strokeBlock.addView(layout);
    }
    
    /**
     * Vertical layout, so the value is placed beneath its label rather than beside it; an empty
     * value is replaced by the no_fill string.
     */
    private void addMemoRow(LinearLayout strokeBlock, String sField, String sValue) {
        LinearLayout layout = new LinearLayout(ActivityLawcaseContractDetail.this);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);
        
        TextView fieldView = new TextView(this);
        LayoutParams fieldViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        fieldViewParams.setMargins(dpToPx(10), dpToPx(8), 0, dpToPx(8));
        fieldView.setLayoutParams(fieldViewParams);
        fieldView.setText(sField);
        fieldView.setTextColor(Color.rgb(146, 148, 151));
        
        TextView valueView = new TextView(this);
        LayoutParams valueViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueViewParams.setMargins(dpToPx(10), dpToPx(8), 0, dpToPx(8));
        valueView.setLayoutParams(valueViewParams);
        if (StringUtils.isEmpty(sValue)) {
            valueView.setText(this.getResources().getString(R.string.no_fill));
        }
        else {
            valueView.setText(sValue);
        }
        
        layout.addView(fieldView);
        layout.addView(valueView);
        strokeBlock.addView(layout);
    }
    
    /**
     * Multiplies by the display density and truncates toward zero; at density 2.0, 10dp gives
     * 20px, and at 1.5, 5dp gives 7px (7.5 truncated).
     */
    private int dpToPx(int dp) {
        return (int) (dp * this.getResources().getDisplayMetrics().density);
    }
    // 電子合同內詳細內容
    private void loadContractInfo() {
        // When caseId is null, neither caseID nor category is set and the request carries only its
        // request key.
        final RequestContractInfo requestContractInfo = new RequestContractInfo();
        if (caseId != null) {
            requestContractInfo.setCaseID(caseId);
            requestContractInfo.setCaCategory(category);
        }
        // The request key "caseGetContractInfo" is set on every request and written to the log
        // before the task is built.
        requestContractInfo.setAttach_requestkey("caseGetContractInfo");
        Log.i("requestContractItem", requestContractInfo.getAttach_requestkey());
        // The callback's execute method makes the API call with the request object, and onResult
        // receives a TaskResult of the same response type to render.
        contractTask = new TaskRequest<RequestContractInfo, ResponseContractDetail>(0,
                this, new TaskCallback<RequestContractInfo, ResponseContractDetail>() {
                    @Override
                    public TaskResult<ResponseContractDetail> execute(RequestContractInfo tp) {
                        return ApiClient.getInstance().getContractInfo(tp,
                                ActivityLawcaseContractDetail.this);
                    }
                    
                    @Override
                    public void onResult(TaskResult<ResponseContractDetail> data) {
                        try {
                            // The loading dialog is dismissed in the finally block, whatever the
                            // response. The surrounding catch logs any exception thrown while
                            // rendering.
                            if (data != null && data.getBusinessObj() != null) {
                                // Rendering happens only when the response's Mgid equals "true"
                                // ignoring case and a record is present; otherwise the fixed views
                                // keep their layout contents, and the dialog is still dismissed.
                                if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                    if (data.getBusinessObj().getRecord() != null) {
                                        contractInfo = data.getBusinessObj().getRecord();
                                        caseStyleNameView.setText(contractInfo.getCaCategoryName());
                                        
                                        // No_fill appears only when both dates are empty;
                                        // otherwise the text is start, "~", end with an empty side
                                        // left blank, so a start S with no end reads "S~".
                                        if (StringUtils.isEmpty(contractInfo.getCaStartDate())
                                                && StringUtils.isEmpty(contractInfo.getCaEndDate())) {
                                            contractDurationView.setText(ActivityLawcaseContractDetail.this
                                                    .getResources().getString(R.string.no_fill));
                                        }
                                        else {
                                            StringBuilder sb = new StringBuilder(
                                                    StringUtils.isEmpty(contractInfo.getCaStartDate()) ? ""
                                                            : contractInfo.getCaStartDate())
                                                    .append("~")
                                                    .append(StringUtils.isEmpty(contractInfo.getCaEndDate()) ? ""
                                                            : contractInfo.getCaEndDate());
                                            contractDurationView.setText(sb.toString());
                                        }
                                        
                                        payThePiperView.setText(contractInfo.getWhoPayThePiper());
                                        
                                        // An empty currency shows no_fill and leaves the
                                        // exchange-rate section's visibility unchanged.
                                        if (StringUtils.isEmpty(contractInfo.getCaCurrency())) {
                                            currencyView.setText(ActivityLawcaseContractDetail.this.getResources()
                                                    .getString(R.string.no_fill));
                                        }
                                        else {
                                            currencyView.setText(contractInfo.getCaCurrency());
                                            if (contractInfo.getCaCurrency().equalsIgnoreCase("rmb")) {
                                                exchangeRateDetailLayout.setVisibility(View.GONE);
                                            }
                                            else {
                                                exchangeRateDetailLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                            if (StringUtils.isEmpty(contractInfo.getIsTarget())) {
                                                isTargetView.setText(ActivityLawcaseContractDetail.this.getResources()
                                                        .getString(R.string.no_fill));
                                            }
                                            else {
                                                isTargetView.setText(contractInfo.getIsTarget());
                                            }
                                            
                                            if (StringUtils.isEmpty(contractInfo.getCaContractCost())) {
                                                contractCostView.setText(ActivityLawcaseContractDetail.this
                                                        .getResources().getString(R.string.no_fill));
                                            }
                                            else {
                                                contractCostView.setText(contractInfo.getCaContractCost());
                                            }
                                            
                                            if (StringUtils.isEmpty(contractInfo.getCaChargeLimination())) {
                                                chargeLiminationView.setText(ActivityLawcaseContractDetail.this
                                                        .getResources().getString(R.string.no_fill));
                                            }
                                            else {
                                                chargeLiminationView.setText(contractInfo.getCaChargeLimination());
                                            }
                                            
                                            // The target detail section is shown only when the
                                            // target flag is the Chinese literal shown here or
                                            // "true" in any case; any other non-empty value is
                                            // displayed as text while the details stay hidden.
                                            if ("是".equals(contractInfo.getIsTarget())
                                                    || "true".equalsIgnoreCase(contractInfo.getIsTarget())) {
                                                targetDetailLayout.setVisibility(View.VISIBLE);
                                                caTargetView.setText(contractInfo.getCaTarget());
                                                caTargetProrateView.setText(contractInfo.getCaTargeProrate());
                                            }
                                            else {
                                                targetDetailLayout.setVisibility(View.GONE);
                                            }
                                            
                                            // These three fields are set as received, with no
                                            // no_fill substitution for empty values.
                                            freeHourView.setText(contractInfo.getCaFreeHour());
                                            exchangeRateView.setText(contractInfo.getCaExchangeRate());
                                            currencyValueView.setText(contractInfo.getCaCurrencValue());
                                            // Each group is appended only when its list has
                                            // entries, in the fixed order normal, hour, risk,
                                            // which is the order the groups appear below the fixed
                                            // fields.
                                            if (contractInfo.getNormalPayList().size() > 0) {
                                                renderNormalPayments();
                                            }
                                            
                                            if (contractInfo.getHourPayList().size() > 0) {
                                                renderHourPayments();
                                            }
                                            
                                            if (contractInfo.getRiskPayList().size() > 0) {
                                                renderRiskPayments();
                                            }
                                        }
                                    }
                                }
                            }
                            catch (Exception e) {
                                android.util.Log.e("ContractDetail", "render contract failed", e);
                            }
                            finally {
                                ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                            }
                    }
                });
        
        // Params must be set before the task is executed, because the execute callback receives
        // them as its argument.
        contractTask.setParams(requestContractInfo);
        TaskExecutor.getInstance().execute(contractTask);
    }
    
    /**
     * Must run after setContentView; it resolves every field view from the activity's layout by
     * resource id.
     */
    private void bindViews() {
        caseStyleNameView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_case_style_name);
        contractDurationView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_contract_duration);
        payThePiperView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_pay_the_piper);
        currencyView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_currency);
        isTargetView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_is_target);
        contractCostView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_contract_cost);
        chargeLiminationView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_charge_limination);
        freeHourView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_free_hour);
        exchangeRateView = (TextView) this.findViewById(R.id.activity_lawcase_contact_detail_exchange_rate);
        currencyValueView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_currency_value);
        targetDetailLayout = (LinearLayout) this
                .findViewById(R.id.activity_lawcase_contract_detail_target_detail_linear_layout);
        exchangeRateDetailLayout = (LinearLayout) this
                .findViewById(R.id.activity_lawcase_contract_detail_exchange_rate_detail_layout);
        caTargetView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_ca_target);
        caTargetProrateView = (TextView) this.findViewById(R.id.activity_lawcase_contract_detail_ca_target_prorate);
        listDetailLayout = (LinearLayout) this.findViewById(R.id.activity_lawcase_contract_detail_list_detail_layout);
    }
    
}
