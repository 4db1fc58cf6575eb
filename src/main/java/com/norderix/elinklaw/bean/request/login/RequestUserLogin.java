/*
 * Carries one login attempt: the same account, password, device and user key/office strings as
 * RequestSendSmsVerification, plus the two SMS values. Each field is a plain string with a getter
 * and setter and no checks, and unused values stay null.
 */
package com.norderix.elinklaw.bean.request.login;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 登录 (requestKey login): account, password, device ids and, when the server asks for it, the SMS code with the id that sendsmsverification returned.
 */
public class RequestUserLogin extends RequestAttach {

    private String userID;
    private String password;
    /**
     * imei and imsi are identifier strings that may be left null, because nothing here requires
     * them.
     */
    private String imei;
    private String imsi;
    /**
     * userSMSCode and userSMSID are filled only for a login that follows a sendsmsverification
     * call. userSMSID must be the id that call returned, paired with its matching code; if they
     * don't match, the pair is still sent as set.
     */
    private String userSMSCode;
    private String userSMSID;
    /**
     * device_system is stored as given and is not derived from imei or imsi.
     */
    private String device_system;
    /**
     * userKey and userOffice are stored apart from userID, and none of the three is filled from
     * another.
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

    public String getUserSMSCode() {
        return userSMSCode;
    }

    public void setUserSMSCode(String userSMSCode) {
        this.userSMSCode = userSMSCode;
    }

    public String getUserSMSID() {
        return userSMSID;
    }

    public void setUserSMSID(String userSMSID) {
        this.userSMSID = userSMSID;
    }

    public String getDevice_system() {
        return device_system;
    }

    public void setDevice_system(String device_system) {
        this.device_system = device_system;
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
