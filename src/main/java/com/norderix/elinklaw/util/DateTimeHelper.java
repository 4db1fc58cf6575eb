/*
 * Shifts a timestamp in "yyyy-MM-dd HH:mm:ss" text form by one second in either direction, through
 * a lazily created singleton.
 */
package com.norderix.elinklaw.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeHelper {
	public static volatile DateTimeHelper instance;

	/**
	 * Double-checked locking; the volatile field makes the constructed instance visible to other
	 * threads.
	 */
	public static DateTimeHelper getInstance() {
		if (instance == null) {
			synchronized (DateTimeHelper.class) {
				if (instance == null) {
					instance = new DateTimeHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 给时间加一秒钟，无法解析时以当前时间为准
	 */
	public String addOneSecond(String times) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe to
		// share. Minutes carry over, so 10:00:59 becomes 10:01:00, and null or unparsable text
		// falls back to the current time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = formatter.parse(times);
		} catch (Exception e) {
			date = new Date();
		}
		return formatter.format(new Date(date.getTime() + 1000L));
	}

	/**
	 * 给时间减一秒钟，无法解析时以当前时间为准
	 */
	public String subtractOneSecond(String times) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = formatter.parse(times);
		} catch (Exception e) {
			date = new Date();
		}
		return formatter.format(new Date(date.getTime() - 1000L));
	}
}
