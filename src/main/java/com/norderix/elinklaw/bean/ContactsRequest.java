/*
 * Plain holder for the address-book request fields. Each query fills only the fields it needs, and
 * the rest stay null. No value is checked or converted here; the strings go out exactly as set.
 */
package com.norderix.elinklaw.bean;

/**
 * Fields of the address-book requests (addressDeptListQuery, addressUserListQuery,
 * addressUserInfoQuery, deptcontactlist, newdeptcontactlist, clientcontactlist).
 */
public class ContactsRequest {

    private String userID;
    private String deptId;
    private String searchName;
    private String addressUserId;
    /**
     * The case id, for lists tied to one case.
     */
    private String ca_case_id;
    /**
     * Kept as a string in whatever form the caller sets; nothing here parses or formats it.
     */
    private String last_request_date;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getAddressUserId() {
        return addressUserId;
    }

    public void setAddressUserId(String addressUserId) {
        this.addressUserId = addressUserId;
    }

    public String getCa_case_id() {
        return ca_case_id;
    }

    public void setCa_case_id(String ca_case_id) {
        this.ca_case_id = ca_case_id;
    }

    public String getLast_request_date() {
        return last_request_date;
    }

    public void setLast_request_date(String last_request_date) {
        this.last_request_date = last_request_date;
    }
}
