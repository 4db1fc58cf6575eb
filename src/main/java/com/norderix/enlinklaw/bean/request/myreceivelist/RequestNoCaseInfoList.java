/*
 * Identifies which no-case receivable's details to fetch under key "receivenocaseinfo", by main
 * pay ID, case ID and owning client ID. The three IDs are independent strings; none is required or
 * validated here, and unset ones stay null.
 */
package com.norderix.enlinklaw.bean.request.myreceivelist;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestNoCaseInfoList extends RequestAttach {
    /** 请求关键字 */
    public static final String REQUESTKEY = "receivenocaseinfo";
    /** 案件ID */
    private String pay_case_id;
    /** 案件主ID */
    private String pay_id;
    /** 所属客户 */
    private String pay_client_id;

    public String getPayCaseId() {
        return pay_case_id;
    }

    public String getPayClientId() {
        return pay_client_id;
    }

    public String getPayId() {
        return pay_id;
    }

    public void setPayCaseId(String pay_case_id) {
        this.pay_case_id = pay_case_id;
    }

    public void setPayClientId(String pay_client_id) {
        this.pay_client_id = pay_client_id;
    }

    public void setPayId(String pay_id) {
        this.pay_id = pay_id;
    }

}
