/*
 * Request bean extending RequestAttach with four string fields, sc_case_id, sc_schedule_id,
 * sc_is_private and sc_search_key, each set and read through a plain setter and getter with no
 * checks or defaults, so unset fields stay null.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class CheckRquestSchedule extends RequestAttach {

	private String sc_case_id;
	private String sc_schedule_id;
	/**
	 * A String, not a boolean; no value is checked here.
	 */
	private String sc_is_private;
	private String sc_search_key;
	public String getSc_case_id() {
		return sc_case_id;
	}
	public void setSc_case_id(String sc_case_id) {
		this.sc_case_id = sc_case_id;
	}
	public String getSc_schedule_id() {
		return sc_schedule_id;
	}
	public void setSc_schedule_id(String sc_schedule_id) {
		this.sc_schedule_id = sc_schedule_id;
	}
	public String getSc_is_private() {
		return sc_is_private;
	}
	public void setSc_is_private(String sc_is_private) {
		this.sc_is_private = sc_is_private;
	}
	public String getSc_search_key() {
		return sc_search_key;
	}
	public void setSc_search_key(String sc_search_key) {
		this.sc_search_key = sc_search_key;
	}

}
