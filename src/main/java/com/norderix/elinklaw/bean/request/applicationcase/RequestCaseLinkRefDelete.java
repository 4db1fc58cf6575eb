/*
 * Request to delete one linked-party row of a case, picked out by case ID and row number.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 删除案件的关联方信息
 */
public class RequestCaseLinkRefDelete extends RequestAttach {
    public static final String REQUESTKEY = "CaseLinkRefdelete";
    private String cslr_case_id;//案号
    /**
     * Unlike the comma list used when deleting related persons, this is a single int row, and it
     * reads 0 if setCslrLine is never called.
     */
    private int cslr_line;//序号

    public String getCslrCaseId() {
        return cslr_case_id;
    }

    public void setCslrCaseId(String cslr_case_id) {
        this.cslr_case_id = cslr_case_id;
    }

    public int getCslrLine() {
        return cslr_line;

    }

    public void setCslrLine(int cslr_line) {
        this.cslr_line = cslr_line;
    }
}
