/*
 * Describes a collaboration schedule notification with the reminder's un_id, payload and status
 * plus display fields for who distributed the work, its work category, schedule duration and
 * schedule category; no case or client fields are kept.
 */
package com.norderix.elinklaw.bean.response.remind;

/*
 * 协作通知schedule 
 */
public class ResponseCollaborateScheduleNotificationDetail {
	private String un_id;
	private RemindPayload un_payload;
	private String un_status;
	/**
	 * Defaults to false for a new instance; setOpenState is its only writer.
	 */
	private boolean openState;
	private String title;
	private String notificationDate;
	/**
	 * Plain text set only through setDistributor; no lookup or validation happens here.
	 */
	private String distributor;
	private String workCategory;
	/**
	 * scheduleDuration is text, not a number or time type, so any arithmetic on it needs parsing
	 * and a malformed value is stored without error.
	 */
	private String scheduleDuration;
	private String scheduleCategory;
	public String getDistributor() {
		return distributor;
	}
	public String getNotificationDate() {
		return notificationDate;
	}
	public String getScheduleCategory() {
		return scheduleCategory;
	}
	public String getScheduleDuration() {
		return scheduleDuration;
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
	public String getWorkCategory() {
		return workCategory;
	}
	public boolean isOpenState() {
		return openState;
	}
	public void setDistributor(String distributor) {
		this.distributor = distributor;
	}
	public void setNotificationDate(String notificationDate) {
		this.notificationDate = notificationDate;
	}
	public void setOpenState(boolean openState) {
		this.openState = openState;
	}
	public void setScheduleCategory(String scheduleCategory) {
		this.scheduleCategory = scheduleCategory;
	}
	public void setScheduleDuration(String scheduleDuration) {
		this.scheduleDuration = scheduleDuration;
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
	public void setWorkCategory(String workCategory) {
		this.workCategory = workCategory;
	}
	
}
