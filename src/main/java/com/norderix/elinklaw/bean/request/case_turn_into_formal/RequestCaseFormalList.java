/*
 * Holds the filter values for a case list query: status, client id, category, a case date range,
 * case name, manager and client name, all as strings. It extends RequestAttach, and every getter
 * and setter is a plain pass-through that keeps the field's own underscore name.
 */
package com.norderix.elinklaw.bean.request.case_turn_into_formal;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCaseFormalList extends RequestAttach {
	private String ca_format_status;
	private String ca_client_id;
	private String ca_category;
	/**
	 * The _b and _e fields hold the two ends of the case date range. They are kept as strings,
	 * with no parsing and no check that the first comes before the second.
	 */
	private String ca_case_date_b;
	private String ca_case_date_e;
	private String ca_case_name;
	private String ca_manager;
	/**
	 * The client name uses the cl_ prefix, while the other filters use ca_. An unset filter stays
	 * null.
	 */
	private String cl_client_name;

	public String getCa_case_date_b() {
		return ca_case_date_b;
	}

	public String getCa_case_date_e() {
		return ca_case_date_e;
	}

	public String getCa_case_name() {
		return ca_case_name;
	}

	public String getCa_category() {
		return ca_category;
	}

	public String getCa_client_id() {
		return ca_client_id;
	}

	public String getCa_format_status() {
		return ca_format_status;
	}

	public String getCa_manager() {
		return ca_manager;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}

	public void setCa_case_date_b(String ca_case_date_b) {
		this.ca_case_date_b = ca_case_date_b;
	}

	public void setCa_case_date_e(String ca_case_date_e) {
		this.ca_case_date_e = ca_case_date_e;
	}

	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}

	public void setCa_category(String ca_category) {
		this.ca_category = ca_category;
	}

	public void setCa_client_id(String ca_client_id) {
		this.ca_client_id = ca_client_id;
	}

	public void setCa_format_status(String ca_format_status) {
		this.ca_format_status = ca_format_status;
	}

	public void setCa_manager(String ca_manager) {
		this.ca_manager = ca_manager;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}

}
