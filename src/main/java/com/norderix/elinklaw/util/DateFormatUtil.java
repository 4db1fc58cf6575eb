package com.norderix.elinklaw.util;

import android.content.Context;

/**
 * The date helpers under the name most callers use; the work is done in DateUtils2.
 */
public class DateFormatUtil extends DateUtils2 {

	/**
	 * A message date as the lists show it: "today"/"yesterday" with HH:mm inside 30 days, the
	 * date otherwise.
	 */
	public static String formatDate(Context context, String datetime) {
		return formatSmartTime(context, datetime);
	}

	/**
	 * Day of month of the end date when both dates share a month, otherwise the length of the
	 * start month.
	 */
	public static Integer getMonthSpanDay(String startDate, String endDate) {
		return getMonthDayCount(startDate, endDate);
	}
}
