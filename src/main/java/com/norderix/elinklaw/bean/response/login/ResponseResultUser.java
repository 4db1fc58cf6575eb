/*
 * Wraps a single ResponseUser profile as the record of a ResponseObject; the record stays null
 * until setRecord is called.
 */
package com.norderix.elinklaw.bean.response.login;

import com.norderix.elinklaw.bean.response.ResponseObject;

public class ResponseResultUser extends ResponseObject {
	private ResponseUser record;

	public ResponseUser getRecord() {
		return record;
	}

	public void setRecord(ResponseUser record) {
		this.record = record;
	}
	
}
