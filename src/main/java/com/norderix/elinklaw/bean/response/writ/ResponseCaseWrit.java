/*
 * Fixes ResponseCommon's type argument to CaseWrit in a concrete, nameable class.
 */
package com.norderix.elinklaw.bean.response.writ;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseCaseWrit extends ResponseCommon<CaseWrit>{}
