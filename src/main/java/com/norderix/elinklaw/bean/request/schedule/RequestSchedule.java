/*
 * Holds the parameters for querying or updating another person's schedule on top of RequestAttach.
 * These are the schedule id, the owner's employee id and name, start and end times, a privacy
 * flag, a status, a search keyword, a confirmation note, and the user's key and id. All eleven
 * fields are Strings with plain accessors, so dates, flags and status codes pass through as text
 * without parsing or checks. Any field left unset is null, and which subset a call needs is up to
 * the caller.
 */
package com.norderix.elinklaw.bean.request.schedule;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * @desc: 他人日程参数实体
 */
public class RequestSchedule extends RequestAttach {
    private String sc_confirm_info; //确认说明
    private String sc_empl_id; //  日程员工编号
    private String sc_empl_name; //日程员工名称
    /**
     * The start and end are text, and nothing here ensures the start comes before the end.
     */
    private String sc_end_date; //   结束时间
    /**
     * This is a String, not a boolean, so its yes/no encoding is up to the caller and an unset
     * value is null.
     */
    private String sc_is_private; //  是否公开
    private String sc_schedule_id; //  日程编号
    private String sc_search_key; //   查询关键字
    private String sc_start_date; //    开始时间
    private String sc_status; //   日程状态
    /**
     * A user key and a user id are kept side by side. The class does not link them, so each must
     * be set on its own.
     */
    private String us_user_key; //  用户key
    private String userID; //  用户编号

    public String getSc_confirm_info() {
        return sc_confirm_info;
    }

    public String getSc_empl_id() {
        return sc_empl_id;
    }

    public String getSc_empl_name() {
        return sc_empl_name;
    }

    public String getSc_end_date() {
        return sc_end_date;
    }

    public String getSc_is_private() {
        return sc_is_private;
    }

    public String getSc_schedule_id() {
        return sc_schedule_id;
    }

    public String getSc_search_key() {
        return sc_search_key;
    }

    public String getSc_start_date() {
        return sc_start_date;
    }

    public String getSc_status() {
        return sc_status;
    }

    public String getUs_user_key() {
        return us_user_key;
    }

    public String getUserID() {
        return userID;
    }

    public void setSc_confirm_info(String sc_confirm_info) {
        this.sc_confirm_info = sc_confirm_info;
    }

    public void setSc_empl_id(String sc_empl_id) {
        this.sc_empl_id = sc_empl_id;
    }

    public void setSc_empl_name(String sc_empl_name) {
        this.sc_empl_name = sc_empl_name;
    }

    public void setSc_end_date(String sc_end_date) {
        this.sc_end_date = sc_end_date;
    }

    public void setSc_is_private(String sc_is_private) {
        this.sc_is_private = sc_is_private;
    }

    public void setSc_schedule_id(String sc_schedule_id) {
        this.sc_schedule_id = sc_schedule_id;
    }

    public void setSc_search_key(String sc_search_key) {
        this.sc_search_key = sc_search_key;
    }

    public void setSc_start_date(String sc_start_date) {
        this.sc_start_date = sc_start_date;
    }

    public void setSc_status(String sc_status) {
        this.sc_status = sc_status;
    }

    public void setUs_user_key(String us_user_key) {
        this.us_user_key = us_user_key;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
