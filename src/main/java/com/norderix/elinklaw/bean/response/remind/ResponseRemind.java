/*
 * Fixes ResponseCommon's type argument to RemindItem and adds no fields or methods.
 */
package com.norderix.elinklaw.bean.response.remind;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseRemind extends ResponseCommon<RemindItem> {
}
