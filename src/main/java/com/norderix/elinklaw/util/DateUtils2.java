/*
 * Static helpers that parse date and time strings ("yyyy-MM-dd" or "yyyy/MM/dd", with or without a
 * time) into java.util.Date and java.sql Date, Time and Timestamp, format them back, compare and
 * shift them, and render countdowns and relative "ago" text from Android string resources. Most
 * parsing helpers catch ParseException, log it through AppLog and return null, "" or 0 instead of
 * throwing; the wrappers around valueOf let their exceptions escape. Several methods try the dash
 * pattern first and fall back to the slash pattern, or rewrite slashes to dashes before parsing.
 * The static formatter fields and the lazily built localized formatter are shared by every call,
 * and the millisecond constants at the bottom drive all interval arithmetic.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.norderix.elinklaw.R;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {
	/**
	 * Built on the first Chinese-language call of formatLocalizedDate from the year, month and day
	 * resource strings, then reused for the life of the process, so later changes to those strings
	 * are not picked up.
	 */
	public static SimpleDateFormat cachedLocalizedFormat;

	/**
	 * Shared formatter instances reused by many methods below; their locale is the default at
	 * class initialization.
	 */
	public static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	public static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
	public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	/**
	 * Only toHourMinuteSecond reads this seconds-precision formatter.
	 */
	private static SimpleDateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
	
	/**
	 * Needs the seconds part: a value like "14:30" after the date fails here and returns null
	 * after logging, so callers with minute-precision strings use parseDate with a pattern
	 * instead.
	 */
	public static Date parseDateTime(String dateString) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateString);
		} catch (ParseException ex) {
			AppLog.logError(DateUtils2.class, ex.getMessage());
		}
		return null;
	}
	
	/**
	 * An empty pattern falls back to "yyyy-MM-dd"; a fresh formatter is built per call, so the
	 * pattern may vary between callers without touching shared state.
	 */
	public static Date parseDate(String dateString, String pattern) {
		if (StringUtils.isEmpty(pattern)) {
			pattern = "yyyy-MM-dd";
		}// end if the pattern is null

		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString);
		} catch (ParseException ex) {
			AppLog.logError(DateUtils2.class, ex.getMessage());
		}// end try-catch

		return null;
	}

	/**
	 * These valueOf wrappers do no catching: strings outside the JDBC escape formats make valueOf
	 * throw IllegalArgumentException to the caller.
	 */
	public static java.sql.Date parseSqlDate(String dateString) {
		return java.sql.Date.valueOf(dateString);
	}

	public static Time parseSqlTime(String timeString) {
		return Time.valueOf(timeString);
	}

	
	public static Timestamp toTimestampValue(String value) {
		return Timestamp.valueOf(value);
	}

	/**
	 * Adds eight calendar days in the default time zone, so month ends roll over, e.g. the 28th of
	 * a 31-day month becomes the 5th of the next month.
	 */
	public static java.sql.Date getDateAfterEightDays(java.sql.Date timestamp) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(timestamp.getTime());
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, 8);
		Date dateAfterEightDays = calendar.getTime();
		return new java.sql.Date(dateAfterEightDays.getTime());
	}
	
	/**
	 * Tries "yyyy-MM-dd" first and only then "yyyy/MM/dd"; null comes back when neither pattern
	 * parses.
	 */
	public static Integer getDayOfMonth(String date) {
		Date d = null;
		try {
			d = dateFormat.parse(date);
		} catch (ParseException e) {
			try {
				d = slashDateFormat.parse(date);
			} catch (ParseException ex) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		}
		if (d == null) {
			return null;
		} else {
			// The day is read in the fixed GMT+8 zone rather than the device zone.
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
			c.setTime(d);
			return c.get(Calendar.DAY_OF_MONTH);
		}
	}

	// day of month of the end date when both dates share a month, otherwise the length of the start month
	public static Integer getMonthDayCount(String startDate, String endDate) {
		// Example: start and end on the 1st and 20th of the same month give 20; a start in a
		// leap-year February and an end in the next month give 29, the length of the start month.
		Date start = null;
		Date end;
		try {
			start = dateFormat.parse(startDate);
			end = dateFormat.parse(endDate);
		} catch (ParseException e) {
			try {
				start = slashDateFormat.parse(startDate);
				end = slashDateFormat.parse(endDate);
			} catch (ParseException ex) {
				AppLog.logError(DateUtils2.class, e.getMessage());
				end = null;
			}
		}
		if (start != null && end != null) {
			// isSameMonth compares month and year in the default zone, while the day and month
			// read below use GMT+8.
			if (isSameMonth(start, end)) {
				Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
				c.setTime(end);
				return c.get(Calendar.DAY_OF_MONTH);
			}
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
			c.setTime(start);
			// Calendar.MONTH is zero-based and getDaysInMonth expects 1 to 12, hence the +1.
			return getDaysInMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
		}
		return null;
	}

	/**
	 * The result is based on the current clock shifted by amount units of the Calendar field;
	 * formatting and re-parsing through "yyyy-MM-dd HH:mm:ss" drops the milliseconds.
	 */
	public static Timestamp getOffsetNowTimestamp(Date date, int amount, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(field, amount);		
		return Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime()));
	}

	/**
	 * dayCount may be negative to move backwards; the input must match "yyyy-MM-dd" and the output
	 * always uses that pattern.
	 */
	public static String addDaysToDate(String date, int dayCount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parseDate(date, "yyyy-MM-dd"));
		calendar.add(Calendar.DAY_OF_MONTH, dayCount);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
	}
	
	
	/**
	 * Returns true when the end date is on or after the start plus one month minus one day; e.g. a
	 * start on the 15th gives the boundary of the 14th of the next month, so an end on the 20th of
	 * that month compares as -1 and yields true.
	 */
	public static boolean isEndWithinMonthOf(String startDateString, String endDateString) {
		Calendar startingDate = Calendar.getInstance();
		if (startDateString.contains("-")) {
			startingDate.setTime(parseDate(startDateString, "yyyy-MM-dd"));
		} else if (startDateString.contains("/")) {
			// A slash start goes through parseDateTime after the slashes become dashes, so it must
			// carry an "HH:mm:ss" time; a value with neither separator leaves the calendar at the
			// current time.
			startingDate.setTime(parseDateTime(startDateString.replaceAll("/", "-")));
		}
		startingDate.add(startingDate.MONTH, 1);
		// Adding the month before subtracting the day matters: for a start on the 31st, the month
		// add clamps to the last day of a shorter month and the day is then taken off that.
		startingDate.add(startingDate.DAY_OF_YEAR, -1);
		String monthAdd = formatDateWithPattern(startingDate.getTime(), null);

		if (endDateString.contains("-")) {
			// The same Calendar is reused for the end date, so the start boundary must be captured
			// as a string before this line.
			startingDate.setTime(parseDate(endDateString, "yyyy-MM-dd"));
		} else if (endDateString.contains("/")) {
			startingDate.setTime(parseDate(endDateString.replaceAll("/", "-"), "yyyy-MM-dd"));
		}
		String endDate = formatDateWithPattern(startingDate.getTime(), null);

		// Both sides are day-precision strings, so times of day never affect the result.
		return compareDates(monthAdd, endDate, null) <= 0;
	}

	/**
	 * Integer division truncates toward zero, so 1999 ms gives 0 and -1999 ms gives 0 as well.
	 */
	public static int getSecondsBetween(Date start, Date end) {
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(end);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(start);
		long millis = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
		return (int) (millis / ONE_SECOND_MILLIS);
	}
	
	/**
	 * Builds text such as "1<days>1<hours>1<minutes>1<seconds>" for a remaining 90,061,000 ms,
	 * recomputed against the current clock on each call.
	 */
	public static String getCountdownText(Context context, String endDateTime, int secondsOffset) {
		// endDateTime must match "yyyy-MM-dd HH:mm:ss", since parseDateTime returns null otherwise
		// and getTime is called on the result here; secondsOffset is subtracted from the
		// millisecond value.
		long tillDate = parseDateTime(endDateTime).getTime() - secondsOffset;
		long today = new Date().getTime();
		long diff = tillDate - today;

		// null signals the caller that the end has passed, including the exact end instant.
		if (diff <= 0) {// time's up, stop counting down
			return null;
		} else {
			long leftDays = diff / (ONE_DAY_MILLIS);
			// Each unit takes the remainder below the next larger unit, so the four values
			// together add back up to diff down to whole seconds.
			long leftHours = (diff % (ONE_DAY_MILLIS)) / ONE_HOUR_MILLIS;
			long leftMinutes = (diff % ONE_HOUR_MILLIS) / ONE_MINUTE_MILLIS;
			long leftSeconds = (diff % ONE_MINUTE_MILLIS) / ONE_SECOND_MILLIS;

			StringBuilder formattedBuf = new StringBuilder();
			// diff is positive here, so every unit is at least zero and all four parts are always
			// appended, zeros included.
			if (leftDays>=0) {
				formattedBuf.append(leftDays).append(context.getResources().getString(R.string.days));
			}
			if (leftHours>=0) {
				formattedBuf.append(leftHours).append(context.getResources().getString(R.string.hours));
			}
			if (leftMinutes>=0) {
				formattedBuf.append(leftMinutes).append(context.getResources().getString(R.string.minutes));
			}
			if (leftSeconds>=0) {
				formattedBuf.append(leftSeconds).append(context.getResources().getString(R.string.seconds));
			}
			return formattedBuf.toString();
		}
	}

	public static String getHoursDifference(String startTime, String endTime) {
		try {
			Date startDate = dateTimeMinuteFormat.parse(startTime);
			Date endDate = dateTimeMinuteFormat.parse(endTime);
			// A float is used so the division below keeps fractions: 90 minutes gives 5,400,000 /
			// 3,600,000 = 1.5, formatted as "1.50".
			float diff = endDate.getTime() - startDate.getTime();
			// DecimalFormat uses the default locale's decimal separator; calculateDuration below
			// fixes it to a point.
			return new DecimalFormat("0.00").format(diff / ONE_HOUR_MILLIS);
		} catch (ParseException ex) {
			AppLog.logError(DateUtils2.class, ex.getMessage());
		}
		// Unparsable input yields "0" rather than null, which a caller cannot tell apart from two
		// equal times.
		return "0";
	}
	
	/**
	 * Counts whole elapsed days since the lock and subtracts from seven: 2 days and 5 hours
	 * elapsed gives 5; after more than seven days the result is negative.
	 */
	public static int getRemainingWeekDays(Timestamp leaseLockTime) {
		long difference = System.currentTimeMillis() -leaseLockTime.getTime();
		return 7 - (int)(difference/ONE_DAY_MILLIS);
	}
	
	/**
	 * Returns only the sign, -1, 0 or 1; a null pattern selects "yyyy-MM-dd".
	 */
	public static int compareDates(String dateOneString, String dateTwoString, String pattern) {
		if (pattern == null) {
			pattern = "yyyy-MM-dd";
		}// end if the pattern is null

		DateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());

		try {
			Date dateOne = formatter.parse(dateOneString);
			Date dateTwo = formatter.parse(dateTwoString);

			long compareTime = dateOne.getTime() - dateTwo.getTime();
			if (compareTime > 0) {
				return 1;
			} else if (compareTime < 0) {
				return -1;
			} else {
				return 0;
			}
		} catch (ParseException ex) {
			AppLog.logError(DateUtils2.class, ex.getMessage());
		}
		// An unparsable input also yields 0, the same value as equal dates.
		return 0;
	}

	// 0 not started, 1 started, 2 over
	public static int getTimeSlotStatus(java.sql.Date actDate, Time startDateTime, Time endDateTime) {
		// Returns 0 before the slot on actDate, 1 from start to end inclusive, 2 after the end;
		// all three instants are compared at minute precision.
		String dateStr = formatDate(actDate);
		String startTimeStr = formatTime(startDateTime);
		String endTimeStr = formatTime(endDateTime);

		// Now is formatted and reparsed with the same pattern so its seconds are dropped, making
		// the first minute of the slot count as started and the last minute of the slot count as
		// running.
		String nowTime = getNowFormatted("yyyy-MM-dd HH:mm");
		String sTime = dateStr + " " + startTimeStr;
		String eTime = dateStr + " " + endTimeStr;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		try {
			long nowTimeStamp = sdf.parse(nowTime).getTime();
			long sTimeStamp = sdf.parse(sTime).getTime();
			long eTimeStamp = sdf.parse(eTime).getTime();
			if (nowTimeStamp - sTimeStamp < 0)
				return 0;
			if (nowTimeStamp - eTimeStamp > 0)
				return 2;
			if (nowTimeStamp - sTimeStamp >= 0 && nowTimeStamp - eTimeStamp <= 0)
				return 1;
		} catch (ParseException ex) {
			AppLog.logError(DateUtils2.class, ex.getMessage());
		}
		// Reached only when parsing fails, for example a null actDate or time making formatDate or
		// formatTime return "", which is reported as not started.
		return 0;
	}

	// format time string eg 11:30
	public static boolean isTimeBefore(String firstTime, String secondTime) {
		// Compares two "HH:mm" strings on the same epoch day; equal times give false, as does any
		// unparsable input.
		DateFormat formatter = new SimpleDateFormat("HH:mm");
		try {
			Date f = formatter.parse(firstTime);
			Date d = formatter.parse(secondTime);
			return f.before(d);
		} catch (ParseException ex) {
			AppLog.logError(DateUtils2.class, ex.getMessage());
		}
		return false;
	}

	/**
	 * Chinese output is built from the year, month and day resource strings around the numbers;
	 * other languages get English text such as "March 05, 2024"; an empty input gives "".
	 */
	public static String formatLocalizedDate(Context context, String date) {
		if (StringUtils.isEmpty(date)) {
			return "";
		}
		// The pattern is rebuilt on every call but only used the first time, when it seeds
		// cachedLocalizedFormat.
		StringBuilder pattern = new StringBuilder("yyyy");
		pattern.append(context.getResources().getString(R.string.year));
		pattern.append("MM");
		pattern.append(context.getResources().getString(R.string.month));
		pattern.append("dd");
		pattern.append(context.getResources().getString(R.string.th));

		try {
			if (LanguageHelper.getInstance().isChinese(context)) {
				if (cachedLocalizedFormat == null) {
					cachedLocalizedFormat = new SimpleDateFormat(pattern.toString(), Locale.getDefault());
				}
				return cachedLocalizedFormat.format(dateFormat.parse(date));
			} else {
				try {
					return new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(dateFormat.parse(date));
				} catch (Exception ex) {
					// Falls back to the slash pattern when the dash pattern fails for non-Chinese
					// output.
					return new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(slashDateFormat.parse(date));
				}
			}
		} catch (ParseException e) {
			try {
				// The outer fallback formats through cachedLocalizedFormat, which is assigned only
				// by the Chinese branch above.
				return cachedLocalizedFormat.format(slashDateFormat.parse(date));
			} catch (ParseException ex) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		}
		return null;
	}
	
	/**
	 * Re-parsing and formatting pads short fields, e.g. "2024-3-5" becomes "2024-03-05"; slash
	 * input keeps slashes, and null means neither pattern parsed.
	 */
	public static String normalizeDate(String date) {
		try {
			return dateFormat.format(dateFormat.parse(date));
		} catch (ParseException e) {
			try {
				return slashDateFormat.format(slashDateFormat.parse(date));
			} catch (ParseException ex) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		}
		return null;
	}

	/**
	 * Needs a "yyyy-MM-dd HH:mm" prefix and keeps only month and day, e.g. "03-05".
	 */
	public static String toMonthDay(String datetime) {
		try {
			return monthDayFormat.format(dateTimeMinuteFormat.parse(datetime));
		} catch (ParseException e) {
			AppLog.logError(DateUtils2.class, e.getMessage());
		}
		return null;
	}

	/**
	 * Returns the "HH:mm" part of a date time with a minute-precision date part; empty or
	 * unparsable input gives "".
	 */
	public static String toHourMinute(String datetime) {
		if(StringUtils.isEmpty(datetime)) {
			return "";
		}
		if (datetime.contains("-")) {
			try {
				return timeFormat.format(dateTimeMinuteFormat.parse(datetime));
			} catch (ParseException e) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		} else if (datetime.contains("/")) {
			try {
				// Slashes are turned into dashes so one formatter handles both date styles, e.g.
				// "2024/03/05 14:30" gives "14:30".
				return timeFormat.format(dateTimeMinuteFormat.parse(datetime.replaceAll("/", "-")));
			} catch (ParseException e) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		} else {
			try {
				return timeFormat.format(dateTimeMinuteFormat.parse(datetime));
			} catch (ParseException e) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		}
		return "";
	}
	
	/**
	 * Expects a time starting "HH:mm:ss" and drops the seconds, e.g. "14:30:15" gives "14:30"; an
	 * empty input is returned unchanged and a failed parse gives null.
	 */
	public static String toHourMinuteSecond(String datetime) {
		if(StringUtils.isEmpty(datetime)) {
			return datetime;
		}
		if (datetime.contains("-")) {
			try {
				return timeFormat.format(timeSecondFormat.parse(datetime));
			} catch (ParseException e) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		} else if (datetime.contains("/")) {
			try {
				return timeFormat.format(timeSecondFormat.parse(datetime.replaceAll("/", "-")));
			} catch (ParseException e) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		} else {
			try {
				return timeFormat.format(timeSecondFormat.parse(datetime));
			} catch (ParseException e) {
				AppLog.logError(DateUtils2.class, e.getMessage());
			}
		}
		return null;
	}

	/**
	 * Turns a past date time into "just now", minutes, hours, days, months or years ago; empty or
	 * unparsable input gives "".
	 */
	public static String getTimeAgo(Context context, String datetime) {
		if (!TextUtils.isEmpty(datetime)) {
			Date parseDate = null;
			if (datetime.contains("-")) {
				try {
					// Dash input is read at minute precision, while slash input below needs
					// seconds; a failed parse leaves parseDate null rather than throwing.
					parseDate = parseDate(datetime, "yyyy-MM-dd HH:mm");
				} catch (Exception e) {
				}
			} else if (datetime.contains("/")) {
				try {
					if (datetime.contains("/")) {
						parseDate = parseDate(datetime.replaceAll("/", "-"), "yyyy-MM-dd HH:mm:ss");
					}
				} catch (Exception e) {
				}
			} else {
				try {
					parseDate = parseDate(datetime, null);
				} catch (Exception e) {
				}
			}

			if (parseDate != null) {
				long diff = System.currentTimeMillis() - parseDate.getTime();
				// Future times give a negative diff and fall into this branch as well.
				if (diff <= ONE_MINUTE_MILLIS) {
					return context.getResources().getString(R.string.a_moment_ago);
				} else if (diff > ONE_MINUTE_MILLIS && diff <= ONE_HOUR_MILLIS) {
					return diff / ONE_MINUTE_MILLIS + context.getResources().getString(R.string.minutes_ago);
				} else if (diff > ONE_HOUR_MILLIS && diff <= ONE_DAY_MILLIS) {
					return diff / ONE_HOUR_MILLIS + context.getResources().getString(R.string.hours_ago);
				} else if (diff > ONE_DAY_MILLIS && diff <= 30 * ONE_DAY_MILLIS) {
					return diff / ONE_DAY_MILLIS + context.getResources().getString(R.string.days_ago);
				} else if (diff > 30 * ONE_DAY_MILLIS && diff <= 360 * ONE_DAY_MILLIS) {
					// Months count as 30 days and years as 360 days here, so 45 days gives "1"
					// month and 400 days gives "1" year.
					return diff / (30 * ONE_DAY_MILLIS) + context.getResources().getString(R.string.months_ago);
				} else {
					return diff / (360 * ONE_DAY_MILLIS) + context.getResources().getString(R.string.years_ago);
				}
			}
		}
		return "";
	}

	/**
	 * Like getTimeAgo, but within a day it shows today or yesterday with the HH:mm of the time,
	 * and between one and 30 days it still shows yesterday with HH:mm when the calendar day is the
	 * previous one, otherwise a day count.
	 */
	public static String formatSmartTime(Context context, String datetime) {
		if (!TextUtils.isEmpty(datetime)) {
			Date parseDate = null;
			if (datetime.contains("-")) {
				try {
					// Dash input here needs seconds, unlike getTimeAgo, which parses dash input at
					// minute precision.
					parseDate = parseDate(datetime, "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
				}
			} else if (datetime.contains("/")) {
				try {
					if (datetime.contains("/")) {
						parseDate = parseDate(datetime.replaceAll("/", "-"), "yyyy-MM-dd HH:mm:ss");
					}
				} catch (Exception e) {
				}
			} else {
				try {
					parseDate = parseDate(datetime, null);
				} catch (Exception e) {
				}
			}

			if (parseDate != null) {
				Calendar orderCalender = new GregorianCalendar();
				orderCalender.setTime(parseDate);
				Calendar nowCalender = new GregorianCalendar();
				nowCalender.setTime(new Date());
				short orderMonth = (short) orderCalender.get(orderCalender.MONTH);
				short orderYear = (short) orderCalender.get(orderCalender.YEAR);
				short orderDay = (short) orderCalender.get(orderCalender.DAY_OF_MONTH);
				short nowDay = (short) nowCalender.get(Calendar.DAY_OF_MONTH);
				short nowMonth = (short) nowCalender.get(Calendar.MONTH);
				long orderTime = parseDate.getTime();
				long diff = System.currentTimeMillis() - orderTime;
				if (diff <= ONE_MINUTE_MILLIS) {
					return context.getResources().getString(R.string.a_moment_ago);
				} else if (diff > ONE_MINUTE_MILLIS && diff <= ONE_HOUR_MILLIS) {
					StringBuilder stringBuilder;
					short hour = (short) orderCalender.get(orderCalender.HOUR_OF_DAY);
					short min = (short) orderCalender.get(orderCalender.MINUTE);

					// Only the day-of-month numbers are compared, so within 24 hours a different
					// number means the previous day.
					if (orderDay == nowDay) {
						stringBuilder = new StringBuilder(context.getString(R.string.title_today));
					} else {
						stringBuilder = new StringBuilder(context.getString(R.string.title_yesterday));
					}
					// Html.fromHtml turns the entities into two non-breaking spaces so the label
					// and time stay on one line.
					stringBuilder.append(Html.fromHtml("&#160;&#160;"));
					// Manual zero padding keeps hours and minutes two digits, e.g. 8:05 rather
					// than 8:5.
					if (hour < 10) {
						stringBuilder.append(0);
					}
					stringBuilder.append(hour);
					stringBuilder.append(":");

					if (min < 10) {
						stringBuilder.append(0);
					}
					stringBuilder.append(min);
					return stringBuilder.toString();
				} else if (diff > ONE_HOUR_MILLIS && diff <= ONE_DAY_MILLIS) {
					StringBuilder stringBuilder;
					short hour = (short) orderCalender.get(orderCalender.HOUR_OF_DAY);
					short min = (short) orderCalender.get(orderCalender.MINUTE);

					if (orderDay == nowDay) {
						stringBuilder = new StringBuilder(context.getString(R.string.title_today));
					} else {
						stringBuilder = new StringBuilder(context.getString(R.string.title_yesterday));
					}
					stringBuilder.append(Html.fromHtml("&#160;&#160;"));
					if (hour < 10) {
						stringBuilder.append(0);
					}
					stringBuilder.append(hour);
					stringBuilder.append(":");

					if (min < 10) {
						stringBuilder.append(0);
					}
					stringBuilder.append(min);
					return stringBuilder.toString();
				} else if (diff > ONE_DAY_MILLIS && diff <= 30 * ONE_DAY_MILLIS) {
					// Month numbers only are compared, so this path handles an order month earlier
					// in the year than the current month.
					boolean isOneMonthDiff = nowMonth > orderMonth;
					if (isOneMonthDiff) {
						int preMonthDay = 30;
						// orderMonth is zero-based, hence the +1; the switch yields the length of
						// the order month.
						switch (orderMonth + 1) {
						case 1:
							preMonthDay = 31;
							break;
						case 2:
							preMonthDay = orderYear % 4 == 0 ? 29 : 28;
							break;
						case 3:
						case 5:
						case 7:
						case 8:
						case 10:
						case 12:
							preMonthDay = 31;
							break;
						default:
							preMonthDay = 30;
						}

						// True only when the order was on the last day of its month and now is the
						// 1st, e.g. 31 + 1 - 31 = 1 for an order at 08:00 on the 31st seen at
						// 10:00 on the 1st.
						if (preMonthDay + nowDay - orderDay == 1) {
							StringBuilder stringBuilder = new StringBuilder(context.getString(R.string.title_yesterday));

							short hour = (short) orderCalender.get(orderCalender.HOUR_OF_DAY);
							short min = (short) orderCalender.get(orderCalender.MINUTE);

							stringBuilder.append(Html.fromHtml("&#160;&#160;"));
							if (hour < 10) {
								stringBuilder.append(0);
							}
							stringBuilder.append(hour);
							stringBuilder.append(":");
							if (min < 10) {
								stringBuilder.append(0);
							}
							stringBuilder.append(min);
							return stringBuilder.toString();
						} else {
							// Whole days since the order time, followed by one non-breaking space
							// and the days-ago text.
							return new StringBuilder().append(diff / ONE_DAY_MILLIS).append(Html.fromHtml("&#160;")).append(context.getResources().getString(R.string.days_ago))
									.toString();
						}
					} else {
						// Within the same month number, a day-of-month difference of one means
						// yesterday even when diff is just over 24 hours.
						if (nowDay - orderDay == 1) {
							StringBuilder stringBuilder = new StringBuilder(context.getString(R.string.title_yesterday));

							short hour = (short) orderCalender.get(orderCalender.HOUR_OF_DAY);
							short min = (short) orderCalender.get(orderCalender.MINUTE);

							stringBuilder.append(Html.fromHtml("&#160;&#160;"));
							if (hour < 10) {
								stringBuilder.append(0);
							}
							stringBuilder.append(hour);
							stringBuilder.append(":");
							if (min < 10) {
								stringBuilder.append(0);
							}
							stringBuilder.append(min);
							return stringBuilder.toString();
						} else {
							return new StringBuilder().append(diff / ONE_DAY_MILLIS).append(Html.fromHtml("&#160;")).append(context.getResources().getString(R.string.days_ago))
									.toString();
						}
					}
				} else if (diff > 30 * ONE_DAY_MILLIS && diff <= 360 * ONE_DAY_MILLIS) {
					// Beyond 30 days the output matches getTimeAgo, using 30-day months and
					// 360-day years.
					return diff / (30 * ONE_DAY_MILLIS) + context.getResources().getString(R.string.months_ago);
				} else {
					return diff / (360 * ONE_DAY_MILLIS) + context.getResources().getString(R.string.years_ago);
				}
			}
		}
		return "";
	}

	/**
	 * Gets the current time in the specified format. If the pattern is not
	 * provided, the time is formatted using <code>yyyy-MM-dd</code>.
	 *
	 * @param pattern
	 *            format of the date
	 * @return time in the specified format
	 */
	public static String getNowFormatted(String pattern) {
		// Only null selects the default pattern; an empty string is passed on to SimpleDateFormat
		// as it stands.
		if (pattern == null) {
			pattern = "yyyy-MM-dd";
		}// end if the pattern is null
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/**
	 * Gets the current date using the default pattern.
	 *
	 * @return current date using the default pattern
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
	}

	/**
	 * Gets the current date and time using the default pattern.
	 *
	 * @return current date and time using the default pattern
	 */
	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	public static java.sql.Date getCurrentSqlDate() {
		return java.sql.Date.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
	}

	public static Time getCurrentSqlTime() {
		return Time.valueOf(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
	}

	public static String getCurrentTimeTwelveHour() {
		// Lower-case hh gives the 12-hour clock without an AM/PM marker.
		return new SimpleDateFormat("hh:mm:ss", Locale.getDefault()).format(new Date());
	}

	public static String getCurrentTimeFormatted(String pattern) {
		// Unlike getNowFormatted, an empty pattern is also replaced here, and the default is a
		// time, not a date.
		if (StringUtils.isEmpty(pattern)) {
			pattern = "HH:mm:ss";
		}// end if the pattern is null
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	public static Timestamp getCurrentTimestamp() {
		return Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
	}

	public static Timestamp getDefaultTimestamp() {
		// Fixed constant timestamp, interpreted in the default time zone by Timestamp.valueOf.
		return Timestamp.valueOf("2011-01-01 00:00:00");
	}

	public static String formatTimestamp(Timestamp timestamp) {
		if (timestamp != null) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(timestamp);
		}
		return "";
	}
	
	public static String formatTimestampWithPattern(Timestamp timestamp,String pattern) {
		if (timestamp != null) {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp);
		}
		return "";
	}
	
	public static String formatTimestampDate(Timestamp timestamp) {
		if (timestamp != null) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timestamp);
		}
		return "";
	}

	/**
	 * Formats the specified date in a display format. It is expected the field
	 * pattern values are valid entries from SimpleDateFormat class.
	 *
	 * @param date
	 *            date to format
	 * @param pattern
	 *            the pattern to format the value
	 * @return date value in the specified format
	 */
	public static String formatDateWithPattern(Date date, String pattern) {
		// Any exception, such as a null date or an invalid pattern, is swallowed and turned into
		// "".
		if (StringUtils.isEmpty(pattern)) {
			pattern = "yyyy-MM-dd";
		}// end if the pattern is null

		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
		} catch (Exception ex) {
		}// end try-catch
		return "";
	}

	public static Timestamp parseTimestamp(String dateString, String pattern) {
		// Both null and "" select the full seconds pattern; a failed parse is logged and yields
		// null.
		if (pattern == null || "".equals(pattern)) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}// end if the pattern is null

		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
			return new Timestamp(simpleDateFormat.parse(dateString).getTime());
		} catch (ParseException ex) {
			AppLog.logError(DateUtils2.class, ex.getMessage());
		}// end try-catch

		return null;

	}

	public static Timestamp timestampFromMillis(String millis) {
		// Long.valueOf throws NumberFormatException on non-numeric input; the value is epoch
		// milliseconds.
		return new Timestamp(Long.valueOf(millis));
	}
	
	/**
	 * Truncates to local midnight of the same day in the default zone.
	 */
	public static Timestamp toDayStartTimestamp(Timestamp currentTimestamp) {
		Calendar currentCal = Calendar.getInstance();
		currentCal.setTimeInMillis(currentTimestamp.getTime());
		currentCal.set(Calendar.HOUR_OF_DAY, 0);
		currentCal.set(Calendar.MINUTE, 0);
		currentCal.set(Calendar.SECOND, 0);
		currentCal.set(Calendar.MILLISECOND, 0);
		return new Timestamp(currentCal.getTimeInMillis());
	}
	
    public static Timestamp getLastMonthTimestamp() {
    	Calendar calendar = Calendar.getInstance();
    	// Calendar.add clamps the day, so from the 31st of a month one month back lands on the
    	// last day of a shorter month.
    	calendar.add(Calendar.MONTH, -1);
    	return new Timestamp(calendar.getTimeInMillis());
    }
    
    /**
     * The hour, minute and second come from startTime; the date and the millisecond field stay
     * those of actDate, both read in the default zone.
     */
    public static Timestamp combineDateAndTime(Date actDate, Time startTime) {
    	Calendar timeCalendar = Calendar.getInstance();
    	timeCalendar.setTimeInMillis(startTime.getTime());
    	
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(actDate);
    	calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
    	calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
    	calendar.set(Calendar.SECOND, timeCalendar.get(Calendar.SECOND));
    	return new Timestamp(calendar.getTimeInMillis());
    }

	public static String formatDate(java.sql.Date date) {
		if (date != null) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
		}
		return "";
	}

	public static String formatTime(Time time) {
		if (time != null) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time);
		}
		return "";
	}
	
	public static String formatTimeWithPattern(Time time,String pattern) {
		// An empty pattern falls back to "HH:mm:ss", while a null time gives "".
		if (StringUtils.isEmpty(pattern)) {
			pattern = "HH:mm:ss";
		}// end if the pattern is null
		if (time != null) {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
		}
		return "";
	}

	// months start with 1
	public static int getCalendarFieldNow(int calFiled) {
		// Adds one to whatever field is read, so for Calendar.MONTH it returns 1 to 12.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		return calendar.get(calFiled) + 1;
	}

	public static int getDaysInMonth(int year, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 2:
			// Gregorian leap rule: a year divisible by 4 but not by 100, or by 400, has a 29-day
			// February.
			if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0))
				return 29;
			else
				return 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			// Any month outside 1 to 12 gives 0.
			return 0;
		}
	}

	public static String getMonthName(Context context, int monthOfXmonthsLater) {
		// Values above 12 wrap, so 13 gives January and 24 gives 0, which is mapped to December
		// below; zero, negative and other unmatched values give null.
		if (monthOfXmonthsLater > 12) {
			monthOfXmonthsLater %= 12;
		}
		switch (monthOfXmonthsLater) {
		case 1:
			return context.getResources().getString(R.string.title_january_without_number);
		case 2:
			return context.getResources().getString(R.string.title_february_without_number);
		case 3:
			return context.getResources().getString(R.string.title_march_without_number);
		case 4:
			return context.getResources().getString(R.string.title_april_without_number);
		case 5:
			return context.getResources().getString(R.string.title_may_without_number);
		case 6:
			return context.getResources().getString(R.string.title_june_without_number);
		case 7:
			return context.getResources().getString(R.string.title_july_without_number);
		case 8:
			return context.getResources().getString(R.string.title_august_without_number);
		case 9:
			return context.getResources().getString(R.string.title_september_without_number);
		case 10:
			return context.getResources().getString(R.string.title_october_without_number);
		case 11:
			return context.getResources().getString(R.string.title_november_without_number);
		case 12:
			return context.getResources().getString(R.string.title_december_without_number);
		case 0:
			return context.getResources().getString(R.string.title_december_without_number);
		default:
			return null;
		}
	}

	public static boolean isSameMonthAfterOffset(int year, int month, int offset) {
		Calendar applyMonth = Calendar.getInstance();
		// Setting the day to 1 before the month keeps a current day like the 31st from rolling
		// over into the following month when a shorter month is set.
		applyMonth.set(Calendar.DAY_OF_MONTH, 1);
		applyMonth.set(Calendar.YEAR, year);
		applyMonth.set(Calendar.MONTH, month - 1);
		applyMonth.add(Calendar.MONTH, offset);
		
		Calendar today = Calendar.getInstance();
		// Adding one to both sides does not change the comparison, so the result is whether year
		// and zero-based month of the shifted month equal the current ones.
		return (applyMonth.get(Calendar.YEAR) == today.get(Calendar.YEAR) && (applyMonth.get(Calendar.MONTH) + 1 == today.get(Calendar.MONTH) + 1));
	}

	/**
	 * Compares calendar month and year in the default time zone; the day and time of day are
	 * ignored.
	 */
	public static boolean isSameMonth(Date date1, Date date2) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(date1);
		int month1 = calendar1.get(Calendar.MONTH) + 1;

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(date2);
		int month2 = calendar2.get(Calendar.MONTH) + 1;

		return month1 == month2 && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
	}
	/**
	 * Parsing stops after the date, so "2024-03-05 10:00" and "2024-03-05 18:00" compare as the
	 * same day.
	 */
	public static boolean isSameDay(String date1, String date2){
		long d1;
		long d2;
		try {
			d1 = dateFormat.parse(date1).getTime();
			d2 =dateFormat.parse(date2).getTime();	
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure is reported as the same day.
			return true;
		}
		return d1==d2;
	}

    /** Number of milliseconds in a standard second. */
    public static final long ONE_SECOND_MILLIS = 1000;

    /** Number of milliseconds in a standard minute. */
    public static final long ONE_MINUTE_MILLIS = 60 * ONE_SECOND_MILLIS;

    /** Number of milliseconds in a standard hour. */
    public static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;

    /** Number of milliseconds in a standard day. */
    public static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
    
    public static long getMillisSinceMidnight() {
        // Both parts use the default time zone, so the result is the time elapsed since local
        // midnight.
        return System.currentTimeMillis() - getStartOfTodayMillis();
    }

    public static long getStartOfTodayMillis() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
    
	/**
	 * Seconds of the day times 1000 fits in an int, at most 86,399,000, and is compared with
	 * milliseconds since local midnight; an exact match gives false here and in isBeforeNow.
	 */
	public static boolean isAfterNow(Time time) {
    	int hours = time.getHours();
    	int minutes = time.getMinutes();
    	int seconds = time.getSeconds();
    	int t = hours * 60 * 60 + minutes * 60 + seconds;
        return  t * 1000 - getMillisSinceMidnight() > 0;
	}
	
	public static boolean isBeforeNow(Time time) {
    	int hours = time.getHours();
    	int minutes = time.getMinutes();
    	int seconds = time.getSeconds();
    	int t = hours * 60 * 60 + minutes * 60 + seconds;
        return  t * 1000 - getMillisSinceMidnight() < 0;
	}

	/**
	 * A date time as the lists show it: "today"/"yesterday" with HH:mm inside 30 days, the date
	 * otherwise. See formatSmartTime.
	 */
	public static String formatDate(Context context, String datetime) {
		// Delegates entirely to formatSmartTime, so beyond 30 days the result is months or years
		// ago text.
		return formatSmartTime(context, datetime);
	}

	/**
	 * Now in the given pattern; see getCurrentTimeFormatted.
	 */
	public static String getCurrentTime(String pattern) {
		return getCurrentTimeFormatted(pattern);
	}

	/**
	 * The HH:mm of a date time ("yyyy-MM-dd HH:mm[:ss]") or of a time ("HH:mm[:ss]"); "" when
	 * empty or unreadable.
	 */
	public static String formatTime(String datetime) {
		// Takes the token after the last space, so a bare time or a date time both work.
		if (StringUtils.isEmpty(datetime)) {
			return "";
		}
		String time = datetime.trim();
		if (time.contains(" ")) {
			time = time.substring(time.lastIndexOf(' ') + 1);
		}
		try {
			// Reparsing then formatting normalizes the time: "9:5" becomes "09:05", and "14:30:15"
			// is read only up to the minutes and gives "14:30".
			return new SimpleDateFormat("HH:mm", Locale.getDefault())
					.format(new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time));
		} catch (ParseException e) {
			return "";
		}
	}

	/** The date part ("yyyy-MM-dd") of a date time; "" when empty. */
	public static String extractDate(String datetime) {
		if (StringUtils.isEmpty(datetime)) {
			return "";
		}
		String date = datetime.trim();
		// Returns everything before the first space without validating it; input without a space
		// comes back trimmed but otherwise unchanged.
		return date.contains(" ") ? date.substring(0, date.indexOf(' ')) : date;
	}

	/** The time part (HH:mm) of a date time; see formatTime. */
	public static String extractTime(String datetime) {
		return formatTime(datetime);
	}

	/** Whether the first HH:mm time is earlier than the second; false when either is unreadable. */
	public static boolean isStartBeforeEnd(String startTime, String endTime) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
			// Unreadable input makes formatTime return "", which fails to parse here and so gives
			// false, as do equal times.
			return format.parse(formatTime(startTime)).before(format.parse(formatTime(endTime)));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * The hours between two "yyyy-MM-dd HH:mm" date times with two decimals, e.g. "1.50"; "" when
	 * either is unreadable.
	 */
	public static String calculateDuration(String startDateTime, String endDateTime) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			long millis = format.parse(endDateTime.trim()).getTime() - format.parse(startDateTime.trim()).getTime();
			// Locale.US fixes the decimal point, e.g. 90 minutes gives 5,400,000 / 3,600,000 = 1.5
			// shown as "1.50"; an end before the start gives a negative value, and any exception,
			// null input included, gives "".
			return String.format(Locale.US, "%.2f", millis / 3600000.0);
		} catch (Exception e) {
			return "";
		}
	}
}
