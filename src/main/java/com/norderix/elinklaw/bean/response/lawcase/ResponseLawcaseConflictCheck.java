/*
 * Adds four conflict-check strings to a ResponseCommon whose type parameter is
 * ResponseProfitConflictCaseListItem; these fields sit on the response object itself, so there is
 * one set per response rather than one per item.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseListItem;

public class ResponseLawcaseConflictCheck extends ResponseCommon<ResponseProfitConflictCaseListItem> {
	/**
	 * All four start null and are plain pass-through strings; the date and result are not parsed
	 * or checked here.
	 */
	private String ca_conflictDate;
	private String ca_conflictResult;
	private String ca_conflictType;
	private String ca_conflictor;

	public String getCa_conflictDate() {
		return ca_conflictDate;
	}

	public String getCa_conflictResult() {
		return ca_conflictResult;
	}

	public String getCa_conflictType() {
		return ca_conflictType;
	}

	public String getCa_conflictor() {
		return ca_conflictor;
	}

	public void setCa_conflictDate(String ca_conflictDate) {
		this.ca_conflictDate = ca_conflictDate;
	}

	public void setCa_conflictResult(String ca_conflictResult) {
		this.ca_conflictResult = ca_conflictResult;
	}

	public void setCa_conflictType(String ca_conflictType) {
		this.ca_conflictType = ca_conflictType;
	}

	public void setCa_conflictor(String ca_conflictor) {
		this.ca_conflictor = ca_conflictor;
	}
}
