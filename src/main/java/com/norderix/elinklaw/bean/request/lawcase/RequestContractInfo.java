/*
 * Names one case and, with caCategory, its category for the contract lookup; both strings pass
 * through unchanged.
 */
package com.norderix.elinklaw.bean.request.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Contract information of one case (caseGetContractInfo).
 */
public class RequestContractInfo extends RequestAttach {
	private String caseID;
	private String caCategory;

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public String getCaCategory() {
		return caCategory;
	}

	public void setCaCategory(String caCategory) {
		this.caCategory = caCategory;
	}
}
