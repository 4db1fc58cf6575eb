/*
 * Builds the quick-create list request in a single constructor call; the key, user and office can
 * be replaced later through the setters.
 */
package com.norderix.elinklaw.bean.request.homepage;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Items of the home page's quick-create list. A null request key falls back to "customaddlist".
 */
public class RequestCustomAddList extends RequestAttach {
    private String requestKey;
    private String userID;
    private String officeID;

    public RequestCustomAddList(String requestKey, String userID, String officeID) {
        // Only null triggers the default, so an empty string passed in is kept as the key. The
        // fallback runs only here: setRequestKey(null) later leaves the key null.
        this.requestKey = requestKey != null ? requestKey : "customaddlist";
        this.userID = userID;
        this.officeID = officeID;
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
