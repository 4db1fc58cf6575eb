/*
 * Binds ResponseCommon to LawcaseContractItem, adding no fields or methods.
 */
package com.norderix.elinklaw.bean.response.lawcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseLawcaseContract extends ResponseCommon<LawcaseContractItem> {

}
