/*
 * Request bean holding pdc_doc_id, pdc_status and userID as plain strings on top of the inherited
 * RequestAttach fields. The setters store values as given with no checks, so any field never set
 * stays null.
 */
package com.norderix.elinklaw.service.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

public class RequestDelete extends RequestAttach implements
		Serializable {

	private String pdc_doc_id;
	private String pdc_status;
	private String userID;

	
	public String getPdc_doc_id() {
		return pdc_doc_id;
	}
	public String getPdc_status() {
		return pdc_status;
	}
	public String getUserID() {
		return userID;
	}
	public void setPdc_doc_id(String pdc_doc_id) {
		this.pdc_doc_id = pdc_doc_id;
	}
	public void setPdc_status(String pdc_status) {
		this.pdc_status = pdc_status;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}	

}
