package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 获取已上传纸质文档列表
 */
public class RequestUploadedPaperList extends RequestAttach {
    /**
     * Stays null until setCaseID is called. No check is made on its value.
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
