/*
 * Plain holder for one audit entry: an id, name, url and count, plus four separate reminder counts
 * for case, daily, document and phone. Every count is stored as a String, so a caller needing
 * numbers must parse it and allow for null when the field was never set, or for text that is not a
 * number.
 */
package com.norderix.elinklaw.bean.response.lawcase;

public class LawcaseAuditItem {
	/**
	 * Count kept as text; nothing here checks that it is numeric or non-negative.
	 */
	private String audit_cnt;
	private String audit_id;
	private String audit_name;
	private String audit_url;
	private String caseremindnum;
	private String dailyremindnum;
	private String documentremindnum;
	private String phoneremindnum;
	public String getAudit_cnt() {
		return audit_cnt;
	}
	public String getAudit_id() {
		return audit_id;
	}
	public String getAudit_name() {
		return audit_name;
	}
	public String getAudit_url() {
		return audit_url;
	}
	public String getCaseremindnum() {
		return caseremindnum;
	}
	public String getDailyremindnum() {
		return dailyremindnum;
	}
	public String getDocumentremindnum() {
		return documentremindnum;
	}
	public String getPhoneremindnum() {
		return phoneremindnum;
	}
	public void setAudit_cnt(String audit_cnt) {
		this.audit_cnt = audit_cnt;
	}
	public void setAudit_id(String audit_id) {
		this.audit_id = audit_id;
	}
	public void setAudit_name(String audit_name) {
		this.audit_name = audit_name;
	}
	public void setAudit_url(String audit_url) {
		this.audit_url = audit_url;
	}
	public void setCaseremindnum(String caseremindnum) {
		this.caseremindnum = caseremindnum;
	}
	public void setDailyremindnum(String dailyremindnum) {
		this.dailyremindnum = dailyremindnum;
	}
	public void setDocumentremindnum(String documentremindnum) {
		this.documentremindnum = documentremindnum;
	}
	public void setPhoneremindnum(String phoneremindnum) {
		this.phoneremindnum = phoneremindnum;
	}
	
	
	
}
