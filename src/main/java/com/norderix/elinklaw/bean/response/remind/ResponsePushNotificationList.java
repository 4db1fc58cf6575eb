/*
 * Fixes ResponseCommon's type argument to ResponseCommonNotificationDetailItem and declares no
 * members.
 */
package com.norderix.elinklaw.bean.response.remind;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponsePushNotificationList extends ResponseCommon<ResponseCommonNotificationDetailItem>{
}
