/*
 * Response body that adds a list of category parent items to what ResponseObject carries.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseSydeTraSetCategory extends ResponseObject {

	/**
	 * Null until set; the setter keeps the list passed in.
	 */
	private List<ResponseSydeTraCategorySetParentItem> record_list;

	public List<ResponseSydeTraCategorySetParentItem> getRecord_list() {
		return record_list;
	}

	public void setRecord_list(
			List<ResponseSydeTraCategorySetParentItem> record_list) {
		this.record_list = record_list;
	}

}
