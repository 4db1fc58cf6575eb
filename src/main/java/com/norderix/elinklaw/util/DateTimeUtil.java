package com.norderix.elinklaw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间: the DateFormatUtil helpers under the names the list screens use.
 */
public class DateTimeUtil extends DateFormatUtil {

	/**
	 * Today as yyyy-MM-dd.
	 */
	public static String currentDateString() {
		return getCurrentDate();
	}

	public static String format(Date date, String pattern) {
		return formatDateWithPattern(date, pattern);
	}

	/**
	 * HH:mm of a "yyyy-MM-dd HH:mm" date time.
	 */
	public static String convert2timeString(String datetime) {
		return toHourMinute(datetime);
	}

	/**
	 * MM-dd of a "yyyy-MM-dd HH:mm" date time.
	 */
	public static String convert2MonthDayString(String datetime) {
		return toMonthDay(datetime);
	}

	/**
	 * The day as "yyyy年MM月dd日"; the text itself when it does not start with a yyyy-MM-dd date.
	 */
	public static String convert2DailyCnString(String datetime) {
		if (StringUtils.isEmpty(datetime)) {
			return datetime;
		}
		String text = datetime.trim().replace('/', '-');
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text);
			return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return datetime;
		}
	}

	/**
	 * A message date as "yyyy-MM-dd HH:mm"; the text itself when it cannot be read.
	 */
	public static String formatDateShow(String datetime) {
		if (StringUtils.isEmpty(datetime)) {
			return "";
		}
		String text = datetime.trim().replace('/', '-');
		try {
			return dateTimeMinuteFormat.format(dateTimeMinuteFormat.parse(text));
		} catch (ParseException e) {
			return datetime;
		}
	}

	public static int getDays(int year, int month) {
		return getDaysInMonth(year, month);
	}

	public static boolean isCurrentMonth(int year, int month, int offset) {
		return isSameMonthAfterOffset(year, month, offset);
	}

	/**
	 * true when start and end fall on the same day.
	 */
	public static boolean judgeAcrossDays(String start, String end) {
		return isSameDay(start, end);
	}

	public static Integer retrieveDay(String date) {
		return getDayOfMonth(date);
	}

	public static Integer retrieveDay(String startDate, String endDate) {
		return getMonthDayCount(startDate, endDate);
	}
}
