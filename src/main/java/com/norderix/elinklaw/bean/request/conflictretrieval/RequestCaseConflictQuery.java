/*
 * Carries a case id and a list of search-key items for a conflict query. Each item holds a Chinese
 * and an English keyword.
 */
package com.norderix.elinklaw.bean.request.conflictretrieval;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;

public class RequestCaseConflictQuery extends RequestAttach {
	/** 案件ID */
	private String ca_case_id;
	/** 审查列表项 */
	private List<RequestCaseConflictQueryItem> record_list;

	public String getCaCaseId() {
		return ca_case_id;
	}

	public List<RequestCaseConflictQueryItem> getRecordList() {
		return record_list;
	}

	public void setCaCaseId(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}

	/**
	 * The list is kept as passed, and a null or empty list is not replaced.
	 */
	public void setRecordList(List<RequestCaseConflictQueryItem> record_list) {
		this.record_list = record_list;
	}

}
