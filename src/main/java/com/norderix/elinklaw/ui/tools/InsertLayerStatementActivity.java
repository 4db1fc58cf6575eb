/*
 * Shows a settlement statement for one month. It covers revenue for the previous, current and next
 * months, yearly totals, one expandable header per amount type and a list of cases paid in that
 * month. The chosen month is stored as "yyyy-MM" text in three TextViews (previous, current and
 * next). The two arrow buttons and the year/month picker dialog rewrite those texts and then call
 * loadStatementData, which sends the current month to the server. The async reply fills the
 * summary texts and rebuilds the ListView headers and case adapter through bindStatement. onCreate
 * must run initResources and initViews before onResume loads the user and the data, because the
 * request reads both the user name and the current month text.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.insertlayerstatment.LayerStatement;
import com.norderix.elinklaw.bean.response.insertlayerstatement.ResponseInsertLayerStatement;
import com.norderix.elinklaw.bean.response.insertlayerstatement.ResponseInsertLayerStatement.AmountList;
import com.norderix.elinklaw.bean.response.insertlayerstatement.ResponseInsertLayerStatement.InsertLayerStatementInfo;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseDetail;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LanguageHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.norderix.elinklaw.service.RequestService;

/**
 * 我的结算中哦年报和月报Activity
 * 
 * 
 */
@SuppressLint("InflateParams")
public class InsertLayerStatementActivity extends MainBaseActivity implements
		OnClickListener {
	/**
	 * Filled from the login cache in onResume before each load; loadStatementData reads its user
	 * name, so it must be set before any request is built.
	 */
	private ResponseUserLogin loginUser;
	private ListView listView;// 列表
	private LinearLayout amountListLayout;
	/*
	 * 列表的第一行 上一个月的结算收入
	 */
	private TextView lastMonthRevenueText;
	/*
	 * 列表的第一行 当前月的结算收入
	 */
	private TextView currentMonthRevenueText;
	/*
	 * 列表的第一行 下一个月的结算收入
	 */
	private TextView nextMonthRevenueText;
	/*
	 * 列表的第二行 当前月的结算收入
	 */
	private TextView currentRevenueText;
	/*
	 * 列表的第二行 年度结算收入(累计)
	 */
	private TextView yearRevenueText;
	/*
	 * 列表的第二行 上一年度同一月份(上月)的结算收入
	 */
	private TextView lastYearMonthRevenueText;
	/*
	 * 列表的第二行 上一整年(近一年)的结算收入
	 */
	private TextView lastYearRevenueText;
	private TextView headerText;
	private TextView currentMonthText;// 显示本月
	private TextView previousMonthText;// 显示上月
	private TextView nextMonthText;// 显示下月
	/**
	 * Scratch buffer for the "year" and "month" parts of a "yyyy-MM" string; it is overwritten by
	 * each month change.
	 */
	private String[] yearMonthParts;// 分割年月
	private ResponseInsertLayerStatement.InsertLayerStatementInfo statementInfo;// 无流程律师月报和年报信息
	private TextView annualTitleText;// 年 - >月标题
	/**
	 * Every header view added to listView in the last bind, kept so a reload can remove exactly
	 * those headers before adding new ones.
	 */
	private List<View> headerViews = new ArrayList<View>();
	/**
	 * False until the first successful bind; afterwards each reload first removes the headers
	 * recorded in headerViews.
	 */
	private boolean headersAdded = false;
	LinearLayout showDialogLayout; // 显示到年的布局
	private Dialog yearDialog;// 年的弹出框
	private View dialogView; // 自定义布局
	private TextView dialogYearText;// 显示的年
	private ImageView dialogLeftArrow; // 左上箭头
	private ImageView dialogRightArrow; // 右上箭头
	private String[] monthNames;
	Context context;
	GridView monthGrid;
	LinearLayout leftLinear; // 左侧按钮
	LinearLayout rightLinear; // 右侧按钮
	/**
	 * Action bar height in pixels, resolved from the theme; stays 0 if the theme does not define
	 * the attribute.
	 */
	private int actionBarSize = 0;
	private int screenWidth;
	/**
	 * Screen density factor; it is 0 until initResources runs, so dpToPx returns 0 if called
	 * earlier.
	 */
	private float density = 0;
	/**
	 * Height in pixels given to each month cell of the picker grid, computed once in
	 * initResources.
	 */
	private int gridItemHeight = 0;
	private int screenHeight = 0;
	/**
	 * Month picked in the dialog, 1-based: grid position 0 becomes 1.
	 */
	private int selectedMonth = 1; // 记录用户选择的月份

	/**
	 * dp转px
	 * 
	 * @param dp
	 * @return
	 */
	private int dpToPx(int dp) {
		// Truncates toward zero rather than rounding; for example 65 dp at density 2.75 gives
		// 178.75, which becomes 178 px.
		return (int) (dp * density);
	}

	/**
	 * 获取当前月
	 * 
	 * @return
	 */
	private int getCurrentMonth() {
		Date date = new Date();
		// "MM" gives a zero-padded month such as "03", which parseInt turns into 3. The result
		// feeds the "1~N" annual title on first display.
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		String monthStr = sdf.format(date);
		return Integer.parseInt(monthStr);
	}

	// 添加头部信息
	@SuppressLint("InflateParams")
	private void addAmountListHeaders(LinearLayout amount_list_cell,
			InsertLayerStatementInfo data) {
		// Clears the previous record first, so headerViews only describes headers added by this
		// call.
		headerViews.clear();
		LinearLayout amountCell;
		// Builds one header cell per amount entry; each cell has a detail section that a tap shows
		// or hides.
		for (AmountList amountList : data.getAmount_list()) {
			amountCell = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.insert_layer_statement_amount_list_cell, null);
			final LinearLayout detailLayout = (LinearLayout) amountCell
					.findViewById(R.id.insert_layer_statement_amount_list_cell_amount_detail);
			TextView amountNameText = (TextView) amountCell
					.findViewById(R.id.insert_layer_statement_amount_list_cell_amount_name);
			TextView amountRatioText = (TextView) amountCell
					.findViewById(R.id.insert_layer_statement_amount_list_cell_percentage_salary);
			TextView currentSurplusText = (TextView) amountCell
					.findViewById(R.id.insert_layer_statement_amount_list_cell_current_surplus);
			TextView lastMonthBalanceText = (TextView) amountCell
					.findViewById(R.id.insert_layer_statement_amount_list_cell_lastmonth_balance);
			TextView currentDipositText = (TextView) amountCell
					.findViewById(R.id.insert_layer_statement_amount_list_cell_current_deposit);
			TextView currentWithdrawText = (TextView) amountCell
					.findViewById(R.id.insert_layer_statement_amount_list_cell_current_withdrawal);

			showAmountText(amountList.getCurrentSurplus(), currentSurplusText);
			showAmountText(amountList.getLastMonthBalance(),
					lastMonthBalanceText);
			showAmountText(amountList.getCurrentDiposit(), currentDipositText);
			showAmountText(amountList.getCurrentWithdraw(), currentWithdrawText);

			amountNameText.setText(amountList.getAmountName()
					+ "(" // 金额名称
					+ getResources().getString(R.string.title_activity_law_case_contribution_amount_unit) // 单位
					+ ")");

			amountRatioText.setText(amountList.getAmountRatio()); // 本金占薪酬的比率
			// Added as a non-selectable header with data 0, so a tap is handled by the cell's own
			// click listener and not by list item selection.
			listView.addHeaderView(amountCell, Integer.valueOf(0), false);
			headerViews.add(amountCell);
			// The extra scroll only applies to the last amount cell and only when there are no
			// cases below it. In that case the expanded detail is the end of the list content.
			if (headerViews.size() == data.getAmount_list().size()
					&& data.getCaseList().size() <= 0) {
				amountCell.setOnClickListener(new OnClickListener() {// 添加目录监听
							public void onClick(View arg0) {
								if (detailLayout.getVisibility() == View.GONE) {// 点击时目录是隐藏的,就显示出来,并且跳到到底部
									detailLayout.setVisibility(View.VISIBLE);
									// Passes listView.getBottom() to setSelection to move the list
									// toward its end once the detail is shown.
									listView.setSelection(listView.getBottom());
								} else {
									detailLayout.setVisibility(View.GONE);
								}
							}
						});
			} else {
				amountCell.setOnClickListener(new OnClickListener() {// 添加目录监听
							public void onClick(View arg0) {
								if (detailLayout.getVisibility() == View.GONE) {// 点击时目录是隐藏的,就显示出来
									detailLayout.setVisibility(View.VISIBLE);
								} else {
									detailLayout.setVisibility(View.GONE);
								}
							}
						});
			}
		}
		// 无流程律师月报和年报列表头部
		if (data.getCaseList().size() > 0) {
			TextView headerText = new TextView(this);
			int listPadding = getResources().getDimensionPixelSize(
					R.dimen.list_padding);
			headerText.setTextColor(0xff999999);
			headerText.setPadding(listPadding, listPadding, 0, listPadding);
			headerText.setText(getResources().getString(R.string.revenue_case));
			headerText.setTextSize(12);
			headerViews.add(headerText);
			listView.addHeaderView(headerText);
		}
	}

	// 数据绑定和初始化列表
	private void bindStatement(final InsertLayerStatementInfo data) {
		// Looks the ListView up again on every bind; headers must be added before the adapter is
		// set here.
		listView = (ListView) findViewById(R.id.lv_mylist);
		addAmountListHeaders(amountListLayout, data);
		listView.setAdapter(new StatementCaseAdapter(data.getCaseList()));
	}

	/*
	 * 初始化资源
	 */
	private void initResources() {
		monthNames = new String[] {
				getResources().getString(R.string.title_january),
				getResources().getString(R.string.title_february),
				getResources().getString(R.string.title_march),
				getResources().getString(R.string.title_april),
				getResources().getString(R.string.title_may),
				getResources().getString(R.string.title_june),
				getResources().getString(R.string.title_july),
				getResources().getString(R.string.title_august),
				getResources().getString(R.string.title_september),
				getResources().getString(R.string.title_october),
				getResources().getString(R.string.title_november),
				getResources().getString(R.string.title_december) };
		// 获取actionbar高度
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}
		// TODO 网格自适应
		// 获取屏幕宽
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		density = metric.density;
		// The (int) cast applies before the doubling. Example: width 1080 and density 3 give
		// 0.8*1080 - 195 - 2 = 667, then 1334, and gridItemHeight becomes 1334 / 7 = 190.
		int dialogHeight = (int) (0.8 * screenWidth - dpToPx(65) - 2.0) * 2;
		gridItemHeight = dialogHeight / 7;
		screenHeight = metric.heightPixels;
	}

	/**
	 * 加载数据；统计金额
	 */
	private void loadStatementData() {
		// Shown before the request is queued and dismissed in the callback's finally block,
		// whatever the outcome.
		DialogUtil.getInstance().showLoadingDialog(this,
				getResources().getString(R.string.schedule_loading));

		TaskRequest<LayerStatement, ResponseInsertLayerStatement> request = new TaskRequest<LayerStatement, ResponseInsertLayerStatement>(
				0, this,
				new TaskCallback<LayerStatement, ResponseInsertLayerStatement>() {

					public void onResult(
							TaskResult<ResponseInsertLayerStatement> task) {
						try {
							// A null task or a null body returns early. The finally block still
							// dismisses the loading dialog.
							if (task == null || task.getBusinessObj() == null) { // 查询不到数据，则返回
								return;
							}
							// The reply counts as successful only when the flag equals the string
							// "true". Only this path binds data; the loading dialog is dismissed in every case.
							if ("true".equals(task.getBusinessObj().getMgid())) {

								statementInfo = task.getBusinessObj()
										.getRecord();
								// The three month figures get a "¥" prefix. The four yearly and
								// current-month comparison figures are formatted the same way but
								// without the symbol.
								showCurrencyText(statementInfo.getLastMonthRevenue(),
										lastMonthRevenueText);
								showCurrencyText(statementInfo
										.getCurrentRevenue(),
										currentMonthRevenueText);
								showCurrencyText(statementInfo.getNextMonthRevenue(),
										nextMonthRevenueText);
								showAmountText(statementInfo.getCurrentRevenue(),
										currentRevenueText);
								showAmountText(statementInfo.getLastYearMonthRevenue(),
										lastYearMonthRevenueText);
								showAmountText(statementInfo.getYearRevenue(),
										yearRevenueText);
								showAmountText(statementInfo.getLastYearRevenue(),
										lastYearRevenueText);
								// On later loads the old headers are removed before rebinding, so
								// headers are not stacked twice. On the first load there is
								// nothing to remove.
								if (headersAdded) {
									for (View vHeader : headerViews) {
										// Recycles any drawing-cache bitmap of the header before
										// detaching it from the list.
										if (vHeader.getDrawingCache() != null) {
											vHeader.getDrawingCache().recycle();
										}
										// 如果数据更改了，就需要删除头，不然会重复添加
										listView.removeHeaderView(vHeader);
									}
									bindStatement(statementInfo);
								} else {
									bindStatement(statementInfo);
									headersAdded = true;
								}
							}
						} catch (NumberFormatException e) {
						} catch (Exception e) {
						} finally {
							// Runs on success, early return and any caught exception, including a
							// NumberFormatException from parsing an amount. This way the loading
							// dialog never stays open.
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}

					// Runs the blocking network call through RequestService; TaskExecutor hands
					// its result to onResult.
					public TaskResult<ResponseInsertLayerStatement> execute(
							LayerStatement data) {
						return RequestService.getInstance()
								.requestLayerStatement(data, InsertLayerStatementActivity.this);
					}
				});

		LayerStatement layerStatement = new LayerStatement();
		// Requires loginUser to be non-null, so this method depends on onResume having loaded it
		// first.
		layerStatement.setUserID(loginUser.getUserName());
		// The day "-1" is appended to the "yyyy-MM" text, so March 2024 is sent as "2024-03-1".
		String shcheduleStartDate = currentMonthText.getText().toString()
				+ "-1";
		layerStatement.setSearchDate(shcheduleStartDate);
		request.setParams(layerStatement);
		TaskExecutor.getInstance().execute(request);

	}

	/**
	 * 获取年+最后的时间
	 * 
	 * @param
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private String getYearSuffix() {
		Date date = new Date();
		// Date.toString ends with the four-digit year, so the last four characters give the
		// current year, for example "2024".
		return date.toString().substring(
				date.toString().length() - 4, date.toString().length());
	}

	/**
	 * 显示结算的金额；"500,000.00"元
	 * 
	 * @param currancy
	 * @param txt
	 */
	private void showCurrencyText(String currancy, TextView txt) {
		// Empty input leaves the TextView's current text unchanged. Any other value must parse as
		// a double or Double.valueOf throws.
		if (!StringUtils.isEmpty(currancy)) {
			DecimalFormat df = new DecimalFormat();
			// Groups by threes and always shows two decimals: "500000" gives "500,000.00" and
			// "1234.5" gives "1,234.50".
			String style = "##,###,##0.00";
			df.applyPattern(style);
			txt.setText("¥" + df.format(Double.valueOf(currancy)));
		}

	}

	/**
	 * 主要是给数字添加“,”逗号，显示结算的金额；"500,000.00"
	 * 
	 * @param amount
	 * @param txt
	 */
	private void showAmountText(String amount, TextView txt) {
		// Uses the same parsing and empty-value rule as showCurrencyText but adds no "¥" prefix.
		if (!StringUtils.isEmpty(amount)) {
			DecimalFormat df = new DecimalFormat();
			String style = "##,###,##0.00";
			df.applyPattern(style);
			txt.setText(df.format(Double.valueOf(amount)));
		}

	}

	/**
	 * 个人中心左右箭头颜色
	 */
	public void applyThemeArrows(Context mContext, ImageView ivLeft,
			ImageView ivRight) {
		// Only the first theme flag found true is used, in the order written here. If no flag is
		// set, both arrows keep their current images.
		if (MemoryVariable.theme_red) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_red);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_red);
				// The right arrow uses the same back icon as the left, turned 180 degrees to point
				// the other way.
				ivRight.setRotation(180);
			}

		} else if (MemoryVariable.theme_orange) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_orange);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_orange);
				ivRight.setRotation(180);
			}

		} else if (MemoryVariable.theme_light_green) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_lightgreen);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_lightgreen);
				ivRight.setRotation(180);
			}
		} else if (MemoryVariable.theme_army_green) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_armygreen);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_armygreen);
				ivRight.setRotation(180);
			}
		} else if (MemoryVariable.theme_purple) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_violet);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_violet);
				ivRight.setRotation(180);
			}
		} else if (MemoryVariable.theme_sky_blue) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_skybule);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_skybule);
				ivRight.setRotation(180);
			}
		} else if (MemoryVariable.theme_gray) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_grey);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_grey);
				ivRight.setRotation(180);
			}
		} else if (MemoryVariable.theme_blue) {
			if (ivLeft != null) {
				ivLeft.setImageResource(R.drawable.common_back_icon_big_bule);
			}
			if (ivRight != null) {
				ivRight.setImageResource(R.drawable.common_back_icon_big_bule);
				ivRight.setRotation(180);
			}
		}
	}

	/**
	 * 初始化控件和布局
	 * 
	 * @return
	 */
	public void initViews() {
		// 获取当前日期
		currentMonthText = (TextView) findViewById(R.id.main_tv);
		previousMonthText = (TextView) findViewById(R.id.main_left_tv);
		nextMonthText = (TextView) findViewById(R.id.main_right_tv);

		// 获取系统时间
		String mDateTime = DateUtils2.getCurrentDateTime().substring(0, 7);
		currentMonthText.setText(mDateTime);

		yearMonthParts = currentMonthText.getText().toString().split("-");
		int year = Integer.parseInt(yearMonthParts[0]);
		int month = Integer.parseInt(yearMonthParts[1]);
		// Previous month rule: January wraps to December of the year before. Months 11 and 12 need
		// no padding. Other months get a leading zero, so 10 gives "-09".
		if (month == 1) {// 本月为1月则上月为12月
			previousMonthText.setText((year - 1) + "-12");
		} else if (month > 10) {
			previousMonthText.setText(year + "-" + (month - 1));
		} else {
			previousMonthText.setText(year + "-0" + (month - 1));
		}
		// Next month rule: December wraps to January of the following year. Months 1 to 8 get a
		// leading zero, so 8 gives "-09". Months 9 to 11 need no padding, so 9 gives "-10".
		if (month == 12) {// 本月为12月则下月为下年1月
			nextMonthText.setText((year + 1) + "-" + "01");
		} else if (month < 9) {
			nextMonthText.setText(year + "-0" + (month + 1));
		} else {
			nextMonthText.setText(year + "-" + (month + 1));
		}

		// 上月结算收入
		lastMonthRevenueText = (TextView) findViewById(R.id.statement_month_left_money);
		// 当前月结算收入
		currentMonthRevenueText = (TextView) findViewById(R.id.statement_month_center_money);
		// 下月结算收入
		nextMonthRevenueText = (TextView) findViewById(R.id.statement_month_right_money);

		leftLinear = (LinearLayout) findViewById(R.id.main_left_linear1);
		leftLinear.setOnClickListener(this);
		rightLinear = (LinearLayout) findViewById(R.id.main_right_linear2);
		rightLinear.setOnClickListener(this);

		// 本月结算收入
		currentRevenueText = (TextView) findViewById(R.id.statement_left_text1);
		// Each of the four summary texts gets the theme text colour from its own ThemeStyler.
		ThemeStyler themeStyler = new ThemeStyler(this, currentRevenueText);
		themeStyler.applyTextViewColor();

		// 年度结算收入(累计)
		yearRevenueText = (TextView) findViewById(R.id.statement_left_text2);
		themeStyler = new ThemeStyler(this, yearRevenueText);
		themeStyler.applyTextViewColor();

		// 上一年度同一月份（上月）的结算收入
		lastYearMonthRevenueText = (TextView) findViewById(R.id.statement_right_text1);
		themeStyler = new ThemeStyler(this, lastYearMonthRevenueText);
		themeStyler.applyTextViewColor();

		// 上一整年的结算收入
		lastYearRevenueText = (TextView) findViewById(R.id.statement_right_text2);
		themeStyler = new ThemeStyler(this, lastYearRevenueText);
		themeStyler.applyTextViewColor();

		annualTitleText = (TextView) findViewById(R.id.year_month_tv);
		// The title reads "1~N" with N as the current month, for example "1~3" in March, before
		// any month is picked.
		annualTitleText.setText(getResources().getString(
				R.string.title_annual_with_detail)
				+ "1~"
				+ getCurrentMonth()
				+ getResources().getString(
						R.string.title_income_with_detail_per_month));

		showDialogLayout = (LinearLayout) findViewById(R.id.show_dialog);
		showDialogLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog and its views are built only on the first tap and reused afterwards.
				// The position, year text and listeners are refreshed on every tap.
				if (yearDialog == null) {
					dialogView = LayoutInflater.from(
							InsertLayerStatementActivity.this).inflate(
							R.layout.statement_dialog_adpter, null);
					dialogYearText = (TextView) dialogView
							.findViewById(R.id.dialog_date);
					dialogLeftArrow = (ImageView) dialogView
							.findViewById(R.id.dialog_left);
					dialogRightArrow = (ImageView) dialogView
							.findViewById(R.id.dialog_right);
					applyThemeArrows(context, dialogLeftArrow, dialogRightArrow);
					monthGrid = (GridView) dialogView
							.findViewById(R.id.dialog_gridview);
					monthGrid.setAdapter(new MonthGridAdapter());
					yearDialog = new Dialog(
							InsertLayerStatementActivity.this);
					yearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
					yearDialog.setContentView(dialogView);
				}

				// 设置弹出框显示的位置、宽度和高度
				Window dialogWindow = yearDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// -screenHeight / 2 uses integer division. Example: height 1920, action bar 168,
				// width 1080 and density 3 give -960 + 168 + 432 + 30 = -330 as the vertical
				// offset.
				int dialogHeight = (int) (-screenHeight / 2 + actionBarSize
						+ screenWidth * 0.4 + dpToPx(10));
				lp.y = dialogHeight;// 信心对话框的高度
				lp.width = (int) (screenWidth * 0.8); // 宽度
				// Width and height both use screenWidth * 0.8, so the dialog is square.
				lp.height = (int) (screenWidth * 0.8); // 高度
				dialogWindow.setAttributes(lp);

				// Starts from the year of the current month text. Outside English the localized
				// year word is appended, which is why the year is read back with substring(0, 4).
				dialogYearText.setText(currentMonthText.getText().toString()
						.substring(0, 4)
						+ (LanguageHelper.getInstance().isEnglish(
								InsertLayerStatementActivity.this) ? ""
								: getResources().getString(R.string.year)));
				yearDialog.show();
				dialogLeftArrow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {// 改变弹框里面的年加一减一
						// Depends on the dialog text starting with a four-digit year, whatever
						// suffix follows it.
						int year = Integer.parseInt(dialogYearText.getText()
								.toString().substring(0, 4)) - 1;
						dialogYearText.setText(year
								+ (LanguageHelper.getInstance().isEnglish(
										InsertLayerStatementActivity.this) ? ""
										: getResources().getString(R.string.year)));
					}
				});
				dialogRightArrow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						int year = Integer.parseInt(dialogYearText.getText()
								.toString().substring(0, 4)) + 1;
						dialogYearText.setText(year
								+ (LanguageHelper.getInstance().isEnglish(
										InsertLayerStatementActivity.this) ? ""
										: getResources().getString(R.string.year)));
					}
				});
				monthGrid
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								parent.getAdapter().getItem(position);
								// Grid positions 0 to 11 map to months 1 to 12.
								selectedMonth = position + 1;
								annualTitleText.setText(getResources()
										.getString(
												R.string.title_annual_with_detail)
												+ "1~"
												+ selectedMonth
												+ getResources()
														.getString(
																R.string.title_income_with_detail_per_month));
								// Months 10 to 12 are written as is; 1 to 9 get a leading zero.
								// For example, picking position 2 in 2023 sets "2023-03".
								if (selectedMonth > 9) {
									currentMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4))
											+ "-"
											+ selectedMonth);
								} else {
									currentMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4))
											+ "-0"
											+ selectedMonth);
								}
								// Same wrap and padding rules as initViews. Picking January 2023
								// sets the previous month to "2022-12"; picking November sets it
								// to "2023-10".
								if (selectedMonth - 1 < 1) { // 本月为1月则上月为上年的12月
									previousMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4)) - 1
											+ "-12");
								} else if (selectedMonth > 10) {
									previousMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4))
											+ "-"
											+ (selectedMonth - 1));
								} else {
									previousMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4))
											+ "-0"
											+ (selectedMonth - 1));
								}

								// Picking December 2023 sets the next month to "2024-01"; picking
								// August sets it to "2023-09".
								if (selectedMonth + 1 > 12) { // 本月为12月则下月为下年的1月
									nextMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4)) + 1
											+ "-01");
								} else if (selectedMonth < 9) {
									nextMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4))
											+ "-0"
											+ (selectedMonth + 1));
								} else {
									nextMonthText.setText(Integer
											.parseInt(dialogYearText.getText()
													.toString()
													.substring(0, 4))
											+ "-"
											+ (selectedMonth + 1));
								}

								// The dialog is closed before the reload, so the loading dialog is
								// not stacked on top of it.
								yearDialog.dismiss();
								loadStatementData();
							}
						});
			}
		});
	}

	// 释放控件引用
	public void releaseViews() {
		// The superclass onDestroy is called before the local cleanup starts.
		super.onDestroy();
		// Any exception while recycling stops the remaining recycles, but the references below are
		// still cleared.
		try {
			if (showDialogLayout != null
					&& showDialogLayout.getDrawingCache() != null) {
				showDialogLayout.getDrawingCache().recycle();
			}

			if (leftLinear != null && leftLinear.getDrawingCache() != null) {
				leftLinear.getDrawingCache().recycle();
			}

			if (rightLinear != null && rightLinear.getDrawingCache() != null) {
				rightLinear.getDrawingCache().recycle();
			}

			if (dialogView != null && dialogView.getDrawingCache() != null) {
				dialogView.getDrawingCache().recycle();
			}

			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}

			if (monthGrid != null && monthGrid.getDrawingCache() != null) {
				monthGrid.getDrawingCache().recycle();
			}

			if (dialogYearText != null
					&& dialogYearText.getDrawingCache() != null) {
				dialogYearText.getDrawingCache().recycle();
			}

			if (dialogLeftArrow != null
					&& dialogLeftArrow.getDrawingCache() != null) {
				dialogLeftArrow.getDrawingCache().recycle();
			}

			if (dialogRightArrow != null
					&& dialogRightArrow.getDrawingCache() != null) {
				dialogRightArrow.getDrawingCache().recycle();
			}

			if (headerText != null && headerText.getDrawingCache() != null) {
				headerText.getDrawingCache().recycle();
			}

			if (currentMonthText != null
					&& currentMonthText.getDrawingCache() != null) {
				currentMonthText.getDrawingCache().recycle();
			}

			if (previousMonthText != null
					&& previousMonthText.getDrawingCache() != null) {
				previousMonthText.getDrawingCache().recycle();
			}

			if (nextMonthText != null
					&& nextMonthText.getDrawingCache() != null) {
				nextMonthText.getDrawingCache().recycle();
			}

			if (lastMonthRevenueText != null
					&& lastMonthRevenueText.getDrawingCache() != null) {
				lastMonthRevenueText.getDrawingCache().recycle();
			}

			if (currentMonthRevenueText != null
					&& currentMonthRevenueText.getDrawingCache() != null) {
				currentMonthRevenueText.getDrawingCache().recycle();
			}

			if (nextMonthRevenueText != null
					&& nextMonthRevenueText.getDrawingCache() != null) {
				nextMonthRevenueText.getDrawingCache().recycle();
			}

			if (currentRevenueText != null
					&& currentRevenueText.getDrawingCache() != null) {
				currentRevenueText.getDrawingCache().recycle();
			}

			if (yearRevenueText != null
					&& yearRevenueText.getDrawingCache() != null) {
				yearRevenueText.getDrawingCache().recycle();
			}

			if (lastYearMonthRevenueText != null
					&& lastYearMonthRevenueText.getDrawingCache() != null) {
				lastYearMonthRevenueText.getDrawingCache().recycle();
			}

			if (lastYearRevenueText != null
					&& lastYearRevenueText.getDrawingCache() != null) {
				lastYearRevenueText.getDrawingCache().recycle();
			}

			if (amountListLayout != null
					&& amountListLayout.getDrawingCache() != null) {
				amountListLayout.getDrawingCache().recycle();
			}

			if (annualTitleText != null
					&& annualTitleText.getDrawingCache() != null) {
				annualTitleText.getDrawingCache().recycle();
			}

			if (headerViews != null) {
				for (View vHeader : headerViews) {
					if (vHeader.getDrawingCache() != null
							&& vHeader.getDrawingCache() != null) {
						vHeader.getDrawingCache().recycle();
					}
				}
				headerViews.clear();
			}

		} catch (Exception e) {
		}

		// Clears every held view, data and user reference; any later call that reads these fields
		// would hit null.
		context = null;
		showDialogLayout = null;
		leftLinear = null;
		rightLinear = null;
		dialogView = null;
		listView = null;
		monthNames = null;
		monthGrid = null;
		dialogYearText = null;
		dialogLeftArrow = null;
		dialogRightArrow = null;
		yearDialog = null;
		headerText = null;
		currentMonthText = null;
		previousMonthText = null;
		nextMonthText = null;
		yearMonthParts = null;
		lastMonthRevenueText = null;
		currentMonthRevenueText = null;
		nextMonthRevenueText = null;

		currentRevenueText = null;
		yearRevenueText = null;
		lastYearMonthRevenueText = null;
		lastYearRevenueText = null;

		// 当前用户信息
		loginUser = null;
		// 记录列表数据
		statementInfo = null;

		amountListLayout = null;
		headerViews = null;
		annualTitleText = null;

		System.gc();
	}

	// 监听事件
	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.main_left_linear1:
			// The move is one month back: the old current month becomes next and the old previous
			// month becomes current. A new previous month is then derived from it. Example:
			// "2024-01" / "2024-02" / "2024-03" becomes "2023-12" / "2024-01" / "2024-02".
			nextMonthText.setText(currentMonthText.getText().toString());
			currentMonthText.setText(previousMonthText.getText().toString());

			yearMonthParts = previousMonthText.getText().toString().split("-");
			int year = Integer.parseInt(yearMonthParts[0]);
			int month = Integer.parseInt(yearMonthParts[1]);
			// The title's month comes from the new current month, so it shows the same "1~N" range
			// that is being loaded.
			annualTitleText.setText(getResources().getString(
					R.string.title_annual_with_detail)
					+ "1~"
					+ month
					+ getResources().getString(
							R.string.title_income_with_detail_per_month));
			if (month == 1) {// 本月为1月则上月为去年12月
				previousMonthText.setText((year - 1) + "-12");
			} else if (month > 10) {
				previousMonthText.setText(year + "-" + (month - 1));
			} else {
				previousMonthText.setText(year + "-0" + (month - 1));
			}
			loadStatementData();
			break;
		case R.id.main_right_linear2:
			// The old next month is parsed before any text changes, because it becomes the new
			// current month and the base for the new next month.
			yearMonthParts = nextMonthText.getText().toString().split("-");
			int nextYear = Integer.parseInt(yearMonthParts[0]);
			int nextNextMonth = Integer.parseInt(yearMonthParts[1]);
			previousMonthText.setText(currentMonthText.getText().toString());
			currentMonthText.setText(nextMonthText.getText().toString());
			annualTitleText.setText(getResources().getString(
					R.string.title_annual_with_detail)
					+ "1~"
					+ nextNextMonth
					+ getResources().getString(
							R.string.title_income_with_detail_per_month));
			// Example: moving from "2024-11" to a next month of "2024-12" makes the new next month
			// "2025-01".
			if (nextNextMonth == 12) {// 本月为12月则下月为下年1月
				nextMonthText.setText((nextYear + 1) + "-01");
			} else if (nextNextMonth < 9) {
				nextMonthText.setText(nextYear + "-0" + (nextNextMonth + 1));
			} else {
				nextMonthText.setText(nextYear + "-" + (nextNextMonth + 1));
			}

			loadStatementData();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layer_statement);
		ActionBarUtils_New mActionBarUtils = new ActionBarUtils_New();
		// The activity itself is passed as the click listener, so the back button's R.id.back
		// reaches onClick.
		mActionBarUtils.setupSimpleActionBar(this, this);// 自定义ActionBar标题栏
		mActionBarUtils.setTitle(getResources().getString(
				R.string.the_lawyer_statement_title));
		context = this;
		// This must run before initViews, because dpToPx, the dialog size and the month names
		// depend on values set here.
		initResources();
		initViews();
		// The returned year is not stored.
		getYearSuffix();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 初始化
		loginUser = LoginCacheHelper.getLoginUser(this);
		loadStatementData();
	}

	// ListView的适配器(案件信息)
	class StatementCaseAdapter extends BaseAdapter {
		/**
		 * Case rows for the current statement, supplied fresh on each bind.
		 */
		private List<ResponseInsertLayerStatement.CaseList> caseList;

		public StatementCaseAdapter(
				List<ResponseInsertLayerStatement.CaseList> caseList) {
			this.caseList = caseList;
		}

		@Override
		public int getCount() {
			return caseList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns no item and id 0 for every row; the rows use their own click listener to
			// open a case.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// 填充数据
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			CaseViewHolder holder;
			// Standard view-holder reuse; the theme colour is only applied when a row view is
			// first inflated.
			if (view == null) {
				holder = new CaseViewHolder();
				view = View.inflate(context,
						R.layout.statement_item_list, null);

				holder.caseNameText = (TextView) view
						.findViewById(R.id.statement_item_list_case_name);

				holder.dateText = (TextView) view
						.findViewById(R.id.statement_item_list_date_of_account);

				holder.amountText = (TextView) view
						.findViewById(R.id.statement_item_list_revenue_case_money);

				ThemeStyler themeStyler = new ThemeStyler(InsertLayerStatementActivity.this,
						holder.amountText);
				themeStyler.applyTextViewColor();

				view.setTag(holder);
			} else {
				holder = (CaseViewHolder) view.getTag();
			}
			// 数据填入
			if (!StringUtils.isEmpty(caseList.get(position).getCaseName())) {
				holder.caseNameText.setText(caseList.get(position).getCaseName());
			}

			if (!StringUtils.isEmpty(caseList.get(position).getPayDate())) {
				holder.dateText.setText(getResources().getString(
								R.string.title_date_of_arrival)
								+ caseList.get(position).getPayDate());
			}

			if (!StringUtils.isEmpty(caseList.get(position).getPayAmount())) {
				// The same two-decimal grouping as the summary figures, with a "¥" prefix; "1500"
				// shows as "¥1,500.00".
				Format formatter = new DecimalFormat("###,###,##0.00");
				holder.amountText.setText("¥"
						+ formatter.format(Double.valueOf(caseList.get(
								position).getPayAmount())));
			}
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getApplication(),
							ActivityLawcaseDetail.class);
					// The case ID is read from the current statementInfo at the same position. If
					// statementInfo is null, the detail screen opens without a caseId extra.
					if (statementInfo != null) {
						intent.putExtra("caseId", statementInfo.getCaseList()
								.get(position).getCaseID());
					}
					intent.putExtra("key", "casegetApproveDetail");
					startActivity(intent);
				}
			});
			return view;
		}

		// 内部类
		public final class CaseViewHolder {
			TextView caseNameText;
			TextView dateText;
			TextView amountText;
		}
	}

	// 上年或本年个月份的适配器
	class MonthGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Always twelve cells, one per month name from initResources.
			return monthNames.length;
		}

		@Override
		public Object getItem(int position) {
			return monthNames[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MonthViewHolder holder;
			if (convertView == null) {
				holder = new MonthViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.statement_graid_item, null);
				holder.monthText = (TextView) convertView
						.findViewById(R.id.item_text);
				// The height is set only on a new cell, so every cell uses the gridItemHeight
				// computed from the screen width.
				holder.monthText.setHeight(gridItemHeight);
				convertView.setTag(holder);
			} else {
				holder = (MonthViewHolder) convertView.getTag();
			}
			holder.monthText.setText(monthNames[position]);
			return convertView;

		}

		// ViewHolder类
		public class MonthViewHolder {
			TextView monthText;
		}
	}
}
