/*
 * Plain holder for one document entry with six do_-prefixed String fields: category, creation
 * date, document id, file type, title and url. The date and file type stay as raw text with no
 * parsing, so callers convert them and handle null for any field not set.
 */
package com.norderix.elinklaw.bean.response.lawcase;

public class LawcaseContractItem {
	private String do_category;
	private String do_create_date;
	private String do_doc_id;
	private String do_file_type;
	private String do_title;
	private String do_url;
	public String getDo_category() {
		return do_category;
	}
	public String getDo_create_date() {
		return do_create_date;
	}
	public String getDo_doc_id() {
		return do_doc_id;
	}
	public String getDo_file_type() {
		return do_file_type;
	}
	public String getDo_title() {
		return do_title;
	}
	public String getDo_url() {
		return do_url;
	}
	public void setDo_category(String do_category) {
		this.do_category = do_category;
	}
	public void setDo_create_date(String do_create_date) {
		this.do_create_date = do_create_date;
	}
	public void setDo_doc_id(String do_doc_id) {
		this.do_doc_id = do_doc_id;
	}
	public void setDo_file_type(String do_file_type) {
		this.do_file_type = do_file_type;
	}
	public void setDo_title(String do_title) {
		this.do_title = do_title;
	}
	public void setDo_url(String do_url) {
		this.do_url = do_url;
	}

	
}
