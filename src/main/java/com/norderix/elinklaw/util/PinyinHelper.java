package com.norderix.elinklaw.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音: Chinese characters become their pinyin without tones, other text stays as it is.
 * Null or empty text gives "#", the group of names without a letter.
 */
public class PinyinHelper {

	private static PinyinHelper instance;

	private Transliterator transliterator;

	public PinyinHelper() {
	}

	public static PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * The pinyin of each character joined without spaces, e.g. "张三" gives "zhangsan".
	 */
	public synchronized String toPinyin(String text) {
		if (text == null || text.trim().length() == 0) {
			return "#";
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		String result = transliterator.transliterate(text.trim()).replace(" ", "");
		return result.length() == 0 ? "#" : result;
	}

	public String getPinyin(String text) {
		return toPinyin(text);
	}
}
