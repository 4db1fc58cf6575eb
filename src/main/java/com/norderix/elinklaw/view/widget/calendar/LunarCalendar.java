package com.norderix.elinklaw.view.widget.calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * 农历: the lunar day shown under each day of the month grids, the zodiac animal and the
 * sexagenary (干支) name of a year. leapMonth is the leap month (1-12) of the lunar year of the
 * last date asked, or 0 when that year has none.
 */
public class LunarCalendar {

	private static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月", "六月",
			"七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] DAY_NAMES = { "初一", "初二", "初三", "初四", "初五", "初六", "初七",
			"初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴",
			"鸡", "狗", "猪" };
	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉",
			"戌", "亥" };

	public int leapMonth = 0;
	private int leapMonthYear = Integer.MIN_VALUE;

	/**
	 * month is 1-based. The first day of a lunar month gives the month's name (unless isday),
	 * every other day the day's name.
	 */
	public String getLunarDate(int year, int month, int day, boolean isday) {
		ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
		updateLeapMonth(lunar);
		int lunarMonth = lunar.get(ChineseCalendar.MONTH);
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		if (!isday && lunarDay == 1) {
			return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTH_NAMES[lunarMonth];
		}
		return DAY_NAMES[lunarDay - 1];
	}

	public String getAnimalsYear(int year) {
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	public String getCyclical(int year) {
		int num = year - 1900 + 36;
		return GAN[(num % 10 + 10) % 10] + ZHI[(num % 12 + 12) % 12];
	}

	private void updateLeapMonth(ChineseCalendar date) {
		int lunarYear = date.get(ChineseCalendar.EXTENDED_YEAR);
		if (lunarYear == leapMonthYear) {
			return;
		}
		leapMonthYear = lunarYear;
		leapMonth = 0;
		ChineseCalendar scan = (ChineseCalendar) date.clone();
		scan.set(ChineseCalendar.DAY_OF_MONTH, 1);
		scan.set(ChineseCalendar.IS_LEAP_MONTH, 0);
		scan.set(ChineseCalendar.MONTH, 0);
		while (scan.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear) {
			if (scan.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
				leapMonth = scan.get(ChineseCalendar.MONTH) + 1;
				return;
			}
			scan.add(ChineseCalendar.MONTH, 1);
		}
	}
}
