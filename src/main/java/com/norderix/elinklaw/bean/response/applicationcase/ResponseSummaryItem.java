/*
 * Holds one configuration entry as a case-class code and its display name, each stored and
 * returned unchanged through a get/set pair.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

public class ResponseSummaryItem {
    private String cc_case_class;
    private String cc_class_name;

    public String getCc_case_class() {
        return cc_case_class;
    }


    public void setCc_case_class(String cc_case_class) {
        this.cc_case_class = cc_case_class;
    }


    public String getCc_class_name() {
        return cc_class_name;
    }


    public void setCc_class_name(String cc_class_name) {
        this.cc_class_name = cc_class_name;
    }
}
