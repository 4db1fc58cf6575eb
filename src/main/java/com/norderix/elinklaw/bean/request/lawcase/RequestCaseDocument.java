/*
 * Carries only the case id whose documents are listed; an id that is never set stays null.
 */
package com.norderix.elinklaw.bean.request.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Documents of one case.
 */
public class RequestCaseDocument extends RequestAttach {
	private String caseID;

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}
}
