package com.norderix.elinklaw.bean.request.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Basic information of one case (casegetbasic), or of one case under review (casegetApproveDetail).
 */
public class RequestLawcaseDetail extends RequestAttach {
	private String caseID;

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}
}
