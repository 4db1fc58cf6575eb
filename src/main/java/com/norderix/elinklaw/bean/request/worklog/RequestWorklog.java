/*
 * Carries a work-log check request: the user, the log entry's ID, its status, a check note, and
 * the billed and checked hours, each read and written through plain accessors.
 */
package com.norderix.elinklaw.bean.request.worklog;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestWorklog extends RequestAttach {
	/**
	 * Class-level constant shared by every instance and not set through any accessor.
	 */
	public static final String REQUEST_KEY = "workLogCheck";
	private String userID;
	private String wl_status;
	private String wl_check_info;
	/**
	 * Hours are kept as text. Nothing here parses them or checks checked hours against billed
	 * hours, and each field stays null until its setter runs.
	 */
	private String wl_bill_hours;
	private String wl_check_hours;
	private String worklogID;
	
	public String getUserID() {
		return userID;
	}
	public String getWl_bill_hours() {
		return wl_bill_hours;
	}
	public String getWl_check_hours() {
		return wl_check_hours;
	}
	public String getWl_check_info() {
		return wl_check_info;
	}
	public String getWl_status() {
		return wl_status;
	}
	public String getWorklogID() {
		return worklogID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setWl_bill_hours(String wl_bill_hours) {
		this.wl_bill_hours = wl_bill_hours;
	}
	public void setWl_check_hours(String wl_check_hours) {
		this.wl_check_hours = wl_check_hours;
	}
	public void setWl_check_info(String wl_check_info) {
		this.wl_check_info = wl_check_info;
	}
	public void setWl_status(String wl_status) {
		this.wl_status = wl_status;
	}
	public void setWorklogID(String worklogID) {
		this.worklogID = worklogID;
	}
	
}
