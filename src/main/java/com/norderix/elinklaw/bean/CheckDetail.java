/*
 * Mutable record for one check entry: an int id plus string title, case name, detail, customer,
 * category, leading, time, description and tag. Each of three constructors fills a different
 * subset, and any field a constructor skips stays null, or 0 for id.
 */
package com.norderix.elinklaw.bean;

/**
 * There is no no-argument constructor, so every instance comes from one of the three constructors
 * declared in this class.
 */
public class CheckDetail {
	private int id;
	private String check_title;
	private String check_cases_name;
	private String check_detail;
	private String check_customer;
	private String check_category;
	private String check_leading;
	/**
	 * check_time is kept as text and is never parsed here.
	 */
	private String check_time;
	private String check_description;
	private String tag;

	/**
	 * Sets title, leading, time, description and tag; id stays 0, and case name, detail, customer
	 * and category stay null.
	 */
	public CheckDetail(String check_title, String check_leading,
			String check_time, String check_description, String tag) {
		this.check_title = check_title;
		this.check_leading = check_leading;
		this.check_time = check_time;
		this.check_description = check_description;
		this.tag = tag;
	}

	public String getCheck_cases_name() {
		return check_cases_name;
	}

	public String getCheck_category() {
		return check_category;
	}

	public String getCheck_customer() {
		return check_customer;
	}

	public String getCheck_description() {
		return check_description;
	}

	public String getCheck_detail() {
		return check_detail;
	}

	public String getCheck_leading() {
		return check_leading;
	}

	public String getCheck_time() {
		return check_time;
	}

	public String getCheck_title() {
		return check_title;
	}

	public int getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	public void setCheck_cases_name(String check_cases_name) {
		this.check_cases_name = check_cases_name;
	}

	public void setCheck_category(String check_category) {
		this.check_category = check_category;
	}

	public void setCheck_customer(String check_customer) {
		this.check_customer = check_customer;
	}

	public void setCheck_description(String check_description) {
		this.check_description = check_description;
	}

	public void setCheck_detail(String check_detail) {
		this.check_detail = check_detail;
	}

	public void setCheck_leading(String check_leading) {
		this.check_leading = check_leading;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public void setCheck_title(String check_title) {
		this.check_title = check_title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Sets only id, title, case name and detail; leading, time, description, customer, category
	 * and tag stay null.
	 */
	public CheckDetail(int id, String check_title, String check_cases_name,
			String check_detail) {
		this.id = id;
		this.check_title = check_title;
		this.check_cases_name = check_cases_name;
		this.check_detail = check_detail;
	}

	/**
	 * Sets id, title, customer, category, leading and time; case name, detail, description and tag
	 * stay null.
	 */
	public CheckDetail(int id, String check_title, String check_customer,
			String check_category, String check_leading, String check_time) {
		this.id = id;
		this.check_title = check_title;
		this.check_customer = check_customer;
		this.check_category = check_category;
		this.check_leading = check_leading;
		this.check_time = check_time;
	}
}
