package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseListItem;

import java.util.List;

/**
 * 利冲检索外发文档
 */
public class RequestLetterConflict extends RequestAttach {
    /** 案件ID*/
    private String caseID;
    /** 文档ID*/
    private String docID;
    /** 利冲检索结果*/
    private String conflict_result;
    /** 备注*/
    private String conflict_memo;
    /** 利冲匹配列表*/
    private List<ResponseProfitConflictCaseListItem> record_list;
    /**
     * @return the caseID
     */
    public String getCaseID() {
        return caseID;
    }
    /**
     * @param caseID the caseID to set
     */
    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }
    /**
     * @return the docID
     */
    public String getDocID() {
        return docID;
    }
    /**
     * @param docID the docID to set
     */
    public void setDocID(String docID) {
        this.docID = docID;
    }
    /**
     * @return the conflict_result
     */
    public String getConflictResult() {
        // Returns conflict_result. In RequestAddPaperApprove, the getter of the same name returns
        // the separate conflictResult field.
        return conflict_result;
    }
    /**
     * @param conflict_result the conflict_result to set
     */
    public void setConflictResult(String conflict_result) {
        this.conflict_result = conflict_result;
    }
    /**
     * @return the conflict_memo
     */
    public String getConflictMemo() {
        return conflict_memo;
    }
    /**
     * @param conflict_memo the conflict_memo to set
     */
    public void setConflictMemo(String conflict_memo) {
        this.conflict_memo = conflict_memo;
    }
    /**
     * @return the record_list
     */
    public List<ResponseProfitConflictCaseListItem> getRecordList() {
        // Returns the stored list itself, not a copy.
        return record_list;
    }
    /**
     * @param record_list the record_list to set
     */
    public void setRecordList(List<ResponseProfitConflictCaseListItem> record_list) {
        // Keeps the caller's list by reference, so later changes to it show up here. Null is
        // accepted.
        this.record_list = record_list;
    }
    
}
