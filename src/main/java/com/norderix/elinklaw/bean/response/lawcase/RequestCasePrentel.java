/*
 * Adds two strings, caseID and ywcpID, on top of RequestAttach's state; the accessors store and
 * return them unchanged with no checks.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

public class RequestCasePrentel extends RequestAttach implements Serializable{
	
	private String caseID;
	private String ywcpID;
	public String getCaseID() {
		return caseID;
	}
	public String getYwcpID() {
		return ywcpID;
	}
	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}
	public void setYwcpID(String ywcpID) {
		this.ywcpID = ywcpID;
	}
	
}
