/*
 * Request naming one case for caseGetLawyerAllocinfo; REQUESTKEY is a static constant, and caseID
 * stays null until setCaseID is called.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 {
	"key": "caseGetLawyerAllocinfo",
	"caseID": "GD2011/1212-11011"
}
 *
 */
public class RequestDistributionInfo extends RequestAttach{
	
	public static final String REQUESTKEY="caseGetLawyerAllocinfo";	
	private String  caseID;
	public String getCaseID() {
		return caseID;
	}
	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}
	
}
