/*
 * Carries only a case id on top of RequestAttach, with a plain getter and setter.
 */
package com.norderix.elinklaw.bean.request.conflictretrieval;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCaseApprovePartnerList extends RequestAttach {
	/** 案件ID */
	private String caseID;

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

}
