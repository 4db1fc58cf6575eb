/*
 * Adds to ResponseObject one list of ResponseSydeTraModelItem templates, returned as the held
 * reference and null until set.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 * 这个类代表一组工作流模板。即列表类
 */

public class ResponseSydeTraModel extends ResponseObject{
	
	/** 模板列表 */
	private List<ResponseSydeTraModelItem> record_list;

	public List<ResponseSydeTraModelItem> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(List<ResponseSydeTraModelItem> record_list) {
		this.record_list = record_list;
	}
	
}
