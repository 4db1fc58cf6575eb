/*
 * Carries a conflict-check decision for a case: the case id, an int result, a memo and the
 * selected items. The items reuse the response-side ResponseProfitConflictCaseListItem type.
 */
package com.norderix.elinklaw.bean.request.conflictretrieval;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseListItem;

import java.util.List;

public class RequestCaseConflictOperation extends RequestAttach {
	/** 案件ID */
	private String caseID;
	/** 利冲审查结果 */
	private int conflict_result;
	/** 利冲审查结论 */
	private String conflict_memo;
	/*** 选中的利冲项 */
	private List<ResponseProfitConflictCaseListItem> record_list;


	public String getCaseID() {
		return caseID;
	}

	public String getConflictMemo() {
		return conflict_memo;
	}

	/**
	 * The result is an int, so it reads 0 until set. The class gives no meaning to any value.
	 */
	public int getConflictResult() {
		return conflict_result;
	}


	/**
	 * The getter and setter have different names, getRecord and setRecordList, but both use
	 * record_list. The list is stored by reference exactly as passed.
	 */
	public List<ResponseProfitConflictCaseListItem> getRecord() {
		return record_list;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public void setConflictMemo(String conflict_memo) {
		this.conflict_memo = conflict_memo;
	}

	public void setConflictResult(int conflict_result) {
		this.conflict_result = conflict_result;
	}

	public void setRecordList(List<ResponseProfitConflictCaseListItem> record_list) {
		this.record_list = record_list;
	}
}
