/*
 * Holds one item of a template: the template id it belongs to, its own id, title, description,
 * order, and creation and change details. Each is a String with a plain getter and setter.
 * cpt_cptc_id is not checked against any template, so an item's link to its template rests only on
 * the value set.
 */
package com.norderix.elinklaw.bean.response.sydetra;

/**
 * 给定模板的一项
 */

public class ResponseSydeTraModelDetailRecordListItem {
	
	/** 模板id */
	private String cpt_cptc_id;
	
	/** 创建时间 */
	private String cpt_create_date;
	
	/** 创建者 */
	private String cpt_creator;
	 
	/** 描述 */
	private String cpt_description;
	
	/** item编号 */
	private String cpt_id;
	
	/** 修改时间 */
	private String cpt_modify_date;
	
	/** 修改者 */
	private String cpt_modify_user;
	
	/**
	 * The order is text, so sorting items by it as strings places "10" before "9".
	 */
	private String cpt_order;
	
	/** 标题 */
	private String cpt_title;
	
	
	public String getCpt_cptc_id() {
		return cpt_cptc_id;
	}
	public String getCpt_create_date() {
		return cpt_create_date;
	}
	public String getCpt_creator() {
		return cpt_creator;
	}
	public String getCpt_description() {
		return cpt_description;
	}
	public String getCpt_id() {
		return cpt_id;
	}
	/**
	 * The creation and modification dates are kept as text, so comparing them needs parsing in
	 * whatever format the source used.
	 */
	public String getCpt_modify_date() {
		return cpt_modify_date;
	}
	public String getCpt_modify_user() {
		return cpt_modify_user;
	}
	public String getCpt_order() {
		return cpt_order;
	}
	public String getCpt_title() {
		return cpt_title;
	}
	public void setCpt_cptc_id(String cpt_cptc_id) {
		this.cpt_cptc_id = cpt_cptc_id;
	}
	public void setCpt_create_date(String cpt_create_date) {
		this.cpt_create_date = cpt_create_date;
	}
	public void setCpt_creator(String cpt_creator) {
		this.cpt_creator = cpt_creator;
	}
	public void setCpt_description(String cpt_description) {
		this.cpt_description = cpt_description;
	}
	public void setCpt_id(String cpt_id) {
		this.cpt_id = cpt_id;
	}
	public void setCpt_modify_date(String cpt_modify_date) {
		this.cpt_modify_date = cpt_modify_date;
	}
	public void setCpt_modify_user(String cpt_modify_user) {
		this.cpt_modify_user = cpt_modify_user;
	}
	public void setCpt_order(String cpt_order) {
		this.cpt_order = cpt_order;
	}
	public void setCpt_title(String cpt_title) {
		this.cpt_title = cpt_title;
	}


}
