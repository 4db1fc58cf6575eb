/*
 * Holds one favourite record as a Serializable bean that flattens the fields for several kinds of
 * item into one class, grouped by prefix (blt_, ca_, cl_, do_, ec_, rdi_). The field comments mark
 * which kind fills which field, so the fields of other kinds stay null unless something sets them.
 * Every value, counts, dates and flags included, is a String with a plain getter and setter, and
 * no method reads or checks another field.
 */
package com.norderix.elinklaw.bean.fav;

import java.io.Serializable;

/**
 * No equals, hashCode or toString is declared, so Object's identity versions apply: two records
 * with the same field values are still unequal as keys in sets and maps.
 */
public class FavResponse implements Serializable {
	/**
	 * Held fixed so serialized instances stay readable when fields change; changing it makes
	 * earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -5393895933101598365L;

	/**
	 * approveMemo has no prefix and no kind marked, and nothing in this class ties it to any other
	 * field.
	 */
	private String approveMemo;

	// 新闻
	private String blt_content;

	// 新闻，研报
	private String blt_create_date;

	// 新闻
	private String blt_file_cnt;

	// 新闻
	private String blt_is_important;

	// 新闻，法律法规
	private String blt_title;

	private String blt_type_name;

	// ElinkLawSearchCaseResponse
	private String ca_case_date;

	private String ca_case_name;

	// ElinkLawSearchCaseResponse
	private String ca_category_name;

	private String ca_client_id;

	// ElinkLawSearchCaseResponse
	private String ca_client_name;

	// ElinkLawSearchCaseResponse
	private String ca_manager_name;

	// ElinkLawSearchClientResponse
	private String cl_client_name;

	/**
	 * do_case_id sits beside do_case_name, but nothing here keeps the id and the name in step.
	 */
	private String do_case_id;

	// 卷宗
	private String do_case_name;

	// 卷宗 and 法律法规
	private String do_create_date;

	// 卷宗 or 工作日志and律师圈
	private String do_creator;

	/**
	 * do_creator_name is stored apart from do_creator above; the class never derives one from the
	 * other.
	 */
	private String do_creator_name;

	/**
	 * The document URL is a bare string; it is not parsed or checked as a URL here.
	 */
	private String do_doc_url;

	// 卷宗
	private String do_file_type;

	// 卷宗
	private String do_location;

	// 卷宗
	private String do_status;

	// 卷宗
	private String do_title;

	/**
	 * The collect type is kept both as ec_collect_type and as ec_collect_typeName, each set on its
	 * own with nothing keeping the two consistent.
	 */
	private String ec_collect_type;

	/**
	 * The name mixes camel case into the underscore style, so the accessors are
	 * getEc_collect_typeName and setEc_collect_typeName, and any name-based mapping must use that
	 * exact spelling.
	 */
	private String ec_collect_typeName;

	/**
	 * ec_id is a separate value from ec_key_id below; the class never compares or combines them.
	 */
	private String ec_id;
	// 卷宗 or 工作日志and律师圈 or 研报requestresponse
	private String ec_key_id;// 收藏关联的id

	// 法律法规
	private String ec_key_name;

	/**
	 * ec_key_type is free text; no set of allowed values is enforced.
	 */
	private String ec_key_type;

	/**
	 * Like rdi_regions and rdi_type, this value has a _name partner in its own field, and both
	 * must be filled for the pair to be complete.
	 */
	private String rdi_bigcategory;

	private String rdi_bigcategory_name;

	// 律师圈
	private String rdi_care_cnt;

	// 律师圈
	private String rdi_creator;

	// 律师圈
	private String rdi_creator_name;

	// 律师圈
	private String rdi_deadline;

	// 律师圈
	private String rdi_is_care;

	// 律师圈
	private String rdi_is_user;

	// 律师圈
	private String rdi_is_zan;

	// 律师圈 or 研报
	private String rdi_name;

	private String rdi_regions;

	private String rdi_regions_name;

	private String rdi_type;

	/**
	 * rdi_type_name is the last of the _name partners; none of them is looked up or filled in from
	 * its code field.
	 */
	private String rdi_type_name;

	// 律师圈
	private String rdi_zan_cnt;

	/**
	 * Getters return the stored reference unchanged, so a field not filled for this record's kind
	 * comes back null.
	 */
	public String getApproveMemo() {
		return approveMemo;
	}

	public String getBlt_content() {
		return blt_content;
	}

	/**
	 * Dates come back as the raw strings they were set with; no format is applied or checked here.
	 */
	public String getBlt_create_date() {
		return blt_create_date;
	}

	/**
	 * The file count is text; a caller doing arithmetic must parse it, and Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text.
	 */
	public String getBlt_file_cnt() {
		return blt_file_cnt;
	}

	public String getBlt_is_important() {
		return blt_is_important;
	}

	public String getBlt_title() {
		return blt_title;
	}

	public String getBlt_type_name() {
		return blt_type_name;
	}

	public String getCa_case_date() {
		return ca_case_date;
	}

	public String getCa_case_name() {
		return ca_case_name;
	}

	public String getCa_category_name() {
		return ca_category_name;
	}

	public String getCa_client_id() {
		return ca_client_id;
	}

	public String getCa_client_name() {
		return ca_client_name;
	}

	public String getCa_manager_name() {
		return ca_manager_name;
	}

	public String getCl_client_name() {
		return cl_client_name;
	}

	public String getDo_case_id() {
		return do_case_id;
	}

	public String getDo_case_name() {
		return do_case_name;
	}

	public String getDo_create_date() {
		return do_create_date;
	}

	public String getDo_creator() {
		return do_creator;
	}

	public String getDo_creator_name() {
		return do_creator_name;
	}

	public String getDo_doc_url() {
		return do_doc_url;
	}

	public String getDo_file_type() {
		return do_file_type;
	}

	public String getDo_location() {
		return do_location;
	}

	public String getDo_status() {
		return do_status;
	}

	public String getDo_title() {
		return do_title;
	}

	public String getEc_collect_type() {
		return ec_collect_type;
	}

	public String getEc_collect_typeName() {
		return ec_collect_typeName;
	}

	public String getEc_id() {
		return ec_id;
	}

	public String getEc_key_id() {
		return ec_key_id;
	}

	public String getEc_key_name() {
		return ec_key_name;
	}

	public String getEc_key_type() {
		return ec_key_type;
	}

	public String getRdi_bigcategory() {
		return rdi_bigcategory;
	}

	public String getRdi_bigcategory_name() {
		return rdi_bigcategory_name;
	}

	/**
	 * Like rdi_zan_cnt, the care count is a string and needs parsing before it is used as a
	 * number.
	 */
	public String getRdi_care_cnt() {
		return rdi_care_cnt;
	}

	public String getRdi_creator() {
		return rdi_creator;
	}

	public String getRdi_creator_name() {
		return rdi_creator_name;
	}

	/**
	 * The deadline is returned exactly as set, with no conversion to a date type.
	 */
	public String getRdi_deadline() {
		return rdi_deadline;
	}

	/**
	 * Flags such as rdi_is_care, rdi_is_user and rdi_is_zan are strings, so a caller must compare
	 * against the exact text values used when they were set.
	 */
	public String getRdi_is_care() {
		return rdi_is_care;
	}

	public String getRdi_is_user() {
		return rdi_is_user;
	}

	public String getRdi_is_zan() {
		return rdi_is_zan;
	}

	public String getRdi_name() {
		return rdi_name;
	}

	public String getRdi_regions() {
		return rdi_regions;
	}

	public String getRdi_regions_name() {
		return rdi_regions_name;
	}

	public String getRdi_type() {
		return rdi_type;
	}

	public String getRdi_type_name() {
		return rdi_type_name;
	}

	public String getRdi_zan_cnt() {
		return rdi_zan_cnt;
	}

	/**
	 * Setters store the argument as given, with no trim, parse or null check, so null and an empty
	 * string stay distinct values.
	 */
	public void setApproveMemo(String approveMemo) {
		this.approveMemo = approveMemo;
	}

	public void setBlt_content(String blt_content) {
		this.blt_content = blt_content;
	}

	public void setBlt_create_date(String blt_create_date) {
		this.blt_create_date = blt_create_date;
	}

	public void setBlt_file_cnt(String blt_file_cnt) {
		this.blt_file_cnt = blt_file_cnt;
	}

	public void setBlt_is_important(String blt_is_important) {
		this.blt_is_important = blt_is_important;
	}

	public void setBlt_title(String blt_title) {
		this.blt_title = blt_title;
	}

	public void setBlt_type_name(String blt_type_name) {
		this.blt_type_name = blt_type_name;
	}

	public void setCa_case_date(String ca_case_date) {
		this.ca_case_date = ca_case_date;
	}

	public void setCa_case_name(String ca_case_name) {
		this.ca_case_name = ca_case_name;
	}

	public void setCa_category_name(String ca_category_name) {
		this.ca_category_name = ca_category_name;
	}

	public void setCa_client_id(String ca_client_id) {
		this.ca_client_id = ca_client_id;
	}

	public void setCa_client_name(String ca_client_name) {
		this.ca_client_name = ca_client_name;
	}

	public void setCa_manager_name(String ca_manager_name) {
		this.ca_manager_name = ca_manager_name;
	}

	public void setCl_client_name(String cl_client_name) {
		this.cl_client_name = cl_client_name;
	}

	public void setDo_case_id(String do_case_id) {
		this.do_case_id = do_case_id;
	}

	public void setDo_case_name(String do_case_name) {
		this.do_case_name = do_case_name;
	}

	public void setDo_create_date(String do_create_date) {
		this.do_create_date = do_create_date;
	}

	public void setDo_creator(String do_creator) {
		this.do_creator = do_creator;
	}

	public void setDo_creator_name(String do_creator_name) {
		this.do_creator_name = do_creator_name;
	}

	public void setDo_doc_url(String do_doc_url) {
		this.do_doc_url = do_doc_url;
	}

	public void setDo_file_type(String do_file_type) {
		this.do_file_type = do_file_type;
	}

	public void setDo_location(String do_location) {
		this.do_location = do_location;
	}

	public void setDo_status(String do_status) {
		this.do_status = do_status;
	}

	public void setDo_title(String do_title) {
		this.do_title = do_title;
	}

	/**
	 * setEc_collect_type and setEc_collect_typeName must both be called to keep the pair
	 * consistent; neither updates the other.
	 */
	public void setEc_collect_type(String ec_collect_type) {
		this.ec_collect_type = ec_collect_type;
	}

	public void setEc_collect_typeName(String ec_collect_typeName) {
		this.ec_collect_typeName = ec_collect_typeName;
	}

	public void setEc_id(String ec_id) {
		this.ec_id = ec_id;
	}

	public void setEc_key_id(String ec_key_id) {
		this.ec_key_id = ec_key_id;
	}

	public void setEc_key_name(String ec_key_name) {
		this.ec_key_name = ec_key_name;
	}

	public void setEc_key_type(String ec_key_type) {
		this.ec_key_type = ec_key_type;
	}

	public void setRdi_bigcategory(String rdi_bigcategory) {
		this.rdi_bigcategory = rdi_bigcategory;
	}

	public void setRdi_bigcategory_name(String rdi_bigcategory_name) {
		this.rdi_bigcategory_name = rdi_bigcategory_name;
	}

	public void setRdi_care_cnt(String rdi_care_cnt) {
		this.rdi_care_cnt = rdi_care_cnt;
	}

	public void setRdi_creator(String rdi_creator) {
		this.rdi_creator = rdi_creator;
	}

	public void setRdi_creator_name(String rdi_creator_name) {
		this.rdi_creator_name = rdi_creator_name;
	}

	public void setRdi_deadline(String rdi_deadline) {
		this.rdi_deadline = rdi_deadline;
	}

	public void setRdi_is_care(String rdi_is_care) {
		this.rdi_is_care = rdi_is_care;
	}

	public void setRdi_is_user(String rdi_is_user) {
		this.rdi_is_user = rdi_is_user;
	}

	public void setRdi_is_zan(String rdi_is_zan) {
		this.rdi_is_zan = rdi_is_zan;
	}

	public void setRdi_name(String rdi_name) {
		this.rdi_name = rdi_name;
	}

	public void setRdi_regions(String rdi_regions) {
		this.rdi_regions = rdi_regions;
	}

	public void setRdi_regions_name(String rdi_regions_name) {
		this.rdi_regions_name = rdi_regions_name;
	}

	public void setRdi_type(String rdi_type) {
		this.rdi_type = rdi_type;
	}

	public void setRdi_type_name(String rdi_type_name) {
		this.rdi_type_name = rdi_type_name;
	}

	public void setRdi_zan_cnt(String rdi_zan_cnt) {
		this.rdi_zan_cnt = rdi_zan_cnt;
	}

}
