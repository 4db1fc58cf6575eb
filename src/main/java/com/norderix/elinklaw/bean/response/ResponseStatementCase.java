/*
 * A case row in income and expense voucher data, pairing a case and its client by name and ID with
 * a payment date and amount. Values are set together through the constructor or one by one through
 * setters, and the class shares nothing with the reply base.
 */
package com.norderix.elinklaw.bean.response;

/**
 * 收支凭证_案件类
 */
public class ResponseStatementCase {
    private String ca_case_name;   //案件名称
    private String ca_case_id;   //案件id
    private String ca_client_name;  //客户名称
    private String ca_client_id;  //客户id
    /**
     * Date and amount stay text, with no format check or parsing.
     */
    private String ca_pay_date;  //交付日期
    private String ca_pay_amount;  //交付金额

    /**
     * Names come before IDs in the parameter list. Because all six are strings, swapping
     * ca_case_name and ca_case_id still compiles and stores the ID as the name.
     */
    public ResponseStatementCase(String ca_case_name, String ca_case_id, String ca_client_name,
                                 String ca_client_id, String ca_pay_date, String ca_pay_amount) {
        this.ca_case_name = ca_case_name;
        this.ca_case_id = ca_case_id;
        this.ca_client_name = ca_client_name;
        this.ca_client_id = ca_client_id;
        this.ca_pay_date = ca_pay_date;
        this.ca_pay_amount = ca_pay_amount;
    }

    public String getCa_case_id() {
        return ca_case_id;
    }

    public String getCa_case_name() {
        return ca_case_name;
    }

    public String getCa_client_id() {
        return ca_client_id;
    }

    public String getCa_client_name() {
        return ca_client_name;
    }

    public String getCa_pay_amount() {
        return ca_pay_amount;
    }

    public String getCa_pay_date() {
        return ca_pay_date;
    }

    public void setCa_case_id(String ca_case_id) {
        this.ca_case_id = ca_case_id;
    }

    public void setCa_case_name(String ca_case_name) {
        this.ca_case_name = ca_case_name;
    }

    public void setCa_client_id(String ca_client_id) {
        this.ca_client_id = ca_client_id;
    }

    public void setCa_client_name(String ca_client_name) {
        this.ca_client_name = ca_client_name;
    }

    public void setCa_pay_amount(String ca_pay_amount) {
        this.ca_pay_amount = ca_pay_amount;
    }

    public void setCa_pay_date(String ca_pay_date) {
        this.ca_pay_date = ca_pay_date;
    }

}
