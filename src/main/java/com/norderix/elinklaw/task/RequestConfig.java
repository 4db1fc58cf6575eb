/*
 * Mutable holder for one request's settings: an Android context, a server URL, a log tag, a retry
 * count and a parameter object of type T. Every field starts null, and the setters store values
 * without checks.
 */
package com.norderix.elinklaw.task;

import android.content.Context;

/**
 * <p>
 * 请求配置
 * </p>
 */
public class RequestConfig<T> {

private Context context;

private String serverUrl;

/**
 * 日志的标签
 */
private String logTag;

/**
 * 重连次数
 */
private Integer tryAgainTime;

/**
 * 请求参数实体对象
 */
private T paramObj;

public Context getContext() {
    return context;
}

public String getLogTag() {
    return logTag;
}

public T getParamObj() {
    return paramObj;
}

public String getServerUrl() {
    return serverUrl;
}

public Integer getTryAgainTime() {
    return tryAgainTime;
}

public void setContext(Context context) {
    this.context = context;
}

public void setLogTag(String logTagName) {
    this.logTag = logTagName;
}

public void setParamObj(T paramObj) {
    this.paramObj = paramObj;
}

public void setServerUrl(String serverUrl) {
    this.serverUrl = serverUrl;
}

/**
 * tryAgainTime is a boxed Integer, so null can be stored; unboxing a null here throws
 * NullPointerException.
 */
public void setTryAgainTime(Integer tryAgainTime) {
    this.tryAgainTime = tryAgainTime;
}

}
