/*
 * Lets the user add, edit or delete one education entry of the logged-in user's profile. onCreate
 * reads an optional serialized "education" extra: when present its values fill the form, and its
 * eed_id goes with the save request and the delete request. saveEducation checks the form, then
 * sends the data through TaskExecutor. Delete first asks for confirmation and then sends a
 * separate request. Both requests show a progress dialog and finish the screen only when the
 * server replies with mgid "true". onCreate must create resizeUtil and call setContentView before
 * bindViews, and must call bindViews before fillFields.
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

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseEdudcationBackground;
import com.norderix.elinklaw.bean.response.login.ResponseEdudcationBackground.EdudcationBackground;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clicks on the action bar's back and delete items and on the save button all arrive at this
 * class's onClick.
 */
public class ActivityEditProfileEducationDetails extends MainBaseActivity implements View.OnClickListener {
    private TextView startDateView;
    private TextView endDateView;
    private EditText universityView;
    private EditText professionView;
    private EditText levelView;

    private CommonThemeColorBtn saveButton;
    private String title;

    /**
     * The entry being edited, taken from the "education" extra; it is null when no such extra is
     * passed, and its eed_id is what saving and deleting send.
     */
    private EdudcationBackground educationBackground;

    /**
     * Cached login user that supplies the office and user key for both requests; both request
     * builders read it without a null check.
     */
    private ResponseUserLogin userLogin;

    /**
     * Built in onCreate before bindViews, because bindViews and applyScreenResize use it at once.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * Looks up the form views, attaches date pickers to the two date fields and the save handler
     * to the button, then runs applyScreenResize, which needs these fields to be assigned already.
     */
    protected void bindViews() {
        saveButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(saveButton);
        startDateView = (TextView) findViewById(R.id.et_date_start);

        startDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The field's current text is passed to the picker as its starting value, in DATE
                // mode, so an empty field starts the picker with an empty string.
                DateTimePickerUtil util = new DateTimePickerUtil(ActivityEditProfileEducationDetails.this, startDateView
                        .getText().toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                util.showInTextViewAlt(ActivityEditProfileEducationDetails.this, startDateView);
            }
        });

        endDateView = (TextView) findViewById(R.id.et_date_end);
        endDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DateTimePickerUtil util = new DateTimePickerUtil(ActivityEditProfileEducationDetails.this, endDateView.getText()
                        .toString(), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                // Same picker set-up as for the start date, aimed at endDateView.
                util.showInTextViewAlt(ActivityEditProfileEducationDetails.this, endDateView);
            }
        });

        universityView = (EditText) findViewById(R.id.et_university);
        professionView = (EditText) findViewById(R.id.et_profession);
        levelView = (EditText) findViewById(R.id.et_master);

        saveButton.setOnClickListener(this);

        applyScreenResize();
    }

    /**
     * Sizes the form from resizeUtil's values and forwards touches from the inner fields to their
     * row containers. It relies on a fixed layout nesting: each edit field's parent has the
     * field's title as child 0, and the duration text sits in a RelativeLayout inside a
     * LinearLayout whose child 0 is the title, so changing the layout breaks these casts.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void applyScreenResize() {
        ViewGroup content = (LinearLayout) findViewById(R.id.content);
        // Children of the content LinearLayout that are LinearLayouts are rows: they get side
        // padding and are made clickable so that forwarded touches can register on them. Any other
        // child is treated as a spacer.
        for (int i = 0; i < content.getChildCount(); i++) {
            View childView = content.getChildAt(i);
            if (childView instanceof LinearLayout) {
                childView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                childView.setClickable(true);
            } else {
                // A non-row child at the last index gets a fixed height of getPxValue(16) instead
                // of side margins; if the last child is a row, no height is set.
                if (i != content.getChildCount() - 1) {
                    ((LinearLayout.LayoutParams) childView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
                    ((LinearLayout.LayoutParams) childView.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
                } else {
                    ((LinearLayout.LayoutParams) childView.getLayoutParams()).height = resizeUtil.getPxValue(16);
                }
                childView.requestLayout();
            }
        }

        TextView durationCenterView = (TextView) findViewById(R.id.duration_text_center);
        durationCenterView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        resizeUtil.setCommonEditContentTextSize(durationCenterView);

        // The duration title is reached by going up two parents from the duration text and taking
        // child 0 of that LinearLayout.
        TextView durationTitleTextView = (TextView) ((LinearLayout) durationCenterView.getParent().getParent()).getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(durationTitleTextView);
        durationTitleTextView.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());

        ((LinearLayout.LayoutParams) ((RelativeLayout) durationCenterView.getParent()).getLayoutParams()).leftMargin = resizeUtil
                .getPxValue(40);
        durationCenterView.getParent().requestLayout();

        resizeUtil.setCommonEditContentTextSize(startDateView);
        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(startDateView);

        resizeUtil.setCommonEditContentTextSize(endDateView);
        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(endDateView);

        // Passes each touch on a date field to the row two levels up, so the row also reacts to
        // the touch; returning false lets the date field still handle the event and fire its own
        // click listener.
        View.OnTouchListener onDateClickListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent().getParent()).onTouchEvent(event);
                return false;
            }
        };

        startDateView.setOnTouchListener(onDateClickListener);
        endDateView.setOnTouchListener(onDateClickListener);

        TextView universityTitleView = (TextView) ((ViewGroup) universityView.getParent()).getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(universityTitleView);
        universityTitleView.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());

        ((LinearLayout.LayoutParams) universityView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40);

        resizeUtil.setCommonEditContentTextSize(universityView);
        universityView.requestLayout();

        // Same forwarding for the edit fields, but only to their direct parent row.
        View.OnTouchListener onTitleTextViewClickListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((View) v.getParent()).onTouchEvent(event);
                return false;
            }
        };

        universityView.setOnTouchListener(onTitleTextViewClickListener);

        TextView professionTitleTextView = (TextView) ((ViewGroup) professionView.getParent()).getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(professionTitleTextView);
        professionTitleTextView.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());

        ((LinearLayout.LayoutParams) professionView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40);

        resizeUtil.setCommonEditContentTextSize(professionView);
        professionView.requestLayout();

        professionView.setOnTouchListener(onTitleTextViewClickListener);

        TextView levelTitleTextView = (TextView) ((ViewGroup) levelView.getParent()).getChildAt(0);
        resizeUtil.setCommonEditTitleTextSize(levelTitleTextView);
        // The shift halves the gap, so a gap of 20 gives 10 px of bottom padding under this title
        // and 10 px of top margin above levelView.
        levelTitleTextView.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap() >> 1);

        ((LinearLayout.LayoutParams) levelView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
        ((LinearLayout.LayoutParams) levelView.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();

        levelView.requestLayout();

        resizeUtil.setCommonEditContentTextSize(levelView);

        levelView.setOnTouchListener(onTitleTextViewClickListener);

        // a typed line break hides the keyboard instead of being inserted
        InputFilter linefilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The match holds only when the inserted text is exactly one line break, so pasted
                // text that contains a newline passes through unchanged. Returning "" drops the
                // input, and returning null keeps it as typed.
                if (source.equals("\n")) {
                    hideKeyboard();
                    return "";
                }
                return null;
            }
        };
        // The line-break filter runs first, then the 50-character length cap.
        levelView.setFilters(new InputFilter[] { linefilter, new InputFilter.LengthFilter(50) });

    }

    /**
     * Fills the form only in edit mode, and passes both dates through
     * DateFormatUtil.normalizeDate; in add mode the fields keep their layout defaults.
     */
    protected void fillFields() {
        if (educationBackground != null) {
            startDateView.setText(DateFormatUtil.normalizeDate(educationBackground.getEed_start_date()));
            endDateView.setText(DateFormatUtil.normalizeDate(educationBackground.getEed_end_date()));
            universityView.setText(educationBackground.getEed_school());
            professionView.setText(educationBackground.getEed_education());
            levelView.setText(educationBackground.getEed_level());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        case R.id.btn_sure:
            saveEducation();
            break;
        case R.id.delete:
            // Nothing is deleted here; the request is sent only from deleteCallback.onConfirm.
            ProgressDialogUtil.getInstance().showConfirmDialog(this, null, null, null, deleteCallback);
            break;
        }

    }

    /**
     * Only onConfirm acts. The null check means a confirmed delete sends nothing when no entry was
     * passed in.
     */
    ProgressDialogUtil.DialogCallback deleteCallback = new ProgressDialogUtil.DialogCallback() {
        @Override
        public <T> void onResult(T result) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {

            if (educationBackground != null) {
                requestDelete(educationBackground);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        Bundle extras = getIntent().getExtras();

        // The title defaults to the add text and switches to the edit text only when a non-null
        // entry came with the intent.
        title = getResources().getString(R.string.add_education_background);

        if (extras != null) {
            educationBackground = (EdudcationBackground) extras.getSerializable("education");

            if (educationBackground != null) {
                title = getResources().getString(R.string.edit_education_background);
            }
        }
        userLogin = LoginCacheHelper.getLoginUser(this);
        ActionBarUtils_New abun = new ActionBarUtils_New();
        abun.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        abun.setTitle(title);

        // The delete item's visibility depends only on the "addMode" extra, which defaults to
        // false, so delete is shown whenever that extra is absent, whether or not an entry was
        // passed.
        if (!getIntent().getBooleanExtra("addMode", false)) {
            abun.showView(R.id.delete);
        }

        // The layout must be in place before bindViews calls findViewById, and fillFields needs
        // the views that bindViews assigns.
        setContentView(R.layout.fragment_edit_profile_education_details);
        bindViews();
        fillFields();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Recycles any drawing-cache bitmaps of the six views; any exception is swallowed so that
        // the rest of teardown still runs.
        try {

            if (startDateView != null && startDateView.getDrawingCache() != null) {
                startDateView.getDrawingCache().recycle();
            }

            if (endDateView != null && endDateView.getDrawingCache() != null) {
                endDateView.getDrawingCache().recycle();
            }

            if (universityView != null && universityView.getDrawingCache() != null) {
                universityView.getDrawingCache().recycle();
            }

            if (professionView != null && professionView.getDrawingCache() != null) {
                professionView.getDrawingCache().recycle();
            }

            if (levelView != null && levelView.getDrawingCache() != null) {
                levelView.getDrawingCache().recycle();
            }

            if (saveButton != null && saveButton.getDrawingCache() != null) {
                saveButton.getDrawingCache().recycle();
            }

        } catch (Exception e) {
        }

        educationBackground = null;
        title = null;
        userLogin = null;
        startDateView = null;
        endDateView = null;
        universityView = null;
        professionView = null;
        levelView = null;
        saveButton = null;
        resizeUtil = null;

        System.gc();
    }

    /**
     * Checks run in a fixed order: start date, end date, date order, university, profession. The
     * first failure shows a toast and returns. The level field is optional.
     */
    public void saveEducation() {
        if (StringUtils.isEmpty(startDateView.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.leave_list_add2), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(endDateView.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.leave_list_add3), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Example: start "2015-09-01" and end "2014-06-30" give "1", so the save is blocked;
            // equal dates give "0" and are accepted.
            String time = compareDateStrings(startDateView.getText().toString(), endDateView.getText().toString());
            if (time.equals("1")) {
                Toast.makeText(this, getString(R.string.schedule_add_endTime_not_allow_larger_than_startTime),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(universityView.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.education_background_university_hint), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (StringUtils.isEmpty(professionView.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.education_background_profession_hint), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The dialog opened here is dismissed at the start of onPostExecute, whatever the result.
        ProgressDialogUtil.getInstance().showProgressDialog(this, null);
        TaskRequest<EdudcationBackground, ResponseObject> taskRequest = new TaskRequest<EdudcationBackground, ResponseObject>(
                0, this, new TaskCallback<ResponseEdudcationBackground.EdudcationBackground, ResponseObject>() {

                    @Override
                    public TaskResult<ResponseObject> doInBackground(EdudcationBackground params) {
                        return ApiClient.getInstance().modifyEducation(params, ActivityEditProfileEducationDetails.this);
                    }

                    @Override
                    public void onPostExecute(TaskResult<ResponseObject> result) {
                        try {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            // Success requires a non-null result whose business object has mgid
                            // equal to "true" in any letter case. On success the screen closes;
                            // any other reply keeps the form open with a failure toast. Exceptions
                            // thrown here are swallowed.
                            if (result != null && result.getBusinessObj() != null
                                    && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                                Toast.makeText(ActivityEditProfileEducationDetails.this, getResources().getString(R.string.toast_data_saved_successful), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ActivityEditProfileEducationDetails.this, getResources().getString(R.string.toast_data_saved_failed), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }

                });

        // Adding and editing send the same request key, "usereducationmodify", as both requestKey
        // and attach key. eed_id is the existing entry's id in edit mode and null otherwise.
        EdudcationBackground data = new EdudcationBackground();
        data.setRequestKey("usereducationmodify");
        data.setAttach_requestkey("usereducationmodify");
        data.setUser_officeID(userLogin.getUserOffice());
        data.setUserID(userLogin.getUserKey());
        data.setEed_start_date(startDateView.getText().toString());
        data.setEed_end_date(endDateView.getText().toString());
        data.setEed_school(universityView.getText().toString());
        data.setEed_education(professionView.getText().toString());
        data.setEed_level(levelView.getText().toString());
        if (educationBackground != null) {
            data.setEed_id(educationBackground.getEed_id());
        } else {
            data.setEed_id(null);
        }

        // doInBackground receives this object as params, so it must be set before execute.
        taskRequest.setParams(data);
        TaskExecutor.getInstance().execute(taskRequest);

    }

    /**
     * Returns "1" when the first date is strictly later than the second, else "0". A '/' becomes
     * '-', e.g. "2015/03/01 09:00" → "2015-03-01 09:00". Each string must match "yyyy-MM-dd
     * HH:mm" or "yyyy-MM-dd"; anything else throws ParseException, and a null string throws as
     * well.
     */
    public String compareDateStrings(String dateString, String mydateString) throws Exception {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between calls.
        SimpleDateFormat datetimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (dateString != null && dateString.contains("/")) {
            dateString = dateString.replaceAll("/", "-");
        }
        if (mydateString != null && mydateString.contains("/")) {
            mydateString = mydateString.replaceAll("/", "-");
        }

        Date d1 = parseDateOrDateTime(datetimeFormatter, dateString);
        Date d2 = parseDateOrDateTime(datetimeFormatter, mydateString);
        // Mixed forms compare by their parsed instants: "2015-03-01" parses to midnight, so
        // compared with "2015-03-01 09:00" it is earlier and the method returns "0".
        if (d1.getTime() > d2.getTime()) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Tries the date-time pattern first, then a fresh "yyyy-MM-dd" formatter. A ParseException
     * from the second attempt propagates to the caller. Both formatters use the default time zone.
     */
    private static Date parseDateOrDateTime(SimpleDateFormat datetimeFormatter, String value) throws ParseException {
        try {
            return datetimeFormatter.parse(value);
        } catch (ParseException e) {
            return new SimpleDateFormat("yyyy-MM-dd").parse(value);
        }
    }

    /**
     * Sends "userpartinfodelete" with upi_type "education" and the entry's id. The success check,
     * toasts and finish follow the same rule as saving.
     */
    private void requestDelete(EdudcationBackground edu) {
        ProgressDialogUtil.getInstance().showProgressDialog(this, null);
        TaskRequest<RequestUser, ResponseObject> taskRequest = new TaskRequest<RequestUser, ResponseObject>(
                0, this, new TaskCallback<RequestUser, ResponseObject>() {

                    @Override
                    public TaskResult<ResponseObject> doInBackground(RequestUser params) {
                        return ApiClient.getInstance().deleteUserPartInfo(params, ActivityEditProfileEducationDetails.this);
                    }

                    @Override
                    public void onPostExecute(TaskResult<ResponseObject> result) {
                        try {
                            ProgressDialogUtil.getInstance().dismissProgressDialog();
                            if (result != null && result.getBusinessObj() != null
                                    && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                                Toast.makeText(ActivityEditProfileEducationDetails.this, getResources().getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ActivityEditProfileEducationDetails.this, getResources().getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }

                });

        RequestUser data = new RequestUser();
        data.setAttach_requestkey("userpartinfodelete");
        data.setUpi_type("education");
        // edu is the non-null educationBackground passed on by deleteCallback.
        data.setUpi_id(edu.getEed_id());
        data.setUserID(userLogin.getUserKey());
        data.setUser_officeID(userLogin.getUserOffice());
        taskRequest.setParams(data);
        TaskExecutor.getInstance().execute(taskRequest);
    }

}
