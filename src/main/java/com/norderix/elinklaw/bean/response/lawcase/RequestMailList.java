/*
 * Adds three strings, ca_case_id, last_request_date and searchName, on top of RequestAttach's
 * state; each accessor stores or returns its field unchanged.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

public class RequestMailList extends RequestAttach implements Serializable{

    private String ca_case_id;
    /**
     * Kept as a plain string; nothing here parses or checks its format, so sender and receiver
     * must agree on it.
     */
    private String last_request_date;
    private String searchName;

    public String getCa_case_id() {
        return this.ca_case_id;
    }

    public String getLast_request_date() {
        return this.last_request_date;
    }

    public String getSearchName(){
        return this.searchName;
    }

    public void setCa_case_id(String ca_case_id) {
        this.ca_case_id = ca_case_id;
    }

    public void setLast_request_date(String last_request_date) {
        this.last_request_date = last_request_date;
    }

    public void setSearchName(String searchName){
        this.searchName=searchName;
    }


}
