/*
 * Like the detail request, carries only the invoicing serial iv_index beyond RequestAttach, here
 * naming the record to roll back.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestInvoiceRollBack extends RequestAttach {
    private String iv_index; //开票流水

    public String getIv_index() {
        return iv_index;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }
}
