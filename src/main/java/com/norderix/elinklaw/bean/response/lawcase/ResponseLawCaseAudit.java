/*
 * Binds ResponseCommon to LawcaseAuditItem, adding no fields or methods.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseLawCaseAudit extends ResponseCommon<LawcaseAuditItem> {

}
