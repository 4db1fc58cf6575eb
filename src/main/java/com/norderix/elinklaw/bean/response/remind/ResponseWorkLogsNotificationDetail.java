/*
 * Carries the detail of one work-log notification: id, status, title, client and case names, work
 * duration and work detail, notification date, a RemindPayload and an openState flag. Getter and
 * setter pairs store and return each value unchanged, with no validation.
 */
package com.norderix.elinklaw.bean.response.remind;

public class ResponseWorkLogsNotificationDetail {
    private String un_id;
    private String un_status;
    private String title;
    private String clientName;
    private String caseName;
    /**
     * Kept as a String, so its unit and number format are whatever was set; parse it before doing
     * any arithmetic with it.
     */
    private String workDuration;
    private String workDetail;
    private String notificationDate;
    /**
     * The payload setter keeps the passed reference itself, so changes made later through that
     * RemindPayload show through getUn_payload.
     */
    private RemindPayload un_payload;
    /**
     * Defaults to false and changes only through setOpenState.
     */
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

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(String workDuration) {
        this.workDuration = workDuration;
    }

    public String getWorkDetail() {
        return workDetail;
    }

    public void setWorkDetail(String workDetail) {
        this.workDetail = workDetail;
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
}
