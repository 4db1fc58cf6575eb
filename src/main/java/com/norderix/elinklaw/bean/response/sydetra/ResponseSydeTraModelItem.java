/*
 * Holds one record of text fields for a single item; every value, including the date, the flags
 * and the count, is kept as a String exactly as set, and the class does no parsing or checking.
 * Instances are filled through the setters and read back through the matching getters, and each
 * pair touches one field only.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import java.io.Serializable;

public class ResponseSydeTraModelItem implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps accepting streams written before a field change;
	 * fields missing from a stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No field has a default, so every getter returns null until its setter runs.
	 */
	private String cptc_category;
	private String cptc_category_name;
	private String cptc_create_date;
	private String cptc_creator;
	private String cptc_description;
	private String cptc_emp_name;
	private String cptc_id;
	private String cptc_is_often;// 是否行内流程
	/**
	 * Stored as a String, not a boolean, and the class places no limit on which values it accepts.
	 */
	private String cptc_is_public;// 是否公开
	/**
	 * Held as text rather than an int, so callers must parse it before doing arithmetic or numeric
	 * sorting.
	 */
	private String cptc_itemcnt;// 引用次数
	private String cptc_kindtype;
	private String cptc_kindtype_name;
	private String cptc_memo;

	public String getCptc_category() {
		return cptc_category;
	}

	public String getCptc_category_name() {
		return cptc_category_name;
	}

	public String getCptc_create_date() {
		return cptc_create_date;
	}

	public String getCptc_creator() {
		return cptc_creator;
	}

	public String getCptc_description() {
		return cptc_description;
	}

	public String getCptc_emp_name() {
		return cptc_emp_name;
	}

	public String getCptc_id() {
		return cptc_id;
	}

	public String getCptc_is_often() {
		return cptc_is_often;
	}

	public String getCptc_is_public() {
		return cptc_is_public;
	}

	public String getCptc_itemcnt() {
		return cptc_itemcnt;
	}

	public String getCptc_kindtype() {
		return cptc_kindtype;
	}

	public String getCptc_kindtype_name() {
		return cptc_kindtype_name;
	}

	public String getCptc_memo() {
		return cptc_memo;
	}

	public void setCptc_category(String cptc_category) {
		this.cptc_category = cptc_category;
	}

	public void setCptc_category_name(String cptc_category_name) {
		this.cptc_category_name = cptc_category_name;
	}

	public void setCptc_create_date(String cptc_create_date) {
		this.cptc_create_date = cptc_create_date;
	}

	public void setCptc_creator(String cptc_creator) {
		this.cptc_creator = cptc_creator;
	}

	public void setCptc_description(String cptc_description) {
		this.cptc_description = cptc_description;
	}

	public void setCptc_emp_name(String cptc_emp_name) {
		this.cptc_emp_name = cptc_emp_name;
	}

	public void setCptc_id(String cptc_id) {
		this.cptc_id = cptc_id;
	}

	public void setCptc_is_often(String cptc_is_often) {
		this.cptc_is_often = cptc_is_often;
	}

	public void setCptc_is_public(String cptc_is_public) {
		this.cptc_is_public = cptc_is_public;
	}

	public void setCptc_itemcnt(String cptc_itemcnt) {
		this.cptc_itemcnt = cptc_itemcnt;
	}

	public void setCptc_kindtype(String cptc_kindtype) {
		this.cptc_kindtype = cptc_kindtype;
	}

	public void setCptc_kindtype_name(String cptc_kindtype_name) {
		this.cptc_kindtype_name = cptc_kindtype_name;
	}

	public void setCptc_memo(String cptc_memo) {
		this.cptc_memo = cptc_memo;
	}

}
