/*
 * Holds the filters for listing fee entries: client and case ids and names, fee status and a
 * charge-date range. All of them are Strings, stored and returned unchanged.
 */
package com.norderix.elinklaw.bean.request.feecharge;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * @description 我的费用―列表
 */
public class RequestFeeChargeList extends RequestAttach {
    /**
     * Request key that names this operation, shared by all instances.
     */
    public static String REQUEST_KEY = "myfeechargelist";
    // . [ch_client_id] 客户ID
    private String ch_client_id;
    // . [ch_client_name] 客户名称
    private String ch_client_name;
    // . [ch_case_id] 案件ID
    private String ch_case_id;
    // . [ch_case_name] 案件名称
    private String ch_case_name;
    // . [ch_status] 费用状态
    private String ch_status;
    // . [ch_charge_date_s] 日期(从)
    private String ch_charge_date_s;
    // . [ch_charge_date_e] 日期(至)
    private String ch_charge_date_e;

    public String getChCaseId() {
        return ch_case_id;
    }

    public String getChCaseName() {
        return ch_case_name;
    }

    /**
     * Date accessors are named by meaning rather than by field: getChChargeEndDate reads
     * ch_charge_date_e and getChChargeStartDate reads ch_charge_date_s.
     */
    public String getChChargeEndDate() {
        return ch_charge_date_e;
    }

    public String getChChargeStartDate() {
        return ch_charge_date_s;
    }

    public String getChClientId() {
        return ch_client_id;
    }

    public String getChClientName() {
        return ch_client_name;
    }

    public String getChStatus() {
        return ch_status;
    }

    public void setChCaseId(String ch_case_id) {
        this.ch_case_id = ch_case_id;
    }

    public void setChCaseName(String ch_case_name) {
        this.ch_case_name = ch_case_name;
    }

    /**
     * Setting either date does not compare it with the other, so an empty or reversed range passes
     * through as given.
     */
    public void setChChargeEndDate(String ch_charge_date_e) {
        this.ch_charge_date_e = ch_charge_date_e;
    }

    public void setChChargeStartDate(String ch_charge_date_s) {
        this.ch_charge_date_s = ch_charge_date_s;
    }

    public void setChClientId(String ch_client_id) {
        this.ch_client_id = ch_client_id;
    }

    public void setChClientName(String ch_client_name) {
        this.ch_client_name = ch_client_name;
    }

    public void setChStatus(String ch_status) {
        this.ch_status = ch_status;
    }

}
