/*
 * Adds to ResponseObject one list of regulation base records; the setter stores the caller's list
 * and the getter returns that same object, or null if it was never set.
 */
package com.norderix.elinklaw.bean.response.regulation;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 * 获取法律法规博搜列表
 * 
 */
public class ResponseLawRegulation extends ResponseObject {
	private List<ResponseLawRegulationBase> record_list;

	public List<ResponseLawRegulationBase> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(List<ResponseLawRegulationBase> record_list) {
		this.record_list = record_list;
	}
	
}
