/*
 * Holds the filter values for the receivables list request identified by REQUESTKEY
 * "myreceivelist": a date range, a status, a case category, client, case, department and
 * settlement-area IDs, plus client and case display names. Every value is a String kept exactly as
 * set. Nothing here parses, trims or checks it, and any field never set stays null.
 */
package com.norderix.enlinklaw.bean.request.myreceivelist;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 获取应收列表请求
 * 
 */
public class RequestMyReceiveList extends RequestAttach {
    /** 请求关键字 */
    public static final String REQUESTKEY = "myreceivelist";
    /** 日期从 */
    private String pay_date_s;
    /** 日期到 */
    private String pay_date_e;
    /** 状态 */
    private String pay_status;
    /** 案件分类 */
    private String pay_case_category;
    /** 客户 */
    private String pay_client_id;
    /** 案件 */
    private String pay_case_id;
    /** 部门 */
    private String pay_dept_id;
    /** 结算地 */
    private String pay_area_id;

    /** 获取客户Name */
    private String pay_client_name;

    /** 获取案件Name */
    private String pay_case_name;

    /**
     * @return 日期从
     */
    public String getPayDateStart() {
        // The start date is returned as set; its format and its order against the end date are not
        // checked here.
        return pay_date_s;
    }

    /**
     * @return 日期到
     */
    public String getPayDateEnd() {
        // Nothing ensures the end date falls on or after the start date, so a reversed range
        // passes through unchanged.
        return pay_date_e;
    }

    /**
     * @return 状态
     */
    public String getPayStatus() {
        // The status is an opaque string, and this class does not decide which values are
        // accepted.
        return pay_status;
    }

    /**
     * @return 案件分类
     */
    public String getPayCaseCategory() {
        return pay_case_category;
    }

    /**
     * @return 客户
     */
    public String getPayClientId() {
        // Client ID and client name are independent fields; setting one does not update or clear
        // the other.
        return pay_client_id;
    }

    /**
     * @return 获取客户Name
     */
    public String getPayClientName() {
        // Returns the display name only; it is not derived from the client ID.
        return pay_client_name;
    }

    /**
     * @return 获取案件Name
     */
    public String getPayCaseName() {
        // As with the client pair, the case name is stored apart from the case ID and may disagree
        // with it.
        return pay_case_name;
    }

    /**
     * @return 案件
     */
    public String getPayCaseId() {
        return pay_case_id;
    }

    /**
     * @return 部门
     */
    public String getPayDeptId() {
        return pay_dept_id;
    }

    /**
     * @return 结算地
     */
    public String getPayAreaId() {
        return pay_area_id;
    }

    /**
     * @param pay_date_s
     *            日期从
     */
    public void setPayDateStart(String pay_date_s) {
        // Stores the argument as given, including null or an empty string.
        this.pay_date_s = pay_date_s;
    }

    /**
     * @param pay_date_e
     *            日期到
     */
    public void setPayDateEnd(String pay_date_e) {
        this.pay_date_e = pay_date_e;
    }

    /**
     * @param pay_status
     *            状态
     */
    public void setPayStatus(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * @param pay_case_category
     *            案件分类
     */
    public void setPayCaseCategory(String pay_case_category) {
        this.pay_case_category = pay_case_category;
    }

    /**
     * @param pay_client_id
     *            客户
     */
    public void setPayClientId(String pay_client_id) {
        // Changing the client ID leaves the stored client name as it was, so a caller changing the
        // client should set the name as well.
        this.pay_client_id = pay_client_id;
    }

    /**
     * @param pay_case_id
     *            案件
     */
    public void setPayCaseId(String pay_case_id) {
        this.pay_case_id = pay_case_id;
    }

    /**
     * @param pay_dept_id
     *            部门
     */
    public void setPayDeptId(String pay_dept_id) {
        this.pay_dept_id = pay_dept_id;
    }

    /**
     * @param pay_area_id
     *            结算地
     */
    public void setPayAreaId(String pay_area_id) {
        this.pay_area_id = pay_area_id;
    }

    /**
     * @param pay_client_name
     *            获取客户Name
     */
    public void setPayClientName(String pay_client_name) {
        this.pay_client_name = pay_client_name;
    }

    /**
     * @param pay_case_name
     *            获取案件Name
     */
    public void setPayCaseName(String pay_case_name) {
        this.pay_case_name = pay_case_name;
    }
}
