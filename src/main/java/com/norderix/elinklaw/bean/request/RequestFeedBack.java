/*
 * Feedback request that adds one memo string, fd_memo, to the inherited attach fields.
 */
package com.norderix.elinklaw.bean.request;

public class RequestFeedBack extends RequestAttach {
    private String fd_memo;

    public String getFd_memo() {
        return fd_memo;
    }

    public void setFd_memo(String fd_memo) {
        this.fd_memo = fd_memo;
    }
}
