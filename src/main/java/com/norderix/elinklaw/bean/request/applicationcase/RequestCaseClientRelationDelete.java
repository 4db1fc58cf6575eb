/*
 * Request to delete related persons from one case, named by its REQUESTKEY constant; camel-case
 * accessors sit over snake-case fields.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 请求删除相关人
 */
public class RequestCaseClientRelationDelete extends RequestAttach {

    public static final String REQUESTKEY = "CaseClientRelationDelete";

    private String ccri_case_id;//案号
    /**
     * Rows 1 and 3 are sent as the single string "1,3"; nothing here splits or checks the list.
     */
    private String ccri_line;//序号集合（英文,）

    public String getCcriCaseId() {
        return ccri_case_id;
    }

    public String getCcriLine() {
        return ccri_line;
    }

    public void setCcriCaseId(String ccri_case_id) {
        this.ccri_case_id = ccri_case_id;
    }

    public void setCcriLine(String ccri_line) {
        this.ccri_line = ccri_line;
    }
}
