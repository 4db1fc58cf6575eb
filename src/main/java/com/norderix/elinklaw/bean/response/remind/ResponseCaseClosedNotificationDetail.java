/*
 * Describes a case-closed notification, pairing the reminder's un_ fields and payload with display
 * fields for client, primary lawyer, case name and apply date; unlike the bill and case
 * notification details it also keeps un_title.
 */
package com.norderix.elinklaw.bean.response.remind;

/*
 * 结案通知
 */
public class ResponseCaseClosedNotificationDetail {
	private String un_id;
	private RemindPayload un_payload;
	private String un_status;
	/**
	 * un_title and title are separate fields; setting one never updates the other, so keep both in
	 * step if both are shown.
	 */
	private String un_title;
	
	/**
	 * False for a new instance until setOpenState(true) is called.
	 */
	private boolean openState;
	private String title;
	private String notificationDate;
	private String clientName;
	private String primaryLawyer;
	private String caseName;
	/**
	 * applyDate is a string, not a date type, so no format is enforced and an empty or malformed
	 * value is stored as given.
	 */
	private String applyDate;
	public String getApplyDate() {
		return applyDate;
	}
	public String getCaseName() {
		return caseName;
	}
	public String getClientName() {
		return clientName;
	}
	public String getNotificationDate() {
		return notificationDate;
	}
	public String getPrimaryLawyer() {
		return primaryLawyer;
	}
	public String getTitle() {
		return title;
	}
	public String getUn_id() {
		return un_id;
	}
	public RemindPayload getUn_payload() {
		return un_payload;
	}
	public String getUn_status() {
		return un_status;
	}
	public String getUn_title() {
		return un_title;
	}
	public boolean isOpenState() {
		return openState;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public void setNotificationDate(String notificationDate) {
		this.notificationDate = notificationDate;
	}
	public void setOpenState(boolean openState) {
		this.openState = openState;
	}
	public void setPrimaryLawyer(String primaryLawyer) {
		this.primaryLawyer = primaryLawyer;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUn_id(String un_id) {
		this.un_id = un_id;
	}
	public void setUn_payload(RemindPayload un_payload) {
		this.un_payload = un_payload;
	}
	public void setUn_status(String un_status) {
		this.un_status = un_status;
	}
	public void setUn_title(String un_title) {
		this.un_title = un_title;
	}
	
}
