/*
 * Query for the related-person list of one case: the REQUESTKEY constant plus a single caseID
 * string, null until set, on top of the attach fields.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 相关人列表
 */
public class RequestCaseClientRelationInfoQuery extends RequestAttach {
    public static final String REQUESTKEY = "CaseClientRelationInfoQuery";
    private String caseID;//案号

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }
}
