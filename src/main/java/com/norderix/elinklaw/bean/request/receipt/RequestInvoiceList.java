/*
 * Collects optional filters for listing invoices alongside what RequestAttach carries: case id and
 * name, client id and name, the handling employee, an application date range and a status. Each is
 * a nullable String set on its own, so any subset can be filled. The class does not check that the
 * range start precedes its end or that an id matches its name.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestInvoiceList extends RequestAttach {
    private String ca_case_id; //案件编号
    private String ca_case_name; //案件名称
    private String cl_client_id; //委托人编号
    private String cl_client_name; //委托人名称
    private String emp_empl_id; //承办人员编号
    /**
     * Both range bounds stay text, so a start later than the end, or a bound left null, is stored
     * as given without complaint.
     */
    private String iv_app_date_b; //申请日期起始
    private String iv_app_date_e; //申请日期截止
    /**
     * The status is a String code, not an enum, so any value can be set.
     */
    private String iv_app_status; //状态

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

    public String getEmp_empl_id() {
        return emp_empl_id;
    }

    public String getIv_app_date_b() {
        return iv_app_date_b;
    }

    public String getIv_app_date_e() {
        return iv_app_date_e;
    }

    public String getIv_app_status() {
        return iv_app_status;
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

    public void setEmp_empl_id(String emp_empl_id) {
        this.emp_empl_id = emp_empl_id;
    }

    public void setIv_app_date_b(String iv_app_date_b) {
        this.iv_app_date_b = iv_app_date_b;
    }

    public void setIv_app_date_e(String iv_app_date_e) {
        this.iv_app_date_e = iv_app_date_e;
    }

    public void setIv_app_status(String iv_app_status) {
        this.iv_app_status = iv_app_status;
    }
}
