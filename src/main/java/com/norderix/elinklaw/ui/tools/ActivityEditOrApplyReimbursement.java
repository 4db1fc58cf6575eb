/*
 * Shows a form for creating a new reimbursement application or editing an existing one, submits
 * it, and in edit mode can delete it. onCreate runs readIntentArgs, then bindViews, then
 * initTasks, in that order. readIntentArgs sets the mode and builds the request objects; bindViews
 * uses the mode to fill the views and calls setupLayout; initTasks hands those request objects to
 * the two tasks. Case, fee type and currency come from selector screens started with request codes
 * 1111, 1112 and 1113, and onActivityResult stores what they return in fields. On confirm, onClick
 * copies the chosen codes into addRequest, then submitForm validates the views and runs addTask,
 * whose callback opens the detail screen.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.feecharge.RequestAddFeeCharge;
import com.norderix.elinklaw.bean.request.feecharge.RequestMyFeeChargeDelete;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.feecharge.ResponseReimbursementApplicationDetail;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.service.feecharge.ServiceFeeChargeList;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.ActvityCommonCodeSelectMainBaseStyle;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报销申请（新建，修改）界面
 */
public class ActivityEditOrApplyReimbursement extends MainBaseActivity implements View.OnClickListener {

    /**
     * 判断是新建还是修改
     */
    public enum Mode {
        // 新建报销申请
        AddMode,
        // 修改报销申请
        EditMode
    }
    /**
     * Used only for its pull gesture: setupLayout blanks every label, and both refresh callbacks
     * complete at once, so nothing is ever reloaded.
     */
    private PullToRefreshScrollView scrollView;
    // 案件名称
    private TextView caseNameView;
    // 案件ID
    private TextView caseIdView;
    // 客户名称
    private TextView customerNameView;
    // 客户ID
    private TextView customerIdView;
    // 报销日期
    private TextView dateView;
    // 费用类型
    private TextView feeTypeView;
    // 费用金额
    private EditText amountEdit;
    // 币种
    private TextView currencyView;
    // 汇率
    private EditText exchangeRateEdit;
    // 说明
    private TextView commentTipsView;
    // 备注
    private EditText remarkEdit;
    // 确定按钮
    private CommonThemeColorBtn sureButton;
    // 费用类型中英文
    private String feeTypeName;
    // 费用类型code
    private String feeTypeCode;
    // 币种中英文
    private String currencyName;
    // 币种code
    private String currencyCode;
    //选中的案件
    private ResponseLawcase.LawcaseInfo selectedLawcase;
    // 提交报销申请接口异步任务
    private TaskRequest<RequestAddFeeCharge, ResponseObject> addTask;
    // 提交报销申请接口对象
    private RequestAddFeeCharge addRequest;
    /**
     * Built with a real request only in EditMode, the only mode in which setupActionBar shows the
     * delete button that runs this task.
     */
    private TaskRequest<RequestMyFeeChargeDelete, ResponseObject> deleteTask;
    // 删除报销申请接口对象
    private RequestMyFeeChargeDelete deleteRequest;
    // 是否新建
    private Mode mode;
    // 报销单详情参数
    private ResponseReimbursementApplicationDetail.ResponseReimbursementApplicationDetailItem detail;
    // 是否已经显示过错误报告
    private boolean errorShown = false;
    /**
     * Created in onCreate before bindViews. setupLayout is its last user and sets it to null, so
     * any styling added after setupLayout would need a new instance.
     */
    private IPhone5ScreenResizeUtil resizeUtil;
    // 设置"可编辑"界面的尺寸和字号等
    private void styleEditableField(TextView textView) {
        // 调整上层布局的左右边距
        ViewGroup vg = (ViewGroup) textView.getParent();
        // The parent row, not the field, gets the side padding, so the label and the field move in
        // together.
        vg.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

        // 调整上层布局内第一个组件的大小字号等
        TextView titleTextView = (TextView) vg.getChildAt(0);
        // Assumes the row's first child is the label TextView; a layout whose row starts with
        // another view type would throw ClassCastException here.
        resizeUtil.setCommonEditTitleTextSize(titleTextView);
        ((LinearLayout.LayoutParams) titleTextView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) titleTextView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

        // 调整主体内容组件的大小字号等
        resizeUtil.setCommonEditContentTextSize(textView);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);

        // 如果主体内容组件不是EditText，则将右侧的小三角换一下
        if (!(textView instanceof EditText)) {
            // Only the non-EditText rows open a picker when tapped, so only they get the common
            // right arrow; the amount and rate fields keep their own look.
            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(textView);
        }

        // 把触摸事件同时交给上层布局处理
        textView.setOnTouchListener(new View.OnTouchListener() {
            // Each styled field shares this listener, which lets the whole row react to a touch
            // that lands on the field.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is replayed on the parent row so the row's own touch handling, such as
                // its pressed look, also sees it.
                View prtView = (View) v.getParent();
                // The parent's return value is ignored; the false below is what keeps the field's
                // click listener working.
                prtView.onTouchEvent(event);
                // 这里需要返回false, 让该view继续触发onClick事件等
                return false;
            }
        });
    }
    // 设置"标题说明"等界面的尺寸和字号等
    private void styleTitleField(TextView textView) {
        // 调整上层布局的左右边距
        ViewGroup vg = (ViewGroup) textView.getParent();
        // Same row padding and label margins as styleEditableField, but with no left margin, no
        // arrow and no touch forwarding, and the content uses the title text size.
        vg.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

        // 调整上层布局内第一个组件的大小字号等
        TextView titleTextView = (TextView) vg.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(titleTextView);
        ((LinearLayout.LayoutParams) titleTextView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) titleTextView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

        // 调整主体内容组件的大小字号等
        resizeUtil.setCommonEditTitleTextSize(textView);
    }

    // 设置界面尺寸等元素
    private void setupLayout() {
        // BOTH lets the user pull either way, giving a bounce at both ends of the form.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        if (scrollView.getLoadingLayoutProxy() != null) {
            // Blanking the drawable and every label leaves no refresh indicator or text during the
            // pull.
            ILoadingLayout layoutProxy = scrollView.getLoadingLayoutProxy();
            layoutProxy.setLoadingDrawable(null);
            layoutProxy.setPullLabel("");
            layoutProxy.setRefreshingLabel("");
            layoutProxy.setReleaseLabel("");
            layoutProxy.setLastUpdatedLabel("");
            // Redraws the inner ScrollView so the blanked labels take effect.
            scrollView.getRefreshableView().invalidate();
        }
        // Both directions only call finishPullRefresh, so the list snaps back right away.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                finishPullRefresh();
            }
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                finishPullRefresh();
            }
        });
        // These nine rows share one style. Only case name, date, fee type and currency get click
        // listeners in bindViews; case ID and the two customer fields are filled from the case
        // selection.
        styleEditableField(caseNameView);
        styleEditableField(caseIdView);
        styleEditableField(customerNameView);
        styleEditableField(customerIdView);
        styleEditableField(dateView);
        styleEditableField(feeTypeView);
        styleEditableField(amountEdit);
        styleEditableField(currencyView);
        styleEditableField(exchangeRateEdit);
        // The tips line above the remark box is styled as a title, not as an editable row.
        styleTitleField(commentTipsView);
        ((LinearLayout.LayoutParams) remarkEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) remarkEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) remarkEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        // The remark box is a free multi-line field, so it gets title-size text, its own margins
        // and 10 scaled pixels of padding on every side, not the row styling.
        resizeUtil.setCommonEditTitleTextSize(remarkEdit);
        remarkEdit.setPadding(
                resizeUtil.getPxValue(10),
                resizeUtil.getPxValue(10),
                resizeUtil.getPxValue(10),
                resizeUtil.getPxValue(10)
        );
        // Keeps the remark box tall enough even when it is empty.
        remarkEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
        // 调整主题色按钮大小
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(sureButton);
        // 释放资源
        resizeUtil = null;
        // resizeUtil is null from here on, so this method must run after every other use of it.
        System.gc();
    }

    // 此处处理表单提交的逻辑
    private void submitForm() {
        // 初始化
        boolean isCorrect = true;
        // 检查表单输入
        if (StringUtils.isEmpty(caseNameView.getText().toString())
                || StringUtils.isEmpty(caseNameView.getText().toString())
                || StringUtils.isEmpty(caseIdView.getText().toString())
                || StringUtils.isEmpty(customerNameView.getText().toString())
                || StringUtils.isEmpty(customerIdView.getText().toString())
                || StringUtils.isEmpty(dateView.getText().toString())
                || StringUtils.isEmpty(feeTypeView.getText().toString())
                || StringUtils.isEmpty(amountEdit.getText().toString())
                || StringUtils.isEmpty(currencyView.getText().toString())
                || StringUtils.isEmpty(exchangeRateEdit.getText().toString())) {
            // 需要显示必选项状态未填的信息
            isCorrect = false;
            // Each check below calls showValidationToast, but only the first call after a confirm
            // tap shows a toast. For example, with date and amount both empty, only the "please
            // choose" message for the date appears.
            if (StringUtils.isEmpty(caseNameView.getText().toString())) {

                // 案件--必选项
                showValidationToast(0, R.string.name_of_the_case);
            }
            // Date, fee type and currency are chosen in pickers, so they use type 0 ("choose");
            // amount and rate are typed in, so they use type 1 ("key in").
            if (StringUtils.isEmpty(dateView.getText().toString())) {
                // 日期--必选项
                showValidationToast(0, R.string.toast_date_string_builder);
            }
            if (StringUtils.isEmpty(feeTypeView.getText().toString())) {
                // 费用项目--必选项
                showValidationToast(0, R.string.toast_fee_type_string_builder);
            }
            if (StringUtils.isEmpty(amountEdit.getText().toString())) {
                // 金额--必输项目
                showValidationToast(1, R.string.toast_activity_reimbursement_application_amount);
            }
            if (StringUtils.isEmpty(currencyView.getText().toString())) {
                // 币种--必输项目
                showValidationToast(0, R.string.toast_currency_string_builder);
            }
            if (StringUtils.isEmpty(exchangeRateEdit.getText().toString())) {
                // 汇率--必输项目
                showValidationToast(1, R.string.toast_activity_reimbursement_application_exchange_rate);
            }
        }
        // Reached with isCorrect still true only when all the fields above have text; the two
        // number checks below can still set it to false before the request is sent.
        if (isCorrect) {
            // 表单填写正确
            // 案件
            addRequest.setChCaseName(caseNameView.getText().toString());
            // 案件ID
            addRequest.setChCaseId(caseIdView.getText().toString());
            // 客户
            addRequest.setChClientName(customerNameView.getText().toString());
            // 客户ID
            addRequest.setChClientId(customerIdView.getText().toString());
            // 日期
            addRequest.setChChargeDate(dateView.getText().toString());
            // 备注
            addRequest.setChMemo(remarkEdit.getText().toString());
            // 检查金额格式
            try {
                // Double.valueOf only checks the format; the amount is sent as the original
                // string. "12.5" passes as typed, while "12,5" throws, so the field is cleared and
                // the format toast shows.
                Double.valueOf(amountEdit.getText().toString());
                // Runs only when the parse above succeeded.
                addRequest.setChAmount(amountEdit.getText().toString());
            } catch (Exception e) {
                amountEdit.setText("");
                // 金额格式错误
                ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_amount) + getResources().getString(R.string.activity_reimbursement_application_key_in_type_error));
                // Does not return early: the rate check below still runs, so a bad amount and a
                // bad rate can give two toasts in one tap.
                isCorrect = false;
            }
            // 检查汇率格式
            try {
                // Unlike the amount, the rate is sent as a parsed Float, so "6.9" goes out as 6.9f
                // and a value such as "abc" throws and lands in the catch.
                addRequest.setChConvertRatio(Float.valueOf(exchangeRateEdit.getText().toString()));
            } catch (Exception e) {
                // Clearing the bad rate means the next confirm reports it through the empty-field
                // check instead.
                exchangeRateEdit.setText("");
                // 汇率格式错误
                ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_exchange_rate) + getResources().getString(R.string.activity_reimbursement_application_key_in_type_error));
                isCorrect = false;
            }
            // 格式检查通过
            if (isCorrect) {
                // 打开加载提示框
                DialogUtil.getInstance().showLoadingDialog(this, "");
                // 执行网络请求
                TaskExecutor.getInstance().execute(addTask);
            }
        }
    }

    // 重写设计ActionBar
    private void setupActionBar() {
        // The screen is passed as the click listener, so the back and delete buttons arrive in
        // onClick with the ids R.id.back and R.id.delete.
        ActionBarUtils_New utils = new ActionBarUtils_New();
        utils.setupSimpleActionBar(this, this);
        // 设置Title
        switch (mode) {
            // Add mode shows only its title; the delete button stays hidden because there is no
            // saved charge yet.
            case AddMode:
                utils.setTitle(getResources().getString(R.string.activity_edit_or_application_reimbursement_apply_reimbursement_title));
                break;
            case EditMode:
                utils.setTitle(getResources().getString(R.string.activity_edit_or_application_reimbursement_edit_title));
                // Delete appears only here; its confirmation in onClick runs deleteTask, whose
                // request exists only in EditMode.
                utils.showView(R.id.delete);
                break;
        }
    }

    // 把detail的值付给控件显示
    private void fillFromDetail() {
        // Only display text is copied. The fee type and currency codes stay null until the user
        // picks again, so onClick falls back to detail's codes.
        setTextValue(caseNameView, detail.getChCaseName());
        setTextValue(caseIdView, detail.getChCaseId());
        setTextValue(customerNameView, detail.getChClientName());
        setTextValue(customerIdView, detail.getChClientId());
        setTextValue(dateView, detail.getChChargeDate());
        setTextValue(feeTypeView, detail.getChChargeTypeName());
        setTextValue(amountEdit, detail.getChAmount());
        setTextValue(currencyView, detail.getChCurrencyName());
        // The ratio is turned into text for the EditText, for example 1.0 becomes "1.0", which
        // submitForm later parses back with Float.valueOf.
        setTextValue(exchangeRateEdit, String.valueOf(detail.getChConvertRatio()));
        setTextValue(remarkEdit, detail.getChRemark());
    }

    // 初始化异步请求结构
    private void initTasks() {
        // 提交报销申请
        (addTask = new TaskRequest<RequestAddFeeCharge, ResponseObject>(0, this, new TaskCallback<RequestAddFeeCharge, ResponseObject>() {
            // Handles the add or edit response.
            @Override
            public void onResult(TaskResult<ResponseObject> result) {
                // Any exception in the handling is swallowed, so a failure here leaves no toast
                // and no navigation.
                try {
                    // Dismissed first so the loading dialog closes on every outcome, success or
                    // failure.
                    DialogUtil.getInstance().dismissLoadingDialog();
                    if (result != null) {
                        // Success only when mgid is non-empty and equals the exact string "true";
                        // anything else falls to the branches below.
                        if (result.getBusinessObj() != null && !StringUtils.isEmpty(result.getBusinessObj().getMgid()) &&
                                (result.getBusinessObj().getMgid().equals("true"))) {
                            // 成功
                            Bundle bundle = new Bundle();
                            // The id the server returns is passed on as "chargeId" so the detail
                            // screen can show the saved charge.
                            bundle.putString("chargeId", result.getBusinessObj().getReturnId());
                            switch (mode) {
                                case AddMode:
                                    // A new application opens its detail screen and finishes this
                                    // form, so back does not return to the submitted form.
                                    CommonUtils.startActivityWithBundle(ActivityEditOrApplyReimbursement.this, ActivityReimburseApplicationDetail.class, bundle);
                                    ActivityEditOrApplyReimbursement.this.finish();
                                    // 弹出提交成功提示
                                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_add_success));
                                    break;
                                case EditMode:
                                    // An edit goes through the clear-top start helper and does not
                                    // call finish here.
                                    CommonUtils.startActivityClearTopWithExtras(ActivityEditOrApplyReimbursement.this, ActivityReimburseApplicationDetail.class, bundle);
                                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_edit_success));
                                    break;
                            }
                        } else if (result.getBusinessObj() != null && result.getBusinessObj().getMsg() != null && result.getBusinessObj().getMsg().contains("超出范围")) {
                            switch (mode) {
                                case AddMode:
                                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_error_application_amount_too_large));
                                    break;
                                case EditMode:
                                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_error_edit_amount_too_large));
                                    break;
                            }
                        } else {
                            switch (mode) {
                                case AddMode:
                                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_add_fail));
                                    break;
                                case EditMode:
                                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_edit_fail));
                                    break;
                            }
                        }
                    } else {
                        // 请求失败
                        switch (mode) {
                            case AddMode:
                                ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_add_fail));
                                break;
                            case EditMode:
                                ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.toast_activity_reimbursement_application_edit_fail));
                                break;
                        }
                    }
                } catch (Exception e) {
                    // 异常
                }
            }

            @Override
            public TaskResult<ResponseObject> execute(RequestAddFeeCharge params) {
                // Performs the service call with the request given to setParams below, and returns
                // its result to onResult.
                return ServiceFeeChargeList.getInstance().doFetchServiceAddFeeCharge(params, ActivityEditOrApplyReimbursement.this);
            }
        })).setParams(addRequest);

        // 删除报销申请
        (deleteTask = new TaskRequest<RequestMyFeeChargeDelete, ResponseObject>(0, this, new TaskCallback<RequestMyFeeChargeDelete, ResponseObject>() {
            // Handles the delete response; as with the add callback, any exception is swallowed
            // after the dialog is dismissed.
            @Override
            public void onResult(TaskResult<ResponseObject> result) {
                try {
                    DialogUtil.getInstance().dismissLoadingDialog();
                    // 处理响应结果
                    if (result != null) {
                        // Uses the same success test as the add callback: mgid must be exactly
                        // "true".
                        if (result.getBusinessObj() != null && !StringUtils.isEmpty(result.getBusinessObj().getMgid()) &&
                                (result.getBusinessObj().getMgid().equals("true"))) {
                            // 成功
                            // 回到报销列表页
                            CommonUtils.startActivityClearTopWithExtras(ActivityEditOrApplyReimbursement.this, ActivityMyFeeChargeList.class, null);
                            // 弹出成功提示
                            ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.customer_delete_success));
                        } else {
                            // Both a failed response and a null result give the same delete
                            // failure toast.
                            ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.customer_delete_failed));
                        }
                    } else {
                        ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, getResources().getString(R.string.customer_delete_failed));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public TaskResult<ResponseObject> execute(RequestMyFeeChargeDelete params) {
                return ServiceFeeChargeList.getInstance().doFetchServiceDeleteFeeCharge(params, ActivityEditOrApplyReimbursement.this);
            }
        })).setParams(deleteRequest);
    }

    // 接收从外部传进的信息
    private void readIntentArgs() {
        // 判断是新建还是修改
        switch (getIntent().getIntExtra("from", 0)) {
            // The "from" extra chooses the mode: 0, or a missing extra, gives AddMode, and 1 gives
            // EditMode. Any other value leaves mode unset.
            case 0:
                mode = Mode.AddMode;
                break;
            case 1:
                mode = Mode.EditMode;
                break;
            default:
                break;
        }
        // The detail is read in both modes but only used in EditMode, by fillFromDetail, the
        // delete item and onClick.
        if (getIntent().getSerializableExtra("editableContent") != null) {
            detail = (ResponseReimbursementApplicationDetail.ResponseReimbursementApplicationDetailItem) getIntent().getSerializableExtra("editableContent");
        }
        // 初始化addRequest
        addRequest = new RequestAddFeeCharge();
        // The add request is built in both modes; in EditMode, onClick also sets the charge id on
        // it, and it is sent as an edit.
        addRequest.setAttach_requestkey("addfeecharge");
        // 修改
        if (mode == Mode.EditMode) {
            // 初始化deleteRequest
            deleteRequest = new RequestMyFeeChargeDelete();
            // Only EditMode builds a delete request, since only an existing charge can be deleted.
            deleteRequest.setRequestKey("myfeechargedelete");
            // The item is an inner-class instance, so it needs deleteRequest as its outer object.
            RequestMyFeeChargeDelete.RequestMyFeeChargeDeleteItem deleteItem = deleteRequest.new RequestMyFeeChargeDeleteItem();
            // The delete list holds one item that names the charge by its case id and charge id
            // from detail, so detail must be present in EditMode.
            List<RequestMyFeeChargeDelete.RequestMyFeeChargeDeleteItem> deleteList = new ArrayList<RequestMyFeeChargeDelete.RequestMyFeeChargeDeleteItem>();
            // 案件Id
            deleteItem.setChCaseId(detail.getChCaseId());
            // 费用Id
            deleteItem.setChChargeId(detail.getChChargeId());
            deleteList.add(deleteItem);
            deleteRequest.setFields_list(deleteList);
        }
    }

    // 关联视图组件
    private void bindViews() {
        // bindViews depends on mode, so it must run after readIntentArgs; it finishes with
        // setupLayout once every view is found.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // 案件名称
        caseNameView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_case_name);
        // 案件ID
        caseIdView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_case_id);
        // 客户名称
        customerNameView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_customer_name);
        // 客户ID
        customerIdView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_customer_id);
        // 报销日期
        dateView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_verify_date);
        // 费用类型
        feeTypeView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_fee_type);
        // 费用金额
        amountEdit = (EditText) findViewById(R.id.activity_edit_or_apply_reimbursement_fee_amount);
        // 币种
        currencyView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_currency);
        // 汇率
        exchangeRateEdit = (EditText) findViewById(R.id.activity_edit_or_apply_reimbursement_exchange_rate);
        // 备注说明
        commentTipsView = (TextView) findViewById(R.id.activity_edit_or_apply_reimbursement_comment_tips);
        // 备注
        remarkEdit = (EditText) findViewById(R.id.activity_edit_or_apply_reimbursement_comment_remark);
        // Caps the remark at 120 characters and gives commentTipsView the hint text, which is why
        // the tips view is looked up first.
        setupLengthLimit(remarkEdit, commentTipsView, 120, getResources().getString(R.string.hint_you_can_key_in_unknown_words));
        // 给控件赋值
        switch (mode) {
            // New applications start with the current time in "yyyy-MM-dd HH:mm" (16 characters),
            // the CNY currency label and a rate of "1.0". currencyCode stays null, so onClick
            // sends "RMB" unless the user picks another currency.
            case AddMode:
                // 重写设置ActionBar
                setupActionBar();
                // 日期
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date();
                String date = formatter2.format(curDate);
                dateView.setText(date);
                // 默认币种
                currencyView.setText(getResources().getString(R.string.activity_reimbursement_application_CNY));
                // 默认汇率
                exchangeRateEdit.setText("1.0");
                break;
            case EditMode:
                // 重写设置ActionBar
                setupActionBar();
                // With no detail, the edit form stays empty, but readIntentArgs has already read
                // detail for the delete request.
                if (detail != null) {
                    // 把detail的值付给控件显示
                    fillFromDetail();
                }
                break;
        }
        // 确定按钮
        sureButton = (CommonThemeColorBtn) findViewById(R.id.btnSure);

        // 确定按钮监听事件
        sureButton.setOnClickListener(this);
        // 案件选择
        caseNameView.setOnClickListener(this);
        // 日期选择
        dateView.setOnClickListener(this);
        // 币种
        currencyView.setOnClickListener(this);
        // 费用类型
        feeTypeView.setOnClickListener(this);
        // 调整界面
        setupLayout();
    }

    // 设置完成刷新
    private void finishPullRefresh() {
        // The null check covers a refresh callback that arrives after onDestroy has cleared
        // scrollView.
        if (scrollView != null) {
            // Ends the pull at once, which is what makes the pull only a bounce.
            scrollView.onRefreshComplete();
        }
    }

    // 给控件设置文本
    private void setTextValue(TextView view, String content) {
        // All field text, from the detail and from the case selection, goes through this one
        // helper.
        view.setText(content);
    }

    // 显示表单填写错误，请必选或者必输
    private void showValidationToast(int type, int strId) {
        // 这里提示错误
        if (!errorShown) {
            // Type 0 puts the "please choose" prefix before the field name and type 1 puts "please
            // key in"; strId supplies the field name.
            switch (type) {
                case 0:
                    // 必选项
                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, new StringBuilder(getResources().getString(R.string.toast_plz_choose)).append(getResources().getString(strId)).toString());
                    break;
                case 1:
                    ToastUtil.showLongText(ActivityEditOrApplyReimbursement.this, new StringBuilder(getResources().getString(R.string.toast_plz_key_in)).append(getResources().getString(strId)).toString());
                    break;
            }

        }
        // Set after the first call, so the rest of the same submit is silent; onClick resets it
        // before each submit.
        errorShown = true;
    }

    /**
     * Receives the picks from the three selector screens; the request codes match the ones onClick
     * uses when it starts them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns something other than RESULT_OK, so the fields keep their
        // old values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    if (data != null) {
                        // One case pick fills four fields at once: case name and id and customer
                        // name and id, which have no pickers of their own.
                        selectedLawcase = (ResponseLawcase.LawcaseInfo) data.getSerializableExtra("selected_lawcase");
                        if (selectedLawcase != null) {
                            setTextValue(caseNameView, selectedLawcase.getCa_case_name());
                            setTextValue(caseIdView, selectedLawcase.getCa_case_id());
                            setTextValue(customerNameView, selectedLawcase.getCl_client_name());
                            setTextValue(customerIdView, selectedLawcase.getCl_client_id());
                        }
                    }
                    break;
                case 1112:
                    if (data != null) {
                        // The code is kept for the request and the name is shown; onClick sends
                        // feeTypeCode as the charge type.
                        feeTypeCode = data.getStringExtra("id");
                        feeTypeName = data.getStringExtra("name");
                        data.getStringExtra("commonCodeType");
                        feeTypeView.setText(feeTypeName);
                    }
                    break;
                case 1113:
                    if (data != null) {
                        // currencyCode stops being null from here, so onClick stops using the RMB
                        // or detail fallback.
                        currencyCode = data.getStringExtra("id");
                        currencyName = data.getStringExtra("name");
                        data.getStringExtra("commonCodeType");
                        currencyView.setText(currencyName);
                        // Picking RMB resets the rate to "1.0"; any other currency clears it so
                        // the user must type a rate. For example, choosing USD leaves it empty,
                        // and confirming then shows the key-in rate toast.
                        if (!currencyCode.equalsIgnoreCase("RMB")) {
                            exchangeRateEdit.setText("");
                        } else {
                            exchangeRateEdit.setText("1.0");
                        }
                    }
                    break;
            }
        }
    }

    @Override

    public void onClick(final View v) {
        // One bundle per click; only the fee type and currency cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Deletion runs only from the confirm button; cancel and the result callback do
            // nothing.
            case R.id.delete:
                // 删除确认对话框
                DialogUtil.getInstance().showConfirmDialog(this,
                        getResources().getString(R.string.alarm_dialog_title_are_you_wanna_delete_this_one),
                        getResources().getString(R.string.button_sure),
                        getResources().getString(R.string.cancel),
                        new DialogUtil.ConfirmListener() {
                            @Override
                            public void doNegative() {

                            }

                            @Override
                            public <T> void doWithResult(T obj) {

                            }

                            @Override
                            public void doPositive() {
                                // 打开对话框
                                DialogUtil.getInstance().showLoadingDialog(ActivityEditOrApplyReimbursement.this, "");
                                // 开启异步线程
                                TaskExecutor.getInstance().execute(deleteTask);
                            }
                        });
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.activity_edit_or_apply_reimbursement_case_name:
                // 选择案件
                CommonUtils.startActivityForResultWithBundle(this, ActivityLawcaseSelectList.class, 1111, null);
                break;
            case R.id.activity_edit_or_apply_reimbursement_verify_date:
                // In AddMode the field already holds date and time, so the picker gets the text as
                // it is.
                switch (mode) {
                    case AddMode:
                        // 选择日期
                        DateTimePickerUtil picker1 = new DateTimePickerUtil(this, dateView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
                        picker1.showInTextViewAlt(this, dateView);
                        break;
                    case EditMode:
                        // 日期不带时间时补上当前时间
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        Date curDate = new Date();
                        String date = formatter.format(curDate);
                        DateTimePickerUtil picker;
                        // A stored date with no time (a 10-character day string) is shorter than
                        // 12, so a space and the current hour and minute are appended, giving the
                        // 16 characters the picker gets in add mode.
                        if (dateView.getText().toString().length() < 12) {
                            picker = new DateTimePickerUtil(this, dateView.getText().toString() + " " + date, DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
                        } else {
                            picker = new DateTimePickerUtil(this, dateView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
                        }
                        picker.showInTextViewAlt(this, dateView);
                        break;
                }
                break;
            case R.id.activity_edit_or_apply_reimbursement_fee_type:
                // 费用类型选择
                bundle.putString("id", "");
                bundle.putString("commonCodeType", "CHT");
                bundle.putString("title", getString(R.string.title_actionbar_search_title_plz_choose_fee_type));
                CommonUtils.startActivityForResultWithBundle(this, ActvityCommonCodeSelectMainBaseStyle.class, 1112, bundle);
                break;
            case R.id.activity_edit_or_apply_reimbursement_currency:
                // 币种选择
                bundle.putString("id", "");
                bundle.putString("commonCodeType", "currency");
                bundle.putString("title", getString(R.string.title_actionbar_search_title_plz_choose_currency));
                CommonUtils.startActivityForResultWithBundle(this, ActvityCommonCodeSelectMainBaseStyle.class, 1113, bundle);
                break;
            case R.id.btnSure:
                // 提交报销申请
                // 每次提交前重置错误提示标志
                errorShown = false;
                switch (mode) {
                    case AddMode:
                        // In AddMode the fee type code is sent as picked; if none was picked,
                        // feeTypeView is empty too, and submitForm stops at the empty check.
                        addRequest.setChChargeType(feeTypeCode);
                        // With no currency picked, "RMB" is sent, which agrees with the default
                        // rate of 1.0 set in bindViews.
                        if (currencyCode != null) {
                            addRequest.setChCurrency(currencyCode);
                        } else {
                            addRequest.setChCurrency("RMB");
                        }
                        break;
                    case EditMode:
                        // Only an edit carries the existing charge id, so the same add request is
                        // sent as an edit of that charge.
                        addRequest.setChChargeId(detail.getChChargeId());
                        // A newly picked code wins; otherwise the code stored in detail is kept,
                        // since fillFromDetail sets only the names.
                        if (feeTypeCode != null) {
                            addRequest.setChChargeType(feeTypeCode);
                        } else {
                            addRequest.setChChargeType(detail.getChChargeType());
                        }
                        if (currencyCode != null) {
                            addRequest.setChCurrency(currencyCode);
                        } else {
                            addRequest.setChCurrency(detail.getChCurrency());
                        }
                        break;
                }
                // Called last so the codes set above are on addRequest before validation and
                // sending.
                submitForm();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the views' drawing cache bitmaps; any error is ignored so the clean-up below still
        // runs.
        try {
            if (caseNameView != null && caseNameView.getDrawingCache() != null) {
                caseNameView.getDrawingCache().recycle();
            }
            if (caseIdView != null && caseIdView.getDrawingCache() != null) {
                caseIdView.getDrawingCache().recycle();
            }
            if (customerNameView != null && customerNameView.getDrawingCache() != null) {
                customerNameView.getDrawingCache().recycle();
            }
            if (customerIdView != null && customerIdView.getDrawingCache() != null) {
                customerIdView.getDrawingCache().recycle();
            }
            if (dateView != null && dateView.getDrawingCache() != null) {
                dateView.getDrawingCache().recycle();
            }
            if (feeTypeView != null && feeTypeView.getDrawingCache() != null) {
                feeTypeView.getDrawingCache().recycle();
            }
            if (currencyView != null && currencyView.getDrawingCache() != null) {
                currencyView.getDrawingCache().recycle();
            }
            if (commentTipsView != null && commentTipsView.getDrawingCache() != null) {
                commentTipsView.getDrawingCache().recycle();
            }
            if (remarkEdit != null && remarkEdit.getDrawingCache() != null) {
                remarkEdit.getDrawingCache().recycle();
            }
            if (amountEdit != null && amountEdit.getDrawingCache() != null) {
                amountEdit.getDrawingCache().recycle();
            }
            if (exchangeRateEdit != null && exchangeRateEdit.getDrawingCache() != null) {
                exchangeRateEdit.getDrawingCache().recycle();
            }
            if (sureButton != null && sureButton.getDrawingCache() != null) {
                sureButton.getDrawingCache().recycle();
            }
        } catch (Exception e) {}
        // Drops every reference the screen holds once it is destroyed; finishPullRefresh checks
        // scrollView for null because of this.
        detail = null;
        caseNameView = null; // 案件名称
        caseIdView = null;
        customerNameView = null;
        customerIdView = null;
        dateView = null;
        feeTypeView = null;
        currencyView = null;
        commentTipsView = null;
        remarkEdit = null;
        amountEdit = null;

        exchangeRateEdit = null; // 汇率
        sureButton = null; // 确定按钮
        feeTypeName = null; // 费用类型中英文
        feeTypeCode = null;
        currencyName = null; // 币种中英文
        currencyCode = null;
        selectedLawcase = null; //选中的案件
        addTask = null; // 提交报销申请接口异步任务
        addRequest = null; // 提交报销申请接口对象
        deleteTask = null;
        deleteRequest = null; // 删除报销申请接口对象
        mode = null; // 是否新建
        resizeUtil = null;
        scrollView = null;
        System.gc();
    }
    /**
     * The order is required: resizeUtil and the layout must exist before bindViews, readIntentArgs
     * must set mode and the requests before bindViews, and initTasks must run after readIntentArgs
     * so the tasks get the built requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before bindViews, whose setupLayout call uses it and then sets it to null.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        // The layout must be set before bindViews calls findViewById.
        setContentView(R.layout.activity_edit_or_apply_reimbursement);
        // 读取传入参数
        readIntentArgs();
        // 关联视图组件
        bindViews();
        // 加载异步线程
        initTasks();
    }
}
