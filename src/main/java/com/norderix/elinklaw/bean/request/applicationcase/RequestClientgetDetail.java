package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Detail of one client (clientgetDetail), also used for the parties of a case (caseLinkRefQuery).
 */
public class RequestClientgetDetail extends RequestAttach {
	private String clientID;
	private String caseID;

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}
}
