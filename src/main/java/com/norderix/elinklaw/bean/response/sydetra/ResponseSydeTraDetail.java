/*
 * Wraps a single ResponseSydeTraDetailItem in the record field of a ResponseObject, where the
 * other responses here carry a list.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseObject;

public class ResponseSydeTraDetail extends ResponseObject{

	/** 工作流 */
	private ResponseSydeTraDetailItem record;
	

	public ResponseSydeTraDetailItem getRecord() {
		return record;
	}

	public void setRecord(ResponseSydeTraDetailItem record) {
		this.record = record;
	}

	
}
