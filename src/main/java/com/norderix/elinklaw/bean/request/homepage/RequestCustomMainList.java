package com.norderix.elinklaw.bean.request.homepage;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Lists of the home dashboard (bulletins, top and other functions). A null request key falls
 * back to "custommainlist"; page number and size, when given, go into the request's paging.
 */
public class RequestCustomMainList extends RequestAttach {
    private String requestKey;
    private String userID;
    private String officeID;

    public RequestCustomMainList(String requestKey, String userID, String officeID,
            Integer currentPage, Integer pageSize) {
        this.requestKey = requestKey != null ? requestKey : "custommainlist";
        this.userID = userID;
        this.officeID = officeID;
        if (currentPage != null) {
            setAttach_currentpage(String.valueOf(currentPage));
        }
        if (pageSize != null) {
            setAttach_pagesize(String.valueOf(pageSize));
        }
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOfficeID() {
        return officeID;
    }

    public void setOfficeID(String officeID) {
        this.officeID = officeID;
    }
}
