/*
 * Carries a case id and the checkor named for review, both plain strings on top of RequestAttach.
 */
package com.norderix.elinklaw.bean.request.conflictretrieval;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCaseSendCheck extends RequestAttach {
	/** 案件ID */
	private String caseID;
	/** 送审 Checkor */
	private String checkor;

	public String getCaseID() {
		return caseID;
	}

	public String getCheckor() {
		return checkor;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public void setCheckor(String checkor) {
		this.checkor = checkor;
	}
}
