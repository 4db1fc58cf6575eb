package com.norderix.elinklaw.view.widget.calendar;

import java.util.Calendar;

/**
 * Gregorian month facts for the month grids: leap years, the number of days of a month and the
 * weekday of its first day (0 for Sunday, so the number of empty cells before the 1st).
 */
public class SpecialCalendar {

	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** month is 1-based. */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/** month is 1-based. */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
