/*
 * Query for a case's member list; holds the REQUESTKEY constant and one case ID, stored in the
 * field caseID but exposed as getCaseId and setCaseId.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 案件的成员列表
 */
public class RequestCaseLawerRefQuery extends RequestAttach {
    public static final String REQUESTKEY = "CaseLawerRefQuery";
    private String caseID;

    public String getCaseId() {
        return caseID;
    }

    public void setCaseId(String caseID) {
        this.caseID = caseID;
    }
}
