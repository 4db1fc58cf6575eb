/*
 * Mutable record of an int id, a name and an int count, all set at construction and changeable by
 * setter.
 */
package com.norderix.elinklaw.bean;

public class CheckInfo {
	private int id;
	private String checkinfo_name;
	private int checknum;

	/**
	 * The only constructor takes all three values, so no default instance can be made.
	 */
	public CheckInfo(int id, String checkinfo_name, int checknum) {
		this.id = id;
		this.checkinfo_name = checkinfo_name;
		this.checknum = checknum;
	}

	public String getCheckinfo_name() {
		return checkinfo_name;
	}

	public int getChecknum() {
		return checknum;
	}

	public int getId() {
		return id;
	}

	public void setCheckinfo_name(String checkinfo_name) {
		this.checkinfo_name = checkinfo_name;
	}

	public void setChecknum(int checknum) {
		this.checknum = checknum;
	}

	public void setId(int id) {
		this.id = id;
	}
}
