/*
 * Shows a month calendar of the user's schedule items and, below it, the items for the chosen day.
 * When the fragment resumes or the month page changes, loadSchedules requests that month's items
 * from ScheduleManagementService through TaskExecutor. It spreads each item over the day numbers
 * it covers in schedulesByDay, marks those days on the calendar and fills the list for
 * highlightedDay. A background thread then waits for the calendar to settle and posts its bottom
 * position to scrollHandler, which places and sizes the list under it. Scroll callbacks fade the
 * list and rewrite the year-month title, and a tap on a row either opens the detail screen or,
 * when launched with is_jump_from_log, returns the item to the caller.
 */
package com.norderix.elinklaw.fragment.home.schedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.schedule.RequestSchedule;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.schedule.ResponseSchedule;
import com.norderix.elinklaw.bean.response.schedule.ScheduleInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.schedule.ScheduleManagementDetailActivity;
import com.norderix.elinklaw.util.DateFormatUtil;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.AgendaTextView;
import com.norderix.elinklaw.view.widget.calendar.CalendarFrameLayout;
import com.norderix.elinklaw.view.widget.calendar.MonthGrid;
import com.norderix.elinklaw.view.widget.calendar.ScrollCalendarLinearLayout;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import app.schedule.ScheduleManagementService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the MonthGrid's date-selection listener and as the calendar container's page and scroll
 * listener. onCreate must run before onCreateView, because initViews and applyCalendarStyle read
 * the selected date, screenWidth and resizeUtil that onCreate sets.
 */
public class WorkingScheduleFragment extends BaseFragment
		implements MonthGrid.OnDateSelectedListener, ScrollCalendarLinearLayout.CalendarScrollListener {

	private MonthGrid calendarView;
	private ScrollCalendarLinearLayout calendarContainer;
	private ListView listView;
	private TextView currentShowingText;
	private String yearMonthTitle;
	/**
	 * Counts months away from the month of the selected date. onPreviousPage and onNextPage step
	 * it by one and pass it to refreshPages, and at 0 the title shows selectedDay instead of the
	 * 1st.
	 */
	private int monthOffset = 0;
	/**
	 * Passed once to the MonthGrid constructor; nothing here changes it after that.
	 */
	private int weekOffset = 0;
	/**
	 * Selected date as a calendar year, a 1-based month and a day of month, taken in onCreate from
	 * represent_date or from today.
	 */
	private int selectedYear = 0;
	private int selectedMonth = 0;
	private int selectedDay = 0;
	/**
	 * Day number whose items the list shows and whose key in schedulesByDay row clicks read. It is
	 * re-read from calendarView.getCachedDay after a load or page change, and onDateSelected sets
	 * it directly.
	 */
	private int highlightedDay = 0;
	/**
	 * Set from the is_jump_from_log extra; when true, a row click returns the item to the calling
	 * activity instead of opening its details.
	 */
	boolean jumpedFromLog = false;
	/**
	 * Last ratio from the vertical calendar scroll. Above 0.5 the title carries the day, and page
	 * changes reuse the stored value so they draw the title the same way.
	 */
	private float scrollRatio = 0f;

	/**
	 * Items of the shown month keyed by day of month, so an item covering several days sits in
	 * each of those days' lists. It stays null until the first successful load, which keeps
	 * onDateSelected from acting before then.
	 */
	private SparseArray<List<ScheduleInfo>> schedulesByDay;

	ResponseUserLogin userLogin;
	/**
	 * Date string from the represent_date extra in yyyy-MM-dd HH:mm form; when it is empty the
	 * calendar opens on today.
	 */
	private String representDate;

	/**
	 * Created on the first fill and afterwards only given new data, so listView keeps the same
	 * adapter.
	 */
	CallbackListAdapter<ScheduleInfo> scheduleAdapter;
	private int screenWidth;

	/**
	 * Reads the default display's width in pixels, which scales the weekday header and title text.
	 */
	public void readScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	/**
	 * Styles the weekday header with a lighter shade of the theme colour and sizes its text and
	 * the title from screenWidth. It needs currentShowingText, so initViews calls it only after
	 * finding that view.
	 */
	private void applyCalendarStyle(View contentView) {
		LinearLayout titleBar = (LinearLayout) contentView.findViewById(R.id.calendar_days_group);
		int origin = getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue());

		// Each channel is moved halfway toward 255, giving a tint midway between the theme colour
		// and white. For a theme colour 0x3366CC, red 51 becomes (51+255)/2 = 153, green 102
		// becomes 178 and blue 204 becomes 229.
		int r = origin & 0xff0000;
		r >>= 16;
		r += 255;
		r /= 2;

		int g = origin & 0x00ff00;
		g >>= 8;
		g += 255;
		g /= 2;

		// Blue is already the low byte, so it needs no shift.
		int b = origin & 0x0000ff;
		b += 255;
		b /= 2;

		// The alpha byte is forced to full, so the header is opaque whatever alpha the theme
		// colour has.
		int color = 0xFF000000 | (r << 16) | (g << 8) | b;
		titleBar.setBackgroundColor(color);
		titleBar.setPadding(0, resizeUtil.getPxValue(10F), 0, resizeUtil.getPxValue(10F));

		// Casts every child of the header to TextView. Each one gets 4.5% of the screen width as
		// its text size, for example 48.6 px on a 1080 px wide screen.
		for (int i = 0; i < titleBar.getChildCount(); i++) {
			((TextView) titleBar.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.045f);
		}

		currentShowingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.045f);
		// Half the common divider gap goes above and below the title; >> 1 halves it, so a gap of
		// 21 gives 10.
		currentShowingText.setPadding(0, resizeUtil.getCommonDividerGap() >> 1, 0, resizeUtil.getCommonDividerGap() >> 1);
	}

	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Builds the MonthGrid from the date fields and wires it into the scrolling container. It then
	 * attaches the row animation, the row click handler and the title listener.
	 */
	private void initViews(View contentView) {
		/* 初始化日历控件 */
		calendarView = new MonthGrid(this.getActivity(), this, monthOffset, weekOffset, selectedYear, selectedMonth,
				selectedDay);
		calendarContainer = (ScrollCalendarLinearLayout) contentView.findViewById(R.id.tl_calendar_container);
		calendarContainer.setCalendarView(calendarView);
		calendarContainer.setCalendarScrollListener(this);
		currentShowingText = (TextView) contentView.findViewById(R.id.tv_current_showing);
		currentShowingText.setText(yearMonthTitle);
		listView = (ListView) contentView.findViewById(R.id.lv_schedule_daily);

		// Each row turns in from 90 degrees to flat over 600 ms, and the controller starts each
		// next row 30% of that duration later.
		JamesLuThreeDimensionXAxisRotateAnimation rotateAnim = new JamesLuThreeDimensionXAxisRotateAnimation(90.0f,
				0.f, -1.f, -1.f);
		rotateAnim.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
		rotateAnim.setDuration(600);
		LayoutAnimationController controller = new LayoutAnimationController(rotateAnim, 0.3f);
		listView.setLayoutAnimation(controller);

		// position indexes the list for highlightedDay in schedulesByDay, the same list the
		// adapter was filled from, so the two must stay in step.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Normal mode opens the detail screen for the item's id; an item with status N
				// also gets delete_layout set to 1.
				if (!jumpedFromLog) {
					Bundle bundle = new Bundle();
					if (schedulesByDay.get(highlightedDay).get(position).getSc_status().equals("N")) {
						bundle.putString("delete_layout", "1");
					}
					bundle.putString("sc_schedule_id", schedulesByDay.get(highlightedDay).get(position)
							.getSc_schedule_id());
					CommonUtils.startActivityWithBundle(getActivity(), ScheduleManagementDetailActivity.class,
							bundle);
				} else {
					// From the log screen, an item with status N only gets a dialog. An item whose
					// sc_isConvert is 0 is sent back as the schedule_info result and the host
					// activity finishes; any other item only gets a toast.
					if (schedulesByDay.get(highlightedDay).get(position).getSc_status().equals("N")) {
						DialogUtil.getInstance().showTitledEditTable(activity, getString(R.string.schedule_title),
								getString(R.string.schedule_content), getString(R.string.schedule_dialog_sure), null);
					} else {
						ScheduleInfo m = schedulesByDay.get(highlightedDay).get(position);
						if (m == null) {
							Toast.makeText(getActivity(), getString(R.string.schedule_error), Toast.LENGTH_SHORT).show();
						} else if (m.getSc_isConvert() == 0) {
							Bundle data = new Bundle();
							data.putSerializable("schedule_info", m);
							CommonUtils.finishActivityWithResult(getActivity(), data);
						} else {
							Toast.makeText(getActivity(), getString(R.string.schedule_old), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		applyCalendarStyle(contentView);
		((CalendarFrameLayout) calendarContainer.getParent())
				.setCalendarVerticalScrollListener(new CalendarFrameLayout.CalendarScrollListener() {
					@Override
					public void onScrollProgress(float ratio) {
						// Title listener for the vertical calendar scroll. The ratio is stored for
						// later page changes, then the title is rebuilt from the shown year and
						// month, with the highlighted day either added or slid away.
						scrollRatio = ratio;
						StringBuilder day_sb = new StringBuilder();
						StringBuilder showing_sb = new StringBuilder();
						String showYear = calendarView.getShowYear();
						String showMonth = calendarView.getShowMonth();
						int current = highlightedDay;
						// Days from 10 up are appended as they are; smaller values get a leading 0,
						// e.g. 5 gives "05".
						if (current > 9) {
							day_sb.append(current);
							day_sb.append(getString(R.string.th));
						} else {
							day_sb.append(0);
							day_sb.append(current);
							day_sb.append(getString(R.string.th));
						}

						SpannableString spannable = null;
						// Past halfway the day is appended and drawn at the text colour's alpha
						// scaled by ratio; for alpha 255 and ratio 0.8 it gets (int)(255*0.8) =
						// 204.
						if (ratio > 0.5f) {
							currentShowingText.scrollTo(0, 0);
							showing_sb.append(showYear);
							showing_sb.append(getString(R.string.year));
							showing_sb.append(showMonth);
							showing_sb.append(getString(R.string.month));
							showing_sb.append(day_sb.toString());
							spannable = new SpannableString(showing_sb.toString());
							int originalAlpha = currentShowingText.getCurrentTextColor() >>> 24;
							int alpha = (int) (originalAlpha * ratio);
							// The scaled alpha is shifted back to the top byte and added to the
							// colour with its alpha cleared, forming the ARGB value. The low 24
							// bits of the shifted alpha are zero, so no carry reaches the colour.
							alpha <<= 24;
							int fontColor = currentShowingText.getCurrentTextColor() & 0x00FFFFFF;
							fontColor = fontColor + alpha;
							// The span runs from where the day text starts to the end of the
							// title, so only the day is faded.
							spannable.setSpan(new ForegroundColorSpan(fontColor), showing_sb.indexOf(day_sb.toString()),
									showing_sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							// Up to halfway the day is left out, and the title is scrolled left by
							// the day text's width times ratio. At ratio 0.25 and a 40 px day
							// text, it moves 10 px.
							int width = (int) (currentShowingText.getPaint().measureText(day_sb.toString()) * ratio);
							currentShowingText.scrollTo(width, 0);
							showing_sb.append(showYear);
							showing_sb.append(getString(R.string.year));
							showing_sb.append(showMonth);
							showing_sb.append(getString(R.string.month));
						}

						if (spannable == null) {
							currentShowingText.setText(showing_sb);
						} else {
							currentShowingText.setText(spannable);
						}
					}
				});
	}

	/**
	 * Bound to the looper of the thread that created the fragment, so the polling thread in
	 * loadSchedules can hand a position over to it. msg.what carries the calendar's bottom y in
	 * pixels.
	 */
	public Handler scrollHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (listView != null && calendarContainer != null) {
				// Skips all work once the activity is gone, since the posted message can arrive
				// after it is destroyed.
				if (getActivity() == null || getActivity().isDestroyed())
					return;
				// Places the list just under the calendar: a bottom of 600 and a container y of
				// 120 put it at 720.
				listView.setY(msg.what + (int) calendarContainer.getY());

				/* 通过监听内容控件的移动动画 自适应高度 根据屏幕高度和参数 日历的容器的位置 */
				int[] location = { 0, 0 };
				calendarContainer.getLocationOnScreen(location);
				DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
				int h = dm.heightPixels;
				// The height runs from the container's on-screen top to the bottom of the screen,
				// with the container's own y added back.
				int adaptiveHeight = h - location[1] + (int) calendarContainer.getY();
				listView.getLayoutParams().height = adaptiveHeight;
				listView.requestLayout();
				// Undoes any fade left by onScrollProgress, replays the row animation for the new
				// data and lets the calendar take touches again.
				listView.setAlpha(1);

				if (listView.getLayoutAnimation() != null) {
					listView.startLayoutAnimation();
				}
				calendarContainer.enableTouch();
			}
		};
	};

	/**
	 * 
	 * 功能描述：判断开始时间结束时间是否是被跨越的时间
	 * 
	 * <p>
	 * 如果跨越年份:开始的年1-12开始，结束的年1-12结尾 。没有跨越，不跨越的情况下开始的年，结束的年都为一个月
	 * </p>
	 * 
	 * @param start_date
	 *            开始时间
	 * @param end_date
	 *            结束时间
	 * @param highLightday
	 *            目标时间
	 * @return true满足
	 */
	private static boolean spansYearRange(String start_date, String end_date, String highLightday) {

		// Compares only years and 1-based months, with days ignored, so the result is true when
		// the month of highLightday lies from the start month to the end month inclusive. For a
		// start in month 11 of year Y-1, an end in month 2 of year Y and a highlight in month 1 of
		// year Y, the last branch applies and returns true because 2 >= 1.
		Date startDate = null;
		Date endDate = null;
		Date highLightDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// A string that does not match yyyy-MM-dd leaves its Date null, and the setTime call below
		// then throws a NullPointerException out of this method.
		try {
			startDate = sdf.parse(start_date);
			endDate = sdf.parse(end_date);
			highLightDate = sdf.parse(highLightday);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int startMonth = calendar.get(Calendar.MONTH) + 1;
		int startYear = calendar.get(Calendar.YEAR);

		calendar.setTime(endDate);
		int endMonth = calendar.get(Calendar.MONTH) + 1;
		int endYear = calendar.get(Calendar.YEAR);

		calendar.setTime(highLightDate);
		int highlightMonth = calendar.get(Calendar.MONTH) + 1;
		int highlightYear = calendar.get(Calendar.YEAR);

		// A start year after the highlight year, or an end year before it, matches none of the
		// branches and falls through to false.
		if (startYear < highlightYear && endYear > highlightYear) {
			return true;
		} else if ((startYear == highlightYear) && (endYear == highlightYear)) {
			if (highlightMonth >= startMonth && endMonth >= highlightMonth) {
				return true;
			}
		} else if (startYear == highlightYear && endYear > highlightYear) {
			if (highlightMonth >= startMonth) {
				return true;
			}
		} else if (startYear < highlightYear && endYear == highlightYear) {
			if (endMonth >= highlightMonth) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 
	 * 功能描述：判断开始时间对结束时间两个时间是不是 同一年
	 * 
	 * @param start_date
	 *            开始时间
	 * @param end_date
	 *            选中时间
	 * @return true 同一年 false 不是同一年
	 */
	private static boolean isSameYear(String start_date, String end_date) {
		// Compares only the calendar years, ignoring months and days. A parse failure leaves a
		// null Date, and setTime then throws.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse(start_date);
			endDate = sdf.parse(end_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int startYear = calendar.get(Calendar.YEAR);
		calendar.setTime(endDate);
		int endYear = calendar.get(Calendar.YEAR);
		if (startYear == endYear) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * 功能描述：计算当前月天数（闰年2月29天）
	 * 
	 * @param startTime
	 *            请求时间
	 * @return
	 */
	private int countDaysInMonth(String startTime) {
		// Takes the month of startTime and applies the Gregorian leap rule to February. A year
		// divisible by 4 but not by 100 gets 29, a year divisible by 100 gets 29 only if it is
		// also divisible by 400, and any other year gets 28.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date currentDate = null;
		try {
			currentDate = sdf.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar currentDay = Calendar.getInstance();
		currentDay.setTime(currentDate);
		int currentYear = currentDay.get(Calendar.YEAR);
		int currentMonth = currentDay.get(Calendar.MONTH) + 1;
		if (currentMonth == 4 || currentMonth == 6 || currentMonth == 9 || currentMonth == 11) {
			return 30;
		} else {
			if (currentMonth == 2) {
				return ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) ? 29 : 28;
			} else {
				return 31;
			}
		}
	}

	/**
	 * 
	 * 功能描述：判断开始时间与结束时间是否为同一月份
	 * 
	 * @param start_date
	 *            开始时间
	 * @param end_date
	 *            结束时间
	 * @return true 同一月份 false 不是同一月
	 */
	private boolean isSameMonth(String start_date, String end_date) {
		// Compares only the month field and not the year, so the same month in two different years
		// counts as equal; callers pair it with isSameYear for that reason. Adding 1 to both sides
		// does not change the result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse(start_date);
			endDate = sdf.parse(end_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int startMonth = calendar.get(Calendar.MONTH);
		calendar.setTime(endDate);
		int endMonth = calendar.get(Calendar.MONTH);
		if ((startMonth + 1) == (endMonth + 1)) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * 功能描述：改变日历上节点的事件
	 * 
	 * @param datas
	 */
	private void applyScheduleMarkers(SparseArray<List<ScheduleInfo>> datas) {
		// Without a schedule map, every marker is left as it was.
		if (datas == null) {
			return;
		}

		// 遍历日历的每一天
		SparseArray<ImageView> eventViews = new SparseArray<ImageView>();
		// Only the page at currentIndex is scanned, so markers apply to the month currently shown.
		// 找到的当前月日历
		ViewGroup currentPage = (ViewGroup) calendarContainer.getChildAt(calendarContainer.currentIndex);
		// 遍历行
		for (int i = 0; i < currentPage.getChildCount(); i++) {
			// 遍历列
			if (currentPage.getChildAt(i) instanceof ViewGroup) {
				// Expects each row's cells to be ViewGroups whose second child is the marker
				// ImageView, tagged with its day number as a String. Integer.valueOf throws for a
				// tag that is not a number.
				for (int j = 0; j < ((ViewGroup) currentPage.getChildAt(i)).getChildCount(); j++) {
					String dayTag = (String) ((ViewGroup) ((ViewGroup) currentPage.getChildAt(i)).getChildAt(j))
							.getChildAt(1).getTag();
					if (dayTag != null) {
						eventViews.put(Integer.valueOf(dayTag),
								(ImageView) ((ViewGroup) ((ViewGroup) currentPage.getChildAt(i)).getChildAt(j))
										.getChildAt(1));
						// Every tagged marker is hidden first, so a day that lost its items after
						// a reload shows no marker.
						eventViews.get(Integer.valueOf(dayTag)).setVisibility(View.INVISIBLE);
					}
				}
			}

		}
		// 在schedule中找到有事件的日子
		for (int j = 0; j < datas.size(); j++) {
			// Keys are day numbers, so only markers tagged with a day that has items are shown,
			// and keys with no matching cell are skipped. For each key, the second child of the
			// page's parent FrameLayout is also made visible, so an empty map leaves it as it was.
			int tempDay = datas.keyAt(j);

			// 将该日期的小圆点可见
			((FrameLayout) currentPage.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
			ImageView view = eventViews.get(tempDay);
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}

		// Only the local lookup is cleared; the marker views stay in the page.
		eventViews.clear();
	}

	/**
	 * 
	 * 功能描述：加载业务数据
	 * 
	 * @param startTime
	 *            起始时间
	 * @param endTime
	 *            结束时间
	 */
	private void loadSchedules(final String startTime, final String endTime) {
		// Sends one request for the items between startTime and endTime, the first and last day of
		// the shown month as yyyy-MM-dd. TaskExecutor runs execute to call the service. onResult
		// then rebuilds schedulesByDay, refreshes the markers and list, dismisses the loading
		// dialog and places the list, both on success and on error.
		TaskRequest<RequestSchedule, ResponseSchedule> rq = new TaskRequest<>(0, this.getActivity(),
				new TaskCallback<RequestSchedule, ResponseSchedule>() {
					@SuppressWarnings("deprecation")
					@Override
					public void onResult(TaskResult<ResponseSchedule> t) {
						try {
							if (t != null) {
								final ResponseSchedule ss = t.getBusinessObj();
								// Only a response whose mgid equals true, ignoring case, counts as
								// success; anything else shows a toast and empties the list. A
								// null result skips both and goes straight to placing the list.
								if (ss != null && "true".equalsIgnoreCase(ss.getMgid())) {

									List<ScheduleInfo> schedules = ss.getRecord_list();

									if (schedulesByDay == null) {
										schedulesByDay = new SparseArray<List<ScheduleInfo>>();
									}
									// The map is emptied on each success so items from the
									// previous month do not remain.
									schedulesByDay.clear();

									// A null record list makes this loop throw, which the catch
									// below handles.
									for (ScheduleInfo schedule : schedules) {
										String start_time = schedule.getSc_start_date();
										String end_time = schedule.getSc_end_date();
										/* 获取事件开始时间 */
										Integer start = DateFormatUtil.getDayOfMonth(start_time);
										/* 获取事件结束时间 */
										Integer span = DateFormatUtil.getMonthSpanDay(start_time, end_time);
										System.out.println("start>>>>>>>>" + start_time + "*******end=" + end_time);
										/**
										 * 1 该事件在同一月份 同一年 2 该事件，是不同月，但是是同一年。跨越月份
										 * 3 该事件没有在同一月 同一年（跨越一年）
										 */
										if (isSameMonth(start_time, end_time) && isSameMonth(startTime, end_time)
												&& isSameMonth(startTime, start_time)
												&& isSameYear(startTime, start_time)
												&& isSameYear(startTime, end_time)) {
											// Case 1 applies when start, end and the shown month
											// all share month and year. Days from the start day up
											// to span, as DateFormatUtil.getMonthSpanDay gives it,
											// are filled inclusive, so start 3 and span 5 fill
											// days 3, 4 and 5.
											for (int i = start; i <= span; i++) {
												if (schedulesByDay.get(i) != null) {
													schedulesByDay.get(i).add(schedule);
												} else {
													List<ScheduleInfo> daySchedules = new ArrayList<ScheduleInfo>();
													daySchedules.add(schedule);
													schedulesByDay.put(i, daySchedules);
												}
											}
										} else if (spansYearRange(start_time, end_time, startTime)) {
											// 如果高亮的一天就是开始时间 那么 高亮的一天就是不跨越月份
											if ((isSameMonth(startTime, start_time)) && isSameYear(startTime, start_time)
													&& !(isSameMonth(startTime, end_time) && isSameYear(startTime, end_time))) {
												// Case 2a covers an item that starts in the shown
												// month but ends in a later one, and it uses the
												// same start-to-span loop. Items for which neither
												// the case 1 test nor spansYearRange holds leave the
												// map untouched.
												for (int i = start; i <= span; i++) {
													if (schedulesByDay.get(i) != null) {
														schedulesByDay.get(i).add(schedule);
													} else {
														List<ScheduleInfo> daySchedules = new ArrayList<ScheduleInfo>();
														daySchedules.add(schedule);
														schedulesByDay.put(i, daySchedules);
													}
												}
											} else if (isSameMonth(endTime, end_time) && isSameYear(endTime, end_time)) {
												/* 事件在本月结束：从1日标记到结束日 */
												Integer endDay = DateFormatUtil.getDayOfMonth(end_time);
												// The event ends in the shown month, so days 1
												// through its end day are marked. The month and
												// year of endTime and end_time are compared.
												for (int i = 1; i <= endDay; i++) {
													if (schedulesByDay.get(i) != null) {
														schedulesByDay.get(i).add(schedule);
													} else {
														List<ScheduleInfo> daySchedules = new ArrayList<ScheduleInfo>();
														daySchedules.add(schedule);
														schedulesByDay.put(i, daySchedules);
													}
												}
											} else {
												/* 从1日标记到当月最后一天 */
												int daysInMonth = countDaysInMonth(endTime);
												// Case 2c covers an item that starts before and ends
												// after the shown month, so every day is filled. The
												// month length comes from endTime, the shown month's
												// last day.
												for (int i = 1; i <= daysInMonth; i++) {
													if (schedulesByDay.get(i) != null) {
														schedulesByDay.get(i).add(schedule);
													} else {
														List<ScheduleInfo> daySchedules = new ArrayList<ScheduleInfo>();
														daySchedules.add(schedule);
														schedulesByDay.put(i, daySchedules);
													}
												}
											}
										}
									}

									// Markers and the list are taken from the rebuilt map, and
									// highlightedDay is re-read from calendarView so the list
									// matches the day the calendar currently holds.
									applyScheduleMarkers(schedulesByDay);
									List<ScheduleInfo> dailySchedules = new ArrayList<>();
									highlightedDay = calendarView.getCachedDay();
									if (schedulesByDay.get(highlightedDay) != null) {
										dailySchedules.addAll(schedulesByDay.get(highlightedDay));
									}
									if (scheduleAdapter == null) {
										scheduleAdapter = new CallbackListAdapter<ScheduleInfo>(dailySchedules,
												cellViewFactory);
										listView.setAdapter(scheduleAdapter);
									} else {
										scheduleAdapter.setDatas(dailySchedules);
										scheduleAdapter.notifyDataSetChanged();
									}
								} else {
									// On failure the list gets null data, while schedulesByDay
									// keeps whatever the last success stored.
									ToastUtil.showShortText(activity, getString(R.string.no_data_from_server));
									if (scheduleAdapter == null) {
										scheduleAdapter = new CallbackListAdapter<ScheduleInfo>(null, cellViewFactory);
										listView.setAdapter(scheduleAdapter);
									} else {
										scheduleAdapter.setDatas(null);
										scheduleAdapter.notifyDataSetChanged();
									}
								}
							}
							// Polls the calendar's bottom position for at most 500 ms while it
							// stays above 0, keeping the last positive value, and stops early if
							// the container or activity is gone. A value that reads 640 and then
							// drops to 0 sends 640, and one that starts at 0 sends 0.
							final Thread thread = new Thread() {
								public void run() {
									int totalHeight = 0;
									long currentTime = System.currentTimeMillis();
									ScrollCalendarLinearLayout container = calendarContainer;
									if (container != null) {
										while (container.getCurrentCalendarBottomYPosition() > 0) {
											if (calendarContainer == null)
												return;
											totalHeight = container.getCurrentCalendarBottomYPosition();
											if (getActivity() == null || getActivity().isDestroyed())
												break;
											if (System.currentTimeMillis() - currentTime > 500)
												break;
										}
										// onDestroy sets scrollHandler to null, so a poll that finishes
										// after teardown sends nothing.
										if (scrollHandler != null) {
											scrollHandler.sendEmptyMessage(totalHeight);
										}
									}
								}
							};
							thread.start();
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
							// Any exception in this block, including a date string that fails to
							// parse, ends onResult here. The loading dialog is then dismissed and
							// the list is placed from the calendar's current bottom.
							e.printStackTrace();
							DialogUtil.getInstance().dismissLoadingDialogs();
							if (scrollHandler != null && calendarContainer != null) {
								scrollHandler.sendEmptyMessage(calendarContainer.getCurrentCalendarBottomYPosition());
							}
							return;
						}
					}

					@Override
					public TaskResult<ResponseSchedule> execute(RequestSchedule params) {
						return ScheduleManagementService.getInstance().retrieveMonthSchedule(params, getActivity());
					}
				});
		RequestSchedule params = new RequestSchedule();
		/* 单一案件任务列表:行事历列表 */
		params.setAttach_requestkey("myScheduleLst");
		// The user id is added only when a cached login exists; otherwise the request goes out
		// without one.
		if (userLogin != null) {
			params.setUserID(userLogin.getUserName());
		}
		params.setSc_start_date(startTime);
		params.setSc_end_date(endTime);
		rq.setParams(params);
		TaskExecutor.getInstance().execute(rq);// 加载日程
	}

	/**
	 * Builds or reuses a list row. A new row is inflated, sized once through resizeUtil and keeps
	 * its views in a ViewHolder tag; a recycled row only has its contents reset from the item at
	 * position.
	 */
	private AdapterCallback<ScheduleInfo> cellViewFactory = new AdapterCallback<ScheduleInfo>() {
		@SuppressLint("InflateParams")
		@Override
		public View createView(List<ScheduleInfo> datas, int position, View contentView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			View line = null;
			if (contentView == null) {
				viewHolder = new ViewHolder();
				line = LayoutInflater.from(getActivity()).inflate(R.layout.cell_schedule_list, null);
				viewHolder.statusIcon = (CommonIconTextView) line.findViewById(R.id.iv_converted_status_icon);
				viewHolder.otherStatusIcon = (AgendaTextView) line.findViewById(R.id.iv_converted_status_icon_other);
				viewHolder.turnedStateIcon = (CommonIconTextView) line.findViewById(R.id.turned_state);
				viewHolder.startTimeView = (TextView) line.findViewById(R.id.tv_start_time);
				viewHolder.endTimeView = (TextView) line.findViewById(R.id.tv_end_time);
				viewHolder.titleView = (TextView) line.findViewById(R.id.tv_schedule_title);
				viewHolder.descriptionView = (TextView) line.findViewById(R.id.tv_schedule_desc);
				viewHolder.itemContainer = (LinearLayout) line.findViewById(R.id.ll_schedule_item_container);
				viewHolder.dividerView = line.findViewById(R.id.view);
				// Sizing and the theme colour are set only when a row is inflated, and they stay
				// on the row when it is recycled.
				viewHolder.itemContainer.setPadding(resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap() >> 1, resizeUtil.getCommonDividerGap(),
						resizeUtil.getCommonDividerGap() >> 1);
				/* 小图标icon */
				// 匹配小图标
				resizeUtil.adjustTextSize(viewHolder.turnedStateIcon, 30F);
				resizeUtil.adjustTextSize(viewHolder.statusIcon, 85F);
				resizeUtil.adjustTextSize(viewHolder.otherStatusIcon, 85F);

				resizeUtil.setCommonContentTextSize(viewHolder.startTimeView);
				resizeUtil.setCommonContentTextSize(viewHolder.endTimeView);
				((LinearLayout.LayoutParams) ((View) viewHolder.startTimeView.getParent()).getLayoutParams()).leftMargin = resizeUtil
						.getPxValue(20F);
				((LinearLayout.LayoutParams) ((View) viewHolder.startTimeView.getParent()).getLayoutParams()).rightMargin = resizeUtil
						.getPxValue(20F);
				((LinearLayout.LayoutParams) viewHolder.dividerView.getLayoutParams()).width = resizeUtil.getPxValue(5F);

				resizeUtil.setCommonLargeTitleTextSize(viewHolder.titleView);
				resizeUtil.setCommonContentTextSize(viewHolder.descriptionView);
				viewHolder.titleView.setPadding(resizeUtil.getPxValue(20F), 0, resizeUtil.getPxValue(20F), 0);
				viewHolder.descriptionView.setPadding(resizeUtil.getPxValue(20F), 0, resizeUtil.getPxValue(20F), 0);

				viewHolder.dividerView.setBackgroundResource(ThemeColorFontUtil.getInstance().getThemeColorValue());

				line.setTag(viewHolder);
			} else {
				line = contentView;
				viewHolder = (ViewHolder) contentView.getTag();
			}
			ScheduleInfo data = datas.get(position);

			// Both branches set the icon visible and replace its text, so a recycled row never
			// keeps the previous item's state icon.
			if (data.getSc_isConvert() != 1) {
				viewHolder.turnedStateIcon.setVisibility(View.VISIBLE);
				viewHolder.turnedStateIcon.setText(getResources().getString(R.string.not_turned_icon));
				viewHolder.turnedStateIcon.setTextColor(Color.parseColor("#00a551"));
			} else {
				viewHolder.turnedStateIcon.setVisibility(View.VISIBLE);
				viewHolder.turnedStateIcon.setText(getResources().getString(R.string.turned_icon));
				viewHolder.turnedStateIcon.setTextColor(Color.parseColor("#007aff"));
			}

			String startTimeStr = data.getSc_start_date();
			String endTimeStr = data.getSc_end_date();

			int sc_is_private = data.getSc_is_private();
			boolean isSameDay = DateFormatUtil.isSameDay(startTimeStr, endTimeStr);

			// Values 0 and 2 both show the public icon, 1 shows the personal icon and 3 the
			// cooperative icon. For 3 with status N, the AgendaTextView with its audit flag is
			// shown in place of statusIcon. Values outside 0 to 3 change neither icon.
			switch (sc_is_private) {
			case 0:
				viewHolder.statusIcon.setVisibility(View.VISIBLE);
				viewHolder.otherStatusIcon.setVisibility(View.GONE);

				viewHolder.statusIcon.setText(getResources().getString(R.string.public_agenda_icon));
				viewHolder.statusIcon.setTextColor(Color.parseColor("#46b873"));
				break;
			case 1:
				// 个人
				viewHolder.statusIcon.setVisibility(View.VISIBLE);
				viewHolder.otherStatusIcon.setVisibility(View.GONE);

				viewHolder.statusIcon.setText(getResources().getString(R.string.personal_agenda_icon));
				viewHolder.statusIcon.setTextColor(Color.parseColor("#55bbea"));
				break;
			case 2:
				viewHolder.statusIcon.setVisibility(View.VISIBLE);
				viewHolder.otherStatusIcon.setVisibility(View.GONE);

				viewHolder.statusIcon.setText(getResources().getString(R.string.public_agenda_icon));
				viewHolder.statusIcon.setTextColor(Color.parseColor("#46b873"));
				break;
			case 3:
				if ("N".equals(data.getSc_status())) {
					viewHolder.statusIcon.setVisibility(View.GONE);
					viewHolder.otherStatusIcon.setVisibility(View.VISIBLE);
					viewHolder.otherStatusIcon.setHasAudit(true);
					viewHolder.otherStatusIcon.setText(getResources().getString(R.string.cooperative_agenda_icon));
					viewHolder.otherStatusIcon.setTextColor(Color.parseColor("#bbbdbf"));
				} else {
					viewHolder.statusIcon.setVisibility(View.VISIBLE);
					viewHolder.otherStatusIcon.setVisibility(View.GONE);

					viewHolder.statusIcon.setText(getResources().getString(R.string.cooperative_agenda_icon));
					viewHolder.statusIcon.setTextColor(Color.parseColor("#ed295f"));
				}
				break;
			default:
				break;
			}

			// Items within one day show start and end as hour and minute, while items over several
			// days show month and day instead.
			if (isSameDay) {
				// 同一天
				viewHolder.startTimeView.setText(DateFormatUtil.toHourMinute(startTimeStr));
				viewHolder.endTimeView.setText(DateFormatUtil.toHourMinute(endTimeStr));
			} else {
				// 不同天
				viewHolder.startTimeView.setText(DateFormatUtil.toMonthDay(startTimeStr));
				viewHolder.endTimeView.setText(DateFormatUtil.toMonthDay(endTimeStr));
			}

			viewHolder.titleView.setText(data.getSc_title());
			String descriptionText = data.getSc_case_name();
			// An empty case name falls back to the customer_no_case text read in onCreate.
			if (StringUtils.isEmpty(descriptionText)) {
				descriptionText = noCaseText;
			}
			viewHolder.descriptionView.setText(descriptionText);

			return line;
		}
	};
	private DisplayMetrics dm;
	/**
	 * Read once in onCreate so each row's fallback text needs no resource lookup.
	 */
	private String noCaseText;

	/**
	 * Steps the calendar one month back, redraws the title for the new month and loads its items.
	 * The loading dialog shown here is dismissed by the result handler in loadSchedules.
	 */
	@Override
	public void onPreviousPage() {
		DialogUtil.getInstance().showLoadingDialog(activity, null);
		calendarContainer.refreshPages(--monthOffset, selectedDay);
		highlightedDay = calendarView.getCachedDay();
		String showYear = calendarView.getShowYear();
		String showMonth = calendarView.getShowMonth();
		StringBuilder day_sb = new StringBuilder();
		StringBuilder showing_sb = new StringBuilder();
		// The title shows selectedDay only when back at the selected date's month, and 1
		// otherwise; selectedDay 17 at monthOffset -1 gives 1, written as 01.
		int current = monthOffset == 0 ? selectedDay : 1;

		if (current > 9) {
			day_sb.append(current);
			day_sb.append(getString(R.string.th));
		} else {
			day_sb.append(0);
			day_sb.append(monthOffset == 0 ? selectedDay : 1);
			day_sb.append(getString(R.string.th));
		}
		SpannableString spannable = null;
		// Follows the same title rule as the vertical scroll listener in initViews, using the
		// stored scrollRatio since no scroll is in progress.
		if (scrollRatio > 0.5f) {
			currentShowingText.scrollTo(0, 0);
			showing_sb.append(showYear);
			showing_sb.append(getString(R.string.year));
			showing_sb.append(showMonth);
			showing_sb.append(getString(R.string.month));
			showing_sb.append(day_sb.toString());
			spannable = new SpannableString(showing_sb.toString());
			int originalAlpha = currentShowingText.getCurrentTextColor() >>> 24;
			int alpha = (int) (originalAlpha * scrollRatio);
			alpha <<= 24;
			int fontColor = currentShowingText.getCurrentTextColor() & 0x00FFFFFF;
			fontColor = fontColor + alpha;
			spannable.setSpan(new ForegroundColorSpan(fontColor), showing_sb.indexOf(day_sb.toString()),
					showing_sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			int width = (int) (currentShowingText.getPaint().measureText(day_sb.toString()) * scrollRatio);
			currentShowingText.scrollTo(width, 0);
			showing_sb.append(showYear);
			showing_sb.append(getString(R.string.year));
			showing_sb.append(showMonth);
			showing_sb.append(getString(R.string.month));
		}
		if (spannable == null) {
			currentShowingText.setText(showing_sb);
		} else {
			currentShowingText.setText(spannable);
		}
		// Queries from the 1st of the shown month to the end day that
		// DateFormatUtil.getDaysInMonth gives for the shown year and month. Integer.valueOf
		// requires the year and month strings to be plain numbers.
		loadSchedules(showYear + "-" + showMonth + "-01",
				showYear + "-" + showMonth + "-" + DateFormatUtil.getDaysInMonth(Integer.valueOf(showYear),
						Integer.valueOf(showMonth)));
	}

	/**
	 * Fades the list with the calendar scroll. ratio is used as alpha up to 1, and anything above
	 * 1 gives full opacity, so 0.4 stays 0.4 and 1.3 gives 1.
	 */
	@Override
	public void onScrollProgress(float ratio) {
		if (listView != null) {
			listView.setAlpha(!(ratio <= 1.f) ? 1.f : ratio);
		}
	}

	/**
	 * Ignored until a load has filled schedulesByDay. Otherwise it shows the tapped day's items
	 * and places and sizes the list under the calendar straight away, as scrollHandler does, but
	 * without restoring alpha or re-enabling touch.
	 */
	@Override
	public void onDateSelected(int index, int year, int month, int day) {
		if (schedulesByDay != null) {
			highlightedDay = day;
			// selectedDay follows the tap only when DateFormatUtil.isSameMonthAfterOffset reports
			// true for the selected year, month and current offset.
			if (DateFormatUtil.isSameMonthAfterOffset(selectedYear, selectedMonth, monthOffset)) {
				selectedDay = day;
			}

			// A fresh list is passed, so the adapter never holds the map's own lists.
			List<ScheduleInfo> dailyData = new ArrayList<>();
			if (schedulesByDay.get(day) != null) {
				dailyData.addAll(schedulesByDay.get(day));
			}

			if (scheduleAdapter == null) {
				scheduleAdapter = new CallbackListAdapter<ScheduleInfo>(dailyData, cellViewFactory);
				listView.setAdapter(scheduleAdapter);
			} else {
				scheduleAdapter.setDatas(dailyData);
				scheduleAdapter.notifyDataSetChanged();
			}
			/* 通过监听控件的移动动画 自适应高度 */
			listView.setY(calendarContainer.getCurrentCalendarBottomYPosition() + (int) calendarContainer.getY());

			int[] location = { 0, 0 };
			calendarContainer.getLocationOnScreen(location);

			DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
			int h = dm.heightPixels;
			int adaptiveHeight = h - location[1] + (int) calendarContainer.getY();
			listView.getLayoutParams().height = adaptiveHeight;
			listView.requestLayout();
			if (listView.getLayoutAnimation() != null) {
				listView.startLayoutAnimation();
			}
		}
	}

	/**
	 * Reloads the shown month every time the fragment resumes, including on return from the detail
	 * screen it starts. The loading dialog is dismissed by the result handler.
	 */
	@Override
	public void onResume() {
		super.onResume();
		DialogUtil.getInstance().showLoadingDialog(activity, null);
		// 这里是当前显示的案件 每个案件的起始时间一个月的数据
		loadSchedules(calendarView.getShowYear() + "-" + calendarView.getShowMonth() + "-01", calendarView.getShowYear()
				+ "-" + calendarView.getShowMonth() + "-"
				+ DateFormatUtil.getDaysInMonth(Integer.valueOf(calendarView.getShowYear()),
						Integer.valueOf(calendarView.getShowMonth())));// 加载日程
	}

	/**
	 * Mirrors onPreviousPage one month forward, building the title and query the same way.
	 */
	@Override
	public void onNextPage() {
		DialogUtil.getInstance().showLoadingDialog(activity, null);
		calendarContainer.refreshPages(++monthOffset, selectedDay);
		highlightedDay = calendarView.getCachedDay();

		String showYear = calendarView.getShowYear();
		String showMonth = calendarView.getShowMonth();
		StringBuilder day_sb = new StringBuilder();
		StringBuilder showing_sb = new StringBuilder();
		int current = monthOffset == 0 ? selectedDay : 1;

		if (current > 9) {
			day_sb.append(current);
			day_sb.append(getString(R.string.th));
		} else {
			day_sb.append(0);
			day_sb.append(monthOffset == 0 ? selectedDay : 1);
			day_sb.append(getString(R.string.th));
		}
		SpannableString spannable = null;
		if (scrollRatio > 0.5f) {
			currentShowingText.scrollTo(0, 0);
			showing_sb.append(showYear);
			showing_sb.append(getString(R.string.year));
			showing_sb.append(showMonth);
			showing_sb.append(getString(R.string.month));
			showing_sb.append(day_sb.toString());
			spannable = new SpannableString(showing_sb.toString());
			int originalAlpha = currentShowingText.getCurrentTextColor() >>> 24;
			int alpha = (int) (originalAlpha * scrollRatio);
			alpha <<= 24;
			int fontColor = currentShowingText.getCurrentTextColor() & 0x00FFFFFF;
			fontColor = fontColor + alpha;
			spannable.setSpan(new ForegroundColorSpan(fontColor), showing_sb.indexOf(day_sb.toString()),
					showing_sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			int width = (int) (currentShowingText.getPaint().measureText(day_sb.toString()) * scrollRatio);
			currentShowingText.scrollTo(width, 0);
			showing_sb.append(showYear);
			showing_sb.append(getString(R.string.year));
			showing_sb.append(showMonth);
			showing_sb.append(getString(R.string.month));
		}
		if (spannable == null) {
			currentShowingText.setText(showing_sb);
		} else {
			currentShowingText.setText(spannable);
		}
		loadSchedules(showYear + "-" + showMonth + "-01",
				showYear + "-" + showMonth + "-" + DateFormatUtil.getDaysInMonth(Integer.valueOf(showYear),
						Integer.valueOf(showMonth)));// 这里是当前显示的案件
														// 每个案件的起始时间一个月的数据
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resizeUtil and screenWidth are set here because onCreateView and the row factory read
		// them.
		resizeUtil = new IPhone5ScreenResizeUtil(getActivity());
		// 读取从上一个页面传递过来的参数
		Bundle bundle = this.activity.getIntent().getExtras();
		readScreenWidth();
		// Without extras, log mode stays off and representDate stays null, so the calendar opens
		// on today.
		if (bundle != null) {
			jumpedFromLog = bundle.getBoolean("is_jump_from_log");
			representDate = bundle.getString("represent_date");
		}
		noCaseText = getResources().getString(R.string.customer_no_case);

		userLogin = LoginCacheHelper.getLoginUser(getActivity());

		StringBuilder sb1 = new StringBuilder();
		// The title pattern is the year digits, the year word, the month digits, then the month
		// word from resources.
		sb1.append("yyyy").append(getResources().getString(R.string.year)).append("MM").append(getResources().getString(R.string.month));
		if (StringUtils.isEmpty(representDate)) {
			// 没有发现有值传递进来
			yearMonthTitle = DateFormatUtil.formatDateWithPattern(new Date(), sb1.toString());
			selectedYear = Calendar.getInstance().get(Calendar.YEAR);
			selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			selectedDay = Calendar.getInstance().get(Calendar.DATE);
		} else {
			// 收到有值传递进来
			Date tempDate;
			// 转化时间为我们想要的样式
			tempDate = DateFormatUtil.parseDate(representDate, "yyyy-MM-dd HH:mm");
			Calendar c = Calendar.getInstance();
			c.setTime(tempDate);
			yearMonthTitle = DateFormatUtil.formatDateWithPattern(tempDate, sb1.toString());
			selectedYear = c.get(Calendar.YEAR);
			selectedMonth = c.get(Calendar.MONTH) + 1;
			selectedDay = c.get(Calendar.DAY_OF_MONTH);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's own layout attributes from the XML are not applied.
		View contentView = inflater.inflate(R.layout.fragment_working_schedule_management, null);
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		initViews(contentView);

		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Holds row views found once at inflation, kept in the row's tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		public CommonIconTextView statusIcon;
		public AgendaTextView otherStatusIcon;
		public CommonIconTextView turnedStateIcon;

		public TextView startTimeView;
		public TextView endTimeView;

		public TextView titleView;
		public TextView descriptionView;

		public LinearLayout itemContainer;

		public TextView spareValue;
		public TextView spareLabel;

		public LinearLayout spareContainer;

		public View dividerView;
	}

	/**
	 * Releases drawing-cache bitmaps, empties the map and nulls the view and data fields.
	 * scrollHandler is set to null, so afterwards neither the polling thread nor the catch in
	 * onResult sends anything. Errors while recycling are ignored, so the fields are still
	 * cleared.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (calendarContainer != null && calendarContainer.getDrawingCache() != null) {
				calendarContainer.getDrawingCache().recycle();
			}
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (currentShowingText != null && currentShowingText.getDrawingCache() != null) {
				currentShowingText.getDrawingCache().recycle();
			}
			if (schedulesByDay != null) {
				schedulesByDay.clear();
			}
		} catch (Exception e) {
		}
		calendarView = null;
		calendarContainer = null;
		listView = null;
		currentShowingText = null;
		scheduleAdapter = null;
		yearMonthTitle = null;
		dm = null;
		schedulesByDay = null;
		userLogin = null;
		representDate = null;
		noCaseText = null;
		scrollHandler = null;
		screenWidth = 0;
		resizeUtil = null;
		scrollRatio = 0f;
		// Only asks the runtime for a collection; it need not run at once.
		System.gc();
	}
}
