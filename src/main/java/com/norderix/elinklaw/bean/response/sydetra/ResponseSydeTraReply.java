/*
 * Response body that adds a list of reply items to what ResponseObject carries.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseSydeTraReply extends ResponseObject {

	/**
	 * Null until set; the setter keeps the given list itself.
	 */
	private List<ResponseSydeTraReplyItem> record_list;

	public List<ResponseSydeTraReplyItem> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(List<ResponseSydeTraReplyItem> record_list) {
		this.record_list = record_list;
	}

}
