/*
 * Shows an industrial injury compensation calculator as a single pull-to-refresh list: a total
 * header, filter buttons for area, level and salary, read-only disability rows, tappable salary
 * rows, a caption, adapter rows for fee items, a detail footer and a note footer. onCreate first
 * builds zero-valued placeholder data and all headers and footers, then sends one fee-amount
 * request. Its reply overwrites the disability, salary, fee and detail data and rebuilds the
 * matching views. Tapping a salary row or a fee row opens a shared integer input; the count is
 * stored in multipliers or in selectedValues and checked, and updateTotal re-sums everything into
 * the result header. On first layout the visible rows play a staggered entrance animation, which
 * the first touch cancels.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.api5.ApiClient;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestIndustriaInjuryFeeAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseIndustriaInjuryFeeAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseIndustriaInjuryFeeAmount.ResponseIndustriaInjuryFeeAmountItem;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseIndustriaInjuryFeeAmount.ResponseIndustriaInjuryFeeAmountItem.ResponseIndustrialInjuryFeeAmountItemListB;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseIndustriaInjuryFeeAmount.ResponseIndustriaInjuryFeeAmountItem.ResponseIndustrialInjuryFeeAmountItemListC;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseIndustriaInjuryFeeAmount.ResponseIndustriaInjuryFeeAmountItem.ResponseIndustrialInjuryFeeAmountItemListM;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseIndustriaInjuryFeeAmount.ResponseIndustriaInjuryFeeAmountItem.ResponseIndustrialInjuryFeeAmountItemListT;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawyercalculator.logic.ChoosingCellFactory;
import com.norderix.elinklaw.ui.lawyercalculator.logic.DetailListHeaderFactory;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput.ResultListener;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonRoundStrokeTextView;
import com.norderix.elinklaw.view.widget.ThemeColorRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all calculator state in fields that are shared by the list callbacks, the request
 * callback, the inner adapter and the salary row listener. It is also the click listener for the
 * action bar.
 */
public class ActivityIndustryInjuryCompensationCalculator extends MainBaseActivity implements OnClickListener {

  /**
   * Pull-to-refresh wrapper; the inner ListView returned by getRefreshableView holds every header,
   * footer and adapter row, and most code here works on that inner view.
   */
  private PullToRefreshListView listView;
  /**
   * Large figure in the result header; updateTotal writes the formatted sum here, so it must exist
   * before updateTotal is first called from addResultHeader.
   */
  private ThemeColorRoundTextView resultText;
  /**
   * Formatter created lazily and shared by every place that prints money; it groups thousands and
   * always shows two decimals, e.g. 20000 prints as 20,000.00.
   */
  private DecimalFormat amountFormat;
  private IPhone5ScreenResizeUtil resizeUtil;
  /**
   * Width in pixels of one normal filter button, computed in initData; the salary button is sized
   * from it to span two buttons.
   */
  private int buttonWidth;
  /**
   * Area, salary and injury level chosen before this screen opened, read from intent extras; each
   * may be null, and their ids go into the request.
   */
  private LawyerCalculatorInterface region;
  private LawyerCalculatorInterface salary;
  private LawyerCalculatorInterface injuryLevel;

  private ChoosingCellFactory calcItemFactory;

  private com.norderix.elinklaw.ui.lawyercalculator.ActivityIndustryInjuryCompensationCalculator.ItemAdapter adapter;

  /**
   * True while the entrance animation runs; a list touch then cancels the animation, and getView
   * does not force rows visible.
   */
  private boolean scrolling;

  /**
   * Fee rows backing the adapter; the same list object is kept and edited in place, because
   * ItemAdapter holds this exact reference.
   */
  private List<ResponseIndustrialInjuryFeeAmountItemListC> feeItems;

  /**
   * Disability amounts shown read-only in disabilityHeader; every one of them is added to the
   * total with no count applied.
   */
  private ResponseIndustrialInjuryFeeAmountItemListT[] disabilityItems = null;
  private TaskRequest<RequestIndustriaInjuryFeeAmount, ResponseIndustriaInjuryFeeAmount> amountTask;

  /**
   * Salary rows; when summed, each amount is multiplied by the entry at the same index in
   * multipliers.
   */
  private ResponseIndustrialInjuryFeeAmountItemListM[] salaryItems = null;

  private LinearLayout disabilityHeader;
  private LinearLayout salaryHeader;

  private TextView bottomText;

  private LawyerCalculatorInput inputDialog;
  /**
   * Taken from the reply's multi flag: 0 lets only one fee row hold a count at a time, 1 lets
   * every fee row keep its own count, and any other value leaves the fee rows unchanged on input.
   */
  private int inputMode = 0;

  /**
   * Month counts entered for the salary rows, parallel to salaryItems; -1 means nothing entered,
   * and only values above zero add to the total.
   */
  private int[] multipliers;

  /**
   * Counts entered for the fee rows, parallel to feeItems, with -1 meaning nothing entered.
   */
  private int[] selectedValues;
  /**
   * Whether each fee row currently holds a valid count; only checked rows add to the total and are
   * drawn highlighted by getView.
   */
  private boolean[] checked;
  private LinearLayout extraFooter;
  /**
   * Detail rows shown as plain name and amount pairs in extraFooter; they are displayed but never
   * added to the total.
   */
  private ResponseIndustrialInjuryFeeAmountItemListB[] extraItems = null;

  private DetailListHeaderFactory itemViewFactory;
  /**
   * Rebound easing used by the scale animation of the first rows; it is set to null once the row
   * at the last visible position has been animated.
   */
  private ReboundInterpolator interpolator;

  /**
   * Set by the first touch during the entrance animation so that animateItemAt runnables still
   * pending do nothing; only onDestroy clears it.
   */
  private boolean dispatchDisabled;

  /**
   * Set once the fee-amount reply has been handled, which keeps the delayed loading dialog from
   * appearing.
   */
  private boolean dataLoaded;

  /**
   * Order matters here: initData must run before initViews, because the headers and adapter read
   * the placeholder arrays and buttonWidth. loadData needs the extras read in initData, and
   * setupListTouch needs the list built by initViews.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_traffic_personal_injury_compensation_calculator);
    resizeUtil = new IPhone5ScreenResizeUtil(this);
    setupActionBar();
    initData();
    initViews();
    loadData();
    setupListTouch();
  }

  /**
   * Recycles any view drawing caches and empties feeItems, ignoring any exception from that step,
   * and then resets every field so the activity stops referencing views and data.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      if (listView != null && listView.getDrawingCache() != null) {
        listView.getDrawingCache().recycle();
      }
      if (disabilityHeader != null && disabilityHeader.getDrawingCache() != null) {
        disabilityHeader.getDrawingCache().recycle();
      }
      if (salaryHeader != null && salaryHeader.getDrawingCache() != null) {
        salaryHeader.getDrawingCache().recycle();
      }
      if (bottomText != null && bottomText.getDrawingCache() != null) {
        bottomText.getDrawingCache().recycle();
      }
      if (extraFooter != null && extraFooter.getDrawingCache() != null) {
        extraFooter.getDrawingCache().recycle();
      }
      if (feeItems != null) {
        feeItems.clear();
      }
    } catch (Exception e) {
    }

    listView = null;
    resultText = null;
    amountFormat = null;
    resizeUtil = null;
    buttonWidth = 0;
    region = null;
    salary = null;
    injuryLevel = null;
    calcItemFactory = null;
    adapter = null;
    feeItems = null;
    scrolling = false;
    amountTask = null;
    disabilityHeader = null;
    salaryHeader = null;
    bottomText = null;
    disabilityItems = null;
    salaryItems = null;
    multipliers = null;
    inputDialog = null;
    inputMode = 0;
    checked = null;
    selectedValues = null;
    extraFooter = null;
    extraItems = null;
    itemViewFactory = null;
    interpolator = null;
    dispatchDisabled = false;
    dataLoaded = false;
    System.gc();
  }

  /**
   * Sets up the entrance animation: a one-shot layout listener starts it, a touch listener cancels
   * it, and a delayed check shows the loading dialog if the reply is slow.
   */
  private void setupListTouch() {
    interpolator = new ReboundInterpolator();
    if (listView != null && listView.getRefreshableView() != null) {
      listView.getRefreshableView().setOnTouchListener(new OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // A touch while the animation runs finishes it at once: each visible child stops
          // animating and is shown, the footers are shown, and the touch is consumed by returning
          // true.
          if (scrolling) {
            // The loop stops at the first missing child, so only the rows that are attached are
            // changed.
            for (int i = 0; i < listView.getRefreshableView().getLastVisiblePosition() + 1; i++) {
              if (listView.getRefreshableView().getChildAt(i) != null) {
                listView.getRefreshableView().getChildAt(i).clearAnimation();
                listView.getRefreshableView().getChildAt(i).setVisibility(View.VISIBLE);
              } else {
                break;
              }
            }
            if (extraFooter != null) {
              extraFooter.setVisibility(View.VISIBLE);
            }
            if (listView != null
                && listView.getRefreshableView() != null
                && listView.getRefreshableView()
                    .findViewById(R.id.bottom_layout) != null) {
              listView.getRefreshableView().findViewById(R.id.bottom_layout)
                  .setVisibility(View.VISIBLE);
            }
            scrolling = false;
            listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
            // Keeps animateItemAt runnables that are already posted from animating rows that are
            // now shown.
            dispatchDisabled = true;
            return true;
          }
          return false;
        }
      });
      // Fires on the first layout of the ListView and then removes itself, so the animation plays
      // only once for the activity.
      listView.getRefreshableView().addOnLayoutChangeListener(new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
          scrolling = true;
          // Stops parent views from taking over touches while the rows are animating.
          listView.getRefreshableView().requestDisallowInterceptTouchEvent(true);
          for (int i = 0; i < listView.getRefreshableView().getLastVisiblePosition() + 1; i++) {
            if (listView.getRefreshableView().getChildAt(i) != null) {
              // Each visible child is hidden first and reappears when its delayed animateItemAt
              // runnable fires.
              listView.getRefreshableView().getChildAt(i).setVisibility(View.INVISIBLE);
              // Picks a delay index and a duration by position; the delay is duration times index,
              // so positions 0 to 5 and beyond start at 0, 360, 720, 960, 1120, 1120 and 1200 ms
              // and last 400, 360, 360, 320, 280, 280 and 240 ms.
              switch (i) {
                case 0:
                  animateItemAt(i, i, 400);
                  break;
                case 1:
                  animateItemAt(i, i, 400 - 40);
                  break;
                case 2:
                  animateItemAt(i, i, 400 - 40);
                  break;
                case 3:
                  animateItemAt(i, i, 400 - 40 * 2);
                  break;
                case 4:
                  animateItemAt(4, i, 400 - 40 * 3);
                  break;
                case 5:
                  animateItemAt(4, i, 400 - 40 * 3);
                  break;
                default:
                  animateItemAt(5, i, 400 - 40 * 4);
                  break;
              }
            } else {
              // A missing child ends the animation state and lets the parent intercept touches
              // again.
              scrolling = false;
              listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
            }
          }
          v.removeOnLayoutChangeListener(this);
        }
      });
      // Shows the loading dialog only if the reply has not arrived 1600 ms after setup and the
      // activity has not been destroyed in the meantime.
      new Handler().postDelayed(new Runnable() {

        @Override
        public void run() {
          if (!dataLoaded && listView != null) {
            ProgressDialogUtil.getInstance().showLoading(
                ActivityIndustryInjuryCompensationCalculator.this, "");
          }
        }

      }, 1600);
    }

  }

  /**
   * Ends a pull gesture 100 ms after it starts without requesting any data, so pulling the list
   * only makes it bounce.
   */
  private void scheduleListRefresh() {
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
   * buttonWidth divides the screen width, less two 30-unit sides and six 5-unit gaps, by four;
   * e.g. with a 1080 px screen, 45 px per side and 8 px per gap it is (1080 - 90 - 48) / 4 = 235
   * after integer division.
   */
  private void initData() {
    resizeUtil = new IPhone5ScreenResizeUtil(this);
    buttonWidth =
        (getResources().getDisplayMetrics().widthPixels - resizeUtil.getPxValue(30) * 2 - resizeUtil
            .getPtToPxValue(5) * 6) / 4;
    // Placeholder data so that zero-valued rows show before the reply: one disability row and
    // three fee rows, each with amount 0.00. The item instance is needed only to create the
    // inner-class beans.
    ResponseIndustriaInjuryFeeAmount placeholderResponse = new ResponseIndustriaInjuryFeeAmount();
    ResponseIndustriaInjuryFeeAmountItem item = placeholderResponse.new ResponseIndustriaInjuryFeeAmountItem();
    disabilityItems = new ResponseIndustrialInjuryFeeAmountItemListT[] {item.new ResponseIndustrialInjuryFeeAmountItemListT()};
    disabilityItems[0].setLfAmount("0.00");
    disabilityItems[0].setLfName(getString(R.string.title_one_time_disability_grant));
    feeItems = new ArrayList<ResponseIndustrialInjuryFeeAmountItemListC>();
    item.new ResponseIndustrialInjuryFeeAmountItemListC();
    addLevelItem(item, getString(R.string.title_part_of_fee_are_not_affordable));
    addLevelItem(item, getString(R.string.title_most_of_fee_are_not_affordable));
    addLevelItem(item, getString(R.string.title_all_fee_are_not_affordable));
    // Sized for the three placeholder fee rows; loadData replaces both arrays with ones matching
    // the reply's fee count.
    checked = new boolean[3];
    selectedValues = new int[] {-1, -1, -1};
    // Extras may be absent; each later use of region, salary and injuryLevel either checks for
    // null or sits inside a try block.
    region =
        (LawyerCalculatorInterface) getIntent().getSerializableExtra("region");
    salary =
        (LawyerCalculatorInterface) getIntent().getSerializableExtra("salary");
    injuryLevel =
        (LawyerCalculatorInterface) getIntent().getSerializableExtra("injuryLevel");
  }

  /**
   * Appends one fee row with the given name and an amount of 0.00 to feeItems, which must already
   * exist.
   */
  private void addLevelItem(ResponseIndustriaInjuryFeeAmountItem item, String levelName) {
    ResponseIndustrialInjuryFeeAmountItemListC levelItem =
        item.new ResponseIndustrialInjuryFeeAmountItemListC();
    levelItem.setLfName(levelName);
    levelItem.setLfAmount("0.00");
    feeItems.add(levelItem);
  }

  /**
   * Sets up a normal-mode action bar with no title animation; its clicks are delivered to onClick.
   */
  private void setupActionBar() {
    ActionBarUtils_New actionBarUtils_New = new ActionBarUtils_New();
    actionBarUtils_New.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
        ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
    actionBarUtils_New.setTitle(getString(R.string.title_industry_injury_compensation_calculator));
  }

  @Override
  public void onClick(View v) {
    // Only the back id triggers an action; any other view, including the filter buttons tagged
    // with BtnCategoryType, reaches the empty default branch.
    switch (v.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  /**
   * Builds the total header, which initViews adds first so that it sits at the top. It calls
   * updateTotal, which shows 0.00 while only placeholder data exists.
   */
  private void addResultHeader() {
    CommonListViewLinearLayout countLayout = new CommonListViewLinearLayout(this);
    LayoutParams countParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    countLayout.setLayoutParams(countParams);
    countLayout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(30),
        resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(30));
    countLayout.setOrientation(LinearLayout.VERTICAL);
    TextView resultHint = new TextView(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 0, 0, resizeUtil.getPtToPxValue(20));
    resultHint.setLayoutParams(layoutParams);
    resizeUtil.adjustTextSize(resultHint, 24);
    resultHint.setTextColor(getResources().getColor(R.color.common_hint_color));
    resultHint.setText(getString(R.string.count_result));
    countLayout.addView(resultHint);
    resultText = new ThemeColorRoundTextView(this);
    LinearLayout.LayoutParams resultTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    resultText.setLayoutParams(resultTextParams);
    resultText.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(50),
        resizeUtil.getPxValue(10), resizeUtil.getPxValue(50));
    resultText.setTextColor(Color.WHITE);
    resizeUtil.adjustTextSize(resultText, 50);
    countLayout.addView(resultText);
    updateTotal();
    listView.getRefreshableView().addHeaderView(countLayout);
  }

  /**
   * Recomputes the grand total from scratch: every disability amount, plus each salary amount
   * times its multiplier when that is above zero, plus each checked fee amount times its count.
   * For example 1000 + 3000 × 6 + 500 × 2 gives 20,000.00. An amount that fails to parse is
   * skipped by itself without stopping the rest of the sum.
   */
  private void updateTotal() {
    if (amountFormat == null) {
      amountFormat = new DecimalFormat("###,###,###,###,###,###,##0.00");
    }
    double totalFee = 0.00;
    if (disabilityItems != null) {
      for (int i = 0; i < disabilityItems.length; i++) {
        try {
          totalFee = totalFee + Double.parseDouble(disabilityItems[i].getLfAmount());
        } catch (Exception e) {

        }
      }
    }
    if (salaryItems != null && multipliers != null) {
      for (int i = 0; i < salaryItems.length; i++) {
        try {
          // Both -1 (nothing entered) and 0 add nothing here.
          if (multipliers[i] > 0) {
            totalFee =
                totalFee + (Double.parseDouble(salaryItems[i].getLfAmount()) * multipliers[i]);
          }
        } catch (Exception e) {

        }
      }
    }
    if (feeItems != null && checked != null && selectedValues != null) {
      // Runs over the length of checked, which loadData sizes to the same count as feeItems, so
      // each feeItems.get(i) index matches.
      for (int i = 0; i < checked.length; i++) {
        if (checked[i]) {
          try {
            totalFee =
                totalFee + (Double.parseDouble(feeItems.get(i).getLfAmount()) * selectedValues[i]);
          } catch (Exception e) {

          }
        }
      }
    }
    resultText.setText(amountFormat.format(totalFee));
  }

  /**
   * Row of three outlined buttons showing the chosen area, level and monthly salary. The side
   * padding is 30 units less one 5-unit margin, so with each button's 5-unit margins the row uses
   * exactly the width that buttonWidth was computed from.
   */
  private void addFilterHeader() {
    LinearLayout layout = new LinearLayout(this);
    LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layout.setLayoutParams(layoutParam);
    layout.setPadding(resizeUtil.getPxValue(30) - resizeUtil.getPtToPxValue(5),
        resizeUtil.getPtToPxValue(15), resizeUtil.getPxValue(30) - resizeUtil.getPtToPxValue(5),
        resizeUtil.getPtToPxValue(15));
    layout.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
    layout.setGravity(Gravity.CENTER);
    CommonRoundStrokeTextView btn = new CommonRoundStrokeTextView(this);
    configureFilterButton(btn, getString(R.string.common_area), region == null
        ? null : region.getLf_name(), BtnCategoryType.Area);
    layout.addView(btn);
    CommonRoundStrokeTextView levelBtn = new CommonRoundStrokeTextView(this);
    configureFilterButton(levelBtn, getString(R.string.title_btn_level), injuryLevel == null
        ? null : injuryLevel.getLf_name(), BtnCategoryType.Level);
    layout.addView(levelBtn);
    // Shows the salary with the per-month string, or passes null content when no salary was
    // chosen.
    CommonRoundStrokeTextView salaryBtn = new CommonRoundStrokeTextView(this);
    configureSalaryButton(salaryBtn, getString(R.string.title_salary_with_colon), salary == null
        ? null : String.format(getString(R.string.title_salary_per_month), salary.getLf_name()),
        BtnCategoryType.Salary);
    layout.addView(salaryBtn);
    listView.getRefreshableView().addHeaderView(layout);

  }

  /**
   * Creates the container once; fillSalaryHeader rebuilds its children whenever salaryItems
   * changes, while the header view itself stays in the list.
   */
  private void addSalaryHeader() {
    salaryHeader = new LinearLayout(this);
    LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    salaryHeader.setLayoutParams(layoutParam);
    salaryHeader.setOrientation(LinearLayout.VERTICAL);
    fillSalaryHeader();
    listView.getRefreshableView().addHeaderView(salaryHeader);
  }

  /**
   * Creates the container once; fillDisabilityHeader rebuilds its children whenever
   * disabilityItems changes, while the header view itself stays in the list.
   */
  private void addDisabilityHeader() {
    disabilityHeader = new LinearLayout(this);
    LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    disabilityHeader.setLayoutParams(layoutParam);
    disabilityHeader.setOrientation(LinearLayout.VERTICAL);
    fillDisabilityHeader();
    listView.getRefreshableView().addHeaderView(disabilityHeader);
  }

  /**
   * Rebuilds the read-only disability rows, removing old children first so repeated calls do not
   * duplicate rows. A 1 px divider goes before every row except the first; its width is the screen
   * width less the divider gap and 36 units, aligned right so that it starts indented.
   */
  @SuppressLint("RtlHardcoded")
  private void fillDisabilityHeader() {
    if (disabilityHeader != null) {
      disabilityHeader.removeAllViews();
      if (disabilityItems != null && disabilityItems.length > 0) {
        for (int i = 0; i < disabilityItems.length; i++) {
          if (i != 0) {
            View spacer = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels - resizeUtil.getCommonDividerGap() - resizeUtil.getPtToPxValue(24) - resizeUtil.getPtToPxValue(12), 1);
            layoutParams.gravity = Gravity.RIGHT;
            spacer.setLayoutParams(layoutParams);
            spacer
                .setBackgroundColor(getResources().getColor(R.color.common_hint_color));
            disabilityHeader.addView(spacer);
          }
          View itemLayout =
              calcItemFactory.createChoosingCell(this, resizeUtil,
                  disabilityItems[i].getLfName(), disabilityItems[i].getLfAmount(), true, false);
          disabilityHeader.addView(itemLayout);
          // Removes any click handler so the disability rows only display values.
          itemLayout.setOnClickListener(null);
        }
      }
    }
  }

  /**
   * The children end up as a gray block at index 0 followed by row, divider, row, and so on, which
   * is the layout InputRowClickListener depends on when it finds other rows. With no salary items
   * nothing is added, not even the block.
   */
  @SuppressLint("RtlHardcoded")
  private void fillSalaryHeader() {
    if (salaryHeader != null) {
      salaryHeader.removeAllViews();
      if (salaryItems != null && salaryItems.length > 0) {
        View blockView = new View(this);
        LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resizeUtil.getPtToPxValue(16));
        blockView.setLayoutParams(blockParams);
        blockView.setBackgroundColor(getResources().getColor(
            R.color.common_gray_block_color));
        salaryHeader.addView(blockView);
        for (int i = 0; i < salaryItems.length; i++) {
          if (i != 0) {
            View spacer = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels - resizeUtil.getCommonDividerGap() - resizeUtil.getPtToPxValue(24) - resizeUtil.getPtToPxValue(12), 1);
            layoutParams.gravity = Gravity.RIGHT;
            spacer.setLayoutParams(layoutParams);
            spacer
                .setBackgroundColor(getResources().getColor(R.color.common_hint_color));
            salaryHeader.addView(spacer);
          }
          View itemLayout =
              calcItemFactory.createChoosingCell(this, resizeUtil,
                  salaryItems[i].getLfName(), String.format(
                      getString(R.string.title_salary_per_month), salaryItems[i].getLfAmount()),
                  false, true);
          salaryHeader.addView(itemLayout);
          // Each row's listener stores that row's index into salaryItems and multipliers.
          itemLayout.setOnClickListener(new InputRowClickListener(i));
        }
      }
    }
  }

  /**
   * Builds the note footer shown below everything else, filled with the chosen area's name.
   */
  private void addBottomFooter() {
    TextView bottomHint = new TextView(this);
    LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bottomHint.setLayoutParams(layoutParam);
    bottomHint.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28),
        resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28));
    resizeUtil.adjustTextSize(bottomHint, 24);
    bottomHint.setGravity(Gravity.CENTER);
    bottomHint.setTextColor(getResources().getColor(R.color.common_hint_color));
    bottomHint.setBackgroundColor(getResources().getColor(
        R.color.common_gray_block_color));
    listView.getRefreshableView().addFooterView(bottomHint);
    // setBottomHint and the animation code look this footer up by this id, so it must be assigned
    // before setBottomHint runs.
    bottomHint.setId(R.id.bottom_layout);
    setBottomHint(region == null ? null : region.getLf_name());
  }

  /**
   * Makes a single-line, middle-ellipsized button buttonWidth wide with 5-unit side margins; the
   * BtnCategoryType tag records which filter it shows.
   */
  private void configureFilterButton(CommonRoundStrokeTextView btn, String title, String content,
      BtnCategoryType type) {
    btn.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    btn.setSingleLine();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, LayoutParams.WRAP_CONTENT);
    params.setMargins(resizeUtil.getPtToPxValue(5), 0, resizeUtil.getPtToPxValue(5), 0);
    btn.setLayoutParams(params);
    resizeUtil.adjustTextSize(btn, 22);
    btn.setPadding(0, resizeUtil.getPtToPxValue(4), 0, resizeUtil.getPtToPxValue(4));
    btn.setTitle(title);
    btn.setContent(content);
    btn.setTag(type);
    btn.setOnClickListener(this);
  }

  /**
   * Width is (buttonWidth + one margin) × 2 so that its outer size matches two normal buttons:
   * with 235 px buttons and 8 px margins that is 486 px plus 16 px of margins, the same as 2 ×
   * (235 + 16) = 502.
   */
  private void configureSalaryButton(CommonRoundStrokeTextView btn, String title, String content,
      BtnCategoryType type) {
    btn.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    btn.setSingleLine();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((buttonWidth + resizeUtil.getPtToPxValue(5)) << 1, LayoutParams.WRAP_CONTENT);
    params.setMargins(resizeUtil.getPtToPxValue(5), 0, resizeUtil.getPtToPxValue(5), 0);
    btn.setLayoutParams(params);
    resizeUtil.adjustTextSize(btn, 22);
    btn.setPadding(0, resizeUtil.getPtToPxValue(4), 0, resizeUtil.getPtToPxValue(4));
    btn.setTitle(title);
    btn.setContent(content);
    btn.setTag(type);
    btn.setOnClickListener(this);
  }

  /**
   * Fills the note footer with the reference text for the given area name; when no name or an
   * empty name is passed, the footer text is left as it is.
   */
  private void setBottomHint(String... location) {
    if (location != null && location.length > 0 && !StringUtils.isEmpty(location[0])) {
      if (listView != null && listView.getRefreshableView() != null) {
        ((TextView) listView.getRefreshableView().findViewById(R.id.bottom_layout))
            .setText(String.format(
                getString(R.string.title_according_to_injury_insurance_data_result_just_for_reference),
                location[0]));
      }
    }
  }

  /**
   * Caption header placed after the salary rows; loadData replaces its text with the reply's type
   * string or hides it.
   */
  private void addLivingCareHeader() {
    bottomText = new TextView(this);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bottomText.setLayoutParams(layoutParams);
    bottomText
        .setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28),
            resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28));
    resizeUtil.adjustTextSize(bottomText, 24);
    bottomText.setTextColor(getResources().getColor(R.color.common_hint_color));
    bottomText.setBackgroundColor(getResources().getColor(
        R.color.common_gray_block_color));
    bottomText.setText(getString(R.string.title_living_care_cost));
    listView.getRefreshableView().addHeaderView(bottomText);
  }

  /**
   * Creates the footer container that fillExtraFooter later fills with detail rows; it is added
   * before the note footer, so the detail rows appear above the note.
   */
  private void addSpacerFooter() {
    extraFooter = new LinearLayout(this);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    extraFooter.setLayoutParams(layoutParams);
    extraFooter.setOrientation(LinearLayout.VERTICAL);
    fillSalaryHeader();
    listView.getRefreshableView().addFooterView(extraFooter);
  }

  /**
   * Rebuilds the detail rows from extraItems, removing old children first. A gray block comes
   * first, a 1 px inset line separates rows, and each row's own divider is shown on every row but
   * the last.
   */
  @SuppressLint("RtlHardcoded")
  private void fillExtraFooter() {
    if (extraFooter != null) {
      extraFooter.removeAllViews();
      if (extraItems != null && extraItems.length > 0) {
        View spacer = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resizeUtil.getPtToPxValue(16));
        spacer.setLayoutParams(layoutParams);
        spacer.setBackgroundColor(getResources().getColor(
            R.color.common_gray_block_color));
        extraFooter.addView(spacer);
        for (int i = 0; i < extraItems.length; i++) {

          if (i != 0) {
            View dividerLine = new View(this);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels - resizeUtil.getCommonDividerGap() - resizeUtil.getPtToPxValue(24) - resizeUtil.getPtToPxValue(12), 1);
            dividerParams.gravity = Gravity.RIGHT;
            dividerLine.setLayoutParams(dividerParams);
            dividerLine
                .setBackgroundColor(getResources().getColor(R.color.common_hint_color));
            extraFooter.addView(dividerLine);
          }
          // Created once on first use and reused for later rebuilds.
          if (itemViewFactory == null) {
            itemViewFactory = new DetailListHeaderFactory();
          }
          View frame =
              itemViewFactory.create(
                  ActivityIndustryInjuryCompensationCalculator.this, resizeUtil);
          TextView itemTitle = (TextView) frame.findViewById(R.id.title);
          itemTitle.setText(extraItems[i].getLfName());
          TextView itemContent = (TextView) frame.findViewById(R.id.content);
          itemContent.setText(extraItems[i].getLfAmount());
          if (i != extraItems.length - 1) {
            frame.findViewById(R.id.divider).setVisibility(View.VISIBLE);
          } else {

            frame.findViewById(R.id.divider).setVisibility(View.GONE);
          }
          extraFooter.addView(frame);
          // Detail rows only display values, so any click handler is removed.
          frame.setOnClickListener(null);
        }
      }
    }
  }

  /**
   * Builds and runs one fee-amount request for the chosen area, injury level and salary; execute
   * sends it through ApiClient, and onResult applies the reply to the screen.
   */
  private void loadData() {
    amountTask =
        new TaskRequest<RequestIndustriaInjuryFeeAmount, ResponseIndustriaInjuryFeeAmount>(
            0, this,
            new TaskCallback<RequestIndustriaInjuryFeeAmount, ResponseIndustriaInjuryFeeAmount>() {

              @Override
              public TaskResult<ResponseIndustriaInjuryFeeAmount> execute(
                  RequestIndustriaInjuryFeeAmount tp) {
                return ApiClient.getInstance().send(tp,
                    ActivityIndustryInjuryCompensationCalculator.this);
              }

              @Override
              public void onResult(TaskResult<ResponseIndustriaInjuryFeeAmount> result) {
                try {
                  // The reply is applied only if it has a record list and its mgid equals "true"
                  // in any letter case. Otherwise the placeholders stay, but the dialog is still
                  // dismissed and dataLoaded is still set.
                  if (result != null && result.getBusinessObj() != null
                      && result.getBusinessObj().getRecord_list() != null
                      && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
                    disabilityItems = null;
                    // Each list is copied into its array and the source list is then cleared. A
                    // null list throws, and the catch then skips every later step, including
                    // dismissing the dialog.
                    List<ResponseIndustrialInjuryFeeAmountItemListT> disabilityList =
                        result.getBusinessObj().getRecord_list().getItemListT();
                    disabilityItems =
                        new ResponseIndustrialInjuryFeeAmountItemListT[disabilityList.size()];
                    for (int i = 0; i < disabilityList.size(); i++) {
                      disabilityItems[i] = disabilityList.get(i);
                    }
                    disabilityList.clear();
                    fillDisabilityHeader();
                    salaryItems = null;
                    multipliers = null;
                    List<ResponseIndustrialInjuryFeeAmountItemListM> salaryList =
                        result.getBusinessObj().getRecord_list().getItemListM();
                    salaryItems =
                        new ResponseIndustrialInjuryFeeAmountItemListM[salaryList.size()];
                    // Every multiplier is reset to -1, so month counts entered before the reply
                    // arrived are dropped.
                    multipliers = new int[salaryList.size()];
                    for (int i = 0; i < salaryList.size(); i++) {
                      salaryItems[i] = salaryList.get(i);
                      multipliers[i] = -1;
                    }
                    salaryList.clear();
                    fillSalaryHeader();
                    // A non-empty type string replaces the caption and is shown unless the
                    // entrance animation is still running; an empty one hides the caption.
                    if (!StringUtils.isEmpty(result.getBusinessObj().getRecord_list().getLfType())) {
                      bottomText.setText(result.getBusinessObj().getRecord_list().getLfType());
                      if (!scrolling) {
                        bottomText.setVisibility(View.VISIBLE);
                      }
                    } else {
                      bottomText.setVisibility(View.GONE);
                    }
                    inputMode = result.getBusinessObj().getRecord_list().getLfIsMulti();
                    List<ResponseIndustrialInjuryFeeAmountItemListC> feeList =
                        result.getBusinessObj().getRecord_list().getItemListC();
                    // checked and selectedValues are recreated at the reply's fee count, so all
                    // fee rows start unchecked with -1.
                    if (feeList != null && feeItems != null) {
                      checked = new boolean[feeList.size()];
                      selectedValues = new int[feeList.size()];
                      for (int i = 0; i < feeList.size(); i++) {
                        selectedValues[i] = -1;
                      }
                      // feeItems is edited in place rather than replaced, because the adapter
                      // keeps this list. E.g. with 3 placeholder rows, a reply of 5 overwrites
                      // rows 0 to 2 and appends two more, and a reply of 2 removes row 2 and
                      // overwrites rows 0 and 1.
                      if (feeList.size() > feeItems.size()) {
                        for (int i = 0; i < feeList.size(); i++) {
                          if (i < feeItems.size()) {
                            feeItems.get(i).setLfName(feeList.get(i).getLfName());
                            feeItems.get(i).setLfAmount(feeList.get(i).getLfAmount());
                          } else {
                            ResponseIndustrialInjuryFeeAmountItemListC item =
                                result.getBusinessObj().getRecord_list()
                                    .new ResponseIndustrialInjuryFeeAmountItemListC();
                            item.setLfAmount(feeList.get(i).getLfAmount());
                            item.setLfName(feeList.get(i).getLfName());
                            feeItems.add(item);
                          }
                        }
                      } else if (feeList.size() < feeItems.size()) {
                        // Removes from the end so the indices still to be removed do not shift
                        // during the loop.
                        for (int i = feeItems.size() - 1; i >= feeList.size(); i--) {
                          feeItems.remove(i);
                        }
                        for (int i = 0; i < feeList.size(); i++) {
                          feeItems.get(i).setLfName(feeList.get(i).getLfName());
                          feeItems.get(i).setLfAmount(feeList.get(i).getLfAmount());
                        }
                      } else {
                        for (int i = 0; i < feeList.size(); i++) {
                          feeItems.get(i).setLfName(feeList.get(i).getLfName());
                          feeItems.get(i).setLfAmount(feeList.get(i).getLfAmount());
                        }
                      }

                    }
                    if (feeList != null) {
                      feeList.clear();
                    }
                    // extraItems stays null when the reply has no detail list, and fillExtraFooter
                    // then leaves the footer empty.
                    extraItems = null;
                    List<ResponseIndustrialInjuryFeeAmountItemListB> extraList =
                        result.getBusinessObj().getRecord_list().getItemListB();
                    if (extraList != null) {
                      extraItems = new ResponseIndustrialInjuryFeeAmountItemListB[extraList.size()];
                      for (int i = 0; i < extraItems.length; i++) {
                        extraItems[i] = extraList.get(i);
                      }
                      extraList.clear();
                    }
                    fillExtraFooter();
                    // Redraws the fee rows with their new names and amounts, then recomputes the
                    // total from all the new arrays.
                    if (adapter != null) {
                      adapter.notifyDataSetChanged();
                    }
                    updateTotal();
                  }
                  ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                  dataLoaded = true;
                  System.gc();
                } catch (Exception e) {
                }
              }

            });
    // Salary is sent as a number parsed from the salary choice's id; when salary is null or its id
    // is not numeric, the exception is swallowed and the salary field stays unset.
    RequestIndustriaInjuryFeeAmount request = new RequestIndustriaInjuryFeeAmount();
    request.setRequestKey("industrialinjuryfeeamount");
    request.setAreaId(region == null ? null : region.getLf_id());
    request.setInjuryLevelId(injuryLevel == null ? null : injuryLevel.getLf_id());
    try {
      request.setSalary(Double.valueOf(salary.getLf_id()));
    } catch (Exception e) {
    }
    amountTask.setParams(request);
    TaskExecutor.getInstance().execute(amountTask);
  }

  /**
   * Both pull directions are enabled with empty labels and no drawable, and each pull only calls
   * scheduleListRefresh. Headers and footers are added before setAdapter, in display order: total,
   * filters, disability, salary and caption, then the detail footer and the note footer.
   */
  private void initViews() {
    listView = (PullToRefreshListView) findViewById(R.id.traffic_personal_injury_compensation_cal_listview);
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    if (listView.getLoadingLayoutProxy() != null) {
      ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy();
      loadingLayout.setLoadingDrawable(null);
      loadingLayout.setPullLabel("");
      loadingLayout.setRefreshingLabel("");
      loadingLayout.setReleaseLabel("");
      loadingLayout.setLastUpdatedLabel("");
      listView.getRefreshableView().invalidate();
    }
    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        scheduleListRefresh();
      }

      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        scheduleListRefresh();
      }
    });
    // Must exist before the header methods run, because they build their rows with it.
    calcItemFactory = new ChoosingCellFactory();
    addResultHeader();
    addFilterHeader();
    addDisabilityHeader();
    addSalaryHeader();
    addLivingCareHeader();
    addSpacerFooter();
    addBottomFooter();
    adapter = new ItemAdapter(feeItems);
    listView.getRefreshableView().setAdapter(adapter);
    listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Only adapter rows carry an ItemViewHolder tag, so taps on headers and footers are
        // ignored.
        if (view.getTag() instanceof ItemViewHolder) {
          TextView title = (TextView) view.findViewById(R.id.title);
          // One input dialog is shared with the salary rows; it is set up once, bound to the title
          // of whichever row was tapped first.
          if (inputDialog == null) {
            inputDialog = new LawyerCalculatorInput();
            inputDialog.setNumLimit(true);
            inputDialog.bindTitle(title, R.string.title_input_months);
            inputDialog.setHintRes(title, R.string.hint_plz_input_months);
          }
          TextView content = (TextView) view.findViewById(R.id.content);
          if (content != null) {
            // Subtracting the header count turns the list position into an index into feeItems,
            // checked and selectedValues.
            final int index = position - listView.getRefreshableView().getHeaderViewsCount();
            // The first text shown is kept in the tag so it can be restored when the count is
            // negative or not a number.
            if (content.getTag() == null) {
              content.setTag(content.getText().toString());
            }
            inputDialog.showIntegerInput(
                ActivityIndustryInjuryCompensationCalculator.this,
                selectedValues[index],
                new ResultListener() {

                  @Override
                  public void onResult(String result) {
                    // Mode 0 clears the count and check of every other row before it applies the
                    // new count; mode 1 changes only the tapped row.
                    switch (inputMode) {
                      case 0:
                        for (int i = 0; i < selectedValues.length; i++) {
                          if (i != index) {
                            selectedValues[i] = -1;
                            TextView cTxt =
                                (TextView) view.findViewById(R.id.content);
                            cTxt.setText(String.format(
                                getString(R.string.title_salary_per_month),
                                feeItems.get(i).getLfAmount()));
                            checked[i] = false;
                            calcItemFactory.setChoosing(view, false);
                          } else {
                            try {
                              // A count of 0 or more checks the row and shows rate × count, e.g.
                              // 500 × 2 shows 1,000.00; a negative count restores the saved text
                              // and unchecks the row.
                              selectedValues[index] = Integer.parseInt(result);
                              double rate =
                                  Double.parseDouble(feeItems.get(index)
                                      .getLfAmount());
                              if (selectedValues[index] >= 0) {
                                if (amountFormat == null) {
                                  amountFormat = new DecimalFormat(
                                      "###,###,###,###,###,###,##0.00");

                                }
                                content.setText(amountFormat
                                    .format(rate * selectedValues[index]));
                                checked[index] = true;
                                calcItemFactory.setChoosing(view, true);
                              } else {
                                content.setText((String) content.getTag());
                                checked[index] = false;
                                calcItemFactory.setChoosing(view, false);
                              }
                            } catch (Exception e) {
                              // Non-numeric or empty input, or an amount that cannot be parsed,
                              // resets the row to -1 and restores its saved text.
                              content.setText((String) content.getTag());
                              checked[index] = false;
                              calcItemFactory.setChoosing(view, false);
                              selectedValues[index] = -1;
                            }
                          }
                        }
                        // getView redraws every row from checked and selectedValues, so this
                        // refresh shows the rows that the loop reset.
                        if (adapter != null) {
                          adapter.notifyDataSetChanged();
                        }
                        break;
                      case 1:
                        try {
                          selectedValues[index] = Integer.parseInt(result);
                          double rate =
                              Double.parseDouble(feeItems.get(index)
                                  .getLfAmount());
                          if (selectedValues[index] >= 0) {
                            if (amountFormat == null) {
                              amountFormat = new DecimalFormat(
                                  "###,###,###,###,###,###,##0.00");

                            }
                            content.setText(amountFormat
                                .format(rate * selectedValues[index]));
                            checked[index] = true;
                            calcItemFactory.setChoosing(view, true);
                          } else {
                            content.setText((String) content.getTag());
                            checked[index] = false;
                            calcItemFactory.setChoosing(view, false);
                          }
                        } catch (Exception e) {
                          content.setText((String) content.getTag());
                          checked[index] = false;
                          calcItemFactory.setChoosing(view, false);
                          selectedValues[index] = -1;
                        }
                        break;
                      default:
                        break;
                    }
                    // Runs for every mode, so the header total matches the new counts.
                    updateTotal();

                    System.gc();
                  }
                }, resizeUtil);
          }
        }
      }
    });
  }

  /**
   * Grows a row from zero to full size around its centre using the rebound easing; used for
   * positions 0 to 2.
   */
  private Animation createScaleAnimation(int duration) {
    Animation scaleAnimation =
        new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setInterpolator(interpolator);
    scaleAnimation.setDuration(duration);
    return scaleAnimation;
  }

  /**
   * Slides a row in from one full width to the left while fading it from 60% to full opacity, both
   * over the same duration; used for position 3 and beyond.
   */
  public Animation createSlideAnimation(int duration) {
    AnimationSet animationSet = new AnimationSet(false);
    Animation translateAnimation =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0);
    translateAnimation.setDuration(duration);
    translateAnimation.setInterpolator(new DecelerateInterpolator(0.6f));
    animationSet.addAnimation(translateAnimation);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
    alphaAnimation.setDuration(duration);
    animationSet.addAnimation(alphaAnimation);
    return animationSet;
  }

  /**
   * Posts one row's reveal after duration × index ms; index only sets the delay, position picks
   * the child, and duration sets how long the animation lasts.
   */
  private void animateItemAt(int index, final int position, final int duration) {
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        // Skipped entirely once a touch has cancelled the animation or onDestroy has cleared the
        // list.
        if (!dispatchDisabled
            && listView != null
            && listView.getRefreshableView() != null) {
          if (listView.getRefreshableView().getChildAt(position) != null) {
            listView.getRefreshableView().getChildAt(position)
                .setVisibility(View.VISIBLE);
            Animation animation;
            if (position < 3) {
              animation = createScaleAnimation(duration);
            } else {
              animation = createSlideAnimation(duration);
            }
            listView.getRefreshableView().getChildAt(position).startAnimation(
                animation);
          } else {
            scrolling = false;
            listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
          }
          // When the row at the last visible position starts, the animation counts as finished:
          // the footers are shown and the parent may intercept touches again.
          if (position == listView.getRefreshableView().getLastVisiblePosition()) {
            interpolator = null;
            scrolling = false;
            if (extraFooter != null) {
              extraFooter.setVisibility(View.VISIBLE);
            }
            if (listView.getRefreshableView()
                .findViewById(R.id.bottom_layout) != null) {
              listView.getRefreshableView().findViewById(R.id.bottom_layout)
                  .setVisibility(View.VISIBLE);
            }
            listView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
          }
        }
      }
    }, duration * index);
  }

  /**
   * Adapter over the feeItems list passed in at construction. Rows are read by position, and click
   * handling reads view tags rather than getItem or getItemId.
   */
  public class ItemAdapter extends BaseAdapter {

    private List<ResponseIndustrialInjuryFeeAmountItemListC> items;

    public ItemAdapter(
        List<ResponseIndustrialInjuryFeeAmountItemListC> industrialInjuryFeeAmountItemList) {
      items = industrialInjuryFeeAmountItemList;
    }

    @Override
    public int getCount() {
      if (items != null) {
        return items.size();
      }
      return 0;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    /**
     * Builds a row only when no recycled view is given, then rebinds the title, amount text,
     * highlight and divider on every call, because a recycled row may have shown another position.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      com.norderix.elinklaw.ui.lawyercalculator.ActivityIndustryInjuryCompensationCalculator.ItemViewHolder holder;
      if (convertView == null) {
        holder = new ItemViewHolder();
        holder.container = new LinearLayout(ActivityIndustryInjuryCompensationCalculator.this);
        holder.containerParams =
            new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        holder.container.setLayoutParams(holder.containerParams);
        holder.container.setOrientation(LinearLayout.VERTICAL);
        holder.contentView =
            calcItemFactory.createChoosingCell(
                ActivityIndustryInjuryCompensationCalculator.this,
                resizeUtil,
                items.get(position).getLfName(), items.get(position).getLfAmount(), false, true);
        holder.container.addView(holder.contentView);
        holder.divider = new View(ActivityIndustryInjuryCompensationCalculator.this);
        holder.dividerParams =
            new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels - resizeUtil.getCommonDividerGap() - resizeUtil.getPtToPxValue(24) - resizeUtil.getPtToPxValue(12), 1);
        holder.dividerParams.gravity = Gravity.RIGHT;
        holder.divider.setLayoutParams(holder.dividerParams);
        holder.divider
            .setBackgroundColor(getResources().getColor(R.color.common_hint_color));
        holder.container.addView(holder.divider);
        convertView = holder.container;
        convertView.setTag(holder);
      } else {
        holder = (ItemViewHolder) convertView.getTag();
      }
      // Visibility is forced only when no animation is running, so rows hidden for the entrance
      // animation are not shown early.
      if (!scrolling) {
        convertView.setVisibility(View.VISIBLE);
      }
      TextView title = (TextView) convertView.findViewById(R.id.title);
      title.setText(items.get(position).getLfName());
      // A checked row shows rate × count, e.g. 500 × 2 gives 1,000.00; an unchecked row shows its
      // amount with the per-month string.
      if (checked != null && checked[position]) {
        calcItemFactory.setChoosing(convertView, true);
        try {
          double rate =
              Double.parseDouble(items.get(position).getLfAmount());
          if (amountFormat == null) {
            amountFormat = new DecimalFormat(
                "###,###,###,###,###,###,##0.00");

          }
          TextView itemContent = (TextView) convertView.findViewById(R.id.content);
          itemContent.setText(amountFormat
              .format(rate * selectedValues[position]));
        } catch (Exception e) {

        }
      } else {
        calcItemFactory.setChoosing(convertView, false);
        TextView itemContent = (TextView) convertView.findViewById(R.id.content);
        itemContent.setText(String.format(
            getString(R.string.title_salary_per_month), items.get(
                position).getLfAmount()));
      }
      // The last row hides its divider.
      if (position != items.size() - 1) {
        holder.divider.setVisibility(View.VISIBLE);
      } else {
        holder.divider.setVisibility(View.GONE);
      }
      return convertView;
    }

  }

  /**
   * Tag values for the three filter buttons.
   */
  public enum BtnCategoryType {
    Area, Level, Salary
  }

  /**
   * Click handler for one salary row, holding that row's index. It opens the shared integer input
   * with the row's current multiplier, and the input result leaves this row as the only salary row
   * with a count.
   */
  class InputRowClickListener implements OnClickListener {

    private int index;

    public InputRowClickListener(int index) {
      this.index = index;
    }

    @Override
    public void onClick(final View v) {
      // Does nothing until a reply has created multipliers.
      if (multipliers != null) {
        TextView title = (TextView) v.findViewById(R.id.title);
        if (inputDialog == null) {
          inputDialog = new LawyerCalculatorInput();
          inputDialog.setNumLimit(true);
          inputDialog.bindTitle(title, R.string.title_input_months);
          inputDialog.setHintRes(title, R.string.hint_plz_input_months);
        }
        TextView content = (TextView) v.findViewById(R.id.content);
        if (content != null) {
          if (content.getTag() == null) {
            content.setTag(content.getText().toString());
          }
          inputDialog.showIntegerInput(ActivityIndustryInjuryCompensationCalculator.this,
              multipliers[index],
              new ResultListener() {

                @Override
                public void onResult(String result) {
                  for (int i = 0; i < multipliers.length; i++) {
                    if (i != index) {
                      multipliers[i] = -1;
                      // Row i sits after the top block and i dividers in salaryHeader.
                      View row = salaryHeader.getChildAt(2 * i + 1);
                      TextView cTxt =
                          (TextView) row.findViewById(R.id.content);
                      cTxt.setText(String.format(
                          getString(R.string.title_salary_per_month),
                          salaryItems[i].getLfAmount()));
                      calcItemFactory.setChoosing(row, false);
                    } else {
                      try {
                        // A count of 0 or more shows rate × months, e.g. 3000 × 6 prints
                        // 18,000.00, though only counts above 0 add to the total; a negative count
                        // restores the saved text.
                        multipliers[index] = Integer.parseInt(result);
                        double rate =
                            Double.parseDouble(salaryItems[index]
                                .getLfAmount());
                        if (multipliers[index] >= 0) {
                          if (amountFormat == null) {
                            amountFormat = new DecimalFormat(
                                "###,###,###,###,###,###,##0.00");

                          }
                          content.setText(amountFormat
                              .format(rate * multipliers[index]));
                          calcItemFactory.setChoosing(v, true);
                        } else {
                          content.setText((String) content.getTag());
                          calcItemFactory.setChoosing(v, false);
                        }
                      } catch (Exception e) {
                        // Unparseable input sets the row back to -1 and restores its saved text.
                        content.setText((String) content.getTag());
                        calcItemFactory.setChoosing(v, false);
                        multipliers[index] = -1;
                      }
                    }
                  }
                  // After a salary change the total is recomputed and the fee rows are redrawn.
                  updateTotal();
                  if (adapter != null) {
                    adapter.notifyDataSetChanged();
                  }
                  System.gc();
                }
              }, resizeUtil);
        }
      }
    }
  }

  /**
   * Row parts kept in each row's tag; onItemClick also checks this tag's type to tell fee rows
   * apart from headers and footers.
   */
  public class ItemViewHolder {

    LinearLayout container;
    View contentView;
    View divider;
    LayoutParams containerParams;
    LinearLayout.LayoutParams dividerParams;
  }

}
