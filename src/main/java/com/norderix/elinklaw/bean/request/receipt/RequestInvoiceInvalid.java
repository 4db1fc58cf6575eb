/*
 * Pairs an invoicing serial with a reason for voiding it, on top of RequestAttach. Both are
 * unchecked Strings, so an empty or null reason passes through unchanged.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestInvoiceInvalid extends RequestAttach {
    private String iv_acc_memo; //作废理由
    private String iv_index; //开票流水

    public String getIv_acc_memo() {
        return iv_acc_memo;
    }

    public String getIv_index() {
        return iv_index;
    }

    public void setIv_acc_memo(String iv_acc_memo) {
        this.iv_acc_memo = iv_acc_memo;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }
}
