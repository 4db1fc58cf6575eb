package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 获取当前项目下的文档来源列表
 */
public class RequestCaseFileList extends RequestAttach {
    /**
     * Stays null until setCaseID is called. Nothing here validates the value.
     */
    private String caseID;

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
}
