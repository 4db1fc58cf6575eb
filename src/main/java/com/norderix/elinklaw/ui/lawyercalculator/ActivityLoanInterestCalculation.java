/*
 * Builds a loan-interest calculator screen inside a pull-to-refresh list and shows the detailed
 * results that a server sends back. The form rows (result box, principal, loan-term title, start
 * date, end date, rate category, and multiplier or custom rate) are added as list header views,
 * the detail rows come from LoanInterestAdapter, and a hint sits in the footer. Text watchers and
 * picker callbacks copy each input into a numeric field. onClick checks those fields, writes them
 * into a reused request and runs it through TaskExecutor. The request's onResult parses the total
 * interest, day count, rate and item list, then refreshes the header text and the adapter. On
 * first layout, the visible rows play a staggered entry animation that a touch can cut short.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestObject;
import com.norderix.elinklaw.bean.request.calculator.RequestLoanInterestAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseLoanInterestAmount;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseLoanInterestAmount.ResponseLoanInterestAmountItem.ItemList;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DialogUtil;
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
import java.util.List;
import java.util.regex.Pattern;

/**
 * One activity holds both the form state and the result state as plain fields. They are shared by
 * the input listeners, onClick, the network callback and the adapter, all of which run on the UI
 * thread.
 */
public class ActivityLoanInterestCalculation extends MainBaseActivity implements OnClickListener {
	/** 主列表 */
	private PullToRefreshListView refreshListView;
	/** 计算结果 */
	private ThemeColorRoundTextView resultView;
	/** 明细列表适配器 */
	private LoanInterestAdapter adapter;
	/** 自适应方案工具 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/** 利息总数 */
	private double totalInterest = 0;
	/** 所贷的钱（本金） */
	private double amount = -1;
	/** 利息类型 */
	private int interestType = -1;
	/** 时间倍率 */
	private double multiplier = -1;
	/** 贷款天数 */
	private long days;
	/** 贷款从哪一天开始的数值 */
	private long startTime;
	/** 贷款在哪一天结束的数值 */
	private long endTime;
	/** 服务器返回的利率 */
	private double rate;
	/** 自定义利率 */
	private double rateValue = -1;
	/** 金额格式（千分位，两位小数） */
	private DecimalFormat amountFormat;
	/** 日期格式 */
	private SimpleDateFormat dateFormat;
	/** 日期选择对象 */
	private DateTimePickerUtil dateTimePicker;
	/** 利息列表选择器 */
	private LawyerCalculatorInput interestPicker;
	/** 固定利息名字顺序 */
	private String[] interestTypeNames;
	/** 利率类别名与编号的对应表 */
	private HashMap<String, Integer> interestTypeIndexes;
	/** 本金输入框 */
	private EditText amountInput;
	/** 时间倍率输入框指针 */
	private EditText multiplierInput;
	/** 利息输入框指针 */
	private EditText rateInput;
	/** 列表内部动画设置 */
	private ReboundInterpolator listInterpolator;
	/** 列表是否正在播放出场动画 */
	private boolean scrolling;
	/** 出场动画是否已被触摸打断 */
	private boolean loading;
	/** 计算结果显示格式 */
	private StringBuilder resultTemplate;
	/** 起始时间输入框 */
	private TextView startDateView;
	/** 结束时间输入框 */
	private TextView endDateView;
	/** 所选利率类别 */
	private TextView interestTypeView;
	/** 贷款网络请求任务 */
	private TaskRequest<RequestLoanInterestAmount, ResponseLoanInterestAmount> loanTask;
	/** 返回的计算列表 */
	private List<ItemList> itemList;

	/**
	 * The order of these calls matters. resizeUtil must exist before any row builder uses it.
	 * initListView must create refreshListView before setupListTouchHandling attaches listeners to
	 * it. setupListTouchHandling also creates listInterpolator, which the entry animation reads
	 * later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_personal_injury_compensation_calculator_select_list);
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		setupActionBar();
		initListView();
		setupButtons();
		setupListTouchHandling();
	}

	/**
	 * Releases the cached drawing bitmaps of the views it holds, empties the collections, and then
	 * drops every reference and resets the numbers so the activity keeps nothing alive after it is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from recycling or clearing is swallowed, so the reference-nulling below
		// still runs.
		try {
			if (refreshListView != null && refreshListView.getDrawingCache() != null)
				refreshListView.getDrawingCache().recycle();
			if (resultView != null && resultView.getDrawingCache() != null)
				resultView.getDrawingCache().recycle();
			if (amountInput != null && amountInput.getDrawingCache() != null)
				amountInput.getDrawingCache().recycle();
			if (multiplierInput != null && multiplierInput.getDrawingCache() != null)
				multiplierInput.getDrawingCache().recycle();
			if (rateInput != null && rateInput.getDrawingCache() != null)
				rateInput.getDrawingCache().recycle();
			if (startDateView != null && startDateView.getDrawingCache() != null)
				startDateView.getDrawingCache().recycle();
			if (endDateView != null && endDateView.getDrawingCache() != null)
				endDateView.getDrawingCache().recycle();
			if (interestTypeView != null && interestTypeView.getDrawingCache() != null)
				interestTypeView.getDrawingCache().recycle();
			if (interestTypeView != null && interestTypeView.getDrawingCache() != null)
				interestTypeView.getDrawingCache().recycle();
			if (interestTypeIndexes != null) {
				interestTypeIndexes.clear();
			}
			// itemList may be the same list object that the response returned (see
			// requestLoanInterest), so clearing it empties that list as well.
			if (itemList != null) {
				itemList.clear();
			}
		} catch (Exception e) {
		}
		resizeUtil = null;
		refreshListView = null;
		loanTask = null;
		resultView = null;
		amountInput = null;
		totalInterest = 0;
		amountFormat = null;
		dateFormat = null;
		dateTimePicker = null;
		adapter = null;
		interestPicker = null;
		interestTypeNames = null;
		interestTypeIndexes = null;
		amount = 0;
		interestType = 0;
		multiplier = 0;
		startTime = 0;
		endTime = 0;
		days = 0;
		rate = 0;
		rateValue = 0;
		multiplierInput = null;
		rateInput = null;
		listInterpolator = null;
		scrolling = loading = false;
		resultTemplate = null;
		startDateView = null;
		endDateView = null;
		interestTypeView = null;
		itemList = null;
		// This only asks the runtime for a collection; the platform decides whether one happens.
		System.gc();
	}

	/**
	 * 设置按钮逻辑
	 * @Title: setupButtons
	 */
	private void setupButtons() {
		// Both buttons send their clicks to this activity's onClick, which tells them apart by
		// view id (btn_start_cal, btn_clear). Their height and text size are scaled through
		// resizeUtil from design values of 68 and 26.
		CommonThemeColorBtn calculation = (CommonThemeColorBtn) findViewById(R.id.btn_start_cal);
		CommonClearBtn clear = (CommonClearBtn) findViewById(R.id.btn_clear);
		calculation.setOnClickListener(this);
		clear.setOnClickListener(this);
		calculation.getLayoutParams().height = resizeUtil.getPxValue(68);
		calculation.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		clear.getLayoutParams().height = resizeUtil.getPxValue(68);
		clear.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
		resizeUtil.adjustTextArrSize(26, calculation, clear);
		((LinearLayout) calculation.getParent()).setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15),
				resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
	}

	/** 列表初次进入动画 */
	private Animation createScaleAnimation(int duration) {
		// Grows a row from zero to full size around its own centre. It uses the shared
		// listInterpolator, so the rebound curve applies only while that field is still set.
		Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(listInterpolator);
		animation.setDuration(duration);
		return animation;
	}

	/**
	 * 设置ActionBar样式和名称
	 * @Title: setupActionBar
	 */
	private void setupActionBar() {
		// Puts the action bar in normal mode with no title animation. The back control it provides
		// reaches onClick as R.id.back, because this activity is passed as the listener.
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getString(R.string.title_loan_interest_calculator));
	}

	/**
	 * 完成listView的监听
	 * @Title: setupListTouchHandling
	 */
	private void setupListTouchHandling() {
		// The interpolator is created before the listeners are attached, because the layout
		// listener below starts scale animations that read it.
		listInterpolator = new ReboundInterpolator();
		if (refreshListView != null && refreshListView.getRefreshableView() != null) {
			// While the entry animation runs (scrolling is true), the first touch stops it. Every
			// visible child has its animation cleared and is made visible, and the touch is
			// consumed. When no animation is running, the listener returns false and the list
			// handles touches normally.
			refreshListView.getRefreshableView().setOnTouchListener(new OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (scrolling) {
						// The loop treats positions up to getLastVisiblePosition as child indexes
						// and stops at the first index with no child.
						for (int i = 0; i < refreshListView.getRefreshableView().getLastVisiblePosition() + 1; ++i) {
							if (refreshListView.getRefreshableView().getChildAt(i) != null) {
								refreshListView.getRefreshableView().getChildAt(i).clearAnimation();
								refreshListView.getRefreshableView().getChildAt(i).setVisibility(View.VISIBLE);
							} else {
								break;
							}
						}
						scrolling = false;
						refreshListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
						// With loading set to true, every animateItemIn runnable still waiting in
						// the Handler skips its work, so no row is hidden or re-animated after the
						// interruption.
						loading = true;
						return true;
					} else {
						return false;
					}
				}
			});
			// Runs on the list's first layout. It hides each visible child and schedules that
			// child's entry animation. The children counted here include the header rows, so the
			// form rows animate as well.
			refreshListView.getRefreshableView().addOnLayoutChangeListener(new OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					scrolling = true;
					// Asks the list's parents not to intercept touches while rows are animating,
					// so the first touch reaches the listener above. The flag is released when a
					// child is missing, on interruption, or when the last row starts.
					refreshListView.getRefreshableView().requestDisallowInterceptTouchEvent(true);
					for (int i = 0; i < refreshListView.getRefreshableView().getLastVisiblePosition() + 1; ++i) {
						if (refreshListView.getRefreshableView().getChildAt(i) != null) {
							refreshListView.getRefreshableView().getChildAt(i).setVisibility(View.INVISIBLE);
						} else {
							// A missing child ends the animation state, but the loop continues
							// rather than breaking, so later indexes are still checked.
							scrolling = false;
							refreshListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
							continue;
						}
						// Chooses a delay multiplier and a duration for each child; animateItemIn
						// waits duration × index. Traced: child 0 starts at 0 ms (400 ms long),
						// child 1 at 360 (360), child 2 at 720 (360), child 3 at 960 (320),
						// children 4 and 5 both at 1120 (280), and every later child at 1200
						// (240). Children below 3 scale in; the rest slide in.
						switch (i) {
						case 0:
							animateItemIn(i, i, 400);
							break;
						case 1:
							animateItemIn(i, i, 400 - 40);
							break;
						case 2:
							animateItemIn(i, i, 400 - 40);
							break;
						case 3:
							animateItemIn(i, i, 400 - 40 * 2);
							break;
						case 4:
							animateItemIn(4, i, 400 - 40 * 3);
							break;
						case 5:
							animateItemIn(4, i, 400 - 40 * 3);
							break;
						default:
							animateItemIn(5, i, 400 - 40 * 4);
							break;
						}
					}
					// Removing the listener makes the entry animation play only once. Later
					// layouts, such as those after results arrive, do not replay it.
					v.removeOnLayoutChangeListener(this);
				}
			});
		}
	}

	/**
	 * 设置列表尾部显示
	 * @Title: addResultFooter
	 */
	private void addResultFooter() {
		// The hint is added as a footer, so it always sits below the adapter's detail rows.
		TextView hint = new TextView(this);// 尾部提示
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hint.setLayoutParams(lp);
		hint.setGravity(Gravity.CENTER);
		resizeUtil.setCommonEditTitleTextSize(hint);
		hint.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28),
				resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28));
		hint.setTextColor(getResources().getColor(R.color.common_hint_color));
		hint.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		hint.setText(getString(R.string.hint_according_to_loan_interest_table_the_cal_result_just_for_reference));
		refreshListView.getRefreshableView().addFooterView(hint);
	}

	/** 设置头部结果 */
	private void addResultHeader() {
		// Builds the result block at the top of the list. resultView is created before
		// updateResultText is called, because that method writes to it without a null check.
		CommonListViewLinearLayout resultLayout = new CommonListViewLinearLayout(this);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		resultLayout.setLayoutParams(lp);
		resultLayout.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(30),
				resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(30));
		resultLayout.setOrientation(LinearLayout.VERTICAL);
		TextView resultTitle = new TextView(this);
		LayoutParams resultTitleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		resultTitleLp.setMargins(0, 0, 0, resizeUtil.getPtToPxValue(20));
		resultTitle.setLayoutParams(resultTitleLp);
		resizeUtil.adjustTextSize(resultTitle, 24);
		resultTitle.setText(getString(R.string.common_calculate_result));
		resultTitle.setTextColor(getResources().getColor(R.color.gray));
		resultLayout.addView(resultTitle);
		resultView = new ThemeColorRoundTextView(this);// 结果显示界面
		LayoutParams resultViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		resultView.setLayoutParams(resultViewLp);
		resultView.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(32), resizeUtil.getPxValue(10),
				resizeUtil.getPxValue(32));
		resizeUtil.adjustTextSize(resultView, 32);
		resultView.setTextColor(getResources().getColor(R.color.white));
		// The first render uses the starting values: totalInterest, rate and days are all 0, shown
		// as "0.00", "0.00 %" and 0.
		updateResultText();
		resultLayout.addView(resultView);
		refreshListView.getRefreshableView().addHeaderView(resultLayout);
	}

	/** 设置截止时间行 */
	private void addEndDateRow() {
		// The end-date row is a title and a tappable TextView, followed by a 16 pt grey block that
		// separates the date section from the rate rows.
		CommonListViewLinearLayout endDateLayout = new CommonListViewLinearLayout(this);
		AbsListView.LayoutParams endDateLayoutLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		endDateLayout.setLayoutParams(endDateLayoutLp);
		endDateLayout.setOrientation(LinearLayout.VERTICAL);
		endDateLayout.setOnClickListener(null);
		LinearLayout endDateContainer = new LinearLayout(this);
		endDateContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		endDateContainer.setGravity(Gravity.CENTER_VERTICAL);
		endDateContainer.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		endDateLayout.addView(endDateContainer);
		TextView endDateTitle = new TextView(this);// 截止日期
		LayoutParams endDateTitleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		endDateTitleLp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		endDateTitle.setLayoutParams(endDateTitleLp);
		endDateTitle.setText(R.string.title_end_time_with_colon);
		resizeUtil.setCommonEditTitleTextSize(endDateTitle);
		endDateContainer.addView(endDateTitle);
		endDateView = new TextView(this);// 截止日期
		LayoutParams endDateViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		endDateViewLp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
		endDateView.setLayoutParams(endDateViewLp);
		endDateView.setHint(R.string.schedule_end_time_tip);
		endDateView.setTextColor(getResources().getColor(R.color.black));
		endDateView.setHintTextColor(getResources().getColor(R.color.gray));
		// Taps reach onClick through the id btn_end_date, which opens the shared date picker for
		// this view.
		endDateView.setOnClickListener(this);
		endDateView.setId(R.id.btn_end_date);
		endDateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
		resizeUtil.setCommonEditContentTextSize(endDateView);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(endDateView);
		// Touch events are also passed to the row layout two levels up so the row reacts to the
		// press. Returning false still lets the TextView handle the event and fire its click.
		endDateView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		endDateContainer.addView(endDateView);
		View gap = new View(this);
		LayoutParams gapLp = new LayoutParams(LayoutParams.MATCH_PARENT, resizeUtil.getPtToPxValue(16));
		gap.setLayoutParams(gapLp);
		gap.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		endDateLayout.addView(gap);
		refreshListView.getRefreshableView().addHeaderView(endDateLayout);
	}

	/** 本金 */
	private void addAmountRow() {
		// The principal row puts the title and the input directly in one horizontal layout, so its
		// touch forwarding below goes up only one parent level.
		CommonListViewLinearLayout amountLayout = new CommonListViewLinearLayout(this);
		AbsListView.LayoutParams amountLayoutLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		amountLayout.setLayoutParams(amountLayoutLp);
		amountLayout.setOrientation(LinearLayout.HORIZONTAL);
		amountLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		amountLayout.setGravity(Gravity.CENTER_VERTICAL);
		amountLayout.setOnClickListener(null);
		TextView amountTitle = new TextView(this);// 本金
		LayoutParams amountTitleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountTitleLP.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		amountTitle.setLayoutParams(amountTitleLP);
		amountTitle.setText(R.string.title_amount_with_colon);
		resizeUtil.setCommonEditTitleTextSize(amountTitle);
		LayoutParams amountInputLp;
		amountLayout.addView(amountTitle);
		amountInput = new EditText(this);// 本金输入框
		amountInputLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		amountInputLp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
		amountInput.setLayoutParams(amountInputLp);
		amountInput.setBackground(null);
		amountInput.setPadding(0, 0, 0, 0);
		amountInput.setHintTextColor(getResources().getColor(R.color.gray));
		amountInput.setTextColor(getResources().getColor(R.color.black));
		amountInput.setHint(R.string.activity_reimbursement_application_detail_fee_amount_hint);
		// When the device manufacturer string contains "samsung" the field uses a text keyboard;
		// on every other device it uses a phone keypad. The filter below limits what can be typed
		// in either case.
		if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
			amountInput.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			amountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		resizeUtil.setCommonEditContentTextSize(amountInput);
		// Each inserted chunk must be all digits, or be a single "." while the field contains no
		// "." yet; anything else is replaced with "". A deletion has an empty source, so returning
		// "" leaves the deletion unchanged. Example: with "12.5" in the field, typing "7" is
		// accepted and typing "." is dropped.
		amountInput.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String regEx = "[0-9]{1,}";
				if (!Pattern.matches(regEx, source)) {
					// 输入的不是数字，如果输入的小数点，则检查是否有小数点，有则不输入，无则输入
					if (source.equals(".")) {
						if (amountInput.getText().toString().contains(".")) {
							return "";
						} else {
							return null;
						}
					} else {
						return "";
					}
				} else {
					// 输入的是数字，直接输入
					return null;
				}
			}
		} });
		amountLayout.addView(amountInput);
		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-parses the whole text. An empty field or a lone "." fails to parse
				// and sets amount to -1, which onClick treats as "no principal entered"; "5."
				// parses as 5.0.
				try {
					amount = Double.parseDouble(s.toString());
				} catch (Exception e) {
					amount = -1;
				}
			}
		});
		// Forwards touches to the row layout so the whole row gives press feedback, while
		// returning false leaves focus and editing to the EditText.
		amountInput.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent()).onTouchEvent(event);
				return false;
			}
		});
		refreshListView.getRefreshableView().addHeaderView(amountLayout);
	}

	/** 设置利率类别行 */
	private void addRateTypeRow() {
		// The rate-category row shows the chosen category name. Its id R.id.rate makes a tap open
		// the category picker in onClick, and the 1 px grey line below separates it from the
		// multiplier row.
		CommonListViewLinearLayout rateTypeLayout = new CommonListViewLinearLayout(this);
		AbsListView.LayoutParams rateTypeLayoutLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rateTypeLayout.setLayoutParams(rateTypeLayoutLp);
		rateTypeLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		rateTypeLayout.setOrientation(LinearLayout.VERTICAL);
		rateTypeLayout.setOnClickListener(null);
		LinearLayout rateTypeContainer = new LinearLayout(this);
		rateTypeContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rateTypeContainer.setGravity(Gravity.CENTER_VERTICAL);
		rateTypeLayout.addView(rateTypeContainer);
		TextView amountTitle = new TextView(this);// 利率类别标题
		LayoutParams amountTitleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountTitleLP.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		amountTitle.setLayoutParams(amountTitleLP);
		amountTitle.setText(R.string.title_interest_ratio_category_with_colon);
		resizeUtil.setCommonEditTitleTextSize(amountTitle);
		LayoutParams manyEqualInputLp;
		rateTypeContainer.addView(amountTitle);
		interestTypeView = new TextView(this);// 利率类别选择
		manyEqualInputLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		manyEqualInputLp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
		interestTypeView.setLayoutParams(manyEqualInputLp);
		interestTypeView.setHint(R.string.hint_interest_list);
		interestTypeView.setTextColor(getResources().getColor(R.color.black));
		interestTypeView.setHintTextColor(getResources().getColor(R.color.gray));
		interestTypeView.setOnClickListener(this);
		interestTypeView.setId(R.id.rate);
		interestTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
		resizeUtil.setCommonEditContentTextSize(interestTypeView);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(interestTypeView);
		interestTypeView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		rateTypeContainer.addView(interestTypeView);
		View gap = new View(this);
		LayoutParams gapLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		gap.setLayoutParams(gapLp);
		gap.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		rateTypeLayout.addView(gap);
		refreshListView.getRefreshableView().addHeaderView(rateTypeLayout);
	}

	/** 设置时间倍率行 */
	@SuppressLint("RtlHardcoded")
	private void addMultiplierRow() {
		// This header holds two sub-rows. One is for the time multiplier and is visible. The other
		// is for a custom percentage rate and starts hidden. onClick switches between them by
		// changing the visibility of each input's parent container, depending on whether category
		// 6 is chosen.
		CommonListViewLinearLayout multiplierLayout = new CommonListViewLinearLayout(this);
		AbsListView.LayoutParams manyEqualLayoutLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		multiplierLayout.setLayoutParams(manyEqualLayoutLp);
		multiplierLayout.setOrientation(LinearLayout.VERTICAL);
		multiplierLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		multiplierLayout.setOnClickListener(null);
		LinearLayout manyEqualContainer = new LinearLayout(this);
		manyEqualContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		manyEqualContainer.setGravity(Gravity.CENTER_VERTICAL);
		multiplierLayout.addView(manyEqualContainer);
		TextView multiplierTitle = new TextView(this);// 时间倍率
		LayoutParams multiplierTitleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		multiplierTitleLP.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		multiplierTitle.setLayoutParams(multiplierTitleLP);
		multiplierTitle.setText(getString(R.string.title_multiply_power));
		multiplierTitle.setTextColor(getResources().getColor(R.color.black));
		resizeUtil.setCommonEditTitleTextSize(multiplierTitle);
		manyEqualContainer.addView(multiplierTitle);
		multiplierInput = new EditText(this);// 时间倍率输入框
		LayoutParams multiplierInputLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		multiplierInputLp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
		multiplierInput.setLayoutParams(multiplierInputLp);
		multiplierInput.setBackground(null);
		multiplierInput.setPadding(0, 0, 0, 0);
		multiplierInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// If parsing fails, multiplier becomes -1 only while this EditText's own
				// visibility is VISIBLE; otherwise it keeps its previous value.
				try {
					multiplier = Double.parseDouble(s.toString());
				} catch (Exception e) {
					if (multiplierInput != null && multiplierInput.getVisibility() == View.VISIBLE) {
						multiplier = -1;
					}
				}
			}
		});
		if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
			multiplierInput.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			multiplierInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// The field starts at 1. setText fires the watcher above, which parses "1.0" back to 1.0.
		// The digit filter is installed only after this, so it does not apply to this first text.
		multiplier = 1;
		multiplierInput.setText(String.valueOf(multiplier));
		multiplierInput.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		multiplierInput.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String regEx = "[0-9]{1,}";
				if (!Pattern.matches(regEx, source)) {
					// 输入的不是数字，如果输入的小数点，则检查是否有小数点，有则不输入，无则输入
					if (source.equals(".")) {
						if (multiplierInput.getText().toString().contains(".")) {
							return "";
						} else {
							return null;
						}
					} else {
						return "";
					}
				} else {
					// 输入的是数字，直接输入
					return null;
				}
			}
		} });
		multiplierInput.setHint(R.string.hint_plz_input_multiply_power);
		multiplierInput.setTextColor(getResources().getColor(R.color.black));
		multiplierInput.setHintTextColor(getResources().getColor(R.color.gray));
		resizeUtil.setCommonEditContentTextSize(multiplierInput);
		manyEqualContainer.addView(multiplierInput);
		LinearLayout manyEqualInputContainer = new LinearLayout(this);
		manyEqualInputContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		manyEqualInputContainer.setGravity(Gravity.CENTER_VERTICAL);
		manyEqualInputContainer.setOnClickListener(null);
		multiplierLayout.addView(manyEqualInputContainer);
		TextView manyEqualInputTitle = new TextView(this);// 利率标题
		manyEqualInputTitle.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		manyEqualInputTitle.setText(R.string.title_interest_rate);
		resizeUtil.setCommonEditTitleTextSize(manyEqualInputTitle);
		// The title width is measured now so that the rate input's width can be worked out below
		// without waiting for a layout pass.
		float manyEqualInputTitleWidth = manyEqualInputTitle.getPaint().measureText(manyEqualInputTitle.getText().toString());
		manyEqualInputContainer.addView(manyEqualInputTitle);
		rateInput = new EditText(this);// 利率输入框
		LayoutParams rateInputLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rateInput.setLayoutParams(rateInputLp);
		rateInput.setBackground(null);
		rateInput.setPadding(resizeUtil.getPxValue(40), 0, resizeUtil.getCommonDividerGap(), 0);
		rateInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// The same parsing rule as the multiplier applies here. An unparsable text
					// sets rateValue to -1 only while the field itself reports VISIBLE.
					rateValue = Double.valueOf(s.toString());
				} catch (Exception e) {
					if (rateInput != null && rateInput.getVisibility() == View.VISIBLE) {
						rateValue = -1;
					}
				}
			}
		});
		rateInput.setTextColor(getResources().getColor(R.color.black));
		rateInput.setHintTextColor(getResources().getColor(R.color.gray));
		rateInput.setInputType(InputType.TYPE_CLASS_PHONE);
		// The custom rate starts at 1, written as "1.0" before the filter is attached. This value
		// is sent as the rate whenever category 6 is used without editing it.
		rateValue = 1;
		rateInput.setText(String.valueOf(rateValue));
		rateInput.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String regEx = "[0-9]{1,}";
				if (!Pattern.matches(regEx, source)) {
					// 输入的不是数字，如果输入的小数点，则检查是否有小数点，有则不输入，无则输入
					if (source.equals(".")) {
						if (rateInput.getText().toString().contains(".")) {
							return "";
						} else {
							return null;
						}
					} else {
						return "";
					}
				} else {
					// 输入的是数字，直接输入
					return null;
				}
			}
		} });
		rateInput.setHint(R.string.hint_plz_input_interest_ratio);
		rateInput.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		resizeUtil.setCommonEditContentTextSize(rateInput);
		manyEqualInputContainer.addView(rateInput);
		TextView percent = new TextView(this);
		LayoutParams percentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		percentLp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		percent.setLayoutParams(percentLp);
		percent.setGravity(Gravity.RIGHT);
		percent.setText("%");
		resizeUtil.setCommonEditTitleTextSize(percent);
		manyEqualInputContainer.addView(percent);
		// The input gets the screen width minus both side gaps, the width of "%" and the title
		// width, so the title, the input and "%" fit on one line. Example: a 1080 px screen, 30 px
		// gaps, a 20 px "%" and a 120 px title give 1080 − 60 − 20 − 120 = 880 px.
		rateInput.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - resizeUtil.getCommonDividerGap() * 2
				- (int) percent.getPaint().measureText(percent.getText().toString()) - (int) manyEqualInputTitleWidth;
		rateInput.requestLayout();
		// The custom-rate line starts hidden. Only choosing category 6 in the picker shows it, and
		// clearing the form hides it again.
		manyEqualInputContainer.setVisibility(View.GONE);
		refreshListView.getRefreshableView().addHeaderView(multiplierLayout);
	}

	/** 设置起始时间行 */
	private void addStartDateRow() {
		// The start-date row is built the same way as the end-date row. The only difference is a 1
		// px divider instead of the thicker grey block. Its id btn_start_date routes taps to the
		// date picker.
		CommonListViewLinearLayout startDateLayout = new CommonListViewLinearLayout(this);
		AbsListView.LayoutParams startDateLayoutLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		startDateLayout.setLayoutParams(startDateLayoutLp);
		startDateLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		startDateLayout.setOrientation(LinearLayout.VERTICAL);
		startDateLayout.setOnClickListener(null);
		LinearLayout startDateContainer = new LinearLayout(this);
		startDateContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		startDateContainer.setGravity(Gravity.CENTER_VERTICAL);
		startDateLayout.addView(startDateContainer);
		TextView startDateTitle = new TextView(this);// 起始日期
		LayoutParams startDateTitleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		startDateTitleLp.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		startDateTitle.setLayoutParams(startDateTitleLp);
		startDateTitle.setText(R.string.title_start_time_with_colon);
		resizeUtil.setCommonEditTitleTextSize(startDateTitle);
		startDateContainer.addView(startDateTitle);
		startDateView = new TextView(this);// 起始日期
		LayoutParams startDateViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		startDateViewLp.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
		startDateView.setLayoutParams(startDateViewLp);
		startDateView.setHint(R.string.schedule_start_time_tip);
		startDateView.setTextColor(getResources().getColor(R.color.black));
		startDateView.setHintTextColor(getResources().getColor(R.color.gray));
		startDateView.setOnClickListener(this);
		startDateView.setId(R.id.btn_start_date);
		startDateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
		resizeUtil.setCommonEditContentTextSize(startDateView);
		resizeUtil.replaceCompoundDrawableWithCommonRightArrow(startDateView);
		startDateView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View) v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		startDateContainer.addView(startDateView);
		View gap = new View(this);
		LayoutParams gapLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		gap.setLayoutParams(gapLp);
		gap.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		startDateLayout.addView(gap);
		refreshListView.getRefreshableView().addHeaderView(startDateLayout);
	}

	/** 请求贷款利息计算 */
	private void requestLoanInterest() {
		// Builds the single reusable request and task. execute() runs ApiClient on the executor's
		// side, and onResult applies the response to the fields and views. onClick creates this
		// lazily and refills the same params object before each run.
		RequestObject requestParams = new RequestLoanInterestAmount();
		requestParams.setRequestKey("loaninterestamount");
		loanTask = new TaskRequest<RequestLoanInterestAmount, ResponseLoanInterestAmount>(0,
				ActivityLoanInterestCalculation.this,
				new TaskCallback<RequestLoanInterestAmount, ResponseLoanInterestAmount>() {
					@Override
					public TaskResult<ResponseLoanInterestAmount> execute(RequestLoanInterestAmount data) {
						return ApiClient.getInstance().request(data, ActivityLoanInterestCalculation.this);
					}

					@Override
					public void onResult(TaskResult<ResponseLoanInterestAmount> data) {
						try {
							// Results are used only when the response, its business object and its
							// record_list all exist, and mgid equals "true" ignoring case. In
							// every other case the total is set to 0 and a "no data" toast is
							// shown, while days and rate keep their previous values.
							if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord_list() != null
									&& "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
								// A non-numeric interest or days string throws here and goes to
								// the catch below, which resets the total and closes the loading
								// dialog.
								totalInterest = Double.parseDouble(data.getBusinessObj().getRecord_list().getInterest());
								days = Long.parseLong(data.getBusinessObj().getRecord_list().getDays());
								String rateConverted = data.getBusinessObj().getRecord_list().getRate();
								if (rateConverted != null) {
									// A trailing percent sign is removed before parsing, so a
									// value such as "4.35%" becomes 4.35. A null rate becomes 0.
									if (rateConverted.contains("%")) {
										rateConverted = rateConverted.replace("%", "");
									}
								}
								rate = rateConverted != null ? Double.parseDouble(rateConverted) : 0;
								if (data.getBusinessObj().getRecord_list().getItemList() != null) {
									// On the first success the field takes the response's own
									// list. Later results are copied into that same list, so the
									// adapter always reads one list object.
									if (itemList == null) {
										itemList = data.getBusinessObj().getRecord_list()
												.getItemList();
									} else {
										itemList.clear();
										itemList.addAll(data.getBusinessObj().getRecord_list()
												.getItemList());
									}
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
								} else {
									if (itemList != null) {
										itemList.clear();
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
									}
								}
							} else {
								totalInterest = 0;
								// 没有从服务器那拿到数据的提示
								ToastUtil.showLongText(ActivityLoanInterestCalculation.this,
										ActivityLoanInterestCalculation.this.getString(R.string.no_data_from_server));
							}
							// Re-renders the header with the new totals, closes the dialog that
							// onClick opened, and scrolls to the top so the result box is visible.
							updateResultText();
							// 关闭加载中动画
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (refreshListView != null && refreshListView.getRefreshableView() != null) {
								refreshListView.getRefreshableView().smoothScrollToPosition(0);
							}
							System.gc();
						} catch (Exception e) {
							totalInterest = 0;
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (resultView != null) {
								updateResultText();
							}
						}
					}

				});
		// Stores the request object in the task. onClick fills its amount, dates, type, number and
		// rate just before each execution.
		loanTask.setParams((RequestLoanInterestAmount) requestParams);
	}

	/** 设置贷款期限标题 */
	private void addLoanTermHeader() {
		// A grey section title placed between the principal row and the two date rows.
		TextView loanTermTitle = new TextView(this);// 贷款期限描述框
		AbsListView.LayoutParams loanTermTitleLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		loanTermTitle.setLayoutParams(loanTermTitleLp);
		resizeUtil.setCommonEditTitleTextSize(loanTermTitle);
		loanTermTitle.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28),
				resizeUtil.getCommonDividerGap(), resizeUtil.getPtToPxValue(28));
		loanTermTitle.setTextColor(getResources().getColor(R.color.common_hint_color));
		loanTermTitle.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		loanTermTitle.setText(getString(R.string.title_loan_time_limit));
		refreshListView.getRefreshableView().addHeaderView(loanTermTitle);
	}

	/** 初始化列表 */
	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.traffic_personal_injury_compensation_listview);
		// Pulling works in both directions, but the indicator's drawable and labels are blanked.
		// Both pull callbacks only end the refresh after a short delay and reload nothing.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		if (refreshListView.getLoadingLayoutProxy() != null) {
			ILoadingLayout layoutProxy = refreshListView.getLoadingLayoutProxy();
			layoutProxy.setLoadingDrawable(null);
			layoutProxy.setPullLabel("");
			layoutProxy.setRefreshingLabel("");
			layoutProxy.setReleaseLabel("");
			layoutProxy.setLastUpdatedLabel("");
			refreshListView.getRefreshableView().invalidate();
		}
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				scheduleListRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				scheduleListRefresh();
			}
		});
		// Header views appear in the order they are added: result, principal, loan-term title,
		// start date, end date, rate category, then multiplier/rate. The detail rows and the
		// footer follow. They are all added before setAdapter, as ListView requires on older
		// platform versions. This order also sets the child indexes used by the entry animation.
		addResultHeader();
		addAmountRow();
		addLoanTermHeader();
		addStartDateRow();
		addEndDateRow();
		addRateTypeRow();
		addMultiplierRow();
		addResultFooter();
		adapter = new LoanInterestAdapter();
		refreshListView.getRefreshableView().setAdapter(adapter);
		// As soon as the list starts moving, whichever view holds focus, such as one of the header
		// inputs, loses it. Idle state changes leave focus alone.
		refreshListView.getRefreshableView().setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				View focusView = null;
				if (scrollState != SCROLL_STATE_IDLE) {
					focusView = getCurrentFocus();
				}
				if (focusView != null) {
					focusView.clearFocus();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 下拉或上拉刷新后，延迟100毫秒通知列表
	 * @Title: scheduleListRefresh
	 */
	private void scheduleListRefresh() {
		// Ends the pull-to-refresh state 100 ms later. The null check covers the case where
		// onDestroy has already cleared refreshListView.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshListView != null) {
					refreshListView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * listView的列表的item的出场动画
	 * @param index
	 * @param item
	 * @param duration
	 * @Title: animateItemIn
	 */
	private void animateItemIn(int index, final int item, final int duration) {
		// Waits duration × index milliseconds, then makes the child at index item visible and
		// animates it: scale for children 0 to 2, slide for the rest. Nothing happens if a touch
		// has set loading. A missing child, or reaching the last visible position, ends the
		// animation phase and releases the touch-intercept block.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!loading && refreshListView != null && refreshListView.getRefreshableView() != null) {
					if (refreshListView.getRefreshableView().getChildAt(item) != null) {
						refreshListView.getRefreshableView().getChildAt(item).setVisibility(View.VISIBLE);
						refreshListView.getRefreshableView()
								.getChildAt(item)
								.startAnimation(item < 3 ? createScaleAnimation(duration)
										: createSlideAnimation(duration));
					} else {
						scrolling = false;
						refreshListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
					}
					if (item == refreshListView.getRefreshableView().getLastVisiblePosition()) {
						// Dropping the interpolator here means it is used only during this first
						// entry animation.
						listInterpolator = null;
						scrolling = false;
						refreshListView.getRefreshableView().requestDisallowInterceptTouchEvent(false);
					}
				}
			}
		}, duration * index);
	}

	/**
	 * 执行更新反馈信息
	 * @Title: updateResultText
	 */
	private void updateResultText() {
		// The number format and the text template are built once and reused. The pattern groups
		// digits in threes and keeps two decimals, so 1234567.891 becomes "1,234,567.89" and 0
		// becomes "0.00".
		if (amountFormat == null) {
			amountFormat = new DecimalFormat("###,###,###,###,###,##0.00");
		}
		if (resultTemplate == null) {
			resultTemplate = new StringBuilder().append(getString(R.string.title_total_interest_with_colon))
					.append(getString(R.string.content_dollars)).append("\n\n")// 利息总数
					.append(getString(R.string.title_interest_rate)).append("%s\n\n")// 利率
					.append(getString(R.string.title_loan_time_limit_with_colon)).append("%s")// 贷款天数
					.append(getString(R.string.days));
		}
		// The formatted interest, the rate with " %" appended, and the day count are passed in
		// that order and fill the template's placeholders in sequence. Example: rate 4.35 and days
		// 365 produce "4.35 %" and "365".
		resultView.setText(String.format(resultTemplate.toString(), amountFormat.format(totalInterest),
				amountFormat.format(rate) + " %", days));
	}

	/**
	 * 列表项滑入动画
	 * @Title: createSlideAnimation
	 */
	public Animation createSlideAnimation(int duration) {
		// Slides a row in from one full width to the left, slowing down as it arrives, while
		// fading from 60% to full opacity. AnimationSet(false) keeps the deceleration curve on the
		// translation only.
		AnimationSet result;
		Animation translate, alpha;
		result = new AnimationSet(false);
		translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		translate.setDuration(duration);
		translate.setInterpolator(new DecelerateInterpolator(0.6f));
		result.addAnimation(translate);
		alpha = new AlphaAnimation(0.6f, 1.0f);
		alpha.setDuration(duration);
		result.addAnimation(alpha);
		return result;
	}

	/**
	 * Shows one row per item in itemList. When the list is null or empty it still reports one row,
	 * which getView collapses to zero height. getCount records which case applies in hasItems, and
	 * getView reads that flag afterwards.
	 */
	public class LoanInterestAdapter extends BaseAdapter {
		private boolean hasItems = false;

		@Override
		public int getCount() {
			if (itemList != null && itemList.size() > 0) {
				hasItems = true;
				return itemList.size();
			} else {
				hasItems = false;
				return 1;
			}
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
			ItemViewHolder holder;
			View itemView;
			// A new row holds three views: the "detail" title, the item text, and a divider. Their
			// heights start at zero when there are no items.
			if (convertView == null) {
				holder = new ItemViewHolder();
				CommonListViewLinearLayout resultItemLayout = new CommonListViewLinearLayout(ActivityLoanInterestCalculation.this);
				holder.container = resultItemLayout;
				holder.containerParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, hasItems ? LayoutParams.WRAP_CONTENT : 0);
				resultItemLayout.setLayoutParams(holder.containerParams);
				resultItemLayout.setOrientation(LinearLayout.VERTICAL);
				holder.timeText = new TextView(ActivityLoanInterestCalculation.this);// 明细标题
				holder.timeParams = new LayoutParams(LayoutParams.MATCH_PARENT, hasItems ? LayoutParams.WRAP_CONTENT : 0);
				holder.timeText.setLayoutParams(holder.timeParams);
				holder.timeText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
				holder.timeText.setTextColor(getResources().getColor(R.color.common_hint_color));
				holder.timeText.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
				holder.timeText.setText(getString(R.string.title_detail_without_colon));
				resizeUtil.setCommonContentTextSize(holder.timeText);
				resultItemLayout.addView(holder.timeText);
				holder.rateText = new TextView(ActivityLoanInterestCalculation.this);// 利息详情描述
				holder.rateParams = new LayoutParams(LayoutParams.MATCH_PARENT, hasItems ? LayoutParams.WRAP_CONTENT : 0);
				holder.rateText.setLayoutParams(holder.timeParams);
				holder.rateText.setTextColor(getResources().getColor(R.color.gray));
				resizeUtil.setCommonEditTitleTextSize(holder.rateText);
				// The vertical padding is the divider gap minus half the text size. For example, a
				// 30 px gap and 28 px text give 30 − 14 = 16 px above and below.
				holder.rateText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap()
						- ((int) holder.rateText.getTextSize() >> 1), resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap() - ((int) holder.rateText.getTextSize() >> 1));// 间隔减去一半的字体大小
				resultItemLayout.addView(holder.rateText);
				holder.divider = new View(ActivityLoanInterestCalculation.this);// 利息和下一项之间的分界线
				holder.dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hasItems ? 1 : 0);
				holder.dividerParams.setMargins(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				holder.divider.setLayoutParams(holder.dividerParams);
				holder.divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
				resultItemLayout.addView(holder.divider);
				itemView = resultItemLayout;
				itemView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
				itemView = convertView;
			}
			// Only the first row shows the "detail" title, so it appears once above the list.
			// Recycled rows must have it hidden again.
			if (position == 0) {
				holder.timeText.setVisibility(View.VISIBLE);
			} else {
				holder.timeText.setVisibility(View.GONE);
			}
			// The text is the time string and the rate string on two lines. The first line is
			// drawn at 0.95× size; the second, starting at the newline, is black at 1.05× size.
			if (itemList != null && hasItems) {
				StringBuilder time = new StringBuilder(itemList.get(position).getTimeStr()).append("\n").append(
						itemList.get(position).getRateStr());
				SpannableString sp = new SpannableString(time);
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), time.toString().indexOf("\n"),
						time.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new RelativeSizeSpan(0.95f), 0, time.toString().indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new RelativeSizeSpan(1.05f), time.toString().indexOf("\n"), time.toString().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.rateText.setText(sp);
			} else {
				holder.rateText.setText("");
			}
			((AbsListView.LayoutParams) holder.container.getLayoutParams()).height = hasItems ? LayoutParams.WRAP_CONTENT : 0;
			holder.container.requestLayout();
			((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).height = hasItems ? LayoutParams.WRAP_CONTENT : 0;
			holder.timeText.requestLayout();
			((LinearLayout.LayoutParams) holder.rateText.getLayoutParams()).height = hasItems ? LayoutParams.WRAP_CONTENT : 0;
			holder.rateText.requestLayout();
			((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).height = hasItems ? 1 : 0;
			holder.divider.requestLayout();
			return itemView;
		}
	}

	/**
	 * Holds references to a row's views so that recycled rows skip lookups. It is attached to each
	 * row as its tag.
	 */
	class ItemViewHolder {
		CommonListViewLinearLayout container;
		AbsListView.LayoutParams containerParams;
		TextView timeText;
		LinearLayout.LayoutParams timeParams;
		TextView rateText;
		LinearLayout.LayoutParams rateParams;
		View divider;
		LinearLayout.LayoutParams dividerParams;
	}

	/**
	 * Handles every click on the screen by view id: back, calculate, clear, the two date fields
	 * and the rate-category field.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_start_cal:
			// The task is created on the first press, even if the checks below then reject the
			// input.
			if (loanTask == null) {
				requestLoanInterest();
			}
			// The checks run in order and stop at the first failure with a toast. The sentinels
			// are -1 for "not entered" (amount, type, multiplier, rateValue) and 0 for an unset
			// date. Equal start and end dates pass the last check.
			if (amount == -1) {
				ToastUtil.showShortText(v.getContext(), getString(R.string.please_input_money_hint));
				return;
			}
			if (startTime == 0) {
				ToastUtil.showShortText(v.getContext(), getString(R.string.schedule_start_time_tip));
				return;
			}
			if (endTime == 0) {
				ToastUtil.showShortText(v.getContext(), getString(R.string.schedule_end_time_tip));
				return;
			}
			if (interestType == -1) {
				ToastUtil.showShortText(v.getContext(), getString(R.string.toast_plz_select_interest_list));
				return;
			}
			// Category 6 uses the custom rate field; every other category needs the multiplier.
			// Each value is checked only when its row is the one in use.
			if (interestType != 6 && multiplier < 0) {
				ToastUtil.showShortText(v.getContext(), getString(R.string.hint_plz_input_multiply_power));
				return;
			}
			if (interestType == 6 && rateValue < 0) {
				ToastUtil.showShortText(v.getContext(), getString(R.string.hint_plz_input_interest_ratio));
				return;
			}
			if (startTime > endTime) {// 开始时间不能大于结束时间
				ToastUtil.showShortText(v.getContext(),
						getString(R.string.toast_search_pick_start_time_must_less_than_end_time));
				return;
			}
			// The loading dialog opened here is closed in onResult, on success as well as failure.
			DialogUtil.getInstance().showLoadingDialog(v.getContext(), "");
			loanTask.getParams().setAmount(String.valueOf(amount));
			// The dates are sent as the text the pickers wrote (yyyy-MM-dd), not as the
			// millisecond values used for the checks above.
			loanTask.getParams().setStartDate(startDateView.getText().toString());
			loanTask.getParams().setEndDate(endDateView.getText().toString());
			loanTask.getParams().setType(interestType);
			// For category 6 the multiplier is sent as "1". The rate is sent for every category,
			// so for the others it is whatever rateValue last held.
			if (interestType != 6)
				loanTask.getParams().setNum(String.valueOf(multiplier));
			else
				loanTask.getParams().setNum(String.valueOf(1));
			loanTask.getParams().setRate(String.valueOf(rateValue));
			// 发请求
			TaskExecutor.getInstance().execute(loanTask);
			break;
		// Returns every field to the sentinel onClick checks for. Emptying the inputs also fires
		// their watchers, which set amount, multiplier and rateValue to -1 because "" does not
		// parse and the inputs report VISIBLE. The view then goes back to the multiplier row.
		case R.id.btn_clear:
			// 本金
			amount = -1;
			// 利息类型
			interestType = -1;
			// 倍率
			multiplier = -1;
			// 起始日期
			startTime = 0;
			// 截止日期
			endTime = 0;
			// 贷款天数
			days = 0;
			// 服务器返回的利率
			rate = 0;
			rateValue = -1;
			amountInput.setText("");
			multiplierInput.setText("");
			rateInput.setText("");
			((View) multiplierInput.getParent()).setVisibility(View.VISIBLE);
			((View) rateInput.getParent()).setVisibility(View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			startDateView.setText("");
			endDateView.setText("");
			interestTypeView.setText("");
			totalInterest = 0;
			// Emptying the shared item list and notifying the adapter brings back the zero-height
			// placeholder row. The header is then redrawn with a total of 0.
			if (itemList != null && itemList.size() > 0) {
				itemList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			updateResultText();
			if (refreshListView != null && refreshListView.getRefreshableView() != null) {
				refreshListView.getRefreshableView().smoothScrollToPosition(0);
			}
			System.gc();
			break;
		case R.id.btn_start_date:
			// The date format and the picker are created once and shared by both date fields. The
			// picker starts at today's date and receives the tapped TextView as its target.
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			}
			if (dateTimePicker == null) {
				dateTimePicker = new DateTimePickerUtil((Activity) v.getContext(), dateFormat.format(new Date()),
						DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
			}
			dateTimePicker.showWithListener(v.getContext(), new DateTimePickerUtil.OnDateTimeSelectListener() {
				@Override
				public void onConfirm() {
					try {
						// Parses the date text shown in the tapped view into milliseconds for the
						// ordering check. If parsing fails the value becomes 0, which onClick
						// reports as "no start date".
						startTime = dateFormat.parse(((TextView) v).getText().toString()).getTime();
					} catch (Exception e) {
						startTime = 0;
					}
				}

				@Override
				public void onCancel() {
				}
			}, (TextView) v);
			break;
		case R.id.btn_end_date:
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			}
			if (dateTimePicker == null) {
				dateTimePicker = new DateTimePickerUtil((Activity) v.getContext(), dateFormat.format(new Date()),
						DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
			}
			dateTimePicker.showWithListener(v.getContext(), new DateTimePickerUtil.OnDateTimeSelectListener() {
				@Override
				public void onConfirm() {
					try {
						// This is the end-date counterpart of the start-date parse, with the same
						// fallback to 0.
						endTime = dateFormat.parse(((TextView) v).getText().toString()).getTime();
					} catch (Exception e) {
						endTime = 0;
					}
				}

				@Override
				public void onCancel() {
				}
			}, (TextView) v);
			break;
		// The first tap creates the picker and binds its title. Later taps give the picker the
		// current choice, with id = interestType and name = the shown text. Any exception in this
		// branch is swallowed.
		case R.id.rate:
			try {
				if (interestPicker == null) {
					interestPicker = new LawyerCalculatorInput();
					interestPicker.bindTitle(v, R.string.hint_interest_list);
				} else {
					ResponseCalculatorInterface rci = new ResponseCalculatorInterface();
					ResponseCalculatorInterface.LawyerCalculatorInterface lci = rci.new LawyerCalculatorInterface();
					lci.setLf_id(String.valueOf(interestType));
					lci.setLf_name(((TextView) v).getText().toString());
					interestPicker.setCurrentItem(lci);
				}
				// The six names keep a fixed order, and the map gives them the codes 1 to 6 (i +
				// 1). The sixth name, the self-defined rate, therefore maps to 6, the value
				// onClick and the server request treat as the custom-rate case.
				if (interestTypeNames == null) {
					interestTypeNames = new String[] { getString(R.string.title_in_six_months),
							getString(R.string.title_six_months_to_one_year),
							getString(R.string.title_one_year_to_three_years),
							getString(R.string.title_three_years_to_five_years),
							getString(R.string.title_over_five_years), getString(R.string.title_self_definition_interest) };
				}
				if (interestTypeIndexes == null) {
					interestTypeIndexes = new HashMap<String, Integer>();
					for (int i = 0; i < interestTypeNames.length; ++i) {
						interestTypeIndexes.put(interestTypeNames[i], i + 1);
					}
				}
				interestPicker.showPicker(v.getContext(), interestTypeNames, new LawyerCalculatorInput.ResultListener() {
					@Override
					public void onResult(String result) {
						((TextView) v).setText(result);
						// Turns the chosen name back into its code and shows either the multiplier
						// row (codes 1 to 5) or the custom-rate row (code 6).
						interestType = interestTypeIndexes.get(result);
						if (interestType != 6) {
							((View) multiplierInput.getParent()).setVisibility(View.VISIBLE);
							((View) rateInput.getParent()).setVisibility(View.GONE);
						} else {
							((View) multiplierInput.getParent()).setVisibility(View.GONE);
							((View) rateInput.getParent()).setVisibility(View.VISIBLE);
						}
					}
				}, resizeUtil);
			} catch (Exception e) {
			}
			break;
		}
	}

}
