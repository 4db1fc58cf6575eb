/*
 * Filter for the list keyed "receivenocase": a start date, an end date and a case-name text.
 * Values are kept as given, with no date parsing or range check.
 */
package com.norderix.enlinklaw.bean.request.myreceivelist;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestWaitingForReceiveList extends RequestAttach {
    /** 请求关键字 */
    public static final String REQUESTKEY = "receivenocase";
    /** 日期从 */
    private String pay_date_s;
    /** 日期到 */
    private String pay_date_e;
    /** 案件名称 */
    private String pay_remarks;

    /**
     * @return 日期从
     */
    public String getPayDateStart() {
        return pay_date_s;
    }

    /**
     * @return 日期到
     */
    public String getPayDateEnd() {
        return pay_date_e;
    }

    /**
     * @return 案件名称
     */
    public String getPayRemarks() {
        // The case-name filter lives in the field and accessors called remarks; the getter returns
        // it unchanged, or null if it was never set.
        return pay_remarks;
    }

    /**
     * @param pay_date_s
     *            日期从
     */
    public void setPayDateStart(String pay_date_s) {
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
     * @param pay_remarks
     *            案件名称
     */
    public void setPayRemarks(String pay_remarks) {
        this.pay_remarks = pay_remarks;
    }

}
