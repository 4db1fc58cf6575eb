/*
 * Maps four named function permissions to three-part dotted id strings; each constant stores its
 * id, and getId returns it.
 */
package com.norderix.elinklaw.enums.homepage;

public enum FunctionPower {
    LawyerOfficeCasePower("010-050-050"),       //工作台-案件管理-律所主任显示权限
    ReceiptAuditPower("040-030-045"),      //收据发票复核权限
    CaseConflictRetrievalPower("010-040-050"),       //利益冲突检索
    CaseTurnIntoFormalPower("010-040-100")      //案件接案
    ;
    private String id;

    FunctionPower(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
