/*
 * Collects every value the progress operations may send, all as strings with plain accessors and
 * no checks or defaults; a caller sets the ones its operation reads, and the rest stay null.
 * caseID and ywcpID pick the case and one segment, the ywcp_ fields hold a segment's title,
 * detail, dates, employee and group, the cpr values pick or fill replies, and the cptc values pick
 * templates.
 */
package com.norderix.elinklaw.bean.request.sydetra;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Requests of the case progress (sydetra): the timeline, one segment, its replies, the templates
 * and the group members. Every field is optional; each operation reads the ones it needs.
 */
public class RequestSydeTra extends RequestAttach {
	private String caseID;
	private String ywcpID;
	private String cprID;
	private String cpr_detail;
	/**
	 * cpr_ids is one string beside the single cprID, and the class neither joins nor splits the
	 * ids it holds.
	 */
	private String cpr_ids;
	private String cptc_type;
	private String cptc_id;
	/**
	 * cptc_category is declared with the other cptc_ values, but its accessors come near the end
	 * of the class, after the ywcp_ ones.
	 */
	private String cptc_category;
	private String cpa_id;
	/**
	 * target_dir is passed through unchanged, and nothing here checks it.
	 */
	private String target_dir;
	private String ywcp_title;
	private String ywcp_detail;
	/**
	 * ywcp_date and ywcp_end_date are plain strings; no format, and no order between the two, is
	 * checked here.
	 */
	private String ywcp_date;
	private String ywcp_end_date;
	/**
	 * ywcp_emp_id and ywcp_group are set independently, so neither fills in the other.
	 */
	private String ywcp_emp_id;
	private String ywcp_group;

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public String getYwcpID() {
		return ywcpID;
	}

	public void setYwcpID(String ywcpID) {
		this.ywcpID = ywcpID;
	}

	public String getCprID() {
		return cprID;
	}

	public void setCprID(String cprID) {
		this.cprID = cprID;
	}

	public String getCpr_detail() {
		return cpr_detail;
	}

	public void setCpr_detail(String cpr_detail) {
		this.cpr_detail = cpr_detail;
	}

	public String getCpr_ids() {
		return cpr_ids;
	}

	public void setCpr_ids(String cpr_ids) {
		this.cpr_ids = cpr_ids;
	}

	public String getCptc_type() {
		return cptc_type;
	}

	public void setCptc_type(String cptc_type) {
		this.cptc_type = cptc_type;
	}

	public String getCptc_id() {
		return cptc_id;
	}

	public void setCptc_id(String cptc_id) {
		this.cptc_id = cptc_id;
	}

	public String getYwcp_title() {
		return ywcp_title;
	}

	public void setYwcp_title(String ywcp_title) {
		this.ywcp_title = ywcp_title;
	}

	public String getYwcp_detail() {
		return ywcp_detail;
	}

	public void setYwcp_detail(String ywcp_detail) {
		this.ywcp_detail = ywcp_detail;
	}

	public String getYwcp_date() {
		return ywcp_date;
	}

	public void setYwcp_date(String ywcp_date) {
		this.ywcp_date = ywcp_date;
	}

	public String getYwcp_end_date() {
		return ywcp_end_date;
	}

	public void setYwcp_end_date(String ywcp_end_date) {
		this.ywcp_end_date = ywcp_end_date;
	}

	public String getYwcp_emp_id() {
		return ywcp_emp_id;
	}

	public void setYwcp_emp_id(String ywcp_emp_id) {
		this.ywcp_emp_id = ywcp_emp_id;
	}

	public String getYwcp_group() {
		return ywcp_group;
	}

	public void setYwcp_group(String ywcp_group) {
		this.ywcp_group = ywcp_group;
	}

	public String getCptc_category() {
		return cptc_category;
	}

	public void setCptc_category(String cptc_category) {
		this.cptc_category = cptc_category;
	}

	public String getCpa_id() {
		return cpa_id;
	}

	public void setCpa_id(String cpa_id) {
		this.cpa_id = cpa_id;
	}

	public String getTarget_dir() {
		return target_dir;
	}

	public void setTarget_dir(String target_dir) {
		this.target_dir = target_dir;
	}
}
