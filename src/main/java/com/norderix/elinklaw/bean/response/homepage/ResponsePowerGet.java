/*
 * Holds a message, a mgid flag and a list of ResponsePowerItem records, exposed through plain
 * getters and setters.
 */
package com.norderix.elinklaw.bean.response.homepage;

import java.util.List;

/**
 * 获取授权response
 *
 */
public class ResponsePowerGet {

    private String msg;
    private boolean mgid;
    /**
     * Null until set; the getter returns the stored list itself, so callers must check for null
     * before iterating, and any changes they make alter this object.
     */
    private List<ResponsePowerItem> record_list;

    public String getMsg() {
        return msg;
    }

    public List<ResponsePowerItem> getRecord_list() {
        return record_list;
    }

    public boolean isMgid() {
        return mgid;
    }

    public void setMgid(boolean mgid) {
        this.mgid = mgid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecord_list(List<ResponsePowerItem> record_list) {
        this.record_list = record_list;
    }

}
