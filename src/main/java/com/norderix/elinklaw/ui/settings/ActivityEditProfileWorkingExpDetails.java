/*
 * Screen for adding or editing one working-experience entry of the logged-in user: it fills a form
 * from an optional entry passed in the launching intent, validates the input, and sends a modify
 * request or, after confirmation, a delete request. onCreate sets up the action bar and inflates
 * the layout. initViews then finds the views, wires the date pickers and runs applyResizeLayout,
 * and fillFields copies the passed entry into them. saveExperience and deleteExperience both show
 * a loading dialog and queue a TaskRequest whose execute calls ApiClient. In onResult each
 * dismisses the dialog, toasts the outcome and finishes only when the response's mgid is "true".
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import api.ApiClient;

public class ActivityEditProfileWorkingExpDetails extends MainBaseActivity implements View.OnClickListener {


    private CommonThemeColorBtn submitBtn;
    private TextView startDateView;
    private TextView endDateView;
    private EditText companyEdit;
    private EditText responsibilityEdit;
    private EditText descriptionEdit;
    /**
     * Entry read from the intent extra "experience". It is null in add mode, which keeps the add
     * title, leaves the form empty, makes a confirmed delete do nothing and sends a null erd_id on
     * save.
     */
    private ResponseWorkingExp.WorkingExperience experience;
    private String titleText;
    /**
     * Cached login read in onCreate. Its user key and office id go into every delete and save
     * request, so it must be non-null before either runs.
     */
    private ResponseUserLogin userLogin;
    /**
     * Scales paddings, margins and text sizes. It is created first in onCreate because
     * applyResizeLayout uses it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    // Returns "1" when the start time lies after the end time, otherwise "0".
    public static String isStartAfterEnd(final String startDate, final String endDate) throws Exception {
        // Both inputs go through parseDate, so either may be a date-only or a date-and-minute
        // string, and a date-only value counts as midnight. The comparison is strict, so equal
        // instants give "0". Text that neither pattern parses throws to the caller.
        final Date sDay = parseDate(startDate);
        final Date eDay = parseDate(endDate);
        if (sDay.getTime() > eDay.getTime()) {
            return "1";
        }
        return "0";

    }

    /**
     * Tries the date-and-minute pattern first and falls back to date-only on ParseException. If
     * both fail, the second ParseException propagates. A new SimpleDateFormat is built on each
     * call, so no formatter is shared, and parsing uses the default locale and time zone.
     */
    private static Date parseDate(final String text) throws Exception {
        try {
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.parse(text);
        } catch (ParseException e) {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        }
    }

    /**
     * Sizes the form for the screen through resizeUtil and wires touch forwarding. It reads
     * submitBtn, startDateView, endDateView and descriptionEdit, so it must run after initViews
     * has found them. It walks R.id.content's children by index and casts them by position, so
     * reordering rows in the layout can throw ClassCastException.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void applyResizeLayout() {
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(submitBtn);
        LinearLayout line = (LinearLayout) findViewById(R.id.content);
        // Forwards each touch on a row's content text to the row itself. It returns false, so the
        // text view still handles the event as well.
        final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) v.getParent();
                parent.onTouchEvent(event);
                return false;
            }
        };
        for (int i = 0; i < line.getChildCount(); i++) {
            View childView = line.getChildAt(i);
            if (childView instanceof LinearLayout) {
                childView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                childView.setClickable(true);
                // Only rows after the first child and before the last two children are treated as
                // title/content pairs with a TextView at positions 0 and 1. With 8 children,
                // indexes 1 to 5 qualify.
                if (i > 0 && i < line.getChildCount() - 2) {
                    TextView title = (TextView) ((ViewGroup) childView).getChildAt(0);
                    TextView text = (TextView) ((ViewGroup) childView).getChildAt(1);
                    title.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                    resizeUtil.setCommonEditTitleTextSize(title);
                    title.requestLayout();
                    LinearLayout.LayoutParams viewLP = (LinearLayout.LayoutParams) text.getLayoutParams();
                    viewLP.leftMargin = resizeUtil.getPxValue(40);
                    resizeUtil.setCommonEditContentTextSize(text);
                    text.setOnTouchListener(onTouchListener);
                    text.requestLayout();
                }
            } else {
                // Other children are dividers. Every divider but the last gets side margins equal
                // to the row padding, while the last becomes a 16-unit spacer scaled by
                // getPxValue.
                if (i != line.getChildCount() - 1) {
                    LinearLayout.LayoutParams divLP = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    divLP.leftMargin = resizeUtil.getCommonDividerGap();
                    divLP.rightMargin = resizeUtil.getCommonDividerGap();
                } else {
                    LinearLayout.LayoutParams divLP = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    divLP.height = resizeUtil.getPxValue(16);
                }
                childView.requestLayout();
            }
        }
        // The duration row is handled apart: its text sits in a RelativeLayout, and that layout's
        // parent row holds the title as child 0.
        TextView text = (TextView) findViewById(R.id.duration_text_center);
        text.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        resizeUtil.setCommonEditContentTextSize(text);
        LinearLayout parentLayout = (LinearLayout) (text.getParent().getParent());
        TextView title = (TextView) parentLayout.getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(title);
        title.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
        LinearLayout.LayoutParams parentLP = (LinearLayout.LayoutParams) ((RelativeLayout) text.getParent()).getLayoutParams();
        parentLP.leftMargin = resizeUtil.getPxValue(40);
        text.getParent().requestLayout();

        resizeUtil.setCommonEditContentTextSize(startDateView);
        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(startDateView);

        resizeUtil.setCommonEditContentTextSize(endDateView);
        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(endDateView);

        // Date views sit one level deeper than row texts, so touches go to the grandparent row.
        // Returning false lets the date view's own click listener still open the picker.
        View.OnTouchListener dateTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) v.getParent().getParent();
                parent.onTouchEvent(event);
                return false;
            }
        };

        startDateView.setOnTouchListener(dateTouchListener);
        endDateView.setOnTouchListener(dateTouchListener);

        TextView descriptionTitle = (TextView) ((ViewGroup) ((View) descriptionEdit.getParent())).getChildAt(0);
        // Shifting right by one halves the gap, so 20 px becomes 10. Together with the
        // description's half-gap top margin below, the title and the field are one full gap apart.
        descriptionTitle.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap() >> 1);
        resizeUtil.setCommonEditTitleTextSize(descriptionTitle);
        resizeUtil.setCommonEditContentTextSize(descriptionEdit);
        LinearLayout.LayoutParams descriptionLP = (LinearLayout.LayoutParams) descriptionEdit.getLayoutParams();
        descriptionLP.topMargin = resizeUtil.getCommonDividerGap() >> 1;
        descriptionLP.bottomMargin = resizeUtil.getCommonDividerGap();
        descriptionEdit.requestLayout();

        // A typed line break closes the keyboard instead of being inserted.
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Matches only when the inserted chunk is exactly one newline; returning "" drops
                // it and null accepts the input unchanged. setFilters replaces any filters set by
                // the layout, and the LengthFilter then caps the field at 50 characters.
                if (source.equals("\n")) {
                    hideKeyboard();
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(50)});


    }

    /**
     * Deletes the given entry with the "userpartinfodelete" request, typed "workexper" and keyed
     * by its erd_id plus the user's key and office. Success needs a non-null result whose business
     * object's mgid equals "true", ignoring case. Anything else, including a null result, shows
     * the failure toast and keeps the screen open.
     */
    private void deleteExperience(final ResponseWorkingExp.WorkingExperience experience) {

        DialogUtil.getInstance().showLoadingDialog(this, null);

        TaskRequest request = new TaskRequest(0, this,
                new TaskCallback<RequestUser, ResponseObject>() {

                    @Override
                    public void onResult(TaskResult<ResponseObject> data) {

                        try {
                            DialogUtil.getInstance().dismissLoadingDialogs();
                            if (data == null || data.getBusinessObj() == null || !"true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                Toast.makeText(ActivityEditProfileWorkingExpDetails.this, getResources().getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityEditProfileWorkingExpDetails.this, getResources().getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
                                ActivityEditProfileWorkingExpDetails.this.finish();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public TaskResult<ResponseObject> execute(RequestUser params) {
                        return ApiClient.getInstance().deleteUserPartInfo(params, ActivityEditProfileWorkingExpDetails.this);
                    }
                });
        RequestUser requestUser = new RequestUser();
        requestUser.setAttach_requestkey("userpartinfodelete");
        requestUser.setUpi_type("workexper");
        requestUser.setUpi_id(experience.getErd_id());
        requestUser.setUserID(userLogin.getUserKey());
        requestUser.setUser_officeID(userLogin.getUserOffice());
        // Params are attached after the callback is built and before the request is queued,
        // because execute receives them.
        request.setParams(requestUser);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Callback for the delete confirmation dialog. Only confirming does anything, and it deletes
     * only when an entry was passed in.
     */
    DialogUtil.DialogCallback deleteListener = new DialogUtil.DialogCallback() {
        @Override
        public void onNegative() {

        }

        @Override
        public <T> void onInput(T obj) {

        }

        @Override
        public void onPositive() {
            if (experience != null) {
                deleteExperience(experience);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // btn_sure is registered in initViews. The delete view is shown through the action bar
        // helper, which receives this activity as a listener argument.
        switch (v.getId()) {
            case R.id.back:
                ActivityEditProfileWorkingExpDetails.this
                        .onBackPressed();
                break;
            case R.id.btn_sure:
                saveExperience();
                break;
            case R.id.delete:
                // This only asks for confirmation; the delete runs in deleteListener.onPositive.
                DialogUtil.getInstance().showAlarming(this, null, null, null, deleteListener);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initViews runs applyResizeLayout, which depends on it.
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        Bundle extras = getIntent().getExtras();

        // The title defaults to the add text and switches to the edit text only when the extras
        // carry a non-null "experience".
        titleText = getResources().getString(R.string.add_working_experience_information);
        if (extras != null) {
            experience = (ResponseWorkingExp.WorkingExperience) extras.getSerializable("experience");
            if (experience != null) {
                titleText = getResources().getString(R.string.edit_working_experience_information);
            }
        }
        userLogin = LoginCacheHelper.getLoginUser(this);
        ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
        actionBarUtil.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtil.setTitle(titleText);
        // The delete view is shown unless the intent sets "addMode" to true. This flag is read
        // independently of the experience extra.
        if (!getIntent().getBooleanExtra("addMode", false)) {
            actionBarUtil.showView(R.id.delete);
        }


        // The layout must be set before initViews looks up views, and fillFields needs the views
        // that initViews found.
        setContentView(R.layout.fragment_edit_profile_workingexp_details);
        initViews();
        fillFields();
    }

    protected void initViews() {
        submitBtn = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        startDateView = (TextView) findViewById(R.id.et_date_start);
        startDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens in date mode seeded with the view's current text, which is
                // empty in add mode.
                DateTimePickerUtil picker = new DateTimePickerUtil(ActivityEditProfileWorkingExpDetails.this, startDateView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                picker.showInTextViewAlt(ActivityEditProfileWorkingExpDetails.this, startDateView);
            }
        });
        endDateView = (TextView) findViewById(R.id.et_date_end);
        endDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerUtil picker = new DateTimePickerUtil(ActivityEditProfileWorkingExpDetails.this, endDateView.getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                picker.showInTextViewAlt(ActivityEditProfileWorkingExpDetails.this, endDateView);
            }
        });
        companyEdit = (EditText) findViewById(R.id.et_company);
        responsibilityEdit = (EditText) findViewById(R.id.et_responsibility);
        descriptionEdit = (EditText) findViewById(R.id.et_desc);
        submitBtn.setOnClickListener(this);

        applyResizeLayout();

    }

    /**
     * Copies the passed entry into the form. Dates go through DateFormatUtil.normalizeDate, while
     * company, duty and work text are set as stored. With no entry, the fields stay as the layout
     * leaves them.
     */
    protected void fillFields() {

        if (experience != null) {
            startDateView.setText(DateFormatUtil.normalizeDate(experience.getErd_start_date()));
            endDateView.setText(DateFormatUtil.normalizeDate(experience.getErd_end_date()));
            companyEdit.setText(experience.getErd_place());
            responsibilityEdit.setText(experience.getErd_duty());
            descriptionEdit.setText(experience.getErd_work());
        }


    }

    /**
     * Validates in a fixed order: start date, end date, date order, company, responsibility,
     * description, then description length. It stops at the first failure with a toast, before any
     * dialog is shown or request is built.
     */
    public void saveExperience() {
        if (StringUtils.isEmpty(startDateView.getText().toString())) {
            Toast.makeText(ActivityEditProfileWorkingExpDetails.this,
                    getResources().getString(R.string.leave_list_add2), Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(endDateView.getText().toString())) {
            Toast.makeText(ActivityEditProfileWorkingExpDetails.this,
                    getResources().getString(R.string.leave_list_add3), Toast.LENGTH_SHORT).show();
            return;
        }

        // A parse failure is only logged. Text that matches neither the timestamp nor the date
        // pattern skips the order check, and saving goes on.
        try {
            if (isStartAfterEnd(startDateView.getText().toString(),
                    endDateView.getText().toString()).equals("1")) {
                Toast.makeText(ActivityEditProfileWorkingExpDetails.this,
                        getString(R.string.schedule_add_endTime_not_allow_larger_than_startTime),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(companyEdit.getText().toString())) {

            Toast.makeText(ActivityEditProfileWorkingExpDetails.this,
                    getResources().getString(R.string.toast_plz_input_company_name),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(responsibilityEdit.getText().toString())) {

            Toast.makeText(ActivityEditProfileWorkingExpDetails.this,
                    getResources().getString(R.string.toast_plz_input_your_responsibility),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(descriptionEdit.getText().toString())) {

            Toast.makeText(ActivityEditProfileWorkingExpDetails.this,
                    getResources().getString(R.string.toast_plz_input_your_description),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Rejects text over 50 characters, the same bound as the field's LengthFilter: 51
        // characters fails and 50 passes.
        if (descriptionEdit.getText().toString().length() > 50) {

            Toast.makeText(ActivityEditProfileWorkingExpDetails.this,
                    getResources().getString(R.string.toast_you_cannot_input_more_than_fifty_words_in_description),
                    Toast.LENGTH_SHORT).show();
            return;
        }


        DialogUtil.getInstance().showLoadingDialog(this, null);
        TaskRequest request = new TaskRequest(0, this,
                new TaskCallback<ResponseWorkingExp.WorkingExperience, ResponseObject>() {

                    @Override
                    public void onResult(TaskResult<ResponseObject> data) {

                        try {
                            DialogUtil.getInstance().dismissLoadingDialogs();
                            // As in deleteExperience, success means the mgid equals "true",
                            // ignoring case. On success the activity finishes; otherwise it stays
                            // open with the entered data.
                            if (data == null || data.getBusinessObj() == null || !"true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                Toast.makeText(ActivityEditProfileWorkingExpDetails.this, getResources().getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityEditProfileWorkingExpDetails.this, getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
                                ActivityEditProfileWorkingExpDetails.this.finish();
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public TaskResult<ResponseObject> execute(ResponseWorkingExp.WorkingExperience params) {
                        return ApiClient.getInstance().modifyWorkExperience(params, ActivityEditProfileWorkingExpDetails.this);
                    }
                });

        // A fresh WorkingExperience carries the request. Both request-key fields get
        // "userworkexperiencemodify", dates are sent as the displayed text, and erd_id is the
        // edited entry's id, or null in add mode.
        ResponseWorkingExp.WorkingExperience workingExp = new ResponseWorkingExp.WorkingExperience();
        workingExp.setRequestKey("userworkexperiencemodify");
        workingExp.setUser_officeID(userLogin.getUserOffice());
        workingExp.setUserID(userLogin.getUserKey());
        workingExp.setErd_duty(responsibilityEdit.getText().toString());
        workingExp.setErd_end_date(endDateView.getText().toString());
        workingExp.setAttach_requestkey("userworkexperiencemodify");
        workingExp.setErd_id(experience != null ? experience.getErd_id() : null);
        workingExp.setErd_place(companyEdit.getText().toString());
        workingExp.setErd_work(descriptionEdit.getText().toString());
        workingExp.setErd_start_date(startDateView.getText().toString());
        request.setParams(workingExp);
        TaskExecutor.getInstance().execute(request);

    }

    /**
     * Recycles any drawing-cache bitmaps of the form views and ignores exceptions from doing so.
     * It then clears every field so the activity drops its references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (startDateView != null && startDateView.getDrawingCache() != null) {
                startDateView.getDrawingCache().recycle();
            }
            if (endDateView != null && endDateView.getDrawingCache() != null) {
                endDateView.getDrawingCache().recycle();
            }
            if (companyEdit != null && companyEdit.getDrawingCache() != null) {
                companyEdit.getDrawingCache().recycle();
            }
            if (responsibilityEdit != null && responsibilityEdit.getDrawingCache() != null) {
                responsibilityEdit.getDrawingCache().recycle();
            }
            if (descriptionEdit != null && descriptionEdit.getDrawingCache() != null) {
                descriptionEdit.getDrawingCache().recycle();
            }
            if (submitBtn != null && submitBtn.getDrawingCache() != null) {
                submitBtn.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }

        endDateView = null;
        startDateView = null;
        companyEdit = null;
        responsibilityEdit = null;
        descriptionEdit = null;
        submitBtn = null;
        experience = null;
        titleText = null;
        userLogin = null;
        resizeUtil = null;
        System.gc();
    }

}
