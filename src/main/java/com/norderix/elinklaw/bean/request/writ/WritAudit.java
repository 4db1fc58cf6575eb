/*
 * Batch-approval request for audited documents, carrying the document ID, a type value, the acting
 * user and the approval remark, each a nullable string set on its own.
 */
package com.norderix.elinklaw.bean.request.writ;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 我审核的文书请求实体，批量文书审核通过
 *
 */
public class WritAudit extends RequestAttach {
    public final static String REQUEST_KEY = "paperapprove";

    /**
     * Stored as given, with no check for null or blank before the request is built.
     */
    private String paperID;   //文书ID
    private String type;
    private String userID;
    private String approveMemo; //审批意见

    public String getApproveMemo() {
        return approveMemo;
    }

    public String getPaperID() {
        return paperID;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public void setApproveMemo(String approveMemo) {
        this.approveMemo = approveMemo;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
