/*
 * Carries the detail of one document notification as a mutable bean: an id, a status, a title, a
 * notification date, a RemindPayload, client, case, category, creator and status texts, and a
 * local openState flag. Each field has a plain getter and setter that store or return the value
 * unchanged, with no checks, so any unset string or the payload reads as null.
 */
package com.norderix.elinklaw.bean.response.remind;

public class ResponseDocumentNotificationDetail {
    private String un_id;
    private String un_status;
    private String title;
    private String notificationDate;
    /**
     * The setter assigns the given RemindPayload reference itself, so later changes made through
     * that object show up through getUn_payload.
     */
    private RemindPayload un_payload;
    private String clientName;
    private String caseName;
    private String caseCategory;
    private String creator;
    private String status;
    /**
     * Starts false, as any Java boolean field does, until setOpenState is called; the getter uses
     * the is prefix, so bean introspection names this property openState.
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

    public String getCaseCategory() {
        return caseCategory;
    }

    public void setCaseCategory(String caseCategory) {
        this.caseCategory = caseCategory;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
