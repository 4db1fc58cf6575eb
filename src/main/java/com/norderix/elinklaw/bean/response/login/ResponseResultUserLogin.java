/*
 * Wraps a single ResponseUserLogin as the record of a ResponseObject; the record stays null until
 * setRecord is called.
 */
package com.norderix.elinklaw.bean.response.login;

import com.norderix.elinklaw.bean.response.ResponseObject;

public class ResponseResultUserLogin extends ResponseObject {
	private ResponseUserLogin record;

	public ResponseUserLogin getRecord() {
		return record;
	}

	public void setRecord(ResponseUserLogin record) {
		this.record = record;
	}
	
}
