package com.norderix.elinklaw.util;

/**
 * The date helpers under the name most callers use; the work is done in DateUtils2.
 */
public class DateFormatUtil extends DateUtils2 {

	/**
	 * Day of month of the end date when both dates share a month, otherwise the length of the
	 * start month.
	 */
	public static Integer getMonthSpanDay(String startDate, String endDate) {
		return getMonthDayCount(startDate, endDate);
	}
}
