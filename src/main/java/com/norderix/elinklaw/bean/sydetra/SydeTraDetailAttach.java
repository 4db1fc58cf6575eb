/*
 * Serializable holder for one attachment's nine string fields, built by the implicit no-arg
 * constructor and filled through setters that store values unchanged; unset fields stay null.
 */
package com.norderix.elinklaw.bean.sydetra;

import java.io.Serializable;

public class SydeTraDetailAttach implements Serializable {

	/**
	 * Fixed at 1L; standard serialization only reads streams written with the same value.
	 */
	private static final long serialVersionUID = 1L;
	//附件ID
	private String cpa_id;
	//文件名称
	private String cpa_file_name;
	//文件路径
	private String cpa_file_url;
	//创建人
	private String cpa_creator_name;
	//文档ID
	private String cpa_document_id;
	//文档目录
	private String cpa_doc_dir;
	//文件大小
	private String cpa_file_length;
	//文件类型
	private String cpa_file_type;
	//文件创建时间
	private String cpa_create_date;

	/**
	 * Unlike the other accessors this pair drops the underscores, so introspection gives the
	 * property cpaCreatorName while the field is cpa_creator_name; mappings keyed by either name
	 * must use the matching form.
	 */
	public String getCpaCreatorName() {
		return cpa_creator_name;
	}

	public String getCpa_create_date() {
		return cpa_create_date;
	}

	public String getCpa_doc_dir() {
		return cpa_doc_dir;
	}

	public String getCpa_document_id() {
		return cpa_document_id;
	}

	public String getCpa_file_length() {
		return cpa_file_length;
	}

	public String getCpa_file_name() {
		return cpa_file_name;
	}

	public String getCpa_file_type() {
		return cpa_file_type;
	}

	public String getCpa_file_url() {
		return cpa_file_url;
	}

	public String getCpa_id() {
		return cpa_id;
	}

	public void setCpaCreatorName(String cpa_creator_name) {
		this.cpa_creator_name = cpa_creator_name;
	}

	public void setCpa_create_date(String cpa_create_date) {
		this.cpa_create_date = cpa_create_date;
	}

	public void setCpa_doc_dir(String cpa_doc_dir) {
		this.cpa_doc_dir = cpa_doc_dir;
	}

	public void setCpa_document_id(String cpa_document_id) {
		this.cpa_document_id = cpa_document_id;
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

	public void setCpa_file_url(String cpa_file_url) {
		this.cpa_file_url = cpa_file_url;
	}

	public void setCpa_id(String cpa_id) {
		this.cpa_id = cpa_id;
	}

}
