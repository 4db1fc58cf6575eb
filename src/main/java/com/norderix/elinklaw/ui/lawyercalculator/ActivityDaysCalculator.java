/*
 * Runs a two-page date calculator screen. The first page measures the span between a start date
 * and an end date as total days, as months plus days, and as weeks plus days. The second page adds
 * or subtracts a number of days from a chosen date and shows the resulting date with its weekday.
 * onCreate builds the action bar, then initViews puts each page as the header of a pull-to-refresh
 * list inside a horizontal pager, and then addLayoutAnimation staggers the rows into view. Each
 * date box is handed to a shared picker, and the confirm callbacks parse that box's text into
 * millisecond fields that the calculate buttons read later; the clear buttons reset those fields
 * to 0, or to -1 for the day count.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.ui.lawyercalculator.logic.AutoScrollHorizonatalScrollView;
import com.norderix.elinklaw.ui.lawyercalculator.logic.CalculatorMovintDivider;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

/**
 * 律师计算机_日期天数计算器界面
 */
public class ActivityDaysCalculator extends MainBaseActivity implements View.OnClickListener {
    /**资源大小调整工具*/
    private IPhone5ScreenResizeUtil resizeUtil;
    /**日历选项卡*/
    private AutoScrollHorizonatalScrollView horizontalScrollView;
    /**日历选项卡按钮*/
    private TextView daysTab, dateTab;
    /**日历选项卡滑动提示*/
    private CalculatorMovintDivider divider;
    /**日期计算结果*/
    private TextView daysResult;
    /**日期推算结果及各日期选择框*/
    private TextView dateResult, startDateView, endDateView, selectTimeView;
    /**之前或之后选择框*/
    private TextView beforeAfterView;
    /**相隔天数输入框*/
    private EditText durationEdit;
    /**主题色及灰色*/
    private int themeColor, grayColor;
    /**日期格式化组件*/
    private SimpleDateFormat dateFormat;
    /**计算器选项*/
    private LawyerCalculatorInput beforeAfterPicker;
    /**起始、最终日期所对应的毫秒数*/
    private long endDateMillis, startDateMillis;
    /**计算-结果*/
    private StringBuilder resultBuilder;
    /**日历选择功能*/
    private DateTimePickerUtil datePicker;
    /**两个计算器页面的列表*/
    private PullToRefreshListView daysListView, dateListView;
    /**日期格式化风格*/
    private String dateFormatPattern;
    /**所选日期对应的毫秒数*/
    private long offsetMillis;
    /**之前、之后选项字符串数组*/
    private String[] beforeAfterOptions;
    /**之前、之后选项对象数组*/
    private ResponseCalculatorInterface.LawyerCalculatorInterface[] calcOptions;
    /**相隔天数*/
    private int durationDays = -1;
    /**插值器，同于控制动画的进度变换率*/
    private ReboundInterpolator interpolator;

    /**
     * 日历天数计算器格式转换
     */
    private void setupDaysCalcLayout(LinearLayout parent) {
        // 结果标题
        TextView daysTitle = (TextView) parent.findViewById(R.id.cal_result_title);
        // 整体的标题调整
        daysTitle.setPadding(resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap());
        // 调整字体大小
        resizeUtil.adjustTextSize(daysTitle, 24);
        // 清空动作
        ((View)daysTitle.getParent()).setOnClickListener(null);
        ((View)daysTitle.getParent()).setPadding(0,resizeUtil.getPtToPxValue(30),0,resizeUtil.getPtToPxValue(30));
        // 天数计算结果
        daysResult = (TextView) parent.findViewById(R.id.calculator_conut_result);
        // The result block is three lines tall, so it gets larger vertical padding than the title.
        // Padding and text size go through resizeUtil so they scale with the screen like the rest
        // of the page.
        daysResult.setPadding(resizeUtil.getPxValue(10),resizeUtil.getPxValue(32),resizeUtil.getPxValue(10),resizeUtil.getPxValue(32));
        resizeUtil.adjustTextSize(daysResult, 32);
        ((LinearLayout.LayoutParams)daysResult.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams)daysResult.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        // The margins just above change the existing layout params object in place, so
        // requestLayout is what makes them apply on the next layout pass.
        daysResult.requestLayout();
        // 结果文本格式
        StringBuilder resultBuilder = new StringBuilder(getString(R.string.cal_result_days));
        // The result template has three lines built from string resources, separated by blank
        // lines. The calculate and clear actions format this template again with five values in a
        // fixed order: total days, months, leftover days, weeks, and leftover days.
        resultBuilder.append("\n\n");
        resultBuilder.append(getString(R.string.cal_result_months));
        resultBuilder.append(getString(R.string.cal_result_days));
        resultBuilder.append("\n\n");
        resultBuilder.append(getString(R.string.cal_result_weeks));
        resultBuilder.append(getString(R.string.cal_result_days));
        // The template is kept in a field because every later setText on daysResult formats this
        // same string again, and nothing rebuilds it.
        this.resultBuilder = resultBuilder;
        // All five values show as 0 until a calculation runs, and the clear button restores
        // exactly this text.
        daysResult.setText(String.format(resultBuilder.toString(), 0,0,0,0,0));
        // 遍历日期选择区域的各行进行设置
        LinearLayout timeParent = (LinearLayout) (startDateView = (TextView) parent.findViewById(R.id.btn_start_date)).getParent().getParent();
        // The row container is found by walking up two levels from the start-date box. Among its
        // children, each LinearLayout is an input row with the title at index 0 and the value box
        // at index 1, and any other child is treated as a divider line that only gets side
        // margins.
        for (int i = 0; i < timeParent.getChildCount(); i++) {
            View v = timeParent.getChildAt(i);
            if (v == null) continue;
            if (v instanceof LinearLayout) {
                // 初始情况下，padding变更，标题情况变更，点击情况变更，日期符号变换
                v.setPadding(resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap(),0);
                // Row click listeners are removed, so taps act only through the value box, which
                // gets its listener just below.
                v.setOnClickListener(null);
                for (int ii = 0; ii < ((ViewGroup)v).getChildCount(); ii++) {
                    // 第0个为标题，第1个为内容
                    if (ii != 0) {
                        if (ii == 1) {
                            // 文本编辑项目
                            TextView editText = (TextView) ((LinearLayout)v).getChildAt(1);
                            // Both date boxes share daysClickListener, which tells them apart by
                            // view id.
                            editText.setOnClickListener(daysClickListener);
                            // The left padding of 40 scaled units pushes the value text away from
                            // the row title, and the right arrow drawable marks the box as
                            // tappable.
                            editText.setPadding(resizeUtil.getPxValue(40), 0, 0, 0);
                            // 大小调整
                            resizeUtil.setCommonEditContentTextSize(editText);
                            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(editText);
                            // 将触摸事件同时交给父布局处理
                            editText.setOnTouchListener(new View.OnTouchListener() {
                                @SuppressLint("ClickableViewAccessibility")
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    ((View)v.getParent()).onTouchEvent(event);
                                    // Returning false leaves the event unconsumed, so the box
                                    // still does its own touch handling and its click listener
                                    // fires. The parent row also receives each event through the
                                    // direct onTouchEvent call above.
                                    return false;
                                }
                            });
                        }
                    } else {
                        // 标题
                        TextView editTitle = (TextView) ((LinearLayout)v).getChildAt(0);
                        ((LinearLayout.LayoutParams)editTitle.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                        // 大小调整
                        resizeUtil.setCommonEditTitleTextSize(editTitle);
                    }
                }
            } else {
                // 分割线
                ((LinearLayout.LayoutParams)v.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
            }
        }
        // 结束日期选择
        endDateView = (TextView) parent.findViewById(R.id.btn_end_date);
        // 底部按钮设置
        CommonThemeColorBtn startCalBtn = ((CommonThemeColorBtn)((View) daysListView.getParent()).findViewById(R.id.btn_start_cal));
        // The calculate and clear buttons are looked up from the list's parent, not from the
        // scrolling header, so daysListView must already be assigned when this method runs. Each
        // button is 68 scaled units tall and routes to daysClickListener.
        startCalBtn.getLayoutParams().height = resizeUtil.getPxValue(68);
        startCalBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
        startCalBtn.setOnClickListener(daysClickListener);
        CommonClearBtn clearBtn = (CommonClearBtn) ((View) daysListView.getParent()).findViewById(R.id.btn_clear);
        clearBtn.getLayoutParams().height = resizeUtil.getPxValue(68);
        clearBtn.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
        clearBtn.setOnClickListener(daysClickListener);
        // Both buttons get text size 26 in one call, and their shared row gets 20 units of side
        // padding and 15 units of vertical padding.
        resizeUtil.adjustTextArrSize(26,startCalBtn, clearBtn);
        ((LinearLayout)startCalBtn.getParent()).setPadding(resizeUtil.getPxValue(20),resizeUtil.getPxValue(15),resizeUtil.getPxValue(20),resizeUtil.getPxValue(15));
        // 侦听器设置
        daysListView.getRefreshableView().setAdapter(new PlaceholderAdapter());
        // On each scroll callback the list asks its ancestors not to intercept touches, so the
        // horizontal pager does not take over a vertical drag. When scrolling goes idle the
        // request is lifted, so a horizontal swipe can switch pages again.
        daysListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    view.requestDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                view.requestDisallowInterceptTouchEvent(true);
            }
        });
        // 头部布局变化时不允许父布局拦截触摸事件
        daysListView.setHeaderViewLayoutChangeListener(new PullToRefreshBase.d_2() {
            @Override
            public void a() {
                // A change in the pull header's layout means a pull is in progress, so the pager
                // is kept from intercepting the drag for the same reason as during a scroll.
                daysListView.requestDisallowInterceptTouchEvent(true);
            }
        });
        // 滑动设置
        daysListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 文本统一设置
        if (daysListView.getLoadingLayoutProxy() != null) {
            // 去除加载图标及提示文字
            ILoadingLayout loadingProxy = daysListView.getLoadingLayoutProxy();
            // Clearing the drawable and every label leaves the pull-to-refresh header and footer
            // empty, so pulling the list shows only a blank stretch.
            loadingProxy.setLoadingDrawable(null);
            loadingProxy.setPullLabel("");
            loadingProxy.setRefreshingLabel("");
            loadingProxy.setReleaseLabel("");
            loadingProxy.setLastUpdatedLabel("");
            // 通知列表更新内容
            daysListView.getRefreshableView().invalidate();
        }
        // Nothing loads on refresh. A pull in either direction just ends the refresh 100 ms later
        // so the list springs back. The null checks cover a callback that runs after onDestroy has
        // set daysListView to null.
        daysListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (daysListView != null) {
                            daysListView.onRefreshComplete();
                        }
                    }
                }, 100L);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (daysListView != null) {
                            daysListView.onRefreshComplete();
                        }
                    }
                }, 100L);
            }
        });
    }

    /**
     * 日历时间计算器格式转换
     */
    private void setupDateCalcLayout(LinearLayout parent) {
        // 结果标题
        TextView daysTitle = (TextView) parent.findViewById(R.id.cal_result_title);
        // 整体的标题调整
        daysTitle.setPadding(resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap());
        // 调整字体大小
        resizeUtil.adjustTextSize(daysTitle, 24);
        // 清空动作
        ((View)daysTitle.getParent()).setOnClickListener(null);
        ((View)daysTitle.getParent()).setPadding(0,resizeUtil.getPtToPxValue(30),0,resizeUtil.getPtToPxValue(30));
        // 日期推算结果
        dateResult = (TextView) parent.findViewById(R.id.calculator_conut_result);
        // The result here is a single line, shown with padding and text size 40, compared with 32
        // on the days page.
        dateResult.setPadding(resizeUtil.getPxValue(10),resizeUtil.getPxValue(40),resizeUtil.getPxValue(10),resizeUtil.getPxValue(40));
        resizeUtil.adjustTextSize(dateResult, 40);
        ((LinearLayout.LayoutParams)dateResult.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
        ((LinearLayout.LayoutParams)dateResult.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
        dateResult.requestLayout();

        // The pattern is kept in a field so the clear button can redraw the same all-zero
        // placeholder. The calculate action instead writes dateFormat output and a weekday label
        // directly.
        dateFormatPattern = "%s-%s-%s";
        dateResult.setText(String.format(dateFormatPattern, "0000", "00", "00"));
        // 遍历日期选择区域的各行进行设置
        LinearLayout timeParent = (LinearLayout) (selectTimeView = (TextView) parent.findViewById(R.id.btn_select_time)).getParent().getParent();
        // This is the same row walk as on the days page, starting two levels above the time box.
        // Value boxes here go to dateClickListener, which switches on the time box id and the
        // before/after box id.
        for (int i = 0; i < timeParent.getChildCount(); i++) {
            View v = timeParent.getChildAt(i);
            if (v == null) continue;
            if (v instanceof LinearLayout) {
                // 初始情况下，padding变更，标题情况变更，点击情况变更，日期符号变换
                v.setPadding(resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap(),0);
                v.setOnClickListener(null);
                for (int ii = 0; ii < ((ViewGroup)v).getChildCount(); ii++) {
                    // 第0个为标题，第1个为内容
                    if (ii != 0) {
                        if (ii == 1) {
                            // 文本编辑项目
                            TextView editText = (TextView) ((LinearLayout)v).getChildAt(1);
                            editText.setOnClickListener(dateClickListener);
                            editText.setPadding(resizeUtil.getPxValue(40), 0, 0, 0);
                            // 大小调整
                            resizeUtil.setCommonEditContentTextSize(editText);
                            resizeUtil.replaceCompoundDrawableWithCommonRightArrow(editText);
                            // 将触摸事件同时交给父布局处理
                            editText.setOnTouchListener(new View.OnTouchListener() {
                                @SuppressLint("ClickableViewAccessibility")
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    ((View)v.getParent()).onTouchEvent(event);
                                    return false;
                                }
                            });
                        }
                    } else {
                        // 标题
                        TextView editTitle = (TextView) ((LinearLayout)v).getChildAt(0);
                        ((LinearLayout.LayoutParams)editTitle.getLayoutParams()).setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                        // 大小调整
                        resizeUtil.setCommonEditTitleTextSize(editTitle);
                    }
                }
            } else {
                // 分割线
                ((LinearLayout.LayoutParams)v.getLayoutParams()).setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
            }
        }
        // 编辑框开始
        beforeAfterView = (TextView) parent.findViewById(R.id.btn_before_or_after);
        // The duration box is typed into rather than picked, so its value reaches durationDays
        // through the text watcher below and not through a picker callback.
        durationEdit = (EditText) parent.findViewById(R.id.btn_duration);
        durationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text that does not parse as an int, including an empty box after deleting,
                // sets durationDays to -1, which the calculate action reads as "no duration
                // entered". The text "0" parses to 0 and is accepted as a real duration.
                try {
                    durationDays = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    durationDays = -1;
                }

                // When the time box, the before/after box and the duration box all hold text, the
                // list scrolls toward its end. The picker callbacks run the same check after each
                // selection.
                if (!StringUtils.isEmpty(selectTimeView.getText().toString()) && !StringUtils.isEmpty(beforeAfterView.getText().toString()) && !StringUtils.isEmpty(durationEdit.getText().toString())) {
                    dateListView.getRefreshableView().smoothScrollToPosition(dateListView.getBottom());
                }
            }
        });

        // The first filter accepts an inserted chunk only when every character in it is a digit;
        // otherwise it returns "", which drops the whole chunk, so signs, spaces and mixed pasted
        // text never enter. The length filter then caps the box at 6 digits, so durationDays is at
        // most 999999.
        durationEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 只允许输入数字
                if (Pattern.matches("[0-9]{1,}", source)) {
                    return null;
                } else {
                    return "";
                }
            }
        }, new InputFilter.LengthFilter(6)
        });

        // 编辑框结束
        dateListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    view.requestDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                view.requestDisallowInterceptTouchEvent(true);
            }
        });
        // 头部布局变化时不允许父布局拦截触摸事件
        dateListView.setHeaderViewLayoutChangeListener(new PullToRefreshBase.d_2() {
            @Override
            public void a() {
                dateListView.requestDisallowInterceptTouchEvent(true);
            }
        });
        // 滑动设置
        dateListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 文本统一设置
        if (dateListView.getLoadingLayoutProxy() != null) {
            // 去除加载图标及提示文字
            ILoadingLayout loadingProxy = dateListView.getLoadingLayoutProxy();
            loadingProxy.setLoadingDrawable(null);
            loadingProxy.setPullLabel("");
            loadingProxy.setRefreshingLabel("");
            loadingProxy.setReleaseLabel("");
            loadingProxy.setLastUpdatedLabel("");
            // 通知列表更新内容
            dateListView.getRefreshableView().invalidate();
        }
        dateListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dateListView != null) {
                            dateListView.onRefreshComplete();
                        }
                    }
                }, 100L);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dateListView != null) {
                            dateListView.onRefreshComplete();
                        }
                    }
                }, 100L);
            }
        });
        // The list gets a single empty row below the calculator header, the same as the days page.
        dateListView.setAdapter(new PlaceholderAdapter());
        // 底部按钮设置
        CommonThemeColorBtn startCalBtn = ((CommonThemeColorBtn)((View) dateListView.getParent()).findViewById(R.id.btn_start_cal));
        // The buttons are sized and wired the same way as on the days page, but they route to
        // dateClickListener. Both pages use the same ids for these buttons, so each lookup has to
        // stay scoped to its own list's parent.
        startCalBtn.getLayoutParams().height = resizeUtil.getPxValue(68);
        startCalBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
        startCalBtn.setOnClickListener(dateClickListener);
        CommonClearBtn clearBtn = (CommonClearBtn) ((View) dateListView.getParent()).findViewById(R.id.btn_clear);
        clearBtn.getLayoutParams().height = resizeUtil.getPxValue(68);
        clearBtn.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
        clearBtn.setOnClickListener(dateClickListener);
        resizeUtil.adjustTextArrSize(26,startCalBtn, clearBtn);
        ((LinearLayout)startCalBtn.getParent()).setPadding(resizeUtil.getPxValue(20),resizeUtil.getPxValue(15),resizeUtil.getPxValue(20),resizeUtil.getPxValue(15));
    }

    /**
     * 仅包含一个空白项的适配器，计算器布局作为列表头部显示
     */
    public class PlaceholderAdapter extends BaseAdapter {

        /**
         * A count of one keeps the adapter non-empty, and that one row is a 0×0 view. The
         * calculator header is therefore the only visible content of the list.
         */
        @Override
        public int getCount() {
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
            // The blank view is created once and reused through convertView afterwards. Its holder
            // is stored as the tag, and the method always returns the same kind of zero-size view.
            if (null == convertView) {
                ViewHolder holder = new ViewHolder();
                holder.view = new View(ActivityDaysCalculator.this);
                holder.layoutParams = new AbsListView.LayoutParams(0, 0);
                holder.view.setLayoutParams(holder.layoutParams);
                convertView = holder.view;
                convertView.setTag(holder);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        /**
         * Holds the blank row view and the zero-size layout params given to it in getView.
         */
        class ViewHolder {
            View view;
            AbsListView.LayoutParams layoutParams;
        }
    }

    /**
     * 初始化布局展开
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        // 最外层的序列构建
        LinearLayout ll = (LinearLayout) findViewById(R.id.days_calculator_parent);
        // 设计日历天数计算器项目
        RelativeLayout calParent = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_traffic_personal_injury_compensation_calculator_select_list, null);
        // 添加到集合里面
        ll.addView(calParent);
        // 列表控件
        daysListView = (PullToRefreshListView) calParent.findViewById(R.id.traffic_personal_injury_compensation_listview);
        // 作为列表头部的计算器布局
        LinearLayout llCalculatorLayoutHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.ui_days_calculator, null);
        // ListView needs its children, headers included, to carry AbsListView.LayoutParams, so the
        // header gets that type. Its width matches the list and its height wraps the calculator
        // rows.
        llCalculatorLayoutHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        daysListView.getRefreshableView().addHeaderView(llCalculatorLayoutHeader);
        // Setup runs after the header is added and after daysListView is assigned, because
        // setupDaysCalcLayout reaches the buttons and listeners through daysListView.
        setupDaysCalcLayout(llCalculatorLayoutHeader);

        // 设计日期推算计算器项目
        RelativeLayout paneParent = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_traffic_personal_injury_compensation_calculator_select_list, null);
        // 添加到集合里面
        ll.addView(paneParent);
        // 列表控件
        dateListView = (PullToRefreshListView) paneParent.findViewById(R.id.traffic_personal_injury_compensation_listview);
        // 作为列表头部的计算器布局
        LinearLayout paneLayoutHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.ui_date_calculator, null);
        // The date page is built the same way: its own pane is inflated, its list is taken from
        // the pane, and the calculator header is added before setupDateCalcLayout uses
        // dateListView.
        paneLayoutHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dateListView.getRefreshableView().addHeaderView(paneLayoutHeader);
        setupDateCalcLayout(paneLayoutHeader);

        // 获取选项卡按钮
        daysTab = (TextView) findViewById(R.id.days_calculation);
        dateTab = (TextView) findViewById(R.id.date_calculation);
        ((View)daysTab.getParent().getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The action bar height comes from the theme's actionBarSize attribute and stays 0
                // if the theme does not resolve it.
                int actionBarHeight = 0;
                TypedValue tv = new TypedValue();
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
                // 计算新的布局的宽与高
                Rect rectgle = new Rect();
                Window window = getWindow();
                // The visible display frame is the window area left after system decorations, and
                // it is what the page heights are cut from.
                window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
                // 设定布局的高以及宽的范围
                paneParent.getLayoutParams().height = rectgle.bottom - rectgle.top - actionBarHeight - v.getHeight();
                paneParent.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
                paneParent.requestLayout();
                calParent.getLayoutParams().height = rectgle.bottom - rectgle.top - actionBarHeight - v.getHeight();
                calParent.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
                calParent.requestLayout();
                // The listener removes itself after the first layout change, so the page sizes are
                // set once and later layout passes do not recompute them.
                v.removeOnLayoutChangeListener(this);
            }
        });

        divider = (CalculatorMovintDivider) findViewById(R.id.cal_divider);
        // The theme color is resolved through ThemeColorFontUtil. The theme color and the gray
        // feed the tab text gradients built in the scroll listener below.
        themeColor = getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());
        grayColor = getResources().getColor(R.color.gray);
        // 选项卡字体设计
        setupTabs();

        // 滑动侦听
        horizontalScrollView = (AutoScrollHorizonatalScrollView) ll.getParent(); horizontalScrollView.setScrollRatioListener(new AutoScrollHorizonatalScrollView.ScrollRatioListener() {
            @Override
            public void onRatioChanged(float ratio) {
                // The divider under the tabs follows the pager's ratio. Ratio 0 paints the days
                // tab fully in the theme color and ratio 1 paints the date tab fully in it.
                divider.setRatio(ratio);
                // 渐变渲染效果设定
                if (ratio == 0.0f) {
                    // At ratio 0 the days tab gets a shader with a single color, so all of its
                    // text is the theme color.
                    Shader shader0 = new LinearGradient(0, 0,
                            daysTab.getWidth() * 2, 0, new int[]{themeColor, themeColor}, new float[]{0, 1},
                            Shader.TileMode.CLAMP);
                    daysTab.getPaint().setShader(shader0);
                    daysTab.invalidate();
                } else {
                    // Otherwise the days tab text goes from the theme color at its left edge to
                    // gray at stop 1 - ratio, over a gradient twice the tab width. At ratio 0.5 on
                    // a 200 px tab, the gradient spans 400 px and reaches gray at x = 200, the
                    // tab's right edge. As ratio grows the gray stop moves left, and CLAMP keeps
                    // everything past it gray.
                    Shader shader1 = new LinearGradient(0, 0,
                            daysTab.getWidth() * 2, 0, new int[]{themeColor, grayColor}, new float[]{0, 1 - ratio},
                            Shader.TileMode.CLAMP);
                    daysTab.getPaint().setShader(shader1);
                    daysTab.invalidate();
                }
                if (ratio == 1.0f) {
                    // At ratio 1 the date tab is drawn fully in the theme color with a
                    // single-color shader.
                    Shader shader2 = new LinearGradient(0, 0,
                            dateTab.getWidth() * 2, 0, new int[]{themeColor, themeColor}, new float[]{0, 1},
                            Shader.TileMode.CLAMP);
                    dateTab.getPaint().setShader(shader2);
                    dateTab.invalidate();
                } else {
                    // The date tab gradient runs in reverse, from x = twice its width back to 0,
                    // with gray at stop 1 - ratio and the theme color at stop 1 (x = 0). At ratio
                    // 0.25 on a 200 px tab the gray stop is at 0.75, which is x = 400 - 300 = 100.
                    // So only the left 100 px blend toward the theme color, and that region widens
                    // as the ratio rises.
                    Shader shader3 = new LinearGradient(dateTab.getWidth() * 2, 0,
                            0, 0, new int[]{grayColor, themeColor}, new float[]{1 - ratio, 1},
                            Shader.TileMode.CLAMP);
                    dateTab.getPaint().setShader(shader3);
                    dateTab.invalidate();
                }
            }
        });
        // 滚动到对应的预设页面
        horizontalScrollView.scrollToPage(0);
    }

    /**
     * 标准动画
     */
    private void startScaleAnimation(View v, int duration) {
        if (v == null) return;
        // Scales the view from zero to full size around its center over duration ms.
        Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        // 设定插值器功能
        if (interpolator != null) {
            // The rebound interpolator applies only while addLayoutAnimation keeps the field set;
            // when the field is null, the animation uses its default interpolation.
            anim.setInterpolator(interpolator);
        }
        // 开始动画
        v.startAnimation(anim);
    }

    /**
     * 选项卡字体设计
     */
    private void setupTabs() {
        // The divider is 6 scaled units tall, and each tab's bottom padding is reduced by that
        // amount. The tab plus the divider therefore keep the height given by 20 units of padding
        // on each side of the text.
        int parentContentHeight = resizeUtil.getPxValue(6);
        for (int i = 0; i < ((ViewGroup)daysTab.getParent()).getChildCount(); i++) {
            // Every child of the tab row is cast to TextView and gets this activity as its click
            // listener, so a non-TextView child there would throw.
            TextView tabButton = (TextView) ((ViewGroup)daysTab.getParent()).getChildAt(i);
            if (tabButton != null) {
                resizeUtil.adjustTextSize(tabButton, 28);
                tabButton.setPadding(0, resizeUtil.getPxValue(20), 0, resizeUtil.getPxValue(20) - parentContentHeight);
                tabButton.requestLayout();
                tabButton.setOnClickListener(this);
            }
        }
        ((LinearLayout.LayoutParams)divider.getLayoutParams()).height = parentContentHeight;
        divider.requestLayout();
    }

    /**
     * 获取月份天数，月份从1开始
     */
    private int getMonthLength(int month, boolean isLeapYear) {
        // Months are 1-based here. Any value without a listed case, which covers 4, 6, 9 and 11
        // but also 0 or 13, returns 30. The calculators pass the 0-based Calendar.MONTH of the
        // later date, which reads as the 1-based number of the month before it; for an end date in
        // March (MONTH = 2) the result is February's length.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                if (isLeapYear) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 30;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the tab buttons wired in setupTabs and the back id. The days tab scrolls the
        // pager to page 0 and the date tab scrolls it to page 1.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.date_calculation:
                horizontalScrollView.scrollToPage(1);
                break;
            case R.id.days_calculation:
                horizontalScrollView.scrollToPage(0);
                break;
        }
    }

    /**
     * 天数计算页面的点击事件
     */
    private View.OnClickListener daysClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_end_date:
                    // The format and the picker are created on first use and then shared by every
                    // date box on both pages. The picker opens on today's date formatted as
                    // yyyy-MM-dd.
                    if (dateFormat == null) {
                        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    }
                    if (datePicker == null) {
                        datePicker = new DateTimePickerUtil((Activity)v.getContext(), dateFormat.format(new Date(System.currentTimeMillis())), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                    }

                    // The tapped box is passed to the picker, and onConfirm parses that box's
                    // text. endDateMillis therefore holds local midnight of the shown day, or 0
                    // when the text does not parse.
                    datePicker.showWithListener(v.getContext(), new DateTimePickerUtil.OnDateTimeSelectListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                // The end-date box writes into endDateMillis and the start-date
                                // box into startDateMillis, so an end date later than the start
                                // date takes the second branch and shows positive values.
                                endDateMillis = dateFormat.parse(endDateView.getText().toString()).getTime();
                            } catch (Exception e) {
                                endDateMillis = 0;
                            }
                            // The value 0 stands for "not chosen", so the list scrolls toward the
                            // calculate button only once both dates are set.
                            if (startDateMillis != 0 && endDateMillis != 0) {
                                daysListView.getRefreshableView().smoothScrollToPosition(daysListView.getBottom());
                            }
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    }, (TextView) v);
                    break;
                case R.id.btn_start_date:
                    if (dateFormat == null) {
                        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    }
                    if (datePicker == null) {
                        datePicker = new DateTimePickerUtil((Activity)v.getContext(), dateFormat.format(new Date(System.currentTimeMillis())), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                    }
                    datePicker.showWithListener(v.getContext(), new DateTimePickerUtil.OnDateTimeSelectListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                // The start-date box follows the same flow as the end-date box,
                                // with an unparseable text becoming 0.
                                startDateMillis = dateFormat.parse(startDateView.getText().toString()).getTime();
                            } catch (Exception e) {
                                startDateMillis = 0;
                            }
                            if (startDateMillis != 0 && endDateMillis != 0) {
                                daysListView.getRefreshableView().smoothScrollToPosition(daysListView.getBottom());
                            }
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    }, (TextView) v);
                    break;
                case R.id.btn_clear:
                    // Clear restores the zeroed result, empties both boxes, resets both
                    // millisecond fields to "not chosen", and scrolls back to the first position.
                    daysResult.setText(String.format(resultBuilder.toString(), 0, 0, 0, 0, 0));
                    startDateView.setText("");
                    endDateView.setText("");
                    startDateMillis = 0;
                    endDateMillis = 0;
                    daysListView.getRefreshableView().smoothScrollToPosition(0);
                    break;
                case R.id.btn_start_cal:
                    // Only the box text is checked here; the millisecond fields were filled when
                    // each picker was confirmed.
                    if (StringUtils.isEmpty(startDateView.getText().toString())) {
                        ToastUtil.showShortText(v.getContext(), getString(R.string.search_plz_pick_start_date));
                        break;
                    }
                    if (StringUtils.isEmpty(endDateView.getText().toString())) {
                        ToastUtil.showShortText(v.getContext(), getString(R.string.search_plz_pick_end_date));
                        break;
                    }

                    // Here endDateMillis (the end-date box) is earlier than startDateMillis (the
                    // start-date box), so the end date comes first. The span is measured from the
                    // earlier to the later date and every value is shown negated. Equal dates fall
                    // to the else branch and give all zeros.
                    if (endDateMillis < startDateMillis) {
                        Calendar startCalendar = new GregorianCalendar();
                        startCalendar.setTime(new Date(endDateMillis));
                        Calendar endCalendar = new GregorianCalendar();
                        endCalendar.setTime(new Date(startDateMillis));

                        // In this branch the dates are swapped, so startCalendar holds the earlier
                        // end-box date and every step mirrors the branch below. The result is the
                        // same counts with a minus sign.
                        int months = (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12 + (endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH));
                        int days = 0, remain = 0, week = 0;
                        for (int i = startCalendar.get(Calendar.YEAR); i < endCalendar.get(Calendar.YEAR) + 1; i++) {
                            int start = 1;
                            if (i == startCalendar.get(Calendar.YEAR)) start = startCalendar.get(Calendar.MONTH) + 1;
                            int end = 13;
                            if (i == endCalendar.get(Calendar.YEAR)) end = endCalendar.get(Calendar.MONTH) + 1;

                            for (int ii = start; ii < end; ii++) {
                                days += getMonthLength(ii, i % 4 == 0);
                            }

                        }

                        days = days - startCalendar.get(Calendar.DAY_OF_MONTH) + endCalendar.get(Calendar.DAY_OF_MONTH);

                        week = days / 7;
                        remain = days % 7;
                        if (endCalendar.get(Calendar.DAY_OF_MONTH) - startCalendar.get(Calendar.DAY_OF_MONTH) >= 0) {
                            // Every value is negated. An end date 46 days before the start date
                            // therefore shows -46 days, -1 month and -16 days, and -6 weeks and -4
                            // days, using the example traced in the branch below.
                            daysResult.setText(String.format(resultBuilder.toString(), -(days != 0 ? days : 0), -(months != 0 ? months : 0), -(endCalendar.get(Calendar.DAY_OF_MONTH) - startCalendar.get(Calendar.DAY_OF_MONTH) != 0 ? endCalendar.get(Calendar.DAY_OF_MONTH) - startCalendar.get(Calendar.DAY_OF_MONTH) : 0), -(week != 0 ? week : 0), -(remain != 0 ? remain : 0)));
                        } else {
                            // 取上一个月的天数
                            int day = getMonthLength(endCalendar.get(Calendar.MONTH) == Calendar.JANUARY ? 12 : endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.YEAR) % 4 == 0);
                            // The borrowed month is the month before the later date, as in the
                            // other branch, and the month count drops by one before it is negated.
                            day = Math.max(day - startCalendar.get(Calendar.DAY_OF_MONTH), 0) + endCalendar.get(Calendar.DAY_OF_MONTH);
                            daysResult.setText(String.format(resultBuilder.toString(), -(days != 0 ? days : 0), -((months - 1) != 0 ? months - 1 : 0), -(day != 0 ? day : 0), -(week != 0 ? week : 0), -(remain != 0 ? remain : 0)));
                        }
                    } else {
                        Calendar startCalendar = new GregorianCalendar();
                        startCalendar.setTime(new Date(startDateMillis));
                        Calendar endCalendar = new GregorianCalendar();
                        endCalendar.setTime(new Date(endDateMillis));

                        // months counts calendar-month steps and ignores the day of month. For
                        // 2023-11-20 to 2024-01-05 it gives (2024 - 2023) * 12 + (0 - 10) = 2.
                        int months = (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12 + (endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH));
                        int days = 0, remain = 0, week = 0;
                        // The loop adds the length of each month from the start month up to, but
                        // not including, the end month, across every year in between. A year
                        // divisible by 4 counts as leap. For the example above it adds November
                        // (30) and December (31), giving 61.
                        for (int i = startCalendar.get(Calendar.YEAR); i < endCalendar.get(Calendar.YEAR) + 1; i++) {
                            int start = 1;
                            if (i == startCalendar.get(Calendar.YEAR)) start = startCalendar.get(Calendar.MONTH) + 1;
                            int end = 13;
                            if (i == endCalendar.get(Calendar.YEAR)) end = endCalendar.get(Calendar.MONTH) + 1;

                            for (int ii = start; ii < end; ii++) {
                                days += getMonthLength(ii, i % 4 == 0);
                            }

                        }

                        // Subtracting the start day and adding the end day turns the count between
                        // month starts into an exact day count: 61 - 20 + 5 = 46.
                        days = days - startCalendar.get(Calendar.DAY_OF_MONTH) + endCalendar.get(Calendar.DAY_OF_MONTH);

                        // For the example, 46 days splits into 6 weeks and 4 days.
                        week = days / 7;
                        remain = days % 7;
                        // When the end day of month is not before the start day, the month count
                        // stands and the day part is the plain difference. For example, 2024-01-05
                        // to 2024-03-09 gives 2 months and 4 days.
                        if (endCalendar.get(Calendar.DAY_OF_MONTH) - startCalendar.get(Calendar.DAY_OF_MONTH) >= 0) {
                            daysResult.setText(String.format(resultBuilder.toString(), days, months, endCalendar.get(Calendar.DAY_OF_MONTH) - startCalendar.get(Calendar.DAY_OF_MONTH), week, remain));
                        } else {
                            // 取上一个月的天数
                            int day = getMonthLength(endCalendar.get(Calendar.MONTH) == Calendar.JANUARY ? 12 : endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.YEAR) % 4 == 0);
                            // The day part is what is left of the previous month after the start
                            // day, never below 0, plus the end day. For 2023-11-20 to 2024-01-05:
                            // December has 31 days, so 31 - 20 + 5 = 16, and the months become 2 -
                            // 1 = 1. For 2023-01-31 to 2023-03-15, February gives max(28 - 31, 0)
                            // = 0, so the day part is 15.
                            day = Math.max(day - startCalendar.get(Calendar.DAY_OF_MONTH), 0) + endCalendar.get(Calendar.DAY_OF_MONTH);
                            daysResult.setText(String.format(resultBuilder.toString(), days, months - 1, day, week, remain));
                        }
                    }
                    System.gc();
                    // After any result is written, the list scrolls back to its first position.
                    daysListView.getRefreshableView().smoothScrollToPosition(0);
                    break;
            }
        }
    };

    /**
     * 日期推算页面的点击事件
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_select_time:
                    // Uses the same lazily created format and picker as the days page, so opening
                    // either page's picker first creates them for both pages.
                    if (dateFormat == null) {
                        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    }
                    if (datePicker == null) {
                        datePicker = new DateTimePickerUtil((Activity)v.getContext(), dateFormat.format(new Date(System.currentTimeMillis())), DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
                    }

                    datePicker.showWithListener(v.getContext(), new DateTimePickerUtil.OnDateTimeSelectListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                // offsetMillis holds local midnight of the chosen day, or 0 when
                                // the box text does not parse.
                                offsetMillis = dateFormat.parse(selectTimeView.getText().toString()).getTime();
                            } catch (Exception e) {
                                offsetMillis = 0;
                            }
                            if (!StringUtils.isEmpty(selectTimeView.getText().toString()) && !StringUtils.isEmpty(beforeAfterView.getText().toString()) && !StringUtils.isEmpty(durationEdit.getText().toString())) {
                                dateListView.getRefreshableView().smoothScrollToPosition(dateListView.getBottom());
                            }
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    }, (TextView) v);
                    break;
                case R.id.btn_before_or_after:
                    // Builds the options once: two labels, "before" then "after". Each label also
                    // gets an option object whose id and name both equal the label, so a picked
                    // label can be matched back to its object by id.
                    if (beforeAfterPicker == null) {
                        beforeAfterPicker = new LawyerCalculatorInput();
                    }

                    if (beforeAfterOptions == null) {
                        beforeAfterOptions = new String[2];
                        beforeAfterOptions[0] = getString(R.string.title_before);
                        beforeAfterOptions[1] = getString(R.string.title_after);
                    }

                    if (calcOptions == null) {
                        calcOptions = new ResponseCalculatorInterface.LawyerCalculatorInterface[beforeAfterOptions.length];
                        ResponseCalculatorInterface rci = new ResponseCalculatorInterface();
                        for (int i = 0; i < beforeAfterOptions.length; i++) {
                            ResponseCalculatorInterface.LawyerCalculatorInterface lci = rci.new LawyerCalculatorInterface();
                            lci.setLf_id(beforeAfterOptions[i]);
                            lci.setLf_name(beforeAfterOptions[i]);
                            calcOptions[i] = lci;
                        }
                    }
                    beforeAfterPicker.bindTitle(v, R.string.hint_before_or_after);
                    beforeAfterPicker.showPicker(v.getContext(), beforeAfterOptions, new LawyerCalculatorInput.ResultListener() {
                        @Override
                        public void onResult(String data) {
                            // The picked label is shown in the box, and the option object with the
                            // same id is stored as its tag. A label that matches no option leaves
                            // the previous tag in place.
                            beforeAfterView.setText(data);
                            for (int i = 0; i < calcOptions.length; i++) {
                                if (data.equals(calcOptions[i].getLf_id())) {
                                    beforeAfterView.setTag(calcOptions[i]);
                                    break;
                                }
                            }
                            if (!StringUtils.isEmpty(selectTimeView.getText().toString()) && !StringUtils.isEmpty(beforeAfterView.getText().toString()) && !StringUtils.isEmpty(durationEdit.getText().toString())) {
                                dateListView.getRefreshableView().smoothScrollToPosition(dateListView.getBottom());
                            }
                        }
                    }, resizeUtil);
                    break;
                case R.id.btn_clear:
                    // Clear resets the result placeholder, all three boxes, the tag and both
                    // fields. Emptying durationEdit also runs its watcher, which sets durationDays
                    // to -1 before the explicit reset does.
                    dateResult.setText(String.format(dateFormatPattern, "0000", "00", "00"));
                    selectTimeView.setText("");
                    beforeAfterView.setText("");
                    durationEdit.setText("");
                    beforeAfterView.setTag(null);
                    offsetMillis = 0;
                    durationDays = -1;
                    dateListView.getRefreshableView().smoothScrollToPosition(0);
                    break;
                case R.id.btn_start_cal:
                    // The checks run in order: time, then before/after, then duration, and each
                    // failure shows its own toast and stops. durationDays being -1 covers both an
                    // empty box and an unparseable one.
                    if (StringUtils.isEmpty(selectTimeView.getText().toString())) {
                        ToastUtil.showShortText(v.getContext(), getString(R.string.toast_plz_select_time));
                        break;
                    }
                    if (StringUtils.isEmpty(beforeAfterView.getText().toString())) {
                        ToastUtil.showShortText(v.getContext(), getString(R.string.toast_plz_select_before_or_after));
                        break;
                    }
                    if (durationDays == -1) {
                        ToastUtil.showShortText(v.getContext(), getString(R.string.toast_plz_select_difference_of_days));
                        break;
                    }
                    long days = -1;
                    // Any label other than the "before" string counts as "after". The signed count
                    // is then the sign times durationDays; for example, "before" with 10 gives
                    // -10.
                    if (beforeAfterView.getText().toString().equals(getString(R.string.title_before))) {
                        days = -1;
                    } else {
                        days = 1;
                    }
                    days = days * durationDays;
                    Calendar sumCalendar = new GregorianCalendar();
                    sumCalendar.setTimeInMillis(offsetMillis);
                    // Adding to DAY_OF_MONTH rolls over month and year boundaries. For example,
                    // 2024-02-27 plus 3 gives 2024-03-01, and 2024-01-05 minus 10 gives
                    // 2023-12-26.
                    sumCalendar.add(Calendar.DAY_OF_MONTH, (int) days);
                    long sum = sumCalendar.getTimeInMillis();

                    Date finalDate = new Date(sum);
                    // 转换为Calendar以获取星期
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(finalDate);
                    // 日期转换
                    StringBuilder dateBuilder = new StringBuilder(dateFormat.format(finalDate));
                    dateBuilder.append(", ");
                    // Each of the seven Calendar.DAY_OF_WEEK values has a case, so exactly one
                    // weekday label is appended.
                    switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.SUNDAY:
                            dateBuilder.append(getString(R.string.title_sunday));
                            break;
                        case Calendar.MONDAY:
                            dateBuilder.append(getString(R.string.title_monday));
                            break;
                        case Calendar.TUESDAY:
                            dateBuilder.append(getString(R.string.title_tuesday));
                            break;
                        case Calendar.THURSDAY:
                            dateBuilder.append(getString(R.string.title_thursday));
                            break;
                        case Calendar.WEDNESDAY:
                            dateBuilder.append(getString(R.string.title_wednesday));
                            break;
                        case Calendar.FRIDAY:
                            dateBuilder.append(getString(R.string.title_friday));
                            break;
                        case Calendar.SATURDAY:
                            dateBuilder.append(getString(R.string.title_saturday));
                            break;
                    }
                    dateResult.setText(dateBuilder.toString());
                    dateListView.getRefreshableView().smoothScrollToPosition(0);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_calculator);

        // resizeUtil is created before initViews, whose setup methods size every view through it.
        // addLayoutAnimation runs last because it reaches the days rows through startDateView,
        // which initViews assigns.
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        // 头部栏
        setupActionBar();

        // 设置主体屏幕
        initViews();

        // 添加启动动画
        addLayoutAnimation();
    }

    /**
     * 各行依次缩放显示的启动动画
     */
    private void addLayoutAnimation() {
        // The container is three levels above the start-date box, one level above the row
        // container walked in setupDaysCalcLayout, so the entrance is staggered over that level's
        // children.
        final LinearLayout layoutContainer = (LinearLayout)startDateView.getParent().getParent().getParent();
        layoutContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (interpolator == null) {
                    interpolator = new ReboundInterpolator();
                }

                // Every child is hidden first, then shown again by a delayed post, with later
                // children getting shorter animations. Each duration is 500 * (count - i) / count,
                // and the delay adds up those durations. With 4 children the durations are 500,
                // 375, 250 and 125 ms, and the delays are 500, 875, 1125 and 1250 ms.
                int totalDuration = 500, duration, delay = 0;
                final int count = layoutContainer.getChildCount();
                for (int i = 0; i < layoutContainer.getChildCount(); i++) {
                    layoutContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                    duration = totalDuration * (count - i) / count;
                    delay += duration;
                    final int finalI = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If a child is gone when its post runs, that run clears the
                            // interpolator and stops. Otherwise the run shows the child and
                            // recomputes the same duration from its index.
                            View item = layoutContainer.getChildAt(finalI);
                            if (item == null) {
                                interpolator = null;
                                return;
                            } else {
                                item.setVisibility(View.VISIBLE);
                            }
                            int duration = totalDuration * (count - finalI) / count;
                            startScaleAnimation(item, duration);
                        }
                    }, delay);
                }

                // The listener removes itself, so the entrance runs only after the first layout.
                v.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * 头部栏设计
     */
    private void setupActionBar() {
        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        // Builds the action bar in normal mode with no title animation, passing this activity as
        // both the host and the listener, and then sets the calculator title.
        actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBar.setTitle(getString(R.string.title_days_calculator));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All drawing-cache recycling sits inside one try, so an exception on any view skips the
        // remaining views without failing onDestroy.
        try {
            // 回收各视图的绘图缓存
            if(horizontalScrollView != null && horizontalScrollView.getDrawingCache() != null) {
                horizontalScrollView.getDrawingCache().recycle();
            }

            if(daysTab != null && daysTab.getDrawingCache() != null) {
                daysTab.getDrawingCache().recycle();
            }

            if(dateTab != null && dateTab.getDrawingCache() != null) {
                dateTab.getDrawingCache().recycle();
            }

            if(divider != null && divider.getDrawingCache() != null) {
                divider.getDrawingCache().recycle();
            }

            if(daysResult != null && daysResult.getDrawingCache() != null) {
                daysResult.getDrawingCache().recycle();
            }

            if(dateResult != null && dateResult.getDrawingCache() != null) {
                dateResult.getDrawingCache().recycle();
            }

            if(startDateView != null && startDateView.getDrawingCache() != null) {
                startDateView.getDrawingCache().recycle();
            }

            if(endDateView != null && endDateView.getDrawingCache() != null) {
                endDateView.getDrawingCache().recycle();
            }

            if(selectTimeView != null && selectTimeView.getDrawingCache() != null) {
                selectTimeView.getDrawingCache().recycle();
            }

            if(beforeAfterView != null && beforeAfterView.getDrawingCache() != null) {
                beforeAfterView.getDrawingCache().recycle();
            }

            if(durationEdit != null && durationEdit.getDrawingCache() != null) {
                durationEdit.getDrawingCache().recycle();
            }

            if(daysListView != null && daysListView.getDrawingCache() != null) {
                daysListView.getDrawingCache().recycle();
            }

            if(dateListView != null && dateListView.getDrawingCache() != null) {
                dateListView.getDrawingCache().recycle();
            }

        } catch (Exception e) {
            // do nothing
        }
        // 默认的回收动作
        resizeUtil = null;
        horizontalScrollView = null;
        daysTab = null;
        dateTab = null;
        divider = null;
        daysResult = null;
        dateResult = null;
        startDateView = null;
        endDateView = null;
        selectTimeView = null;
        beforeAfterView = null;
        durationEdit = null;
        // Views, listeners and cached data are dropped after super.onDestroy. The pending 100 ms
        // refresh posts check the list fields for null, so they do nothing once these are cleared.
        daysClickListener = null;
        dateClickListener = null;
        themeColor = 0;
        grayColor = 0;
        dateFormat = null;
        startDateMillis = 0;
        endDateMillis = 0;
        resultBuilder = null;
        daysListView = null;
        dateListView = null;
        dateFormatPattern = null;
        offsetMillis = 0;
        beforeAfterPicker = null;
        beforeAfterOptions = null;
        calcOptions = null;
        // durationDays ends at 0 here, not the -1 that the clear action uses for "no duration".
        durationDays = 0;
        interpolator = null;

        // 回收动作最终情况
        System.gc();
    }
}
