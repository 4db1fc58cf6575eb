/*
 * Holds one person entry as seven separate fields: six text values and one Boolean flag. Each
 * field has its own getter and setter, and no logic links them.
 */
package com.norderix.elinklaw.bean.response.sydetra;

public class ResponseLawcaseEmpItem {
	
	private String gc_area;
	private String gc_category;
	private String gc_dept;
	private String gc_id;
	private String gc_name;
	private String gc_photo;
	/**
	 * This is a Boolean wrapper rather than a boolean, so it has three states: true, false, and
	 * null when no value was ever set.
	 */
	private Boolean gc_select;
	public String getGc_area() {
		return gc_area;
	}
	public String getGc_category() {
		return gc_category;
	}
	public String getGc_dept() {
		return gc_dept;
	}
	public String getGc_id() {
		return gc_id;
	}
	public String getGc_name() {
		return gc_name;
	}
	public String getGc_photo() {
		return gc_photo;
	}
	public Boolean getGc_select() {
		return gc_select;
	}
	public void setGc_area(String gc_area) {
		this.gc_area = gc_area;
	}
	public void setGc_category(String gc_category) {
		this.gc_category = gc_category;
	}
	public void setGc_dept(String gc_dept) {
		this.gc_dept = gc_dept;
	}
	public void setGc_id(String gc_id) {
		this.gc_id = gc_id;
	}
	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}
	public void setGc_photo(String gc_photo) {
		this.gc_photo = gc_photo;
	}
	public void setGc_select(Boolean gc_select) {
		this.gc_select = gc_select;
	}
	
}
