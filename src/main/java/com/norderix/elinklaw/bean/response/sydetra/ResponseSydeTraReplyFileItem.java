/*
 * Holds one file entry of a reply: nine text fields plus a boxed delete flag. Values are stored as
 * set, with no parsing or checks, and each getter returns null until its setter runs.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import java.io.Serializable;

public class ResponseSydeTraReplyFileItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cpa_create_date;
	private String cpa_creator_name;
	private String cpa_doc_dir;
	private String cpa_document_id;
	/**
	 * The length is text, so any size math or formatting needs parsing first, and a null or
	 * non-numeric value would fail at that step.
	 */
	private String cpa_file_length;
	private String cpa_file_name;
	private String cpa_file_type;
	private String cpa_file_url;
	private String cpa_id;
	/**
	 * Boxed Boolean with three states: null until set, then true or false; testing it directly in
	 * an if throws NullPointerException while it is null.
	 */
	private Boolean delete;

	public String getCpa_create_date() {
		return cpa_create_date;
	}

	public String getCpa_creator_name() {
		return cpa_creator_name;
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

	/**
	 * Returns the boxed value, so Boolean.TRUE.equals(getDelete()) treats an unset flag as false.
	 */
	public Boolean getDelete() {
		return delete;
	}

	public void setCpa_create_date(String cpa_create_date) {
		this.cpa_create_date = cpa_create_date;
	}

	public void setCpa_creator_name(String cpa_creator_name) {
		this.cpa_creator_name = cpa_creator_name;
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

	public void setDelete(Boolean delete) {
		this.delete = delete;
	}

}
