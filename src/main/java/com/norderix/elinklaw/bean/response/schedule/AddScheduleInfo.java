/*
 * Gathers the fields of one schedule entry: id, title, description, start and end dates, address,
 * work type, privacy, client and case ids and names, an employee list value and a conversion flag.
 * It extends RequestAttach and implements Serializable, so it can be passed as a serialized
 * object, and each field has a plain getter and setter with no checks.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and makes copies serialized earlier fail to load. Fields inherited
 * from RequestAttach are written only if that class is itself Serializable.
 */
public class AddScheduleInfo extends RequestAttach implements Serializable {
    private String sc_schedule_id;
    private String sc_title;
    private String sc_description;
    /**
     * Stored as a String, like the dates and the privacy value, so this class checks no number,
     * date format or range.
     */
    private String sc_attation_days;
    private String sc_start_date;
    private String sc_end_date;
    private String sc_address;
    private String sc_work_type;
    private String sc_is_private;
    private String sc_client_id;
    private String sc_case_id;
    private String sc_client_name;
    private String sc_case_name;
    /**
     * Despite the name this is one String, not a collection; the class neither splits nor checks
     * it.
     */
    private String sc_empl_list;
    /**
     * The only int field, so an unset value reads as 0 rather than null.
     */
    private int sc_isConvert;

    public String getSc_schedule_id() {
        return sc_schedule_id;
    }

    public void setSc_schedule_id(String sc_schedule_id) {
        this.sc_schedule_id = sc_schedule_id;
    }

    public String getSc_title() {
        return sc_title;
    }

    public void setSc_title(String sc_title) {
        this.sc_title = sc_title;
    }

    public String getSc_description() {
        return sc_description;
    }

    public void setSc_description(String sc_description) {
        this.sc_description = sc_description;
    }

    public String getSc_attation_days() {
        return sc_attation_days;
    }

    public void setSc_attation_days(String sc_attation_days) {
        this.sc_attation_days = sc_attation_days;
    }

    public String getSc_start_date() {
        return sc_start_date;
    }

    public void setSc_start_date(String sc_start_date) {
        this.sc_start_date = sc_start_date;
    }

    public String getSc_end_date() {
        return sc_end_date;
    }

    public void setSc_end_date(String sc_end_date) {
        this.sc_end_date = sc_end_date;
    }

    public String getSc_address() {
        return sc_address;
    }

    public void setSc_address(String sc_address) {
        this.sc_address = sc_address;
    }

    public String getSc_work_type() {
        return sc_work_type;
    }

    public void setSc_work_type(String sc_work_type) {
        this.sc_work_type = sc_work_type;
    }

    public String getSc_is_private() {
        return sc_is_private;
    }

    public void setSc_is_private(String sc_is_private) {
        this.sc_is_private = sc_is_private;
    }

    public String getSc_client_id() {
        return sc_client_id;
    }

    public void setSc_client_id(String sc_client_id) {
        this.sc_client_id = sc_client_id;
    }

    public String getSc_case_id() {
        return sc_case_id;
    }

    public void setSc_case_id(String sc_case_id) {
        this.sc_case_id = sc_case_id;
    }

    public String getSc_client_name() {
        return sc_client_name;
    }

    public void setSc_client_name(String sc_client_name) {
        this.sc_client_name = sc_client_name;
    }

    public String getSc_case_name() {
        return sc_case_name;
    }

    public void setSc_case_name(String sc_case_name) {
        this.sc_case_name = sc_case_name;
    }

    public String getSc_empl_list() {
        return sc_empl_list;
    }

    public void setSc_empl_list(String sc_empl_list) {
        this.sc_empl_list = sc_empl_list;
    }

    public int getSc_isConvert() {
        return sc_isConvert;
    }

    public void setSc_isConvert(int sc_isConvert) {
        this.sc_isConvert = sc_isConvert;
    }

}
