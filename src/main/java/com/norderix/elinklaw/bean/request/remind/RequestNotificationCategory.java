/*
 * Sends a single message key, on top of RequestAttach, to fetch notification categories; the key
 * is an unchecked String and defaults to null.
 */
package com.norderix.elinklaw.bean.request.remind;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * @desc: 获取到推送消息分类
 */
public class RequestNotificationCategory  extends RequestAttach {
    private String requestKey;//消息标识

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }
}
