package com.norderix.elinklaw.bean.request.homepage;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Banner images of the firm's home page (lawfirmsbanner).
 */
public class RequestLawFirmsBanner extends RequestAttach {
    private String userOffice;

    public String getUserOffice() {
        return userOffice;
    }

    public void setUserOffice(String userOffice) {
        this.userOffice = userOffice;
    }
}
