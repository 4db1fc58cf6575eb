package com.norderix.elinklaw.bean.sydetra;

/**
 * Holds nineteen string fields for one progress entry, each with a plain getter and setter that
 * pass the value through unchanged. Unlike SydeTraBaseInfo, SydeTraDetailAttach and
 * SydeTraDetailEmpGroup it does not implement Serializable, and with only the implicit no-arg
 * constructor every field is null until set.
 */
public class SydeTraViewRecord {
	//进展ID
	private String ywcp_id;
	//完成状况
	private String ywcp_complete;
	//创建人Id
	private String ywcp_creator;
	//进展日期
	private String ywcp_date;
	//进展内容
	private String ywcp_detail;
	//回复数目
	private String ywcp_replyCnt;
	//业务经办人ID
	private String ywcp_emp_id;
	//业务经办人
	private String ywcp_emp_name;
	//截止日期
	private String ywcp_end_date;
	//组号
	private String ywcp_group;
	//是否已读
	private String ywcp_isread;
	//修改日期
	private String ywcp_modify_date;
	//进展排序
	private String ywcp_sort_order;
	//进展标题
	private String ywcp_title;
	//进展类别
	private String ywcp_typename;
	//进展权限
	private String ywcp_right;
	//进展创建时间
	private String ywcp_create_date;
	//附件数目
	private String ywcp_attCnt;
	//新回复数
	private String ywcp_newreplyCnt;
	
	/**
	 * Getters are listed alphabetically and each returns its field directly, so a returned null
	 * means the setter was never called or was given null.
	 */
	public String getYwcp_attCnt() {
		return ywcp_attCnt;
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
		return ywcp_emp_name;
	}
	public String getYwcp_end_date() {
		return ywcp_end_date;
	}
	public String getYwcp_group() {
		return ywcp_group;
	}
	public String getYwcp_id() {
		return ywcp_id;
	}
	public String getYwcp_isread() {
		return ywcp_isread;
	}
	public String getYwcp_modify_date() {
		return ywcp_modify_date;
	}
	public String getYwcp_newreplyCnt() {
		return ywcp_newreplyCnt;
	}
	public String getYwcp_replyCnt() {
		return ywcp_replyCnt;
	}
	public String getYwcp_right() {
		return ywcp_right;
	}
	public String getYwcp_sort_order() {
		return ywcp_sort_order;
	}
	public String getYwcp_title() {
		return ywcp_title;
	}
	public String getYwcp_typename() {
		return ywcp_typename;
	}


	public void setYwcp_attCnt(String ywcp_attCnt) {
		this.ywcp_attCnt = ywcp_attCnt;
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
		this.ywcp_emp_name = ywcp_emp_name;
	}
	public void setYwcp_end_date(String ywcp_end_date) {
		this.ywcp_end_date = ywcp_end_date;
	}
	public void setYwcp_group(String ywcp_group) {
		this.ywcp_group = ywcp_group;
	}
	public void setYwcp_id(String ywcp_id) {
		this.ywcp_id = ywcp_id;
	}
	public void setYwcp_isread(String ywcp_isread) {
		this.ywcp_isread = ywcp_isread;
	}
	public void setYwcp_modify_date(String ywcp_modify_date) {
		this.ywcp_modify_date = ywcp_modify_date;
	}
	public void setYwcp_newreplyCnt(String ywcp_newreplyCnt) {
		this.ywcp_newreplyCnt = ywcp_newreplyCnt;
	}
	public void setYwcp_replyCnt(String ywcp_replyCnt) {
		this.ywcp_replyCnt = ywcp_replyCnt;
	}
	public void setYwcp_right(String ywcp_right) {
		this.ywcp_right = ywcp_right;
	}
	public void setYwcp_sort_order(String ywcp_sort_order) {
		this.ywcp_sort_order = ywcp_sort_order;
	}
	public void setYwcp_title(String ywcp_title) {
		this.ywcp_title = ywcp_title;
	}
	public void setYwcp_typename(String ywcp_typename) {
		this.ywcp_typename = ywcp_typename;
	}

}
