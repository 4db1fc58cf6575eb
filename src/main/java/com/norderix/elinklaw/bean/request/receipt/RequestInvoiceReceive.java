/*
 * Records receipt of an invoice: the invoicing serial, the receiving employee's id and a memo,
 * added to RequestAttach's fields. All three are unchecked Strings.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestInvoiceReceive extends RequestAttach {
    private String iv_index; //开票流水
    /**
     * This holds an employee id rather than a name, so a caller with only a name must look up the
     * id first.
     */
    private String iv_rec_empl_id; //收票人
    private String iv_rec_memo; //备注

    public String getIv_index() {
        return iv_index;
    }

    public String getIv_rec_empl_id() {
        return iv_rec_empl_id;
    }

    public String getIv_rec_memo() {
        return iv_rec_memo;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }

    public void setIv_rec_empl_id(String iv_rec_empl_id) {
        this.iv_rec_empl_id = iv_rec_empl_id;
    }

    public void setIv_rec_memo(String iv_rec_memo) {
        this.iv_rec_memo = iv_rec_memo;
    }
}
