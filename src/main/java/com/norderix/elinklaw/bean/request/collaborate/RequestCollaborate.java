/*
 * Carries the fields of a collaboration-platform request. Some act as list filters, such as type,
 * regions, category and big category, industry, a deadline range, sort and order. Others describe
 * a project record, such as id, name, description, money, currency, deadline, business description
 * and files. action_type is held as a plain string like the rest. Callers set only the fields they
 * need, and any field left unset reads as null.
 */
package com.norderix.elinklaw.bean.request.collaborate;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 合作平台-法律协作
 */
public class RequestCollaborate extends RequestAttach {
	private String rdi_type;
	private String rdi_regions;
	/**
	 * sortType and rdi_order are separate strings. This class neither combines them nor limits
	 * their values.
	 */
	private String sortType;
	private String rdi_order;
	private String rdi_category;
	private String rdi_bigcategory;
	private String action_type;
	private String rdi_industry_id;
	/**
	 * These two fields hold the start and end of a deadline range, kept apart from the single
	 * rdi_deadline field below. Both are raw strings with no parsing or ordering check.
	 */
	private String rdi_deadline_s;
	private String rdi_deadline_e;
	/**
	 * Amount and currency travel as separate strings, so any number format or currency code check
	 * falls to the code that reads them.
	 */
	private String rdi_money;
	private String rdi_currency;
	private String rdi_name;
	private String rdi_desc;
	/**
	 * userID and sortType use camel case unlike the other fields, and their accessors keep those
	 * exact names.
	 */
	private String userID;
	private String  rdi_request_area;
	/**合作意向项目ID*/
	private String rdi_id;
	/**合作经营项目描述*/
	private String rdi_business_desc;
	/**合作经营项目截止日期*/
	private String rdi_deadline;
	/**上传文件ID*/
	private String rdi_file_list;
	
	/**
	 * The getters and setters below are plain pass-throughs in alphabetical order, with no
	 * defaults and no validation.
	 */
	public String getAction_type() {
		return action_type;
	}

	public String getRdi_bigcategory() {
		return rdi_bigcategory;
	}

	public String getRdi_business_desc() {
		return rdi_business_desc;
	}

	public String getRdi_category() {
		return rdi_category;
	}

	public String getRdi_currency() {
		return rdi_currency;
	}

	public String getRdi_deadline() {
		return rdi_deadline;
	}

	public String getRdi_deadline_e() {
		return rdi_deadline_e;
	}

	public String getRdi_deadline_s() {
		return rdi_deadline_s;
	}

	public String getRdi_desc() {
		return rdi_desc;
	}

	/**
	 * Returns the file ids as one string. The class holds no list, so any splitting into separate
	 * ids is up to the reader.
	 */
	public String getRdi_file_list() {
		return rdi_file_list;
	}

	public String getRdi_id() {
		return rdi_id;
	}

	public String getRdi_industry_id() {
		return rdi_industry_id;
	}

	public String getRdi_money() {
		return rdi_money;
	}

	public String getRdi_name() {
		return rdi_name;
	}

	public String getRdi_order() {
		return rdi_order;
	}

	public String getRdi_regions() {
		return rdi_regions;
	}

	/**
	 * rdi_request_area and rdi_regions are distinct fields, and setting one does not affect the
	 * other.
	 */
	public String getRdi_request_area() {
		return rdi_request_area;
	}

	public String getRdi_type() {
		return rdi_type;
	}

	public String getSortType() {
		return sortType;
	}

	public String getUserID() {
		return userID;
	}

	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}

	public void setRdi_bigcategory(String rdi_bigcategory) {
		this.rdi_bigcategory = rdi_bigcategory;
	}

	public void setRdi_business_desc(String rdi_business_desc) {
		this.rdi_business_desc = rdi_business_desc;
	}

	public void setRdi_category(String rdi_category) {
		this.rdi_category = rdi_category;
	}

	public void setRdi_currency(String rdi_currency) {
		this.rdi_currency = rdi_currency;
	}

	public void setRdi_deadline(String rdi_deadline) {
		this.rdi_deadline = rdi_deadline;
	}

	public void setRdi_deadline_e(String rdi_deadline_e) {
		this.rdi_deadline_e = rdi_deadline_e;
	}

	public void setRdi_deadline_s(String rdi_deadline_s) {
		this.rdi_deadline_s = rdi_deadline_s;
	}

	public void setRdi_desc(String rdi_desc) {
		this.rdi_desc = rdi_desc;
	}

	public void setRdi_file_list(String rdi_file_list) {
		this.rdi_file_list = rdi_file_list;
	}

	public void setRdi_id(String rdi_id) {
		this.rdi_id = rdi_id;
	}

	public void setRdi_industry_id(String rdi_industry_id) {
		this.rdi_industry_id = rdi_industry_id;
	}

	public void setRdi_money(String rdi_money) {
		this.rdi_money = rdi_money;
	}

	public void setRdi_name(String rdi_name) {
		this.rdi_name = rdi_name;
	}

	public void setRdi_order(String rdi_order) {
		this.rdi_order = rdi_order;
	}

	public void setRdi_regions(String rdi_regions) {
		this.rdi_regions = rdi_regions;
	}

	public void setRdi_request_area(String rdi_request_area) {
		this.rdi_request_area = rdi_request_area;
	}

	public void setRdi_type(String rdi_type) {
		this.rdi_type = rdi_type;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
