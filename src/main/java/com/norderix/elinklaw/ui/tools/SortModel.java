package com.norderix.elinklaw.ui.tools;

/**
 * One row of a letter-indexed list: the name shown and the letter it is sorted under ("#" for a
 * name that starts with no letter A to Z).
 */
public class SortModel {
	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
