/*
 * Holds just the invoicing serial iv_index, on top of RequestAttach, to name one invoicing record;
 * it stays null until setIv_index is called.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestInvoiceDetail extends RequestAttach {
    private String iv_index; //开票流水

    public String getIv_index() {
        return iv_index;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }
}
