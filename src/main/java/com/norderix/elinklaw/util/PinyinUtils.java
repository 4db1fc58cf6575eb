package com.norderix.elinklaw.util;

/**
 * The pinyin helper under the name the contact list uses.
 */
public class PinyinUtils extends PinyinHelper {

	private static PinyinUtils instance;

	public static PinyinUtils getInstance() {
		if (instance == null) {
			instance = new PinyinUtils();
		}
		return instance;
	}
}
