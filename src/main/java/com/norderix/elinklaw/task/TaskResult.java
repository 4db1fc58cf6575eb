/*
 * Holds what a task returns: a status code, two message strings and two values of type T, record
 * and businessObj, filled and read by the callback.
 */
package com.norderix.elinklaw.task;

/**
 * <p>保存任务的返回数据
 */
public class TaskResult<T> {
/**
 * resultCode is 1 when never set.
 */
private int resultCode = 1;
private String msg;
private String mgid;
private T record;
private T businessObj;

public T getBusinessObj() {
    return businessObj;
}

public String getMgid() {
    return mgid;
}

public String getMsg() {
    return msg;
}

public T getRecord() {
    return record;
}

public int getResultCode() {
    return resultCode;
}

public void setBusinessObj(T businessObj) {
    this.businessObj = businessObj;
}

public void setMgid(String mgid) {
    this.mgid = mgid;
}

public void setMsg(String msg) {
    this.msg = msg;
}

public void setRecord(T record) {
    this.record = record;
}

public void setResultCode(int status) {
    this.resultCode = status;
}

}
