/*
 * Request naming one case for SendCaseConfilict; the field is caseID, its accessors are getCaseId
 * and setCaseId, and it stays null until set.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 {
	"key": "SendCaseConfilict",
	"caseID": "GD2011/1212-11036"
}
 *
 */
public class RequestSendCaseConfilict extends RequestAttach{
	
	public static final String REQUEST_KEY="SendCaseConfilict";	
	private String  caseID;

	public String getCaseId() {
		return caseID;
	}	
	public void setCaseId(String caseID) {
		this.caseID = caseID;
	}
}
