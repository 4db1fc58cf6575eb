/*
 * Binds ResponseCommon to ResponseProfitConflictCaseListItem and adds no members.
 */
package com.norderix.elinklaw.bean.response.lawcase.conflictretrieval;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseProfitConflictCaseList extends ResponseCommon<ResponseProfitConflictCaseListItem> {
}
