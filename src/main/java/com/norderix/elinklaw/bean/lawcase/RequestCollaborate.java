/*
 * Gathers the parameters of a collaboration request by adding string fields to those inherited
 * from RequestAttach, each set and read through a plain accessor. Every value, money, dates and
 * the file list included, is a string, so any formatting, parsing or splitting is done by whoever
 * fills or reads the object. No accessor validates or links fields; for example rdi_deadline and
 * its _s and _e variants are stored independently.
 */
package com.norderix.elinklaw.bean.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCollaborate extends RequestAttach {
	/**
	 * The file list is a single string, not a collection; no separator format is set or checked
	 * here.
	 */
	private String rdi_file_list;

	/**
	 * action_type is passed through untouched; the class attaches no meaning to its values.
	 */
	private String action_type;

	private String rdi_bigcategory;

	private String rdi_business_desc;

	private String rdi_category;

	private String rdi_currency;

	/**
	 * rdi_deadline, rdi_deadline_s and rdi_deadline_e are three independent strings; setting one
	 * leaves the other two as they were.
	 */
	private String rdi_deadline;

	private String rdi_deadline_e;

	private String rdi_deadline_s;

	private String rdi_desc;

	private String rdi_id;

	private String rdi_industry_id;

	/**
	 * Amount and currency are separate strings, so an amount such as "1000" carries no currency
	 * unless rdi_currency is also set, and neither is parsed here.
	 */
	private String rdi_money;

	private String rdi_name;

	private String rdi_order;

	private String rdi_regions;

	private String rdi_request_area;

	private String rdi_type;

	/**
	 * userID is declared on this subclass itself, next to whatever fields RequestAttach adds.
	 */
	private String userID;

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

	public String getRdi_request_area() {
		return rdi_request_area;
	}

	public String getRdi_type() {
		return rdi_type;
	}

	public String getUserID() {
		return userID;
	}

	/**
	 * Setters store the argument as given, including null or an empty string, without any check.
	 */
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

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
