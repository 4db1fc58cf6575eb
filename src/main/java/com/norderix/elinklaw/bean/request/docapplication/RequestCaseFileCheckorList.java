package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * The field is the lowercase caseid, even though its accessors are named CaseID.
 */
public class RequestCaseFileCheckorList extends RequestAttach {

    /**案件ID*/
    private String caseid;

    /**
     * @return the caseID
     */
    public String getCaseID() {
        return caseid;
    }

    /**
     * @param caseID the caseID to set
     */
    public void setCaseID(String caseID) {
        this.caseid = caseID;
    }
}
