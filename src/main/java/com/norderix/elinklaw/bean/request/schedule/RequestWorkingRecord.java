/*
 * Bundles the parameters of a work-log request on top of RequestAttach. These are case and client
 * ids and names, time bounds, work category, type, description and hours, status, the linked
 * contract, schedule and employee, the log id and user id, and a list of free-form field maps.
 * Every field except fields_list is a String with a plain getter and setter, and nothing is
 * parsed, defaulted or cross-checked, so unset fields are null. Case ids come under both ca_ and
 * wl_ prefixes and there are three separate date pairs, all kept independent, so the caller fills
 * whichever form the target call reads.
 */
package com.norderix.elinklaw.bean.request.schedule;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;
import java.util.Map;

/**
 * @desc: 工作记录
 */
public class RequestWorkingRecord extends RequestAttach {
    private String ca_case_id;//   案件编码
    private String ca_case_name;//案件名称
    private String cl_client_id;//委托人编号
    private String cl_client_name;//  委托人名称
    /**
     * end_time and start_time form one pair, wl_start_date and wl_end_date a second, and
     * wl_start_date_b and wl_start_date_e a third. None is derived from another, and no ordering
     * is enforced.
     */
    private String end_time;//  结束时间
    private String previewType;// 流程标识,用于客户端标识区分接口用于什么类型
    private String start_time;//  开始时间
    private String wl_case_category;//    案件类别
    /**
     * This is kept apart from ca_case_id above, and setting one leaves the other unchanged, so
     * both may need filling.
     */
    private String wl_case_id;//   案件编号
    private String wl_case_manager;//    案件负责人
    private String wl_category;//    工作类别
    private String wl_cpr_id;//   合同编号
    private String wl_description;//   工作内容
    private String wl_empl_id;//    员工编号
    private String wl_end_date;//    工作结束时间
    /**
     * Hours are text, so a value such as "1.5" is passed on exactly as written and is never summed
     * or rounded here.
     */
    private String wl_own_hours;//    耗费时间
    private String wl_schedule_id;//    日程编号
    private String wl_start_date;//    工作开始时间
    private String wl_start_date_b;// 工作日志日期 起始日期
    private String wl_start_date_e;// 工作日志日期 结束日期
    private String wl_status;//   状态
    private String wl_work_type;//   工作类型
    private String worklogID;//  日志ID
    private String userID;//   用户ID
    /**
     * Each map is one row of String keys and values. An unset list is null, not empty, so readers
     * must check for null before iterating.
     */
    private List<Map<String,String>> fields_list;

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

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * request.
     */
    public List<Map<String, String>> getFields_list() {
        return fields_list;
    }

    public String getPreviewType() {
        return previewType;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * These accessor names capitalize Cpr_Id while the field is wl_cpr_id. Code that derives
     * property names from getters and setters therefore sees wl_Cpr_Id, while code reading the
     * field directly sees wl_cpr_id.
     */
    public String getWl_Cpr_Id() {
        return wl_cpr_id;
    }

    public String getWl_case_category() {
        return wl_case_category;
    }

    public String getWl_case_id() {
        return wl_case_id;
    }

    public String getWl_case_manager() {
        return wl_case_manager;
    }

    public String getWl_category() {
        return wl_category;
    }

    public String getWl_description() {
        return wl_description;
    }

    public String getWl_empl_id() {
        return wl_empl_id;
    }

    public String getWl_end_date() {
        return wl_end_date;
    }

    public String getWl_own_hours() {
        return wl_own_hours;
    }

    public String getWl_schedule_id() {
        return wl_schedule_id;
    }

    public String getWl_start_date() {
        return wl_start_date;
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

    public String getWl_work_type() {
        return wl_work_type;
    }

    public String getWorklogID() {
        return worklogID;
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

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list appear in
     * this request too.
     */
    public void setFields_list(List<Map<String, String>> fields_list) {
        this.fields_list = fields_list;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWl_Cpr_Id(String wl_cpr_id) {
        this.wl_cpr_id = wl_cpr_id;
    }

    public void setWl_case_category(String wl_case_category) {
        this.wl_case_category = wl_case_category;
    }

    public void setWl_case_id(String wl_case_id) {
        this.wl_case_id = wl_case_id;
    }

    public void setWl_case_manager(String wl_case_manager) {
        this.wl_case_manager = wl_case_manager;
    }

    public void setWl_category(String wl_category) {
        this.wl_category = wl_category;
    }

    public void setWl_description(String wl_description) {
        this.wl_description = wl_description;
    }

    public void setWl_empl_id(String wl_empl_id) {
        this.wl_empl_id = wl_empl_id;
    }

    public void setWl_end_date(String wl_end_date) {
        this.wl_end_date = wl_end_date;
    }

    public void setWl_own_hours(String wl_own_hours) {
        this.wl_own_hours = wl_own_hours;
    }

    public void setWl_schedule_id(String wl_schedule_id) {
        this.wl_schedule_id = wl_schedule_id;
    }

    public void setWl_start_date(String wl_start_date) {
        this.wl_start_date = wl_start_date;
    }

    /**
     * Each range bound is set on its own, and setting one changes neither the other bound nor
     * wl_start_date.
     */
    public void setWl_start_date_b(String wl_start_date_b) {
        this.wl_start_date_b = wl_start_date_b;
    }

    public void setWl_start_date_e(String wl_start_date_e) {
        this.wl_start_date_e = wl_start_date_e;
    }

    public void setWl_status(String wl_status) {
        this.wl_status = wl_status;
    }

    public void setWl_work_type(String wl_work_type) {
        this.wl_work_type = wl_work_type;
    }

    public void setWorklogID(String worklogID) {
        this.worklogID = worklogID;
    }
}
