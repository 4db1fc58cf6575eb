/*
 * Gathers the extra data attached to a reminder, such as ids, statuses, titles and content, as
 * fifteen String fields with plain getters and setters. No logic here reads or sets any field, so
 * which ones are filled depends only on whoever populates the object.
 */
package com.norderix.elinklaw.bean.response.remind;

public class RemindPayload {
	private String ca_status;
	private String ca_status_color;
	/**
	 * Flags such as ca_is_conflict and blt_iscollect are strings, not booleans, so test them with
	 * equals rather than ==, which compares references.
	 */
	private String ca_is_conflict;
	private String title;
	private String caseID;
	private String paperID;
	private String blt_content;
	/**
	 * status is distinct from ca_status; neither setter touches the other.
	 */
	private String status;
	private String worklogID;
	
	private String ywcpID;
	private String blt_iscollect;
	private String sc_schedule_id;
	/**
	 * papered and paperID are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	private String papered;
	private String body;
	private String userID;
	/**
	 * Accessors are in alphabetical order rather than field order, so search by name when adding a
	 * new field's pair.
	 */
	public String getBlt_content() {
		return blt_content;
	}
	public String getBlt_iscollect() {
		return blt_iscollect;
	}
	public String getBody() {
		return body;
	}
	public String getCa_is_conflict() {
		return ca_is_conflict;
	}
	public String getCa_status() {
		return ca_status;
	}
	public String getCa_status_color() {
		return ca_status_color;
	}
	public String getCaseID() {
		return caseID;
	}
	public String getPaperID() {
		return paperID;
	}
	public String getPapered() {
		return papered;
	}
	public String getSc_schedule_id() {
		return sc_schedule_id;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getUserID() {
		return userID;
	}
	public String getWorklogID() {
		return worklogID;
	}
	public String getYwcpID() {
		return ywcpID;
	}
	public void setBlt_content(String blt_content) {
		this.blt_content = blt_content;
	}
	public void setBlt_iscollect(String blt_iscollect) {
		this.blt_iscollect = blt_iscollect;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setCa_is_conflict(String ca_is_conflict) {
		this.ca_is_conflict = ca_is_conflict;
	}
	public void setCa_status(String ca_status) {
		this.ca_status = ca_status;
	}
	public void setCa_status_color(String ca_status_color) {
		this.ca_status_color = ca_status_color;
	}
	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}
	public void setPaperID(String paperID) {
		this.paperID = paperID;
	}
	public void setPapered(String papered) {
		this.papered = papered;
	}
	public void setSc_schedule_id(String sc_schedule_id) {
		this.sc_schedule_id = sc_schedule_id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setWorklogID(String worklogID) {
		this.worklogID = worklogID;
	}
	public void setYwcpID(String ywcpID) {
		this.ywcpID = ywcpID;
	}
}
