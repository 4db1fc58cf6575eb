package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.BottomViewBean;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseClientRelationDelete;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCaseClientRelationInfoQuery;
import com.norderix.elinklaw.bean.request.applicationcase.RequestClientRegistor;
import com.norderix.elinklaw.bean.request.applicationcase.RequestClientgetDetail;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseClientRelationInfo;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateCaseClientRelationInfo.RequestCreateCaseClientRelationInfoItem;
import com.norderix.elinklaw.bean.request.applicationcase.RequestCreateNewCaseBean;
import com.norderix.elinklaw.bean.request.applicationcase.RequestSendCaseConfilict;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseClientgetDetail;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseProfitConflictDetail;
import com.norderix.elinklaw.bean.response.lawcase.LawcaseDetailItem;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.applicationcase.logic.CaseCategory;
import com.norderix.elinklaw.ui.applicationcase.logic.LitigationCategory;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;
import com.norderix.elinklaw.ui.lawcase.ActivityCaseApplicationAndCaseList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

import app.drawable.ButtonDrawableFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity for the whole form; it is its own click listener, so onClick below dispatches every
 * field, button and row control by view id, and createBottomView wires each row's add, delete and
 * type views to it.
 */
public class CreateApplicationCase<E> extends MainBaseActivity implements View.OnClickListener {

    /**
     * Fixed once in readIntentExtras: EDIT_MODE when the intent has a non-empty caseID extra, else
     * CREATE_MODE. It decides the action bar title, whether initViews builds the first row,
     * whether the delete button calls the server, and how saveRelationInfo builds its records.
     */
    public enum PageMode {
        CREATE_MODE, EDIT_MODE;
    }

    /**
     * Set just before submitClient starts the save chain, so the asynchronous callbacks know how
     * to finish: SAVE opens the case detail screen after the relation rows are stored, and
     * RETRIEVAL calls sendConflict instead. It also picks the failure toast; a null value falls
     * back to the saved-failed text.
     */
    public enum DataType {
        SAVE, RETRIEVAL;
    }

    /**
     * Passed to markRequiredField: MUST_FILL puts a red star before the last character of a row
     * label, and NORMAL puts a non-breaking space entity there instead. Both rebuild the label
     * from its cached original text.
     */
    public enum ProfitConflictCellType {
        MUST_FILL, NORMAL;
    }

    private TextView customerNameTitle;                 // 委托人的名字
    private TextView customerEnNameTitle;               // 委托人的英文名字
    private TextView customerTypeTitle;                 // 委托人类型
    private TextView customerIndustryTitle;             // 委托人所在行业
    private TextView addressTitle;                      // 地址
    private TextView caseTypeTitle;                     // 案件分类
    private TextView officeTitle;                       // 主办单位
    private TextView departmentTitle;                   // 主办部门
    private TextView caseNameTitle;                     // 案件名称
    private TextView closedDateTitle;                   // 接案日期
    private TextView principalTitle;                    // 主管律师
    private TextView ownerTitle;
    private TextView extraTitle;                        // 额外信息
    private TextView customerTypeView;                  // 委托人类型显示
    private TextView customerTradeView;                 // 委托人所属行业显示
    private TextView caseTypeView;                      // 案件分类显示
    private TextView officeView;                        // 主办单位显示
    private TextView departmentView;                    // 主办部门显示
    private TextView closedDateView;                    // 接案日期显示
    private TextView principalView;                     // 主管律师显示
    private TextView extraIconView;                     // 额外的图标视图显示
    private ImageView extraImageView;                   // 额外的图片显示
    private ImageView extraImageView2;                  // 额外的图片显示
    private EditText extraEditView;                     // 额外的输入框显示
    private EditText customerEnNameEdit;                // 委托人英文名字
    private AutoCompleteTextView customerNameEdit;      // 委托人的名字
    private EditText addressEdit;                       // 地址
    private EditText caseNameEdit;                      // 案件名称

    /**
     * Outer scroll view; validateRequiredFields scrolls it to the first missing field, and
     * scrollRunnable scrolls it to the end after a row is added.
     */
    private ScrollView scrollView;
    /**
     * Container holding the form's field rows followed by the related-party rows; createBottomView
     * appends to it and adjustLayoutSizes walks its children.
     */
    private LinearLayout bottomLayout;
    private Button saveButton, sendButton;
    /**
     * Ids returned by the picker screens, while the views show only the names. createNewCase sends
     * these ids, and submitClient sends customerTypeId and tradeId when the client is new. In edit
     * mode they start from lawcaseDetail, and currency is only ever set from there.
     */
    private String customerTypeId, tradeId, caseCategoryId, officeId, principalId, departmentId, currency;
    private View bottomView;
    // 用于标题对齐的标题视图列表
    private List<TextView> titleViews;
    private Map<Integer, BottomViewBean> bottomViewMap = new HashMap<Integer, BottomViewBean>();
    /**
     * One entry per related-party row, in the same order as the rows appended to bottomLayout.
     * bottomHandler writes each row's list index into the tags of all its views, and onClick,
     * onActivityResult and the delete paths find a row by that tag.
     */
    private List<BottomViewBean> bottomViews = new ArrayList<BottomViewBean>();
    /**
     * Tag given to the next row that createBottomView builds. The add methods raise it before
     * building, so with the first row at 0 the next gets 1. After a removal, bottomHandler sets it
     * to the last index, or to 0 when one row is left.
     */
    private int bottomCount = 0;
    // 委托人名字自动完成的 adapter（通过输入的text调用service查询相关委托人列表）
    private CustomerAdapter customerAdapter;
    // 自动完成弹出框的数据列表
    private List<Customer.RecordClass> customers = new ArrayList<>();
    /**
     * Makes the next afterTextChanged skip the client query. It is set before the name field is
     * filled in code (from a popup choice, or from the loaded client in edit mode), and
     * afterTextChanged sets it back to false after every change, so only one change is skipped.
     */
    private boolean customerSelected = false;

    // handler.
    private Handler handler = new Handler();
    // 滚动到底部的任务
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted through handler by addBottomView, so it runs on a later pass of the main loop
            // after the new row is appended. onDestroy removes it and nulls scrollView; the null
            // check guards the field once it has been cleared.
            if (scrollView != null) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    };

    // 屏幕自适应的工具类
    private IPhone5ScreenResizeUtil resizeUtil;

    // 客户详情对象
    private ResponseClientgetDetail.ResponseClientgetDetailItem clientDetailItem;
    // 获取客户详情的请求对象
    private RequestClientgetDetail requestClientDetail;
    // 获取客户详情的异步任务
    private TaskRequest<RequestClientgetDetail, ResponseClientgetDetail> clientDetailTask;

    // 客户注册接口的请求对象
    private RequestClientRegistor clientRegistorRequest;
    // 客户注册接口的异步任务
    private TaskRequest<RequestClientRegistor, ResponseObject> clientRegistorTask;

    // 创建新委托的请求对象
    private RequestCreateNewCaseBean createCaseRequest;
    // 创建新委托的异步任务
    private TaskRequest<RequestCreateNewCaseBean, ResponseObject> createCaseTask;

    // 创建委托相关信息的请求对象
    private RequestCreateCaseClientRelationInfo relationInfoRequest;
    // 创建委托相关信息的异步任务
    private TaskRequest<RequestCreateCaseClientRelationInfo, ResponseObject> relationInfoTask;

    // 点击保存或送审按钮所对应的数据类型，保存还是送审
    private DataType dataType;
    // 发送冲突审核的请求对象
    private RequestSendCaseConfilict conflictRequest;
    // 发送冲突的异步任务
    private TaskRequest<RequestSendCaseConfilict, ResponseObject> conflictTask;

    // 页面的模式，创建，编辑
    private PageMode pageMode;
    // 委托详情信息
    private LawcaseDetailItem lawcaseDetail;
    // 相关信息的请求对象
    private RequestCaseClientRelationInfoQuery relationQueryRequest;
    // 相关信息的请求异步任务
    private TaskRequest<RequestCaseClientRelationInfoQuery, ResponseProfitConflictDetail> relationQueryTask;
    // 利益冲突返回的数据列表
    private List<ResponseProfitConflictDetail.ResponseProfitConflictDetailItem> profitConflictList;
    // 删除利益冲突的请求对象
    private RequestCaseClientRelationDelete relationDeleteRequest;
    // 删除利益冲突的请求异步任务
    private TaskRequest<RequestCaseClientRelationDelete, ResponseObject> relationDeleteTask;

    /**
     * Row index taken from the tapped type field's tag and kept while the picker screen is open,
     * so the result with request code 99 is written to that row only.
     */
    private int editTypeIndex;
    // 当前选中的利益冲突的条目对象，用于利益冲突删除时的处理
    private BottomViewBean selectedBottomView = null;

    // 当前的委托分类，是诉讼还是非诉讼
    private LitigationCategory litigationCategory;
    // 用于判断委托分类逻辑的对象
    private CaseCategory litigationLogic;

    /**
     * Receives results from the picker screens started in onClick, keyed by request code: 99 for a
     * row's type, 101 client type, 102 industry, 103 case category, 104 office, 105 department and
     * 107 principal. Each stores the returned id and shows the returned name. A cancelled picker
     * changes nothing, except that 107 does not look at resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Client record behind the name field, normally filled by loadClientDetail. It is created
        // empty here so type, industry and office choices have somewhere to go before any client
        // is loaded. Such an item has no client id, so submitClient still takes its new-client
        // branch.
        if(clientDetailItem == null){
            clientDetailItem = new ResponseClientgetDetail().new ResponseClientgetDetailItem();
        }
        switch (requestCode) {
            case 99:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");

                    // editTypeIndex came from the tapped type field's tag, which bottomHandler
                    // keeps equal to the row's list index, so only that row gets the chosen name
                    // and id. The tag is a boxed Integer, so equals compares it with editTypeIndex
                    // by value.
                    for(int i = 0; i<bottomViews.size();i++){
                        if(bottomViews.get(i).edit_type_name.getTag().equals(editTypeIndex)){
                            bottomViews.get(i).edit_type_name.setText(name);
                            bottomViews.get(i).typeId = id;
                        }
                    }
                }
                break;

            case 101:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");

                    customerTypeView.setText(name);

                    // Stored twice because submitClient reads the record's type id for an existing
                    // client and customerTypeId for a new one, so both must follow the picker.
                    clientDetailItem.setClType(name);
                    clientDetailItem.setClTypeId(id);

                    customerTypeId = id;
                }
                break;

            case 102:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");

                    customerTradeView.setText(name);

                    // Same double write as the client type: the record serves an existing client,
                    // and tradeId serves a new one.
                    clientDetailItem.setClIndustry(name);
                    clientDetailItem.setClIndustryId(id);

                    tradeId = id;
                }
                break;

            case 103:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    caseTypeView.setText(name);

                    caseCategoryId = id;

                    // The category decides whether rows need a type and a Chinese name, so
                    // litigationCategory is recomputed and every row is re-marked at once. For
                    // example, choosing a litigation category gives each row with no type the
                    // other-side-party label and type id "0".
                    updateLitigationLogic();
                    applyCategoryRules();
                }
                break;

            case 104:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    officeView.setText(name);
                    // The office choice also goes into the client record as its area, which
                    // submitClient sends for an existing client; officeId itself goes to the case
                    // in createNewCase.
                    clientDetailItem.setClArea(name);
                    clientDetailItem.setClAreaId(id);
                    officeId = id;
                }
                break;

            case 105:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    departmentView.setText(name);
                    // Only departmentId changes here; the department is not part of the client
                    // record.
                    departmentId = id;
                }
                break;

            case 107:
                // Accepts the result whenever it carries a name, whatever resultCode says; the id
                // goes to principalId for createNewCase.
                if (data != null && data.getStringExtra("name") != null) {
                    principalView.setText(data.getStringExtra("name"));
                    principalId = data.getStringExtra("id");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Single click handler for the screen. Each field opens its picker with the current id and a
     * code type, then returns. The row add, delete and type buttons are matched here by id because
     * createBottomView wires them to this listener.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.add_layout:
                addBottomView();
                return;

            case R.id.back:
                onBackPressed();
                return;

            case R.id.btn_save:
                // validateRequiredFields returns true when the client name, case date or category
                // is missing. It has already shown a toast and highlighted the rows, so the break
                // only ends the click.
                if (validateRequiredFields()) {
                    break;
                }
                // In edit mode the save waits for the passed case, the relation records and the
                // client record. createNewCase copies fields from the first, and saveRelationInfo
                // compares saved rows against the second.
                if (pageMode == PageMode.EDIT_MODE
                        && (lawcaseDetail == null || profitConflictList == null || clientDetailItem == null)) {
                    ToastUtil.showLongText(this, getString(R.string.data_is_synchronizing_plz_wait));
                    return;
                }
                saveCase();
                return;

            case R.id.btn_send:
                // Send does not use validateRequiredFields; sendForRetrieval checks its own larger
                // set of fields and asks for confirmation first.
                sendForRetrieval();
                return;

            // Opens the common code picker with the current category id and the code type this
            // picker needs; the choice comes back as request code 103.
            case R.id.case_type: {
                Bundle bundle = new Bundle();
                bundle.putString("id", caseCategoryId);
                bundle.putString("commonCodeType", "CACT");
                bundle.putString("title", getString(R.string.title_law_case_category));
                CommonUtils.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class, 103, bundle);
                return;
            }

            case R.id.closed_date: {
                // The tapped view is the date field itself. The picker is seeded with its current
                // text and writes the chosen date straight back into it, so no separate id is kept
                // and createNewCase reads the text.
                TextView dateView = (TextView) v;
                new DateTimePickerUtil(this, dateView.getText().toString(),
                        DateTimePickerUtil.DateTimePickerMode.DATE.getIndex()).showInTextView(this, dateView);
                return;
            }

            // Same picker pattern as the category; the department choice returns as request code
            // 105.
            case R.id.customer_department: {
                Bundle bundle = new Bundle();
                bundle.putString("id", departmentId);
                bundle.putString("commonCodeType", "SYSDEPT");
                bundle.putString("title", getString(R.string.application_case_customer_department_hint));
                CommonUtils.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class, 105, bundle);
                return;
            }

            // The office choice returns as request code 104, which also writes the client record's
            // area.
            case R.id.customer_office: {
                Bundle bundle = new Bundle();
                bundle.putString("id", officeId);
                bundle.putString("commonCodeType", "AE");
                bundle.putString("title", getString(R.string.application_case_customer_office_hint));
                CommonUtils.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class, 104, bundle);
                return;
            }

            // The industry choice returns as request code 102.
            case R.id.customer_trade: {
                Bundle bundle = new Bundle();
                bundle.putString("id", tradeId);
                bundle.putString("commonCodeType", "CLIDT");
                bundle.putString("title", getString(R.string.application_case_trade_title_info_hint));
                CommonUtils.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class, 102, bundle);
                return;
            }

            // The client type choice returns as request code 101.
            case R.id.customer_type: {
                Bundle bundle = new Bundle();
                bundle.putString("id", customerTypeId);
                bundle.putString("commonCodeType", "CLKL");
                bundle.putString("title", getString(R.string.application_case_customer_type_hint));
                CommonUtils.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class, 101, bundle);
                return;
            }

            // Asks for confirmation before deleting; v is the tapped delete button, whose tag is
            // its row index. In create mode the row is only removed from the screen, while in edit
            // mode deleteRelation also removes a saved row on the server. A null mode is handled
            // like create mode.
            case R.id.delete_layout:
                DialogUtil.getInstance().showConfirmDialog(this,
                        getResources().getString(R.string.alarm_message_content_tip),
                        getResources().getString(R.string.warm_confirm),
                        getResources().getString(R.string.title_activity_tool_received_cancel_btn),
                        new DialogUtil.DialogCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public <T> void onResult(T obj) {
                            }

                            @Override
                            public void onConfirm() {
                                if (pageMode != null) {
                                    switch (pageMode) {
                                        case CREATE_MODE:
                                            removeBottomViewByTag(v);
                                            break;

                                        case EDIT_MODE:
                                            deleteRelation(v);
                                            break;

                                        default:
                                            break;
                                    }
                                } else {
                                    removeBottomViewByTag(v);
                                }
                            }
                        });
                return;

            case R.id.edit_type_name: {
                // The type field's tag is its row index. It selects the row's current typeId to
                // pass to the picker and is kept in editTypeIndex for the result with request code
                // 99, so it must match the list index for the right row to be read.
                editTypeIndex = (Integer) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("id", bottomViews.get(editTypeIndex).typeId);
                bundle.putString("commonCodeType", "CACL");
                bundle.putString("title", getString(R.string.hint_plz_select_type));
                CommonUtils.startActivityForResultWithBundle(this, ActivityCommonCodeSelect.class, 99, bundle);
                return;
            }

            case R.id.principal: {
                // The principal is picked from a person list rather than a code list; the choice
                // returns as request code 107.
                Bundle bundle = new Bundle();
                bundle.putString("id", principalId);
                bundle.putString("commonCodeType", "1");
                bundle.putString("title", getString(R.string.title_select_principal));
                CommonUtils.startActivityForResultWithBundle(this, CommonPersonSelect.class, 107, bundle);
                return;
            }

            default:
                break;
        }
    }

    /**
     * Tears the screen down. It removes the pending scroll, recycles each view's drawing cache
     * when one exists, empties the lists and then clears every field. Any exception in the first
     * part is ignored, so the field clearing always runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Removed first so a pending scroll cannot run after scrollView is cleared below.
            if (handler != null && scrollRunnable != null) {
                handler.removeCallbacks(scrollRunnable);
            }

            if (customerNameTitle != null && customerNameTitle.getDrawingCache() != null)
                customerNameTitle.getDrawingCache().recycle();
            if (customerNameEdit != null && customerNameEdit.getDrawingCache() != null)
                customerNameEdit.getDrawingCache().recycle();
            if (customerTypeTitle != null && customerTypeTitle.getDrawingCache() != null)
                customerTypeTitle.getDrawingCache().recycle();
            if (customerTypeView != null && customerTypeView.getDrawingCache() != null)
                customerTypeView.getDrawingCache().recycle();
            if (customerTradeView != null && customerTradeView.getDrawingCache() != null)
                customerTradeView.getDrawingCache().recycle();
            if (addressEdit != null && addressEdit.getDrawingCache() != null)
                addressEdit.getDrawingCache().recycle();
            if (caseTypeTitle != null && caseTypeTitle.getDrawingCache() != null)
                caseTypeTitle.getDrawingCache().recycle();
            if (caseTypeView != null && caseTypeView.getDrawingCache() != null)
                caseTypeView.getDrawingCache().recycle();
            if (officeTitle != null && officeTitle.getDrawingCache() != null)
                officeTitle.getDrawingCache().recycle();
            if (officeView != null && officeView.getDrawingCache() != null)
                officeView.getDrawingCache().recycle();
            if (departmentTitle != null && departmentTitle.getDrawingCache() != null)
                departmentTitle.getDrawingCache().recycle();
            if (departmentView != null && departmentView.getDrawingCache() != null)
                departmentView.getDrawingCache().recycle();
            if (caseNameTitle != null && caseNameTitle.getDrawingCache() != null)
                caseNameTitle.getDrawingCache().recycle();
            if (caseNameEdit != null && caseNameEdit.getDrawingCache() != null)
                caseNameEdit.getDrawingCache().recycle();
            if (closedDateTitle != null && closedDateTitle.getDrawingCache() != null)
                closedDateTitle.getDrawingCache().recycle();
            if (closedDateView != null && closedDateView.getDrawingCache() != null)
                closedDateView.getDrawingCache().recycle();
            if (principalView != null && principalView.getDrawingCache() != null)
                principalView.getDrawingCache().recycle();
            if (extraIconView != null && extraIconView.getDrawingCache() != null)
                extraIconView.getDrawingCache().recycle();
            if (extraImageView2 != null && extraImageView2.getDrawingCache() != null)
                extraImageView2.getDrawingCache().recycle();
            if (extraImageView != null && extraImageView.getDrawingCache() != null)
                extraImageView.getDrawingCache().recycle();
            if (extraEditView != null && extraEditView.getDrawingCache() != null)
                extraEditView.getDrawingCache().recycle();
            if (bottomLayout != null && bottomLayout.getDrawingCache() != null)
                bottomLayout.getDrawingCache().recycle();
            if (scrollView != null && scrollView.getDrawingCache() != null)
                scrollView.getDrawingCache().recycle();
            if (saveButton != null && saveButton.getDrawingCache() != null)
                saveButton.getDrawingCache().recycle();
            if (sendButton != null && sendButton.getDrawingCache() != null)
                sendButton.getDrawingCache().recycle();
            if (bottomView != null && bottomView.getDrawingCache() != null)
                bottomView.getDrawingCache().recycle();
            if (customerIndustryTitle != null && customerIndustryTitle.getDrawingCache() != null)
                customerIndustryTitle.getDrawingCache().recycle();
            if (addressTitle != null && addressTitle.getDrawingCache() != null)
                addressTitle.getDrawingCache().recycle();
            if (closedDateTitle != null && closedDateTitle.getDrawingCache() != null)
                closedDateTitle.getDrawingCache().recycle();
            if (ownerTitle != null && ownerTitle.getDrawingCache() != null)
                ownerTitle.getDrawingCache().recycle();
            if (extraTitle != null && extraTitle.getDrawingCache() != null)
                extraTitle.getDrawingCache().recycle();
            if (customerEnNameTitle != null && customerEnNameTitle.getDrawingCache() != null)
                customerEnNameTitle.getDrawingCache().recycle();
            if (customerEnNameEdit != null && customerEnNameEdit.getDrawingCache() != null)
                customerEnNameEdit.getDrawingCache().recycle();

            // The lists are emptied before the references are dropped, so other holders of the
            // same list objects see them empty, such as the customer adapter holding customers.
            if (bottomViewMap != null)
                bottomViewMap.clear();

            if (bottomViews != null)
                bottomViews.clear();

            if (customers != null)
                customers.clear();

            if (profitConflictList != null)
                profitConflictList.clear();
        } catch (Exception e) {

        }

        // Each field is nulled outside the try, so this happens even if a recycle call above
        // threw. Callbacks that arrive after this see these nulls.
        customerNameTitle = null;
        customerNameEdit = null;
        customerTypeTitle = null;
        customerTypeView = null;
        customerTradeView = null;
        addressEdit = null;
        caseTypeTitle = null;
        caseTypeView = null;
        officeTitle = null;
        officeView = null;
        departmentTitle = null;
        departmentView = null;
        caseNameTitle = null;
        caseNameEdit = null;
        customerIndustryTitle = null;
        addressTitle = null;
        principalTitle = null;
        closedDateTitle = null;
        ownerTitle = null;
        extraTitle = null;
        closedDateView = null;
        principalView = null;
        extraIconView = null;
        extraImageView2 = null;
        extraImageView = null;
        extraEditView = null;
        bottomLayout = null;
        scrollView = null;
        saveButton = null;
        sendButton = null;

        customerTypeId = null;
        tradeId = null;
        caseCategoryId = null;
        officeId = null;
        principalId = null;

        bottomView = null;

        bottomViewMap = null;

        bottomViews = null;

        handler = null;
        scrollRunnable = null;

        customers = null;

        clientDetailTask = null;
        requestClientDetail = null;
        clientDetailItem = null;

        clientRegistorRequest = null;
        clientRegistorTask = null;

        departmentId = null;

        createCaseTask = null;
        createCaseRequest = null;

        relationInfoTask = null;
        relationInfoRequest = null;

        dataType = null;

        conflictTask = null;
        conflictRequest = null;

        pageMode = null;

        lawcaseDetail = null;

        relationQueryTask = null;
        relationQueryRequest = null;

        profitConflictList = null;

        relationDeleteTask = null;
        relationDeleteRequest = null;

        selectedBottomView = null;

        litigationCategory = null;
        litigationLogic = null;

        resizeUtil = null;

        customerEnNameTitle = null;
        customerEnNameEdit = null;
        System.gc();
    }

    /**
     * Builds the screen in a fixed order. The resize helper comes first because row building reads
     * sizes from it. The intent extras come next because the action bar title and initViews depend
     * on pageMode. Then come the views, title alignment and star colouring, and finally the
     * edit-mode data load, which writes into the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_application_case);

        // Must exist before initViews, since createBottomView, adjustBottomViewSizes and
        // adjustLayoutSizes all read sizes from it.
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        readIntentExtras();

        initActionBar();

        initViews();

        // Title alignment rebuilds each padded title from its plain text, so it runs before
        // highlightRequiredTitles; in the other order, the red star spans would be dropped.
        measureTitles();

        highlightRequiredTitles();

        // 编辑模式下加载已有的委托数据
        if (pageMode == PageMode.EDIT_MODE) {
            loadEditData();
        }
    }

    /**
     * Decides the mode from the caseID extra, where any non-empty value means edit mode. The
     * lawcaseDetail extra is read in both modes and is null when absent; loadEditData and
     * createNewCase check for that.
     */
    private void readIntentExtras() {
        // 如果当前Intent包含了案件id，则模式为编辑模式，否则没有包含的话则模式为创建新的委托的模式
        if (!StringUtils.isEmpty(getIntent().getStringExtra("caseID"))) {
            pageMode = PageMode.EDIT_MODE;
        } else {
            pageMode = PageMode.CREATE_MODE;
        }

        // 读取当前的委托的详细对象
        lawcaseDetail = (LawcaseDetailItem) getIntent().getSerializableExtra("lawcaseDetail");
    }

    /**
     * Fills the form for edit mode and prepares the relation query without starting it.
     */
    private void loadEditData() {
        // The client id comes from the intent. Loading it starts the chain that brings in the
        // rows, because the relation query built below is only started from the client-detail
        // callback in edit mode. customerSelected makes the name set by that callback skip the
        // autocomplete query.
        String clientID = getIntent().getStringExtra("clientID");

        if (!StringUtils.isEmpty(clientID)) {
            loadClientDetail(clientID);
            customerSelected = true;
        }

        if (lawcaseDetail != null) {
            // Ids are copied from the passed case so an unchanged form sends the same values back
            // through createNewCase.
            customerTypeId = lawcaseDetail.getClTypeId();
            tradeId = lawcaseDetail.getClHangyeId();
            caseCategoryId = lawcaseDetail.getCa_category();
            officeId = lawcaseDetail.getCaAreaId();
            principalId = lawcaseDetail.getCaManagerId();
            departmentId = lawcaseDetail.getCaDeptId();
            currency = lawcaseDetail.getCaCurrency();

            // Runs before any row exists, so the applyCategoryRules calls in the relation callback
            // mark rows for this case's category.
            updateLitigationLogic();

            setTextIfNotEmpty(caseTypeView, lawcaseDetail.getCa_categoryname());
            setTextIfNotEmpty(officeView, lawcaseDetail.getCa_area());
            setTextIfNotEmpty(departmentView, lawcaseDetail.getCa_dept_name());
            setTextIfNotEmpty(caseNameEdit, lawcaseDetail.getCa_case_name());

            // Normalises the stored date to the picker's pattern: parse reads the leading date and
            // ignores any trailing time text, and format writes it back without the time. If
            // parsing fails, the empty string is kept and setTextIfNotEmpty leaves the view as it
            // is.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String caCaseDate = "";
            try {
                caCaseDate = df.format(df.parse(lawcaseDetail.getCa_case_date()));
            } catch (Exception e) {

            }

            setTextIfNotEmpty(closedDateView, caCaseDate);
            setTextIfNotEmpty(principalView, lawcaseDetail.getCa_manager());
        }

        // Built now but only executed from the client-detail callback, so the rows appear after
        // the client fields are filled.
        relationQueryRequest = new RequestCaseClientRelationInfoQuery();
        relationQueryRequest.setAttach_pagesize("0");
        relationQueryRequest.setCaseID(getIntent().getStringExtra("caseID"));

        relationQueryTask = new TaskRequest<RequestCaseClientRelationInfoQuery, ResponseProfitConflictDetail>(
                0, CreateApplicationCase.this,
                new TaskCallback<RequestCaseClientRelationInfoQuery, ResponseProfitConflictDetail>() {

                    // Rebuilds the rows from the server records. initViews created no row in edit
                    // mode, so bottomViews starts empty and record i becomes row i. Record 0 uses
                    // createBottomView, which keeps tag 0, and every later record uses
                    // addBottomViewNoScroll, which raises bottomCount and queues a renumber.
                    @Override
                    public void onResult(TaskResult<ResponseProfitConflictDetail> data) {
                        try {
                            if (data != null && data.getBusinessObj() != null
                                    && data.getBusinessObj().getRecord_list() != null) {
                                // Reused and cleared so it holds exactly the records from this
                                // response; saveRelationInfo later compares saved rows against it,
                                // and the save button waits until it is non-null.
                                if (profitConflictList == null) {
                                    profitConflictList = new ArrayList<ResponseProfitConflictDetail.ResponseProfitConflictDetailItem>();
                                } else {
                                    profitConflictList.clear();
                                }

                                if (data.getBusinessObj().getRecord_list().size() > 0) {
                                    profitConflictList.addAll(data.getBusinessObj().getRecord_list());
                                    for (ResponseProfitConflictDetail.ResponseProfitConflictDetailItem item : profitConflictList) {
                                        int index = profitConflictList.indexOf(item);
                                        if (index != 0) {
                                            addBottomViewNoScroll();
                                            // Each filled row keeps the record's line in
                                            // bindingId. A non-zero bindingId marks the row as
                                            // saved, so deleteRelation asks the server to delete
                                            // it and saveRelationInfo sends it only when it has
                                            // changed.
                                            bottomViews.get(index).typeId = item.getCcriType();
                                            bottomViews.get(index).edit_type_name.setText(item.getCcriTypeName());
                                            bottomViews.get(index).edit_name_chinese.setText(item
                                                    .getCcriName());
                                            bottomViews.get(index).edit_name_english
                                                    .setText(item.getCcriEnName());
                                            bottomViews.get(index).edit_connect_name.setText(item
                                                    .getCcriLinker());
                                            bottomViews.get(index).edit_id_card.setText(item.getCcriNo());
                                            bottomViews.get(index).edit_phone.setText(item.getCcriPhone());
                                            bottomViews.get(index).bindingId = item.getCcriLine();
                                            // Re-marks every row built so far; under a litigation
                                            // category, a record whose type is empty gets the
                                            // default type here.
                                            applyCategoryRules();
                                        } else {
                                            createBottomView();

                                            bottomViews.get(index).typeId = item.getCcriType();
                                            bottomViews.get(index).edit_type_name.setText(item.getCcriTypeName());
                                            bottomViews.get(index).edit_name_chinese.setText(item
                                                    .getCcriName());
                                            bottomViews.get(index).edit_name_english
                                                    .setText(item.getCcriEnName());
                                            bottomViews.get(index).edit_connect_name.setText(item
                                                    .getCcriLinker());
                                            bottomViews.get(index).edit_id_card.setText(item.getCcriNo());
                                            bottomViews.get(index).edit_phone.setText(item.getCcriPhone());
                                            bottomViews.get(index).bindingId = item.getCcriLine();
                                            applyCategoryRules();
                                        }
                                    }
                                } else {
                                    // With no stored records the user still gets one blank row to
                                    // fill in.
                                    createBottomView();
                                    applyCategoryRules();
                                }
                            }

                            // The loading dialog opened in loadClientDetail stays up through that
                            // callback in edit mode and is closed here.
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public TaskResult<ResponseProfitConflictDetail> execute(
                            RequestCaseClientRelationInfoQuery tp) {
                        return CaseApplicationService.getInstance().queryCaseClientRelationInfo(tp,
                                CreateApplicationCase.this);
                    }
                });

        relationQueryTask.setParams(relationQueryRequest);
    }

    /**
     * Leaves the view unchanged when the value is null or empty, so layout hints stay visible; an
     * EditText passes the instanceof test because it extends TextView.
     */
    private void setTextIfNotEmpty(View view, String text) {
        if (view != null && view instanceof TextView && !StringUtils.isEmpty(text)) {
            ((TextView)view).setText(text);
        }
    }

    /**
     * Sets up the simple action bar with this activity as listener, then titles it by mode; it
     * reads pageMode, so readIntentExtras must run first.
     */
    public void initActionBar() {
        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupSimpleActionBar(this, this);
        do {

        } while (pageMode == null);

        // Create mode gets the create title, and edit mode gets the title asking the user to
        // complete the required information.
        switch (pageMode) {
            case CREATE_MODE:
                actionBar.setTitle(getString(R.string.create_application_case_title));
                break;

            case EDIT_MODE:
                actionBar.setTitle(getString(R.string.title_improve_must_fill_information));
                break;

            default:
                return;
        }
    }

    /**
     * Finds every field view, attaches the client autocomplete, builds the first row in create
     * mode, then sizes the layout and binds click listeners; the sizing expects that first row to
     * exist already.
     */
    public void initViews() {

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        bottomLayout = (LinearLayout) findViewById(R.id.add_bottom_layout);
        customerNameTitle = (TextView) findViewById(R.id.customer_name_title);
        customerNameEdit = (AutoCompleteTextView) findViewById(R.id.customer_name);
        // The adapter holds the same customers list that queryClientList refills, so a refresh
        // only needs the filter call made there.
        customerAdapter = new CustomerAdapter(customers);
        customerNameEdit.setAdapter(customerAdapter);
        // One typed character is enough for the popup to be offered.
        customerNameEdit.setThreshold(1);
        // Choosing a suggestion sets customerSelected before setText, so the resulting text change
        // does not query again. It then loads the chosen client's details, which fill type,
        // industry, address and English name. The position indexes customers because the adapter's
        // filter publishes that same list.
        customerNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customerSelected = true;
                if (customers != null && customers.get(position) != null && customers.get(position).getCl_client_name() != null) {
                    customerNameEdit.setText(customers.get(position).getCl_client_name());
                }

                if (customers != null && customers.get(position) != null && customers.get(position).getCl_client_id() != null) {
                    loadClientDetail(customers.get(position).getCl_client_id());
                }
            }
        });

        customerNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit either queries the server with the non-empty text or, when the text is
            // empty or was set in code, clears the suggestions. The flag is reset every time, so
            // only one change is skipped.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString()) && !customerSelected) {
                    queryClientList(s.toString());
                } else if (customers != null) {
                    customers.clear();
                }

                customerSelected = false;

            }
        });
        customerEnNameTitle = (TextView) findViewById(R.id.customer_english_name_title);
        customerEnNameEdit = (EditText) findViewById(R.id.customer_english_name);
        customerTypeTitle = (TextView) findViewById(R.id.customer_type_title);
        customerTypeView = (TextView) findViewById(R.id.customer_type);
        customerTradeView = (TextView) findViewById(R.id.customer_trade);
        addressEdit = (EditText) findViewById(R.id.customer_address);
        caseTypeTitle = (TextView) findViewById(R.id.case_type_title);
        caseTypeView = (TextView) findViewById(R.id.case_type);
        officeTitle = (TextView) findViewById(R.id.customer_office_title);
        officeView = (TextView) findViewById(R.id.customer_office);
        departmentTitle = (TextView) findViewById(R.id.customer_department_title);
        departmentView = (TextView) findViewById(R.id.customer_department);

        caseNameTitle = (TextView) findViewById(R.id.case_name_title);
        caseNameEdit = (EditText) findViewById(R.id.case_name);
        closedDateTitle = (TextView) findViewById(R.id.closed_date_title);
        closedDateView = (TextView) findViewById(R.id.closed_date);
        principalView = (TextView) findViewById(R.id.principal);

        saveButton = (Button) findViewById(R.id.btn_save);
        sendButton = (Button) findViewById(R.id.btn_send);
        customerIndustryTitle = (TextView) findViewById(R.id.customer_industry_title);
        addressTitle = (TextView) findViewById(R.id.customer_address_title);
        principalTitle = (TextView) findViewById(R.id.case_principal_title);

        // Only create mode starts with a row here. In edit mode the rows are built from the
        // relation records, and that callback pairs row i with record i from an empty list.
        if (pageMode == null || pageMode == PageMode.CREATE_MODE) {
            createBottomView();
        }

        // Runs after the first row is appended. In create mode, adjustLayoutSizes stops at
        // bottomLayout's last child, which is that row, because createBottomView has already sized
        // it.
        adjustLayoutSizes();

        bindClickListeners();
    }

    /**
     * Wires the field views and both buttons to onClick. Row controls are wired in
     * createBottomView, and the name field is handled by its own listeners.
     */
    public void bindClickListeners() {
        customerTypeView.setOnClickListener(this);
        customerTradeView.setOnClickListener(this);
        caseTypeView.setOnClickListener(this);
        officeView.setOnClickListener(this);
        departmentView.setOnClickListener(this);
        closedDateView.setOnClickListener(this);
        principalView.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * Asks the server for the first page of up to ten clients matching the typed name and shows
     * them in the autocomplete popup. An empty result clears the client id in the record, so the
     * typed name is treated as a new client on save.
     */
    private void queryClientList(String keyword) {
        TaskRequest customerTask = new TaskRequest<CustomerRequest, Customer>(1005, CreateApplicationCase.this,
                new TaskCallback<CustomerRequest, Customer>() {

                    @Override
                    public void onResult(TaskResult<Customer> data) {

                        try {
                            // Old suggestions are cleared before new ones are added, so an empty
                            // or failed response leaves the popup with nothing to show.
                            if (customers != null) {
                                customers.clear();
                            }
                            if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord_list() != null
                                    && data.getBusinessObj().getRecord_list().size() > 0) {
                                if (customers != null) {
                                    customers.addAll(data.getBusinessObj().getRecord_list());
                                }
                            } else {
                                // No match: the typed name becomes the record's name and its id is
                                // cleared, so submitClient takes its new-client branch. This only
                                // happens when a record already exists.
                                if (clientDetailItem != null) {
                                    if (customerNameEdit != null) {
                                        clientDetailItem.setClClientName(customerNameEdit.getText().toString());
                                    }
                                    clientDetailItem.setClClientId(null);
                                }
                            }

                            // The filter ignores the text and republishes the whole list, so this
                            // call only refreshes the popup with what the server returned.
                            if(customerAdapter != null)
                            customerAdapter.getFilter().filter(customerNameEdit.getText().toString());
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public TaskResult<Customer> execute(CustomerRequest tp) {

                        return CustomerService.getInstance().queryCustomers(tp,
                                CreateApplicationCase.this);
                    }
                });

        // Page 1 with a page size of 10 caps the suggestions at ten; an empty keyword leaves the
        // query's name field unset.
        CustomerRequest request = new CustomerRequest();
        request.setRequestKey("clientquery");
        request.setCurrentPage(1);
        request.setPageSize(10);

        CustomerRequest.FieldsClass fields = new CustomerRequest.FieldsClass();

        if (!TextUtils.isEmpty(keyword)) {
            fields.setCl_client_name(keyword);
        }

        request.setFields(fields);

        customerTask.setParams(request);
        TaskExecutor.getInstance().execute(customerTask);

    }

    /**
     * Second step of the save chain, called from the client registration callback with the client
     * id. It fills the case request from the selected ids, the case name and date text and, when
     * present, the passed case detail, then posts it. On success the returned id goes to
     * saveRelationInfo; on failure the loading dialog closes and a toast matching dataType is
     * shown.
     */
    private void createNewCase(String clientID) {
        // onDestroy nulls these views, so a callback arriving after that does nothing here.
        if(caseNameEdit != null && closedDateView != null) {
            // The request and task are built once and reused; each call sets the fields below
            // again before execution.
            if (createCaseRequest == null) {
                createCaseRequest = new RequestCreateNewCaseBean();
            }

            if (createCaseTask == null) {
                createCaseTask = new TaskRequest<RequestCreateNewCaseBean, ResponseObject>(0,
                        CreateApplicationCase.this, new TaskCallback<RequestCreateNewCaseBean, ResponseObject>() {

                    @Override
                    public void onResult(TaskResult<ResponseObject> data) {
                        try {
                            // Success means mgid equals "true" in any letter case. The returned id
                            // is the case id that the relation rows are saved under.
                            if (data != null && data.getBusinessObj() != null
                                    && data.getBusinessObj().getMgid() != null
                                    && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                saveRelationInfo(data.getBusinessObj().getReturnId());
                            } else {
                                DialogUtil.getInstance().dismissLoadingDialogs();
                                if (dataType != null) {
                                    switch (dataType) {
                                        case SAVE:
                                            ToastUtil.showLongText(CreateApplicationCase.this,
                                                    getResources().getString(R.string.toast_data_saved_failed));
                                            break;

                                        case RETRIEVAL:
                                            ToastUtil.showLongText(CreateApplicationCase.this,
                                                    getResources().getString(R.string.toast_data_send_failed));
                                            break;

                                        default:
                                            break;
                                    }
                                } else {
                                    ToastUtil.showLongText(CreateApplicationCase.this,
                                            getResources().getString(R.string.toast_data_saved_failed));
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public TaskResult<ResponseObject> execute(RequestCreateNewCaseBean tp) {
                        return CaseApplicationService.getInstance().createCase(tp, CreateApplicationCase.this);
                    }
                });
            }

            createCaseRequest.setCa_case_name(caseNameEdit.getText().toString());
            createCaseRequest.setCl_client_id(clientID);
            createCaseRequest.setCa_category(caseCategoryId);
            createCaseRequest.setCa_area(officeId);
            createCaseRequest.setCa_dept_id(departmentId);
            createCaseRequest.setCa_manager(principalId);
            createCaseRequest.setCaCurrency(currency);

            // The date is sent as the field shows it, in the form the date picker or loadEditData
            // left there.
            createCaseRequest.setCa_case_date(closedDateView.getText().toString());

            // Copies the case fields this screen does not show from the passed detail, so saving
            // keeps them; when no detail was passed these setters are skipped.
            if (lawcaseDetail != null) {
                createCaseRequest.setCa_contractCost(lawcaseDetail.getCaContractCost());
                createCaseRequest.setCa_kind_type(lawcaseDetail.getCa_kind_type_id());
                createCaseRequest.setCa_stage(lawcaseDetail.getCa_stage_id());
                createCaseRequest.setCa_which_side(lawcaseDetail.getCa_which_side_id());
                createCaseRequest.setCa_reason(lawcaseDetail.getCa_reason_id());
                createCaseRequest.setCa_reason_type(lawcaseDetail.getCa_reason_type_id());
                createCaseRequest.setCa_reason_type1(lawcaseDetail.getCa_reason_type1_id());
                createCaseRequest.setCa_reasonBC(lawcaseDetail.getCaReasonBc());
                createCaseRequest.setCa_side_power(lawcaseDetail.getCa_Side_Power());
                createCaseRequest.setCa_penal_type(lawcaseDetail.getCa_penal_type_id());
                createCaseRequest.setCa_submit_thing(lawcaseDetail.getCa_Submit_Thing());
                createCaseRequest.setCa_language(lawcaseDetail.getCa_language_id());
                createCaseRequest.setCa_description(lawcaseDetail.getCa_description());
                createCaseRequest.setCa_checkor(lawcaseDetail.getCa_checkor());
                createCaseRequest.setCa_lawhelp(lawcaseDetail.getCa_is_help());
                createCaseRequest.setCa_is_foreign(lawcaseDetail.getCa_is_foreign());
                createCaseRequest.setCa_impcase(lawcaseDetail.getCa_impcase());
                createCaseRequest.setCaExchangeRate(lawcaseDetail.getCaExchangeRate());
                // Concatenating with an empty string turns the currency value into text, whatever
                // its type.
                createCaseRequest.setCaCurrencyValue("" + lawcaseDetail.getCaCurrencyValue());
            }

            // The case is stored with this flag at "0"; sending for review is a separate call,
            // sendConflict, made after the relation rows are saved.
            createCaseRequest.setCaIsSendConflict("0");

            // getStringExtra returns null when the extra is absent, so a new case goes without an
            // id and an edited case carries its own.
            createCaseRequest.setCa_case_id(getIntent().getStringExtra("caseID"));

            createCaseTask.setParams(createCaseRequest);
            TaskExecutor.getInstance().execute(createCaseTask);
        }
    }

    // 注册（或更新）委托人信息，成功后创建委托
    private void submitClient() {
        // The loading dialog opened here stays up through the whole chain; the failure paths and
        // the final steps close it.
        DialogUtil.getInstance().showLoadingDialog(CreateApplicationCase.this, null);
        if (clientRegistorRequest == null) {
            clientRegistorRequest = new RequestClientRegistor();
        }

        // A known client is resent with its stored record, so fields this screen never shows keep
        // their values; only the address and English name come from the edit fields. The type,
        // industry and area ids come from the record, which onActivityResult updates when those
        // pickers return.
        if (clientDetailItem != null && !StringUtils.isEmpty(clientDetailItem.getClClientId())) {
            clientRegistorRequest.setClClientName(clientDetailItem.getClClientName());
            clientRegistorRequest.setClClientId(clientDetailItem.getClClientId());
            clientRegistorRequest.setClImportClient(clientDetailItem.getClImportClientId());
            clientRegistorRequest.setClArea(clientDetailItem.getClAreaId());
            clientRegistorRequest.setClType(clientDetailItem.getClTypeId());
            clientRegistorRequest.setClIndustry(clientDetailItem.getClIndustryId());
            clientRegistorRequest.setClCountry(clientDetailItem.getClCountryId());
            if (addressEdit == null && addressEdit.getText().toString() == null) {
                clientRegistorRequest.setClAddress(clientDetailItem.getClAddress());
            } else {
                clientRegistorRequest.setClAddress(addressEdit.getText().toString());
            }
            clientRegistorRequest.setClPostCode(clientDetailItem.getClPostCode());
            if (customerEnNameEdit != null && customerEnNameEdit.getText().toString() == null) {
                clientRegistorRequest.setClEnName(clientDetailItem.getClEnName());
            } else {
                clientRegistorRequest.setClEnName(customerEnNameEdit.getText().toString());
            }
            clientRegistorRequest.setClClientNameSx(clientDetailItem.getClClientNameSx());
            clientRegistorRequest.setClZone(clientDetailItem.getClZone());
            clientRegistorRequest.setClHomepage(clientDetailItem.getClHomepage());
            clientRegistorRequest.setClStatutory(clientDetailItem.getClStatutory());
            clientRegistorRequest.setClStatutoryName(clientDetailItem.getClStatutoryName());
            clientRegistorRequest.setClStatutoryPositions(clientDetailItem.getClStatutoryPositions());
            clientRegistorRequest.setClJob(clientDetailItem.getClJob());
            clientRegistorRequest.setClStatutoryTel(clientDetailItem.getClStatutoryTel());
            clientRegistorRequest.setClFax(clientDetailItem.getClStatutoryFax());
            clientRegistorRequest.setClNational(clientDetailItem.getClNational());
            clientRegistorRequest.setClCardNo(clientDetailItem.getClCardNo());
            clientRegistorRequest.setClBirthDay(clientDetailItem.getClBirthDay());
        } else {
            if (customerNameEdit != null && customerNameEdit.getText().toString() != null) {
                clientRegistorRequest.setClClientName(customerNameEdit.getText().toString());
            }
            if (customerEnNameEdit == null || customerEnNameEdit.getText().toString() != null) {
                clientRegistorRequest.setClEnName(customerEnNameEdit.getText().toString());
            }
            if (addressEdit != null || addressEdit.getText().toString() != null) {
                clientRegistorRequest.setClAddress(addressEdit.getText().toString());
            }
            clientRegistorRequest.setClType(customerTypeId);
            clientRegistorRequest.setClIndustry(tradeId);
        }

        // Built once and reused. On success, the case gets the record's client id when there is
        // one, otherwise the id returned by the registration; a typed new name with no record id,
        // for example, gets the new id from the server. Failure closes the dialog and shows a
        // toast chosen by dataType.
        if (clientRegistorTask == null) {
            clientRegistorTask = new TaskRequest<RequestClientRegistor, ResponseObject>(0,
                    CreateApplicationCase.this, new TaskCallback<RequestClientRegistor, ResponseObject>() {

                @Override
                public void onResult(TaskResult<ResponseObject> data) {
                    try {
                        if (data != null && data.getBusinessObj() != null
                                && data.getBusinessObj().getMgid() != null
                                && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                            if (clientDetailItem != null) {
                                createNewCase(StringUtils.isEmpty(clientDetailItem.getClClientId())
                                        ? data.getBusinessObj().getReturnId()
                                        : clientDetailItem.getClClientId());
                                return;
                            }
                            createNewCase(data.getBusinessObj().getReturnId());
                            return;
                        }

                        DialogUtil.getInstance().dismissLoadingDialogs();
                        if (dataType != null) {
                            switch (dataType) {
                                case SAVE:
                                    ToastUtil.showLongText(CreateApplicationCase.this,
                                            getResources().getString(R.string.toast_data_saved_failed));
                                    break;

                                case RETRIEVAL:
                                    ToastUtil.showLongText(CreateApplicationCase.this,
                                            getResources().getString(R.string.toast_data_send_failed));
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            ToastUtil.showLongText(CreateApplicationCase.this,
                                    getResources().getString(R.string.toast_data_saved_failed));
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public TaskResult<ResponseObject> execute(RequestClientRegistor tp) {
                    return CaseApplicationService.getInstance().registerClient(tp, CreateApplicationCase.this);
                }
            });
        }

        if (clientRegistorTask != null && clientRegistorRequest != null) {
            clientRegistorTask.setParams(clientRegistorRequest);
            TaskExecutor.getInstance().execute(clientRegistorTask);
        }
    }

    /**
     * Fetches a client's full record and copies its type, industry, address and English name into
     * the form. It is called when a suggestion is chosen and once from loadEditData. In edit mode
     * the callback also fills the name and starts the relation query, leaving the loading dialog
     * for that query's callback to close.
     */
    private void loadClientDetail(String clientID) {
        DialogUtil.getInstance().showLoadingDialog(CreateApplicationCase.this, "");
        // The first request is built by mode: edit mode uses the clientID extra, create mode the
        // argument. Every later call sets the argument on the reused request.
        if (requestClientDetail == null) {
            requestClientDetail = new RequestClientgetDetail();

            switch (pageMode) {
                case CREATE_MODE:
                    requestClientDetail.setClientID(clientID);
                    break;

                case EDIT_MODE:
                    requestClientDetail.setClientID(getIntent().getStringExtra("clientID"));
                    break;

                default:
                    break;
            }

        } else {
            requestClientDetail.setClientID(clientID);
        }

        requestClientDetail.setAttach_requestkey("clientgetDetail");

        if (clientDetailTask == null) {
            clientDetailTask = new TaskRequest<RequestClientgetDetail, ResponseClientgetDetail>(0,
                    CreateApplicationCase.this, new TaskCallback<RequestClientgetDetail, ResponseClientgetDetail>() {

                @Override
                public void onResult(TaskResult<ResponseClientgetDetail> data) {
                    try {
                        // customerTypeId and tradeId are not changed here; for a client with an
                        // id, submitClient reads those ids from this record instead.
                        if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord() != null) {
                            clientDetailItem = data.getBusinessObj().getRecord();
                            if (clientDetailItem != null) {

                                customerTypeView.setText(clientDetailItem.getClType());
                                customerTradeView.setText(clientDetailItem.getClIndustry());
                                addressEdit.setText(clientDetailItem.getClAddress());
                                customerEnNameEdit.setText(clientDetailItem.getClEnName());

                                // The name is set only in edit mode; in create mode this call
                                // comes from a popup choice that already filled it.
                                // customerSelected, set in loadEditData, stops this setText from
                                // querying again.
                                if(pageMode == PageMode.EDIT_MODE){
                                    customerNameEdit.setText(clientDetailItem.getClClientName());
                                    if (relationQueryTask != null) {
                                        TaskExecutor.getInstance().execute(relationQueryTask);
                                    }
                                    return;
                                }
                            }
                        }

                        DialogUtil.getInstance().dismissLoadingDialogs();
                    } catch (Exception e) {

                    }

                }

                @Override
                public TaskResult<ResponseClientgetDetail> execute(RequestClientgetDetail tp) {
                    return CaseApplicationService.getInstance().fetchClientDetail(tp,
                            CreateApplicationCase.this);
                }
            });
        }

        clientDetailTask.setParams(requestClientDetail);
        TaskExecutor.getInstance().execute(clientDetailTask);
    }

    /**
     * Checks the three fields a save cannot do without: the client name text, the case date text
     * and the category id. When any is missing it shows a toast naming them, scrolls to the first
     * missing row, tints the missing rows with the hint colour, resets the others to white and
     * returns true. With all three present it resets the three rows and returns false.
     */
    private boolean validateRequiredFields() {
        // A flag stays false when its view is null, so a missing view counts as filled. The
        // category is judged by caseCategoryId rather than the view text, since only the picker
        // sets that id.
        boolean disableCustomerName = false, disableClosedDate = false, disableCaseCategory = false;

        if (customerNameEdit != null) {
            if (StringUtils.isEmpty(customerNameEdit.getText().toString())) {
                disableCustomerName = true;

            } else {
                disableCustomerName = false;
            }
        }

        if (closedDateView != null) {
            if (StringUtils.isEmpty(closedDateView.getText().toString())) {
                disableClosedDate = true;

            } else {
                disableClosedDate = false;
            }
        }

        if (caseTypeView != null) {
            if (StringUtils.isEmpty(caseCategoryId)) {
                disableCaseCategory = true;

            } else {
                disableCaseCategory = false;
            }
        }

        // The branches cover every combination with at least one field missing, each naming its
        // combination in the toast. For example, name and category missing with the date filled
        // takes the branch that scrolls to the name row and tints both of those rows.
        if (disableCustomerName && !disableClosedDate && !disableCaseCategory) {
            ToastUtil.showLongText(CreateApplicationCase.this, getString(R.string.customer_hint_customer_name));
            View parent1 = null, parent2 = null, parent3 = null;
            if (customerNameTitle != null) {
                parent1 = (View) customerNameTitle.getParent();
            }

            if (closedDateTitle != null) {
                parent2 = (View) closedDateTitle.getParent();
            }

            if (caseTypeView != null) {
                parent3 = (View) caseTypeView.getParent();
            }

            if (scrollView != null && parent1 != null) {
                scrollView.smoothScrollTo(0, (int) parent1.getY());
                parent1.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return true;
        } else if (!disableCustomerName && disableClosedDate && !disableCaseCategory) {
            ToastUtil.showLongText(CreateApplicationCase.this, getString(R.string.application_case_closed_date_hint));
            View parent1 = null, parent2 = null, parent3 = null;
            if (closedDateTitle != null) {
                parent1 = (View) closedDateTitle.getParent();
            }

            if (customerNameTitle != null) {
                parent2 = (View) customerNameTitle.getParent();
            }

            if (caseTypeView != null) {
                parent3 = (View) caseTypeView.getParent();
            }

            if (scrollView != null && parent1 != null) {
                scrollView.smoothScrollTo(0, (int) parent1.getY());
                parent1.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return true;
        } else if (!disableCustomerName && !disableClosedDate && disableCaseCategory) {
            ToastUtil.showLongText(CreateApplicationCase.this,
                    getString(R.string.search_activity_tool_received_choose_law_case_type));
            View parent1 = null, parent2 = null, parent3 = null;
            if (caseTypeView != null) {
                parent1 = (View) caseTypeView.getParent();
            }

            if (customerNameTitle != null) {
                parent2 = (View) customerNameTitle.getParent();
            }

            if (closedDateTitle != null) {
                parent3 = (View) closedDateTitle.getParent();
            }

            if (scrollView != null && parent1 != null) {
                scrollView.smoothScrollTo(0, (int) parent1.getY());
                parent1.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return true;
        } else if (disableCustomerName && disableClosedDate && !disableCaseCategory) {
            ToastUtil.showLongText(CreateApplicationCase.this, getString(
                    R.string.toast_you_must_fill_in_client_name_and_closed_date_at_least_to_save));
            View parent1 = null, parent2 = null, parent3 = null;
            if (customerNameTitle != null) {
                parent1 = (View) customerNameTitle.getParent();
            }

            if (closedDateTitle != null) {
                parent2 = (View) closedDateTitle.getParent();
            }

            if (caseTypeView != null) {
                parent3 = (View) caseTypeView.getParent();
            }

            if (scrollView != null && parent1 != null) {
                scrollView.smoothScrollTo(0, (int) parent1.getY());
                parent1.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return true;
        } else if (disableCustomerName && !disableClosedDate && disableCaseCategory) {
            ToastUtil.showLongText(CreateApplicationCase.this, getString(
                    R.string.toast_you_must_fill_in_client_name_and_case_category_at_least_to_save));
            View parent1 = null, parent2 = null, parent3 = null;
            if (customerNameTitle != null) {
                parent1 = (View) customerNameTitle.getParent();
            }

            if (caseTypeView != null) {
                parent2 = (View) caseTypeView.getParent();
            }

            if (closedDateTitle != null) {
                parent3 = (View) closedDateTitle.getParent();
            }

            if (scrollView != null && parent1 != null) {
                scrollView.smoothScrollTo(0, (int) parent1.getY());
                parent1.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return true;
        } else if (!disableCustomerName && disableClosedDate && disableCaseCategory) {
            ToastUtil.showLongText(CreateApplicationCase.this, getString(
                    R.string.toast_you_must_fill_in_case_category_and_closed_date_at_least_to_save));
            View parent1 = null, parent2 = null, parent3 = null;
            if (caseTypeView != null) {
                parent1 = (View) caseTypeView.getParent();
            }

            if (closedDateTitle != null) {
                parent2 = (View) closedDateTitle.getParent();
            }

            if (customerNameTitle != null) {
                parent3 = (View) customerNameTitle.getParent();
            }

            if (scrollView != null && parent1 != null) {
                scrollView.smoothScrollTo(0, (int) parent1.getY());
                parent1.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return true;
        } else if (!disableCustomerName && !disableClosedDate && !disableCaseCategory) {
            View parent1 = null, parent2 = null, parent3 = null;
            if (customerNameTitle != null) {
                parent1 = (View) customerNameTitle.getParent();
            }

            if (closedDateTitle != null) {
                parent2 = (View) closedDateTitle.getParent();
            }

            if (caseTypeView != null) {
                parent3 = (View) caseTypeView.getParent();
            }

            if (parent1 != null) {
                parent1.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return false;
        } else {
            ToastUtil.showLongText(CreateApplicationCase.this,
                    getString(R.string.toast_you_must_fill_in_client_name_case_category_and_closed_date_at_least_to_save));
            View parent1 = null, parent2 = null, parent3 = null;
            if (customerNameTitle != null) {
                parent1 = (View) customerNameTitle.getParent();
            }

            if (caseTypeView != null) {
                parent2 = (View) caseTypeView.getParent();
            }

            if (closedDateTitle != null) {
                parent3 = (View) closedDateTitle.getParent();
            }

            if (scrollView != null && parent1 != null) {
                scrollView.smoothScrollTo(0, (int) parent1.getY());
                parent1.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent2 != null) {
                parent2.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            if (parent3 != null) {
                parent3.setBackgroundColor(getResources()
                        .getColor(R.color.common_need_fill_in_hint_color));
            }

            return true;
        }
    }

    /**
     * Colours the star in each fixed required title. It runs after measureTitles so the spans
     * survive the padding, and each title listed must contain a '*' or highlightRequired throws.
     */
    private void highlightRequiredTitles() {
        highlightRequired(customerNameTitle);
        highlightRequired(customerTypeTitle);
        highlightRequired(addressTitle);
        highlightRequired(caseTypeTitle);
        highlightRequired(officeTitle);
        highlightRequired(departmentTitle);
        highlightRequired(caseNameTitle);
        highlightRequired(closedDateTitle);
        highlightRequired(principalTitle);
    }

    /**
     * Sizes a freshly inflated row before it is attached. A LinearLayout child gets side margins;
     * its first child gets the title size and vertical gaps, and its second a 16 dp left margin,
     * the common arrow and the content size. A RelativeLayout child gets side margins and a sized
     * title, and its second and third children get icon size 30, the third also a right gap. The
     * casts assume those children carry LinearLayout parameters and that every RelativeLayout
     * child is a TextView.
     */
    private void adjustBottomViewSizes(View plannedView) {
        int x, y;
        if (plannedView != null) {
            for (x = 0; x < ((ViewGroup) plannedView).getChildCount(); x++) {
                View child = ((ViewGroup) plannedView).getChildAt(x);
                if (child != null) {
                    if (child instanceof LinearLayout) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                        linearParams.setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                        for (y = 0; y < ((ViewGroup) child).getChildCount(); y++) {
                            switch (y) {
                                case 0:
                                    TextView title = (TextView) ((ViewGroup) child).getChildAt(y);
                                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) title.getLayoutParams();
                                    resizeUtil.setCommonEditTitleTextSize(title);
                                    linearParams2.setMargins(0, resizeUtil.getCommonDividerGap(), 0,
                                            resizeUtil.getCommonDividerGap());
                                    break;

                                case 1:
                                    TextView content = (TextView) ((ViewGroup) child).getChildAt(y);
                                    LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) content.getLayoutParams();
                                    // 16 dp is converted to pixels with the display density; at
                                    // density 2.0 that is 32 px.
                                    linearParams3.setMargins((int) TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP, 16,
                                            getResources().getDisplayMetrics()), 0, 0, 0);
                                    resizeUtil.replaceCompoundDrawableWithCommonRightArrow(content);
                                    resizeUtil.setCommonEditContentTextSize(content);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                    if (child instanceof RelativeLayout) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                        linearParams.setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                        for (y = 0; y < ((ViewGroup) child).getChildCount(); y++) {
                            TextView relativeChild = (TextView) ((ViewGroup) child).getChildAt(y);
                            switch (y) {
                                case 0:
                                    RelativeLayout.LayoutParams relativeParams2 = (RelativeLayout.LayoutParams) relativeChild.getLayoutParams();
                                    resizeUtil.setCommonEditTitleTextSize(relativeChild);
                                    relativeParams2.setMargins(0, resizeUtil.getCommonDividerGap(), 0,
                                            resizeUtil.getCommonDividerGap());
                                    break;

                                case 1:
                                    RelativeLayout.LayoutParams relativeParams3 = (RelativeLayout.LayoutParams) relativeChild.getLayoutParams();
                                    resizeUtil.adjustIconFontSize(relativeChild, 30f);
                                    relativeParams3.setMargins(0, 0, 0, 0);
                                    break;

                                case 2:
                                    RelativeLayout.LayoutParams relativeParams4 = (RelativeLayout.LayoutParams) relativeChild.getLayoutParams();
                                    resizeUtil.adjustIconFontSize(relativeChild, 30f);
                                    relativeParams4.setMargins(0, 0, resizeUtil.getCommonDividerGap(), 0);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the form rows in bottomLayout and the save and send buttons. LinearLayout children get
     * side padding, a sized title with vertical gaps, and a sized content view with the arrow; any
     * other child gets side margins and a layout request. Errors in the row walk are ignored so
     * the button sizing still runs.
     */
    private void adjustLayoutSizes() {
        int x, y;
        try {
            for (x = 0; x < bottomLayout.getChildCount(); x++) {
                View child = bottomLayout.getChildAt(x);
                if (child != null) {
                    if (child instanceof LinearLayout) {
                        // In create mode the last child is the row that createBottomView just
                        // appended and sized, so the walk stops before it; in edit mode no row
                        // exists yet when this runs.
                        if (pageMode == null || pageMode == PageMode.CREATE_MODE) {
                            if (x == bottomLayout.getChildCount() - 1) {
                                break;
                            }
                        }
                        child.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                        for (y = 0; y < ((LinearLayout) child).getChildCount(); y++) {
                            TextView content;
                            switch (y) {
                                case 0:
                                    TextView title = (TextView) ((LinearLayout) child).getChildAt(y);
                                    resizeUtil.setCommonEditTitleTextSize(title);
                                    title.setIncludeFontPadding(false);
                                    LinearLayout.LayoutParams linear_title = (LinearLayout.LayoutParams) title.getLayoutParams();
                                    linear_title.setMargins(0, resizeUtil.getCommonDividerGap(), 0,
                                            resizeUtil.getCommonDividerGap());
                                    break;

                                case 1:
                                    content = (TextView) ((LinearLayout) child).getChildAt(y);
                                    content.setIncludeFontPadding(false);
                                    resizeUtil.setCommonEditContentTextSize(content);
                                    resizeUtil.replaceCompoundDrawableWithCommonRightArrow(content);
                                    break;

                                default:
                                    break;
                            }
                        }
                    } else {
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin = resizeUtil
                                .getCommonDividerGap();
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).rightMargin = resizeUtil
                                .getCommonDividerGap();
                        child.requestLayout();
                    }
                }
            }
        } catch (Exception e) {

        }

        ((LinearLayout) saveButton.getParent()).setPadding(resizeUtil.getPxValue(20f),
                resizeUtil.getPxValue(15f), resizeUtil.getPxValue(20f), resizeUtil.getPxValue(15f));
        // Both buttons get the same height and text size. The save button's right margin and the
        // send button's left margin add up to the gap between them, twice the converted value of
        // 15.
        saveButton.getLayoutParams().height = resizeUtil.getPxValue(68f);
        sendButton.getLayoutParams().height = resizeUtil.getPxValue(68f);
        resizeUtil.adjustTextArrSize(26f, saveButton, sendButton);

        ((LinearLayout.LayoutParams) saveButton.getLayoutParams()).setMargins(0, 0,
                resizeUtil.getPxValue(15f), 0);
        ((LinearLayout.LayoutParams) sendButton.getLayoutParams()).setMargins(
                resizeUtil.getPxValue(15f), 0, 0, 0);
    }

    /**
     * Builds one related-party row, sizes it, marks which fields are required, tags every view
     * with bottomCount and appends it to bottomViews and bottomLayout. It does not change
     * bottomCount, so callers that need a new index raise it first; the heading suffix and delete
     * visibility are left to bottomHandler.
     */
    @SuppressLint("InflateParams")
    public void createBottomView() {
        BottomViewBean bottomViewBean = new BottomViewBean();

        // Inflated without a parent so adjustBottomViewSizes can adjust it before it is attached.
        View view = getLayoutInflater().inflate(
                R.layout.add_new_bottom_layout, null);
        adjustBottomViewSizes(view);
        CommonIconFontTextView addLayout = (CommonIconFontTextView) view.findViewById(R.id.add_layout);
        CommonIconFontTextView deleteLayout = (CommonIconFontTextView) view
                .findViewById(R.id.delete_layout);

        addLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        View v = view.findViewById(R.id.gray_thick_divider);
        v.getLayoutParams().height = resizeUtil.getPxValue(20f);
        v.requestLayout();
        TextView txtDesc = (TextView) view.findViewById(R.id.txt_desc);
        TextView edit_type_name = (TextView) view.findViewById(R.id.edit_type_name);
        EditText edit_name_chinese = (EditText) view.findViewById(R.id.edit_name_chinese);
        EditText edit_name_english = (EditText) view.findViewById(R.id.edit_name_english);
        EditText edit_connect_name = (EditText) view.findViewById(R.id.edit_connect_name);
        EditText edit_id_card = (EditText) view.findViewById(R.id.edit_id_card);
        EditText edit_phone = (EditText) view.findViewById(R.id.edit_phone);

        // Type and Chinese name are required under a litigation category and also when no category
        // is known yet, while a non-litigation category leaves them optional. applyCategoryRules
        // applies the same rule to every row when the category changes.
        if (litigationCategory != null) {
            switch (litigationCategory) {
                case Litigation:
                    markRequiredField(edit_type_name, ProfitConflictCellType.MUST_FILL);
                    markRequiredField(edit_name_chinese, ProfitConflictCellType.MUST_FILL);
                    break;

                case NonLitigation:
                    markRequiredField(edit_type_name, ProfitConflictCellType.NORMAL);
                    markRequiredField(edit_name_chinese, ProfitConflictCellType.NORMAL);
                    break;

                default:
                    break;
            }
        } else {
            markRequiredField(edit_type_name, ProfitConflictCellType.MUST_FILL);
            markRequiredField(edit_name_chinese, ProfitConflictCellType.MUST_FILL);
        }

        // The other four fields are never required.
        markRequiredField(edit_name_english, ProfitConflictCellType.NORMAL);
        markRequiredField(edit_connect_name, ProfitConflictCellType.NORMAL);
        markRequiredField(edit_id_card, ProfitConflictCellType.NORMAL);
        markRequiredField(edit_phone, ProfitConflictCellType.NORMAL);

        edit_type_name.setOnClickListener(this);

        addLayout.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
                R.string.action_bar_add_icon);
        deleteLayout.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0,
                R.string.action_bar_delete_icon);
        // The add and delete icons take the description's text size in pixels so they match it.
        addLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtDesc.getTextSize());
        deleteLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtDesc.getTextSize());
        txtDesc.setTextColor(getResources().getColor(
                ThemeColorFontUtil.getInstance().getThemeColorValue()));

        // Every view in the row gets the same tag. onClick reads it from the delete and type
        // views, and removal compares it with the root view's tag. It starts as bottomCount, and
        // bottomHandler later rewrites it to the list index.
        Integer cursor = Integer.valueOf(bottomCount);
        addLayout.setTag(cursor);
        deleteLayout.setTag(cursor);
        view.setTag(cursor);
        txtDesc.setTag(cursor);

        bottomViewBean.view = view;
        bottomViewBean.add_layout = addLayout;
        bottomViewBean.delete_layout = deleteLayout;
        bottomViewBean.txt_desc = txtDesc;
        txtDesc.setText(getResources().getString(R.string.title_profit_conflict_detail));

        edit_type_name.setTag(cursor);
        edit_name_chinese.setTag(cursor);
        edit_name_english.setTag(cursor);
        edit_connect_name.setTag(cursor);
        edit_id_card.setTag(cursor);
        edit_phone.setTag(cursor);

        bottomViewBean.edit_type_name = edit_type_name;
        bottomViewBean.edit_name_chinese = edit_name_chinese;
        bottomViewBean.edit_name_english = edit_name_english;
        bottomViewBean.edit_connect_name = edit_connect_name;
        bottomViewBean.edit_id_card = edit_id_card;
        bottomViewBean.edit_phone = edit_phone;

        // Appended to both in the same order, so the list index is also the row's place among the
        // appended rows.
        bottomViews.add(bottomViewBean);
        bottomLayout.addView(view);
    }

    /**
     * Recomputes litigationCategory from caseCategoryId. It builds the CaseCategory helper on
     * first use and re-parses with it afterwards, so call it whenever caseCategoryId changes and
     * before applyCategoryRules.
     */
    private void updateLitigationLogic() {
        if (litigationLogic == null) {
            litigationLogic = new CaseCategory(caseCategoryId);
        } else {
            litigationLogic.parseCategory(caseCategoryId);
        }

        litigationCategory = litigationLogic.getCategory();
    }

    /**
     * Re-marks every row for the current category. Under a litigation category, or with none
     * known, type and Chinese name become required, and each row with no type gets the
     * other-side-party label and type id "0", flagged in typeIdChanged. Under a non-litigation
     * category they become optional and only flagged rows are cleared, so a type loaded from the
     * server stays. A blank row switched to litigation gets the default, for example, and switched
     * back it is blank again.
     */
    private void applyCategoryRules() {
        if (litigationCategory != null && bottomViews != null) {
            switch (litigationCategory) {
                case Litigation:
                    for (int x = 0; x < bottomViews.size(); x++) {
                        markRequiredField(bottomViews.get(x).edit_type_name, ProfitConflictCellType.MUST_FILL);
                        markRequiredField(bottomViews.get(x).edit_name_chinese, ProfitConflictCellType.MUST_FILL);


                        if (StringUtils.isEmpty(bottomViews.get(x).typeId)) {

                            bottomViews.get(x).edit_type_name.setText(getString(R.string.title_other_side_party));
                            bottomViews.get(x).typeId=  "0";
                            bottomViews.get(x).typeIdChanged = true;
                        }
                    }
                    break;

                case NonLitigation:
                    for (int x = 0; x < bottomViews.size(); x++) {
                        markRequiredField(bottomViews.get(x).edit_type_name, ProfitConflictCellType.NORMAL);
                        markRequiredField(bottomViews.get(x).edit_name_chinese, ProfitConflictCellType.NORMAL);

                        if(bottomViews.get(x).typeIdChanged ){
                            bottomViews.get(x).edit_type_name.setText("");
                            bottomViews.get(x).typeId = null;
                            bottomViews.get(x).typeIdChanged = false;
                        }
                    }
                    break;

                default:
                    break;
            }
        } else {
            for (int x = 0; x < bottomViews.size(); x++) {
                markRequiredField(bottomViews.get(x).edit_type_name,   ProfitConflictCellType.MUST_FILL);
                markRequiredField(bottomViews.get(x).edit_name_chinese, ProfitConflictCellType.MUST_FILL);

                if (StringUtils.isEmpty(bottomViews.get(x).typeId)) {

                    bottomViews.get(x).edit_type_name.setText(getString(R.string.title_other_side_party));
                    bottomViews.get(x).typeId=  "0";
                    bottomViews.get(x).typeIdChanged = true;
                }
            }
        }
    }

    /**
     * Rewrites the label of a row field, where the label is the first child of the field's parent.
     * The original text is cached in the label's tag under the edit_type_name id on the first
     * call, so later calls start from it and stars never pile up. replace prefixes every
     * occurrence of the last character, so "Name:" becomes "Name*:". The label must not be empty,
     * or the last-character substring throws.
     */
    private void markRequiredField(View target, ProfitConflictCellType cellType) {
        String keyText = null;
        String starSign = "";

        TextView title = (TextView) ((ViewGroup) target.getParent()).getChildAt(0);

        if(title == null) {
            return;
        }

        if(title.getTag(R.id.edit_type_name) == null){
            keyText = title.getText().toString();

            title.setTag(R.id.edit_type_name, keyText);
        }else{
            keyText = (String)title.getTag(R.id.edit_type_name);
        }

        starSign = keyText.substring(keyText.length()-1, keyText.length());
        if (starSign != null && cellType != null) {
            switch (cellType) {
                case MUST_FILL:
                    // The new text is parsed as HTML, then highlightRequired colours the star red.
                    title.setText(Html.fromHtml(keyText.replace(starSign, "*" + starSign)));
                    highlightRequired(title);
                    break;

                case NORMAL:
                    title.setText(Html.fromHtml(keyText.replace(starSign, "&#160" + starSign)));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Colours the first '*' in the title red by wrapping the text in a span. The text must contain
     * a star, because a missing one gives index -1 and setSpan throws.
     */
    public void highlightRequired(TextView titleTxt) {
        String aString = titleTxt.getText().toString();
        SpannableString spanString = new SpannableString(aString);
        spanString.setSpan(new ForegroundColorSpan(Color.RED), aString.indexOf("*"),
                aString.indexOf("*") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        titleTxt.setText(spanString);
    }

    /**
     * Third step of the save chain, called with the new or edited case id. It turns the rows into
     * relation records and posts them, or goes straight to the last step when there is nothing to
     * send. For a save, the last step is a success toast, a 400 ms sleep and the case detail
     * screen; for a send, it is sendConflict.
     */
    private void saveRelationInfo(final String caseID) {
        if (bottomViews != null) {
            if (relationInfoRequest == null) {
                relationInfoRequest = new RequestCreateCaseClientRelationInfo();
            }

            // The record list is reset because the request object is reused across saves.
            relationInfoRequest.setCcriCaseId(caseID);
            relationInfoRequest.setRecordList(null);
            List<RequestCreateCaseClientRelationInfo.RequestCreateCaseClientRelationInfoItem> infoList = new ArrayList<RequestCreateCaseClientRelationInfo.RequestCreateCaseClientRelationInfoItem>();
            if (pageMode != null) {
                switch (pageMode) {
                    case CREATE_MODE:
                        // In create mode every row is sent except a completely empty row that is
                        // the only one; with two or more rows, an empty row is still sent.
                        for (BottomViewBean bottomViewBean : bottomViews) {
                            if (StringUtils.isEmpty(bottomViewBean.edit_type_name.getText().toString())
                                    && StringUtils.isEmpty(bottomViewBean.edit_name_chinese.getText().toString())
                                    && StringUtils.isEmpty(bottomViewBean.edit_name_english.getText().toString())
                                    && StringUtils.isEmpty(bottomViewBean.edit_connect_name.getText().toString())
                                    && StringUtils.isEmpty(bottomViewBean.edit_id_card.getText().toString())
                                    && StringUtils.isEmpty(bottomViewBean.edit_phone.getText().toString())
                                    && (bottomViews == null || bottomViews.size() == 1)) {
                                continue;
                            }

                            RequestCreateCaseClientRelationInfoItem requestItem = relationInfoRequest.new RequestCreateCaseClientRelationInfoItem();
                            requestItem.setCcriType(bottomViewBean.typeId);
                            requestItem.setCcriName(bottomViewBean.edit_name_chinese
                                    .getText().toString());
                            requestItem.setCcriEnName(bottomViewBean.edit_name_english
                                    .getText().toString());
                            requestItem.setCcriLinker(bottomViewBean.edit_connect_name
                                    .getText().toString());
                            requestItem.setCcriNo(bottomViewBean.edit_id_card.getText().toString());
                            requestItem.setCcriPhone(bottomViewBean.edit_phone.getText().toString());
                            infoList.add(requestItem);
                        }
                        break;

                    case EDIT_MODE:
                        // In edit mode a saved row, one with a non-zero bindingId, is sent only
                        // when it differs from its record, as an item carrying the record's line.
                        // An unsaved row is sent as a new record under the same empty-row rule as
                        // create mode.
                        for (int x = 0; x < bottomViews.size(); x++) {
                            final BottomViewBean currentBottomViewBean = bottomViews.get(x);

                            if (currentBottomViewBean.bindingId != 0) {
                                // With no records known the row loop stops here; the save button
                                // already holds edit-mode saves until the list has arrived.
                                if (profitConflictList == null) {
                                    break;
                                }
                                for (int y = 0; y < profitConflictList.size(); y++) {
                                    if (currentBottomViewBean.bindingId == profitConflictList.get(y)
                                            .getCcriLine()) {
                                        // When all six fields equal the record, the row is
                                        // unchanged and adds nothing to the request.
                                        if (currentBottomViewBean.edit_type_name.getText()
                                                .toString()
                                                .equals(profitConflictList.get(y).getCcriType())
                                                && currentBottomViewBean.edit_name_chinese.getText()
                                                .toString()
                                                .equals(profitConflictList.get(y).getCcriName())
                                                && currentBottomViewBean.edit_name_english.getText()
                                                .toString()
                                                .equals(profitConflictList.get(y).getCcriEnName())
                                                && currentBottomViewBean.edit_connect_name.getText()
                                                .toString()
                                                .equals(profitConflictList.get(y).getCcriLinker())
                                                && currentBottomViewBean.edit_id_card.getText()
                                                .toString()
                                                .equals(profitConflictList.get(y).getCcriNo())
                                                && currentBottomViewBean.edit_phone.getText()
                                                .toString()
                                                .equals(profitConflictList.get(y).getCcriPhone())) {
                                            break;
                                        } else {
                                            RequestCreateCaseClientRelationInfoItem requestItem = relationInfoRequest.new RequestCreateCaseClientRelationInfoItem();
                                            ResponseProfitConflictDetail.ResponseProfitConflictDetailItem responseItem = profitConflictList
                                                    .get(y);
                                            requestItem.setCcriLine(responseItem.getCcriLine());
                                            requestItem.setCcriType(currentBottomViewBean.typeId);
                                            requestItem.setCcriName(currentBottomViewBean.edit_name_chinese
                                                    .getText().toString());
                                            requestItem.setCcriEnName(currentBottomViewBean.edit_name_english
                                                    .getText().toString());
                                            requestItem.setCcriLinker(currentBottomViewBean.edit_connect_name
                                                    .getText().toString());
                                            requestItem.setCcriNo(currentBottomViewBean.edit_id_card
                                                    .getText().toString());
                                            requestItem.setCcriPhone(currentBottomViewBean.edit_phone
                                                    .getText().toString());

                                            // Fields the row does not show are copied from the
                                            // record so the update keeps them.
                                            requestItem.setCcriLinkStyle(responseItem.getCcriLinkStyle());
                                            requestItem.setCcriEmail(responseItem.getCcriEmail());
                                            requestItem.setCcriAddr(responseItem.getCcriAddr());
                                            requestItem.setCcriStatus(responseItem.getCcriStatus());
                                            requestItem.setCcriMemo(responseItem.getCcriMemo());
                                            infoList.add(requestItem);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                String relatedUserName = currentBottomViewBean.edit_type_name.getText().toString();
                                String customerNameChinese = currentBottomViewBean.edit_name_chinese.getText().toString();
                                String customerNameEnglish = currentBottomViewBean.edit_name_english.getText().toString();
                                String connectName = currentBottomViewBean.edit_connect_name.getText().toString();
                                String customerID = currentBottomViewBean.edit_id_card.getText().toString();
                                String phone = currentBottomViewBean.edit_phone.getText().toString();


                                if (StringUtils.isEmpty(relatedUserName)
                                        && StringUtils.isEmpty(customerNameChinese)
                                        && StringUtils.isEmpty(customerNameEnglish)
                                        && StringUtils.isEmpty(connectName)
                                        && StringUtils.isEmpty(customerID)
                                        && StringUtils.isEmpty(phone)
                                        && (bottomViews == null || bottomViews.size() == 1)) {

                                    continue;
                                }

                                RequestCreateCaseClientRelationInfoItem requestItem = relationInfoRequest.new RequestCreateCaseClientRelationInfoItem();
                                requestItem.setCcriType(currentBottomViewBean.typeId);
                                requestItem.setCcriName(customerNameChinese);
                                requestItem.setCcriEnName(customerNameEnglish);
                                requestItem.setCcriLinker(connectName);
                                requestItem.setCcriNo(customerID);
                                requestItem.setCcriPhone(phone);
                                infoList.add(requestItem);
                            }
                        }
                        break;

                    default:
                        break;
                }
            } else {
                // A null mode is handled like create mode.
                for (BottomViewBean bottomViewBean : bottomViews) {
                    if (StringUtils.isEmpty(bottomViewBean.edit_type_name.getText().toString())
                            && StringUtils.isEmpty(bottomViewBean.edit_name_chinese.getText().toString())
                            && StringUtils.isEmpty(bottomViewBean.edit_name_english.getText().toString())
                            && StringUtils.isEmpty(bottomViewBean.edit_connect_name.getText().toString())
                            && StringUtils.isEmpty(bottomViewBean.edit_id_card.getText().toString())
                            && StringUtils.isEmpty(bottomViewBean.edit_phone.getText().toString())
                            && (bottomViews == null || bottomViews.size() == 1)) {
                        continue;
                    }

                    RequestCreateCaseClientRelationInfoItem requestItem = relationInfoRequest.new RequestCreateCaseClientRelationInfoItem();
                    requestItem.setCcriType(bottomViewBean.typeId);
                    requestItem.setCcriName(bottomViewBean.edit_name_chinese
                            .getText().toString());
                    requestItem.setCcriEnName(bottomViewBean.edit_name_english
                            .getText().toString());
                    requestItem.setCcriLinker(bottomViewBean.edit_connect_name
                            .getText().toString());
                    requestItem.setCcriNo(bottomViewBean.edit_id_card.getText().toString());
                    requestItem.setCcriPhone(bottomViewBean.edit_phone.getText().toString());
                    infoList.add(requestItem);
                }
            }

            // An empty list skips the relation request and goes straight to the final step in the
            // else branch.
            if (infoList.size() != 0) {
                relationInfoRequest.setRecordList(infoList);

                if (relationInfoTask == null) {
                    relationInfoTask = new TaskRequest<RequestCreateCaseClientRelationInfo, ResponseObject>(
                            0, CreateApplicationCase.this,
                            new TaskCallback<RequestCreateCaseClientRelationInfo, ResponseObject>() {

                                @Override
                                public void onResult(TaskResult<ResponseObject> data) {
                                    try {
                                        if (data != null && data.getBusinessObj() != null
                                                && data.getBusinessObj().getMgid() != null
                                                && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                            // Success finishes the chain by dataType: SAVE opens
                                            // the case detail screen for this case id and closes
                                            // this one, and RETRIEVAL goes on to sendConflict. The
                                            // dialog is closed after either.
                                            if (dataType != null) {
                                                switch (dataType) {
                                                    case SAVE:
                                                        ToastUtil.showLongText(CreateApplicationCase.this,
                                                                getResources().getString(
                                                                        R.string.toast_data_saved_successful));
                                                        try {
                                                            Thread.sleep(400);
                                                        } catch (Exception e) {

                                                        }

                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("caseID", caseID);
                                                        CommonUtils.startActivityWithBundle(CreateApplicationCase.this,
                                                                ActivityCaseApplicationDetail.class, bundle);
                                                        finish();
                                                        break;

                                                    case RETRIEVAL:
                                                        sendConflict(caseID);
                                                        break;

                                                    default:
                                                        break;
                                                }
                                            }

                                            DialogUtil.getInstance().dismissLoadingDialogs();
                                        } else {
                                            DialogUtil.getInstance().dismissLoadingDialogs();
                                            if (dataType != null) {
                                                switch (dataType) {
                                                    case SAVE:
                                                        ToastUtil.showLongText(CreateApplicationCase.this,
                                                                getResources().getString(
                                                                        R.string.toast_data_saved_failed));
                                                        break;

                                                    case RETRIEVAL:
                                                        ToastUtil.showLongText(CreateApplicationCase.this,
                                                                getResources().getString(
                                                                        R.string.toast_data_send_failed));
                                                        break;

                                                    default:
                                                        break;
                                                }
                                            } else {
                                                ToastUtil.showLongText(CreateApplicationCase.this,
                                                        getResources().getString(
                                                                R.string.toast_data_saved_failed));
                                            }
                                        }
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public TaskResult<ResponseObject> execute(
                                        RequestCreateCaseClientRelationInfo tp) {
                                    return CaseApplicationService.getInstance().createCaseClientRelation(tp,
                                            CreateApplicationCase.this);
                                }
                            });
                }

                relationInfoTask.setParams(relationInfoRequest);
                TaskExecutor.getInstance().execute(relationInfoTask);
            } else {
                // Nothing to send, so the chain ends the same way as after a successful relation
                // request, except that a send also sleeps 400 ms first.
                if (dataType != null) {
                    switch (dataType) {
                        case SAVE:
                            ToastUtil.showLongText(CreateApplicationCase.this,
                                    getResources().getString(R.string.toast_data_saved_successful));
                            try {
                                Thread.sleep(400);
                            } catch (Exception e) {

                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("caseID", caseID);
                            CommonUtils.startActivityWithBundle(CreateApplicationCase.this,
                                    ActivityCaseApplicationDetail.class, bundle);
                            finish();
                            break;

                        case RETRIEVAL:
                            try {
                                Thread.sleep(400);
                            } catch (Exception e) {

                            }
                            sendConflict(caseID);
                            DialogUtil.getInstance().dismissLoadingDialogs();
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Last step of a send: posts the case id to the conflict review service. On success it shows a
     * toast, sleeps 400 ms, opens the case list through startActivityClearTopWithExtras and closes
     * this screen; on failure it shows the send-failed toast.
     */
    private void sendConflict(final String caseID) {
        if (conflictRequest == null) {
            conflictRequest = new RequestSendCaseConfilict();
        }

        // The request and task are built once and reused; only the case id changes between calls.
        conflictRequest.setCaseId(caseID);

        if (conflictTask == null) {
            conflictTask = new TaskRequest<RequestSendCaseConfilict, ResponseObject>(0,
                    CreateApplicationCase.this, new TaskCallback<RequestSendCaseConfilict, ResponseObject>() {

                @Override
                public void onResult(TaskResult<ResponseObject> data) {
                    try {
                        if (data != null && data.getBusinessObj() != null
                                && data.getBusinessObj().getMgid() != null
                                && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                            ToastUtil.showLongText(CreateApplicationCase.this,
                                    getResources().getString(R.string.toast_data_send_successfully));
                            try {
                                Thread.sleep(400);
                            } catch (Exception e) {

                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            bundle.putInt("page",2);
                            CommonUtils.startActivityClearTopWithExtras(CreateApplicationCase.this, ActivityCaseApplicationAndCaseList.class,bundle);
                            finish();
                        } else {
                            ToastUtil.showLongText(CreateApplicationCase.this,
                                    getResources().getString(R.string.toast_data_send_failed));
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public TaskResult<ResponseObject> execute(RequestSendCaseConfilict tp) {
                    return CaseApplicationService.getInstance().sendCaseConflict(tp,
                            CreateApplicationCase.this);
                }
            });
        }

        if (conflictTask != null && conflictRequest != null) {
            conflictTask.setParams(conflictRequest);
            TaskExecutor.getInstance().execute(conflictTask);
        }
    }

    /**
     * Save entry point, reached after validateRequiredFields passes. It refuses a form where every
     * field is empty and some row is entirely empty; any other form sets dataType to SAVE and
     * starts the chain with submitClient.
     */
    public void saveCase() {
        Iterator<BottomViewBean> iterator = bottomViews.iterator();
        boolean hasEmptyRow = false;
        // hasEmptyRow becomes true as soon as one row has all six fields empty.
        while (iterator.hasNext()) {
            BottomViewBean bean = iterator.next();
            if (StringUtils.isEmpty(bean.edit_type_name.getText().toString())
                    && StringUtils.isEmpty(bean.edit_name_chinese.getText().toString())
                    && StringUtils.isEmpty(bean.edit_name_english.getText().toString())
                    && StringUtils.isEmpty(bean.edit_connect_name.getText().toString())
                    && StringUtils.isEmpty(bean.edit_id_card.getText().toString())
                    && StringUtils.isEmpty(bean.edit_phone.getText().toString())) {
                hasEmptyRow = true;
                break;
            }
        }

        if (StringUtils.isEmpty(customerNameEdit.getText().toString())
                && StringUtils.isEmpty(customerEnNameEdit.getText().toString())
                && StringUtils.isEmpty(customerTypeView.getText().toString())
                && StringUtils.isEmpty(customerTradeView.getText().toString())
                && StringUtils.isEmpty(addressEdit.getText().toString())
                && StringUtils.isEmpty(caseTypeView.getText().toString())
                && StringUtils.isEmpty(officeView.getText().toString())
                && StringUtils.isEmpty(departmentView.getText().toString())
                && StringUtils.isEmpty(caseNameEdit.getText().toString())
                && StringUtils.isEmpty(closedDateView.getText().toString())
                && StringUtils.isEmpty(principalView.getText().toString())
                && hasEmptyRow) {
            ToastUtil.showLongText(this,
                    getResources().getString(R.string.toast_you_must_fill_one_information_at_least));
            return;
        }

        // A completely filled form takes this branch, and every other non-blank form reaches the
        // same two steps below.
        if (!StringUtils.isEmpty(customerNameEdit.getText().toString())
                && !StringUtils.isEmpty(customerTypeView.getText().toString())
                && !StringUtils.isEmpty(customerTradeView.getText().toString())
                && !StringUtils.isEmpty(addressEdit.getText().toString())
                && !StringUtils.isEmpty(caseTypeView.getText().toString())
                && !StringUtils.isEmpty(officeView.getText().toString())
                && !StringUtils.isEmpty(departmentView.getText().toString())
                && !StringUtils.isEmpty(caseNameEdit.getText().toString())
                && !StringUtils.isEmpty(closedDateView.getText().toString())
                && !StringUtils.isEmpty(principalView.getText().toString())
                && !hasEmptyRow) {
            dataType = DataType.SAVE;
            submitClient();
            return;
        }

        dataType = DataType.SAVE;
        submitClient();
    }

    /**
     * Send entry point: counts missing required fields, then either asks for confirmation and
     * starts the chain with dataType RETRIEVAL or shows a toast with the count. The nine required
     * form fields are client name, type and address, case category, office, department, name and
     * date, and principal; the English name and industry are not checked.
     */
    public void sendForRetrieval() {
        // Row fields are checked only under a litigation category or when none is known: each row
        // adds one for an empty Chinese name and one for an empty typeId. The starting value of 2
        // survives only when such a category applies and there are no rows; a non-litigation
        // category sets it to 0.
        int missingRowFieldCount = 2;
        boolean rowFieldMissing;
        if (litigationCategory != null) {
            switch (litigationCategory) {
                case Litigation:
                    if (bottomViews != null && bottomViews.size() > 0) {
                        missingRowFieldCount = 0;
                        rowFieldMissing = false;
                        for (BottomViewBean bean : bottomViews) {
                            if (bean.edit_name_chinese == null
                                    || StringUtils.isEmpty(bean.edit_name_chinese.getText().toString())) {
                                missingRowFieldCount++;
                                rowFieldMissing = true;
                            }
                            if (StringUtils.isEmpty(bean.typeId)) {
                                missingRowFieldCount++;
                                rowFieldMissing = true;
                            }
                        }
                    } else {
                        rowFieldMissing = false;
                    }
                    break;

                default:
                    missingRowFieldCount = 0;
                    rowFieldMissing = false;
                    break;
            }
        } else {
            if (bottomViews != null && bottomViews.size() > 0) {
                missingRowFieldCount = 0;
                rowFieldMissing = false;
                for (BottomViewBean bean : bottomViews) {
                    if (bean.edit_name_chinese == null
                            || StringUtils.isEmpty(bean.edit_name_chinese.getText().toString())) {
                        missingRowFieldCount++;
                        rowFieldMissing = true;
                    }
                    if (StringUtils.isEmpty(bean.typeId)) {
                        missingRowFieldCount++;
                        rowFieldMissing = true;
                    }
                }
            } else {
                rowFieldMissing = false;
            }
        }

        // The confirmation is offered only when every form field is filled and no row field is
        // missing; its confirm callback shows the loading dialog before calling submitClient.
        if (!StringUtils.isEmpty(customerNameEdit.getText().toString())
                && !StringUtils.isEmpty(customerTypeView.getText().toString())
                && !StringUtils.isEmpty(caseTypeView.getText().toString())
                && !StringUtils.isEmpty(officeView.getText().toString())
                && !StringUtils.isEmpty(departmentView.getText().toString())
                && !StringUtils.isEmpty(caseNameEdit.getText().toString())
                && !StringUtils.isEmpty(closedDateView.getText().toString())
                && !StringUtils.isEmpty(addressEdit.getText().toString())
                && !StringUtils.isEmpty(principalView.getText().toString())
                && !rowFieldMissing) {
            DialogUtil.getInstance().showTitledConfirmDialog(this, getString(R.string.schedule_title),
                    getString(R.string.toast_are_you_wanna_send_retrieval),
                    getString(R.string.btn_send), getString(R.string.cancel),
                    new DialogUtil.DialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public <T> void onResult(T obj) {
                        }

                        @Override
                        public void onConfirm() {
                            DialogUtil.getInstance().showLoadingDialog(CreateApplicationCase.this, "");
                            dataType = DataType.RETRIEVAL;
                            submitClient();
                        }
                    }, true);
            return;
        }

        // The toast count is the missing form fields plus the row count. For example, under a
        // litigation category with two rows, one lacking its Chinese name, and with the address
        // and principal empty, the count is 2 + 1 = 3.
        int missingFieldCount = StringUtils.isEmpty(customerNameEdit.getText().toString()) ? 1 : 0;
        if (StringUtils.isEmpty(customerTypeView.getText().toString())) {
            missingFieldCount++;
        }
        if (StringUtils.isEmpty(addressEdit.getText().toString())) {
            missingFieldCount++;
        }
        if (StringUtils.isEmpty(caseTypeView.getText().toString())) {
            missingFieldCount++;
        }
        if (StringUtils.isEmpty(officeView.getText().toString())) {
            missingFieldCount++;
        }
        if (StringUtils.isEmpty(departmentView.getText().toString())) {
            missingFieldCount++;
        }
        if (StringUtils.isEmpty(caseNameEdit.getText().toString())) {
            missingFieldCount++;
        }
        if (StringUtils.isEmpty(closedDateView.getText().toString())) {
            missingFieldCount++;
        }
        if (StringUtils.isEmpty(principalView.getText().toString())) {
            missingFieldCount++;
        }
        ToastUtil.showLongText(this,
                String.format(getResources().getString(R.string.toast_you_still_have_information_must_be_filled),
                        missingFieldCount + missingRowFieldCount));
    }

    /**
     * Adds a row from the add button. bottomCount is raised so the new row's tag follows the last
     * index, the row is built, the scroll to the bottom is posted, and message 101 renumbers all
     * rows and shows their delete buttons.
     */
    private void addBottomView() {
        bottomCount++;
        createBottomView();
        handler.post(scrollRunnable);
        Message msg = new Message();
        msg.what = 101;
        bottomHandler.sendMessage(msg);
    }
    /**
     * Same as addBottomView without the scroll; used while rebuilding the rows from server
     * records.
     */
    private void addBottomViewNoScroll() {
        bottomCount++;
        createBottomView();
        Message msg = new Message();
        msg.what = 101;
        bottomHandler.sendMessage(msg);
    }

    /**
     * Records a title's text width in the list and in the view's tag, and queues the view for
     * padding; null titles are skipped. It relies on titleViews, which only measureTitles sets up.
     */
    private void measureTitle(TextView targetView, List<Float> widthList) {
        if (targetView != null) {
            float widthValue = targetView.getPaint().measureText(targetView.getText().toString());
            widthList.add(widthValue);
            targetView.setTag(widthValue);

            titleViews.add(targetView);
        }
    }

    /**
     * Aligns the form titles by setting each to the widest title's width; a shorter title gets one
     * non-breaking space before each colon per whole space width it falls short. With a widest
     * title of 120 px, a 90 px title and a 10 px space, three passes insert three spaces. Without
     * customerNameTitle the space width stays -1 and nothing is padded. At least one title must
     * exist, since Collections.max throws on an empty list.
     */
    private void measureTitles() {
        List<Float> widthList;
        float maxWidth;
        widthList = new ArrayList<Float>();
        titleViews = new ArrayList<TextView>();
        measureTitle(customerNameTitle, widthList);
        measureTitle(customerEnNameTitle, widthList);
        measureTitle(customerTypeTitle, widthList);
        measureTitle(customerIndustryTitle, widthList);
        measureTitle(addressTitle, widthList);
        measureTitle(caseTypeTitle, widthList);
        measureTitle(officeTitle, widthList);
        measureTitle(departmentTitle, widthList);
        measureTitle(caseNameTitle, widthList);
        measureTitle(closedDateTitle, widthList);
        measureTitle(principalTitle, widthList);
        measureTitle(ownerTitle, widthList);
        measureTitle(extraTitle, widthList);
        float spaceWidth = -1;
        if (customerNameTitle != null) {
            // The width of one non-breaking space in the name title's paint is the unit for the
            // padding.
            spaceWidth = customerNameTitle.getPaint().measureText(Html.fromHtml("&#160;").toString());
        }
        maxWidth = Collections.max(widthList);
        for (TextView currentView : titleViews) {
            float difference = maxWidth - (Float) currentView.getTag();
            currentView.setWidth((int) maxWidth);
            if (difference == 0 || spaceWidth == -1) {
                continue;
            } else {
                int insertNum = (int) (difference / spaceWidth);
                for (int x = 0; x < insertNum; x++) {
                    currentView.setText(Html.fromHtml(currentView.getText()
                            .toString().replace(":", "&#160;:")));
                }
                currentView.requestLayout();
            }
        }
        // titleViews is dropped after use, so measureTitle must not be called outside this method.
        titleViews.clear();
        widthList.clear();
        titleViews = null;
        System.gc();
    }

    /**
     * Renumbers relation rows after adds and removals. Message 100 follows a removal that leaves
     * two or more rows: bottomCount becomes the last index, then it goes on as message 101. Message
     * 101 sets every row's tags to its list index, shows every delete button and renumbers
     * headings. Message 102 follows a removal that leaves one row: that row gets index 0 and the
     * plain heading, and its delete button is hidden so the last row cannot be removed.
     */
    private Handler bottomHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    bottomCount = bottomViews.size() - 1;
                    // Falls through: the remaining rows are renumbered as for message 101.
                case 101:
                    for (int i = 0; i < bottomViews.size(); i++) {
                        // A delete button hidden by message 102 is shown again once a second row
                        // exists.
                        if (bottomViews.get(i).delete_layout.getVisibility() != View.VISIBLE) {
                            bottomViews.get(i).delete_layout.setVisibility(View.VISIBLE);
                        }
                        bottomViews.get(i).add_layout.setTag(i);
                        bottomViews.get(i).delete_layout.setTag(i);
                        bottomViews.get(i).view.setTag(i);
                        bottomViews.get(i).txt_desc.setTag(i);

                        bottomViews.get(i).edit_type_name.setTag(i);
                        bottomViews.get(i).edit_name_chinese.setTag(i);
                        bottomViews.get(i).edit_name_english.setTag(i);
                        bottomViews.get(i).edit_connect_name.setTag(i);
                        bottomViews.get(i).edit_id_card.setTag(i);
                        bottomViews.get(i).edit_phone.setTag(i);

                        // The first heading is plain and later ones carry their index; the row at
                        // index 2, for example, shows the heading text followed by 2.
                        if (i == 0) {
                            bottomViews.get(i).txt_desc
                                    .setText(getResources().getString(R.string.title_profit_conflict_detail));
                        } else {
                            bottomViews.get(i).txt_desc
                                    .setText(getResources()
                                            .getString(R.string.title_profit_conflict_detail)
                                            + i);
                        }
                    }
                    break;

                // bottomViews must hold at least one row here; the removal paths send this message
                // only when exactly one row remains.
                case 102:
                    bottomCount = 0;
                    bottomViews.get(0).add_layout.setTag(bottomCount);
                    bottomViews.get(0).delete_layout.setTag(bottomCount);
                    bottomViews.get(0).view.setTag(bottomCount);
                    bottomViews.get(0).txt_desc.setTag(bottomCount);
                    bottomViews.get(0).txt_desc
                            .setText(getResources().getString(R.string.title_profit_conflict_detail));
                    bottomViews.get(0).delete_layout.setVisibility(View.GONE);

                    bottomViews.get(0).edit_type_name.setTag(bottomCount);
                    bottomViews.get(0).edit_name_chinese.setTag(bottomCount);
                    bottomViews.get(0).edit_name_english.setTag(bottomCount);
                    bottomViews.get(0).edit_connect_name.setTag(bottomCount);
                    bottomViews.get(0).edit_id_card.setTag(bottomCount);
                    bottomViews.get(0).edit_phone.setTag(bottomCount);
                    break;

                default:
                    break;
            }

        }
    };

    // 移除与v的tag相同的利益冲突条目（仅本地），并重新编号
    private void removeBottomViewByTag(View v) {
        // With three or more rows, the matching row is removed and message 100 renumbers the rest.
        // With exactly two, message 102 leaves the survivor at index 0 with its delete button
        // hidden; with one row nothing is removed. The renumbering runs when the message is
        // handled, after this method returns.
        if (bottomViews.size() > 2) {
            for (int i = 0; i < bottomViews.size(); i++) {
                if (v.getTag() == bottomViews.get(i).view.getTag()) {
                    bottomLayout.removeView(bottomViews.get(i).view);
                    bottomViews.remove(i);
                    Message msg = new Message();
                    msg.what = 100;
                    bottomHandler.sendMessage(msg);
                    break;
                }

            }
        } else if (bottomViews.size() == 2) {
            for (int i = 0; i < bottomViews.size(); i++) {
                if (v.getTag() == bottomViews.get(i).view.getTag()) {
                    bottomLayout.removeView(bottomViews.get(i).view);
                    bottomViews.remove(i);
                    Message msg = new Message();
                    msg.what = 102;
                    bottomHandler.sendMessage(msg);
                    break;
                }

            }
        }

    }

    // 删除利益冲突条目：未保存的直接本地移除，已保存的请求服务端删除
    private void deleteRelation(View v) {
        // Finds the row by the delete button's tag. An unsaved row (bindingId 0) is removed
        // locally by the same size rules as removeBottomViewByTag, and the success toast is shown.
        // A saved row is kept in selectedBottomView and the loop stops, so the server is asked to
        // delete it.
        for (int i = 0; i < bottomViews.size(); i++) {
            if (v.getTag() == bottomViews.get(i).view.getTag()) {
                selectedBottomView = bottomViews.get(i);
                if (selectedBottomView.bindingId == 0) {
                    if (bottomViews.size() > 2) {
                        bottomLayout.removeView(selectedBottomView.view);
                        bottomViews.remove(i);
                        Message msg = new Message();
                        msg.what = 100;
                        bottomHandler.sendMessage(msg);
                    } else if (bottomViews.size() == 2) {
                        bottomLayout.removeView(selectedBottomView.view);
                        bottomViews.remove(i);
                        Message msg = new Message();
                        msg.what = 102;
                        bottomHandler.sendMessage(msg);
                    }

                    selectedBottomView = null;
                    ToastUtil.showLongText(CreateApplicationCase.this,
                            getResources().getString(R.string.customer_delete_success));
                    return;
                } else {
                    break;
                }
            }
        }

        // No saved row was matched, so there is nothing to send to the server.
        if (selectedBottomView == null) {
            return;
        }

        DialogUtil.getInstance().showLoadingDialog(CreateApplicationCase.this, "");
        if (relationDeleteTask == null) {
            relationDeleteTask = new TaskRequest<RequestCaseClientRelationDelete, ResponseObject>(
                    0, CreateApplicationCase.this,
                    new TaskCallback<RequestCaseClientRelationDelete, ResponseObject>() {

                        // On success the row is removed by object rather than by index, using the
                        // same size rules, and selectedBottomView is cleared. On failure the row
                        // stays and a toast says so; the dialog closes either way.
                        @Override
                        public void onResult(TaskResult<ResponseObject> data) {
                            try {
                                if (data != null && data.getBusinessObj() != null
                                        && data.getBusinessObj().getMgid() != null
                                        && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
                                    if (bottomViews.size() > 2) {
                                        bottomLayout.removeView(selectedBottomView.view);
                                        bottomViews.remove(selectedBottomView);
                                        Message msg = new Message();
                                        msg.what = 100;
                                        bottomHandler.sendMessage(msg);
                                    } else if (bottomViews.size() == 2) {
                                        bottomLayout.removeView(selectedBottomView.view);
                                        bottomViews.remove(selectedBottomView);
                                        Message msg = new Message();
                                        msg.what = 102;
                                        bottomHandler.sendMessage(msg);
                                    }

                                    selectedBottomView = null;
                                    ToastUtil.showLongText(
                                            CreateApplicationCase.this,
                                            getResources().getString(
                                                    R.string.customer_delete_success));
                                } else {
                                    ToastUtil.showLongText(CreateApplicationCase.this,
                                            getResources().getString(
                                                    R.string.customer_delete_failed));
                                }

                                DialogUtil.getInstance().dismissLoadingDialogs();
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public TaskResult<ResponseObject> execute(RequestCaseClientRelationDelete tp) {
                            return CaseApplicationService.getInstance().deleteCaseClientRelation(tp,
                                    CreateApplicationCase.this);
                        }
                    });
        }

        // The request is created once with the case id and bound to the task at that point. Later
        // deletions only change the line on this same object, so the task sends the new value.
        if (relationDeleteRequest == null) {
            relationDeleteRequest = new RequestCaseClientRelationDelete();
            relationDeleteRequest.setCcriCaseId(getIntent().getStringExtra("caseID"));
            relationDeleteTask.setParams(relationDeleteRequest);
        }

        // The row's bindingId is sent as text, so bindingId 7 becomes "7".
        relationDeleteRequest.setCcriLine("" + selectedBottomView.bindingId);
        TaskExecutor.getInstance().execute(relationDeleteTask);
    }

    /**
     * Backs the client-name popup with the customers list that queryClientList fills. Its filter
     * does no matching of its own, so the popup shows exactly what the server returned for the
     * typed text.
     */
    public class CustomerAdapter extends BaseAdapter implements Filterable {

        private List<Customer.RecordClass> clientList;
        private CustomerFilter filter;

        public CustomerAdapter(List<Customer.RecordClass> clientList) {
            super();
            this.clientList = clientList;
        }

        @Override
        public int getCount() {
            if (clientList != null) {
                return clientList.size();
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            // Created on first use and reused afterwards.
            if (filter == null) {
                filter = new CustomerFilter();
            }

            return filter;
        }

        @Override
        public Object getItem(int position) {
            if (clientList != null) {
                return clientList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the item click listener works from the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder = null;
            View resultView = null;
            // A new item is a plain TextView with 10 dp padding, converted with the display
            // density (30 px at density 3.0), and a theme-coloured background. The holder is
            // stored in its tag so a recycled view can reuse it.
            if (convertView == null) {
                holder = new ItemViewHolder();
                holder.textView = new TextView(CreateApplicationCase.this);
                holder.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                holder.textView.setLayoutParams(holder.layoutParams);

                float scale = getResources().getDisplayMetrics().density;
                int viewPadding = (int) (scale * 10.0f);
                holder.textView
                        .setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
                Drawable itemViewBackgound = new ButtonDrawableFactory(CreateApplicationCase.this,
                        ThemeColorFontUtil.getInstance().getThemeColorValue())
                        .createButtonBackground();
                holder.textView.setBackground(itemViewBackgound);
                resultView = holder.textView;
                resultView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                resultView = convertView;
            }

            // Shows the client name of the item at this position.
            holder.textView.setText(clientList.get(position).getCl_client_name());

            return resultView;
        }

        /**
         * Holds the item's TextView, which is also the item view itself, and its layout
         * parameters.
         */
        public class ItemViewHolder {

            TextView textView;
            AbsListView.LayoutParams layoutParams;

        }

        /**
         * Filter that publishes the adapter's list unchanged, whatever the typed prefix.
         */
        public class CustomerFilter extends Filter {

            /**
             * Android runs this on a worker thread. It returns the same list object without
             * copying, with its current size as the count.
             */
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults resultList = new FilterResults();
                if (clientList != null) {
                    resultList.values = clientList;
                    resultList.count = clientList.size();
                }

                return resultList;
            }

            /**
             * Runs on the main thread: the result list becomes the adapter's list, then a count
             * above zero refreshes the popup and a count of zero marks the data invalid.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clientList = (List<Customer.RecordClass>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

    }

}
