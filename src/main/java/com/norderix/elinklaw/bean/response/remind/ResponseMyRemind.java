/*
 * Fixes ResponseCommon's type argument to MyRemind and adds no members.
 */
package com.norderix.elinklaw.bean.response.remind;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseMyRemind extends ResponseCommon<MyRemind> {
}
