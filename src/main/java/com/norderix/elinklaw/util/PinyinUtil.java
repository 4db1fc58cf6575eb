package com.norderix.elinklaw.util;

/**
 * The pinyin helper under the name the calculator list uses.
 */
public class PinyinUtil extends PinyinHelper {
}
