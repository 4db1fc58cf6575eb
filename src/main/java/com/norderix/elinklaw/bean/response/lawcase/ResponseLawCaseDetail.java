/*
 * Binds ResponseCommon to LawcaseDetailItem, adding no fields or methods.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseLawCaseDetail extends ResponseCommon<LawcaseDetailItem> {

}
