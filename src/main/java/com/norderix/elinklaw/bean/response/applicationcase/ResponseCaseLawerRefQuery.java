/*
 * Binds ResponseCommon to ResponseCaseLawerRefQueryItem and adds no members of its own.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseCaseLawerRefQuery extends ResponseCommon<ResponseCaseLawerRefQueryItem> {
}
