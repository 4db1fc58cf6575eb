/*
 * Carries partner entries for case approval plus a multi-select flag that is stored as text and
 * returned unparsed.
 */
package com.norderix.elinklaw.bean.response.lawcase.conflictretrieval;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseCaseApprovePartnerList extends ResponseObject{
	private String is_multi_select;
	/**
	 * Has no default value, so getRecordList returns null until setRecordList is called.
	 */
	private List<ResponseCaseApprovePartnerListItem> record_list;
	public String getIsMultiSelect(){return is_multi_select;}
	public List<ResponseCaseApprovePartnerListItem> getRecordList(){return record_list;}
	public void setIsMultiSelect(String is_multi_select){this.is_multi_select = is_multi_select;}
	public void setRecordList(List<ResponseCaseApprovePartnerListItem> record_list){this.record_list = record_list;}
}
