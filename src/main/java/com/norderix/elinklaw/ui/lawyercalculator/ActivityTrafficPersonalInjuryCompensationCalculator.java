/*
 * Runs a traffic personal injury compensation calculator as a pull-to-refresh list. Its header
 * views hold the running total, four category buttons, server-supplied compensation rows, a
 * lost-income row and a dependents' living-expense block, and adapter rows of further fee items
 * follow them. onCreate reads the area, residence, age and injury-level selections from the
 * launching intent, builds every header, sends one fee-amount request built from those selections,
 * then arms a one-time staggered reveal animation. The response replaces the compensation rows and
 * overwrites the fee list in place. The lost-income and dependents rows open other screens whose
 * results return through onActivityResult, and each of these changes recomputes the total.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.calculator.RequestTrafficInjuryFeeAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseRaisingFeeAmount.ResponseRaisingFeeAmountItem;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseRaisingFeeAmount.ResponseRaisingFeeAmountItem.DetailList;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseTrafficInjuryFeeAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseTrafficInjuryFeeAmount.ResponseTrafficInjuryFeeAmountItem;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseTrafficInjuryFeeAmount.ResponseTrafficInjuryFeeAmountItem.ResponseTrafficInjuryFeeAmountItemListB;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseTrafficInjuryFeeAmount.ResponseTrafficInjuryFeeAmountItem.ResponseTrafficInjuryFeeAmountItemListT;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawyercalculator.logic.BeingDependentsLivingExpenceDetailView;
import com.norderix.elinklaw.ui.lawyercalculator.logic.ChoosingCellFactory;
import com.norderix.elinklaw.ui.lawyercalculator.logic.DetailListHeaderFactory;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonRoundStrokeTextView;
import com.norderix.elinklaw.view.widget.ThemeColorRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the category buttons, both compensation headers and the back
 * control, telling them apart by view tag or, for an untagged view, by the back id.
 */
public class ActivityTrafficPersonalInjuryCompensationCalculator extends MainBaseActivity implements OnClickListener{

	/**
	 * Hosts every header, the adapter rows and the footer; getRefreshableView() is the inner
	 * ListView that all the layout and animation code works on.
	 */
	private PullToRefreshListView trafficListView;

	/**
	 * Converts design sizes to pixels; it is created in initData, so every layout helper depends
	 * on initData having run first.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Last computed total shown in resultText; updateTotal rebuilds it from zero each time.
	 */
	private double itemsTotal = 0;

	/**
	 * Shared currency formatter, created lazily by formatAmount or updateTotal; addFeeItem in
	 * initData creates it before the dependents view is handed it in addDependentsHeader.
	 */
	private DecimalFormat decimalFormat;

	/**
	 * Interpolator for the scale animation of the first three visible children; cleared once the
	 * last visible child has started.
	 */
	private ReboundInterpolator interpolator;

	/**
	 * Width of each of the four category buttons, computed in initData; -2 equals WRAP_CONTENT
	 * until then.
	 */
	private int columnWidth = -2;

	/**
	 * Lost income: the product of the two values returned by the lost-income screen, or 0.
	 */
	private double lostIncome = 0;

	/**
	 * Builds the selectable cells and toggles their chosen state; the response callback also
	 * checks it for null, and onDestroy nulls it.
	 */
	private ChoosingCellFactory rowBuilder;

	private boolean hasLostIncome;


	/**
	 * True while the staggered reveal is pending; meanwhile the list keeps its parent from
	 * intercepting touches, and the first touch is consumed to finish the reveal at once.
	 */
	private boolean interceptTouch;

	private ThemeColorRoundTextView resultText;

	/**
	 * Whether a dependents' result has been applied; drives the chosen state of the dependents
	 * row.
	 */
	private boolean hasDependents;

	/**
	 * Set by a cancelling touch; once true, every reveal runnable still pending returns without
	 * doing anything.
	 */
	private boolean isAnimating;

	private BeingDependentsLivingExpenceDetailView dependentsView;

	/**
	 * Shared with dependentsView through setup and refilled in place in onActivityResult, so the
	 * view keeps reading the same list instance.
	 */
	private List<DetailList> detailList;

	/**
	 * Backs FeeItemAdapter; starts with nine zero-amount placeholders and is resized and
	 * overwritten in place from the response.
	 */
	private List<ResponseTrafficInjuryFeeAmountItemListB> feeItemList;



	/**
	 * Selections passed in the launching intent; their ids build the request and the dependents
	 * launch, and their names fill the buttons and the footer.
	 */
	private ResponseCalculatorInterface.LawyerCalculatorInterface region;

	private ResponseCalculatorInterface.LawyerCalculatorInterface residence;

	private ResponseCalculatorInterface.LawyerCalculatorInterface age;

	private ResponseCalculatorInterface.LawyerCalculatorInterface injuryLevel;

	private TaskRequest<RequestTrafficInjuryFeeAmount, ResponseTrafficInjuryFeeAmount> amountTask;

	private FeeItemAdapter adapter;

	/**
	 * Set as soon as any response arrives, which stops the delayed loading dialog from appearing.
	 */
	private boolean loaded = false;

	/**
	 * Header holding the compensation rows; rebuildFeeRows empties and refills it.
	 */
	private LinearLayout feeContainer;

	/**
	 * Compensation entries from the response; null until a non-empty list arrives, so index 0
	 * exists whenever it is set.
	 */
	private ResponseTrafficInjuryFeeAmountItemListT[] feeItems;

	/**
	 * Last array returned by the lost-income screen, handed back to it on the next launch; null
	 * before the first result.
	 */
	private double[] lostIncomeArr;

	/**
	 * Row that launched the open child screen, so its result can update that row; set in onClick
	 * and cleared once used.
	 */
	private View pendingView;

	/**
	 * Parsed amounts parallel to feeItems, with 0 for any amount that fails to parse; summed by
	 * updateTotal.
	 */
	private double[] feeItemArr;

	/**
	 * Both pull directions end up here. Nothing is reloaded; only onRefreshComplete() is called on the list view
	 * after 100 ms, unless the screen has been destroyed.
	 */
	private void finishRefreshDelayed() {
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != trafficListView) {
                    trafficListView.onRefreshComplete();
                }
            }
        }, 100);
	}

	/**
	 * Schedules one visible child to appear after delayStep × duration ms. Children 0 to 2 scale
	 * up from their centre, and later ones slide in from the left while fading in from 0.6 alpha.
	 * For example, child 3 is called with step 3 and 320 ms, so it starts at 960 ms.
	 */
	private void animateChildDelayed(int delayStep, final int index, final int duration) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A cancelling touch has already shown every row, and a destroyed screen has no
                // list, so in either case the runnable stops here.
                if (isAnimating || null == trafficListView || null == trafficListView.getRefreshableView()) {
                    return;
                }
                if (null != trafficListView.getRefreshableView().getChildAt(index)) {
                    trafficListView.getRefreshableView().getChildAt(index).setVisibility(View.VISIBLE);
                    trafficListView.getRefreshableView().getChildAt(index)
                            .startAnimation(index < 3 ? buildScaleAnimation(duration) : buildSlideAnimation(duration));
                } else {
                    // With no child at this index, interception is released anyway, so touches are
                    // not left blocked.
                    interceptTouch = false;
                    trafficListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
                }
                // The last visible child ends the sequence, so touch handling returns to normal
                // here.
                if (index == trafficListView.getRefreshableView().getLastVisiblePosition()) {
                    interpolator = null;
                    interceptTouch = false;
                    trafficListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
                }
            }
        }, delayStep * duration);
    }

	    /**
	     * Appends a placeholder fee whose amount is content_dollars filled with "0.00". The dummy
	     * outer instance is needed only to construct the inner item class, and a null list or
	     * dummy adds nothing.
	     */
	    private void addFeeItem(String title, ResponseTrafficInjuryFeeAmountItem dummy) {
        if (this.feeItemList == null || dummy == null) {
            return;
        }
        ResponseTrafficInjuryFeeAmountItemListB item = dummy.new ResponseTrafficInjuryFeeAmountItemListB();
        item.setLfName(title);
        item.setLfAmount(String.format(this.getString(R.string.content_dollars), formatAmount(0)));
        this.feeItemList.add(item);
    }

    /**
     * Adds the single disability-compensation row used when the response has at most one entry;
     * only amounts[0] is read, and a missing or empty value shows 0.00.
     */
    private void addDisabilityRow(ChoosingCellFactory factory, String... amounts) {
        String amountValue = (amounts != null && amounts.length != 0 && !StringUtils
                .isEmpty(amounts[0])) ? amounts[0]
                : formatAmount(0);
        View row = factory.createChoosingCell(this, this.resizeUtil,
                getString(R.string.title_disability_compensation),
                String.format(this.getString(R.string.content_dollars), amountValue), true,
                false);
        this.feeContainer.addView(row);
    }

    /**
     * Groups by three with two decimals in the default locale, so 1234.5 gives "1,234.50" and 0
     * gives "0.00".
     */
    private String formatAmount(double value) {
        if (this.decimalFormat == null) {
            this.decimalFormat = new DecimalFormat("##,###,###,###,##0.00");
        }
        return this.decimalFormat.format(value);
    }

	/**
	 * Grows the view from nothing to full size around its centre, using the rebound interpolator
	 * while that is still set.
	 */
	private Animation buildScaleAnimation(int duration) {
		Animation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scale.setInterpolator(interpolator);
		scale.setDuration(duration);
		return scale;
	}

	/**
	 * Slides the view in from one full width to its left with deceleration while it fades from 0.6
	 * to full opacity; passing false lets each part keep its own interpolator.
	 */
	private Animation buildSlideAnimation(int duration) {
		AnimationSet combined = new AnimationSet(false);
		TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		slide.setDuration(duration);
		slide.setInterpolator(new DecelerateInterpolator(0.6f));
		combined.addAnimation(slide);
		AlphaAnimation fade = new AlphaAnimation(0.6f, 1f);
		fade.setDuration(duration);
		combined.addAnimation(fade);
		return combined;
	}



	private void setupActionBar() {
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE,
				ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getString(R.string.title_traffic_personal_injury_compensation));
	}

	/**
	 * Builds the dependents' living-expense header as a selectable title cell above the detail
	 * view. The detail view gets the empty detailList, which onActivityResult later refills in
	 * place. The whole header is tagged so that onClick opens the dependents screen.
	 */
	@SuppressLint("RtlHardcoded")
	private void addDependentsHeader(ChoosingCellFactory factory) {
		LinearLayout header = new LinearLayout(this);
		header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header.setOrientation(LinearLayout.VERTICAL);
		View title = factory.createChoosingCell(this, this.resizeUtil,
				getString(R.string.title_being_dependents_living_expenses),
				getString(R.string.count), this.hasDependents, true);
		header.addView(title);
		this.dependentsView = new BeingDependentsLivingExpenceDetailView(this);
		this.detailList = new ArrayList<DetailList>();
		this.dependentsView.setup(this.detailList, this.resizeUtil, this.decimalFormat);
		this.dependentsView.showHint();
		header.addView(this.dependentsView);
		header.setTag(CompensationType.BeingDependentsLivingExpences);
		header.setOnClickListener(this);
		this.trafficListView.getRefreshableView().addHeaderView(header);
	}

	/**
	 * Adds the total card at the top. At this point feeItemArr is still null, so the first total
	 * is lost income plus dependents' expense, which is 0.00.
	 */
	private void addResultHeader() {
		CommonListViewLinearLayout resultHeader = new CommonListViewLinearLayout(this);
		resultHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		resultHeader.setPadding(resizeUtil.getCommonDividerGap(),
				resizeUtil.getPtToPxValue(30),
				resizeUtil.getCommonDividerGap(),
				resizeUtil.getPtToPxValue(30));
		resultHeader.setOrientation(LinearLayout.VERTICAL);
		TextView resultLabel = new TextView(this);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(0, 0, 0, resizeUtil.getPtToPxValue(20));
		resultLabel.setLayoutParams(labelParams);
		resizeUtil.adjustTextSize(resultLabel, 24F);
		resultLabel.setTextColor(this.getResources().getColor(R.color.common_hint_color));
		resultLabel.setText(getString(R.string.count_result));
		resultHeader.addView(resultLabel);
		this.resultText = new ThemeColorRoundTextView(this);
		LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.resultText.setLayoutParams(resultParams);
		this.resultText.setPadding(resizeUtil.getPxValue(10),
				resizeUtil.getPxValue(50),
				resizeUtil.getPxValue(10),
				resizeUtil.getPxValue(50));
		this.resultText.setTextColor(Color.WHITE);
		resizeUtil.adjustTextSize(this.resultText, 50f);
		resultHeader.addView(this.resultText);
		// resultText must exist before this call, because updateTotal writes into it.
		this.updateTotal();
		trafficListView.getRefreshableView().addHeaderView(resultHeader);
	}

	/**
	 * Adds a row of four equal-width buttons for area, residence, age and level. Each shows the
	 * name of the matching intent selection, or nothing if that selection is absent, and is tagged
	 * with its category for onClick.
	 */
	private void addCategoryButtons() {
		LinearLayout categoryRow = new LinearLayout(this);
		categoryRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		categoryRow.setPadding(
				resizeUtil.getPxValue(30) - resizeUtil.getPtToPxValue(5),
				resizeUtil.getPtToPxValue(15),
				resizeUtil.getPxValue(30) - resizeUtil.getPtToPxValue(5),
				resizeUtil.getPtToPxValue(15));
		categoryRow.setBackgroundColor(this.getResources().getColor(R.color.common_gray_block_color));
		categoryRow.setGravity(Gravity.CENTER);
		CommonRoundStrokeTextView areaBtn = new CommonRoundStrokeTextView(this);
		configureCategoryButton(areaBtn, getString(R.string.common_area),
				region != null ? region.getLf_name() : null, BtnCategoryType.Area);
		categoryRow.addView(areaBtn);
		CommonRoundStrokeTextView residenceBtn = new CommonRoundStrokeTextView(this);
		configureCategoryButton(residenceBtn, getString(R.string.title_btn_residence),
				residence != null ? residence.getLf_name() : null, BtnCategoryType.Residence);
		categoryRow.addView(residenceBtn);
		CommonRoundStrokeTextView ageBtn = new CommonRoundStrokeTextView(this);
		configureCategoryButton(ageBtn, getString(R.string.title_btn_ages),
				age != null ? age.getLf_name() : null, BtnCategoryType.Age);
		categoryRow.addView(ageBtn);
		CommonRoundStrokeTextView levelBtn = new CommonRoundStrokeTextView(this);
		configureCategoryButton(levelBtn, getString(R.string.title_btn_level),
				injuryLevel != null ? injuryLevel.getLf_name() : null, BtnCategoryType.Level);
		categoryRow.addView(levelBtn);
		this.trafficListView.getRefreshableView().addHeaderView(categoryRow);
	}

	/**
	 * Sizes a button to columnWidth with 5 pt side margins; together with the row padding, these
	 * add up to the width that initData subtracts.
	 */
	private void configureCategoryButton(CommonRoundStrokeTextView button, String label, String value,
			BtnCategoryType type) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
		params.setMargins(resizeUtil.getPtToPxValue(5), 0, resizeUtil.getPtToPxValue(5), 0);
		button.setLayoutParams(params);
		resizeUtil.adjustTextSize(button, 22f);
		button.setPadding(0, resizeUtil.getPtToPxValue(4),
				0, resizeUtil.getPtToPxValue(4));
		button.setTitle(label);
		button.setContent(value);
		button.setTag(type);
		button.setOnClickListener(this);
	}

	/**
	 * Adds the disclaimer footer, whose text names the area; with no area, the text stays unset.
	 */
	private void addFooter() {
		TextView footer = new TextView(this);
		footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footer.setPadding(resizeUtil.getCommonDividerGap(),
				resizeUtil.getPtToPxValue(28),
				resizeUtil.getCommonDividerGap(),
				resizeUtil.getPtToPxValue(28));
		resizeUtil.adjustTextSize(footer, 24F);
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(this.getResources().getColor(R.color.common_hint_color));
		footer.setBackgroundColor(this.getResources().getColor(R.color.common_gray_block_color));
		trafficListView.getRefreshableView().addFooterView(footer);
		// showBottomHint finds the footer by this id, so the id must be set before the call below.
		footer.setId(R.id.bottom_layout);
		showBottomHint(region != null ? region.getLf_name() : null);
	}

	/**
	 * Creates the compensation container and fills it with the default disability row, since
	 * feeItems is still null here.
	 */
	private void addCompensationContainer(ChoosingCellFactory factory) {
		this.feeContainer = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.feeContainer.setLayoutParams(params);
		this.feeContainer.setOrientation(LinearLayout.VERTICAL);
		this.rebuildFeeRows(factory);
		this.trafficListView.getRefreshableView().addHeaderView(this.feeContainer);
	}

	/**
	 * Adds the lost-income cell, which is shown as chosen only after a valid result, followed by a
	 * 1 px right-aligned divider. The divider is narrowed by the divider gap plus 24 pt and 12 pt.
	 * The tag routes taps to the lost-income screen.
	 */
	@SuppressLint("RtlHardcoded")
	private void addLostIncomeRow(ChoosingCellFactory factory) {
		LinearLayout row = new LinearLayout(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.VERTICAL);
		View content = factory.createChoosingCell(this, resizeUtil,
				getString(R.string.title_lost_income),
				String.format(getString(R.string.content_dollars), formatAmount(lostIncome)),
				this.hasLostIncome, true);
		row.addView(content);
		View divider = new View(this);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels
				- resizeUtil.getCommonDividerGap()
				- this.resizeUtil.getPtToPxValue(24)
				- this.resizeUtil.getPtToPxValue(12), 1);
		dividerParams.gravity = Gravity.RIGHT;
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(this.getResources().getColor(R.color.common_hint_color));
		row.addView(divider);
		row.setTag(CompensationType.LostIncome);
		row.setOnClickListener(this);
		this.trafficListView.getRefreshableView().addHeaderView(row);
	}

	/**
	 * Wires the reveal animation with a touch listener that can cut it short and a layout listener
	 * that starts it once, then schedules the delayed loading dialog.
	 */
	private void setupListListeners() {
		interpolator = new ReboundInterpolator();
		if (null != trafficListView && null != trafficListView.getRefreshableView()) {
			trafficListView.getRefreshableView().setOnTouchListener(new OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (interceptTouch) {
						// A touch cancels the entry animation and shows all rows at once
						for (int i = 0; i < trafficListView.getRefreshableView().getLastVisiblePosition() + 1
								&& null != trafficListView.getRefreshableView().getChildAt(i); i++) {
							trafficListView.getRefreshableView().getChildAt(i).clearAnimation();
							trafficListView.getRefreshableView().getChildAt(i)
									.setVisibility(View.VISIBLE);
						}
						interceptTouch = false;
						trafficListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
						isAnimating = true;
						// Consuming the event keeps this first touch from also scrolling or
						// clicking.
						return true;
					}
					return false;
				}
			});
			trafficListView.getRefreshableView().addOnLayoutChangeListener(new OnLayoutChangeListener() {

				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom,
						int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// Every visible child is hidden and scheduled; interception stays on until the
					// last one starts or a missing child is found.
					interceptTouch = true;
					trafficListView.getRefreshableView().requestDisallowInterceptTouchEvent(true);
					// Reveal the visible rows one after another with shrinking durations
					for (int i = 0; i < trafficListView.getRefreshableView().getLastVisiblePosition() + 1; i++) {
						if (null == trafficListView.getRefreshableView().getChildAt(i)) {
							interceptTouch = false;
							trafficListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
						} else {
							trafficListView.getRefreshableView().getChildAt(i)
									.setVisibility(View.INVISIBLE);
							// Timings as start and duration in ms: child 0 at 0 for 400, child 1
							// at 360 for 360, child 2 at 720 for 360, child 3 at 960 for 320,
							// children 4 and 5 together at 1120 for 280, and later ones at 1200
							// for 240.
							int baseDuration = 400;
							int decrement = 40;
							switch (i) {
							case 0:
								animateChildDelayed(i, i, baseDuration);
								break;
							case 1:
								animateChildDelayed(i, i, baseDuration - decrement);
								break;
							case 2:
								animateChildDelayed(i, i, baseDuration - decrement);
								break;
							case 3:
								animateChildDelayed(i, i, baseDuration - 2 * decrement);
								break;
							case 4:
							case 5:
								animateChildDelayed(4, i, baseDuration - 3 * decrement);
								break;
							default:
								animateChildDelayed(5, i, baseDuration - 4 * decrement);
							}
						}
					}
					// Removing itself limits the reveal to the first layout, so later data changes
					// do not replay it.
					v.removeOnLayoutChangeListener(this);
				}
			});
			// Show the loading dialog only if the data has not arrived yet
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!ActivityTrafficPersonalInjuryCompensationCalculator.this.loaded
							&& !ActivityTrafficPersonalInjuryCompensationCalculator.this.isFinishing()) {
						DialogUtil.getInstance().showLoadingDialog(ActivityTrafficPersonalInjuryCompensationCalculator.this,
								"");
					}
				}
			}, 1600);
		}
	}

	/**
	 * Queues the fee-amount request on TaskExecutor: execute asks ApiClient for the amounts, and
	 * onResult applies the answer to the compensation rows, the total and the fee list.
	 */
	private void loadTrafficData() {
		this.amountTask = new TaskRequest<RequestTrafficInjuryFeeAmount, ResponseTrafficInjuryFeeAmount>(
				0, this, new TaskCallback<RequestTrafficInjuryFeeAmount, ResponseTrafficInjuryFeeAmount>() {

					@Override
					public void onResult(TaskResult<ResponseTrafficInjuryFeeAmount> result) {
						try {
							// Set first so the 1600 ms loading dialog stays hidden once any
							// answer, even an empty one, has arrived.
							loaded = true;
							if (null == result || null == result.getBusinessObj()
									|| null == result.getBusinessObj()
											.getRecord_list()) {
								DialogUtil.getInstance().dismissLoadingDialogs();
								ToastUtil.showLongText(ActivityTrafficPersonalInjuryCompensationCalculator.this,
										getString(R.string.no_data_from_server));
								return;
							}
							ResponseTrafficInjuryFeeAmountItem data = result
									.getBusinessObj().getRecord_list();
							List<ResponseTrafficInjuryFeeAmountItemListT> feeList = data.getItemListT();
							// Compensation rows are replaced only when the response has entries
							// and rowBuilder is still set; an empty list leaves the current rows
							// and total as they are.
							if (null != feeList && 0 < data.getItemListT().size()) {
								if (null != rowBuilder) {
									feeItems = null;
									feeItems = new ResponseTrafficInjuryFeeAmountItemListT[data.getItemListT()
											.size()];
									feeItemArr = null;
									feeItemArr = new double[data.getItemListT()
											.size()];
									// Each amount is parsed on its own, so "1200.5" becomes 1200.5
									// while an empty or malformed string becomes 0, and one bad
									// entry cannot stop the rest.
									for (int i = 0; i < data.getItemListT().size(); i++) {
										feeItems[i] = data.getItemListT().get(i);
										try {
											feeItemArr[i] = Double
													.parseDouble(data.getItemListT().get(i).getLfAmount());
										} catch (Exception e) {
											feeItemArr[i] = 0;
										}
									}
									// The total and the rebuilt rows both read the new arrays
									// filled above.
									updateTotal();
									rebuildFeeRows(rowBuilder);
								}
							}
							// Syncs the fee list in place by position: extra entries are dropped
							// from the end, existing ones take the new name and amount, and
							// missing ones are appended.
							if (null != feeItemList && null != data.getItemListB()
									&& 0 < data.getItemListB().size()) {
								// Records whether the list length changed; only then is the
								// adapter notified.
								boolean needRemove = false;
								if (feeItemList.size() > data.getItemListB()
										.size()) {
									// Example: with nine placeholders and seven returned items,
									// indices 8 and 7 are removed before 0 to 6 are overwritten;
									// with eleven returned, 0 to 8 are overwritten and 9 and 10
									// are appended.
									for (int i = feeItemList.size() - 1; i >= data.getItemListB()
											.size(); i--) {
										feeItemList.remove(i);
									}
									needRemove = true;
								}
								for (int j = 0; j < data.getItemListB().size(); j++) {
									if (feeItemList.size() > j) {
										feeItemList.get(j)
												.setLfAmount(
														data.getItemListB().get(j)
																.getLfAmount());
										feeItemList.get(j)
												.setLfName(
														data.getItemListB().get(j)
																.getLfName());
									} else {
										feeItemList.add(data.getItemListB()
												.get(j));
										needRemove = true;
									}
								}
								if (needRemove) {
									adapter.notifyDataSetChanged();
								} else {
									// With the length unchanged, visible rows are rewritten
									// straight from the items stored in their title tags, and
									// bindFeeRow skips headers that carry no such tag.
									for (int k = 0; k < trafficListView.getRefreshableView()
											.getChildCount(); k++) {
										bindFeeRow(trafficListView.getRefreshableView().getChildAt(k));
									}
								}
							}
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
						}
					}

					@Override
					public TaskResult<ResponseTrafficInjuryFeeAmount> execute(RequestTrafficInjuryFeeAmount request) {
						return ApiClient.getInstance()
								.requestTrafficInjuryFeeAmount(request, ActivityTrafficPersonalInjuryCompensationCalculator.this);
					}
				});
		// The request is built from the four intent selections; the age id goes through
		// Integer.parseInt, so a non-numeric id throws before the task is queued.
		RequestTrafficInjuryFeeAmount request = new RequestTrafficInjuryFeeAmount();
		request.setRequestKey("trafficinjuryfeeamount");
		request.setInjuryLevelId(injuryLevel.getLf_id());
		request.setAge(Integer.parseInt(age.getLf_id()));
		request.setAreaId(region.getLf_id());
		request.setAnmelden(residence.getLf_id());
		this.amountTask.setParams(request);
		TaskExecutor.getInstance().execute(this.amountTask);
	}

	/**
	 * Prepares sizes, the nine placeholder fees and the four selections; it runs before
	 * initListView because those headers read all of them.
	 */
	private void initData() {
		this.resizeUtil = new IPhone5ScreenResizeUtil(this);
		int totalWidth = this.getResources().getDisplayMetrics().widthPixels;
		// Subtracts the row padding, which is 30 px units less 5 pt on each side, and eight 5 pt
		// button margins, giving 2×30 + 6×5 in total. For example, if these came to 45 px and 7 px
		// on a 1080 px screen, each column would be (1080 − 90 − 42) / 4 = 237.
		this.columnWidth = (totalWidth - this.resizeUtil.getPxValue(30) * 2
				- this.resizeUtil.getPtToPxValue(5) * 6) / 4;
		this.feeItemList = new ArrayList<ResponseTrafficInjuryFeeAmountItemListB>();
		// Outer instance used only to create the inner fee items.
		ResponseTrafficInjuryFeeAmountItem dummy = new ResponseTrafficInjuryFeeAmount().new ResponseTrafficInjuryFeeAmountItem();
		addFeeItem(getString(R.string.title_transportation_cost), dummy);
		addFeeItem(getString(R.string.title_medical_fee), dummy);
		addFeeItem(getString(R.string.title_accommodation_cost), dummy);
		addFeeItem(getString(R.string.title_care_cost), dummy);
		addFeeItem(getString(R.string.title_hospital_food_subsides_cost), dummy);
		addFeeItem(getString(R.string.title_appraisal_fee), dummy);
		addFeeItem(getString(R.string.title_solatium), dummy);
		addFeeItem(getString(R.string.title_nutrition_charges), dummy);
		addFeeItem(getString(R.string.title_other_fee), dummy);
		this.region = (ResponseCalculatorInterface.LawyerCalculatorInterface) getIntent()
				.getSerializableExtra("region");
		this.residence = (ResponseCalculatorInterface.LawyerCalculatorInterface) getIntent()
				.getSerializableExtra("residence");
		this.age = (ResponseCalculatorInterface.LawyerCalculatorInterface) getIntent()
				.getSerializableExtra("age");
		this.injuryLevel = (ResponseCalculatorInterface.LawyerCalculatorInterface) getIntent()
				.getSerializableExtra("injuryLevel");
	}

	/**
	 * Sets up the list with both pull directions but blank labels and no drawable. Headers are
	 * then added in display order: total, category buttons, compensation rows, lost income and
	 * dependents, followed by the footer and the fee adapter.
	 */
	private void initListView() {
		trafficListView = (PullToRefreshListView) findViewById(R.id.traffic_personal_injury_compensation_cal_listview);
		this.trafficListView.setMode(PullToRefreshBase.Mode.BOTH);
		if (null != this.trafficListView.getLoadingLayoutProxy()) {
			ILoadingLayout proxy = this.trafficListView.getLoadingLayoutProxy();
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			trafficListView.getRefreshableView().invalidate();
		}
		trafficListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				finishRefreshDelayed();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				finishRefreshDelayed();
			}
		});
		this.rowBuilder = new ChoosingCellFactory();
		this.addResultHeader();
		this.addCategoryButtons();
		this.addCompensationContainer(this.rowBuilder);
		this.addLostIncomeRow(this.rowBuilder);
		this.addDependentsHeader(this.rowBuilder);
		this.addFooter();
		// The adapter keeps feeItemList itself, so in-place changes from the response show after
		// notifyDataSetChanged or a rebind.
		adapter = new FeeItemAdapter(this.feeItemList);
		trafficListView.getRefreshableView().setAdapter(adapter);
	}

	/**
	 * Fills the footer text with the first argument; a null, empty or absent argument, or a
	 * torn-down list, leaves the footer unchanged.
	 */
	private void showBottomHint(String... content) {
		if (null != content && 0 < content.length && !StringUtils.isEmpty(content[0]) && (null != trafficListView)
				&& null != trafficListView.getRefreshableView()) {
			TextView bottom = (TextView) trafficListView.getRefreshableView().findViewById(
					R.id.bottom_layout);
			bottom.setText(String.format(
					getString(R.string.title_according_to_data_result_just_for_reference),
					content[0]));
		}
	}

	/**
	 * Recomputes the total from zero as all parsed compensation amounts plus lost income plus
	 * dependents' expense; fee list amounts are not included. For example, amounts 1200 and 300.5
	 * with lost income 3600 and no dependents show "5,100.50".
	 */
	private void updateTotal() {
		if (null == this.decimalFormat) {
			this.decimalFormat = new DecimalFormat("##,###,###,###,##0.00");
		}
		this.itemsTotal = 0;
		if (null != this.feeItemArr && 0 < this.feeItemArr.length) {
			for (double val : this.feeItemArr) {
				this.itemsTotal += val;
			}
		}
		this.itemsTotal += this.lostIncome;
		this.itemsTotal += this.dependentsExpense;
		this.resultText.setText(this.decimalFormat.format(this.itemsTotal));
	}

	/**
	 * Rebuilds the compensation block from feeItems. Two or more entries give one row each with
	 * dividers only between them; one entry gives the disability-titled row carrying that entry's
	 * amount; no entries give the disability row at 0.00. A grey 16 pt gap always closes the
	 * block.
	 */
	@SuppressLint("RtlHardcoded")
	private void rebuildFeeRows(ChoosingCellFactory factory) {
		this.feeContainer.removeAllViews();
		if (null != this.feeItems) {
			if (1 < this.feeItems.length) {
				int seq = 0;
				for (ResponseTrafficInjuryFeeAmountItemListT item : this.feeItems) {
					if (0 != seq) {
						View divider = new View(this);
						LinearLayout.LayoutParams div = new LinearLayout.LayoutParams(
								this.getResources().getDisplayMetrics().widthPixels
										- resizeUtil.getCommonDividerGap()
										- this.resizeUtil.getPtToPxValue(24)
										- this.resizeUtil.getPtToPxValue(12), 1);
						div.gravity = Gravity.RIGHT;
						divider.setLayoutParams(div);
						divider.setBackgroundColor(this.getResources().getColor(R.color.common_hint_color));
						this.feeContainer.addView(divider);
					}
					// Amounts are inserted as received, not passed through formatAmount.
					View row = factory.createChoosingCell(this, this.resizeUtil, item.getLfName(),
							String.format(getString(R.string.content_dollars), item.getLfAmount()),
							true, false);
					// These rows carry no click handler.
					row.setOnClickListener(null);
					this.feeContainer.addView(row);
					seq++;
				}
			} else {
				addDisabilityRow(factory,
						!StringUtils.isEmpty(this.feeItems[0].getLfAmount())
								? this.feeItems[0].getLfAmount()
								: formatAmount(0));
			}
		} else {
			addDisabilityRow(factory);
		}
		View gap = new View(this);
		gap.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, this.resizeUtil.getPtToPxValue(16)));
		gap.setBackgroundColor(this.getResources().getColor(R.color.common_gray_block_color));
		this.feeContainer.addView(gap);
	}

	/**
	 * Rewrites one visible adapter row from the fee item that getView stored as its title's tag;
	 * headers, the footer and views without such a tag are left alone.
	 */
	private void bindFeeRow(View target) {
		if (null == target.findViewById(R.id.title)
				|| null == target.findViewById(R.id.title).getTag()
				|| !(target.findViewById(R.id.title).getTag() instanceof ResponseTrafficInjuryFeeAmountItemListB)) {
			return;
		}
		ResponseTrafficInjuryFeeAmountItemListB info = (ResponseTrafficInjuryFeeAmountItemListB) target
				.findViewById(R.id.title).getTag();
		((TextView) target.findViewById(R.id.title)).setText(info.getLfName());
		((TextView) target.findViewById(R.id.content)).setText(info.getLfAmount());
	}

	/**
	 * Applies results from the child screens: 1000 comes from the lost-income screen and 1001 from
	 * the dependents screen, and onClick sets pendingView to the tapped row before launching
	 * either. Any RESULT_OK recomputes the total, while other result codes change nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1000:
				if (null != data) {
					lostIncomeArr = data.getDoubleArrayExtra("lostIncomeArr");
					// Lost income is the product of the two returned values when both are
					// non-negative, so 300 and 12 give 3600, shown as "3,600.00"; a negative value
					// clears it and unchecks the row.
					if (0 <= lostIncomeArr[0] && 0 <= lostIncomeArr[1]) {
						lostIncome = lostIncomeArr[0] * lostIncomeArr[1];
						hasLostIncome = true;
					} else {
						lostIncome = 0;
						hasLostIncome = false;
					}
					((TextView) pendingView.findViewById(R.id.content)).setText(String.format(
							getString(R.string.content_dollars), formatAmount(lostIncome)));
					this.rowBuilder.setChoosing(pendingView, this.hasLostIncome);
					pendingView = null;
				}
				break;
			case 1001:
				if (null != data) {
					// The returned details replace detailList's contents in place, so
					// dependentsView, which holds that list, sees them.
					ResponseRaisingFeeAmountItem item = (ResponseRaisingFeeAmountItem) data.getSerializableExtra("raisingFeeAmount");
					if (null != this.rowBuilder && null != this.dependentsView) {
						this.hasDependents = true;
						this.rowBuilder.setChoosing(pendingView, this.hasDependents);
						pendingView = null;
						if (null != this.detailList) {
							this.detailList.clear();
							this.detailList.addAll(item.getDetailList());
						}
						// Reset first so that an amount which fails to parse counts as 0 in the
						// total.
						this.dependentsExpense = 0;
						try {
							this.dependentsExpense = Double.parseDouble(item.getLfAmount());
						} catch (Exception e) {
						}
						this.dependentsView.setTotalDependentsLivingExpences(this.dependentsExpense);
						// With no remark, an empty string is passed, unlike the no-argument
						// showHint used when nothing is chosen.
						if (!StringUtils.isEmpty(item.getLfRemark())) {
							this.dependentsView.showHint(item.getLfRemark());
						} else {
							this.dependentsView.showHint("");
						}
					} else {
						this.hasDependents = false;
						this.rowBuilder.setChoosing(pendingView, this.hasDependents);
						this.detailList.clear();
						this.dependentsExpense = 0;
						this.dependentsView.setTotalDependentsLivingExpences(0);
						this.dependentsView.showHint();
					}
				}
				break;
			}
			this.updateTotal();
		}
		System.gc();
	}

	/**
	 * Category buttons only re-show their current selection, and the area button also refreshes
	 * the footer. The two compensation headers open their child screens, and an untagged view with
	 * the back id closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (null != v.getTag()) {
			if (v.getTag() instanceof BtnCategoryType) {
				switch ((BtnCategoryType) v.getTag()) {
				case Area:
					((CommonRoundStrokeTextView) v).setContent(this.region != null
							? this.region.getLf_name() : null);
					this.showBottomHint(this.region != null ? this.region.getLf_name() : null);
					break;
				case Residence:
					((CommonRoundStrokeTextView) v).setContent(this.residence != null
							? this.residence.getLf_name() : null);
					break;
				case Age:
					((CommonRoundStrokeTextView) v).setContent(this.age != null
							? this.age.getLf_name() : null);
					break;
				case Level:
					((CommonRoundStrokeTextView) v).setContent(this.injuryLevel != null
							? this.injuryLevel.getLf_name() : null);
					break;
				}
			} else if (v.getTag() instanceof CompensationType) {
				switch ((CompensationType) v.getTag()) {
				case LostIncome:
					Bundle lostIncomeBundle = new Bundle();
					// The previous result, which is null on the first launch, is handed back to
					// the lost-income screen.
					lostIncomeBundle.putDoubleArray("lostIncomeArr", this.lostIncomeArr);
					// Remembered so that onActivityResult can update this row.
					this.pendingView = v;
					CommonUtils.startActivityForResultWithBundle((Activity) v.getContext(),
							ActivityTrafficPersonalInjuryCompensationLostIncome.class, 1000,
							lostIncomeBundle);
					break;
				case BeingDependentsLivingExpences:
					// The dependents screen needs the area, residence and injury level ids, so the
					// tap is ignored while any of them is missing.
					if (null == this.region || null == this.residence || null == this.injuryLevel) {
						return;
					}
					this.pendingView = v;
					Bundle dependentBundle = new Bundle();
					dependentBundle.putString("area_id", this.region.getLf_id());
					dependentBundle.putString("anmelden", this.residence.getLf_id());
					dependentBundle.putString("injury_level_id", this.injuryLevel.getLf_id());
					CommonUtils.startActivityForResultWithBundle((Activity) v.getContext(),
							ActivityTrafficPersonalInjuryCompensationLivingDependentsExpences.class,
							1001, dependentBundle);
					break;
				}
			}
		} else if (v.getId() == R.id.back) {
			onBackPressed();
		}
	}

	/**
	 * Runs setup in order: initData supplies sizes and selections to the headers, initListView
	 * creates the list and rowBuilder that the response callback checks, and the request is queued
	 * before the listeners and delayed dialog are set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_personal_injury_compensation_calculator);
		initData();
		setupActionBar();
		initListView();
		loadTrafficData();
		setupListListeners();
	}

	/**
	 * Recycles drawing caches, empties the lists and nulls every field, swallowing any exception
	 * so the resets still run. A response arriving afterwards finds rowBuilder and feeItemList
	 * null and skips its list updates.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (null != trafficListView && null != trafficListView.getDrawingCache()) {
				trafficListView.getDrawingCache().recycle();
			}
			if (null != this.resultText && null != this.resultText.getDrawingCache()) {
				this.resultText.getDrawingCache().recycle();
			}
			if (null != dependentsView && null != this.dependentsView.getDrawingCache()) {
				this.dependentsView.getDrawingCache().recycle();
			}
			if (null != this.feeContainer && null != this.feeContainer.getDrawingCache()) {
				this.feeContainer.getDrawingCache().recycle();
			}
			if (null != this.pendingView && null != this.pendingView.getDrawingCache()) {
				this.pendingView.getDrawingCache().recycle();
			}
			if (null != this.detailList) {
				this.detailList.clear();
			}
			if (null != this.feeItemList) {
				this.feeItemList.clear();
			}
		} catch (Exception e) {
		}
		this.trafficListView = null;
		this.resizeUtil = null;
		this.resultText = null;
		this.decimalFormat = null;
		this.interpolator = null;
		this.itemsTotal = 0;
		this.columnWidth = 0;
		this.lostIncome = 0;
		this.rowBuilder = null;
		this.hasLostIncome = false;
		this.interceptTouch = false;
		this.hasDependents = false;
		this.isAnimating = false;
		this.dependentsView = null;
		this.detailList = null;
		this.feeItemList = null;
		this.region = null;
		this.residence = null;
		this.age = null;
		this.injuryLevel = null;
		this.amountTask = null;
		this.adapter = null;
		this.loaded = false;
		this.feeContainer = null;
		this.feeItems = null;
		this.lostIncomeArr = null;
		this.pendingView = null;
		this.feeItemArr = null;
		this.dependentsExpense = 0;
		System.gc();
	}

	/**
	 * Tags on the lost-income and dependents headers that onClick switches on.
	 */
	public enum CompensationType {
		LostIncome, BeingDependentsLivingExpences;
	}

	/**
	 * Tags on the four category buttons that onClick switches on.
	 */
	public enum BtnCategoryType {
		Area, Residence, Age, Level;
	}

	/**
	 * Lists the fee items below the headers; getItem and getItemId return null and 0, so only
	 * getCount and getView read the list.
	 */
	public class FeeItemAdapter extends BaseAdapter {

		private List<ResponseTrafficInjuryFeeAmountItemListB> items;

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public FeeItemAdapter(List<ResponseTrafficInjuryFeeAmountItemListB> trafficPersonalInjuryCompensationList) {
			items = trafficPersonalInjuryCompensationList;
		}

		@Override
		public int getCount() {
			return null != items ? items.size() : 0;
		}

		@Override
		public View getView(int position, View row, ViewGroup group) {
			DetailListHeaderFactory factory;
			// A new row stores its factory as its tag; recycled rows read it back.
			if (null == row) {
				factory = new DetailListHeaderFactory();
				View created = factory.create(
						ActivityTrafficPersonalInjuryCompensationCalculator.this, resizeUtil);
				created.setTag(factory);
				row = created;
			} else {
				factory = (DetailListHeaderFactory) row.getTag();
			}
			// While the reveal is pending, visibility is left alone, so rows still hidden for the
			// animation stay hidden.
			if (!interceptTouch) {
				row.setVisibility(View.VISIBLE);
			}
			((TextView) row.findViewById(R.id.title)).setText(items.get(position).getLfName());
			((TextView) row.findViewById(R.id.content)).setText(items.get(position).getLfAmount());
			// Storing the item on the title view lets bindFeeRow rewrite this row later without
			// going through the adapter.
			row.findViewById(R.id.title).setTag(items.get(position));
			// The last row shows no divider.
			if (position != items.size() - 1) {
				row.findViewById(R.id.divider).setVisibility(View.VISIBLE);
			} else {
				row.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			return row;
		}
	}

	/**
	 * Dependents' living expense from the last 1001 result; 0 when there is none or it does not
	 * parse, and it is added into the total.
	 */
	private double dependentsExpense = 0;
}
