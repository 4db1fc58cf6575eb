/*
 * Can describe the session reset in two shapes: flat top-level values (userKey, userOffice,
 * userID, password, imei, imsi) or a nested Fields object with its own userKey and userOffice.
 * Nothing copies values between the two shapes, so a caller that fills one leaves the other null,
 * and setting the flat userKey does not change fields.userKey.
 */
package com.norderix.elinklaw.bean.request.login;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 重置session (requestKey receivesession). Sent either as a bean of its own through doService
 * (userKey, userOffice) or built by hand as {"requestKey":"receivesession","fields":{...}}.
 */
public class RequestUserSession extends RequestAttach {

    /**
     * requestKey has no default here; for the hand-built form, the caller sets it to
     * receivesession.
     */
    private String requestKey;
    /**
     * fields stays null until setFields is called, so code reading getFields().getUserKey() must
     * check for null first.
     */
    private Fields fields;
    private String userKey;
    private String userOffice;
    private String userID;
    /**
     * userID, password, imei and imsi are flat values with no counterpart inside Fields.
     */
    private String password;
    private String imei;
    private String imsi;

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public Fields getFields() {
        return fields;
    }

    public void setFields(Fields fields) {
        this.fields = fields;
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

    /**
     * The fields part of the hand-built request: the logged-in user's key and office.
     */
    public static class Fields {
        /**
         * These share their names with the outer userKey and userOffice but are separate fields,
         * so each must be set on its own.
         */
        private String userKey;
        private String userOffice;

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
}
