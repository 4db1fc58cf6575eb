/*
 * Binds ResponseCommon to CheckResponseSchedule, which is used raw because no type argument is
 * given.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class CheckResponse extends ResponseCommon<CheckResponseSchedule> {
}
