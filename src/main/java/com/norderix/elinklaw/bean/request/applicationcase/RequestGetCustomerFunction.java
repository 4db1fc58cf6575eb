/*
 * Request naming one case for GetCustomerFunction; its constant is REQUEST_KEY, and caseID stays
 * null until setCaseID is called.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 {
	"key": "GetCustomerFunction",
	"caseID": "GD2011/1212-11264"
	}
 *
 */
public class RequestGetCustomerFunction extends RequestAttach{

	public static final String REQUEST_KEY="GetCustomerFunction";
	
	private String caseID;

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}
	
	
}
