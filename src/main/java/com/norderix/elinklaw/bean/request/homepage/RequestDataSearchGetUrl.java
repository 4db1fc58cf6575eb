/*
 * Bundles the user key and office for the search-address request; the constructor sets both, and
 * the setters can change them later.
 */
package com.norderix.elinklaw.bean.request.homepage;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Address of the big-data search page (datasearchgeturl).
 */
public class RequestDataSearchGetUrl extends RequestAttach {
    private String userKey;
    private String userOffice;

    /**
     * No default is applied here, so a null argument stays null in the request.
     */
    public RequestDataSearchGetUrl(String userKey, String userOffice) {
        this.userKey = userKey;
        this.userOffice = userOffice;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUserOffice() {
        return userOffice;
    }

    public void setUserOffice(String userOffice) {
        this.userOffice = userOffice;
    }
}
