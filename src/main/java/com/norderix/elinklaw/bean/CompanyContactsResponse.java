/*
 * Serializable flat record of user fields: id, name, photo, email, phone and telephone, plus
 * department and area ids and names, category, record status and sort letters, all as strings.
 * Each field has a plain getter and setter with no checks, so fields that are never set read null.
 */
package com.norderix.elinklaw.bean;

import java.io.Serializable;

public class CompanyContactsResponse implements Serializable {

	/**
	 * Fixed serialVersionUID; Java deserialization rejects a stream written with a different
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * SortLetters is capitalised, unlike the other fields, while its accessors use the usual
	 * getSortLetters and setSortLetters names; access by field and access by accessor therefore
	 * see different names.
	 */
	private String SortLetters;

	private String record_status;

	private String user_area_id;

	private String user_dept_id;

	private String user_name;

	private String user_email;

	private String user_id;

	private String user_photo;

	private String user_dept_name;

	/**
	 * user_phone and user_telephone are two separate fields with separate accessors.
	 */
	private String user_phone;

	private String user_telephone;

	private String user_category;

	private String user_area_name;

	public String getRecord_status() {
		return record_status;
	}

	public String getSortLetters() {
		return SortLetters;
	}

	public String getUser_area_id() {
		return user_area_id;
	}

	public String getUser_area_name() {
		return user_area_name;
	}

	public String getUser_category() {
		return user_category;
	}

	public String getUser_dept_id() {
		return user_dept_id;
	}

	public String getUser_dept_name() {
		return user_dept_name;
	}

	public String getUser_email() {
		return user_email;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public String getUser_photo() {
		return user_photo;
	}

	public String getUser_telephone() {
		return user_telephone;
	}

	public void setRecord_status(String record_status) {
		this.record_status = record_status;
	}

	public void setSortLetters(String sortLetters) {
		// The assignment needs no this. prefix, because the parameter sortLetters differs from the
		// field SortLetters in case and the names do not clash.
		SortLetters = sortLetters;
	}

	public void setUser_area_id(String user_area_id) {
		this.user_area_id = user_area_id;
	}

	public void setUser_area_name(String user_area_name) {
		this.user_area_name = user_area_name;
	}

	public void setUser_category(String user_category) {
		this.user_category = user_category;
	}

	public void setUser_dept_id(String user_dept_id) {
		this.user_dept_id = user_dept_id;
	}

	public void setUser_dept_name(String user_dept_name) {
		this.user_dept_name = user_dept_name;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public void setUser_photo(String user_photo) {
		this.user_photo = user_photo;
	}

	public void setUser_telephone(String user_telephone) {
		this.user_telephone = user_telephone;
	}

}
