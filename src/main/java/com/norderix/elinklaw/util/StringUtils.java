package com.norderix.elinklaw.util;

/**
 * 字符串工具类
 */
public class StringUtils {

	protected StringUtils() {
	}

	/**
	 * null, "" and text made only of whitespace count as empty.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isBlank(CharSequence str) {
		return isEmpty(str);
	}

	/**
	 * The text trimmed, or "" for null.
	 */
	public static String trimToEmpty(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * Whole numbers; a decimal text keeps its integer part. Empty or unreadable text gives 0.
	 */
	public static int toInt(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		String value = str.trim();
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(value);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	public static int parseInt(String str) {
		return toInt(str);
	}

	/**
	 * Empty or unreadable text gives 0.
	 */
	public static double toDouble(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Goes up levels steps in a path whose levels are joined by separator: "a>b>c" up 1 gives
	 * "a>b", and "0.12.34" up 2 gives "0". When the path has no more levels to drop, rootValue is
	 * returned.
	 */
	public static String replace(String path, String separator, String rootValue, int levels) {
		if (path == null || separator == null || separator.length() == 0) {
			return path;
		}
		String result = path;
		for (int i = 0; i < levels; i++) {
			int index = result.lastIndexOf(separator);
			if (index == -1) {
				return rootValue;
			}
			result = result.substring(0, index);
		}
		return result;
	}

	public static String replaceLimit(String path, String separator, String rootValue, int levels) {
		return replace(path, separator, rootValue, levels);
	}

	public static String replaceSeparator(String path, String separator, String rootValue, int levels) {
		return replace(path, separator, rootValue, levels);
	}

	/**
	 * The text trimmed, with runs of whitespace made one space; "" for null.
	 */
	public static String normalize(String str) {
		if (str == null) {
			return "";
		}
		return str.trim().replaceAll("\\s+", " ");
	}

	public static String normalizeSearchKey(String str) {
		return normalize(str);
	}

	/**
	 * Doubles single quotes so the value can stand inside a quoted SQLite literal.
	 */
	public static String sqliteEscape(String str) {
		if (str == null) {
			return "";
		}
		return str.replace("'", "''");
	}

	public static String toSqlValue(String str) {
		return sqliteEscape(str);
	}
}
