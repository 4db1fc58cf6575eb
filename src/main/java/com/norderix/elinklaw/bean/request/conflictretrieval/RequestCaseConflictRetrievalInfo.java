/*
 * Carries a case id and an int status for a conflict-check info query. The status reads 0 until
 * set, and no value range is enforced here.
 */
package com.norderix.elinklaw.bean.request.conflictretrieval;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCaseConflictRetrievalInfo extends RequestAttach {
	/** 案件ID */
	private String caseID;
	/** 利冲审查状态 */
	private int status;

	public String getCaseID() {
		return caseID;
	}

	public int getStatus() {
		return status;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
