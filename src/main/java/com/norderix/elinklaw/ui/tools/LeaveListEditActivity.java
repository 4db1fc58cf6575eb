/*
 * Edits an existing leave application: it loads the record named by the "keyid" intent extra,
 * fills the form with it, lets the user change the type, times, day counts, auditor and reason,
 * and then either resubmits the record or deletes it. Each server call is a TaskRequest whose
 * execute method calls ApiClient and whose onResult writes the answer back into the views, and
 * every one is run through the shared TaskExecutor. Picking a start or end time recalculates the
 * day count. Choosing the type whose name matches the leave_list_3 string shows the extra balance
 * rows and queries annual-leave usage. A separate auditor-list request decides whether an auditor
 * must be chosen, and the fields leaveDetails, totalDays, endBeforeStart and auditorRequired carry
 * the results of these loads into the checks in submitLeave.
 */
package com.norderix.elinklaw.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import apiservice.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.leave.RequestVacationCheckorList;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPersonItem;
import com.norderix.elinklaw.bean.response.leavelist.ResponseMyLeaveList;
import com.norderix.elinklaw.bean.response.leavelist.Responseleave;
import com.norderix.elinklaw.bean.response.leavelist.ResponseleaveDetails;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the click listener: it is passed to the action bar setup and set on the
 * auditor row, and onClick tells back, auditor and delete apart by view id.
 */
public class LeaveListEditActivity extends MainBaseActivity implements View.OnClickListener {

    /**
     * Formatted as yyyy-MM-dd HH:mm when the activity is created, and used only as the starting
     * value of the date-time picker built in initViews.
     */
    private String currentDateTime;
    private TextView leaveTypeView;
    private TextView startTimeView;
    private TextView endTimeView;
    private EditText reasonEdit;
    private EditText dayEdit;
    private TextView surplusView;
    private TextView usedDaysView;
    private EditText betweenDaysEdit;
    private TextView descriptionView;
    private CommonThemeColorBtn submitButton;
    /**
     * Format string with one argument, filled with the number of characters left out of 150 for
     * the reason text.
     */
    private String counterTipFormat;
    /**
     * Receives the leave type name from the "type" result extra of the type picker, and
     * leaveTypeView is then set from it.
     */
    private String id = "";
    /**
     * Category id of the selected leave type. It comes from the loaded record or from the type
     * picker, and it is sent as hrvaa_category in both the usage query and the submit.
     */
    private String leaveTypeId = "";
    /**
     * These two rows and their two dividers are shown only while the type name equals the
     * leave_list_3 string, and are set to GONE otherwise.
     */
    private LinearLayout extraLayout1;
    private LinearLayout extraLayout2;
    private View extraDivider1;
    private View extraDivider2;
    /**
     * Last result of calculateLeaveDays, starting at "0". It is the bare number without the day
     * suffix that dayEdit shows, and it is the value the annual-leave balance check in submitLeave
     * parses.
     */
    private String totalDays = "0";
    /**
     * Set only by calculateLeaveDays: true when the end time is earlier than the start time, false
     * after any valid range; submitLeave refuses to send while it is true.
     */
    private boolean endBeforeStart;
    /**
     * Re-entry guards for the two decimal-limiting watchers, so that their own setText calls do
     * not trim the text a second time.
     */
    private boolean betweenTextUpdating;
    private boolean dayTextUpdating;
    /**
     * Record returned by the details load; it stays null until that request succeeds, and both
     * deleteLeave and submitLeave stop early while it is null.
     */
    private ResponseleaveDetails.ResponDetails leaveDetails;
    /**
     * Shared by the details load, the delete and the submit; each of their callbacks dismisses
     * whichever dialog the field holds at that moment.
     */
    private CustomProgress progressDialog;
    private View auditorLayout;
    private View auditorDivider;
    private TextView auditorView;
    /**
     * Id of the chosen auditor; it is filled from the loaded record or from the person picker
     * result, and it is sent as hrvaa_checkor.
     */
    private String auditorId;
    /**
     * Becomes true only when the auditor list request returns at least one person; only then does
     * submitLeave demand an auditor.
     */
    private boolean auditorRequired = false;
    private PullToRefreshScrollView refreshScrollView;
    ResponseUserLogin userLogin;
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Answers the delete confirmation dialog; only the positive button does anything.
     */
    DialogUtil.DialogCallback deleteListener=new DialogUtil.DialogCallback() {

        @Override
        public <T> void onInput(T result) {
        }

        @Override
        public void onPositive() {
            // The progress dialog is shown before deleteLeave runs, and deleteLeave dismisses it
            // on both its early return and in its callback.
            progressDialog =  CustomProgress.show(LeaveListEditActivity.this,getResources()
                    .getString(R.string.pull_to_refresh_refreshing_label), true, null);
            deleteLeave();
        }

        @Override
        public void onNegative() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be built before initViews, because setupLayout (called at the end of initViews)
        // sizes every row through it.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setContentView(R.layout.activity_leave_list_apply_leave_edit);

        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this); // 设置ActionBar
        actionBarUtils.showView(R.id.delete);
        actionBarUtils.setTitle(getResources().getString(R.string.leave_list_apply_leave_edit)); // 设置Title

        userLogin = LoginCacheHelper.getLoginUser(this);
        // The counter format and the current time have to be ready before initViews, which formats
        // the counter text and seeds the picker with them.
        counterTipFormat = getResources().getString(R.string.common_counter_tip);
        currentDateTime = DateFormatUtil.getNowFormatted("yyyy-MM-dd HH:mm");
        initViews();
        // The "keyid" extra is the record id sent as hrvaa_id; initViews has to run first because
        // the callback writes into the views it finds.
        loadLeaveDetails(getIntent().getStringExtra("keyid"));
        // Started right after the details request, without waiting for it.
        checkAuditorRequired();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 with request code 1 is the reply of the leave type picker opened from
        // leaveTypeView.
        if (requestCode == 1 && resultCode == 2) {

            id = data.getStringExtra("type");
            leaveTypeId = data.getStringExtra("typeid");
            leaveTypeView.setText(id);
            // Choosing the type whose name equals leave_list_3 shows the balance rows; choosing
            // any other type hides them again.
            if (leaveTypeView.getText().equals(getString(R.string.leave_list_3))) {// 等于年假状态下
                extraLayout1.setVisibility(View.VISIBLE);
                extraLayout2.setVisibility(View.VISIBLE);
                extraDivider1.setVisibility(View.VISIBLE);
                extraDivider2.setVisibility(View.VISIBLE);

            } else {// 不等于年假时状态
                extraLayout1.setVisibility(View.GONE);
                extraLayout2.setVisibility(View.GONE);
                extraDivider1.setVisibility(View.GONE);
                extraDivider2.setVisibility(View.GONE);

            }

            // 年假且已选开始时间时查询年假使用情况
            if (leaveTypeView.getText().toString().equals(getString(R.string.leave_list_3)) && !startTimeView.getText().toString().equals("")) {
                loadAnnualLeaveUsage();
            }
        }

        // Request code 1001 is the person picker opened for the auditor; a null result intent
        // leaves the previous auditor unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                auditorView.setText(data.getStringExtra("name"));
                auditorId = data.getStringExtra("id");
            }
        }
    }

    private void initViews() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        // One picker instance serves both the start and the end field, and it opens at the
        // creation time, in the mode that covers both date and time.
        DateTimePickerUtil util = new DateTimePickerUtil(this, currentDateTime,
                DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());

        extraLayout1 = (LinearLayout) findViewById(R.id.layout1);
        extraLayout2 = (LinearLayout) findViewById(R.id.layout2);
        extraDivider1 = (View) findViewById(R.id.view1);
        extraDivider2 = (View) findViewById(R.id.view2);
        betweenDaysEdit = (EditText) findViewById(R.id.leave_list_beteen);
        dayEdit = (EditText) findViewById(R.id.leave_list_day_edit);
        leaveTypeView = (TextView) findViewById(R.id.leave_list_apply_leave_type);
        startTimeView = (TextView) findViewById(R.id.leave_list_apply_leave_start_time);
        endTimeView = (TextView) findViewById(R.id.leave_list_apply_leave_end_time);
        reasonEdit = (EditText) findViewById(R.id.leave_list_edit);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        // Before any typing the counter shows all 150 characters as left.
        descriptionView.setText(String.format(counterTipFormat, 150));
        surplusView = (TextView) findViewById(R.id.leave_list_surplus);
        auditorView = (TextView)findViewById(R.id.auditor);
        auditorLayout = (View)findViewById(R.id.auditor_layout);
        auditorDivider = (View)findViewById(R.id.auditor_divider);
        usedDaysView = (TextView) findViewById(R.id.leave_list_hugh);
        submitButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);

        // 限制最多输入一位小数
        dayEdit.addTextChangedListener(new TextWatcher() {
            // 输入框改变之前触发
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 输入框文字改变的时候触发
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // 输入框改变之后触发
            public void afterTextChanged(Editable s) {
                // Limits the day count to one decimal place and one dot. The text is read before
                // any change is made, so the checks below work on that snapshot.
                String temp = s.toString();

                // A lone dot is cleared; that setText runs this watcher again with empty text
                // before the lines below continue.
                if (temp.equals(".")) {
                    dayEdit.setText("");
                }
                // While the flag is set, a nested call caused by the setText below skips the
                // trimming.
                if (!dayTextUpdating) {
                    dayTextUpdating = true;
                    boolean shouldUpdateText = false;
                    // Scanning from the end, only a dot at index length-3 matches, that is, a dot
                    // with exactly two characters after it.
                    for (int i = (temp.length() - 1); i >= 0; i--) {
                        if ('.' != temp.charAt(i) || i != temp.length() - 3) {
                            continue;
                        }
                        // Cuts the text to one character after the dot, for example "3.25" (dot at
                        // 1 = 4-3) becomes "3.2", and "3.." followed by one more character is cut
                        // back to "3.".
                        temp = temp.substring(0, i + 2);
                        if (temp.endsWith("."))
                            temp = temp.substring(0, i + 1);
                        shouldUpdateText = true;
                        break;
                    }

                    if (shouldUpdateText) {
                        dayEdit.setText(temp);
                    }
                    // The flag is cleared before the second-dot check, so the setText there goes
                    // through the watcher normally.
                    dayTextUpdating = false;
                    // Keeps the cursor at the end after any rewrite.
                    dayEdit.setSelection(dayEdit.getText().length());

                    // A second dot after the first drops the last character, for example "12.."
                    // (no dot at index 1) becomes "12.".
                    if (dayEdit.getText().toString().indexOf(".") >= 0) {
                        if (dayEdit.getText().toString()
                                .indexOf(".", dayEdit.getText().toString().indexOf(".") + 1) > 0) {
                            dayEdit.setText(dayEdit.getText().toString().substring(0, dayEdit.getText().toString().length() - 1));
                            dayEdit.setSelection(dayEdit.getText().toString().length());
                        }
                    }
                }
            }
        });

        // Same one-decimal and one-dot rules as the day-count watcher, applied to the vacation-day
        // field with its own guard flag.
        betweenDaysEdit.addTextChangedListener(new TextWatcher() {
            // 输入框改变之前触发
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 输入框文字改变的时候触发
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // 输入框改变之后触发
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.equals(".")) {
                    betweenDaysEdit.setText("");
                }

                if (!betweenTextUpdating) {
                    betweenTextUpdating = true;
                    boolean shouldUpdateText = false;
                    for (int i = (temp.length() - 1); i >= 0; i--) {
                        if ('.' != temp.charAt(i) || i != temp.length() - 3) {
                            continue;
                        }
                        temp = temp.substring(0, i + 2);
                        if (temp.endsWith("."))
                            temp = temp.substring(0, i + 1);
                        shouldUpdateText = true;
                        break;
                    }

                    if (shouldUpdateText) {
                        betweenDaysEdit.setText(temp);
                    }
                    betweenTextUpdating = false;
                    betweenDaysEdit.setSelection(betweenDaysEdit.getText().length());

                    if (betweenDaysEdit.getText().toString().indexOf(".") >= 0) {
                        if (betweenDaysEdit.getText().toString()
                                .indexOf(".", betweenDaysEdit.getText().toString().indexOf(".") + 1) > 0) {
                            betweenDaysEdit.setText(betweenDaysEdit.getText().toString().substring(0, betweenDaysEdit.getText().toString().length() - 1));
                            betweenDaysEdit.setSelection(betweenDaysEdit.getText().toString().length());
                        }
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                submitLeave();
            }
        });
        // Keeps the counter at 150 minus the current reason length, for example 40 characters show
        // 110.
        reasonEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void afterTextChanged(Editable arg0) {
                int counter = 150 - arg0.length();
                descriptionView.setText(String.format(counterTipFormat, counter));
            }
        });

        // Opens the type picker with the current type name and id so that it can mark them, and
        // expects result code 2 back under request code 1.
        leaveTypeView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(LeaveListEditActivity.this, LeaveListTypeActivity.class);
                intent.putExtra("key", leaveTypeView.getText().toString());
                intent.putExtra("gc_id", leaveTypeId);
                startActivityForResult(intent, 1);
            }
        });

        // Both time watchers also fire on programmatic setText, including the values written by
        // loadLeaveDetails, so the day count is recomputed then as well.
        startTimeView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void afterTextChanged(Editable arg0) {
                updateTotalDays();

            }
        });

        endTimeView.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void afterTextChanged(Editable arg0) {
                updateTotalDays();

            }
        });

        // Both time fields open the shared picker on the tapped view.
        startTimeView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                util.showInTextView(LeaveListEditActivity.this, startTimeView);
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                util.showInTextView(LeaveListEditActivity.this, endTimeView);
            }
        });

        // Clicks on the auditor row are handled in onClick, which reads the person list stored as
        // the view's tag.
        auditorView.setOnClickListener(this);
        // Needs every view found above, because it reaches each row's parent and title through
        // them.
        setupLayout();
    }

    /**
     * Asks for the annual-leave balance of the selected type from the picked start date, and shows
     * the unused and used day counts with the day suffix. These shown values are separate from
     * leaveDetails, whose unused-day value is the one submitLeave checks against.
     */
    private void loadAnnualLeaveUsage() {
        TaskRequest taskRequest = new TaskRequest<>(0, this,
                new TaskCallback<ResponseMyLeaveList.Leave, Responseleave>() {

                    @Override
                    public TaskResult<Responseleave> execute(ResponseMyLeaveList.Leave param) {
                        return ApiClient.getInstance().getAnnualLeaveUsedInfo(param, LeaveListEditActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<Responseleave> result) {
                        try {
                            if (result != null && result.getBusinessObj() != null) {
                                // A reply counts as successful only when its mgid is the string
                                // "true"; any other reply leaves both rows as they were.
                                if ("true".equals(result.getBusinessObj().getMgid())) {
                                    Responseleave responseleave = result.getBusinessObj();
                                    Responseleave.Leaves leaves = responseleave.getRecord();
                                    List list = responseleave.getList();
                                    System.out.println("Leaves=====" + leaves + ">>>>>>>" + "list=" + list);
                                    // A null or empty count is shown as "0" followed by the day
                                    // suffix.
                                    if (leaves.getHrvaa_al_unused_day() != null && !leaves.getHrvaa_al_unused_day().equals("")) {
                                        surplusView.setText(leaves.getHrvaa_al_unused_day()
                                                + getString(R.string.leave_list_append_day));
                                    } else {
                                        surplusView.setText("0" + getString(R.string.leave_list_append_day));
                                    }

                                    if (leaves.getHrvaa_al_used_day() != null && !leaves.getHrvaa_al_used_day().equals("")) {
                                        usedDaysView.setText(leaves.getHrvaa_al_used_day()
                                                + getString(R.string.leave_list_append_day));
                                    } else {
                                        usedDaysView.setText("0" + getString(R.string.leave_list_append_day));
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        // The request key tells the server which operation to run; the start date is sent exactly
        // as the start field shows it.
        ResponseMyLeaveList.Leave param = new ResponseMyLeaveList.Leave();
        param.setAttach_requestkey("annualleaveusedinfo");
        param.setHrvaa_category(leaveTypeId);
        param.setHrvaa_start_date(startTimeView.getText().toString());

        // 预设参数
        taskRequest.setParams(param);
        TaskExecutor.getInstance().execute(taskRequest);
    }


    /**
     * Styles one form row. It expects the view's parent to be a ViewGroup whose first child is the
     * TextView title, with LinearLayout parameters on both the title and the view; other layouts
     * would fail the casts.
     */
    private void styleInputField(TextView view) {
        ViewGroup parent = (ViewGroup)view.getParent();
        parent.setPadding(resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap(),0);
        TextView title = (TextView)parent.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(title);
        ((LinearLayout.LayoutParams)title.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams)title.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditContentTextSize(view);
        ((LinearLayout.LayoutParams)view.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);
        // Only non-editable rows get the right arrow, because they are the ones that open a picker
        // on tap.
        if(!(view instanceof EditText)) {
            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(view);
        }
        // Passes each touch to the row's parent so the whole row reacts to it, and returns false
        // so the view still handles its own click or editing.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View)v.getParent()).onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Like styleInputField for the counter row, but the counter itself gets the title text size,
     * and it gets no arrow and no touch forwarding.
     */
    private void styleDescriptionField(TextView view) {
        ViewGroup parent = (ViewGroup)view.getParent();
        parent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView title = (TextView)parent.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(title);
        ((LinearLayout.LayoutParams)title.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams)title.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditTitleTextSize(view);
    }

    /**
     * Keeps the scroll view's pull gesture in both directions but blanks every label and the
     * loading drawable, so pulling shows no refresh text.
     */
    private void setupLayout(){
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        if (refreshScrollView.getLoadingLayoutProxy() != null) {
            ILoadingLayout layoutProxy = refreshScrollView.getLoadingLayoutProxy();
            layoutProxy.setLoadingDrawable(null);
            layoutProxy.setPullLabel("");
            layoutProxy.setRefreshingLabel("");
            layoutProxy.setReleaseLabel("");
            layoutProxy.setLastUpdatedLabel("");
            refreshScrollView.getRefreshableView().invalidate();
        }
        // Both pulls end the refresh state at once; nothing is reloaded.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉时直接结束刷新状态
                completeRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉时直接结束刷新状态
                completeRefresh();
            }
        });
        styleInputField(leaveTypeView);
        styleInputField(startTimeView);
        styleInputField(endTimeView);
        styleInputField(dayEdit);
        styleInputField(betweenDaysEdit);
        styleInputField(usedDaysView);
        styleInputField(surplusView);
        styleInputField(auditorView);
        styleDescriptionField(descriptionView);

        ((LinearLayout.LayoutParams)reasonEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams)reasonEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams)reasonEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditTitleTextSize(reasonEdit);
        reasonEdit.setPadding(resizeUtil.getPxValue(10),resizeUtil.getPxValue(10),
                resizeUtil.getPxValue(10),resizeUtil.getPxValue(10));
        reasonEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(submitButton);
    }

    /**
     * Deletes the loaded record by its hrvaa_id.
     */
    private void deleteLeave(){
        // Before the details load succeeds there is no hrvaa_id to send, so the progress dialog
        // opened by the confirm button is closed and nothing is sent.
        if(leaveDetails==null){
            if(progressDialog!=null) {
                progressDialog.dismiss();
            }
            return;
        }
        TaskRequest taskRequest = new TaskRequest<>(0, this,
                new TaskCallback<ResponseleaveDetails.ResponDetails, ResponseObject>() {

                    @Override
                    public TaskResult<ResponseObject> execute(ResponseleaveDetails.ResponDetails param) {
                        return ApiClient.getInstance().deleteVacationApply(param, LeaveListEditActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseObject> result) {
                        try {
                            if(progressDialog!=null) {
                                progressDialog.dismiss();
                            }
                            // A reply without mgid "true" only closes the dialog; no message is
                            // shown.
                            if (result != null && result.getBusinessObj() != null) {
                                if ("true".equals(result.getBusinessObj().getMgid())) {
                                    Toast.makeText(LeaveListEditActivity.this, getResources().getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
                                    // On success this screen closes and the leave list is started
                                    // with the clear-top flag through the helper.
                                    finish();
                                    CommonUtils.startActivityClearTop(LeaveListEditActivity.this, LeaveListActivity.class);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        // The id travels as a one-element fields_list holding a map with the single key hrvaa_id.
        ResponseleaveDetails.ResponDetails param = new ResponseleaveDetails.ResponDetails();
        param.setAttach_requestkey("vacationapplydelete");
        Map<String, String> params = new HashMap<String, String>();
        params.put("hrvaa_id", leaveDetails.getHrvaa_id());
        List<Map<String,String>> listParam = new ArrayList<Map<String, String>>();
        listParam.add(params);
        param.setFields_list(listParam);
        // 预设参数
        taskRequest.setParams(param);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Asks the server for the list of people who may approve leave; a non-empty list makes the
     * auditor row visible and mandatory.
     */
    private void checkAuditorRequired(){
        TaskRequest taskRequest = new TaskRequest<>(0, this,
                new TaskCallback<RequestVacationCheckorList, ResponseCommonPerson>() {

                    @Override
                    public TaskResult<ResponseCommonPerson> execute(RequestVacationCheckorList param) {
                        return ApiClient.getInstance().getVacationCheckorList(param, LeaveListEditActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseCommonPerson> result) {
                        try {
                            if (result != null && result.getBusinessObj() != null) {
                                if ("true".equals(result.getBusinessObj().getMgid())) {
                                    List<ResponseCommonPersonItem> employees = result.getBusinessObj().getRecord_list();
                                    // An empty list, a failed reply or an exception leaves
                                    // auditorRequired false and the row as the layout defines it.
                                    if (employees.size()>0) {
                                        auditorRequired = true;
                                        // The list is stored on the auditor view as its tag, and
                                        // onClick copies it into the person picker; the tag is set
                                        // only here, together with showing the row.
                                        auditorView.setTag(employees);
                                        auditorDivider.setVisibility(View.VISIBLE);
                                        auditorLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Reached only when no exception was thrown above, and it closes
                            // loading dialogs opened through DialogUtil.
                            DialogUtil.getInstance().dismissLoadingDialogs();
                        } catch (Exception e) {

                        }
                    }
                });
        RequestVacationCheckorList param = new RequestVacationCheckorList();
        param.setAttach_requestkey("vacationcheckorlist");
        // 预设参数
        taskRequest.setParams(param);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * The parameter id shadows the field id: the record id from the intent is sent, not the type
     * name held in the field.
     */
    private void loadLeaveDetails(String id) {
        TaskRequest taskRequest = new TaskRequest<>(0, this,
                new TaskCallback<ResponseMyLeaveList.LeaveListDetails, ResponseleaveDetails>() {

                    @Override
                    public TaskResult<ResponseleaveDetails> execute(ResponseMyLeaveList.LeaveListDetails param) {
                        return ApiClient.getInstance().getMyVacationApplyDetail(param, LeaveListEditActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseleaveDetails> result) {
                        try {
                            if(progressDialog!=null) {
                                progressDialog.dismiss();
                            }
                            if (result != null && result.getBusinessObj() != null) {
                                if ("true".equals(result.getBusinessObj().getMgid())) {
                                    ResponseleaveDetails responseleaveDetails = result.getBusinessObj();
                                    leaveDetails = responseleaveDetails.getRecord();
                                    // The balance rows follow the loaded type name the same way
                                    // onActivityResult does for a newly picked type.
                                    if (getString(R.string.leave_list_3).equals(leaveDetails.getHrvaa_category_name())) {
                                        extraLayout1.setVisibility(View.VISIBLE);
                                        extraLayout2.setVisibility(View.VISIBLE);
                                        extraDivider1.setVisibility(View.VISIBLE);
                                        extraDivider2.setVisibility(View.VISIBLE);
                                    }else{
                                        extraLayout1.setVisibility(View.GONE);
                                        extraLayout2.setVisibility(View.GONE);
                                        extraDivider1.setVisibility(View.GONE);
                                        extraDivider2.setVisibility(View.GONE);
                                    }

                                    leaveTypeView.setText(leaveDetails.getHrvaa_category_name());

                                    leaveTypeId = leaveDetails.getHrvaa_category();

                                    // Setting the end time makes the watcher recompute totalDays
                                    // and write the computed count into dayEdit; the next line
                                    // then replaces dayEdit with the stored total, while totalDays
                                    // keeps the computed value.
                                    startTimeView.setText(leaveDetails.getHrvaa_start_date());
                                    endTimeView.setText(leaveDetails.getHrvaa_end_date());
                                    dayEdit.setText(leaveDetails.getHrvaa_total_day());

                                    betweenDaysEdit.setText(leaveDetails.getHrvaa_vacation_day());
                                    usedDaysView.setText(leaveDetails.getHrvaa_al_used_day());
                                    surplusView.setText(leaveDetails.getHrvaa_al_unused_day());
                                    reasonEdit.setText(leaveDetails.getHrvaa_reason());
                                    auditorView.setText(leaveDetails.getHrvaa_checkor_name());
                                    // The auditor comes from the record, so an edit that keeps the
                                    // stored auditor passes the auditor check in submitLeave.
                                    auditorId = leaveDetails.getHrvaa_checkor();
                              }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        // Shown before the request is sent; the callback dismisses it first thing, even when the
        // reply fails.
        progressDialog = CustomProgress.show(this, getResources()
                .getString(R.string.pull_to_refresh_refreshing_label), true, null);
        ResponseMyLeaveList.LeaveListDetails param = new ResponseMyLeaveList.LeaveListDetails();
        param.setAttach_requestkey("myvacationapplydetail");

        // The user is identified by the cached login's user name, alongside the record id.
        param.setUserID(userLogin.getUserName());
        param.setHrvaa_id(id);
        // 预设参数
        taskRequest.setParams(param);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Counts leave days between two yyyy-MM-dd HH:mm strings in half-day steps, returning "" when
     * the end is earlier than the start.
     */
    private String calculateLeaveDays(String time1, String time2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long day1 = 0;

        try {
            Date date1 = df.parse(time1);
            Date date2 = df.parse(time2);

            long timelong = 0;
            // Equal times are allowed and fall through to the 0 to 4 hour branch, giving "0.5".
            if (date2.getTime() < date1.getTime()) {
                Toast.makeText(LeaveListEditActivity.this,
                        getString(R.string.leave_list_add_endTime_or_startTime), Toast.LENGTH_SHORT)
                        .show();
                endBeforeStart = true;
                return "";
            }
            endBeforeStart = false;
            // 计算差多少天
            day1 = (date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000);
            timelong = date2.getTime() - date1.getTime() - day1 * (24 * 60 * 60 * 1000);

            // 算小时
            long day2 = timelong / (60 * 60 * 1000);

            // Hours are truncated, so a remainder of 4 hours 59 minutes still counts as half a
            // day. Examples: 2 days 3 hours gives "2.5", 2 days 6 hours gives "3", and 2 days 10
            // hours also gives "3" through the increment below. The half-day branch yields a
            // double string, the others a long string.
            if (day2 >= 0 && day2 <= 4) {
                return "" + (day1 + 0.5);
            } else if (day2 > 4 && day2 <= 8) {
                return (day1 + 1) + "";
            } else if (day2 > 8) {
                day1++;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day1 + "";
    }

    /**
     * Null-checked because onDestroy clears the field while a pull could still complete.
     */
    private void completeRefresh() {
        PullToRefreshScrollView view = refreshScrollView;
        if (view != null) {
            view.onRefreshComplete();
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with its own message. On
     * the annual-leave type it also checks the balance, and then it sends the whole form as an
     * update of the loaded record.
     */
    private void submitLeave() {
        if (leaveTypeView.getText().toString().equals("")) {
            Toast.makeText(LeaveListEditActivity.this, getString(R.string.leave_list_add1),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (startTimeView.getText().toString().equals("")) {
            Toast.makeText(LeaveListEditActivity.this, getString(R.string.leave_list_add2),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (endTimeView.getText().toString().equals("")) {
            Toast.makeText(LeaveListEditActivity.this, getString(R.string.leave_list_add3),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // totalDays is "" only in the same call that sets this flag, so passing this check keeps
        // the parse below from seeing an empty string.
        if (endBeforeStart) {
            Toast.makeText(LeaveListEditActivity.this,
                    getString(R.string.leave_list_add_endTime_or_startTime), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (dayEdit.getText().toString().equals("")) {
            Toast.makeText(LeaveListEditActivity.this, getString(R.string.leave_list_add4),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // An auditor is demanded only when the auditor list came back non-empty.
        if (auditorRequired && TextUtils.isEmpty(auditorId)) {
            Toast.makeText(LeaveListEditActivity.this, getString(R.string.application_case_auditor_hint),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (reasonEdit.getText().toString().equals("")) {
            Toast.makeText(LeaveListEditActivity.this, getString(R.string.leave_list_add5),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Without the loaded record there is neither a balance to check nor an hrvaa_id to update.
        if (leaveDetails == null) {
            Toast.makeText(LeaveListEditActivity.this, getString(R.string.toast_data_saved_failed),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The balance check applies only to the type named leave_list_3.
        if (leaveTypeView.getText().toString().equals(getString(R.string.leave_list_3))) {
            double totalDay = Double.parseDouble(totalDays);
            double vacationDay = 0;

            if (!betweenDaysEdit.getText().toString().equals("")) {
                vacationDay = Double.parseDouble(betweenDaysEdit.getText().toString());
            }
            // A missing unused-day value is written back into leaveDetails as "0", so any positive
            // request is then refused.
            if (leaveDetails.getHrvaa_al_unused_day() == null
                    || leaveDetails.getHrvaa_al_unused_day().equals("")) {
                leaveDetails.setHrvaa_al_unused_day("0");
            }
            // Days asked minus the vacation days entered must not exceed the stored balance: for
            // example, totalDays "3" with "1" entered leaves 2, which is more than a balance of
            // "1.5", so the submit stops here.
            if (totalDay - vacationDay > Double.parseDouble(leaveDetails.getHrvaa_al_unused_day())) {

                Toast.makeText(LeaveListEditActivity.this, getString(R.string.leave_list_remain_days),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The keyboard is hidden only once all checks have passed.
        super.hideKeyboard();

        TaskRequest taskRequest = new TaskRequest<>(0, this,
                new TaskCallback<ResponseMyLeaveList.LeaveListAdd, ResponseObject>() {

                    @Override
                    public TaskResult<ResponseObject> execute(ResponseMyLeaveList.LeaveListAdd param) {
                        return ApiClient.getInstance().addVacationApply(param, LeaveListEditActivity.this);
                    }

                    @Override
                    public void onResult(TaskResult<ResponseObject> result) {
                        try {
                            if(progressDialog!=null) {
                                progressDialog.dismiss();
                            }
                            if (result != null && result.getBusinessObj() != null
                                    && "true".equals(result.getBusinessObj().getMgid())) {
                                Toast.makeText(LeaveListEditActivity.this,
                                        getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            }else{
                                Toast.makeText(LeaveListEditActivity.this,
                                        getResources().getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        progressDialog = CustomProgress.show(this, getResources()
                .getString(R.string.pull_to_refresh_refreshing_label), true, null);
        ResponseMyLeaveList.LeaveListAdd param = new ResponseMyLeaveList.LeaveListAdd();
        // dayEdit is sent as displayed, so after a recalculation it carries the day suffix, while
        // after the details load it carries the stored total.
        param.setAttach_requestkey("addvacationapply");
        // Sending the loaded hrvaa_id with the add request ties the submit to the existing record.
        param.setHrvaa_id(leaveDetails.getHrvaa_id());
        param.setHrvaa_category(leaveTypeId);
        param.setHrvaa_start_date(startTimeView.getText().toString());
        param.setHrvaa_end_date(endTimeView.getText().toString());
        param.setHrvaa_total_day(dayEdit.getText().toString());
        param.setHrvaa_checkor(auditorId);
        param.setHrvaa_checkor_name(auditorView.getText().toString());

        if (!betweenDaysEdit.getText().equals("")) {
            param.setHrvaa_vacation_day(betweenDaysEdit.getText().toString());
        }

        param.setHrvaa_reason(reasonEdit.getText().toString());
        // 预设参数
        taskRequest.setParams(param);
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * Runs on every change of either time field, but calculates only when both have text.
     */
    private void updateTotalDays() {
        if (!startTimeView.getText().toString().equals("")
                && !endTimeView.getText().toString().equals("")) {
            String day = calculateLeaveDays(startTimeView.getText().toString(), endTimeView
                    .getText().toString());
            // The result is stored even when it is "", which together with endBeforeStart blocks
            // the submit.
            totalDays = day;
            // An invalid range leaves dayEdit showing its previous value and relies on the toast
            // from calculateLeaveDays.
            if (!day.equals("")) {
                dayEdit.setText(day + getString(R.string.leave_list_append_day));
            }

        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.auditor:
                List<ResponseCommonPersonItem> emplyees = new ArrayList<ResponseCommonPersonItem>();
                // The list is copied into a new ArrayList before being put into the bundle for the
                // person picker.
                emplyees.addAll((ArrayList<ResponseCommonPersonItem>)v.getTag());
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("emp_list", (ArrayList)emplyees);
                bundle.putString("title", getString(R.string.application_case_auditor_hint));
                // The current auditor id is passed along so the picker can mark it; the answer
                // comes back under request code 1001.
                bundle.putString("gc_id", auditorId);
                CommonUtils.startActivityForResultWithBundle(LeaveListEditActivity.this, CommonPersonSelect.class, 1001, bundle);
                break;
            case R.id.delete:
                // Only the positive button of this dialog leads on to deleteLeave.
                DialogUtil.getInstance().showAlarming(LeaveListEditActivity.this, null, null, null, deleteListener);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (leaveTypeView != null && leaveTypeView.getDrawingCache() != null)
                leaveTypeView.getDrawingCache().recycle();
            if (startTimeView != null && startTimeView.getDrawingCache() != null)
                startTimeView.getDrawingCache().recycle();
            if (endTimeView != null && endTimeView.getDrawingCache() != null)
                endTimeView.getDrawingCache().recycle();
            if (reasonEdit != null && reasonEdit.getDrawingCache() != null)
                reasonEdit.getDrawingCache().recycle();
            if (descriptionView != null && descriptionView.getDrawingCache() != null)
                descriptionView.getDrawingCache().recycle();
            if (surplusView != null && surplusView.getDrawingCache() != null)
                surplusView.getDrawingCache().recycle();
            if (usedDaysView != null && usedDaysView.getDrawingCache() != null)
                usedDaysView.getDrawingCache().recycle();
            if (betweenDaysEdit != null && betweenDaysEdit.getDrawingCache() != null)
                betweenDaysEdit.getDrawingCache().recycle();
            if (dayEdit != null && dayEdit.getDrawingCache() != null)
                dayEdit.getDrawingCache().recycle();
            if (submitButton != null && submitButton.getDrawingCache() != null)
                submitButton.getDrawingCache().recycle();
            if (extraLayout1 != null && extraLayout1.getDrawingCache() != null)
                extraLayout1.getDrawingCache().recycle();
            if (extraLayout2 != null && extraLayout2.getDrawingCache() != null)
                extraLayout2.getDrawingCache().recycle();
            if (extraDivider1 != null && extraDivider1.getDrawingCache() != null)
                extraDivider1.getDrawingCache().recycle();
            if (extraDivider2 != null && extraDivider2.getDrawingCache() != null)
                extraDivider2.getDrawingCache().recycle();

        } catch (Exception e) {

        }

        // If a server callback arrives after this point it finds null views, and the exception
        // that follows is swallowed by that callback's own catch block.
        userLogin = null;
        leaveDetails = null;
        leaveTypeView = null;
        startTimeView = null;
        endTimeView = null;
        reasonEdit = null;

        descriptionView = null;
        surplusView = null;
        usedDaysView = null;
        betweenDaysEdit = null;
        dayEdit = null;
        submitButton = null;

        currentDateTime = null;
        counterTipFormat = null;
        id = null;
        leaveTypeId = null;
        extraLayout1 = null;
        extraLayout2 = null;
        extraDivider1 = null;
        extraDivider2 = null;
        totalDays = null;
        // Dismissed here so that a dialog still open when the screen goes away is closed.
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        auditorLayout = null;
        auditorDivider = null;
        auditorId = null;
        refreshScrollView = null;

        resizeUtil = null;
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
