/*
 * Collects one new fee entry for submission under the request key below. The entry covers the
 * employee, charge date, case and client ids and names, charge id and type, amount, currency,
 * conversion ratio and memo. Accessors only read and write fields.
 */
package com.norderix.elinklaw.bean.request.feecharge;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * @description 添加费用（我的费用—新增）
 */
public class RequestAddFeeCharge extends RequestAttach {
    /**
     * Constant request key for this operation; being static final, it is shared by all instances
     * and cannot change.
     */
    public static final String REQUEST_KEY = "addfeecharge";
    // . [ch_empl_id] 员工ID
    private int ch_empl_id;
    // . [ch_charge_date] 日期
    private String ch_charge_date;
    // . [ch_case_id] 案件ID
    private String ch_case_id;
    // . [ch_case_name] 案件名称
    private String ch_case_name;
    // . [ch_client_id] 客户ID
    private String ch_client_id;
    // . [ch_client_name] 客户名称
    private String ch_client_name;
    // . [ch_charge_id] 费用ID
    private String ch_charge_id;
    // . [ch_charge_type] 费用类型
    private String ch_charge_type;
    // . [ch_amount] 金额
    private String ch_amount;
    // . [ch_currency] 币种
    private String ch_currency;
    // . [ch_convert_ratio] 汇率
    private float ch_convert_ratio;
    // . [ch_memo] 摘要
    private String ch_memo;

    /**
     * Accessor names are camelCase (getChAmount) while fields are snake_case (ch_amount), so tools
     * that map by getter see chAmount and tools that map by field see ch_amount.
     */
    public String getChAmount() {
        return ch_amount;
    }

    public String getChCaseId() {
        return ch_case_id;
    }

    public String getChCaseName() {
        return ch_case_name;
    }

    public String getChChargeDate() {
        return ch_charge_date;
    }

    public String getChChargeId() {
        return ch_charge_id;
    }

    public String getChChargeType() {
        return ch_charge_type;
    }

    public String getChClientId() {
        return ch_client_id;
    }

    public String getChClientName() {
        return ch_client_name;
    }

    /**
     * If left unset, the ratio reads as 0.0f and the employee id as 0, because both are
     * primitives; the String fields read as null instead.
     */
    public float getChConvertRatio() {
        return ch_convert_ratio;
    }

    public String getChCurrency() {
        return ch_currency;
    }

    public int getChEmplId() {
        return ch_empl_id;
    }

    public String getChMemo() {
        return ch_memo;
    }

    /**
     * The amount is taken as a String, so no float rounding happens here and its number format is
     * whatever the caller supplies.
     */
    public void setChAmount(String ch_amount) {
        this.ch_amount = ch_amount;
    }

    public void setChCaseId(String ch_case_id) {
        this.ch_case_id = ch_case_id;
    }

    public void setChCaseName(String ch_case_name) {
        this.ch_case_name = ch_case_name;
    }

    public void setChChargeDate(String ch_charge_date) {
        this.ch_charge_date = ch_charge_date;
    }

    public void setChChargeId(String ch_charge_id) {
        this.ch_charge_id = ch_charge_id;
    }

    public void setChChargeType(String ch_charge_type) {
        this.ch_charge_type = ch_charge_type;
    }

    public void setChClientId(String ch_client_id) {
        this.ch_client_id = ch_client_id;
    }

    public void setChClientName(String ch_client_name) {
        this.ch_client_name = ch_client_name;
    }

    /**
     * Stored as a float, so a ratio such as 0.1 is kept only to float precision.
     */
    public void setChConvertRatio(float ch_convert_ratio) {
        this.ch_convert_ratio = ch_convert_ratio;
    }

    public void setChCurrency(String ch_currency) {
        this.ch_currency = ch_currency;
    }

    public void setChEmplId(int ch_empl_id) {
        this.ch_empl_id = ch_empl_id;
    }

    public void setChMemo(String ch_memo) {
        this.ch_memo = ch_memo;
    }

}
