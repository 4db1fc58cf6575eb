/*
 * Drives a form for a case's contract details: start and end dates, payer, handling fee limit,
 * payment currency, exchange rate agreement and rate, whether a target applies (with amount and
 * ratio), and free hours. onCreate builds the views and, when the "TF" extra is "1", loads
 * existing values through loadContractInformation, which fills the fields and decides which
 * optional rows are visible. Picker screens opened from onClick report back through
 * onActivityResult. Those results set the shared state fields payerId, currencyCode,
 * isRmbCurrency, targetChoice and hasTarget. saveContractInformation reads that state plus the
 * edit texts to build the save request. Both server calls are TaskRequests run by TaskExecutor:
 * the callback's execute calls CaseApplicationService, and onResult updates the screen.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.service.applicationcase.RequestContractInformationRegistration;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformation;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

/**
 * 完善合同信息->合同信息基本页面
 */
public class ActivityPerfectContractInformationBasic extends MainBaseActivity
        implements View.OnClickListener {
    /**
     * 开始时间
     */
    private EditText startTimeEdit;

    /**
     * 结束时间
     */
    private EditText endTimeEdit;

    /**
     * 经办费用
     */
    private EditText expensesEdit;

    /**
     * 经办费用限额
     */
    private EditText handlingFeeLimitEdit;

    /**
     * 支付货币
     */
    private EditText paymentCurrencyEdit;

    /**
     * 使用标的
     */
    private EditText useSubjectEdit;

    /**
     * 赠送小时
     */
    private EditText freeHoursEdit;

    /**
     * 确定按钮
     */
    private CommonThemeColorBtn sureButton;

    /**
     * 支付方编号
     */
    private String payerId;

    /**
     * 案件编号
     */
    private String caseId;

    /**
     * 标的选择
     */
    private String targetChoice = "";

    /**
     * 货币类型
     */
    private String currencyCode;

    /**
     * 是否是人民币货币
     */
    private boolean isRmbCurrency = true;

    /**
     * 汇率协议
     */
    private LinearLayout exchangeRateAgreementLayout;
    /**
     * Shows one of two localized labels. saveContractInformation maps the displayed text back to
     * the code "1" or "2" by comparing it with those same strings, so this text is the only place
     * the chosen agreement is kept.
     */
    private EditText exchangeRateAgreementEdit;
    /**
     * Separator shown and hidden together with exchangeRateAgreementLayout, whenever the currency
     * switches between RMB and another currency.
     */
    private View exchangeRateAgreementView;

    /**
     * 汇率
     */
    private LinearLayout exchangeRateLayout;
    /**
     * Its value is sent on save only while isRmbCurrency is false, so a rate typed before
     * switching back to RMB is dropped.
     */
    private EditText exchangeRateEdit;
    /**
     * Separator toggled together with exchangeRateLayout.
     */
    private View exchangeRateView;

    /**
     * 标的金额
     */
    private LinearLayout targetAmountLayout;
    /**
     * Sent on save only while hasTarget is true; its row is hidden otherwise.
     */
    private EditText targetAmountEdit;
    /**
     * Separator toggled together with targetAmountLayout.
     */
    private View targetAmountView;

    /**
     * 比例
     */
    private LinearLayout scaleRatioLayout;
    /**
     * Sent on save only while hasTarget is true, just like the target amount.
     */
    private EditText scaleRatioEdit;
    /**
     * Separator toggled together with scaleRatioLayout.
     */
    private View scaleRatioView;

    /**
     * 判断有无标的，false为无，true为有
     */
    private boolean hasTarget = false;

    /**
     * 合同信息
     */
    private ResponseContractInformationRegistration.ContractInformationRegistration contractInformation;

    /**
     * 分辨率尺寸适配工具类
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Dispatches on the request codes that onClick issues: 101 payer, 102 currency, 1001 target
     * yes/no, 1002 exchange rate agreement. Codes 101 and 102 need RESULT_OK and non-null data.
     * Codes 1001 and 1002 use the custom result codes 1 and 2; any other result leaves the state
     * untouched.
     */
    @Override
    protected void onActivityResult(int requsetCode, int resultCode, Intent data) {
        // Lets the base activity see the result first, before this screen applies its own
        // handling.
        super.onActivityResult(requsetCode, resultCode, data);
        switch (requsetCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picker returns both an id and a display name. The name is shown in
                        // the field, but only the id is kept in payerId, and payerId is what the
                        // save request sends.
                        String id = data.getStringExtra("id");
                        String name = data.getStringExtra("name");
                        expensesEdit.setText(name);
                        payerId = id;
                    }
                }
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String id = data.getStringExtra("id");
                        String name = data.getStringExtra("name");
                        paymentCurrencyEdit.setText(name);
                        // Case-insensitive, so "rmb" also counts as RMB. For RMB the exchange rate
                        // rows are hidden and isRmbCurrency makes saveContractInformation skip the
                        // rate; any other code shows the rows.
                        if (id.equalsIgnoreCase("RMB")) {
                            isRmbCurrency = true;
                            exchangeRateAgreementLayout.setVisibility(View.GONE);
                            exchangeRateAgreementView.setVisibility(View.GONE);
                            exchangeRateLayout.setVisibility(View.GONE);
                            exchangeRateView.setVisibility(View.GONE);
                        } else {
                            isRmbCurrency = false;
                            exchangeRateAgreementLayout.setVisibility(View.VISIBLE);
                            exchangeRateAgreementView.setVisibility(View.VISIBLE);
                            exchangeRateLayout.setVisibility(View.VISIBLE);
                            exchangeRateView.setVisibility(View.VISIBLE);
                        }
                        // Stored after the branch. It is sent on save and passed back as the "id"
                        // extra when the currency picker is opened again.
                        currencyCode = id;
                    }
                }
                break;
            // Result code 1 means the target applies and 2 means it does not. The choice is
            // recorded as localized text, not as a flag alone.
            case 1001:
                if (resultCode == 1) {
                    // targetChoice holds the same localized yes/no text that goes into Ca_IsTarget
                    // on save. loadContractInformation compares the server value against this same
                    // string.
                    targetChoice = getString(R.string.activity_law_case_content_yes);
                    useSubjectEdit.setText(getString(R.string.activity_law_case_content_yes));
                    hasTarget = true;
                    // Showing or hiding the amount and ratio rows here must stay in step with
                    // hasTarget, because save reads those fields only when hasTarget is true.
                    targetAmountLayout.setVisibility(View.VISIBLE);
                    scaleRatioLayout.setVisibility(View.VISIBLE);
                    targetAmountView.setVisibility(View.VISIBLE);
                    scaleRatioView.setVisibility(View.VISIBLE);
                } else if (resultCode == 2) {
                    targetChoice = getString(R.string.activity_law_case_content_no);
                    useSubjectEdit.setText(getString(R.string.activity_law_case_content_no));
                    hasTarget = false;
                    targetAmountLayout.setVisibility(View.GONE);
                    scaleRatioLayout.setVisibility(View.GONE);
                    targetAmountView.setVisibility(View.GONE);
                    scaleRatioView.setVisibility(View.GONE);
                }
                break;
            // Only changes the displayed label. The numeric code is derived from this text later,
            // in saveContractInformation.
            case 1002:
                if (resultCode == 1) {
                    exchangeRateAgreementEdit.setText(getString(R.string.status_according_to_contract_content));
                } else if (resultCode == 2) {
                    exchangeRateAgreementEdit.setText(getString(R.string.status_according_to_current_exchange_rate_by_law_office));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Resizes the form by walking contract_information_layout by child position, not by id. Child
     * 0 must be a LinearLayout holding a title TextView and a RelativeLayout of TextViews. Each
     * later child is either a LinearLayout row (title TextView, then content TextView) or a
     * separator view. The casts rely on this structure, so reordering or retyping views in the
     * layout XML throws ClassCastException here.
     */
    @SuppressLint("RtlHardcoded")
    private void adjustLayoutSizes() {

        // When this layout is missing, every row adjustment is skipped, but the confirm button
        // below is still styled.
        LinearLayout commonLayout = (LinearLayout) findViewById(R.id.contract_information_layout);

        if (commonLayout != null) {
            // The first row has a different shape from the others, so it is handled apart from the
            // loop that starts at index 1.
            LinearLayout firstChild = (LinearLayout) commonLayout.getChildAt(0);

            if (firstChild != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstChild
                        .getLayoutParams();
                // Insets the row on both sides by the common divider gap.
                params.setMargins(resizeUtil.getCommonDividerGap(), 0,
                        resizeUtil.getCommonDividerGap(), 0);

                for (int j = 0; j < firstChild.getChildCount(); j++) {
                    // Index 0 is the title: vertical margins give it spacing and a common title
                    // size is applied.
                    if (j == 0) {
                        TextView firstTextView = (TextView) firstChild.getChildAt(j);
                        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)
                                firstTextView.getLayoutParams();
                        textParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                        firstTextView.setIncludeFontPadding(false);

                        resizeUtil.setCommonEditTitleTextSize(firstTextView);
                    } else if (j == 1) {
                        // Index 1 is a RelativeLayout pushed right by 40 scaled pixels so its
                        // content lines up with the later rows, which use 40 as left padding.
                        RelativeLayout secondRelativeLayout = (RelativeLayout) firstChild.getChildAt(j);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secondRelativeLayout
                                .getLayoutParams();
                        layoutParams.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);

                        for (int k = 0; k < secondRelativeLayout.getChildCount(); k++) {
                            // Inside the RelativeLayout, child 0 gets 2-pixel side margins. Every
                            // other child is left and vertically centred, with its compound
                            // drawable replaced by the common right arrow.
                            if (k == 0) {
                                TextView textView = (TextView) secondRelativeLayout.getChildAt(k);
                                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)
                                        textView.getLayoutParams();
                                relativeParams.setMargins(resizeUtil.getPxValue(2), 0, resizeUtil.getPxValue(2), 0);

                                resizeUtil.setCommonEditContentTextSize(textView);
                                textView.setIncludeFontPadding(false);
                            } else {
                                TextView textView = (TextView) secondRelativeLayout.getChildAt(k);
                                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                textView.setIncludeFontPadding(false);

                                resizeUtil.setCommonEditContentTextSize(textView);
                                textView.setCompoundDrawablePadding(0);
                                resizeUtil.replaceCompoundDrawableWithCommonRightArrow(textView);

                            }
                        }
                    }
                }
            }

            // Starts at 1 because child 0 was already handled above.
            for (int i = 1; i < commonLayout.getChildCount(); i++) {
                View subLayoutView = commonLayout.getChildAt(i);
                if (subLayoutView != null) {
                    // LinearLayout children are treated as title/content rows; anything else is
                    // treated as a separator.
                    if (subLayoutView instanceof LinearLayout) {
                        LinearLayout subLayouts = (LinearLayout) subLayoutView;
                        subLayouts.setGravity(Gravity.CENTER_VERTICAL);

                        LinearLayout.LayoutParams subLayoutparams = (LinearLayout.LayoutParams) subLayoutView
                                .getLayoutParams();
                        subLayoutparams.setMargins(resizeUtil.getCommonDividerGap(), 0,
                                resizeUtil.getCommonDividerGap(), 0);

                        // Only the first two children of a row are styled; any further children
                        // are left as they are.
                        for (int k = 0; k < subLayouts.getChildCount(); k++) {
                            if (k == 0) {
                                TextView firstTextView = (TextView) subLayouts.getChildAt(0);
                                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)
                                        firstTextView.getLayoutParams();
                                textParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                                firstTextView.setIncludeFontPadding(false);

                                resizeUtil.setCommonEditTitleTextSize(firstTextView);
                            } else if (k == 1) {
                                // The content TextView gets 40 scaled pixels of left padding, full
                                // width and wrapped height, plus the right-arrow drawable.
                                TextView certificateTextView = (TextView) subLayouts.getChildAt(1);
                                certificateTextView.setPadding(resizeUtil.getPxValue(40), 0, 0, 0);
                                ((LinearLayout.LayoutParams) certificateTextView.getLayoutParams()).width =
                                        LinearLayout.LayoutParams.MATCH_PARENT;
                                ((LinearLayout.LayoutParams) certificateTextView.getLayoutParams()).height =
                                        LinearLayout.LayoutParams.WRAP_CONTENT;
                                certificateTextView.setIncludeFontPadding(false);

                                resizeUtil.setCommonEditContentTextSize(certificateTextView);
                                resizeUtil.replaceCompoundDrawableWithCommonRightArrow(certificateTextView);
                                // The width and height were written straight into the existing
                                // params object, so a layout pass is requested for them to take
                                // effect.
                                certificateTextView.requestLayout();
                            }
                        }
                    } else {
                        // Every separator except the last is inset by the divider gap. The last
                        // one spans the full width with zero margins.
                        if (i != commonLayout.getChildCount() - 1) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subLayoutView
                                    .getLayoutParams();
                            params.setMargins(resizeUtil.getCommonDividerGap(), 0,
                                    resizeUtil.getCommonDividerGap(), 0);
                        } else {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subLayoutView
                                    .getLayoutParams();
                            params.setMargins(0, 0, 0, 0);
                        }
                    }
                }
            }
        }

        // Styles the confirm button with text size 26, a height of 68, and 20/15 padding on its
        // parent, all scaled through resizeUtil. The cast requires the button's parent to be a
        // LinearLayout.
        sureButton.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
        resizeUtil.adjustTextSize(sureButton, 26.0F);
        ((LinearLayout) sureButton.getParent()).setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15),
                resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
        ((LinearLayout.LayoutParams) sureButton.getLayoutParams()).height = resizeUtil.getPxValue(68);
        ((LinearLayout.LayoutParams) sureButton.getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    /**
     * 加载合同信息
     */
    private void loadContractInformation() {
        // Builds the fetch request. Its callback fills the form only when the result, the business
        // object and its record are all non-null and mgid equals "true" ignoring case; otherwise
        // the fields keep whatever they already show.
        TaskRequest<RequestContractInformationRegistration, ResponseContractInformationRegistration> task =
                new TaskRequest<RequestContractInformationRegistration,
                        ResponseContractInformationRegistration>(Context.MODE_PRIVATE,
                        ActivityPerfectContractInformationBasic.this,
                        new TaskCallback<RequestContractInformationRegistration,
                                ResponseContractInformationRegistration>() {

                            @Override
                            public void onResult(TaskResult<ResponseContractInformationRegistration> result) {

                                try {

                                    if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getRecord() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                                        contractInformation = null;
                                        // Keeps the fetched record in the contractInformation
                                        // field.
                                        contractInformation = result.getBusinessObj().getRecord();
                                        // Each field below is overwritten only when the server
                                        // value is non-empty, so empty values leave the field as
                                        // it was.
                                        if (!StringUtils.isEmpty(contractInformation.getCa_start_date())) {
                                            startTimeEdit.setText(contractInformation.getCa_start_date());
                                        }
                                        if (!StringUtils.isEmpty(contractInformation.getCa_end_date())) {
                                            endTimeEdit.setText(contractInformation.getCa_end_date());
                                        }
                                        // payerId is set only together with a non-empty payer
                                        // name. A record with an id but no name leaves payerId
                                        // unchanged.
                                        if (!StringUtils.isEmpty(contractInformation.getCa_who_pay_the_piper())) {
                                            expensesEdit.setText(contractInformation.getCa_who_pay_the_piper());
                                            payerId = contractInformation.getCa_who_pay_the_piper_id();
                                        }
                                        if (!StringUtils.isEmpty(contractInformation.getCa_charge_limitation())) {
                                            handlingFeeLimitEdit.setText(contractInformation.getCa_charge_limitation());
                                        }
                                        if (!StringUtils.isEmpty(contractInformation.getCa_currency_description())) {
                                            paymentCurrencyEdit.setText(contractInformation.getCa_currency_description());
                                        }
                                        // An empty currency is treated like RMB and hides the
                                        // exchange rate rows. currencyCode itself is updated
                                        // further down, and only when the value is non-empty.
                                        if (StringUtils.isEmpty(contractInformation.getCa_currency())) {
                                            isRmbCurrency = true;
                                            exchangeRateAgreementLayout.setVisibility(View.GONE);
                                            exchangeRateAgreementView.setVisibility(View.GONE);
                                            exchangeRateLayout.setVisibility(View.GONE);
                                            exchangeRateView.setVisibility(View.GONE);
                                        } else {
                                            if (contractInformation.getCa_currency().equalsIgnoreCase("RMB")) {
                                                isRmbCurrency = true;
                                                exchangeRateAgreementLayout.setVisibility(View.GONE);
                                                exchangeRateAgreementView.setVisibility(View.GONE);
                                                exchangeRateLayout.setVisibility(View.GONE);
                                                exchangeRateView.setVisibility(View.GONE);
                                            } else {
                                                isRmbCurrency = false;
                                                exchangeRateAgreementLayout.setVisibility(View.VISIBLE);
                                                exchangeRateAgreementView.setVisibility(View.VISIBLE);
                                                exchangeRateLayout.setVisibility(View.VISIBLE);
                                                exchangeRateView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // Server codes "1" and "2" become the two localized
                                        // labels, and any other non-empty value is shown as is. On
                                        // save only the two labels map back to codes, so a shown
                                        // value such as "3" is sent as "".
                                        if ("1".equals(contractInformation.getCa_exchangeRate())) {
                                            exchangeRateAgreementEdit.setText(getString(R.string.status_according_to_contract_content));
                                        } else if ("2".equals(contractInformation.getCa_exchangeRate())) {
                                            exchangeRateAgreementEdit.setText(getString(R.string.status_according_to_current_exchange_rate_by_law_office));
                                        } else if (!StringUtils.isEmpty(contractInformation.getCa_exchangeRate())) {
                                            exchangeRateAgreementEdit.setText(contractInformation.getCa_exchangeRate());
                                        }
                                        if (!StringUtils.isEmpty(contractInformation.getCa_currencyValue())) {
                                            exchangeRateEdit.setText(contractInformation.getCa_currencyValue());
                                        }
                                        // Keeps the raw currency code so a save without reopening
                                        // the picker sends the same currency back.
                                        if (!StringUtils.isEmpty(contractInformation.getCa_currency())) {
                                            currencyCode = contractInformation.getCa_currency();
                                        }
                                        // The field shows the raw server text. Only an exact match
                                        // with the localized "yes" string turns the target rows
                                        // on; any other non-empty value is treated as "no" and
                                        // stores the localized "no" text.
                                        if (!StringUtils.isEmpty(contractInformation.getCa_IsTarget())) {
                                            useSubjectEdit.setText(contractInformation.getCa_IsTarget());
                                            if (getString(R.string.activity_law_case_content_yes).equals(contractInformation.getCa_IsTarget())) {
                                                targetChoice = getString(R.string.activity_law_case_content_yes);
                                                hasTarget = true;
                                                targetAmountLayout.setVisibility(View.VISIBLE);
                                                scaleRatioLayout.setVisibility(View.VISIBLE);
                                                targetAmountView.setVisibility(View.VISIBLE);
                                                scaleRatioView.setVisibility(View.VISIBLE);
                                            } else {
                                                targetChoice = getString(R.string.activity_law_case_content_no);
                                                hasTarget = false;
                                                targetAmountLayout.setVisibility(View.GONE);
                                                scaleRatioLayout.setVisibility(View.GONE);
                                                targetAmountView.setVisibility(View.GONE);
                                                scaleRatioView.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // With no target value, the rows are hidden and
                                            // targetChoice becomes "", so save sends an empty
                                            // Ca_IsTarget.
                                            hasTarget = false;
                                            targetAmountLayout.setVisibility(View.GONE);
                                            scaleRatioLayout.setVisibility(View.GONE);
                                            targetAmountView.setVisibility(View.GONE);
                                            scaleRatioView.setVisibility(View.GONE);
                                            targetChoice = "";
                                        }
                                        if (!StringUtils.isEmpty(contractInformation.getCa_Target())) {
                                            targetAmountEdit.setText(contractInformation.getCa_Target());
                                        }
                                        if (!StringUtils.isEmpty(contractInformation.getCa_TargetProrate())) {
                                            scaleRatioEdit.setText(contractInformation.getCa_TargetProrate());
                                        }
                                        if (!StringUtils.isEmpty(contractInformation.getCa_freeHour())) {
                                            freeHoursEdit.setText(contractInformation.getCa_freeHour());
                                        }
                                    }
                                    // Dismisses the loading dialog that onCreate showed before
                                    // this load started, whether or not any fields were filled.
                                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                                } catch (Exception e) {

                                }
                            }

                            // Performs the fetch through the service's
                            // registerContractInformation, using the params set below.
                            @Override
                            public TaskResult<ResponseContractInformationRegistration> execute(
                                    RequestContractInformationRegistration params) {
                                return CaseApplicationService.getInstance()
                                        .registerContractInformation(params,
                                                ActivityPerfectContractInformationBasic.this);
                            }
                        });

        RequestContractInformationRegistration params =
                new RequestContractInformationRegistration();

        // This request key selects the fetch operation; the save path uses a different key.
        params.setAttach_requestkey("casegetcontractinfo_new");

        params.setCaseID(caseId);

        // ca_category is taken from the launching intent as it is, with no check.
        params.setCa_category(getIntent().getStringExtra("ca_category"));

        task.setParams(params);

        // Queues the task; the form is filled later, in onResult above.
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Must run after setContentView, and after resizeUtil is created, because adjustLayoutSizes at
     * its end uses both. The date, payer, currency, target and exchange rate agreement fields get
     * click listeners that open pickers.
     */
    private void initViews() {
        exchangeRateAgreementLayout = (LinearLayout) findViewById(R.id.exchange_rate_agreement_layout);
        exchangeRateAgreementEdit = (EditText) findViewById(R.id.exchange_rate_agreement_edit);
        exchangeRateAgreementEdit.setOnClickListener(this);
        exchangeRateAgreementView = findViewById(R.id.exchange_rate_agreement_view);
        exchangeRateLayout = (LinearLayout) findViewById(R.id.exchange_rate_layout);
        exchangeRateEdit = (EditText) findViewById(R.id.exchange_rate_edit);
        exchangeRateView = findViewById(R.id.exchange_rate_view);
        targetAmountLayout = (LinearLayout) findViewById(R.id.target_amount_layout);
        targetAmountEdit = (EditText) findViewById(R.id.target_amount_edit);
        targetAmountView = findViewById(R.id.target_amount_view);
        scaleRatioLayout = (LinearLayout) findViewById(R.id.scale_ratio_layout);
        scaleRatioEdit = (EditText) findViewById(R.id.scale_ratio_edit);
        scaleRatioView = findViewById(R.id.scale_ratio_view);
        startTimeEdit = (EditText) findViewById(R.id.startTime_ContractInformation);
        endTimeEdit = (EditText) findViewById(R.id.endTime_ContractInformation);
        expensesEdit = (EditText) findViewById(R.id.expenses_for_handling_cases);
        handlingFeeLimitEdit = (EditText) findViewById(R.id.handling_fee_limits);
        paymentCurrencyEdit = (EditText) findViewById(R.id.payment_currency);
        useSubjectEdit = (EditText) findViewById(R.id.use_subject);
        freeHoursEdit = (EditText) findViewById(R.id.free_hours);
        sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        startTimeEdit.setOnClickListener(this);
        endTimeEdit.setOnClickListener(this);
        expensesEdit.setOnClickListener(this);
        paymentCurrencyEdit.setOnClickListener(this);
        useSubjectEdit.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Only the fee limit and free hours get the two-decimal formatter; the exchange rate,
        // target amount and ratio fields are not bound to it.
        bindDecimalFormatter(handlingFeeLimitEdit);
        bindDecimalFormatter(freeHoursEdit);

        adjustLayoutSizes();
    }

    /**
     * 是否为空
     *
     * @return 为空则返回true，否则返回false
     */
    private boolean isFieldEmpty(TextView editText) {
        // Reads the current text and defers the emptiness test to StringUtils.isEmpty.
        String value = editText.getText().toString();

        if (StringUtils.isEmpty(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles clicks for every view registered in initViews, plus the view with id back, which
     * calls onBackPressed.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_sure:
                // Refuses to save only when every listed field is empty, with the two dates
                // counting as one field that is empty if either date is. With a start date set, no
                // end date, and everything else empty, the toast is shown. With both dates set and
                // the rest empty, the save goes ahead. The exchange rate, target amount and ratio
                // fields are not checked.
                if ((isFieldEmpty(startTimeEdit) || isFieldEmpty(endTimeEdit))
                        && (isFieldEmpty(expensesEdit))
                        && (isFieldEmpty(handlingFeeLimitEdit))
                        && (isFieldEmpty(paymentCurrencyEdit))
                        && (isFieldEmpty(useSubjectEdit))
                        && isFieldEmpty(freeHoursEdit)) {
                    ToastUtil.showLongText(ActivityPerfectContractInformationBasic.this,
                            getString(R.string.toast_you_must_fill_in_one_rows_at_least));
                } else {
                    saveContractInformation();
                }
                break;
            case R.id.exchange_rate_agreement_edit:
                // Opens the same yes/no screen as the target choice, told apart by the "id" extra.
                // Its answer returns under request code 1002.
                bundle = new Bundle();
                bundle.putString("id", "exchange_rate_agreement");
                ActivityLauncher.startActivityForResultWithBundle(
                        ActivityPerfectContractInformationBasic.this,
                        ActivityContractInformationHourChargeCheck.class, 1002, bundle);
                break;
            case R.id.expenses_for_handling_cases:
                bundle = new Bundle();
                // Passes the current payerId along with code type "CACHP". The selection returns
                // under request code 101.
                bundle.putString("id", payerId);
                bundle.putString("commonCodeType", "CACHP");
                bundle.putString("title",
                        getString(R.string.title_select_expenditure_side));
                ActivityLauncher.startActivityForResultWithBundle(
                        ActivityPerfectContractInformationBasic.this,
                        ActivityCommonCodeSelect.class, 101, bundle);
                break;
            case R.id.payment_currency:
                bundle = new Bundle();
                // Passes the current currencyCode along with code type "Currency01". The selection
                // returns under request code 102.
                bundle.putString("id", currencyCode);
                bundle.putString("commonCodeType", "Currency01");
                bundle.putString("title",
                        getString(R.string.title_select_payment_currency));
                ActivityLauncher.startActivityForResultWithBundle(
                        ActivityPerfectContractInformationBasic.this,
                        ActivityCommonCodeSelect.class, 102, bundle);
                break;
            case R.id.startTime_ContractInformation:
                // Seeds the date picker with the field's current text in DATE mode. The picker
                // writes the chosen date straight into the edit text; no state field is involved.
                DateTimePickerUtil startTimePickerUtil = new DateTimePickerUtil(
                        ActivityPerfectContractInformationBasic.this,
                        startTimeEdit.getText().toString(),
                        (DateTimePickerUtil.DateTimePickerMode.DATE).getIndex());
                startTimePickerUtil.showInEditText(ActivityPerfectContractInformationBasic.this,
                        startTimeEdit);
                break;
            case R.id.endTime_ContractInformation:
                DateTimePickerUtil endTimePickerUtil = new DateTimePickerUtil(
                        ActivityPerfectContractInformationBasic.this, endTimeEdit.getText().toString(),
                        (DateTimePickerUtil.DateTimePickerMode.DATE).getIndex());
                endTimePickerUtil.showInEditText(ActivityPerfectContractInformationBasic.this,
                        endTimeEdit);
                break;
            case R.id.use_subject:
                // The "use_subject" id tells the shared yes/no screen which question it is
                // answering; the answer returns under request code 1001.
                bundle = new Bundle();
                bundle.putString("id", "use_subject");
                ActivityLauncher.startActivityForResultWithBundle(
                        ActivityPerfectContractInformationBasic.this,
                        ActivityContractInformationHourChargeCheck.class, 1001, bundle);
                break;
        }

    }

    /**
     * 保存合同信息
     */
    private void saveContractInformation() {

        // Shows the loading dialog, which onResult dismisses. Next, the displayed field texts are
        // attached to a result intent with RESULT_CANCELED. That happens before the request
        // starts, so the result is already set when onBackPressed runs on success.
        ProgressDialogUtil.getInstance().showLoadingDialog(ActivityPerfectContractInformationBasic.this, "");
        Intent intent = new Intent();
        intent.putExtra("startTime_ContractInformation", startTimeEdit.getText().toString());
        intent.putExtra("endTime_ContractInformation", endTimeEdit.getText().toString());
        intent.putExtra("expenses_for_handling_cases", expensesEdit.getText().toString());
        intent.putExtra("handling_fee_limits", handlingFeeLimitEdit.getText().toString());
        intent.putExtra("payment_currency", paymentCurrencyEdit.getText().toString());
        intent.putExtra("use_subject", useSubjectEdit.getText().toString());
        intent.putExtra("free_hours", freeHoursEdit.getText().toString());
        setResult(RESULT_CANCELED, intent);
        TaskRequest<ResponseContractInformation, ResponseObject> task =
                new TaskRequest<ResponseContractInformation, ResponseObject>(Context.MODE_PRIVATE,
                        ActivityPerfectContractInformationBasic.this,
                        new TaskCallback<ResponseContractInformation, ResponseObject>() {

                            @Override
                            public void onResult(TaskResult<ResponseObject> result) {

                                try {
                                    // Dismissed first so the dialog closes on both success and
                                    // failure.
                                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();

                                    // Success needs mgid "true", ignoring case. It shows a toast
                                    // and calls onBackPressed. Any other outcome shows a failure
                                    // toast and keeps the form open so the user can retry.
                                    if (result != null && result.getBusinessObj() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {

                                        Toast.makeText(ActivityPerfectContractInformationBasic.this, getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();

                                        onBackPressed();
                                    } else {

                                        Toast.makeText(ActivityPerfectContractInformationBasic.this, getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public TaskResult<ResponseObject> execute(
                                    ResponseContractInformation params) {
                                // Performs the save through the service's saveContractInformation,
                                // using the params built below.
                                return CaseApplicationService.getInstance()
                                        .saveContractInformation(params,
                                                ActivityPerfectContractInformationBasic.this);
                            }
                        });
        // The save payload uses the ResponseContractInformation type, with request key
        // "createCaseHeTongInfo".
        ResponseContractInformation params = new ResponseContractInformation();
        params.setAttach_requestkey("createCaseHeTongInfo");
        // The case id is set only when the launching intent supplied "caseID".
        if (caseId != null) {
            params.setCa_case_id(caseId);
        }
        // Dates are sent as the displayed text, which may be empty.
        params.setCa_start_date(startTimeEdit.getText().toString());
        params.setCa_end_date(endTimeEdit.getText().toString());

        // Only the payer id is sent, never the displayed name, and only when an id has been picked
        // or loaded.
        if (!StringUtils.isEmpty(payerId)) {
            params.setCa_who_pay_the_piper(payerId);
        }

        // Sent untrimmed. The watcher from bindDecimalFormatter keeps it to at most two decimals.
        params.setCa_limit_fee(handlingFeeLimitEdit.getText().toString());

        if (!StringUtils.isEmpty(currencyCode)) {
            params.setCa_currency(currencyCode);
        }

        // Maps the displayed label back to its code: the "contract content" label gives "1", the
        // "law office current rate" label gives "2", and any other text, including empty, gives
        // "".
        if (getString(R.string.status_according_to_contract_content).equals(exchangeRateAgreementEdit.getText().toString())) {
            params.setCa_exchangeRate("1");
        } else if (getString(R.string.status_according_to_current_exchange_rate_by_law_office).equals(exchangeRateAgreementEdit.getText().toString())) {
            params.setCa_exchangeRate("2");
        } else {
            params.setCa_exchangeRate("");
        }

        // The exchange rate is sent, trimmed, only for non-RMB currencies; for RMB it is left
        // unset.
        if (!isRmbCurrency) {
            params.setCa_currencyValue(exchangeRateEdit.getText().toString().trim());
        }

        // Sends the localized yes/no text, or "" when no choice was made or loaded.
        params.setCa_IsTarget(targetChoice);

        // The amount and ratio are sent, trimmed, only while the target rows are in use.
        if (hasTarget) {
            params.setCa_Target(targetAmountEdit.getText().toString().trim());
            params.setCa_TargetProrate(scaleRatioEdit.getText().toString().trim());
        }

        // Free hours are sent untrimmed; the decimal formatter limits them to two decimals.
        params.setCa_freeHour(freeHoursEdit.getText().toString());
        task.setParams(params);

        TaskExecutor.getInstance().execute(task);
    }

    /**
     * 限制输入最多两位小数，并规范开头的0和小数点
     *
     * @param editText 需要限制的输入框
     */
    private void bindDecimalFormatter(final EditText editText) {
        // The rules run in onTextChanged, and each setText fires this watcher again, so the rules
        // are reapplied to the rewritten text until it no longer changes. Examples: "12.345"
        // becomes "12.34", "." becomes "0.", "05" becomes "0", and "0.5" is kept.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the point equal length minus 1 minus the point's index. For
                    // "1.234" the index is 1 and the length is 5, giving 3, which is over 2. The
                    // text is cut to index + 3, giving "1.23", and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed string, so this fires only when the entire
                // text is ".". It prefixes a zero and puts the cursor after "0.".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything other than a point collapses the text to its
                // first character. For "012", the second character "1" is not ".", so the text
                // becomes "0" and the cursor moves to 1.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        // Stops here because the text was just replaced; the watcher call
                        // triggered by setText handles the new value.
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Order matters here: the layout is inflated first, then resizeUtil is created and caseId
     * read, and only then does initViews run, because adjustLayoutSizes and the save and load
     * requests depend on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_contract_information);

        resizeUtil = new IPhone5ScreenResizeUtil(this);
        // May be null when the extra is absent; saveContractInformation then leaves the case id
        // unset.
        caseId = getIntent().getStringExtra("caseID");
        System.out.println("合同基本信息页面>>>>>>>>案件ID>>>>" + caseId);
        initViews();

        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(ActivityPerfectContractInformationBasic.this,
                ActivityPerfectContractInformationBasic.this);
        actionBarUtils.setTitle(getString(R.string.title_improve_contract_information));

        //加载合同信息
        if ("1".equals(getIntent().getStringExtra("TF"))) {
            // The loading dialog is shown only when the "TF" extra is exactly "1", and is
            // dismissed by loadContractInformation's callback. Without that extra the form starts
            // with the layout's defaults and no request is made.
            ProgressDialogUtil.getInstance().showLoadingDialog(ActivityPerfectContractInformationBasic.this, "");
            loadContractInformation();
        }
    }

    /**
     * After the base teardown, recycles any drawing cache bitmaps that the views hold. Exceptions
     * are swallowed so the reference clearing below still runs. Then it drops the view and state
     * references and asks for garbage collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            if (startTimeEdit != null && startTimeEdit.getDrawingCache() != null) {
                startTimeEdit.getDrawingCache().recycle();
            }

            if (endTimeEdit != null && endTimeEdit.getDrawingCache() != null) {
                endTimeEdit.getDrawingCache().recycle();
            }

            if (expensesEdit != null && expensesEdit.getDrawingCache() != null) {
                expensesEdit.getDrawingCache().recycle();
            }

            if (handlingFeeLimitEdit != null && handlingFeeLimitEdit.getDrawingCache() != null) {
                handlingFeeLimitEdit.getDrawingCache().recycle();
            }

            if (paymentCurrencyEdit != null && paymentCurrencyEdit.getDrawingCache() != null) {
                paymentCurrencyEdit.getDrawingCache().recycle();
            }

            if (useSubjectEdit != null && useSubjectEdit.getDrawingCache() != null) {
                useSubjectEdit.getDrawingCache().recycle();
            }

            if (freeHoursEdit != null && freeHoursEdit.getDrawingCache() != null) {
                freeHoursEdit.getDrawingCache().recycle();
            }

            if (sureButton != null && sureButton.getDrawingCache() != null) {
                sureButton.getDrawingCache().recycle();
            }

            if (exchangeRateAgreementLayout != null && exchangeRateAgreementLayout.getDrawingCache() != null) {
                exchangeRateAgreementLayout.getDrawingCache().recycle();
            }

            if (exchangeRateAgreementEdit != null && exchangeRateAgreementEdit.getDrawingCache() != null) {
                exchangeRateAgreementEdit.getDrawingCache().recycle();
            }

            if (exchangeRateAgreementView != null && exchangeRateAgreementView.getDrawingCache() != null) {
                exchangeRateAgreementView.getDrawingCache().recycle();
            }

            if (exchangeRateLayout != null && exchangeRateLayout.getDrawingCache() != null) {
                exchangeRateLayout.getDrawingCache().recycle();
            }

            if (exchangeRateView != null && exchangeRateView.getDrawingCache() != null) {
                exchangeRateView.getDrawingCache().recycle();
            }

            if (targetAmountLayout != null && targetAmountLayout.getDrawingCache() != null) {
                targetAmountLayout.getDrawingCache().recycle();
            }

            if (targetAmountEdit != null && targetAmountEdit.getDrawingCache() != null) {
                targetAmountEdit.getDrawingCache().recycle();
            }

            if (targetAmountView != null && targetAmountView.getDrawingCache() != null) {
                targetAmountView.getDrawingCache().recycle();
            }

            if (scaleRatioLayout != null && scaleRatioLayout.getDrawingCache() != null) {
                scaleRatioLayout.getDrawingCache().recycle();
            }

            if (scaleRatioEdit != null && scaleRatioEdit.getDrawingCache() != null) {
                scaleRatioEdit.getDrawingCache().recycle();
            }

            if (scaleRatioView != null && scaleRatioView.getDrawingCache() != null) {
                scaleRatioView.getDrawingCache().recycle();
            }

        } catch (Exception e) {

        }
        // Runs outside the try, so the references are cleared even if recycling threw.
        startTimeEdit = null;
        endTimeEdit = null;
        expensesEdit = null;
        handlingFeeLimitEdit = null;
        paymentCurrencyEdit = null;
        useSubjectEdit = null;
        freeHoursEdit = null;
        sureButton = null;
        payerId = null;
        currencyCode = null;
        caseId = null;
        targetChoice = null;
        exchangeRateAgreementLayout = null;
        exchangeRateAgreementEdit = null;
        exchangeRateAgreementView = null;
        exchangeRateLayout = null;
        exchangeRateEdit = null;
        exchangeRateView = null;
        targetAmountLayout = null;
        targetAmountEdit = null;
        targetAmountView = null;
        scaleRatioLayout = null;
        scaleRatioEdit = null;
        scaleRatioView = null;
        contractInformation = null;
        resizeUtil = null;
        // Only a request to the JVM; collection is not guaranteed to happen.
        System.gc();
    }

}
