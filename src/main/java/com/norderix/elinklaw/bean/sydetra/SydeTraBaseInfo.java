/*
 * Serializable holder for one case summary: the eleven-argument constructor fills most fields at
 * creation, while color and responsetime are set only afterwards through their setters. Getters
 * and setters pass values through unchanged, and every count is stored as text.
 */
package com.norderix.elinklaw.bean.sydetra;

import java.io.Serializable;

public class SydeTraBaseInfo implements Serializable {
	/**
	 * Kept at 1L; standard Java serialization rejects streams whose UID differs, so changing it
	 * stops previously serialized instances from being read.
	 */
	private static final long serialVersionUID = 1L;
	//颜色
	private int color = 0;
	//客户名称
	private String cl_client_name;
	//案件ID
	private String ca_case_id;
	//案件名称
	private String ca_case_name;
	//律师
	private String ca_manager;
	//律师照片
	private String ca_manager_photo;
	//委托开始时间
	private String ca_case_date;
	//进展数目
	private String processCnt;
	//新进展数目
	private String newprocessCnt;
	//回复数目
	private String replyCnt;
	//新回复数目
	private String newreplyCnt;
	//记录状态
	private String record_status;
	//响应时间
	private String responsetime;
	
	/**
	 * The only constructor, so no no-arg instance can be made; all eleven parameters are strings
	 * assigned by position, so swapping two arguments, e.g. replyCnt and processCnt, compiles and
	 * silently stores each in the other's field.
	 */
	public SydeTraBaseInfo(String cl_client_name, String ca_case_id, String ca_case_name, String ca_manager, String ca_manager_photo, String ca_case_date,
			String processCnt, String newprocessCnt, String replyCnt, String newreplyCnt, String record_status){
		this.cl_client_name = cl_client_name;
		this.ca_case_id = ca_case_id;
		this.ca_case_name = ca_case_name;
		this.ca_manager = ca_manager;
		this.ca_manager_photo = ca_manager_photo;
		this.ca_case_date = ca_case_date;
		this.processCnt = processCnt;
		this.newprocessCnt = newprocessCnt;
		this.replyCnt = replyCnt;
		this.newreplyCnt = newreplyCnt;
		this.record_status = record_status;
	}

	public String getCa_case_date() {
		return ca_case_date;
	}

	public String getCa_case_id() {
		return ca_case_id;
	}

	public String getCa_case_name() {
		return ca_case_name;
	}

	public String getCa_manager() {
		return ca_manager;
	}

	public String getCa_manager_photo() {
		return ca_manager_photo;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}



	public int getColor() {
		return color;
	}


	public String getNewprocessCnt() {
		return newprocessCnt;
	}

	public String getNewreplyCnt() {
		return newreplyCnt;
	}

	
	


	/**
	 * Named getRecordStatus rather than after the field, so bean introspection exposes the
	 * property recordStatus, not record_status.
	 */
	public String getRecordStatus() {
		return record_status;
	}

	public String getReplyCnt() {
		return replyCnt;
	}
	public String getProcessCnt() {
		return processCnt;
	}
	public String getResponsetime() {
		return responsetime;
	}


	public void setCa_case_date(String ca_case_date) {
		this.ca_case_date = ca_case_date;
	}
	
	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}
	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}

	public void setCa_manager(String ca_manager) {
		this.ca_manager = ca_manager;
	}

	public void setCa_manager_photo(String ca_manager_photo) {
		this.ca_manager_photo = ca_manager_photo;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setNewprocessCnt(String newprocessCnt) {
		this.newprocessCnt = newprocessCnt;
	}


	public void setNewreplyCnt(String newreplyCnt) {
		this.newreplyCnt = newreplyCnt;
	}

	public void setProcessCnt(String processCnt) {
		this.processCnt = processCnt;
	}

	

	public void setRecordStatus(String record_status) {
		this.record_status = record_status;
	}

	public void setReplyCnt(String replyCnt) {
		this.replyCnt = replyCnt;
	}
	public void setResponsetime(String responsetime) {
		this.responsetime = responsetime;
	}
	
	
}
