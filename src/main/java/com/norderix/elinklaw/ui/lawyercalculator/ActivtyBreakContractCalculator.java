/*
 * Runs a penalty-interest calculator screen. Every input row and the result panel are header views
 * of a pull-to-refresh list, backed by an adapter with one empty zero-size row. Text watchers and
 * date-picker callbacks parse each input into a field: amount and rate hold -1 and times hold 0
 * when missing or unparsable. The calculate button checks those fields, turns the day span and the
 * rate unit into a per-day rate and a total, and then writes the result text. onCreate must build
 * the labels before the rows, and the rows before the one-time entrance animation.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ThemeColorRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 违约金计算器所用类
 */
@SuppressLint("ClickableViewAccessibility")
public class ActivtyBreakContractCalculator extends MainBaseActivity implements View.OnClickListener {

    /**
     * 计日利率比率的类型
     */
    public static enum InterestRatioType {
        /**
         * Each constant pairs by position with the entries of scaleRatioLabels and
         * ratioTypeLabels, and the calculate branch in onClick switches on it to choose how the
         * entered rate is scaled.
         */
        PerDay,
        PerMonth,
        PerYear

    }


    /**
     * 占位的adapter
     */
    public class PlaceholderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row is enough to give the list an adapter, so all visible content comes from
            // header views; this row still takes one child slot, which the entrance animation
            // counts.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a 0x0 view the first time and returns the recycled one afterwards, so the
            // single row never takes up space.
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.view = new View(ActivtyBreakContractCalculator.this);
                viewHolder.view.setLayoutParams(viewHolder.layoutParams = new AbsListView.LayoutParams(0, 0));
                viewHolder.view.setTag(viewHolder);
                return viewHolder.view;
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            return convertView;
        }

        /**
         * Holds the row view and its zero-size layout params; it is attached to the view as its
         * tag.
         */
        class ViewHolder {
            View view;
            AbsListView.LayoutParams layoutParams;
        }
    }

    /**
     * 调节布局过程，出现的部件动画渐变效果
     */
    private Animation createScaleAnimation(int offset) {
        // Grows the row from nothing to full size around its centre over the given number of
        // milliseconds, with a rebound curve. The entrance animation uses it only for child index
        // 1.
        Animation scaleAnimation = new ScaleAnimation(0F, 1F, 0F, 1F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(offset);
        scaleAnimation.setInterpolator(new ReboundInterpolator());
        return scaleAnimation;
    }

    private Animation createSlideAnimation(int offset) {
        // false means the slide and the fade keep their own interpolators: the slide decelerates
        // and the fade uses the default curve.
        AnimationSet animationSet = new AnimationSet(false);
        // Starts one full own-width to the left and ends in place, with no vertical movement.
        Animation slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1F, TranslateAnimation.RELATIVE_TO_SELF, 0.F, TranslateAnimation.RELATIVE_TO_SELF, 0F, TranslateAnimation.RELATIVE_TO_SELF, 0F);
        slideAnimation.setDuration(offset);
        slideAnimation.setInterpolator(new DecelerateInterpolator(0.6f));
        animationSet.addAnimation(slideAnimation);
        // Fades from 60% to full opacity over the same duration as the slide.
        Animation alphaAnimation = new AlphaAnimation(0.6f, 1.f);
        alphaAnimation.setDuration(offset);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * 创建分割线
     */
    private View createDividerView() {
        // A 1-pixel gray line across the full width; each input row adds one below its content.
        View v = new View(this);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(getResources().getColor(R.color.gray));
        return v;
    }

    /**
     * 计算出日利率,总利息
     */
    private double ratePerDay = 0.d, interestAmount = 0.d;

    /**
     * 展示计算结果的控件
     */
    private ThemeColorRoundTextView resultView;

    /**
     * 展示计算结果的格式化字符串 ( 含占位符 )
     */
    private StringBuilder resultFormat;

    /**
     * 逾期天数
     */
    private int overdueDays;

    /**
     * 目标金额
     */
    private EditText targetAmountInput;
    /**
     * -1 means no valid amount: it is set on start, on clear, and whenever the text fails to
     * parse. The calculate step rejects any negative value.
     */
    private double targetAmount = -1.d;

    /**
     * 起始时间 , 中止时间
     */
    private long startTime, endTime;

    /**
     * Created lazily on the first date tap with the yyyy-MM-dd pattern. It is shared by both date
     * buttons to pre-fill the picker and to parse the picked text back into milliseconds.
     */
    private SimpleDateFormat dateFormat;

    /**
     * One picker instance, created lazily, serves both date rows; each tap passes its own TextView
     * and listener.
     */
    private DateTimePickerUtil datePicker;

    /**
     * 违约利率 , 含超过一个月, 一年的按比率换算.
     * 且能输入小数
     */
    private EditText interestRateInput;
    /**
     * Same -1 convention as targetAmount. The value is the number as typed; its meaning depends on
     * ratioType until onClick scales it.
     */
    private double interestRate = -1.d;

    /**
     * 利率类型选择器
     */
    private LawyerCalculatorInput ratioPicker;

    /**
     * Short unit labels shown on the rate row's selector; index 0 is the default text and is
     * restored on clear. addInterestRateHeader also measures them to size the input.
     */
    private String scaleRatioLabels[];

    /**
     * 利率类型选项,选中后会被设置到 view tag 中
     */
    private String[] ratioTypeLabels;

    /**
     * Maps each long option label the picker offers to the short unit label shown on the selector.
     */
    private HashMap<String, String> ratioLabelMap;

    /**
     * Starts as PerDay in initRatioLabels and returns to PerDay on clear; only the picker result
     * changes it.
     */
    private InterestRatioType ratioType;

    /**
     * 处理小数点的格式对象
     */
    private DecimalFormat amountFormat, preciseFormat;

    /**
     * listview ,采用下拉,加载.
     */
    private PullToRefreshListView listView;

    /**
     * 当前的动画状态
     */
    private boolean layoutPending, animating;

    /**
     * Converts design sizes to pixels for this screen. It must exist before any header is built,
     * because every header calls it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * 设置toolbar样式
     */
    private void setupActionBar() {
        // Normal-mode bar with no title animation; the back control is routed to onClick through
        // the listener passed here.
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getString(R.string.title_break_contract_compensation_calculator));
    }

    /**
     * 调节布局过程，出现的部件动画渐变效果
     * 在listview 布局初始化过程中,设置listview布局的监听事件.
     */
    private void setupListAnimation() {
        // While the entrance animation is staged, a touch ends it at once: every child is shown
        // without animation, list scrolling is allowed again, and the touch is consumed. Outside
        // that window the listener returns false and the list scrolls normally.
        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // layoutPending is true only between the first layout pass and either the last
                // staged reveal or this touch.
                if (layoutPending) {
                    if (listView != null && listView.getRefreshableView() != null) {
                        for (int index = 0; index < listView.getRefreshableView().getChildCount(); index++) {
                            View child = listView.getRefreshableView().getChildAt(index);
                            if (child != null) {
                                child.clearAnimation();
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                        // Undoes the block set in onLayoutChange, so parent views can intercept
                        // touches again.
                        listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);

                    }
                    // Setting animating makes every reveal still posted skip its work, including
                    // the last one, which would otherwise reset these flags.
                    animating = true;
                    layoutPending = false;
                    return true;
                }
                return false;
            }
        });

        // Runs on the first layout only, because it removes itself at the end. It hides every
        // child and then reveals them one after another with an animation.
        listView.getRefreshableView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Marks the animation as pending so the touch listener above can cut it short.
                layoutPending = true;
                // Blocks parent views from intercepting touches while rows are hidden and
                // appearing.
                listView.getRefreshableView().requestDisallowInterceptTouchEvent(true);
                // 每个子项平均分到的时长
                int averageDuration = 3600 / listView.getRefreshableView().getChildCount();
                // Duration per child is the per-child share of 3600 ms minus 400. With 6 children
                // the share is 600, so this is 200. The divisions by the child count and by one
                // less than it expect at least two children.
                final int animationDuration = averageDuration - 400;
                // Step by which each later child's duration shrinks. With 6 children 400 > 200, so
                // the step is (400-200)/5 = 40 and durations run 400, 360, 320, 280, 240, 200.
                // With 4 children the share is 900 and the duration is 500, so the step is
                // (900-800)/3 = 33 and durations run 500, 467, 434, 401.
                final int animationOffset = 400 > animationDuration ?
                        ((400 - animationDuration) / (listView.getRefreshableView().getChildCount() - 1)) :
                        ((averageDuration - 400 * 2) / (listView.getRefreshableView().getChildCount() - 1));
                // Cumulative start delay. Each child starts when the previous child's animation
                // should finish; with 6 children the delays are 0, 400, 760, 1080, 1360, 1600.
                int millis = 0;
                for (int index = 0; index < listView.getRefreshableView().getChildCount(); index++) {
                    final View child = listView.getRefreshableView().getChildAt(index);
                    if (child == null) {
                        break;
                    }
                    // Hidden now, so rows appear only when their posted reveal runs.
                    child.setVisibility(View.INVISIBLE);
                    final int itemIndex = index;
                    final int itemAnimationOffset = animationOffset;
                    // Each reveal looks the child up by index again when it runs, rather than
                    // using the captured view. It does nothing once the list is gone or a touch
                    // has set animating.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listView != null && listView.getRefreshableView() != null && !animating) {
                                View child = listView.getRefreshableView().getChildAt(itemIndex);
                                if (child != null) {
                                    child.setVisibility(View.VISIBLE);
                                    // Child index 1 scales in; all other children slide in from
                                    // the left while fading. Both get the same shrinking duration
                                    // as the delay step.
                                    if (itemIndex == 1) {
                                        child.startAnimation(createScaleAnimation(400 > animationDuration ? (400 - itemAnimationOffset * itemIndex) : (animationDuration - itemAnimationOffset * itemIndex)));
                                    } else {
                                        child.startAnimation(createSlideAnimation(400 > animationDuration ? (400 - itemAnimationOffset * itemIndex) : (animationDuration - itemAnimationOffset * itemIndex)));
                                    }

                                }
                                // The reveal for the last child clears the flags and lets parents
                                // intercept touches again.
                                if (itemIndex == listView.getRefreshableView().getChildCount() - 1) {
                                    listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
                                    layoutPending = false;
                                    animating = false;
                                }
                            }

                        }
                    }, millis);
                    // Must match the duration given to this child's animation, so the next child
                    // starts when this one ends.
                    millis += 400 > animationDuration ? (400 - animationOffset * index) : (animationDuration - animationOffset * index);
                }
                // Removing the listener keeps later layout passes, such as scrolling or result
                // updates, from hiding and re-animating the rows.
                view.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Built lazily when the formula link is tapped. It is shown inside the dialog, then detached
     * and nulled when the dialog is confirmed, so the next tap builds it again.
     */
    private TextView formulaView;

    /**
     * 加入header 展示计算结果
     */
    @SuppressLint("RtlHardcoded")

    private void addResultHeader() {
        // Vertical container with two rows: a title line holding the formula link, and below it
        // the coloured result box.
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        CommonListViewLinearLayout layout = new CommonListViewLinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Small bottom padding here and small top padding on the next row keep the title and the
        // result box close together.
        layout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(10));
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        resizeUtil.adjustTextSize(textView, 24);
        textView.setTextColor(getResources().getColor(R.color.common_hint_color));
        textView.setText(getString(R.string.count_result));
        layout.addView(textView);

        textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        resizeUtil.adjustTextSize(textView, 24);
        textView.setTextColor(getResources().getColor(R.color.common_hint_color));
        textView.setText(getString(R.string.title_check_formula));
        // The string resource id stored as an Integer tag is how onClick recognises this link;
        // that check runs before any id-based case.
        textView.setTag(R.string.title_check_formula);
        textView.setGravity(Gravity.RIGHT);
        textView.setOnClickListener(this);
        layout.addView(textView);

        headerLayout.addView(layout);
        layout = new CommonListViewLinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(10), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
        headerLayout.addView(layout);
        resultView = new ThemeColorRoundTextView(this);
        resultView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        resultView.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(32), resizeUtil.getPxValue(10), resizeUtil.getPxValue(32));
        resultView.setTextColor(Color.WHITE);
        resizeUtil.adjustTextSize(resultView, 32);
        layout.addView(resultView);
        // Called once resultView exists, so the box starts with zero days, a zero rate and a zero
        // amount.
        updateResultText();
        // Header order follows the call order in initListView, so this panel sits at the top of
        // the list.
        listView.getRefreshableView().addHeaderView(headerLayout);
    }

    private void addEndDateHeader() {
        CommonListViewLinearLayout layout = new CommonListViewLinearLayout(this);
        layout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        // Passing null still marks the row clickable, because setOnClickListener does so itself; a
        // tap on the row's empty area is taken by the row and does nothing.
        layout.setOnClickListener(null);
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        LinearLayout froLayout = new LinearLayout(this);
        froLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        froLayout.setGravity(Gravity.CENTER);
        layout.addView(froLayout);
        TextView text = new TextView(this);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
        text.setLayoutParams(llp);
        text.setText(getString(R.string.title_end_date_with_colon));
        resizeUtil.setCommonEditTitleTextSize(text);
        froLayout.addView(text);
        final TextView forSelect = new TextView(this);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
        forSelect.setLayoutParams(llp);
        forSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(forSelect);
        resizeUtil.setCommonEditContentTextSize(forSelect);
        forSelect.setHint(getString(R.string.search_plz_pick_end_date));
        // onClick uses this id to open the picker, and the calculate and clear steps use it to
        // find the view through the list, where it checks or resets the shown date text.
        forSelect.setId(R.id.btn_end_date);
        forSelect.setHintTextColor(getResources().getColor(R.color.gray));
        forSelect.setTextColor(getResources().getColor(R.color.black));
        forSelect.setGravity(Gravity.CENTER_VERTICAL);
        forSelect.setOnClickListener(this);
        // Forwards each touch to the grandparent row so the row container sees the same event
        // stream. Returning false still lets this view handle its own click.
        forSelect.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) v.getParent().getParent();
                parent.onTouchEvent(event);
                return false;
            }
        });
        froLayout.addView(forSelect);
        layout.addView(createDividerView());
        listView.getRefreshableView().addHeaderView(layout);
    }

    private void addInterestRateHeader() {
        LinearLayout.LayoutParams llp;
        CommonListViewLinearLayout layout = new CommonListViewLinearLayout(this);
        layout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        layout.setOnClickListener(null);
        LinearLayout froLayout = new LinearLayout(this);
        froLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        froLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(froLayout);
        TextView text = new TextView(this);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
        text.setLayoutParams(llp);
        text.setText(getString(R.string.title_interest_rate));
        resizeUtil.setCommonEditTitleTextSize(text);
        // Width of the title text, taken before layout so the input's width can be computed here.
        float widthOutInput = text.getPaint().measureText(text.getText().toString());
        froLayout.addView(text);
        interestRateInput = new EditText(this);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        interestRateInput.setLayoutParams(llp);
        interestRateInput.setTextColor(getResources().getColor(R.color.black));
        interestRateInput.setHintTextColor(getResources().getColor(R.color.gray));
        interestRateInput.setBackground(null);
        interestRateInput.setPadding(resizeUtil.getPxValue(40), 0, resizeUtil.getPxValue(10), 0);
        // Selects the keyboard class from Build.MANUFACTURER: a phone-style pad by default, a full
        // text keyboard for one manufacturer. Either way the filter below limits what is kept.
        if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
            interestRateInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            interestRateInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        interestRateInput.setHint(R.string.hint_plz_input_interest_ratio);
        resizeUtil.setCommonEditContentTextSize(interestRateInput);
        //get max width
        float max = 0;
        // Finds the widest unit label in the input's paint, so the unit selector gets room for any
        // label it may show.
        for (String s : scaleRatioLabels) {
            float len = interestRateInput.getPaint().measureText(s);
            if (len > max) {
                max = len;
            }
        }
        // Room for the unit selector: the widest label times 1.5 plus two divider gaps; the shift
        // by 1 doubles the gap.
        float width = max * 1.5f + (resizeUtil.getCommonDividerGap() << 1);
        // Input width is the screen width minus the row's two side paddings, the title and the
        // selector room. Example: 1080 px screen, gap 30, title 200, widest label 80 gives
        // selector room 120 + 60 = 180 and input 1080 - 60 - 200 - 180 = 640 px.
        interestRateInput.getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels
                - (resizeUtil.getCommonDividerGap() << 1) - widthOutInput - width);
        interestRateInput.requestLayout();
        // Each insertion is kept only if it is one or more digits, or a single "." while the
        // current text has no dot. Anything else, such as a pasted "1.5", is replaced by nothing.
        // A deletion has an empty source, and returning "" keeps it a deletion, so backspace still
        // works.
        interestRateInput.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (Pattern.matches("[0-9]{1,}", source) ||
                        (source.equals(".") && !interestRateInput.getText().toString().contains("."))) {
                    return null;
                } else {
                    return "";
                }
            }

        }});
        interestRateInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Parsing accepts forms the filter allows, such as "12." giving 12.0. An empty
                    // field or a lone "." throws, which sets the -1 marker.
                    interestRate = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    interestRate = -1.d;
                }
            }
        });
        // Same forwarding to the row as the date selectors, so the whole row reacts to touches on
        // the field.
        interestRateInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) v.getParent().getParent();
                parent.onTouchEvent(event);
                return false;
            }
        });
        froLayout.addView(interestRateInput);
        View v = new View(this);
        // A 1 px vertical gray line between the input and the unit selector, inset 10 scaled px at
        // top and bottom.
        llp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.setMargins(0, resizeUtil.getPxValue(10), 0, resizeUtil.getPxValue(10));
        v.setLayoutParams(llp);
        v.setBackgroundColor(getResources().getColor(R.color.gray));
        froLayout.addView(v);
        TextView forSelect = new TextView(this);
        // MATCH_PARENT takes whatever width the fixed-width input and the divider leave, which is
        // roughly the selector room computed above.
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        forSelect.setLayoutParams(llp);
        forSelect.setGravity(Gravity.CENTER);
        // The first short label is the default and matches the initial PerDay type.
        forSelect.setText(scaleRatioLabels[0]);
        forSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
        resizeUtil.setCommonEditContentTextSize(forSelect);
        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(forSelect);
        froLayout.addView(forSelect);
        // onClick uses this id to open the unit picker, and clear uses it to reset the label and
        // drop the stored tag.
        forSelect.setId(R.id.scale_ratio);
        forSelect.setOnClickListener(this);
        forSelect.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) v.getParent().getParent();
                parent.onTouchEvent(event);
                return false;
            }
        });
        layout.addView(createDividerView());
        listView.getRefreshableView().addHeaderView(layout);
    }

    /**
     * 为 header 设置日期选择
     */
    private void addStartDateHeader() {
        LinearLayout.LayoutParams llp;
        CommonListViewLinearLayout layout = new CommonListViewLinearLayout(this);
        layout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        layout.setOnClickListener(null);
        LinearLayout froLayout = new LinearLayout(this);
        froLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        froLayout.setGravity(Gravity.CENTER);
        layout.addView(froLayout);
        TextView text = new TextView(this);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
        text.setLayoutParams(llp);
        text.setText(getString(R.string.title_start_date_with_colon));
        resizeUtil.setCommonEditTitleTextSize(text);
        froLayout.addView(text);
        // The field is final only so the touch listener below can refer to it; the date text is
        // written into it by the picker.
        final TextView forSelect = new TextView(this);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
        forSelect.setLayoutParams(llp);
        forSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(forSelect);
        resizeUtil.setCommonEditContentTextSize(forSelect);
        forSelect.setHint(getString(R.string.search_plz_pick_start_date));
        // The calculate step reads this view's text to check that a start date was chosen,
        // separately from the parsed startTime.
        forSelect.setId(R.id.btn_start_date);
        forSelect.setHintTextColor(getResources().getColor(R.color.gray));
        forSelect.setTextColor(getResources().getColor(R.color.black));
        forSelect.setGravity(Gravity.CENTER_VERTICAL);
        forSelect.setOnClickListener(this);
        forSelect.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) v.getParent().getParent();
                parent.onTouchEvent(event);
                return false;
            }
        });
        froLayout.addView(forSelect);
        layout.addView(createDividerView());
        listView.getRefreshableView().addHeaderView(layout);

    }

    /**
     * 添加 header 输入target 金额
     */
    private void addTargetAmountHeader() {
        CommonListViewLinearLayout layout = new CommonListViewLinearLayout(this);
        layout.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        layout.setOnClickListener(null);
        LinearLayout froLayout = new LinearLayout(this);
        froLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        froLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(froLayout);
        TextView text = new TextView(this);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
        text.setLayoutParams(llp);
        text.setText(getString(R.string.title_activity_law_case_ca_target));
        resizeUtil.setCommonEditTitleTextSize(text);
        froLayout.addView(text);
        // Built like the rate input, but its width comes from MATCH_PARENT with a 40 px left
        // margin, because this row has no unit selector.
        targetAmountInput = new EditText(this);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
        targetAmountInput.setLayoutParams(llp);
        targetAmountInput.setTextColor(getResources().getColor(R.color.black));
        targetAmountInput.setHintTextColor(getResources().getColor(R.color.gray));
        targetAmountInput.setBackground(null);
        // Zero padding lines the text up with the margin set just above.
        targetAmountInput.setPadding(0, 0, 0, 0);
        if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
            targetAmountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            targetAmountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        targetAmountInput.setHint(R.string.hint_plz_input_target_amount);
        resizeUtil.setCommonEditContentTextSize(targetAmountInput);
        // Same digit-and-single-dot filter as the rate input, checked against this field's own
        // text.
        targetAmountInput.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (Pattern.matches("[0-9]{1,}", source) ||
                        (source.equals(".") && !targetAmountInput.getText().toString().contains("."))) {
                    return null;
                } else {
                    return "";
                }
            }

        }});
        targetAmountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // For example "2500.5" gives 2500.5; an empty field or a lone "." throws and
                    // sets -1.
                    targetAmount = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    targetAmount = -1.d;
                }
            }
        });
        targetAmountInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Uses the field itself rather than the v argument; both are the same view here.
                View parent = (View) targetAmountInput.getParent().getParent();
                parent.onTouchEvent(event);
                return false;
            }
        });
        froLayout.addView(targetAmountInput);
        layout.addView(createDividerView());
        listView.getRefreshableView().addHeaderView(layout);
    }


    /**
     * 初始化 利率比率的标签
     */
    private void initRatioLabels() {
        // The three short labels are indexed like InterestRatioType. They must exist before
        // addInterestRateHeader, which measures them and shows the first one.
        scaleRatioLabels = new String[]{
                getString(R.string.title_picker_per_day),
                getString(R.string.title_picker_per_month),
                getString(R.string.title_picker_per_year)
        };


        // Long option texts the picker shows, in the same order as the short labels, so entry i
        // maps to short label i.
        ratioTypeLabels = new String[]{
                getString(R.string.title_each_over_due_one_day),
                getString(R.string.title_each_over_due_one_month),
                getString(R.string.title_each_over_due_one_year)
        };

        // Filled by index, so each long label maps to the short label at the same position.
        ratioLabelMap = new HashMap<>();
        for (int index = 0; index < ratioTypeLabels.length; index++) {
            ratioLabelMap.put(ratioTypeLabels[index], scaleRatioLabels[index]);
        }
        // Matches the first short label that the rate selector shows.
        ratioType = InterestRatioType.PerDay;
    }

    /**
     * 初始化下拉列表布局,加入view
     */
    private void initListView() {

        // Pulling in both directions is allowed, but the loading visuals are blanked next, so a
        // pull shows only an empty stretch.
        listView = (PullToRefreshListView) findViewById(R.id.traffic_personal_injury_compensation_listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = listView.getLoadingLayoutProxy();
            // No icon and empty texts leave the refresh header and footer blank.
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        // No data is loaded on either pull; both directions just finish the refresh shortly after.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                completeRefreshDelayed();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                completeRefreshDelayed();
            }
        });


        // The adapter is set before the headers are added, and the headers are then added top to
        // bottom in the order of these calls.
        listView.getRefreshableView().setAdapter(new PlaceholderAdapter());
        addResultHeader();
        addTargetAmountHeader();
        addStartDateHeader();
        addEndDateHeader();
        addInterestRateHeader();


        // The calculate and clear buttons come from the activity layout, outside the list, so they
        // stay fixed while the list scrolls.
        CommonThemeColorBtn forCal = (CommonThemeColorBtn) findViewById(R.id.btn_start_cal);
        CommonClearBtn clear = (CommonClearBtn) findViewById(R.id.btn_clear);
        forCal.setOnClickListener(this);
        clear.setOnClickListener(this);
        // Both buttons get a height of 68 design units, with padding suppressed so the fixed
        // height applies.
        forCal.getLayoutParams().height = resizeUtil.getPxValue(68);
        forCal.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
        clear.getLayoutParams().height = resizeUtil.getPxValue(68);
        clear.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
        // Gives both button labels the same scaled text size in one call.
        resizeUtil.adjustTextArrSize(26, forCal, clear);
        ((LinearLayout) forCal.getParent()).setPadding(
                resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));

    }


    private void completeRefreshDelayed() {
        // Ends the refresh state after 100 ms. The null check covers a callback that runs after
        // onDestroy has cleared listView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }

    /**
     * 更新计算结果文字
     */
    private void updateResultText() {
        if (resultView != null) {
            // Built once from string resources joined with blank lines. String.format fills it in
            // order with the day count, the per-day rate and the formatted total.
            if (resultFormat == null) {
                resultFormat = new StringBuilder(getString(R.string.title_overdue_days))
                        .append(getString(R.string.cal_result_days))
                        .append("\n\n").append(getString(R.string.title_interest_rate)).append(getString(R.string.title_per_day)).append("\n\n")
                        .append(getString(R.string.title_break_contract_amount));
            }

            if (amountFormat == null) {
                // Grouped digits with exactly two decimals, for example 1234567.891 becomes
                // "1,234,567.89".
                amountFormat = new DecimalFormat("###,###,###,###,###,###,##0.00");
            }

            if (preciseFormat == null) {
                // Six decimals, used for the per-day rate.
                preciseFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,##0.000000");
            }
            // True when the rate is non-zero but rounds to zero at six decimals. For example 1e-8
            // formats as "0.000000", so the raw double is shown instead.
            boolean isShowPrecise = ratePerDay != 0.d && Double.parseDouble(preciseFormat.format(ratePerDay)) == 0.d;
            // Rate cases: exactly zero shows "0.00"; a rate too small for six decimals passes the
            // double itself; any other rate uses the six-decimal form, for example 0.0005 becomes
            // "0.000500".
            resultView.setText(String.format(resultFormat.toString(), overdueDays,
                    (ratePerDay == 0.d) ? amountFormat.format(ratePerDay) : ((isShowPrecise) ? ratePerDay : preciseFormat.format(ratePerDay)),
                    amountFormat.format(interestAmount)));
        }
    }

    @Override
    public void onClick(final View v) {
        // Integer tags are checked first, and the formula link is the only view given one. Any
        // other view with an Integer tag returns here without running the id switch.
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            //for check formula
            if ((Integer) v.getTag() == R.string.title_check_formula) {
                // The formula text is two string resources separated by a blank line, sized with
                // the shared content text size.
                if (formulaView == null) {
                    formulaView = new TextView(this);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llp.gravity = Gravity.CENTER;
                    formulaView.setLayoutParams(llp);
                    StringBuilder stringBuilder = new StringBuilder(getString(R.string.formula_break_contract_compensation))
                            .append("\n\n").append(getString(R.string.formula_interest_ratio));
                    formulaView.setText(stringBuilder.toString());
                    resizeUtil.setCommonContentTextSize(formulaView);

                }
                // Shows the formula view inside a dialog with a title and a single confirm label;
                // only the positive callback does any work.
                ProgressDialogUtil.getInstance().showEditTable(this, getString(R.string.title_formula), getString(R.string.doc_center_sure), formulaView,
                        new ProgressDialogUtil.DialogCallback() {

                            @Override
                            public void onNegative() {


                            }

                            @Override
                            public void onPositive() {
                                // On confirm the cached bitmap is released and the view is
                                // detached from the dialog's container, then dropped, so the next
                                // tap builds a fresh view.
                                if (formulaView != null) {
                                    if (formulaView.getDrawingCache() != null) {
                                        formulaView.getDrawingCache().recycle();
                                    }
                                    if (formulaView.getParent() != null) {
                                        ((ViewGroup) formulaView.getParent()).removeView(formulaView);
                                    }
                                    formulaView = null;
                                    System.gc();
                                }
                            }

                            @Override
                            public <T> void onInput(T text) {

                            }
                        }, true, true);
            }
            // Stops tagged views from falling into the id switch below.
            return;
        }
        //其它点击事件
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_start_cal:
                //判断,如果合法, 进行计算.
                if (targetAmount < 0.d) {
                    // Checks run in order: amount, start date text, end date text, rate, then date
                    // order. The first failure shows its hint and stops the calculation.
                    ToastUtil.showShortText(this, getString(R.string.hint_plz_input_target_amount));
                    return;
                }

                // Checks the shown text, not startTime, so a cleared row fails here even though
                // startTime is also reset to 0.
                if (StringUtils.isEmpty(((TextView) listView.getRefreshableView().findViewById(R.id.btn_start_date)).getText().toString())) {
                    ToastUtil.showShortText(this, getString(R.string.search_plz_pick_start_date));
                    return;
                }

                if (StringUtils.isEmpty(((TextView) listView.getRefreshableView().findViewById(R.id.btn_end_date)).getText().toString())) {
                    ToastUtil.showShortText(this, getString(R.string.search_plz_pick_end_date));
                    return;
                }

                // Rejects the -1 marker; a rate of 0 is allowed and gives a zero total.
                if (interestRate < 0.d) {
                    ToastUtil.showShortText(this, getString(R.string.hint_plz_input_interest_ratio));
                    return;
                }

                // Equal dates pass and give zero days and a zero total.
                if (startTime > endTime) {
                    ToastUtil.showShortText(this, getString(R.string.toast_search_pick_start_time_must_less_than_end_time));
                    return;
                }

                // Whole days by integer division of the millisecond span by 86,400,000. Two local
                // midnights 30 days apart give 2,592,000,000 / 86,400,000 = 30.
                overdueDays = (int) ((endTime - startTime) / (24 * 60 * 60 * 1000));

                // Each branch scales the entered rate to a per-day figure and applies it to amount
                // times days. For amount 10000 and 30 days, per-day 0.05, per-month 1.5 and
                // per-year 18 all give a per-day value of 0.0005 and a total of 150.
                switch (ratioType) {
                    case PerYear: {
                        // Yearly input: 18 / 36000 = 0.0005 per day, and 10000 × 30 × 18 / 36000 =
                        // 150.
                        ratePerDay = interestRate / 36000.d;
                        interestAmount = (targetAmount * overdueDays * interestRate) / 36000.d;
                        break;
                    }

                    case PerMonth: {
                        // Monthly input is multiplied by 12 and then treated like a yearly one:
                        // 1.5 × 12 / 36000 = 0.0005.
                        ratePerDay = (interestRate * 12.d) / 36000.d;
                        interestAmount = (targetAmount * overdueDays * interestRate * 12.d) / 36000.d;
                        break;
                    }

                    case PerDay: {
                        // Daily input is divided by 100: 0.05 / 100 = 0.0005, and 10000 × 30 ×
                        // 0.05 / 100 = 150.
                        ratePerDay = interestRate / 100.d;
                        interestAmount = (targetAmount * overdueDays * interestRate) / 100.d;
                        break;
                    }
                }
                // Refreshes the result box, then scrolls up so it is in view.
                updateResultText();
                listView.getRefreshableView().smoothScrollToPosition(0);
                System.gc();
                break;
            case R.id.btn_clear:
                // Results are zeroed and shown before the inputs are reset, so the box reads zero
                // again.
                overdueDays = 0;
                ratePerDay = interestAmount = 0.d;
                updateResultText();
                // Emptying the field also fires its watcher, which sets -1. The explicit
                // assignment below gives the same value directly.
                targetAmountInput.setText("");
                targetAmount = -1.d;
                ((TextView) listView.getRefreshableView().findViewById(R.id.btn_start_date)).setText("");
                ((TextView) listView.getRefreshableView().findViewById(R.id.btn_end_date)).setText("");
                // Emptying the date text fires no parser, so both times are reset here.
                startTime = endTime = 0;
                interestRateInput.setText("");
                interestRate = -1.d;
                ((TextView) listView.getRefreshableView().findViewById(R.id.scale_ratio)).setText(scaleRatioLabels[0]);
                // Dropping the stored pick makes the next unit choice create a new tag object.
                listView.getRefreshableView().findViewById(R.id.scale_ratio).setTag(null);
                // Back to the default, matching the label just restored.
                ratioType = InterestRatioType.PerDay;
                listView.getRefreshableView().smoothScrollToPosition(0);
                System.gc();
                break;
            case R.id.scale_ratio: {
                // Created lazily and reused for later picks.
                if (ratioPicker == null) {
                    ratioPicker = new LawyerCalculatorInput();
                }
                // Gives the picker the tapped selector and the dialog title before it is shown.
                ratioPicker.bindTitle(v, R.string.title_select_interest_ratio_type);
                // The picker shows the long option labels and returns the chosen one; resizeUtil
                // is passed so the picker can size itself.
                ratioPicker.showPicker(ActivtyBreakContractCalculator.this, ratioTypeLabels, new LawyerCalculatorInput.ResultListener() {

                    @Override
                    public void onResult(String s) {
                        ((TextView) v).setText(ratioLabelMap.get(s));
                        ResponseCalculatorInterface.LawyerCalculatorInterface item = (ResponseCalculatorInterface.LawyerCalculatorInterface) v.getTag();

                        // The first label selects PerDay and the second PerMonth; any other result
                        // selects PerYear.
                        if (s == ratioTypeLabels[0]) {
                            ratioType = InterestRatioType.PerDay;
                        } else if (s == ratioTypeLabels[1]) {
                            ratioType = InterestRatioType.PerMonth;
                        } else {
                            ratioType = InterestRatioType.PerYear;
                        }

                        // The chosen pair is kept on the selector's tag: the short label as id and
                        // the long label as name. The existing object is updated, or a new one is
                        // created and stored.
                        if (item != null) {
                            item.setLf_id(ratioLabelMap.get(s));
                            item.setLf_name(s);
                        } else {
                            // The item type is an inner class, so an outer instance is built first
                            // to construct it.
                            item = new ResponseCalculatorInterface().new LawyerCalculatorInterface();
                            item.setLf_id(ratioLabelMap.get(s));
                            item.setLf_name(s);
                            v.setTag(item);
                        }
                    }
                }, resizeUtil);
                break;
            }

            case R.id.btn_start_date: {
                // Lazy creation shared with the end-date case; whichever date row is tapped first
                // creates it.
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }
                if (datePicker == null) {
                    // The picker opens on today's date, formatted with the same pattern that is
                    // used later to parse the result.
                    datePicker = new DateTimePickerUtil((Activity) v.getContext(), dateFormat.format(new Date()), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                }
                // The picker is given this row's TextView, and onConfirm reads the date back from
                // that view's text.
                datePicker.showWithListener(v.getContext(), new DateTimePickerUtil.OnDateTimeSelectListener() {

                    @Override
                    public void onConfirm() {
                        try {
                            // Parses the shown text as local midnight in milliseconds. Text that
                            // does not parse leaves 0, and the date-order check then treats it as
                            // earliest.
                            startTime = dateFormat.parse(((TextView) v).getText().toString()).getTime();
                        } catch (Exception e) {
                            // A failed parse leaves 0, while the row's text may still be non-empty
                            // and so pass the emptiness check in the calculate step.
                            startTime = 0;
                        }
                    }

                    @Override
                    public void onCancel() {


                    }
                }, (TextView) v);
                break;
            }

            case R.id.btn_end_date: {
                // Same lazy setup as the start date, so whichever row is tapped first creates the
                // shared format and picker.
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }
                if (datePicker == null) {
                    datePicker = new DateTimePickerUtil((Activity) v.getContext(), dateFormat.format(new Date()), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                }
                datePicker.showWithListener(v.getContext(), new DateTimePickerUtil.OnDateTimeSelectListener() {

                    @Override
                    public void onConfirm() {
                        try {
                            // Stored the same way as startTime; the calculate step subtracts the
                            // two values.
                            endTime = dateFormat.parse(((TextView) v).getText().toString()).getTime();
                        } catch (Exception e) {
                            endTime = 0;
                        }
                    }

                    @Override
                    public void onCancel() {


                    }
                }, ((TextView) v));
                break;
            }
        }
    }

    /**
     * 设置view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initListView looks up the list and the buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_personal_injury_compensation_calculator_select_list);
        // Created before any header is built, since every header calls it.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setupActionBar();
        // Must run before initListView: addInterestRateHeader reads scaleRatioLabels.
        initRatioLabels();
        // The rows are added here, so they exist as children at the first layout.
        initListView();
        // Registered after the rows exist, so the first layout pass animates the full set of rows
        // once.
        setupListAnimation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases cached bitmaps and clears the label map; any exception is swallowed so the
        // field reset below still runs.
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
            if (resultView != null && resultView.getDrawingCache() != null) {
                resultView.getDrawingCache().recycle();
            }


            if (targetAmountInput != null && targetAmountInput.getDrawingCache() != null) {
                targetAmountInput.getDrawingCache().recycle();
            }

            if (interestRateInput != null && interestRateInput.getDrawingCache() != null) {
                interestRateInput.getDrawingCache().recycle();
            }

            if (formulaView != null && formulaView.getDrawingCache() != null) {
                formulaView.getDrawingCache().recycle();
            }

            if (ratioLabelMap != null) {
                ratioLabelMap.clear();
            }
        } catch (Exception e) {

        }
        // Nulling the list makes delayed refresh completions and pending reveals see null and skip
        // their work.
        listView = null;
        resizeUtil = null;
        resultView = null;
        overdueDays = 0;
        ratePerDay = 0d;
        interestAmount = 0d;
        resultFormat = null;
        targetAmountInput = null;
        targetAmount = 0d;
        startTime = 0;
        endTime = 0;
        dateFormat = null;
        datePicker = null;
        interestRateInput = null;
        interestRate = 0d;
        ratioPicker = null;
        scaleRatioLabels = null;
        ratioTypeLabels = null;
        ratioLabelMap = null;
        ratioType = null;
        amountFormat = null;
        preciseFormat = null;
        layoutPending = false;
        animating = false;
        formulaView = null;
        // Asks for a collection after all references are dropped; the runtime may ignore the
        // request.
        System.gc();
    }
}
