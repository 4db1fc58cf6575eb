package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 获取纸质文档信息
 */
public class RequestPaperGetDetail extends RequestAttach {
    /**
     * Both values are plain strings that stay null until set. Nothing here checks them against
     * each other.
     */
    private String papered;
    private String userID;

    /**
     * @return the papered
     */
    public String getPapered() {
        return papered;
    }

    /**
     * @param papered the papered to set
     */
    public void setPapered(String papered) {
        this.papered = papered;
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param userID the userID to set
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }
}
