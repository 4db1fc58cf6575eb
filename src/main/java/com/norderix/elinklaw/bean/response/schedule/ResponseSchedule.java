/*
 * Extends ResponseObject with a list of ScheduleInfo records and a single ScheduleInfo record; the
 * two are independent fields, so setting one neither fills nor clears the other, and either may be
 * null.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseSchedule extends ResponseObject {
    private List<ScheduleInfo> record_list;
    private ScheduleInfo record;

    public List<ScheduleInfo> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<ScheduleInfo> record_list) {
        this.record_list = record_list;
    }

    public ScheduleInfo getRecord() {
        return record;
    }

    public void setRecord(ScheduleInfo record) {
        this.record = record;
    }
}
