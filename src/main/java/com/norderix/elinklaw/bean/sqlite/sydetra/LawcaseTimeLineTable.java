/*
 * Plain data holder for one timeline record. It keys the record by user key, case ID and ywcpID,
 * and adds a start and end date, the date of the last request and the has_olddest_data flag. All
 * dates are kept as strings, so nothing here checks their format or that the start date falls
 * before the end date.
 */
package com.norderix.elinklaw.bean.sqlite.sydetra;

public class LawcaseTimeLineTable {
    private String UserKey;

    private String caseID;

    private String ywcpID;

    private String startDate;

    private String endDate;

    private String last_request_date;

    private boolean has_olddest_data;

    /**
     * Leaves every string null and the flag false until the setters are called.
     */
    public LawcaseTimeLineTable() {
    }

    public String getCaseId() {
        return caseID;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLastRequestDate() {
        return last_request_date;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUserKey() {
        return UserKey;
    }

    public String getYwcpId() {
        return ywcpID;
    }

    /**
     * Returns false for an object built by the no-argument constructor.
     */
    public boolean hasOlddestData() {
        return has_olddest_data;
    }

    public void setCaseId(String caseID) {
        this.caseID = caseID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHasOlddestData(boolean has_olddest_data) {
        this.has_olddest_data = has_olddest_data;
    }

    public void setLastRequestDate(String last_request_date) {
        this.last_request_date = last_request_date;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserKey(String UserKey) {
        this.UserKey = UserKey;
    }

    public void setYwcpId(String ywcpID) {
        this.ywcpID = ywcpID;
    }

    /**
     * Parameters are assigned in declaration order. Six of them are plain strings, so swapping two
     * of them, such as startDate and endDate, compiles without error and silently stores wrong
     * values.
     */
    public LawcaseTimeLineTable(String UserKey, String caseID, String ywcpID, String startDate,
            String endDate, String last_request_date, boolean has_olddest_data) {
        this.UserKey = UserKey;
        this.caseID = caseID;
        this.ywcpID = ywcpID;
        this.startDate = startDate;
        this.endDate = endDate;
        this.last_request_date = last_request_date;
        this.has_olddest_data = has_olddest_data;
    }
}
