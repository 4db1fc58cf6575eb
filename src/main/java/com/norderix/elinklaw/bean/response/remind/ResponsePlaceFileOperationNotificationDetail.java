/*
 * Carries the detail of one notification of this kind as a mutable bean: id, status, title, client
 * name, primary lawyer, apply date, notification date, case name, a RemindPayload and an openState
 * flag. Each field has a getter and setter that pass the value through unchanged, so unset strings
 * and the payload read as null and openState reads as false.
 */
package com.norderix.elinklaw.bean.response.remind;

public class ResponsePlaceFileOperationNotificationDetail {
    private String un_id;
    private String un_status;
    private String title;
    private String clientName;
    private String primaryLawyer;
    /**
     * Both applyDate and notificationDate are plain strings; nothing here parses or checks their
     * format, so code that compares or sorts them must parse them first.
     */
    private String applyDate;
    private String notificationDate;
    private String caseName;
    private RemindPayload un_payload;

    private boolean openState;

    public String getUn_id() {
        return un_id;
    }

    public void setUn_id(String un_id) {
        this.un_id = un_id;
    }

    public String getUn_status() {
        return un_status;
    }

    public void setUn_status(String un_status) {
        this.un_status = un_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getPrimaryLawyer() {
        return primaryLawyer;
    }

    public void setPrimaryLawyer(String primaryLawyer) {
        this.primaryLawyer = primaryLawyer;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public RemindPayload getUn_payload() {
        return un_payload;
    }

    public void setUn_payload(RemindPayload un_payload) {
        this.un_payload = un_payload;
    }

    public boolean isOpenState() {
        return openState;
    }

    public void setOpenState(boolean openState) {
        this.openState = openState;
    }

    /**
     * These caseName accessors sit after the others but work the same way, backed by the caseName
     * field declared with the rest.
     */
    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }
}
