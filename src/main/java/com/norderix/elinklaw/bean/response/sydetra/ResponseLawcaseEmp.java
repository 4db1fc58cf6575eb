/*
 * Carries a list of ResponseLawcaseEmpItem entries on top of ResponseObject, reached only through
 * a plain getter and setter with no copying.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 * 获得工作流用户
 */


public class ResponseLawcaseEmp extends ResponseObject{
	
	private List<ResponseLawcaseEmpItem> record_list;

	public List<ResponseLawcaseEmpItem> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(List<ResponseLawcaseEmpItem> record_list) {
		this.record_list = record_list;
	}
	
}
