/*
 * Describes one work record as string fields. It combines the case and client values found in
 * RecordWorkingRecordForCase's header with the wl_ fields of ResponseWorkingRecord, plus showData.
 * It extends StickyGroupItem, so it can be used wherever that type is expected. It is the element
 * of worklog_list in both RecordWorkingRecord classes and the payload of
 * ResponseAuditWorkingRecord.
 */
package com.norderix.elinklaw.bean.response.workrecord;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

import java.io.Serializable;

/**
 * 工时记录item实体类
 */
public class WorkRecordItem extends StickyGroupItem implements Serializable{

    /**
     * The fields from here on are what Java serialization writes for this class. StickyGroupItem's
     * state is written only if that class is also Serializable; otherwise StickyGroupItem needs an
     * accessible no-arg constructor for reading back.
     */
    private String ca_case_id;
    
    private String ca_case_name;
    
    private String cl_client_id;
    
    private String cl_client_name;
    
    /**
     * showData has no counterpart in the other record classes. It is plain text, and nothing here
     * fills it from the other fields.
     */
    private String showData;

    private String wl_case_id;

    private String wl_description;

    private String wl_empl_id;

    private String wl_empl_name;

    private String wl_log_id;

    /**
     * Hours are kept as text, as in ResponseWorkingRecord. Parse them before any arithmetic, and
     * expect null when the value was never set.
     */
    private String wl_own_hours;

    private String wl_start_date;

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

    public String getShowData() {
        return showData;
    }

    public String getWl_case_id() {
        return wl_case_id;
    }

    public String getWl_description() {
        return wl_description;
    }

    public String getWl_empl_id() {
        return wl_empl_id;
    }

    public String getWl_empl_name() {
        return wl_empl_name;
    }

    public String getWl_log_id() {
        return wl_log_id;
    }

    public String getWl_own_hours() {
        return wl_own_hours;
    }

    public String getWl_start_date() {
        return wl_start_date;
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

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public void setWl_case_id(String wl_case_id) {
        this.wl_case_id = wl_case_id;
    }

    public void setWl_description(String wl_description) {
        this.wl_description = wl_description;
    }

    public void setWl_empl_id(String wl_empl_id) {
        this.wl_empl_id = wl_empl_id;
    }

    public void setWl_empl_name(String wl_empl_name) {
        this.wl_empl_name = wl_empl_name;
    }

    public void setWl_log_id(String wl_log_id) {
        this.wl_log_id = wl_log_id;
    }

    public void setWl_own_hours(String wl_own_hours) {
        this.wl_own_hours = wl_own_hours;
    }

    public void setWl_start_date(String wl_start_date) {
        this.wl_start_date = wl_start_date;
    }
}
