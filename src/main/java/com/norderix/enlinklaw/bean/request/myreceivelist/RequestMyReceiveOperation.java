/*
 * Carries one receivable's ID and the state to apply to it for the request keyed "myreceiveoper".
 * Both are plain strings, stored and returned unchanged, and null until set.
 */
package com.norderix.enlinklaw.bean.request.myreceivelist;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestMyReceiveOperation extends RequestAttach {
    /** 请求关键字 */
    public static final String REQUESTKEY = "myreceiveoper";
    /** 应收款ID */
    private String pay_id;
    /** 应收款状态 */
    private String pay_state;

    public String getPayId() {
        return pay_id;
    }

    public String getPayState() {
        return pay_state;
    }

    public void setPayId(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPayState(String pay_state) {
        this.pay_state = pay_state;
    }
}
