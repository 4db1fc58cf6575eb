/*
 * Orders calculator entries by the uppercased first letter of each name's pinyin, so entries with
 * the same initial compare as equal and keep their relative order under a stable sort such as
 * Collections.sort.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;

import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.util.PinyinHelper;

import java.util.Comparator;

public class LawyerCalculatorComparator implements
		Comparator<LawyerCalculatorInterface> {

	/**
	 * Pin Yin Helper
	 */
	private PinyinHelper pinyinHelper;

	/**
	 * Construct function of LawyerCalculatorComparator.
	 */
	public LawyerCalculatorComparator() {
		this.pinyinHelper = new PinyinHelper();

	}

	/**
	 * get Initial.
	 * 
	 * @param info
	 *            LawyerCalculatorInterface
	 * @return 大写字母
	 */
	@SuppressLint("DefaultLocale")
	private String getInitial(LawyerCalculatorInterface info) {
		// An empty pinyin result makes substring throw; non-letter initials compare by character
		// code, so "1" (49) sorts before "A" (65).
		String initial = pinyinHelper.toPinyin(info.getLf_name()).substring(0,
				1);
		return initial.toUpperCase();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(LawyerCalculatorInterface left, LawyerCalculatorInterface right) {
		return getInitial(left).compareTo(getInitial(right));
	}
}
