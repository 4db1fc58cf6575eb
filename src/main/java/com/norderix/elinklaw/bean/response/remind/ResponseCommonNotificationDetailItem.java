/*
 * Holds one notification in its general form: the same nine un_ fields as MyRemind plus un_detail,
 * a ResponseNotificationRefDetail, and no open flag. Both nested objects are stored by reference
 * through setters that copy nothing.
 */
package com.norderix.elinklaw.bean.response.remind;

public class ResponseCommonNotificationDetailItem {
	private String un_id;
	/**
	 * Extra nested detail absent from MyRemind; it is null until setUn_detail is called, so
	 * reading through it needs a null check.
	 */
	private ResponseNotificationRefDetail un_detail;
	
	/**
	 * The same RemindPayload type the per-type details carry, so one payload object can be handed
	 * to them directly.
	 */
	private RemindPayload un_payload;
	private String un_status;
	private String un_create_date;
	private String un_category;
	private String un_content;
	
	/**
	 * un_func_id and un_func_name are independent strings; setting one leaves the other as it was.
	 */
	private String un_func_id;     
	private String un_func_name;     
	private String un_title;
	public String getUn_category() {
		return un_category;
	}
	public String getUn_content() {
		return un_content;
	}
	public String getUn_create_date() {
		return un_create_date;
	}
	public ResponseNotificationRefDetail getUn_detail() {
		return un_detail;
	}
	public String getUn_func_id() {
		return un_func_id;
	}
	public String getUn_func_name() {
		return un_func_name;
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
	public void setUn_category(String un_category) {
		this.un_category = un_category;
	}
	public void setUn_content(String un_content) {
		this.un_content = un_content;
	}
	public void setUn_create_date(String un_create_date) {
		this.un_create_date = un_create_date;
	}
	public void setUn_detail(ResponseNotificationRefDetail un_detail) {
		this.un_detail = un_detail;
	}
	public void setUn_func_id(String un_func_id) {
		this.un_func_id = un_func_id;
	}
	public void setUn_func_name(String un_func_name) {
		this.un_func_name = un_func_name;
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
