/*
 * Holds one risk charge entry as plain string fields plus a selection flag; each setter stores its
 * argument as given and each getter returns it, with no parsing, checks or defaults beyond Java's,
 * so null and empty strings pass straight through.
 */
package com.norderix.elinklaw.bean.response.receipt;

/**
 * 风险计费
 * 
 */
public class ResponseReceiptRiskChargeItem {
    private String   cpr_case_amount;
    /**
     * Kept apart from cpr_case_amount and never derived from it; both stay text, so summing needs
     * parsing first, since "100" + "50" gives "10050".
     */
    private String   cpr_case_amount1;
    private String   cpr_id;
    private String   cpr_is_finish;
    private String   cpr_memo;
    private String   cpr_use_bill;
    private String   cpr_status;
    private String   cpr_status_color;
    
    /**
     * The only non-String field; a new instance reports false from isSelected() until
     * setSelected(true) is called, and nothing else here changes it.
     */
    private boolean isSelected;

    public String getCpr_case_amount() {
        return cpr_case_amount;
    }

    public String getCpr_case_amount1() {
        return cpr_case_amount1;
    }

    public String getCpr_id() {
        return cpr_id;
    }

    public String getCpr_is_finish() {
        return cpr_is_finish;
    }

    public String getCpr_memo() {
        return cpr_memo;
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

    public void setCpr_case_amount1(String cpr_case_amount1) {
        this.cpr_case_amount1 = cpr_case_amount1;
    }

    public void setCpr_id(String cpr_id) {
        this.cpr_id = cpr_id;
    }

    public void setCpr_is_finish(String cpr_is_finish) {
        this.cpr_is_finish = cpr_is_finish;
    }

    public void setCpr_memo(String cpr_memo) {
        this.cpr_memo = cpr_memo;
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

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
}
