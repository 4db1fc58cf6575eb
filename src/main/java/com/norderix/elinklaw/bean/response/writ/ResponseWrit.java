/*
 * Fixes ResponseCommon's type argument to Writ in a concrete, nameable class.
 */
package com.norderix.elinklaw.bean.response.writ;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseWrit extends ResponseCommon<Writ> {
}
