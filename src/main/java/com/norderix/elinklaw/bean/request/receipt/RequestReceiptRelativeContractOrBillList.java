/*
 * Carries one case id beyond RequestAttach, naming the case whose related contracts or bills are
 * listed; unset, it is null.
 */
package com.norderix.elinklaw.bean.request.receipt;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestReceiptRelativeContractOrBillList extends RequestAttach {
    private String iv_case_id ; //案件编号

    public String getIv_case_id() {
        return iv_case_id;
    }

    public void setIv_case_id(String iv_case_id) {
        this.iv_case_id = iv_case_id;
    }
}
