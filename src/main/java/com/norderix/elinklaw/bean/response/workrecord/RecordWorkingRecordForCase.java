/*
 * Holds a list of WorkRecordItem entries in worklog_list under a shared header of ca_case_id,
 * ca_case_name, cl_client_id and cl_client_name. It is the payload type of
 * ResponseAuditWorkingRecordForCase, and every value passes through as plain strings, unchanged.
 */
package com.norderix.elinklaw.bean.response.workrecord;

import java.io.Serializable;
import java.util.List;

public class RecordWorkingRecordForCase implements Serializable{

    private String ca_case_id;
    
    private String ca_case_name;
    
    private String cl_client_id;
    
    private String cl_client_name;
    
    private List<WorkRecordItem> worklog_list;

    public String getCa_case_id() {
        return ca_case_id;
    }

    public String getCa_case_name() {
        return ca_case_name;
    }

    public String getCl_client_id() {
        return cl_client_id;
    }

    public String getCl_client_name() {
        return cl_client_name;
    }

    public List<WorkRecordItem> getWorklog_list() {
        return worklog_list;
    }

    public void setCa_case_id(String ca_case_id) {
        this.ca_case_id = ca_case_id;
    }

    public void setCa_case_name(String ca_case_name) {
        this.ca_case_name = ca_case_name;
    }

    public void setCl_client_id(String cl_client_id) {
        this.cl_client_id = cl_client_id;
    }

    public void setCl_client_name(String cl_client_name) {
        this.cl_client_name = cl_client_name;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getWorklog_list. The list is null until set, and nothing keeps each item's own ca_case_id or
     * cl_client_id equal to this header.
     */
    public void setWorklog_list(List<WorkRecordItem> worklog_list) {
        this.worklog_list = worklog_list;
    }
}
