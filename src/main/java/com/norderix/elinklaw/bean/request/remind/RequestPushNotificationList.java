/*
 * Holds the parameters for fetching push notifications, added to RequestAttach: a request key, a
 * flag string asking whether the total count should come back, a category number and a user id.
 */
package com.norderix.elinklaw.bean.request.remind;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * desc:获取推送消息列表
 */
public class RequestPushNotificationList  extends RequestAttach {
    private  String requestKey; //请示标识
    private String requestexists ;//  是否需标志信息总条数
    /**
     * This is an int, so an unset category is 0 rather than null, and callers must set it whenever
     * 0 is not the category they mean.
     */
    private  int type; //消息分类
    private String userID; //员工编号

    public String getRequestKey() {
        return requestKey;
    }

    public String getRequestexists() {
        return requestexists;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setRequestexists(String requestexists) {
        this.requestexists = requestexists;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
