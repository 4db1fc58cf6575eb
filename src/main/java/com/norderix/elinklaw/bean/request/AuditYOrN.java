/*
 * Carries one audit decision: a free-form status string and a user ID, both null until set and
 * never checked here.
 */
package com.norderix.elinklaw.bean.request;

/**
 * 同意或者不同意
 */
public class AuditYOrN {
    private String audit_status;
    private String userID;

    public String getAudit_status() {
        return audit_status;
    }

    public String getUserID() {
        return userID;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
