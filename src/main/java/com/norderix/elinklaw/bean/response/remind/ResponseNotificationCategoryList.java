package com.norderix.elinklaw.bean.response.remind;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 通知种类
 */
public class ResponseNotificationCategoryList extends
        ResponseCommon<ResponseNotification> {

}
