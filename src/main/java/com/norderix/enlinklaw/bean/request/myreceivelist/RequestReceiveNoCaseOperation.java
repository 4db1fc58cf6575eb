/*
 * Carries an operation on a no-case receivable under key "receivenocaseoper": the main pay ID,
 * case ID, invoice ID, marked received amount and prepaid lawyer fee. Amounts stay strings, so
 * this class does no rounding, currency handling or numeric check.
 */
package com.norderix.enlinklaw.bean.request.myreceivelist;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * The key constant here is spelled REQUEST_KEY, unlike REQUESTKEY in the sibling request classes,
 * so code that looks it up by name must use this spelling.
 */
public class RequestReceiveNoCaseOperation extends RequestAttach {
    /** 请求关键字 */
    public static final String REQUEST_KEY = "receivenocaseoper";
    /** 案件主ID */
    private String pay_id;
    /** 案件ID */
    private String pay_case_id;
    /** 请款 单 ID */
    private String pay_iv_id;
    /** 标记实收金额 */
    private String pay_casefee;
    /** 预收律师费 */
    private String pay_lawfee;
    

    public String getPayId() {
        return this.pay_id;
    }

    public String getPayCaseId() {
        return this.pay_case_id;
    }

    public String getPayIvId() {
        return this.pay_iv_id;
    }
    
    public String getPayCaseFee() {
        return this.pay_casefee;
    }
    
    public String getPayLawFee() {
        return this.pay_lawfee;
    }

    public void setPayId(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPayCaseId(String pay_case_id) {
        this.pay_case_id = pay_case_id;
    }

    public void setPayIvId(String pay_iv_id) {
        this.pay_iv_id = pay_iv_id;
    }
    
    public void setPayCaseFee(String pay_casefee) {
        this.pay_casefee = pay_casefee;
    }
    
    public void setPayLawFee(String pay_lawfee) {
        this.pay_lawfee = pay_lawfee;
    }
}
