/*
 * Describes one entry of another notification kind: an id, status, title, category, notification
 * date, RemindPayload and openState flag, each stored and returned unchanged by a plain getter and
 * setter pair.
 */
package com.norderix.elinklaw.bean.response.remind;

/**
 * 其他推送列表
 */
public class ResponseOtherNotification {
    private String un_id;
    private String un_status;
    private String title;
    /**
     * This category string is what this bean has beyond the id, status, title, date, payload and
     * openState that the notification detail beans here also hold.
     */
    private String un_category;
    private String notificationDate;
    private RemindPayload un_payload;
    /**
     * Stays false until setOpenState(true) is called.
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

    public String getUn_category() {
        return un_category;
    }

    public void setUn_category(String un_category) {
        this.un_category = un_category;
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
