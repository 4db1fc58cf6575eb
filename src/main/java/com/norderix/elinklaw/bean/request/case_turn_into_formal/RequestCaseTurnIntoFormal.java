package com.norderix.elinklaw.bean.request.case_turn_into_formal;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Turns a provisional case into a formal one for the given client.
 */
public class RequestCaseTurnIntoFormal extends RequestAttach {
	private String caseID;
	private String clientID;

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
}
