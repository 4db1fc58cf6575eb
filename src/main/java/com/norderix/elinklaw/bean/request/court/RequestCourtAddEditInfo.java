/*
 * Holds the fields of one court entry as a request bean built on RequestAttach. Callers fill it
 * through the setters and read it back through the getters, and the class keeps no logic between
 * the two.
 */
package com.norderix.elinklaw.bean.request.court;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCourtAddEditInfo extends RequestAttach {

	/**
	 * This is a fixed key string published as a constant. Nothing in this class reads it, and it
	 * can be referenced without an instance.
	 */
	public static final String REQUESTKEY = "courtregister";
	private String cac_case_id;
	private String cac_category;
	private String cac_court;
	private String cac_court_penson;
	/**
	 * The start and end times are kept as plain strings. Nothing here parses them or checks that
	 * one comes before the other.
	 */
	private String cac_endtime;
	private String cac_fating;
	private String cac_id;
	private String cac_memo;
	private String cac_starttime;
	/**
	 * This is a primitive int, so an entry whose setter is never called carries 0 rather than
	 * null.
	 */
	private int cac_warning;

	public String getCac_case_id() {
		return cac_case_id;
	}

	public String getCac_category() {
		return cac_category;
	}

	public String getCac_court() {
		return cac_court;
	}

	public String getCac_court_penson() {
		return cac_court_penson;
	}

	public String getCac_endtime() {
		return cac_endtime;
	}

	public String getCac_fating() {
		return cac_fating;
	}

	public String getCac_id() {
		return cac_id;
	}

	public String getCac_memo() {
		return cac_memo;
	}

	public String getCac_starttime() {
		return cac_starttime;
	}

	public int getCac_warning() {
		return cac_warning;
	}

	public void setCac_case_id(String cac_case_id) {
		this.cac_case_id = cac_case_id;
	}

	public void setCac_category(String cac_category) {
		this.cac_category = cac_category;
	}

	public void setCac_court(String cac_court) {
		this.cac_court = cac_court;
	}

	public void setCac_court_penson(String cac_court_penson) {
		this.cac_court_penson = cac_court_penson;
	}

	public void setCac_endtime(String cac_endtime) {
		this.cac_endtime = cac_endtime;
	}

	public void setCac_fating(String cac_fating) {
		this.cac_fating = cac_fating;
	}

	public void setCac_id(String cac_id) {
		this.cac_id = cac_id;
	}

	public void setCac_memo(String cac_memo) {
		this.cac_memo = cac_memo;
	}

	public void setCac_starttime(String cac_starttime) {
		this.cac_starttime = cac_starttime;
	}

	public void setCac_warning(int cac_warning) {
		this.cac_warning = cac_warning;
	}

}
