/*
 * Combines the header fields of one case and its client with a list of SydeTraViewRecord rows, all
 * added to ResponseObject. Each field is set and read on its own through its accessor. Nothing
 * keeps the header values consistent with the rows in the list.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.sydetra.SydeTraViewRecord;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseSydeTra extends ResponseObject{

	/**
	 * The date is kept as a String with no parsing, so any format that is supplied passes through
	 * unchanged and unchecked.
	 */
	private String ca_case_date;

	private String ca_case_id;

	private String ca_case_name;


    private String ca_category;


    private String ca_manager;

    private String cl_client_id;

    private String cl_client_name;

    private List<SydeTraViewRecord> record_list;

	public String getCa_case_date() {
		return ca_case_date;
	}

	public String getCa_case_id() {
		return ca_case_id;
	}

	public String getCa_case_name() {
		return ca_case_name;
	}

	public String getCa_category() {
		return ca_category;
	}

	public String getCa_manager() {
		return ca_manager;
	}

	public String getCl_client_id() {
		return cl_client_id;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}

	/**
	 * Returns the list held in the field, not a copy, so changes made through it change this
	 * response. It is null until setRecord_list is called.
	 */
	public List<SydeTraViewRecord> getRecord_list() {
		return record_list;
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

	public void setCa_category(String ca_category) {
		this.ca_category = ca_category;
	}

	public void setCa_manager(String ca_manager) {
		this.ca_manager = ca_manager;
	}

	public void setCl_client_id(String cl_client_id) {
		this.cl_client_id = cl_client_id;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}

	public void setRecord_list(List<SydeTraViewRecord> record_list) {
		this.record_list = record_list;
	}
	
}
