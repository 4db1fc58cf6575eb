/*
 * Adds to ResponseObject one list of ResponseSydeTraAttachItem entries, which stays null until
 * setRecord_list assigns it.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 * 获得我的工作流中的附件列表
 */

public class ResponseSydeTraAttach extends ResponseObject {

	/** 附件列表 */
	private List<ResponseSydeTraAttachItem> record_list;

	public List<ResponseSydeTraAttachItem> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(List<ResponseSydeTraAttachItem> record_list) {
		this.record_list = record_list;
	}
	
}
