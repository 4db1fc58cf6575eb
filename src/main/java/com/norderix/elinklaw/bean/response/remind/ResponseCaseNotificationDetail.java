/*
 * Describes a case notification with the reminder's un_id, payload and status plus display fields
 * for customer, manager, case name and closing date; every accessor stores or returns its field
 * without checks.
 */
package com.norderix.elinklaw.bean.response.remind;

/*
 * 案件通知
 */
public class ResponseCaseNotificationDetail {
	private String un_id;
	private RemindPayload un_payload;
	private String un_status;
	/**
	 * Defaults to false; only setOpenState changes it.
	 */
	private boolean openState;
	private String title;
	private String notificationDate;
	/**
	 * Named customerName here where the bill and case-closed details use clientName, so code
	 * copying between these classes must map the two by hand.
	 */
	private String customerName;
	private String manager;
	private String caseName;
	/**
	 * Kept as text with no parsing, so an unset value is null rather than a default date.
	 */
	private String caseClosedDate;
	public String getCaseClosedDate() {
		return caseClosedDate;
	}
	public String getCaseName() {
		return caseName;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getManager() {
		return manager;
	}
	public String getNotificationDate() {
		return notificationDate;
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
	public boolean isOpenState() {
		return openState;
	}
	public void setCaseClosedDate(String caseClosedDate) {
		this.caseClosedDate = caseClosedDate;
	}
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public void setNotificationDate(String notificationDate) {
		this.notificationDate = notificationDate;
	}
	public void setOpenState(boolean openState) {
		this.openState = openState;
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
	
}
