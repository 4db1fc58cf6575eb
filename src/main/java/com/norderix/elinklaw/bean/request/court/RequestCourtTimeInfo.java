/*
 * List-query request bean built on RequestAttach. Each setter fills one filter string, and the
 * getters hand it back unchanged.
 */
package com.norderix.elinklaw.bean.request.court;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCourtTimeInfo extends RequestAttach {
	/**
	 * This is a constant key string that can be read without an instance. The class does not use
	 * it itself.
	 */
	public static final String REQUESTKEY = "casecourtlist";
	private String cac_case_id;
	private String cac_case_name;
	private String cac_client_id;
	private String cac_client_name;
	/**
	 * The field is kept as a String, not an enum, so any value passes through unchecked.
	 */
	private String cac_preview_type;
	/**
	 * The _e and _s start-time strings are independent fields. Nothing here parses them or
	 * enforces an order between them.
	 */
	private String cac_starttime_e;
	private String cac_starttime_s;
	/**
	 * Free-text field alongside the id and name filters. Like every field here, it stays null
	 * until its setter runs.
	 */
	private String searchkey;

	public String getCac_case_id() {
		return cac_case_id;
	}

	public String getCac_case_name() {
		return cac_case_name;
	}

	public String getCac_client_id() {
		return cac_client_id;
	}

	public String getCac_client_name() {
		return cac_client_name;
	}

	public String getCac_preview_type() {
		return cac_preview_type;
	}

	public String getCac_starttime_e() {
		return cac_starttime_e;
	}

	public String getCac_starttime_s() {
		return cac_starttime_s;
	}

	public String getSearchkey() {
		return searchkey;
	}

	public void setCac_case_id(String cac_case_id) {
		this.cac_case_id = cac_case_id;
	}

	public void setCac_case_name(String cac_case_name) {
		this.cac_case_name = cac_case_name;
	}

	public void setCac_client_id(String cac_client_id) {
		this.cac_client_id = cac_client_id;
	}

	public void setCac_client_name(String cac_client_name) {
		this.cac_client_name = cac_client_name;
	}

	public void setCac_preview_type(String cac_preview_type) {
		this.cac_preview_type = cac_preview_type;
	}

	public void setCac_starttime_e(String cac_starttime_e) {
		this.cac_starttime_e = cac_starttime_e;
	}

	public void setCac_starttime_s(String cac_starttime_s) {
		this.cac_starttime_s = cac_starttime_s;
	}

	public void setSearchkey(String searchkey) {
		this.searchkey = searchkey;
	}

}
