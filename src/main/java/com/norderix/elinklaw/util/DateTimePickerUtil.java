/*
 * Shows date, time or date-and-time picker dialogs and writes the chosen value back into a text
 * view as formatted text. The int mode given at construction is matched against the
 * DateTimePickerMode indexes, and each show method uses it to open one of three
 * SwitchDateTimeDialogFragment dialogs. Each dialog takes its starting value from the view's
 * current text, writes the result back on confirm and then notifies whatever listener the shared
 * field holds. The dialogs need an AppCompatActivity as context, all use one fragment tag, and
 * have their label sizes adjusted shortly after being shown. A separate path, initPickers, drives
 * plain DatePicker and TimePicker widgets from the initial string and records each date change in
 * selectedDateTime.
 */
package com.norderix.elinklaw.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.drawable.ButtonDrawableFactory;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 统一弹出日期/时间选择对话框并把选择结果写回文本控件的工具类.
 */
@SuppressLint("InflateParams")
public class DateTimePickerUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * Every dialog callback reads this field when a button is clicked, not when the dialog opens.
     * Only showWithListener assigns it, so a listener set there stays in effect for later show
     * calls on the same instance.
     */
    private OnDateTimeSelectListener listener;

    /**
     * Display modes whose index values 0, 1 and 2 are what the int mode field is compared against.
     * The static is* helpers take that raw int rather than an enum constant.
     */
    public static enum DateTimePickerMode {
        // 序号+显示
        BOTH(0, "日期和时间都显示"), DATE(1, "仅显示日期"), TIME(2, "仅显示时间");

        private int index;
        private String description;

        private DateTimePickerMode(int index, String description) {
            this.index = index;
            this.description = description;
        }

        /**
         * Compares the raw mode int with the index currently stored in the constant.
         */
        public static boolean isBoth(int input) {
            return BOTH.getIndex() == input ? true : false;
        }

        public static boolean isDate(int input) {
            return DATE.getIndex() == input ? true : false;
        }

        public static boolean isTIME(int input) {
            return TIME.getIndex() == input ? true : false;
        }


        public String getDescription() {
            return description;
        }


        public int getIndex() {
            return index;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIndex(int index) {
            this.index = index;
        }

    }

    /**
     * Raw mode index from the constructor. A value matching none of the three indexes makes every
     * show method return without showing anything, and parseCalendar handles it the same way as
     * BOTH.
     */
    private int mode;

    /**
     * Only stores the arguments. initDateTime is used by initPickers, while the dialog methods
     * take their starting value from the target view's text instead.
     */
    public DateTimePickerUtil(Activity activity, String initDateTime, int mode) {
        super();
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.mode = mode;
    }

    private AlertDialog dialog;
    private Activity activity;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private String initDateTime; // 初始日期，初始时间
    private TextView dateTimeText; // 时间的文本控件
    /**
     * Written by onDateChanged as yyyy-MM-dd HH:mm, built from the current values of both stored
     * pickers.
     */
    private String selectedDateTime; // 选择的日期时间

    // 将初始日期时间字符串解析为 Calendar
    private Calendar parseCalendar(String initDateTime) {
        // Seconds and milliseconds keep the current clock values, because the five-argument set
        // below only replaces year through minute.
        Calendar calendar = Calendar.getInstance();

        // 如果仅存在time,给出今天的日期;
        if (DateTimePickerMode.isTIME(mode) && (initDateTime == null || initDateTime.length() <= 10)) {
            // In TIME mode, a string of 10 characters or fewer, such as 09:30, is taken as time
            // only. DateUtils2.getCurrentDate() and a space are put in front of it so that the
            // date-then-time split below still applies.
            initDateTime = DateUtils2.getCurrentDate() + " " + initDateTime;
        }

        // 如果存在 date, 给出此刻的时间!
        if (DateTimePickerMode.isDate(mode)) {
            // In DATE mode the input is expected to hold only the day part. The time from
            // getCurrentTimeFormatted with HH:mm is appended after a space so that the hour and
            // minute splits below have text to parse.
            initDateTime = initDateTime + " " + DateUtils2.getCurrentTimeFormatted("HH:mm");
        }

        // 例如：2014-08-09 15:00
        String day = splitAtSeparator(initDateTime, " ", "index", "front"); // 2014-08-09
        String time = splitAtSeparator(initDateTime, " ", "index", "back"); // 15:00

        // 各部分都做 trim 处理
        String year = splitAtSeparator(day, "-", "index", "front").trim(); // 2014
        String month = splitAtSeparator(day, "-", "index", "back").trim(); // 08-09
        String day_ = splitAtSeparator(month, "-", "index", "back").trim(); // 09

        month = splitAtSeparator(month, "-", "index", "front").trim(); // 08
        // For a time part of 09:30, the hour is 09 and the minute is 30, which Integer.valueOf
        // turns into 9 and 30.
        String hour = splitAtSeparator(time, ":", "index", "front").trim(); // 15
        String minute = splitAtSeparator(time, ":", "index", "back").trim(); // 00

        // Calendar months are zero-based, so a month text of 08 becomes 7. Any empty or
        // non-numeric part, for instance a time part with no colon, makes Integer.valueOf throw
        // NumberFormatException. That exception is not caught here and reaches the caller of
        // initPickers.
        calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day_), Integer.valueOf(hour), Integer.valueOf(minute));

        return calendar;
    }

    /**
     * 修改 DatePicker 的分割线为主题色渐变
     */
    private void styleDatePickerDividers(DatePicker mDatePicker, String[] tags) {
        if (mDatePicker == null || tags == null) {
            return;
        }
        // The theme value is a color resource id. It is resolved to a color here and also passed
        // to ButtonDrawableFactory to get a darker shade, and the two colors form the
        // top-to-bottom gradient of each divider.
        int themeColorValue = ThemeColorFontUtil.getInstance().getThemeColorValue();

        int themeColor = mDatePicker.getContext().getResources().getColor(themeColorValue);
        int darkenColor = new ButtonDrawableFactory(mDatePicker.getContext(), themeColorValue).darken(100);
        {
            // Looks up the day column by the platform's own resource id. getIdentifier returns 0
            // when no such id exists on the running system, and the column is then skipped.
            int columnId = Resources.getSystem().getIdentifier("day", "id", "android"); // 天
            if (columnId != 0) {
                View column = mDatePicker.findViewById(columnId);
                if (column != null) {
                    try {
                        // getDeclaredField searches only the column's own class. A missing field,
                        // like any other reflection failure, is swallowed by the empty catch and
                        // leaves that column's default divider in place.
                        Field field = column.getClass().getDeclaredField("mSelectionDivider");
                        if (field != null) {
                            field.setAccessible(true);
                            // Each column gets its own new drawable: a rectangle with corner
                            // radius 2, written into the private divider field.
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(2);
                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                            gradientDrawable.setColors(new int[]{themeColor, darkenColor});
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            field.set(column, gradientDrawable);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        {
            // Same divider replacement as the day column, applied to the month column.
            int columnId = Resources.getSystem().getIdentifier("month", "id", "android"); // 月
            if (columnId != 0) {

                View column = mDatePicker.findViewById(columnId);
                if (column != null) {
                    try {
                        Field field = column.getClass().getDeclaredField("mSelectionDivider");
                        if (field != null) {
                            field.setAccessible(true);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(2);
                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                            gradientDrawable.setColors(new int[]{themeColor, darkenColor});
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            field.set(column, gradientDrawable);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        {
            // Same divider replacement, applied to the year column.
            int columnId = Resources.getSystem().getIdentifier("year", "id", "android"); // 年
            if (columnId != 0) {

                View column = mDatePicker.findViewById(columnId);
                if (column != null) {
                    try {
                        Field field = column.getClass().getDeclaredField("mSelectionDivider");
                        if (field != null) {
                            field.setAccessible(true);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(2);
                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                            gradientDrawable.setColors(new int[]{themeColor, darkenColor});
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            field.set(column, gradientDrawable);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Applies the same gradient divider as styleDatePickerDividers to the hour and minute columns,
     * which are found by platform ids. The AM/PM column is not touched, and each column's
     * reflection failure is swallowed separately.
     */
    private void styleTimePickerDividers(TimePicker tp, String[] tags) {
        if (tp == null || tags == null) {
            return;
        }
        int themeColorValue = ThemeColorFontUtil.getInstance().getThemeColorValue();

        int themeColor = tp.getContext().getResources().getColor(themeColorValue);
        int darkenColor = new ButtonDrawableFactory(tp.getContext(), themeColorValue).darken(100);
        {
            int columnId = Resources.getSystem().getIdentifier("hour", "id", "android"); // 时
            if (columnId != 0) {
                View column = tp.findViewById(columnId);
                if (column != null) {
                    try {
                        Field field = column.getClass().getDeclaredField("mSelectionDivider");
                        if (field != null) {
                            field.setAccessible(true);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(2);
                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                            gradientDrawable.setColors(new int[]{themeColor, darkenColor});
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            field.set(column, gradientDrawable);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        {
            int columnId = Resources.getSystem().getIdentifier("minute", "id", "android"); // 分
            if (columnId != 0) {
                View column = tp.findViewById(columnId);
                if (column != null) {
                    try {
                        Field field = column.getClass().getDeclaredField("mSelectionDivider");
                        if (field != null) {
                            field.setAccessible(true);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(2);
                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                            gradientDrawable.setColors(new int[]{themeColor, darkenColor});
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            field.set(column, gradientDrawable);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * 将一个时间字符串根据分隔符截取为 year ，month， day， hour，minute 等部分。
     *
     * @param srcStr       例如：2014-08-09 15:00
     * @param pattern      分隔符,此处为 ":" 、 "-" 或 " "
     * @param indexOrLast  为 "index" 时取第一个分隔符,否则取最后一个分隔符
     * @param frontOrBack  是srcStr被分割后取前面还是后边,"front"和"back"中选
     * @return 截取到的部分,找不到分隔符时返回空串
     */
    public static String splitAtSeparator(String srcStr, String pattern,String indexOrLast,String frontOrBack) {
        int whichPoint = -1;
        // Any value other than index, compared ignoring case, selects the last separator. A null
        // srcStr, pattern or mode string throws NullPointerException.
        if (indexOrLast.equalsIgnoreCase("index")) {
            whichPoint = srcStr.indexOf(pattern);
        } else {
            whichPoint = srcStr.lastIndexOf(pattern);
        }
        if (frontOrBack.equalsIgnoreCase("front")) {
            if(whichPoint != -1){
                return srcStr.substring(0, whichPoint);
            }else{
                return "";
            }
        } else {
            if(whichPoint != -1){
                // The back part starts one character past the match, so it is exact only for
                // one-character separators. Example: for ab-cd-ef with -, index and front give ab,
                // index and back give cd-ef, and last and back give ef.
                return srcStr.substring(whichPoint + 1, srcStr.length());
            }else{
                return "";
            }
        }
    }

    /**
     * Dispatches on mode. TIME opens the time dialog, DATE the date dialog and BOTH the
     * date-and-time dialog, all without seconds. The listener field is left unchanged, so a
     * listener from an earlier showWithListener call still fires.
     */
    public void showInEditText(Context context, final EditText inputDate) {
        if (DateTimePickerMode.isTIME(mode)) {

            showTimePickerDialog(context, inputDate, false);

            return;

        }

        if (DateTimePickerMode.isDate(mode)) {
            showDatePickerDialog(context, inputDate);

            return;
        }

        if (DateTimePickerMode.isBoth(mode)) {

            showDateTimePickerDialog(context, inputDate, false);
            return;


        }

    }

    /**
     * Same dispatch as showInEditText, for the search menu view, which the dialogs receive as a
     * TextView.
     */
    public void showInSearchMenuText(Context context, final CommonSearchMenuDialogTextView inputDate) {
        if (DateTimePickerMode.isTIME(mode)) {

            showTimePickerDialog(context, inputDate, false);

            return;

        }

        if (DateTimePickerMode.isDate(mode)) {
            showDatePickerDialog(context, inputDate);

            return;
        }

        if (DateTimePickerMode.isBoth(mode)) {

            showDateTimePickerDialog(context, inputDate, false);
            return;


        }

    }

    /**
     * Same three-way dispatch on mode, for a plain TextView.
     */
    public void showInTextView(Context context, final TextView inputDate) {
        if (DateTimePickerMode.isTIME(mode)) {

            showTimePickerDialog(context, inputDate, false);

            return;

        }

        if (DateTimePickerMode.isDate(mode)) {
            showDatePickerDialog(context, inputDate);

            return;
        }

        if (DateTimePickerMode.isBoth(mode)) {

            showDateTimePickerDialog(context, inputDate, false);
            return;


        }

    }

    /**
     * Dispatches exactly as showInTextView does.
     */
    public void showInTextViewAlt(Context context, final TextView inputDate) {
        if (DateTimePickerMode.isTIME(mode)) {

            showTimePickerDialog(context, inputDate, false);

            return;

        }

        if (DateTimePickerMode.isDate(mode)) {
            showDatePickerDialog(context, inputDate);

            return;
        }

        if (DateTimePickerMode.isBoth(mode)) {

            showDateTimePickerDialog(context, inputDate, false);
            return;


        }

    }

    public void showWithListener(final Context context, final OnDateTimeSelectListener selectListener, final TextView inputDate) {
        // Set before the dialog opens, so the dialog's buttons report to it. Because the callbacks
        // read the field at click time, a later call that replaces it also changes which listener
        // an already open dialog reports to.
        this.listener = selectListener;
        if (DateTimePickerMode.isTIME(mode)) {

            showTimePickerDialog(context, inputDate, false);

            return;

        }

        if (DateTimePickerMode.isDate(mode)) {
            showDatePickerDialog(context, inputDate);

            return;
        }

        if (DateTimePickerMode.isBoth(mode)) {

            showDateTimePickerDialog(context, inputDate, false);
            return;


        }
    }


    /**
     * 初始化日期选择器
     *
     * @param datePicker 日期选择器
     * @param timePicker 时间选择器
     */
    public void initPickers(DatePicker datePicker, TimePicker timePicker) {
        // Must run before either change callback, since onDateChanged reads both stored pickers.
        // With an empty initDateTime, the pickers start at the current time and the field is
        // filled with the current time as yyyy-MM-dd HH:mm. Otherwise parseCalendar's result is
        // used, and any NumberFormatException from it propagates to the caller.
        this.datePicker = datePicker;
        this.timePicker = timePicker;

        Calendar calendar = Calendar.getInstance();

        if (!StringUtils.isEmpty(initDateTime)) {
            calendar = parseCalendar(initDateTime);
        } else {
            initDateTime = DateUtils2.getNowFormatted("yyyy-MM-dd HH:mm");

        }

        // init registers this object as the date listener, so every later date change recomputes
        // selectedDateTime. The time picker below is only given values, with no listener attached
        // here.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        //改变颜色
        styleDatePickerDividers(datePicker, new String[]{"mDaySpinner", "mMonthSpinner", "mYearSpinner"});

        // HOUR_OF_DAY gives the 0 to 23 hour, which is what setCurrentHour expects.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        //改变颜色
        styleTimePickerDividers(timePicker, new String[]{"mHourSpinner", "mMinuteSpinner", "mAmPmSpinner"});

    }

    /**
     * 显示日期选择器
     *
     * @param context 上下文
     * @param inputDate 需要设置日期文本的控件
     */
    public void showDatePickerDialog(final Context context, final TextView inputDate) {
        // Nothing happens for a null context or view, or when the context is not an
        // AppCompatActivity, because the dialog is shown through its support fragment manager.
        if (context != null && inputDate != null) {
            if (context instanceof AppCompatActivity) {
                // 初始化 dateTime
                final SwitchDateTimeDialogFragment dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(context.getString(R.string.hint_plz_select_date), context.getString(R.string.doc_center_sure), context.getString(R.string.title_activity_tool_received_cancel_btn));

                try {
                    // The header format is set inside try, so an exception from the library setter
                    // is printed and the dialog still opens.
                    SimpleDateFormat afterTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    dateTimeFragment.setSimpleDateMonthAndDayFormat(afterTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                dateTimeFragment.set24HoursMode(true);

                try {
                    // The starting value comes from the view's text. Slashes become dashes so both
                    // separator styles fit yyyy-MM-dd. Any text after the date, such as a time, is
                    // ignored because parse(String) stops where the pattern ends. Text that cannot
                    // be parsed is swallowed, and no default is set.
                    String text = inputDate.getText().toString();

                    if (!TextUtils.isEmpty(text)) {
                        if (text.contains("/")) {
                            text = text.replaceAll("/", "-");
                        }
                        dateTimeFragment.setDefaultDateTime(new SimpleDateFormat("yyyy-MM-dd").parse(text));
                    }

                } catch (Exception e) {
                }

			/* 设定用户选择事件的回调*/
                dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {

                    @Override
                    public void onPositiveButtonClick(Date date) {
                        // The view is written before onConfirm runs, so the listener already sees
                        // the new text. Cancel leaves the text unchanged.
                        if (inputDate != null) {
                            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
                            inputDate.setText(simpleDate.format(date));
                        }
                        if (listener != null)
                            listener.onConfirm();
                        System.gc();
                    }

                    @Override
                    public void onNegativeButtonClick(Date date) {
                        if (listener != null)
                            listener.onCancel();
                        System.gc();
                    }

                });
                // All three dialogs use the tag dialog_time, which the delayed task below looks
                // up.
                dateTimeFragment.show((((AppCompatActivity) context)
                        .getSupportFragmentManager()), "dialog_time");

                // 延迟调整对话框中各文本的字号
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // show commits the fragment transaction asynchronously, so the dialog's
                        // views are looked up 100 ms later on the main looper. If the fragment or
                        // its dialog is not found by then, nothing is resized.
                        DialogFragment fragment = (DialogFragment) (((AppCompatActivity) context)
                                .getSupportFragmentManager())
                                .findFragmentByTag("dialog_time");
                        if (fragment != null) {
                            Dialog dialog = fragment.getDialog();
                            if (dialog != null) {
                                TextView labelText = (TextView) dialog.findViewById(R.id.label);
                                TextView hoursText = (TextView) dialog.findViewById(R.id.hours);
                                TextView separatorText = (TextView) dialog.findViewById(R.id.separator);
                                TextView minutesText = (TextView) dialog.findViewById(R.id.minutes);
                                TextView ampmHitspaceText = (TextView) dialog.findViewById(R.id.ampm_hitspace);
                                TextView ampmLabelText = (TextView) dialog.findViewById(R.id.ampm_label);
                                TextView yearText = (TextView) dialog.findViewById(R.id.date_picker_year);
                                TextView monthAndDayText = (TextView) dialog.findViewById(R.id.date_picker_month_and_day);

                                // The second argument of each adjustTextSize call is the size
                                // value given to the resize helper: 30 for the label and year, 40
                                // for the large hour, minute and month-day texts, and 20 for the
                                // AM/PM views.
                                IPhone5ScreenResizeUtil screen = new IPhone5ScreenResizeUtil(context);

                                screen.adjustTextSize(labelText, 30);

                                // 小时
                                screen.adjustTextSize(hoursText, 40);
                                // 分割符号
                                screen.adjustTextSize(separatorText, 40);
                                // 分钟
                                screen.adjustTextSize(minutesText, 40);
                                screen.adjustTextSize(ampmHitspaceText, 20);
                                screen.adjustTextSize(ampmLabelText, 20);
                                // 年份
                                screen.adjustTextSize(yearText, 30);

                                // 月日
                                screen.adjustTextSize(monthAndDayText, 40);
                                if (dateTimeFragment != null) {
                                    dateTimeFragment.f4();
                                }
                                // After resizing, the month-and-day header receives a programmatic
                                // click through callOnClick.
                                monthAndDayText.callOnClick();
                            }
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Works like showDatePickerDialog but with date and time. withSeconds chooses yyyy-MM-dd
     * HH:mm:ss or yyyy-MM-dd HH:mm, both for reading the view's text and for writing the result.
     * Every caller shown here passes false.
     */
    public void showDateTimePickerDialog(final Context context, final TextView inputDate, final boolean withSeconds) {
        if (context != null && inputDate != null) {
            if (context instanceof AppCompatActivity) {
                // 初始化 dateTime
                final SwitchDateTimeDialogFragment dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(context.getString(R.string.toast_plz_select_time), context.getString(R.string.doc_center_sure), context.getString(R.string.title_activity_tool_received_cancel_btn));

                try {
                    SimpleDateFormat afterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    dateTimeFragment.setSimpleDateMonthAndDayFormat(afterTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                dateTimeFragment.set24HoursMode(true);

                try {
                    String text = inputDate.getText().toString();

                    if (!TextUtils.isEmpty(text)) {
                        if (text.contains("/")) {
                            text = text.replaceAll("/", "-");
                        }
                        // Trace: with withSeconds false, text ending in seconds still parses,
                        // because the seconds are trailing text. With withSeconds true, text
                        // without seconds throws ParseException, which is swallowed, so no default
                        // is set.
                        if (withSeconds)
                            dateTimeFragment.setDefaultDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text));
                        else
                            dateTimeFragment.setDefaultDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text));
                    }

                } catch (Exception e) {
                }

			/* 设定用户选择事件的回调*/
                dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {

                    @Override
                    public void onPositiveButtonClick(Date date) {
                        if (inputDate != null) {
                            SimpleDateFormat simpleDate;
                            if (withSeconds)
                                simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            else
                                simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // Only the chosen pattern decides whether seconds appear in the
                            // written text.
                            inputDate.setText(simpleDate.format(date));
                        }
                        if (listener != null)
                            listener.onConfirm();
                        System.gc();
                    }

                    @Override
                    public void onNegativeButtonClick(Date date) {
                        if (listener != null)
                            listener.onCancel();
                        System.gc();
                    }

                });
                dateTimeFragment.show((((AppCompatActivity) context)
                        .getSupportFragmentManager()), "dialog_time");

                // 延迟调整对话框中各文本的字号
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Same delayed lookup, resize, f4 call and header click as in
                        // showDatePickerDialog.
                        DialogFragment fragment = (DialogFragment) (((AppCompatActivity) context)
                                .getSupportFragmentManager())
                                .findFragmentByTag("dialog_time");
                        if (fragment != null) {
                            Dialog dialog = fragment.getDialog();
                            if (dialog != null) {
                                TextView labelText = (TextView) dialog.findViewById(R.id.label);
                                TextView hoursText = (TextView) dialog.findViewById(R.id.hours);
                                TextView separatorText = (TextView) dialog.findViewById(R.id.separator);
                                TextView minutesText = (TextView) dialog.findViewById(R.id.minutes);
                                TextView ampmHitspaceText = (TextView) dialog.findViewById(R.id.ampm_hitspace);
                                TextView ampmLabelText = (TextView) dialog.findViewById(R.id.ampm_label);
                                TextView yearText = (TextView) dialog.findViewById(R.id.date_picker_year);
                                TextView monthAndDayText = (TextView) dialog.findViewById(R.id.date_picker_month_and_day);

                                IPhone5ScreenResizeUtil screen = new IPhone5ScreenResizeUtil(context);

                                screen.adjustTextSize(labelText, 30);

                                // 小时
                                screen.adjustTextSize(hoursText, 40);
                                // 分割符号
                                screen.adjustTextSize(separatorText, 40);
                                // 分钟
                                screen.adjustTextSize(minutesText, 40);
                                screen.adjustTextSize(ampmHitspaceText, 20);
                                screen.adjustTextSize(ampmLabelText, 20);
                                // 年份
                                screen.adjustTextSize(yearText, 30);

                                // 月日
                                screen.adjustTextSize(monthAndDayText, 40);
                                if (dateTimeFragment != null) {
                                    dateTimeFragment.f4();
                                }
                                monthAndDayText.callOnClick();
                            }
                        }
                    }
                }, 100);
            }
        }
    }


    /**
     * 显示时间选择器
     *
     * @param context   上下文
     * @param inputDate 需要设置时间文本的控件
     */
    public void showTimePickerDialog(final Context context, final TextView inputDate, final boolean withSeconds) {
        // Nothing is shown unless the context is an AppCompatActivity, as in the other two
        // dialogs, because of the cast when the fragment manager is fetched below.
        if (context instanceof AppCompatActivity && inputDate != null) {
            // 初始化 dateTime
            SwitchDateTimeDialogFragment dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(context.getString(R.string.toast_plz_select_time), context.getString(R.string.doc_center_sure), context.getString(R.string.title_activity_tool_received_cancel_btn));

            // A new fragment is created on every call. The view's text is expected to hold only a
            // time.
            try {
                SimpleDateFormat afterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                dateTimeFragment.setSimpleDateMonthAndDayFormat(afterTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dateTimeFragment.set24HoursMode(true);

            try {
                String text1 = inputDate.getText().toString();

                if (!TextUtils.isEmpty(text1)) {
                    // 文本中只有时间,补上今天的日期再解析
                    SimpleDateFormat touchTimeFormat = new SimpleDateFormat("yyyy-MM-dd ");
                    // Today's date as yyyy-MM-dd plus a trailing space is put in front so the full
                    // date-time pattern can parse the text. For text 10:15, the string becomes
                    // today's date, a space and 10:15. With withSeconds true that string has no
                    // seconds, so parsing throws, the exception is swallowed, and no default is
                    // set.
                    StringBuilder builder = new StringBuilder(touchTimeFormat.format(new Date())).append(text1);

                    if (withSeconds)
                        dateTimeFragment.setDefaultDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(builder.toString()));
                    else
                        dateTimeFragment.setDefaultDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(builder.toString()));
                }

            } catch (Exception e) {
            }

			/* 设定用户选择事件的回调*/
            dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {

                @Override
                public void onPositiveButtonClick(Date date) {
                    if (inputDate != null) {
                        SimpleDateFormat simpleDate;
                        if (withSeconds)
                            simpleDate = new SimpleDateFormat("HH:mm:ss");
                        else
                            simpleDate = new SimpleDateFormat("HH:mm");
                        // Only the time of the chosen Date is written, as HH:mm or HH:mm:ss. The
                        // date part picked in the dialog is dropped.
                        inputDate.setText(simpleDate.format(date));
                    }
                    if (listener != null)
                        listener.onConfirm();
                    System.gc();
                }

                @Override
                public void onNegativeButtonClick(Date date) {
                    if (listener != null)
                        listener.onCancel();
                    System.gc();
                }

            });
            dateTimeFragment.show((((AppCompatActivity) context)
                    .getSupportFragmentManager()), "dialog_time");

            // 延迟调整对话框中各文本的字号
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Same delayed resize as the other dialogs, but without the f4 call or the
                    // header click.
                    DialogFragment fragment = (DialogFragment) (((AppCompatActivity) context)
                            .getSupportFragmentManager())
                            .findFragmentByTag("dialog_time");
                    if (fragment != null) {
                        Dialog dialog = fragment.getDialog();
                        if (dialog != null) {
                            TextView labelText = (TextView) dialog.findViewById(R.id.label);
                            TextView hoursText = (TextView) dialog.findViewById(R.id.hours);
                            TextView separatorText = (TextView) dialog.findViewById(R.id.separator);
                            TextView minutesText = (TextView) dialog.findViewById(R.id.minutes);
                            TextView ampmHitspaceText = (TextView) dialog.findViewById(R.id.ampm_hitspace);
                            TextView ampmLabelText = (TextView) dialog.findViewById(R.id.ampm_label);
                            TextView yearText = (TextView) dialog.findViewById(R.id.date_picker_year);
                            TextView monthAndDayText = (TextView) dialog.findViewById(R.id.date_picker_month_and_day);

                            IPhone5ScreenResizeUtil screen = new IPhone5ScreenResizeUtil(context);

                            screen.adjustTextSize(labelText, 30);

                            // 小时
                            screen.adjustTextSize(hoursText, 40);
                            // 分割符号
                            screen.adjustTextSize(separatorText, 40);
                            // 分钟
                            screen.adjustTextSize(minutesText, 40);
                            screen.adjustTextSize(ampmHitspaceText, 20);
                            screen.adjustTextSize(ampmLabelText, 20);
                            // 年份
                            screen.adjustTextSize(yearText, 30);

                            // 月日
                            screen.adjustTextSize(monthAndDayText, 40);
                        }
                    }
                }
            }, 100);

        }
    }


    /**
     * 时间改变监听
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // onDateChanged ignores its arguments and reads both stored pickers, so nulls and zeros
        // are passed. This callback only fires if a caller registers it, since initPickers
        // attaches no listener to the time picker.
        onDateChanged(null, 0, 0, 0);
    }

    /**
     * 日期改变监听
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        // Reading the stored pickers rather than the arguments lets a date change and a time
        // change both produce the full current value. DatePicker months are zero-based like
        // Calendar's, so no adjustment is needed. Both pickers must have been set by initPickers,
        // or this throws NullPointerException.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());

        // Only stored. This method neither writes the value to a view nor calls the listener.
        selectedDateTime = DateUtils2.formatDateWithPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");

    }

    /**
     * Callbacks for the dialog buttons. onConfirm runs after the view's text has been updated, and
     * onCancel runs when the negative button is pressed, with the text left as it was.
     */
    public interface OnDateTimeSelectListener {
        void onConfirm();

        void onCancel();
    }

}
