/*
 * Holds one law library entry: an id, a name and a selection flag. The constructor sets all three.
 * setChoice changes only the flag, and no default applies beyond the value passed in.
 */
package com.norderix.elinklaw.bean;

public class LawChoice {
	private int id;
	private String lawLibraryName;
	private boolean isChoice;

	public LawChoice(int id, String lawLibraryName, boolean isChoice) {
		super();
		this.id = id;
		this.lawLibraryName = lawLibraryName;
		this.isChoice = isChoice;
	}

	public int getId() {
		return id;
	}

	public String getLawLibraryName() {
		return lawLibraryName;
	}

	public boolean isChoice() {
		return isChoice;
	}

	public void setChoice(boolean isChoice) {
		this.isChoice = isChoice;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLawLibraryName(String lawLibraryName) {
		this.lawLibraryName = lawLibraryName;
	}

}
