package com.norderix.elinklaw.util;

/**
 * 值处理: the StringUtils checks plus path navigation.
 */
public class ValueUtil extends StringUtils {

	/**
	 * Goes up levels steps in a path joined by separator; see StringUtils.replace.
	 */
	public static String recursionPathToUp(String path, String separator, String rootValue, int levels) {
		return replace(path, separator, rootValue, levels);
	}
}
