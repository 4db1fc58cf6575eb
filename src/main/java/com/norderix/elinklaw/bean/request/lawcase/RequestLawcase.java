/*
 * Keeps every case-list filter as a string behind a plain getter and setter, with no checks and no
 * defaults, so each filter left unset stays null. Three filters come in pairs of an id and a name
 * beside it (ca_category, ca_manager, ca_lawyer with their _name fields).
 */
package com.norderix.elinklaw.bean.request.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Filter of the case lists (casequery, casegetApproveList, caseConflictPreflight). Every filter is optional.
 */
public class RequestLawcase extends RequestAttach {
	private String ca_case_id;
	private String ca_case_name;
	/**
	 * ca_category and ca_category_name are set separately, so nothing keeps the id and its name in
	 * step; a caller that changes one should change the other.
	 */
	private String ca_category;
	private String ca_category_name;
	/**
	 * ca_manager and ca_manager_name form the same kind of id and name pair, also set
	 * independently.
	 */
	private String ca_manager;
	private String ca_manager_name;
	private String cl_client_name;
	/**
	 * ca_case_date_b and ca_case_date_e bound a date range as plain strings; this class checks
	 * neither their format nor that the start comes before the end.
	 */
	private String ca_case_date_b;
	private String ca_case_date_e;
	/**
	 * ca_status, ca_is_all and case_type are passed as given; this class keeps no list of allowed
	 * values for them.
	 */
	private String ca_status;
	private String ca_is_all;
	private String case_type;
	/**
	 * checkKeyWord is sent exactly as set, without trimming or other changes.
	 */
	private String checkKeyWord;
	/**
	 * ca_lawyer and ca_lawyer_name are another id and name pair with nothing tying them together.
	 */
	private String ca_lawyer;
	private String ca_lawyer_name;

	public String getCa_case_id() {
		return ca_case_id;
	}

	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}

	public String getCa_case_name() {
		return ca_case_name;
	}

	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}

	public String getCa_category() {
		return ca_category;
	}

	public void setCa_category(String ca_category) {
		this.ca_category = ca_category;
	}

	public String getCa_category_name() {
		return ca_category_name;
	}

	public void setCa_category_name(String ca_category_name) {
		this.ca_category_name = ca_category_name;
	}

	public String getCa_manager() {
		return ca_manager;
	}

	public void setCa_manager(String ca_manager) {
		this.ca_manager = ca_manager;
	}

	public String getCa_manager_name() {
		return ca_manager_name;
	}

	public void setCa_manager_name(String ca_manager_name) {
		this.ca_manager_name = ca_manager_name;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}

	public String getCa_case_date_b() {
		return ca_case_date_b;
	}

	public void setCa_case_date_b(String ca_case_date_b) {
		this.ca_case_date_b = ca_case_date_b;
	}

	public String getCa_case_date_e() {
		return ca_case_date_e;
	}

	public void setCa_case_date_e(String ca_case_date_e) {
		this.ca_case_date_e = ca_case_date_e;
	}

	public String getCa_status() {
		return ca_status;
	}

	public void setCa_status(String ca_status) {
		this.ca_status = ca_status;
	}

	public String getCa_is_all() {
		return ca_is_all;
	}

	public void setCa_is_all(String ca_is_all) {
		this.ca_is_all = ca_is_all;
	}

	public String getCase_type() {
		return case_type;
	}

	public void setCase_type(String case_type) {
		this.case_type = case_type;
	}

	public String getCheckKeyWord() {
		return checkKeyWord;
	}

	public void setCheckKeyWord(String checkKeyWord) {
		this.checkKeyWord = checkKeyWord;
	}

	public String getCa_lawyer() {
		return ca_lawyer;
	}

	public void setCa_lawyer(String ca_lawyer) {
		this.ca_lawyer = ca_lawyer;
	}

	public String getCa_lawyer_name() {
		return ca_lawyer_name;
	}

	public void setCa_lawyer_name(String ca_lawyer_name) {
		this.ca_lawyer_name = ca_lawyer_name;
	}
}
