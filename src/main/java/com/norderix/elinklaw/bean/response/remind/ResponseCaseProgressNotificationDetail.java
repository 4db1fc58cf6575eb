/*
 * Describes a case progress notification: the reminder's un_ fields and payload plus display
 * fields for manager, case, segment, client and reply text. Fields are declared in a different
 * order than in the other notification details, but each accessor still maps one-to-one to its own
 * field.
 */
package com.norderix.elinklaw.bean.response.remind;

/**
 * 案件进展通知信息详细信息
 * 
 */
public class ResponseCaseProgressNotificationDetail {
	/**
	 * Among the per-type notification details, only this one keeps un_category; it is plain text
	 * with no set of allowed values enforced here.
	 */
	private String un_category;
	/**
	 * False until setOpenState(true) is called.
	 */
	private boolean openState;
	private String title;
	private String notificationDate;
	private String manager;
	private String caseName;
	private String segmentName;
	private String clientName;
	/**
	 * replyContent is stored as given, so null, empty or long text all pass through unchanged.
	 */
	private String replyContent;
	private RemindPayload un_payload;
	private String un_id;
	private String un_status;
	public String getCaseName() {
		return caseName;
	}
	public String getClientName() {
		return clientName;
	}
	public String getManager() {
		return manager;
	}
	public String getNotificationDate() {
		return notificationDate;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public String getSegmentName() {
		return segmentName;
	}
	public String getTitle() {
		return title;
	}
	public String getUn_category() {
		return un_category;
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
	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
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
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public void setSegmentName(String segmentName) {
		this.segmentName = segmentName;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUn_category(String un_category) {
		this.un_category = un_category;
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
