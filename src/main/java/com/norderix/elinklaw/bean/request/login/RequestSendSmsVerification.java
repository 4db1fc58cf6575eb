/*
 * Carries what the SMS code request sends: the account, the device's system name, imei and imsi,
 * and the user key and office. Each value is a string set through its setter, and none is checked
 * or given a default here. RequestUserLogin carries the same set of fields plus the SMS values.
 */
package com.norderix.elinklaw.bean.request.login;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 发送短信验证码 (requestKey sendsmsverification): the login account and password and the device that asks for the code.
 */
public class RequestSendSmsVerification extends RequestAttach {

    private String userID;
    private String password;
    /**
     * device_system is sent alongside imei and imsi to describe the asking device, and it stays
     * null if not set.
     */
    private String device_system;
    /**
     * imei and imsi are handset and SIM identifiers held as strings, and nothing here requires
     * either to be present.
     */
    private String imei;
    private String imsi;
    /**
     * userKey and userOffice are separate from userID; setting one does not fill the others.
     */
    private String userKey;
    private String userOffice;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDevice_system() {
        return device_system;
    }

    public void setDevice_system(String device_system) {
        this.device_system = device_system;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUserOffice() {
        return userOffice;
    }

    public void setUserOffice(String userOffice) {
        this.userOffice = userOffice;
    }
}
