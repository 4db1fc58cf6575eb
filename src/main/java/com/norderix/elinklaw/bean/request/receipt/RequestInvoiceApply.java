/*
 * Gathers every field of an invoice application into one object extending RequestAttach. These are
 * the receiving address, bank and tax details, title, type and amount, the linked bill, case and
 * contract ids, and the invoicing serial. The class only stores values: each getter returns
 * exactly what its setter last stored, and fields never set remain null. No field is checked or
 * converted here, so rules such as a valid amount or a required title rest with whoever fills or
 * reads the object.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestInvoiceApply extends RequestAttach {
    private String iv_address; //收票地址
    /**
     * The amount is kept as text, so no rounding or numeric parsing happens here, and the caller
     * decides its format.
     */
    private String iv_amount; //开票金额
    private String iv_bank_name; //收票银行
    private String iv_bank_no; // 收票银行号
    private String iv_bill_id; // 账单编号
    private String iv_case_id; // 案件编号
    private String iv_cpr_id; // 合同编号
    private String iv_create_address; //开票地址
    /**
     * The same iv_index field also appears in the attachment, detail, invalid, receive and
     * rollback requests of this package, so a value read from one can be set on the others.
     */
    private String iv_index; //开票流水
    /**
     * This flag is a String rather than a boolean, so its encoding is whatever the caller puts in,
     * and an unset value is null, not false.
     */
    private String iv_is_send; //是否寄送发票
    private String iv_memo; //开票摘要规则
    /**
     * This is free text as well, and any operation-type string is accepted without being checked
     * against a set of values.
     */
    private String iv_oprate_type; //操作类型
    private String iv_phone; //收票电话
    private String iv_remarks; //备注
    private String iv_tax_no; //收票税号
    private String iv_title; // 抬头名义
    private String iv_type; //开票类型

    public String getIv_address() {
        return iv_address;
    }

    public String getIv_amount() {
        return iv_amount;
    }

    public String getIv_bank_name() {
        return iv_bank_name;
    }

    public String getIv_bank_no() {
        return iv_bank_no;
    }

    public String getIv_bill_id() {
        return iv_bill_id;
    }

    public String getIv_case_id() {
        return iv_case_id;
    }

    public String getIv_cpr_id() {
        return iv_cpr_id;
    }

    public String getIv_create_address() {
        return iv_create_address;
    }

    public String getIv_index() {
        return iv_index;
    }

    public String getIv_is_send() {
        return iv_is_send;
    }

    public String getIv_memo() {
        return iv_memo;
    }

    public String getIv_oprate_type() {
        return iv_oprate_type;
    }

    public String getIv_phone() {
        return iv_phone;
    }

    public String getIv_remarks() {
        return iv_remarks;
    }

    public String getIv_tax_no() {
        return iv_tax_no;
    }

    public String getIv_title() {
        return iv_title;
    }

    public String getIv_type() {
        return iv_type;
    }

    public void setIv_address(String iv_address) {
        this.iv_address = iv_address;
    }

    public void setIv_amount(String iv_amount) {
        this.iv_amount = iv_amount;
    }

    public void setIv_bank_name(String iv_bank_name) {
        this.iv_bank_name = iv_bank_name;
    }

    public void setIv_bank_no(String iv_bank_no) {
        this.iv_bank_no = iv_bank_no;
    }

    public void setIv_bill_id(String iv_bill_id) {
        this.iv_bill_id = iv_bill_id;
    }

    public void setIv_case_id(String iv_case_id) {
        this.iv_case_id = iv_case_id;
    }

    public void setIv_cpr_id(String iv_cpr_id) {
        this.iv_cpr_id = iv_cpr_id;
    }

    public void setIv_create_address(String iv_create_address) {
        this.iv_create_address = iv_create_address;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }

    public void setIv_is_send(String iv_is_send) {
        this.iv_is_send = iv_is_send;
    }

    public void setIv_memo(String iv_memo) {
        this.iv_memo = iv_memo;
    }

    public void setIv_oprate_type(String iv_oprate_type) {
        this.iv_oprate_type = iv_oprate_type;
    }

    public void setIv_phone(String iv_phone) {
        this.iv_phone = iv_phone;
    }

    public void setIv_remarks(String iv_remarks) {
        this.iv_remarks = iv_remarks;
    }

    public void setIv_tax_no(String iv_tax_no) {
        this.iv_tax_no = iv_tax_no;
    }

    public void setIv_title(String iv_title) {
        this.iv_title = iv_title;
    }

    public void setIv_type(String iv_type) {
        this.iv_type = iv_type;
    }
}
