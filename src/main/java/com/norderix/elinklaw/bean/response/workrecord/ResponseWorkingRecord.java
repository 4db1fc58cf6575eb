/*
 * Carries one work record as flat string fields and inherits Pagination's members, so the same
 * object also carries those. Its fields match WorkRecordItem's, less ca_case_id, cl_client_id and
 * showData. Unlike WorkRecordItem, it does not itself declare Serializable, and its values are
 * stored and returned without parsing or checks.
 */
package com.norderix.elinklaw.bean.response.workrecord;

import com.norderix.elinklaw.bean.Pagination;

/**
 * 工时记录实体类
 */
public class ResponseWorkingRecord extends Pagination {

    // 案件名称
    private String ca_case_name;

    // 客户名称
    private String cl_client_name;

    // 案号
    private String wl_case_id;

    // 工作描述
    private String wl_description;

    // 员工id
    private String wl_empl_id;

    // 员工名称
    private String wl_empl_name;

    // 工时记录id
    private String wl_log_id;

    // 员工工时
    private String wl_own_hours;

    // 开始日期
    private String wl_start_date;

    public String getCa_case_name() {
        return ca_case_name;
    }

    public String getCl_client_name() {
        return cl_client_name;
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

    /**
     * Returns the hours exactly as stored text. Callers that sum or compare hours must parse the
     * value themselves and handle null or non-numeric text.
     */
    public String getWl_own_hours() {
        return wl_own_hours;
    }

    public String getWl_start_date() {
        return wl_start_date;
    }

    public void setCa_case_name(String ca_case_name) {
        this.ca_case_name = ca_case_name;
    }

    public void setCl_client_name(String cl_client_name) {
        this.cl_client_name = cl_client_name;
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

    /**
     * Stored without parsing or a format check, so any ordering or grouping by date depends
     * entirely on the text the caller supplies.
     */
    public void setWl_start_date(String wl_start_date) {
        this.wl_start_date = wl_start_date;
    }
}
