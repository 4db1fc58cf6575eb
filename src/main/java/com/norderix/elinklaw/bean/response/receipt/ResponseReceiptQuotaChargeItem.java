/*
 * Plain holder for one fixed-fee charge row, with seven String fields, a selection flag and
 * matching getters and setters. It is not Parcelable, so unlike the similar receipt charge rows it
 * cannot be passed through a Parcel as is.
 */
package com.norderix.elinklaw.bean.response.receipt;

/**
 *         <br/>
 *         定额收费条目响应类
 *         <br/>
 */
public class ResponseReceiptQuotaChargeItem {
    private String cpr_id;
    private String cpr_memo;
    /**
     * Amount is held as text; callers summing rows must parse it and handle null or empty values
     * themselves.
     */
    private String cpr_case_amount;
    private String cpr_pay_date;
    private String cpr_use_bill;
    private String cpr_status;
    private String cpr_status_color;
    /**
     * Defaults to false for a new object. Only setSelected changes it, and nothing else in this
     * class reads it.
     */
    private boolean isSelected;

    public String getCpr_case_amount() {
        return cpr_case_amount;
    }

    public String getCpr_id() {
        return cpr_id;
    }

    public String getCpr_memo() {
        return cpr_memo;
    }

    public String getCpr_pay_date() {
        return cpr_pay_date;
    }

    public String getCpr_status() {
        return cpr_status;
    }

    public String getCpr_status_color() {
        return cpr_status_color;
    }

    public String getCpr_use_bill() {
        return cpr_use_bill;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCpr_case_amount(String cpr_case_amount) {
        this.cpr_case_amount = cpr_case_amount;
    }

    public void setCpr_id(String cpr_id) {
        this.cpr_id = cpr_id;
    }

    public void setCpr_memo(String cpr_memo) {
        this.cpr_memo = cpr_memo;
    }

    public void setCpr_pay_date(String cpr_pay_date) {
        this.cpr_pay_date = cpr_pay_date;
    }

    public void setCpr_status(String cpr_status) {
        this.cpr_status = cpr_status;
    }

    public void setCpr_status_color(String cpr_status_color) {
        this.cpr_status_color = cpr_status_color;
    }

    public void setCpr_use_bill(String cpr_use_bill) {
        this.cpr_use_bill = cpr_use_bill;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
