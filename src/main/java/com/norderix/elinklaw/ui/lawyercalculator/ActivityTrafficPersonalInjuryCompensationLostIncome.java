/*
 * Collects two figures for a lost-income calculation, a monthly income amount and a number of
 * months, and returns them to the calling screen. lostIncomeArr is the shared state: it is seeded
 * from the launching intent, read by the list adapter to fill each row, written by each row's text
 * watcher as the user types, and returned by the confirm button once neither slot holds -1. Rows
 * are built in code, and input filters limit what can be typed. After the first layout the rows
 * slide and fade in one after another, and a touch cancels that reveal. Pulling the list only
 * bounces it.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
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
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 交通事故人身損害賠償---營業損失
 */
public class ActivityTrafficPersonalInjuryCompensationLostIncome extends MainBaseActivity implements View.OnClickListener {

    /**
     * 工具類
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * 列表視圖
     */
    private PullToRefreshListView listView;

    /**
     * 字段標題寬度
     */
    private int contentWidth;

    /**
     * 顯示佈局標志位
     */
    private boolean layoutDone;

    /**
     * 項目顯示動畫標志位
     */
    private boolean animating;

    /**
     * 收入數據
     */
    private double[] lostIncomeArr;

    /**
     * 創建視圖
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls below depend on their order: initState creates resizeUtil, lostIncomeArr and
        // contentWidth, which the list and button setup use, and setupListAnimation attaches
        // listeners to the listView that setupListView looks up.
        super.onCreate(savedInstanceState);

        // 設置視圖
        setContentView(R.layout.common_pull_refresh_listview_with_bottom_btn_layout);

        // 初始化數據
        initState();

        // 配置頂部欄目
        setupActionBar();

        // 配置列表
        setupListView();

        // 配置列表動畫
        setupListAnimation();
    }

    /**
     * 銷毀視圖
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycling the list's drawing cache is best effort; any exception is swallowed so the
        // rest of teardown still runs.
        try {
            if (listView != null && listView.getDrawingCache() != null) {
                listView.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        // Clearing listView matters to delayed Handler tasks still queued from the reveal
        // animation and from scheduleRefreshComplete: each checks for a null listView and then
        // does no view work.
        resizeUtil = null;
        listView = null;
        lostIncomeArr = null;
        contentWidth = 0;
        layoutDone = false;
        animating = false;

        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back:
                onBackPressed();
                break;

            // 完成
            case R.id.btn_sure:
                // -1 marks a value as not entered, both from initState and from the text watcher
                // when parsing fails, so an empty or unparsable field blocks confirmation. The
                // monthly amount is checked first, so only the first missing value is reported.
                if (lostIncomeArr[0] == -1) {
                    ToastUtil.showShortText(this, getString(R.string.toast_please_input_lost_income_per_month));
                    return;
                } else if (lostIncomeArr[1] == -1) {
                    ToastUtil.showShortText(this, getString(R.string.toast_please_input_lost_income_months));
                    return;
                }

                // The array goes back under the same key, lostIncomeArr, that initState reads, so
                // a caller that passes it back in gets both fields refilled.
                Bundle data = new Bundle();
                data.putDoubleArray("lostIncomeArr", lostIncomeArr);
                CommonUtils.finishActivityWithResult(this, data);
                break;
        }
    }

    /**
     * 生成適配器
     */
    public class IncomeListAdapter extends BaseAdapter {
        /**
         * 視圖控件架構
         */
        class ItemHolder {
            // 項目-頂層
            CommonListViewLinearLayout itemView;
            /**
             * Each child is kept with the LayoutParams it was given at creation; the holder rides
             * on the row's tag so a recycled row reaches its children without a lookup.
             */
            AbsListView.LayoutParams itemParams;

            // 項目-行
            LinearLayout rowView;
            LayoutParams rowParams;

            // 項目-字段標題
            TextView titleView;
            LayoutParams titleParams;

            // 項目-分隔符
            View dividerView;
            LayoutParams dividerParams;

            // 項目-輸入文本框
            EditText inputField;
            LayoutParams inputParams;

            // 項目-底部分隔
            View bottomDividerView;
            LayoutParams bottomParams;
        }

        /**
         * 重寫獲取項目的個數
         */
        @Override
        public int getCount() {
            // One row per array slot. The default array gives two rows; a longer array from the
            // intent gives more rows, and every row past position 0 is bound to the month count in
            // slot 1.
            return lostIncomeArr != null ? lostIncomeArr.length : 0;
        }

        /**
         * No item objects are exposed; rows read and write lostIncomeArr directly by position,
         * which each input field carries as its tag.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 使用自定義結構重寫getView以提高運行效率
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            ItemHolder holder;
            // A row is built only when the list offers no recycled view; storing the holder as the
            // tag lets the else branch reuse the children.
            if (convertView == null) {
                convertView = view = (holder = new ItemHolder()).itemView = new CommonListViewLinearLayout(ActivityTrafficPersonalInjuryCompensationLostIncome.this); // 使用自定義的樣式適配顯示項目的效果
                holder.itemParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(holder.itemParams);
                holder.itemView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                holder.itemView.setOrientation(LinearLayout.VERTICAL);
                holder.itemView.setOnClickListener(null);

                holder.rowView = new LinearLayout(ActivityTrafficPersonalInjuryCompensationLostIncome.this);
                holder.rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                holder.rowView.setLayoutParams(holder.rowParams);
                holder.rowView.setGravity(Gravity.CENTER_VERTICAL);
                holder.itemView.addView(holder.rowView);

                holder.titleView = new TextView(ActivityTrafficPersonalInjuryCompensationLostIncome.this);
                // The title gets the fixed width contentWidth, the 1 px divider follows, and the
                // input field takes what remains. contentWidth is half the screen width left after
                // both side gaps, minus 1 px: a 1080 px screen with a 30 px gap gives ((1080 - 60)
                // >> 1) - 1 = 509.
                holder.titleParams = new LayoutParams(contentWidth, LayoutParams.WRAP_CONTENT);
                holder.titleParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
                holder.titleView.setLayoutParams(holder.titleParams);
                resizeUtil.setCommonEditTitleTextSize(holder.titleView);
                holder.rowView.addView(holder.titleView);

                holder.dividerView = new View(ActivityTrafficPersonalInjuryCompensationLostIncome.this);
                holder.dividerParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                holder.dividerParams.setMargins(0, resizeUtil.getPxValue(10f), 0, resizeUtil.getPxValue(10f));
                holder.dividerView.setLayoutParams(holder.dividerParams);
                holder.dividerView.setBackgroundColor(getResources().getColor(R.color.gray));
                holder.rowView.addView(holder.dividerView);

                holder.inputField = new EditText(ActivityTrafficPersonalInjuryCompensationLostIncome.this);
                holder.inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                holder.inputField.setLayoutParams(holder.inputParams);
                resizeUtil.setCommonEditContentTextSize(holder.inputField);

                // 兼容三星手机，如果是三星手機就要去掉Phone的限制
                if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
                    // Only the keyboard differs between these branches; which characters are
                    // accepted is still decided by the InputFilter set in getView.
                    holder.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
                } else {
                    holder.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                // Removing the EditText background drops its default underline; the grey divider
                // views draw the row's lines instead.
                holder.inputField.setBackground(null);
                holder.inputField.setGravity(Gravity.CENTER);
                holder.inputField.setHintTextColor(getResources().getColor(R.color.gray));
                holder.rowView.addView(holder.inputField);

                holder.bottomDividerView = new View(ActivityTrafficPersonalInjuryCompensationLostIncome.this);
                holder.bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                holder.bottomDividerView.setLayoutParams(holder.bottomParams);
                holder.bottomDividerView.setBackgroundColor(getResources().getColor(R.color.gray));
                holder.itemView.addView(holder.bottomDividerView);

                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ItemHolder) view.getTag();
            }

            // Position 0 binds the monthly amount in slot 0; every other position falls to default
            // and binds the month count in slot 1.
            switch (position) {
                case 0:
                    holder.titleView.setText(R.string.title_lost_income_per_month);
                    // The pattern groups thousands and prints two to thirteen decimals: 1500.5
                    // becomes "1,500.50" and 1234567.125 becomes "1,234,567.125".
                    DecimalFormat formater = new DecimalFormat("###,###,###,###,###,###,##0.00###########");
                    // A negative value, the -1 marker, leaves the field empty so the hint shows
                    // instead.
                    if (lostIncomeArr[0] >= 0) {
                        holder.inputField.setText(formater.format(lostIncomeArr[0]));
                    } else {
                        holder.inputField.setText("");
                    }
                    // A typed chunk is kept only if it is all digits, or a single "." while the
                    // field has no dot yet; anything else, such as "-", a second ".", or "12.5"
                    // pasted in one piece, is replaced with nothing. Deletions still work because
                    // their empty source maps to an empty replacement.
                    holder.inputField.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            if (Pattern.matches("[0-9]{1,}", source) || (source.equals(".") && !holder.inputField.getText().toString().contains("."))) {
                                return null;
                            }
                            return "";
                        }
                    }});
                    // The tag is the array index the text watcher writes to; with a null or
                    // non-Integer tag the watcher ignores the edit.
                    holder.inputField.setTag(position);
                    holder.inputField.setHint(R.string.toast_please_input_lost_income_per_month);
                    bindInputWatcher(holder.inputField);
                    holder.bottomDividerView.setVisibility(View.VISIBLE);
                    break;

                default:
                    holder.titleView.setText(R.string.title_lost_income_period);
                    if (lostIncomeArr[1] >= 0) {
                        // The month count shows as a whole number because the cast drops any
                        // fraction, so 6.0 shows as "6".
                        holder.inputField.setText(String.valueOf((int) lostIncomeArr[1]));
                    } else {
                        holder.inputField.setText("");
                    }
                    // Only digits are accepted here, so the month count takes no decimal point or
                    // sign.
                    holder.inputField.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            if (Pattern.matches("[0-9]{1,}", source)) {
                                return null;
                            }
                            return "";
                        }
                    }});
                    holder.inputField.setTag(position);
                    holder.inputField.setHint(R.string.hint_please_input_lost_income_months);
                    bindInputWatcher(holder.inputField);
                    // The bottom divider is visible only under position 0.
                    holder.bottomDividerView.setVisibility(View.GONE);
                    break;
            }

            return view;
        }

        /**
         * 綁定事件
         */
        private void bindInputWatcher(final EditText inputField) {
            // The watcher reads the slot from the field's tag when the edit happens, not when it
            // is bound, so a recycled field writes to whichever position it was last bound to.
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (inputField.getTag() != null && (inputField.getTag() instanceof Integer)) {
                        double value = -1;
                        try {
                            // Commas from the formatted display are stripped before parsing:
                            // "1,500.50" gives 1500.5 and "12." gives 12.0, while an empty field
                            // or a lone "." throws and leaves value at -1.
                            value = Double.parseDouble(inputField.getText().toString().replace(",", ""));
                        } catch (Exception e) {
                        } finally {
                            // Writing in finally stores -1 after a failed parse, so clearing a
                            // field resets its slot to the not-entered marker that the confirm
                            // check looks for.
                            lostIncomeArr[(Integer) inputField.getTag()] = value;
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化狀態參數
     */
    private void initState() {
        // 初始化工具
        resizeUtil = new IPhone5ScreenResizeUtil(this);

        // 獲取數據
        lostIncomeArr = getIntent().getDoubleArrayExtra("lostIncomeArr");
        // Without the intent extra both slots start at -1, meaning nothing entered yet.
        if (lostIncomeArr == null) {
            lostIncomeArr = new double[]{-1, -1};
        }

        // 計算寬度
        contentWidth = ((getResources().getDisplayMetrics().widthPixels - (resizeUtil.getCommonDividerGap() << 1)) >> 1) - 1;
    }

    /**
     * 配置頂部欄目
     */
    private void setupActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getString(R.string.title_lost_income));
    }

    /**
     * 配置列表視圖
     */
    private void setupListView() {
        listView = (PullToRefreshListView) findViewById(R.id.scroll_content);
        // Mode BOTH allows pulling from either end; blanking the loading drawable and labels below
        // leaves only the stretch-and-bounce effect.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = listView.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            listView.getRefreshableView().invalidate();
        }
        // Neither pull direction loads anything; both only end the refresh shortly after, via
        // scheduleRefreshComplete.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                scheduleRefreshComplete();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                scheduleRefreshComplete();
            }
        });
        listView.getRefreshableView().setAdapter(new IncomeListAdapter());

        // 配置確定按鈕
        setupConfirmButton();
    }

    /**
     * 配置確定按鈕
     */
    private void setupConfirmButton() {
        // The parent is cast to LinearLayout and the params to LinearLayout.LayoutParams, so the
        // layout must keep btn_sure as a direct child of a LinearLayout.
        CommonThemeColorBtn confirmBtn = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        confirmBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
        resizeUtil.adjustTextSize(confirmBtn, 26f);
        ((LinearLayout) confirmBtn.getParent()).setPadding(resizeUtil.getPxValue(20f), resizeUtil.getPxValue(15f), resizeUtil.getPxValue(20f), resizeUtil.getPxValue(15f));
        ((LayoutParams) confirmBtn.getLayoutParams()).height = resizeUtil.getPxValue(68f);
        ((LayoutParams) confirmBtn.getLayoutParams()).setMargins(0, 0, 0, 0);
        // Clicks arrive in onClick under R.id.btn_sure, where the array is checked and returned.
        confirmBtn.setOnClickListener(this);
    }

    /**
     * 配置列表動畫
     */
    private void setupListAnimation() {
        // 添加觸摸監控
        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the reveal is pending (layoutDone), a touch shows every current row at
                // once, stops its animation and sets animating so queued reveal tasks skip. The
                // event is consumed, so the list does not scroll on that touch; once the reveal
                // ends, touches pass through.
                if (layoutDone && listView != null && listView.getRefreshableView() != null) {
                    // 取消所有项目的动画
                    for (int i = 0; i < listView.getRefreshableView().getChildCount(); ++i) {
                        View item = listView.getRefreshableView().getChildAt(i);
                        if (item == null) {
                            break;
                        } else {
                            // 清除动画
                            item.setVisibility(View.VISIBLE);
                            item.clearAnimation();
                        }
                    }

                    animating = true;
                    return true;
                }

                return false;
            }
        });

        // 添加视图更新监听器
        listView.getRefreshableView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // The listener removes itself at the end, so the staggered reveal runs only after the
            // first layout.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 统计现有视图
                int total = listView.getRefreshableView().getChildCount();

                // 设置单个项目的显示时间
                final int itemShow = 3000 / total;
                // Worked for two child views: itemShow = 3000 / 2 = 1500 and base = 1500 - 400 =
                // 1100. Since 400 is not above 1100, the else branch gives baseValueTime = (1500 -
                // 800) / (2 - 1) = 700.
                final int imageTime = 400;

                // 设置最低时间
                final int minShow = imageTime;

                // 设置基础值
                int base = itemShow - imageTime;
                final int baseValueTime;
                // minShow is used once base drops below 400 ms, which happens with four or more
                // child views: four give itemShow 750, base 350 and baseValueTime (400 - 350) / 3
                // = 16.
                if (minShow > itemShow - imageTime) {
                    baseValueTime = (minShow - base) / (total - 1);
                } else {
                    baseValueTime = ((itemShow - (imageTime << 1)) / (total - 1));
                }

                // 设置显示标志位
                layoutDone = true;

                // 循环设置开始动画
                int value = 0;
                // Each child is hidden now and shown by its own delayed task, with the delay
                // growing row by row.
                for (int i = 0; i < listView.getRefreshableView().getChildCount(); ++i) {
                    View item = listView.getRefreshableView().getChildAt(i);
                    if (item == null) {
                        break;
                    } else {
                        item.setVisibility(View.INVISIBLE);
                    }

                    // 使用递增的值
                    final int index = i;
                    final int baseTime = base;
                    final int changeFactor = baseValueTime;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the activity has been torn down or a touch already showed the
                            // rows, the task only clears layoutDone.
                            if (listView == null || listView.getRefreshableView() == null || animating) {
                                layoutDone = false;
                            } else {
                                // 获取项目并显示
                                View item = listView.getRefreshableView().getChildAt(index);
                                int time;
                                // Each row animates faster than the one before: with the two-child
                                // numbers, row 0 runs 1100 ms and row 1 runs 1100 - 700 = 400 ms.
                                if (baseTime > minShow) {
                                    time = baseTime - (changeFactor * index);
                                } else {
                                    time = minShow - (changeFactor * index);
                                }
                                startItemAnimation(item, time);

                                // 设置标志位避免多次显示
                                if (index == listView.getRefreshableView().getChildCount() - 1) {
                                    // Clearing layoutDone after the last row stops the touch
                                    // listener from consuming touches.
                                    layoutDone = false;
                                }
                            }
                        }
                    }, value);

                    // 计算出项目显示的值
                    if (base > minShow) {
                        // The next row's delay grows by base minus (i - 1) * baseValueTime: with
                        // the two-child numbers, row 0 starts at 0 ms, value then grows by 1100 +
                        // 700 = 1800, and row 1 starts at 1800 ms.
                        value += base - (i - 1) * baseValueTime;
                    } else {
                        // The same step built on minShow when base is below it; with four children
                        // the first step is 400 + 16 = 416 ms.
                        value += minShow - (i - 1) * baseValueTime;
                    }
                }

                // 清除监听
                v.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * 计划刷新完成
     */
    private void scheduleRefreshComplete() {
        // The refresh is ended 100 ms after the pull fires; the null check makes a task still
        // queued after onDestroy do nothing.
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
     * 开始每个项目的动画
     *
     * @param duration -- 动画时间
     */
    private void startItemAnimation(View item, int duration) {
        // A null item, such as a position no longer among the list's children when the delayed
        // task runs, is skipped.
        if (item != null) {
            // 设置项目及动画
            item.setVisibility(View.VISIBLE);
            // A zero or negative duration falls back to 100 ms; the per-row subtraction goes
            // negative on long lists, for example 400 - 34 * 19 = -246 for the last of twenty
            // children.
            int animationDuration = duration > 0 ? duration : 100;
            // With false, each child animation keeps its own interpolator, so only the slide uses
            // PingPongInterpolator.
            AnimationSet animationSet = new AnimationSet(false);

            // The slide starts one full row height above its place and ends in place, while alpha
            // rises from 0.3 to 1 over the same duration.
            Animation moveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
            moveAnimation.setDuration(animationDuration);
            moveAnimation.setInterpolator(new PingPongInterpolator(1.5f));
            animationSet.addAnimation(moveAnimation);

            Animation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
            alphaAnimation.setDuration(animationDuration);
            animationSet.addAnimation(alphaAnimation);
            item.startAnimation(animationSet);
        }
    }
}
