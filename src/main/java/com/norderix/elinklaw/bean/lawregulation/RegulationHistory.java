/*
 * Holds twelve text fields for one record, each reachable only through a plain getter and a setter
 * that store and return the value unchanged; with only the implicit no-arg constructor every field
 * starts null until its setter runs, and nothing ties one field to another.
 */
package com.norderix.elinklaw.bean.lawregulation;

public class RegulationHistory{
	/**
	 * Accessor names keep the underscore, so JavaBeans introspection derives property names
	 * identical to the field names, e.g. getLr_id gives the property lr_id.
	 */
	private String lr_id;
	private String lr_ip_address;
	private String lr_location;
	private String lr_prov_category;
	private String lr_prov_id;
	/**
	 * Issue and update dates are kept as raw strings; nothing parses or checks their format, so
	 * any ordering by them depends on the text callers supply.
	 */
	private String lr_prov_issuedate;
	private String lr_prov_lib;
	private String lr_prov_title;
	private String lr_prov_updatedate;
	private String lr_provider;
	private String lr_search_date;
	private String lr_search_key;
	
	public String getLr_id() {
		return lr_id;
	}
	public String getLr_ip_address() {
		return lr_ip_address;
	}
	
	public String getLr_location() {
		return lr_location;
	}
	public String getLr_prov_category() {
		return lr_prov_category;
	}
	public String getLr_prov_id() {
		return lr_prov_id;
	}
	public String getLr_prov_issuedate() {
		return lr_prov_issuedate;
	}
	
	public String getLr_prov_lib() {
		return lr_prov_lib;
	}
	public String getLr_prov_title() {
		return lr_prov_title;
	}
	public String getLr_prov_updatedate() {
		return lr_prov_updatedate;
	}
	public String getLr_provider() {
		return lr_provider;
	}
	public String getLr_search_date() {
		return lr_search_date;
	}
	
	public String getLr_search_key() {
		return lr_search_key;
	}
	
	public void setLr_id(String lr_id) {
		this.lr_id = lr_id;
	}
	
	public void setLr_ip_address(String lr_ip_address) {
		this.lr_ip_address = lr_ip_address;
	}
	public void setLr_location(String lr_location) {
		this.lr_location = lr_location;
	}
	public void setLr_prov_category(String lr_prov_category) {
		this.lr_prov_category = lr_prov_category;
	}
	public void setLr_prov_id(String lr_prov_id) {
		this.lr_prov_id = lr_prov_id;
	}
	public void setLr_prov_issuedate(String lr_prov_issuedate) {
		this.lr_prov_issuedate = lr_prov_issuedate;
	}
	public void setLr_prov_lib(String lr_prov_lib) {
		this.lr_prov_lib = lr_prov_lib;
	}
	public void setLr_prov_title(String lr_prov_title) {
		this.lr_prov_title = lr_prov_title;
	}
	public void setLr_prov_updatedate(String lr_prov_updatedate) {
		this.lr_prov_updatedate = lr_prov_updatedate;
	}
	public void setLr_provider(String lr_provider) {
		this.lr_provider = lr_provider;
	}
	public void setLr_search_date(String lr_search_date) {
		this.lr_search_date = lr_search_date;
	}
	public void setLr_search_key(String lr_search_key) {
		this.lr_search_key = lr_search_key;
	}

	
}
