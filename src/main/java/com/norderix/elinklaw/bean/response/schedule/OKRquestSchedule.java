/*
 * Holds a status, a schedule id and a confirmation value for one schedule, as Strings with plain
 * getters and setters, along with whatever RequestAttach adds.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class OKRquestSchedule extends RequestAttach {
    private String sc_status;
    private String sc_schedule_id;
    /**
     * Kept apart from sc_status; nothing here ties the two together or checks their values.
     */
    private String sc_confirm;

    public String getSc_status() {
        return sc_status;
    }

    public void setSc_status(String sc_status) {
        this.sc_status = sc_status;
    }

    public String getSc_schedule_id() {
        return sc_schedule_id;
    }

    public void setSc_schedule_id(String sc_schedule_id) {
        this.sc_schedule_id = sc_schedule_id;
    }

    public String getSc_confirm() {
        return sc_confirm;
    }

    public void setSc_confirm(String sc_confirm) {
        this.sc_confirm = sc_confirm;
    }
}
