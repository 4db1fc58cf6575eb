/*
 * Request bean that adds a case ID and a ca_category string to the attachment fields it inherits
 * from RequestAttach. It also implements Serializable.
 */
package com.norderix.elinklaw.service.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

public class RequestContractInformationRegistration extends RequestAttach implements Serializable {

	private String caseID;
	private String ca_category;

	public String getCa_category() {
		return ca_category;
	}

	public String getCaseID() {
		return caseID;
	}

	public void setCa_category(String ca_category) {
		this.ca_category = ca_category;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	/**
	 * Each own field is printed twice, once read directly and once through its getter. The
	 * inherited attach_* getters follow, then the runtime class, hashCode() and the parent's own
	 * toString() output. The leading label is the fixed literal shown, not the runtime class name.
	 */
	@Override
	public String toString() {
		return "ResponseContractInformationRegistration [caseID=" + caseID
				+ ", ca_category=" + ca_category + ", getCaseID()="
				+ getCaseID() + ", getCa_category()=" + getCa_category()
				+ ", getAttach_requestkey()=" + getAttach_requestkey()
				+ ", getAttach_logtag()=" + getAttach_logtag()
				+ ", getAttach_url()=" + getAttach_url()
				+ ", getAttach_currentpage()=" + getAttach_currentpage()
				+ ", getAttach_pagesize()=" + getAttach_pagesize()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

}
