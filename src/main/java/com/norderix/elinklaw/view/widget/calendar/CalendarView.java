/*
 * Lays out one month as rows of seven day cells in a TableLayout and tracks which cell is
 * highlighted. `loadMonth` fills `dayNumber` with blank leading cells plus "day.lunar" strings and
 * records the displayed year and month. The table constructor then turns each group of seven
 * entries into a row and a one-pixel divider. Click handlers move the white highlight from the
 * `followFlag` cell to the tapped cell and report the date to the listener. `refreshMessage` later
 * shows dots on the days that have schedules, using the image views saved per day.
 */
package com.norderix.elinklaw.view.widget.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.ResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.util.ValueUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView {
	/**
	 * `position` is the 1-based cell number in the grid, counting leading blank cells, not the day
	 * of the month.
	 */
	public interface OnCalendarItemClickListener {
		public void onCalendarItemClick(final int position, final int year,
				                    final int month, final int day);
	}

	/**
	 * Static, so it is shared by every instance: it holds each inflated day row followed by its
	 * divider row, and the next table constructor removes whatever is listed here.
	 */
	private static List<View> rows = new ArrayList<View>();
	private Context context;
	private OnCalendarItemClickListener listener;
	private boolean isLeapyear = false; // 是否为闰年
	private int daysOfMonth = 0; // 某月的天数
	private int dayOfWeek = 0; // 某月第一天是星期几
	private SpecialCalendar sc = null;
	private LunarCalendar lc = null;
	/**
	 * Has `dayOfWeek` leading null slots for blank cells, then one "day.lunar" string per day of
	 * the month.
	 */
	private String[] dayNumber = null; // 每一天的"阳历.农历"
	/**
	 * 0-based grid index of the day passed to the table constructor; earlier cells in the current
	 * or a future month are coloured differently from later ones.
	 */
	private int currentFlag = -1; 
	private int showingDay = -1; // 选中的一个日期
	/**
	 * 0-based grid index of the cell that currently carries the highlight; it moves on each
	 * accepted click.
	 */
	private int followFlag = -1; // 被跟随的日期
	private boolean isClicking = false; // 如果正在点击则不能点击同级的或者将要点变的

	private String showYear = "";
	private String showMonth = "";
	private String animalsYear = "";
	private String leapMonth = "";
	private String cyclical = "";

	private int currentYear;
	private int currentMonth;
	/**
	 * Keyed by day of month (1..31), so `refreshMessage` can find a day's dot without knowing its
	 * grid position.
	 */
	private SparseArray<ImageView> messageViews = new SparseArray<ImageView>();
	/**
	 * Read once when the object is created; the month is made 1-based to match `currentMonth`.
	 */
	private int sys_year = Calendar.getInstance().get(Calendar.YEAR);
	private int sys_month = Calendar.getInstance().get(Calendar.MONTH) + 1;

	public CalendarView() {
	}

	public CalendarView(Context context, Resources rs, int jumpMonth,
			int jumpYear, int year_c, int month_c, int day_c) {
		this();
		this.context = context;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		int stepYear = year_c + jumpYear;
		int stepMonth = month_c + jumpMonth;
		// 将跳转后的月份换算为年和1~12的月
		if (stepMonth > 0) {
			// Folds the offset month into 1..12, e.g. month 11 plus 3 gives 14, so year+1 and
			// month 2; exactly 12 or 24 keeps month 12 and adds one less year.
			if (stepMonth % 12 == 0) {
				stepYear = stepYear + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = stepYear + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// Zero or negative months go back at least a year, e.g. -3 gives year-1 and month 9, 0
			// gives year-1 and month 12, -12 gives year-2 and month 12.
			stepYear = stepYear - 1 + stepMonth / 12;
			stepMonth = stepMonth % 12 + 12;
		}
		currentYear = stepYear;
		currentMonth = stepMonth;
		loadMonth(currentYear, currentMonth);
	}

	/**
	 * 在tlCalendar中重建当月的日期行
	 * 
	 * @param context
	 * @param tlCalendar
	 */
	public CalendarView(Context context,TableLayout tlCalendar, final OnCalendarItemClickListener listener, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c) {
		this();
		this.context = context;
		showingDay = day_c;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		this.listener = listener;
		int stepYear = year_c + jumpYear;
		int stepMonth = month_c + jumpMonth;
		// 将跳转后的月份换算为年和1~12的月
		if (stepMonth > 0) {
			if (stepMonth % 12 == 0) {
				stepYear = stepYear + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = stepYear + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			stepYear = stepYear - 1 + stepMonth / 12;
			stepMonth = stepMonth % 12 + 12;
		}
		currentYear = stepYear;
		currentMonth = stepMonth;
		loadMonth(currentYear, currentMonth);
		// `dayNumber` index of `day_c`, e.g. day 5 with `dayOfWeek` 3 gives 7; the highlight
		// starts here.
		currentFlag = showingDay + dayOfWeek - 1;
		followFlag = showingDay + dayOfWeek - 1;
		// Rows from any earlier instance must go, or the table would show two months stacked.
		for (View row : rows) {
			tlCalendar.removeView(row);
		}
		rows.clear();
		// Ceiling of length/7: 35 entries give 5 rows, 36 give 6.
		for (int i = 0; i < (dayNumber.length - 1) / 7 + 1; i++) {
			attachView(tlCalendar, i * 7, i);
		}
	}

	public CalendarView(Context context, Resources rs, int year_c, int month_c,
			int day_c) {
		this();
		this.context = context;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		currentYear = year_c;
		currentMonth = month_c;
		loadMonth(currentYear, currentMonth);
	}

	/**
	 * 添加一行日期及其分隔线
	 * 
	 * @param tlCalendar
	 */
	public void attachView(TableLayout tlCalendar, int position, int row) {
		// Fills one inflated row from `dayNumber` starting at index `position`; `row` is the
		// 0-based row number used to detect the first column.
		View contentView = LayoutInflater.from(context).inflate(R.layout.calendar_item_view, null);
		TextView tv_item_1 = (TextView) contentView.findViewById(R.id.tv_item_1);
		TextView tv_item_2 = (TextView) contentView.findViewById(R.id.tv_item_2);
		TextView tv_item_3 = (TextView) contentView.findViewById(R.id.tv_item_3);
		TextView tv_item_4 = (TextView) contentView.findViewById(R.id.tv_item_4);
		TextView tv_item_5 = (TextView) contentView.findViewById(R.id.tv_item_5);
		TextView tv_item_6 = (TextView) contentView.findViewById(R.id.tv_item_6);
		TextView tv_item_7 = (TextView) contentView.findViewById(R.id.tv_item_7);
		ImageView iv_item_1 = (ImageView) contentView.findViewById(R.id.iv_item_1);
		ImageView iv_item_2 = (ImageView) contentView.findViewById(R.id.iv_item_2);
		ImageView iv_item_3 = (ImageView) contentView.findViewById(R.id.iv_item_3);
		ImageView iv_item_4 = (ImageView) contentView.findViewById(R.id.iv_item_4);
		ImageView iv_item_5 = (ImageView) contentView.findViewById(R.id.iv_item_5);
		ImageView iv_item_6 = (ImageView) contentView.findViewById(R.id.iv_item_6);
		ImageView iv_item_7 = (ImageView) contentView.findViewById(R.id.iv_item_7);
		final int tmpPosition = position;
		for (int i = 1; i <= 7; i++) {
			// Stops on the last row once the array runs out, leaving the remaining cells
			// untouched.
			if (i > dayNumber.length - tmpPosition) {
				break;
			}
			final int tempI = i;
			final int clickItem = tmpPosition + tempI;
			// After the increment `position` equals `clickItem`, the 1-based cell number used in
			// the colour tests below.
			String temp = dayNumber[position++];
			if (ValueUtil.isEmpty(temp)) {
				continue;
			}
			// Index 0 is the day of the month and index 1 is the lunar text from `fillDayNumbers`.
			String[] val = temp.split("\\.");
			final String d = val[0];
			String dv = val[1];
			SpannableString sp = new SpannableString(d + "\n" + dv);
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			float density = dm.density;
			float day_proportion = 1.4f;
			float holiday_proportion = 0.7f;
			System.out.println("分辨率：X" + screenWidth + "    ,Y: " + screenHeight);
			// Picks font scales from the pixel size: 540x960 gets 1.0/0.5, 720x1280 gets 1.2/0.6,
			// and 1080x1920 falls through to 1.4/0.7.
			if (screenWidth >= 480 && screenWidth <= 640 && screenHeight <= 960 && screenHeight >= 600) {
				day_proportion = 1.0f;
				holiday_proportion = 0.5f;
			} else if (screenHeight <= 1280 && screenHeight >= 900
					&& screenWidth >= 720) {
				day_proportion = 1.2f;
				holiday_proportion = 0.6f;
			} else {
				day_proportion = 1.4f;
				holiday_proportion = 0.7f;
			}

			sp.setSpan(new RelativeSizeSpan(day_proportion), 0, d.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new RelativeSizeSpan(holiday_proportion), d.length(),
					sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextView view = null;
			ImageView circleView = null;
			if (tempI == 1) {
				view = tv_item_1;
				circleView = iv_item_1;
			} else if (tempI == 2) {
				view = tv_item_2;
				circleView = iv_item_2;
			} else if (tempI == 3) {
				view = tv_item_3;
				circleView = iv_item_3;
			} else if (tempI == 4) {
				view = tv_item_4;
				circleView = iv_item_4;
			} else if (tempI == 5) {
				view = tv_item_5;
				circleView = iv_item_5;
			} else if (tempI == 6) {
				view = tv_item_6;
				circleView = iv_item_6;
			} else if (tempI == 7) {
				view = tv_item_7;
				circleView = iv_item_7;
			}
			view.setText(sp);
			// Matches the selected day, since `showingDay + dayOfWeek` is its 1-based cell number.
			if (showingDay + dayOfWeek == position) {
				// 选中日期
				view.setTextColor(Color.WHITE);
				((FrameLayout) view.getParent()).setBackgroundResource(R.drawable.calendar_current_date_bg);
			} else {// 其他日期
				// For the system month or later, cells before the initial day are grey in the
				// system month and black in later months. First-column or last-column cells
				// (position a multiple of 7, or the row's first cell) are red, and all others are
				// black. Earlier months are all grey.
				if (Integer.valueOf(getShowYear()) >= sys_year
						&& (Integer.valueOf(getShowYear()) != sys_year || Integer
								.valueOf(getShowMonth()) >= sys_month)) {
					// 本月或以后的月份
					if (position <= currentFlag) {
						if (String.valueOf(sys_year).equals(getShowYear())
								&& String.valueOf(sys_month).equals(
										getShowMonth())) {
							// 本月
							view.setTextColor(Color.GRAY);
						} else {
							view.setTextColor(Color.BLACK);
						}
					} else if (position % 7 == 0 || position - 1 == row * 7) {
						// 周末
						view.setTextColor(Color.RED);
					} else {
						// 工作日
						view.setTextColor(Color.BLACK);
					}
				} else {
					// 过去
					view.setTextColor(Color.GRAY);
				}
			}
			view.setVisibility(View.VISIBLE);
			circleView.setTag(d);
			// Two rows never share a day number, so each day keeps exactly one dot view.
			messageViews.put(Integer.valueOf(d), circleView);
			view.setTag(clickItem);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 1-based tag of the highlighted cell; tapping that same cell does nothing.
					int tag = followFlag + 1;
					// 上一次跟随的日期或者当前日期
					if (!isClicking && clickItem != tag) {
						isClicking = true;
						showingDay = Integer.valueOf(d);
						listener.onCalendarItemClick(clickItem, currentYear, currentMonth, showingDay);
						((FrameLayout) v.getParent()).setBackgroundResource(R.drawable.calendar_current_date_bg);
						((TextView)v).setTextColor(Color.WHITE);
						((FrameLayout) v.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_white_bg);
						// `rows` alternates day rows and dividers, so grid row r sits at index 2r,
						// e.g. `followFlag` 9 gives row 1 at index 2.
						View tr = rows.get((followFlag / 7) * 2);
						TextView beforeView = (TextView) tr.findViewWithTag(tag);
						if (beforeView != null) {
							boolean notPast = Integer.valueOf(getShowYear()) >= sys_year
									&& (Integer.valueOf(getShowYear()) != sys_year || Integer
											.valueOf(getShowMonth()) >= sys_month);
							boolean thisMonth = String.valueOf(sys_year).equals(getShowYear())
									&& String.valueOf(sys_month).equals(getShowMonth());
							// Recolours the previous cell with the same rules as when it was
							// drawn, using the 0-based index: columns 0 and 6 get red. Its
							// background is then cleared and its dot turned black.
							if (!notPast) {
								beforeView.setTextColor(Color.GRAY);
							} else if (followFlag < currentFlag) {
								beforeView.setTextColor(thisMonth ? Color.GRAY : Color.BLACK);
							} else if (followFlag % 7 == 0
									|| followFlag % 7 == 6) {
								beforeView.setTextColor(Color.RED);
							} else {
								beforeView.setTextColor(Color.BLACK);
							}
							((FrameLayout) beforeView.getParent())
									.setBackgroundResource(0);
							((FrameLayout) beforeView.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_black_bg);
						}
						// Stored 0-based, so the next click compares against `clickItem` minus one
						// plus one.
						followFlag = clickItem - 1;
						isClicking = false;
					}
				}
			});
		}
		// Inserts above the table's last existing child, so that child stays at the bottom as rows
		// are added.
		tlCalendar.addView(contentView, tlCalendar.getChildCount() - 1);
		rows.add(contentView);
		TableRow lineRow = new TableRow(context);
		lineRow.setBackgroundColor(context.getResources().getColor(R.color.actionbar_background_start));
		TextView tv = new TextView(context);
		tv.setHeight(1);
		lineRow.addView(tv);
		tlCalendar.addView(lineRow, tlCalendar.getChildCount() - 1);
		rows.add(lineRow);
	}

	/**
	 * 将一个月中的每一天的值添加入数组dayNumber中
	 * 
	 * @param year
	 * @param month
	 */
	public void loadMonth(int year, int month) {
		// Relies on `SpecialCalendar` for day count and the weekday of the 1st; that weekday
		// becomes the number of blank leading cells.
		isLeapyear = sc.isLeapYear(year); // 是否为闰年
		daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
		dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
		dayNumber = new String[daysOfMonth + dayOfWeek];
		fillDayNumbers(year, month);
	}

	// 将一个月中的每一天的值添加入数组dayNumber中
	private void fillDayNumbers(int year, int month) {
		// Only indices from `dayOfWeek` onward are filled; the leading slots stay null.
		for (int i = 0; i < dayNumber.length; i++) {
			if (i >= dayOfWeek && i < daysOfMonth + dayOfWeek) {
				String day = (i - dayOfWeek + 1) + ""; // 得到的日期
				String lunarDay = lc.getLunarDate(year, month,
						Integer.parseInt(day), false);
				dayNumber[i] = (i - dayOfWeek + 1) + "." + lunarDay;
				// Runs on every day, so a month with at least one day leaves the header fields set
				// for that year and month.
				setShowYear(String.valueOf(year));
				setShowMonth(String.valueOf(month));
				setAnimalsYear(lc.getAnimalsYear(year));
				setLeapMonth(lc.leapMonth == 0 ? "" : String
						.valueOf(lc.leapMonth));
				setCyclical(lc.getCyclical(year));
			}
		}
	}
	/**
	 * Each key is taken as a day of month. A dot is shown only if that day has a cell in this
	 * grid; the selected day gets a white dot and others a black one.
	 */
	public void refreshMessage(SparseArray<List<ScheduleInfo>> datas){
		if(datas !=null){
			for(int i = 0; i< datas.size(); i++){
				int key = datas.keyAt(i);
				ImageView ivMessage = messageViews.get(key);
				if(ivMessage != null){
					if(showingDay == key){
						ivMessage.setBackgroundResource(R.drawable.circle_white_bg);
					}else{
						ivMessage.setBackgroundResource(R.drawable.circle_black_bg);
					}
					ivMessage.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	/**
	 * 点击每一个item时返回item中的日期
	 * 
	 * @param position
	 * @return
	 */
	public String getDateByClickItem(int position) {
		// 0-based index into `dayNumber`; indices before `getStartPositon()` hold null.
		return dayNumber[position];
	}

	/**
	 * 得到这个月中第一天的位置
	 * 
	 * @return
	 */
	public int getStartPositon() {
		return dayOfWeek;
	}

	/**
	 * 得到这个月中最后一天的位置
	 * 
	 * @return
	 */
	public int getEndPosition() {
		// Index of the last day, e.g. `dayOfWeek` 3 and 30 days gives 32 in an array of length 33.
		return (dayOfWeek + daysOfMonth - 1);
	}

	public String getShowYear() {
		return showYear;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

	public String getShowMonth() {
		return showMonth;
	}

	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	public String getCyclical() {
		return cyclical;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
	}

	/**
	 * Holds references to the seven day text views of a row.
	 */
	public static final class CalendarItemHolder {
		public TextView tv_item_1;
		public TextView tv_item_2;
		public TextView tv_item_3;
		public TextView tv_item_4;
		public TextView tv_item_5;
		public TextView tv_item_6;
		public TextView tv_item_7;
	}
}
