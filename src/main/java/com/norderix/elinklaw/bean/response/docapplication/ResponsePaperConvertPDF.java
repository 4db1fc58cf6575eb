/*
 * Carries the result of converting an original to PDF, a name and a URL, on top of ResponseObject;
 * both strings stay null until their setters run.
 */
package com.norderix.elinklaw.bean.response.docapplication;

import com.norderix.elinklaw.bean.response.ResponseObject;

/**
 * 申请原件转换为PDF
 */
public class ResponsePaperConvertPDF extends ResponseObject {
    private String returnName;
    private String returnURL;

    public String getReturnName() {
        return returnName;
    }

    public String getReturnURL() {
        return returnURL;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public void setReturnURL(String returnURL) {
        this.returnURL = returnURL;
    }
}
