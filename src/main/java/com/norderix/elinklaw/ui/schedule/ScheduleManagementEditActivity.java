/*
 * Lets the user edit one existing schedule entry and then either save it or delete it. onCreate
 * builds the reminder options, finds and styles the views, and calls loadSchedule. loadSchedule
 * fetches the record for the "sc_schedule_id" extra and copies it into the form and into
 * scheduleInfo. Picker screens return their choices through onActivityResult, which updates both
 * the fields and the selection state. saveSchedule checks the form and sends it together with the
 * record's id, and deleteSchedule is reached only after the user confirms the delete dialog.
 */
package com.norderix.elinklaw.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.AddScheduleInfo;
import com.norderix.elinklaw.bean.response.schedule.CheckSchedule;
import com.norderix.elinklaw.bean.response.schedule.EmplList;
import com.norderix.elinklaw.bean.response.schedule.ResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.CustomProgress;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import app.drawable.ButtonDrawableFactory;
import app.schedule.ScheduleManagementService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the confirm button and for the back and delete ids shown by the
 * action bar set up in onCreate. Most state lives in view fields that onDestroy sets back to null.
 */
public class ScheduleManagementEditActivity extends MainBaseActivity implements OnClickListener {
    private EditText scheduleNameEdit, descriptionEdit, addressEdit;
    private TextView scheduleTypeView, startTimeView, endTimeView, caseNameView, caseIdView, clientNameView,
            clientIdView, scheduleAllView, descriptionHint;
    private Spinner remindSpinner;
    private PullToRefreshScrollView scrollView;
    private ImageView iconView;
    private CommonThemeColorBtn confirmButton;
    private CustomProgress progressDialog;
    /**
     * privateType holds the visibility option (private, public and so on), taken from the loaded
     * record or from the screening screen. scheduleType is set only when the user picks a new
     * type; while it is null, saveSchedule falls back to the record's work type.
     */
    private ResponseGenericInfo.GenericInfo privateType, scheduleType;

    /**
     * Spinner labels in resource order. Index 0 is always the empty string, which the adapter
     * shows as the default choice.
     */
    private String[] remindOptions;

    /**
     * Currently chosen members. loadSchedule fills it from the record, and the member picker
     * (request 2015) replaces it. saveSchedule joins the ids of these members into the request.
     */
    private CheckSchedule[] selectedMembers;
    /**
     * Record returned by the detail request. saveSchedule and deleteSchedule both read its id, so
     * they need the load to have finished first.
     */
    private ScheduleInfo scheduleInfo;
    /**
     * screenWidth is read from the display metrics in onCreate, and mapIconSize is one sixth of
     * it. For example, a width of 1080 px gives 180.
     */
    private int screenWidth, mapIconSize;
    private CommonIconTextView mapIcon;
    private ResponseLawcase.LawcaseInfo lawcaseInfo;
    /**
     * Format string with one number slot. It is filled with how many description characters are
     * still left.
     */
    private String counterTipFormat;
    private String scheduleId;
    private IPhone5ScreenResizeUtil resizeUtil;
    private View memberDivider;
    private TextView memberSelectView;
    private LinearLayout checkLayout;
    private ResponseUserLogin userLogin;

    /**
     * Maps each reminder label to the value sent to the server, and also maps the empty label to
     * the value of the first entry.
     */
    private Map<String, String> remindValueMap = new HashMap<>();

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        // Once the base class has torn down, each view's drawing cache is recycled and the
        // reminder map is cleared. Any exception in this block is swallowed so that the cleanup
        // below still runs.
        super.onDestroy();
        try {
            if (scheduleNameEdit != null && scheduleNameEdit.getDrawingCache() != null) {
                scheduleNameEdit.getDrawingCache().recycle();
            }
            if (scheduleTypeView != null && scheduleTypeView.getDrawingCache() != null) {
                scheduleTypeView.getDrawingCache().recycle();
            }
            if (startTimeView != null && startTimeView.getDrawingCache() != null) {
                startTimeView.getDrawingCache().recycle();
            }
            if (endTimeView != null && endTimeView.getDrawingCache() != null) {
                endTimeView.getDrawingCache().recycle();
            }
            if (remindSpinner != null && remindSpinner.getDrawingCache() != null) {
                remindSpinner.getDrawingCache().recycle();
            }
            if (caseNameView != null && caseNameView.getDrawingCache() != null) {
                caseNameView.getDrawingCache().recycle();
            }
            if (caseIdView != null && caseIdView.getDrawingCache() != null) {
                caseIdView.getDrawingCache().recycle();
            }
            if (clientNameView != null && clientNameView.getDrawingCache() != null) {
                clientNameView.getDrawingCache().recycle();
            }
            if (clientIdView != null && clientIdView.getDrawingCache() != null) {
                clientIdView.getDrawingCache().recycle();
            }
            if (scheduleAllView != null && scheduleAllView.getDrawingCache() != null) {
                scheduleAllView.getDrawingCache().recycle();
            }
            if (addressEdit != null && addressEdit.getDrawingCache() != null) {
                addressEdit.getDrawingCache().recycle();
            }
            if (iconView != null && iconView.getDrawingCache() != null) {
                iconView.getDrawingCache().recycle();
            }
            if (descriptionEdit != null && descriptionEdit.getDrawingCache() != null) {
                descriptionEdit.getDrawingCache().recycle();
            }
            if (confirmButton != null && confirmButton.getDrawingCache() != null) {
                confirmButton.getDrawingCache().recycle();
            }
            if (descriptionHint != null && descriptionHint.getDrawingCache() != null) {
                descriptionHint.getDrawingCache().recycle();
            }
            if (checkLayout != null && checkLayout.getDrawingCache() != null) {
                checkLayout.getDrawingCache().recycle();
            }
            if (memberSelectView != null && memberSelectView.getDrawingCache() != null) {
                memberSelectView.getDrawingCache().recycle();
            }
            if (remindValueMap != null) {
                remindValueMap.clear();
            }
        } catch (Exception e) {
        }
        // The progress dialog is dismissed here so that it does not outlive the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Every reference is dropped after use. Any later code on this instance that touches these
        // fields will find null.
        scheduleNameEdit = null;
        scheduleTypeView = null;
        startTimeView = null;
        endTimeView = null;
        remindSpinner = null;
        caseNameView = null;
        caseIdView = null;
        clientNameView = null;
        clientIdView = null;
        scheduleAllView = null;
        addressEdit = null;
        iconView = null;
        descriptionEdit = null;
        confirmButton = null;
        descriptionHint = null;
        counterTipFormat = null;
        scheduleId = null;
        remindOptions = null;
        checkLayout = null;
        memberSelectView = null;
        remindValueMap = null;
        scheduleInfo = null;
        scheduleType = null;
        lawcaseInfo = null;
        progressDialog = null;
        userLogin = null;
        resizeUtil = null;
        scrollView = null;
        memberDivider = null;
        selectedMembers = null;

        // Asks for a garbage collection after the references are released. The runtime may ignore
        // this request.
        System.gc();
    }

    /**
     * 设置通用控件样式
     *
     * @param et
     */
    private void styleFieldRow(TextView et) {
        // Assumes the field sits in a ViewGroup whose child 0 is its title TextView and that both
        // have LinearLayout params. A different layout would throw a ClassCastException here.
        ViewGroup p = (ViewGroup) et.getParent();
        p.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView tv = (TextView) p.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(tv);
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
        resizeUtil.setCommonEditContentTextSize(et);
        ((LinearLayout.LayoutParams) et.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);
        // Only read-only selector fields get the right-arrow drawable. Typed EditText fields keep
        // their own.
        if (!(et instanceof EditText)) {
            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(et);
        }
        // Touches on the field are also passed to the row's onTouchEvent, so the row shows the
        // press. Returning false lets the field still handle the event itself, as a click or as
        // text input.
        et.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent()).onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Same title and padding setup as styleFieldRow, but the view itself gets the title text size.
     * It adds no margin, arrow or touch forwarding.
     */
    private void styleTitleRow(TextView et) {
        ViewGroup p = (ViewGroup) et.getParent();
        p.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView tv = (TextView) p.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(tv);
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

        resizeUtil.setCommonEditTitleTextSize(et);
    }

    /**
     * 设置抓到刷新
     */
    private void setupPullToRefresh() {
        // BOTH lets the scroll view be pulled from the top and from the bottom. Blanking every
        // label and the loading drawable leaves only the stretch effect.
        scrollView.setMode(Mode.BOTH);
        if (scrollView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = scrollView.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            scrollView.getRefreshableView().invalidate();
        }
        // Both pull directions end the refresh at once, so no data is reloaded. The gesture is
        // visual only.
        scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                stopRefreshing();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                stopRefreshing();
            }
        });
        // 设置样式
        styleFieldRow(scheduleNameEdit);
        styleFieldRow(scheduleTypeView);
        styleFieldRow(startTimeView);
        styleFieldRow(endTimeView);
        // The reminder row has its own touch wiring, because the Spinner is not a TextView.
        styleSpinnerRow(remindSpinner);
        styleFieldRow(scheduleAllView);
        styleFieldRow(caseNameView);
        styleFieldRow(caseIdView);
        styleFieldRow(clientNameView);
        styleFieldRow(clientIdView);
        styleFieldRow(memberSelectView);
        styleFieldRow(addressEdit);

        // The map icon's size is in icon-font units, and its left margin matches the 20 px gap
        // used for the field rows.
        resizeUtil.adjustIconFontSize(mapIcon, 24);
        ((LinearLayout.LayoutParams) mapIcon.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);
        styleTitleRow(descriptionHint);

        ((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) descriptionEdit.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

        resizeUtil.setCommonEditTitleTextSize(descriptionEdit);
        // The description box has 10 px of padding on each side and a minimum height, so it stays
        // a visible block even when empty.
        descriptionEdit.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(10), resizeUtil.getPxValue(10),
                resizeUtil.getPxValue(10));
        descriptionEdit.setMinHeight(resizeUtil.getCommonRemarkHeight());

        resizeUtil.adjustCommonThemeColorBtnBottomLayout(confirmButton);
    }

    /**
     * 设置spinner控件样式
     *
     * @param spinner
     */
    private void styleSpinnerRow(Spinner spinner) {
        ViewGroup p = (ViewGroup) spinner.getParent();
        p.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        TextView tv = (TextView) p.getChildAt(0);
        // Touches on the row are passed to child 1, which is expected to be the spinner, so
        // tapping anywhere on the row can open it. Calling onTouchEvent directly skips the other
        // view's OnTouchListener, so this listener and the spinner's listener do not pass the
        // event back and forth.
        p.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ViewGroup) v).getChildAt(1).onTouchEvent(event);
                return false;
            }
        });
        resizeUtil.setCommonEditTitleTextSize(tv);
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

        ((LinearLayout.LayoutParams) spinner.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20);
        // The reverse direction: touches on the spinner reach the row's onTouchEvent so that the
        // row shows the press.
        spinner.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent()).onTouchEvent(event);
                return false;
            }
        });

    }

    private void deleteSchedule() {
        // If the detail has not loaded, no delete request is sent.
        if (scheduleInfo == null) {
            return;
        }
        TaskRequest<ScheduleInfo, ResponseObject> request = new TaskRequest<>(0,
                ScheduleManagementEditActivity.this, new TaskCallback<ScheduleInfo, ResponseObject>() {

            @Override
            public TaskResult<ResponseObject> execute(ScheduleInfo tp) {
                // The delete goes through the service's save call. The operation is chosen by the
                // "deleteschedule" request key set below.
                return ScheduleManagementService.getInstance().saveSchedule(tp, ScheduleManagementEditActivity.this);
            }

            @Override
            public void onResult(TaskResult<ResponseObject> data) {
                try {
                    // The progress dialog shown by deleteCallback is dismissed first, whatever the
                    // result. The method then continues only if the response exists and its mgid
                    // equals exactly "true".
                    if (progressDialog != null) progressDialog.dismiss();
                    if (data == null || null == data.getBusinessObj()) return;
                    if (!"true".equals(data.getBusinessObj().getMgid())) return;
                    Toast.makeText(ScheduleManagementEditActivity.this,
                            ScheduleManagementEditActivity.this.getString(R.string.customer_delete_success),
                            Toast.LENGTH_SHORT).show();
                    // On success, the user goes back to the schedule list with the activities
                    // above it cleared, so this edit screen and the detail screen are not left in
                    // the back stack.
                    ActivityLauncher.startActivityClearTop(ScheduleManagementEditActivity.this,
                            ScheduleManagementActivity.class);

                } catch (Exception e) {

                }
            }
        });
        // The delete payload is a single-entry fields list. That entry is a map holding only the
        // schedule id.
        ScheduleInfo param = new ScheduleInfo();
        param.setAttach_requestkey("deleteschedule");
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("sc_schedule_id", scheduleInfo.getSc_schedule_id());
        List<Map<String, String>> list = new ArrayList<>();
        list.add(valueMap);
        param.setFields_list(list);
        request.setParams(param);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
    }

    /**
     * 获取日程安排详情
     */
    private void loadSchedule() {
        TaskRequest<RequestSchedule, ResponseSchedule> request = new TaskRequest<>(0,
                ScheduleManagementEditActivity.this, new TaskCallback<RequestSchedule, ResponseSchedule>() {

            @Override
            public TaskResult<ResponseSchedule> execute(RequestSchedule tp) {
                // Runs in the executor's background step, while onResult applies the response to
                // the views.
                return ScheduleManagementService.getInstance().retrieveScheduleDetail(tp,ScheduleManagementEditActivity.this);
            }

            /*
             * 成功回调接口
             */
            @Override
            public void onResult(TaskResult<ResponseSchedule> data) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (data == null || null == data.getBusinessObj()) return;
                    // Unlike the save and delete callbacks, this check compares mgid with "true"
                    // ignoring case.
                    if (!"true".equalsIgnoreCase(data.getBusinessObj().getMgid())) return;
                    // From here on saveSchedule and deleteSchedule depend on this record; before
                    // it arrives, saving does nothing.
                    scheduleInfo = data.getBusinessObj().getRecord();
                    scheduleNameEdit.setText(scheduleInfo.getSc_title());
                    scheduleTypeView.setText(scheduleInfo.getSc_work_typeName());
                    scheduleAllView.setText(scheduleInfo.getSc_is_private_name());
                    // Builds the visibility option from the record's numeric flag and its display
                    // name, so saveSchedule has a privateType even if the user never opens the
                    // screening screen.
                    privateType = new ResponseGenericInfo.GenericInfo(String.valueOf(scheduleInfo.getSc_is_private()),
                            scheduleInfo.getSc_is_private_name(), true);
                    // Visibility is decided by comparing display text with the private and
                    // public-to-all strings. Either of these hides the member row, and any other
                    // name shows it and loads the members.
                    if (scheduleInfo.getSc_is_private_name().equals(getString(R.string.schedule_private))
                            || getString(R.string.schedule_public_all).equals(scheduleInfo.getSc_is_private_name())) {
                        checkLayout.setVisibility(View.GONE);
                        memberDivider.setVisibility(View.GONE);

                    } else {
                        checkLayout.setVisibility(View.VISIBLE);
                        memberDivider.setVisibility(View.VISIBLE);
                        StringBuilder memberSb = new StringBuilder();
                        // The array is allocated only when the record lists members. With zero
                        // members the loop does not run, and selectedMembers keeps its earlier
                        // value.
                        int size = scheduleInfo.getSc_empl_list().size();
                        if (size > 0) {
                            selectedMembers = new CheckSchedule[size];
                        }
                        for (int i = 0; i < size; i++) {
                            memberSb.append(((EmplList) scheduleInfo.getSc_empl_list().get(i)).getSc_empl_name());
                            memberSb.append(",");
                            selectedMembers[i] = new CheckSchedule();
                            selectedMembers[i].setGc_id(((EmplList) scheduleInfo.getSc_empl_list().get(i)).getSc_empl_id());
                            selectedMembers[i].setGc_name(((EmplList) scheduleInfo.getSc_empl_list().get(i)).getSc_empl_name());
                        }
                        // Each name is followed by a comma, and the last one is cut off. For
                        // example, names A and B give "A,B".
                        if (memberSb.length() > 0) {
                            memberSelectView.setText(memberSb.substring(0, memberSb.length() - 1).toString());
                        }
                    }

                    startTimeView.setText(scheduleInfo.getSc_start_date());
                    endTimeView.setText(scheduleInfo.getSc_end_date());
                    // One server label is shown under another resource label before matching, so
                    // that it lines up with a spinner entry.
                    String reminderTime = scheduleInfo.getSc_attation_days_name();
                    if (getString(R.string.schedule_detail_75).equals(reminderTime)) {
                        reminderTime = getString(R.string.schedule_detail_18);
                    }
                    Adapter adapter = remindSpinner.getAdapter();
                    // If no entry matches, position stays 0, which selects the empty first option.
                    int position = 0;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).toString().equals(reminderTime)) {
                            position = i;
                            break;
                        }
                    }
                    remindSpinner.setSelection(position, true);

                    caseNameView.setText(scheduleInfo.getSc_case_name());
                    caseIdView.setText(scheduleInfo.getSc_case_id());
                    clientNameView.setText(scheduleInfo.getSc_client_name());
                    clientIdView.setText(scheduleInfo.getSc_client_id());
                    addressEdit.setText(scheduleInfo.getSc_address());
                    descriptionEdit.setText(scheduleInfo.getSc_description());
                } catch (Exception e) {

                }

            }
        });
        // The detail request carries the logged-in user's name and the schedule id taken from the
        // launching intent.
        RequestSchedule param = new RequestSchedule();
        param.setAttach_requestkey("scheduleview");
        param.setUserID(userLogin.getUserName());
        param.setSc_schedule_id(scheduleId);
        request.setParams(param);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * 保存日程信息
     */
    private void saveSchedule() {
        String name = scheduleNameEdit.getText().toString();
        String allString = scheduleAllView.getText().toString();
        String memberNames = memberSelectView.getText().toString();
        // Checks run in this order, and the first failing one shows its toast and stops: name
        // present, name length, loaded record, type, start time, end time, time order, visibility,
        // members, description.
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, getResources().getString(R.string.schedule_name_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // A name of 35 characters is accepted, and one of 36 is rejected.
        if (name.length() > 35) {
            Toast.makeText(this, getString(R.string.schedule_name_is_not_allow_more_than_thirty_five_words),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (scheduleInfo == null) {
            return;
        }
        // Uses the type chosen in the picker if there is one. Otherwise it keeps the type the
        // record was loaded with.
        String typeString = scheduleInfo.getSc_work_type();
        if (scheduleType != null) {
            typeString = scheduleType.getGc_id();
        }
        if (StringUtils.isEmpty(typeString)) {
            Toast.makeText(this, getResources().getString(R.string.select_schedule_type_title), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        String startTimeString = startTimeView.getText().toString();
        if (StringUtils.isEmpty(startTimeString)) {
            Toast.makeText(this, getResources().getString(R.string.schedule_start_time_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        String endTimeString = endTimeView.getText().toString();
        if (StringUtils.isEmpty(endTimeString)) {
            Toast.makeText(this, getResources().getString(R.string.schedule_end_time_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // If either text does not parse in the expected format, the exception is only printed
            // and the save goes on without the order check.
            String comparison = compareDateTimes(startTimeString, endTimeString);
            if (comparison.equals("1")) {
                Toast.makeText(this, getString(R.string.schedule_add_endTime_not_allow_larger_than_startTime),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (privateType == null) {
            Toast.makeText(this, getString(R.string.schedule_add_schedule_type), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the public-to-one and coordination options require at least one member. The check
        // looks at the displayed member text, not at selectedMembers.
        if (allString.equals(getString(R.string.schedule_public_single))
                || allString.equals(getString(R.string.schedule_coordination))) {
            if ("".equals(memberNames)) {
                Toast.makeText(this, getString(R.string.schedule_add_check_person_not_null), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The progress dialog is shown before the description checks, so each of those failure
        // paths has to dismiss it again.
        progressDialog = CustomProgress.show(ScheduleManagementEditActivity.this,
                ScheduleManagementEditActivity.this.getString(R.string.schedule_loading), true, null);

        String remindValue = "";// 提前天数
        String remindText = remindSpinner.getSelectedItem().toString();
        // Looks up the server value for the label shown on the spinner. The empty first label
        // resolves to the first entry's value. A label missing from the map would give null.
        remindValue = remindValueMap.get(remindText);

        String caseNameString = caseNameView.getText().toString();
        String caseIdString = caseIdView.getText().toString();
        String clientNameString = clientNameView.getText().toString();
        String clientIdString = clientIdView.getText().toString();

        String addressString = addressEdit.getText().toString();
        String descString = descriptionEdit.getText().toString();
        if (StringUtils.isEmpty(descString)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, getResources().getString(R.string.working_schedule_description_hint),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The description limit matches the 300 used by the counter. A text of exactly 300
            // characters passes.
            if (descString.length() > 300) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, getResources().getString(R.string.working_schedule_description_outside_hint),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.hideKeyboard();
        TaskRequest<AddScheduleInfo, ResponseObject> request = new TaskRequest<>(0,
                ScheduleManagementEditActivity.this, new TaskCallback<AddScheduleInfo, ResponseObject>() {

            @Override
            public TaskResult<ResponseObject> execute(AddScheduleInfo tp) {
                // The save uses the add call. Because the request below carries the existing
                // schedule id, it updates that record.
                return ScheduleManagementService.getInstance().addSchedule(tp, ScheduleManagementEditActivity.this);
            }

            @Override
            public void onResult(TaskResult<ResponseObject> data) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (data == null || null == data.getBusinessObj()) return;
                    if (!"true".equals(data.getBusinessObj().getMgid())) return;
                    Toast.makeText(ScheduleManagementEditActivity.this,
                            ScheduleManagementEditActivity.this.getString(R.string.toast_data_saved_successful),
                            Toast.LENGTH_SHORT).show();
                    // finish is called before the detail screen is launched. The detail screen is
                    // opened with the same schedule id and a cleared top, so it shows the saved
                    // data.
                    ScheduleManagementEditActivity.this.finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("sc_schedule_id", scheduleInfo.getSc_schedule_id());
                    ActivityLauncher.startActivityClearTopWithBundle(ScheduleManagementEditActivity.this,
                            ScheduleManagementDetailActivity.class, bundle);

                } catch (Exception e) {

                }

            }
        });
        AddScheduleInfo param = new AddScheduleInfo();
        param.setAttach_requestkey("addSchedule");

        param.setSc_start_date(startTimeString);
        param.setSc_schedule_id(scheduleInfo.getSc_schedule_id());
        param.setSc_end_date(endTimeString);
        param.setSc_attation_days(remindValue);
        param.setSc_client_id(clientIdString);
        param.setSc_client_name(clientNameString);
        param.setSc_case_id(caseIdString);
        param.setSc_case_name(caseNameString);
        param.setSc_work_type(typeString);
        param.setSc_address(addressString);
        param.setSc_title(name);
        param.setSc_is_private(privateType.getGc_id());
        // Member ids are sent as a comma-separated string. For example, ids 7 and 9 become "7,9".
        // When no members are selected, the field is not set at all.
        if (selectedMembers != null && selectedMembers.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (CheckSchedule id : selectedMembers) {
                sb.append(id.getGc_id());
                sb.append(",");
            }
            param.setSc_empl_list(sb.substring(0, sb.length() - 1).toString());
        }
        param.setSc_description(descString);

        request.setParams(param);
        TaskExecutor.getInstance().execute(request);

    }

    /**
     * Returns "1" only when the start is strictly later than the end. Equal times return "0". Both
     * strings must begin with the yyyy-MM-dd HH:mm pattern, because parse throws on anything else
     * and ignores any text that follows the pattern.
     */
    public String compareDateTimes(String startDate, String endDate) throws Exception {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date start = df.parse(startDate);
        Date end = df.parse(endDate);
        if (start.getTime() > end.getTime()) {
            return "1";
        } else {
            return "0";
        }
    }

    protected void initViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        descriptionHint = (TextView) findViewById(R.id.tv_description);
        // counterTipFormat must already be loaded, which onCreate does before calling this method.
        // The counter starts at the full 300.
        descriptionHint.setText(String.format(counterTipFormat, 300));
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        memberSelectView = (TextView) findViewById(R.id.check_layout_text);
        scheduleNameEdit = (EditText) findViewById(R.id.et_working_schedule_name);
        scheduleTypeView = (TextView) findViewById(R.id.et_working_schedule_type);
        scheduleAllView = (TextView) findViewById(R.id.schedule_all);

        startTimeView = (TextView) findViewById(R.id.et_working_schedule_start_time);
        startTimeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at the field's current text and in the mode that covers both
                // date and time. The chosen value is written back into the same TextView.
                DateTimePickerUtil picker = new DateTimePickerUtil(ScheduleManagementEditActivity.this,
                        startTimeView.getText().toString(),
                        DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
                picker.showInTextViewAlt(ScheduleManagementEditActivity.this, startTimeView);
            }
        });
        endTimeView = (TextView) findViewById(R.id.et_working_schedule_end_time);
        endTimeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerUtil picker = new DateTimePickerUtil(ScheduleManagementEditActivity.this,
                        endTimeView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.BOTH.getIndex());
                picker.showInTextViewAlt(ScheduleManagementEditActivity.this, endTimeView);
            }
        });
        remindSpinner = (Spinner) findViewById(R.id.et_working_schedule_remind);
        // The adapter reads remindOptions, so onCreate has to fill that array before this line.
        remindSpinner.setAdapter(new ReminderAdapter());

        caseNameView = (TextView) findViewById(R.id.et_working_schedule_case_name);

        caseNameView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the case list with the schedule flag set. The selection comes back as
                // request 101 and also fills in the client fields.
                Bundle args = new Bundle();
                args.putBoolean("fromschedule", true);
                ActivityLauncher.startActivityForResultWithBundle(ScheduleManagementEditActivity.this,
                        ActivityLawcaseSelectList.class, 101, args);

            }
        });
        caseIdView = (TextView) findViewById(R.id.et_working_schedule_case_id);
        clientNameView = (TextView) findViewById(R.id.et_working_schedule_client_name);

        clientIdView = (TextView) findViewById(R.id.et_working_schedule_client_id);
        addressEdit = (EditText) findViewById(R.id.et_working_schedule_address);
        mapIcon = (CommonIconTextView) findViewById(R.id.map_icon);
        mapIcon.setText(getResources().getString(R.string.map_icon));
        mapIcon.setTextColor(getResources().getColor(R.color.red));
        // The icon text size is 0.35 of mapIconSize. For example, a screen 1080 px wide gives 180
        // × 0.35 = 63 px.
        mapIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, mapIconSize * 0.35F);
        mapIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("name", "");
                // Opens the location picker. The address it returns arrives as request 9999 and
                // replaces the address text.
                ActivityLauncher.startActivityForResultWithBundle(ScheduleManagementEditActivity.this,
                        ActivityLocateUtilize.class, 9999, args);
            }
        });

        descriptionEdit = (EditText) findViewById(R.id.et_working_schedule_input_desc);
        descriptionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Shows how many characters are left out of 300, and it can go below zero. For
                // example, 120 characters typed shows 180, and 320 shows -20.
                int remainder = 300 - arg0.length();
                descriptionHint.setText(String.format(counterTipFormat, remainder));
            }
        });

        scheduleAllView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // 跳转全部日程
                Intent intent = new Intent(ScheduleManagementEditActivity.this, Screening_scheduleActivity.class);
                // Passes the current label and, if one is set, the current option id, so that the
                // screening screen can mark the current choice. Its answer comes back with result
                // code 2.
                intent.putExtra("select_schedule_type", scheduleAllView.getText().toString());
                if (privateType != null) {
                    intent.putExtra("gc_id", privateType.getGc_id());
                }
                intent.putExtra("key", "1");
                startActivityForResult(intent, 1);

            }
        });

        scheduleTypeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityForResultWithBundle(ScheduleManagementEditActivity.this,
                        SelectScheduleTypeActivity.class, 100, null);

            }
        });
        memberSelectView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 跳转到成员页面
                Intent intent = new Intent(ScheduleManagementEditActivity.this, Check_scheduleActivity.class);
                // The member picker gets the case id, but only when one is set, along with the
                // current selection, which may be null. The reply comes back with result code
                // 2016.
                intent.putExtra("check", "3");
                if (!"".equals(caseIdView.getText().toString())) {
                    intent.putExtra("sc_case_id", caseIdView.getText().toString());
                }
                intent.putExtra("select_member", selectedMembers);
                startActivityForResult(intent, 2015);
            }
        });

        confirmButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(this);
        memberDivider = (View) findViewById(R.id.select_member_divider);
        // Runs last because it styles views that are looked up above, including the divider,
        // description hint and confirm button.
        setupPullToRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three result codes are handled. RESULT_OK covers the type, case and location pickers.
        // Code 2 comes from the screening screen, and code 2016 comes from the member picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        scheduleType = (ResponseGenericInfo.GenericInfo) bundle.getSerializable("selected_schedule_type");
                    }
                    // Sets the type label from scheduleType. If the reply carried no extras, that
                    // is the previous pick.
                    scheduleTypeView.setText(scheduleType.getGc_name());
                    break;
                }
                case 101:
                    Bundle args = data.getExtras();
                    if (null != args) {
                        lawcaseInfo = (ResponseLawcase.LawcaseInfo) args.getSerializable("selected_lawcase");
                        caseNameView.setText(lawcaseInfo.getCa_case_name());
                        caseIdView.setText(lawcaseInfo.getCa_case_id());
                        clientNameView.setText(lawcaseInfo.getCl_client_name());
                        clientIdView.setText(lawcaseInfo.getCl_client_id());
                    } else {
                        caseNameView.setText("");
                        caseIdView.setText("");
                        clientNameView.setText("");
                        clientIdView.setText("");
                    }
                    break;
                case 9999:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String address = extras.getString("address");
                        addressEdit.setText(address);
                    }
                    break;
                default:
                    break;
            }

        } else if (resultCode == 2) {

            if (requestCode == 1) {
                // 全部日程
                privateType = (ResponseGenericInfo.GenericInfo) data.getSerializableExtra("key_schedule");
                // The new option replaces privateType and toggles the member row by the same name
                // rule that loadSchedule uses. The member selection itself is left as it was.
                scheduleAllView.setText(privateType.getGc_name());
                if (privateType.getGc_name().equals(getString(R.string.schedule_private))
                        || getString(R.string.schedule_public_all).equals(privateType.getGc_name())) {
                    checkLayout.setVisibility(View.GONE);
                    memberDivider.setVisibility(View.GONE);
                } else {
                    checkLayout.setVisibility(View.VISIBLE);
                    memberDivider.setVisibility(View.VISIBLE);
                }
            }
        } else if (resultCode == 2016) {
            if (requestCode == 2015) {
                if (data != null) {
                    Parcelable[] parcelables = data.getParcelableArrayExtra("select_member");
                    // An empty or missing array resets the selection to null, and the label is
                    // then cleared below.
                    if (parcelables != null && parcelables.length > 0) {
                        selectedMembers = new CheckSchedule[parcelables.length];
                        for (int i = 0; i < selectedMembers.length; i++) {
                            selectedMembers[i] = (CheckSchedule) parcelables[i];
                        }
                    } else {
                        selectedMembers = null;
                    }
                    if (selectedMembers != null && selectedMembers.length > 0) {
                        StringBuilder members = new StringBuilder();
                        for (CheckSchedule member : selectedMembers) {
                            members.append(member.getGc_name());
                            members.append(",");
                        }

                        // The chosen names are joined with commas, and the trailing comma is
                        // removed.
                        memberSelectView.setText(members.substring(0, members.length() - 1));
                    } else {
                        memberSelectView.setText(null);
                    }

                } else {
                    selectedMembers = null;
                    memberSelectView.setText(null);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.delete) {
            // The delete only starts from the dialog's positive button, through deleteCallback.
            DialogUtil.getInstance().showAlarming(ScheduleManagementEditActivity.this, null, null, null,
                    deleteCallback);
        } else if (id == R.id.btn_sure) {
            saveSchedule();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The resize helper is created first, because initViews and the styling methods it calls
        // depend on it.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        super.onCreate(savedInstanceState);
        userLogin = LoginCacheHelper.getLoginUser(ScheduleManagementEditActivity.this);

        setContentView(R.layout.activity_working_schedule_edit);
        // This dialog stays up until the detail request in loadSchedule returns.
        progressDialog = CustomProgress.show(ScheduleManagementEditActivity.this,
                ScheduleManagementEditActivity.this.getString(R.string.schedule_loading), true, null);
        counterTipFormat = getResources().getString(R.string.common_counter_tip);

        // Each entry is split on "_". Part 0 is the value sent to the server and part 1 is the
        // label. For example, an entry "a_b" maps "b" to "a". An entry without "_" would throw
        // here.
        String[] remindEntries = getResources().getStringArray(R.array.planets_array);
        remindOptions = new String[remindEntries.length];
        for (int i = 0; i < remindEntries.length; i++) {
            String[] tmp = remindEntries[i].split("_");
            remindValueMap.put(tmp[1], tmp[0]);
            // The first option is shown as an empty string, which the map also gives its value.
            if (i == 0) {
                remindOptions[0] = "";
                remindValueMap.put("", tmp[0]);
            } else {
                remindOptions[i] = tmp[1];
            }
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // mapIconSize has to be set before initViews, which uses it for the icon's text size.
        mapIconSize = screenWidth / 6;
        // The launching intent must carry extras holding "sc_schedule_id". Otherwise getExtras()
        // returns null here.
        scheduleId = getIntent().getExtras().getString("sc_schedule_id");
        initViews();
        // The load runs after initViews, because its callback writes into the views found there.
        loadSchedule();
        ActionBarUtils_New abu = new ActionBarUtils_New();
        abu.setupSimpleActionBar(this, this);
        abu.setTitle(getResources().getString(R.string.working_schedule_update));
        // Makes the delete action visible. Its clicks reach onClick through this activity, which
        // is passed to the action bar setup.
        abu.showView(R.id.delete);
    }

    /**
     * Serves remindOptions to the spinner, building plain TextViews on demand and reusing the
     * views it is given.
     */
    class ReminderAdapter extends BaseAdapter implements SpinnerAdapter {
        @Override
        public int getCount() {
            return remindOptions.length;
        }

        @Override
        public Object getItem(int i) {
            return remindOptions[i];
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0. Only positions and labels are used to tell entries apart.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewgroup) {
            if (view == null) {
                view = new TextView(ScheduleManagementEditActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                ((TextView) (view)).setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) (view)).setTextColor(getResources().getColor(R.color.black));

                // A new view gets the theme-colored button background and the shared content text
                // size. Reused views only have their text changed.
                view.setBackground(new ButtonDrawableFactory(ScheduleManagementEditActivity.this, ThemeColorFontUtil
                        .getInstance().getThemeColorValue()).createButtonBackground());
                resizeUtil.setCommonEditContentTextSize(((TextView) (view)));
            }

            ((TextView) view).setText(remindOptions[position]);
            return view;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup viewgroup) {
            if (view == null) {
                view = new TextView(ScheduleManagementEditActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                ((TextView) (view)).setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) (view)).setTextColor(getResources().getColor(R.color.black));
                // Drop-down rows add padding on all four sides, equal to the divider gap, which
                // the closed spinner view does not have.
                view.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
                view.setBackground(new ButtonDrawableFactory(ScheduleManagementEditActivity.this, ThemeColorFontUtil
                        .getInstance().getThemeColorValue()).createButtonBackground());
                resizeUtil.setCommonEditContentTextSize(((TextView) (view)));
            }

            ((TextView) view).setText(remindOptions[position]);
            return view;
        }
    }

    /**
     * Callback for the delete confirmation. Only the positive answer does anything.
     */
    DialogUtil.DialogCallback deleteCallback = new DialogUtil.DialogCallback() {

        @Override
        public void onPositive() {
            // The progress dialog shown here is dismissed in deleteSchedule's result callback.
            progressDialog = CustomProgress.show(ScheduleManagementEditActivity.this,
                    ScheduleManagementEditActivity.this.getString(R.string.schedule_loading), true, null);
            deleteSchedule();
        }

        @Override
        public <T> void onInput(T value) {

        }

        @Override
        public void onNegative() {
        }
    };

    @Override
    protected void onResume() {
        // Nothing is added beyond the base class behavior.
        super.onResume();
    }

}
