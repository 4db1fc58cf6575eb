/*
 * Describes a bill notification: the reminder's un_id, payload and status beside display fields
 * for title, dates, client, case and amount, plus an open flag; no code here fills the display
 * fields from the payload.
 */
package com.norderix.elinklaw.bean.response.remind;

/*
 * 账单通知 
 */
public class ResponseBillNotificationDetail {
	private String un_id;
	/**
	 * Stored by reference, so sharing one RemindPayload across details also shares its changes.
	 */
	private RemindPayload un_payload;
	private String un_status;
	/**
	 * Defaults to false for a new instance; only setOpenState changes it.
	 */
	private boolean openState;
	private String title;
	private String notificationDate;
	private String clientName;
	private String billDate;
	private String caseName;
	/**
	 * Held as text, so sums need parsing first: "100.50" + "20" concatenates to "100.5020".
	 */
	private String billAmount;
	public String getBillAmount() {
		return billAmount;
	}
	public String getBillDate() {
		return billDate;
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
	public void setBillAmount(String billAmount) {
		this.billAmount = billAmount;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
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
