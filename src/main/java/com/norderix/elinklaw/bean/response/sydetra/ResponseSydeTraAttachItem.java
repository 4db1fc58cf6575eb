/*
 * Describes one attachment as text fields plus a nested list of ResponseSydeTraDocClassItem
 * classifications, each read and written through its own accessor. The values are only stored, and
 * nothing checks that cpa_case_id or cpa_ywcp_id match any other record.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import java.util.List;

/**
 * 这个类是一个附件列表项
 */

public class ResponseSydeTraAttachItem {

	/** 文档分类  */
	private List<ResponseSydeTraDocClassItem> class_list;
	
	/** 案件id */
	private String cpa_case_id;
	
	/** 文件路径 */
	private String cpa_file_dir;
	
	/** 文件大小 */
	private String cpa_file_length;
	
	/** 文件名 */
	private String cpa_file_name;
	
	/** 文件类型 */
	private String cpa_file_type;
	
	/** 文件id*/
	private String cpa_id;
	
	/** 工作流id*/
	private String cpa_ywcp_id;
	
	
	
	/**
	 * Returns the held list itself, so adding to it changes this item. It is null, not empty,
	 * until it is set.
	 */
	public List<ResponseSydeTraDocClassItem> getClass_list() {
		return class_list;
	}
	public String getCpa_case_id() {
		return cpa_case_id;
	}
	public String getCpa_file_dir() {
		return cpa_file_dir;
	}
	/**
	 * The size is held as a String, so arithmetic on it needs parsing first, and Long.parseLong
	 * throws on a null or non-numeric value.
	 */
	public String getCpa_file_length() {
		return cpa_file_length;
	}
	public String getCpa_file_name() {
		return cpa_file_name;
	}
	public String getCpa_file_type() {
		return cpa_file_type;
	}
	public String getCpa_id() {
		return cpa_id;
	}
	public String getCpa_ywcp_id() {
		return cpa_ywcp_id;
	}
	public void setClass_list(List<ResponseSydeTraDocClassItem> class_list) {
		this.class_list = class_list;
	}
	public void setCpa_case_id(String cpa_case_id) {
		this.cpa_case_id = cpa_case_id;
	}
	public void setCpa_file_dir(String cpa_file_dir) {
		this.cpa_file_dir = cpa_file_dir;
	}
	public void setCpa_file_length(String cpa_file_length) {
		this.cpa_file_length = cpa_file_length;
	}
	public void setCpa_file_name(String cpa_file_name) {
		this.cpa_file_name = cpa_file_name;
	}
	public void setCpa_file_type(String cpa_file_type) {
		this.cpa_file_type = cpa_file_type;
	}
	public void setCpa_id(String cpa_id) {
		this.cpa_id = cpa_id;
	}
	public void setCpa_ywcp_id(String cpa_ywcp_id) {
		this.cpa_ywcp_id = cpa_ywcp_id;
	}

	
}
