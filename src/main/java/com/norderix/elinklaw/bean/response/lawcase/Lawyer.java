/*
 * Holds one lawyer entry of a case detail's lawyer list: five string fields, each with a getter
 * and setter that store and return values unchanged. It is Serializable so it can travel inside
 * LawcaseDetailItem's list.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import java.io.Serializable;

public class Lawyer implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ca_lawyer_id;
	
	private String ca_lawyer_name;
	
	private String ca_lawyer_photo;
	
	private String ca_lawyer_task;
	
	private String ca_lawyer_task_id;
	
	/**
	 * Unlike the other accessors this pair uses camelCase, so getter-based bean tools name it
	 * caLawyerTaskId rather than ca_lawyer_task_id.
	 */
	public String getCaLawyerTaskId(){
		return ca_lawyer_task_id;
	}
	
	public void setCaLawyerTaskId(String ca_lawyer_task_id){
		this.ca_lawyer_task_id=ca_lawyer_task_id;
	}
	
	public String getCa_lawyer_id() {
		return ca_lawyer_id;
	}
	public void setCa_lawyer_id(String ca_lawyer_id) {
		this.ca_lawyer_id = ca_lawyer_id;
	}
	public String getCa_lawyer_name() {
		return ca_lawyer_name;
	}
	public void setCa_lawyer_name(String ca_lawyer_name) {
		this.ca_lawyer_name = ca_lawyer_name;
	}
	public String getCa_lawyer_photo() {
		return ca_lawyer_photo;
	}
	public void setCa_lawyer_photo(String ca_lawyer_photo) {
		this.ca_lawyer_photo = ca_lawyer_photo;
	}
	public String getCa_lawyer_task() {
		return ca_lawyer_task;
	}
	public void setCa_lawyer_task(String ca_lawyer_task) {
		this.ca_lawyer_task = ca_lawyer_task;
	}

}
