/*
 * Represents one entry in a workflow list as flat String fields, including counts, a read flag and
 * a group id, each with a getter and setter. Several fields begin with a capital letter, but their
 * accessors follow the same getYwcp_ and setYwcp_ pattern as the lower-case ones. Every value,
 * even the counts and flags, is text, and nothing here converts or checks it.
 */
package com.norderix.elinklaw.bean.response.sydetra;

/**
 * 表示一个工作流项
 */

public class ResponseSydeTraItem {

	/** 附件个数 */
	private String Ywcp_attCnt;

    /** 创建时间 */
    private String ywcp_create_date;
    
    /** 创建者 */
    private String ywcp_creator;
    
    /** 截止日期 */
    private String ywcp_date;
    
    /** 描述 */
    private String ywcp_detail;
    
    /** 执行人id */
    private String ywcp_emp_id;
    
    /**执行人  */
    private String Ywcp_emp_name;
    
    /** 结束日期 */
    private String ywcp_end_date;
    
    /** 工作流所属组ID */
    private String Ywcp_group;
    
    /** 工作流id */
    private String ywcp_id;
    
    /** 已读标记 */
    private String Ywcp_isread;
    
    /** 修改时间 */
    private String Ywcp_modify_date;

    /** 新回复数目 */
    private String Ywcp_newreplyCnt;

    
    /** 回复数目 */
    private String Ywcp_replyCnt;
    
    
    /** 权限 */
    private String Ywcp_right;
    
    /** 工作流排序 */
    private String Ywcp_sort_order;

    /** 工作流title */
    private String ywcp_title;
    
    /** 工作流类型 */
    private String ywcp_typename;
    
    /** 工作流完成状态*/
    private String ywcp_complete;
    
	/**
	 * The attachment count is text, so using it as a number needs Integer.parseInt, which throws
	 * on null or non-numeric input.
	 */
	public String getYwcp_attCnt() {
		return Ywcp_attCnt;
	}

	public String getYwcp_complete() {
		return ywcp_complete;
	}

	public String getYwcp_create_date() {
		return ywcp_create_date;
	}

	public String getYwcp_creator() {
		return ywcp_creator;
	}

	public String getYwcp_date() {
		return ywcp_date;
	}

	public String getYwcp_detail() {
		return ywcp_detail;
	}

	public String getYwcp_emp_id() {
		return ywcp_emp_id;
	}

	public String getYwcp_emp_name() {
		return Ywcp_emp_name;
	}

	public String getYwcp_end_date() {
		return ywcp_end_date;
	}

	public String getYwcp_group() {
		return Ywcp_group;
	}

	public String getYwcp_id() {
		return ywcp_id;
	}

	/**
	 * The read flag is a String rather than a boolean, so its values are whatever the source
	 * sends, and nothing here turns it into true or false.
	 */
	public String getYwcp_isread() {
		return Ywcp_isread;
	}

	public String getYwcp_modify_date() {
		return Ywcp_modify_date;
	}


	/**
	 * Counts here are Strings and stay null when unset, unlike the int counts in
	 * ResponseSydeTraDetailItem, which default to 0.
	 */
	public String getYwcp_newreplyCnt() {
		return Ywcp_newreplyCnt;
	}

	public String getYwcp_replyCnt() {
		return Ywcp_replyCnt;
	}

	public String getYwcp_right() {
		return Ywcp_right;
	}

	public String getYwcp_sort_order() {
		return Ywcp_sort_order;
	}

	public String getYwcp_title() {
		return ywcp_title;
	}

	/**
	 * Only the type name is kept here; unlike ResponseSydeTraDetailItem, this class has no
	 * separate type code field.
	 */
	public String getYwcp_typename() {
		return ywcp_typename;
	}

	/**
	 * The parameter differs from the field Ywcp_attCnt only in the case of its first letter, so
	 * the assignment reaches the field without this. and nothing is shadowed.
	 */
	public void setYwcp_attCnt(String ywcp_attCnt) {
		Ywcp_attCnt = ywcp_attCnt;
	}

	public void setYwcp_complete(String ywcp_complete) {
		this.ywcp_complete = ywcp_complete;
	}

	public void setYwcp_create_date(String ywcp_create_date) {
		this.ywcp_create_date = ywcp_create_date;
	}

	public void setYwcp_creator(String ywcp_creator) {
		this.ywcp_creator = ywcp_creator;
	}

	public void setYwcp_date(String ywcp_date) {
		this.ywcp_date = ywcp_date;
	}

	public void setYwcp_detail(String ywcp_detail) {
		this.ywcp_detail = ywcp_detail;
	}

	public void setYwcp_emp_id(String ywcp_emp_id) {
		this.ywcp_emp_id = ywcp_emp_id;
	}

	public void setYwcp_emp_name(String ywcp_emp_name) {
		Ywcp_emp_name = ywcp_emp_name;
	}

	public void setYwcp_end_date(String ywcp_end_date) {
		this.ywcp_end_date = ywcp_end_date;
	}

	public void setYwcp_group(String ywcp_group) {
		Ywcp_group = ywcp_group;
	}

	public void setYwcp_id(String ywcp_id) {
		this.ywcp_id = ywcp_id;
	}

	public void setYwcp_isread(String ywcp_isread) {
		Ywcp_isread = ywcp_isread;
	}

	public void setYwcp_modify_date(String ywcp_modify_date) {
		Ywcp_modify_date = ywcp_modify_date;
	}



	/**
	 * Stores the count text unchanged. An empty string and null are both accepted and stay
	 * distinct.
	 */
	public void setYwcp_newreplyCnt(String ywcp_newreplyCnt) {
		Ywcp_newreplyCnt = ywcp_newreplyCnt;
	}

	public void setYwcp_replyCnt(String ywcp_replyCnt) {
		Ywcp_replyCnt = ywcp_replyCnt;
	}

	public void setYwcp_right(String ywcp_right) {
		Ywcp_right = ywcp_right;
	}

	public void setYwcp_sort_order(String ywcp_sort_order) {
		Ywcp_sort_order = ywcp_sort_order;
	}

	public void setYwcp_title(String ywcp_title) {
		this.ywcp_title = ywcp_title;
	}

	public void setYwcp_typename(String ywcp_typename) {
		this.ywcp_typename = ywcp_typename;
	}
	

}
