/*
 * Serializable holder for a group's id, name, photo and attachment count, all strings set through
 * plain setters after no-arg construction.
 */
package com.norderix.elinklaw.bean.sydetra;

import java.io.Serializable;

public class SydeTraDetailEmpGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	//被委托队id
	private String ywcp_group_id;
	//被委托队名称
	private String ywcp_group_name;
	//被委托队图标
	private String ywcp_group_photo;
	//附件数目
	private String ywcp_attCnt;
	
	public String getYwcp_attCnt() {
		return ywcp_attCnt;
	}

	public String getYwcp_group_id() {
		return ywcp_group_id;
	}
	public String getYwcp_group_name() {
		return ywcp_group_name;
	}
	public String getYwcp_group_photo() {
		return ywcp_group_photo;
	}
	public void setYwcp_attCnt(String ywcp_attCnt) {
		this.ywcp_attCnt = ywcp_attCnt;
	}
	public void setYwcp_group_id(String ywcp_group_id) {
		this.ywcp_group_id = ywcp_group_id;
	}
	public void setYwcp_group_name(String ywcp_group_name) {
		this.ywcp_group_name = ywcp_group_name;
	}
	public void setYwcp_group_photo(String ywcp_group_photo) {
		this.ywcp_group_photo = ywcp_group_photo;
	}
}
