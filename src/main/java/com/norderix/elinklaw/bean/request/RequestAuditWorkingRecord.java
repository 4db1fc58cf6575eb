/*
 * Query parameters for the work-log check list: case, client and employee filters, a status, and a
 * begin/end pair for the work date, added to the paging fields inherited from RequestAttach. It
 * also declares a request key constant and keeps its own requestKey field, separate from the
 * inherited attach_requestkey. Only this class is marked Serializable, so Java serialization
 * writes its own fields and rebuilds the inherited RequestAttach fields through that class's
 * no-arg constructor, leaving them null.
 */
package com.norderix.elinklaw.bean.request;

import java.io.Serializable;

/**
 * 查询工作日志
 */
public class RequestAuditWorkingRecord extends RequestAttach implements Serializable {
    /**
     * previewType is stored and returned as given; nothing in this class reads it.
     */
    private String previewType;
    /**
     * requestKey is not filled from REQUEST_KEY; it stays null until setRequestKey is called, and
     * it is distinct from attach_requestkey in the parent.
     */
    private String requestKey;

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public static final String REQUEST_KEY = "workLoggetCheckList";

    public String getPreviewType() {
        return previewType;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    /**
     * Every filter is a string; wl_start_date_b and wl_start_date_e bound the work date range as
     * text, with no date parsing and no check that the begin comes before the end.
     */
    private String userID;//	用户标识
    private String ca_case_id;//案件ID
    private String ca_case_name;//案件名称
    private String cl_client_id;//客户ID
    private String cl_client_name;//客户名称
    private String wl_empl_id;//员工ID
    private String wl_empl_name;//员工姓名
    private String wl_start_date_b;//工作产生日期b
    private String wl_start_date_e;//工作产生日期e
    private String wl_status;//工作日志记录状态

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

    public String getUserID() {
        return userID;
    }

    public String getWl_empl_id() {
        return wl_empl_id;
    }

    public String getWl_empl_name() {
        return wl_empl_name;
    }

    public String getWl_start_date_b() {
        return wl_start_date_b;
    }

    public String getWl_start_date_e() {
        return wl_start_date_e;
    }

    public String getWl_status() {
        return wl_status;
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

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWl_empl_id(String wl_empl_id) {
        this.wl_empl_id = wl_empl_id;
    }

    public void setWl_empl_name(String wl_empl_name) {
        this.wl_empl_name = wl_empl_name;
    }

    public void setWl_start_date_b(String wl_start_date_b) {
        this.wl_start_date_b = wl_start_date_b;
    }

    public void setWl_start_date_e(String wl_start_date_e) {
        this.wl_start_date_e = wl_start_date_e;
    }

    public void setWl_status(String wl_status) {
        this.wl_status = wl_status;
    }

}
