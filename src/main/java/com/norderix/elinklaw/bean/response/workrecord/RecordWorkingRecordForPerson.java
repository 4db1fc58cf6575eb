/*
 * Wraps only a list of WorkRecordItem, without the case and client header that
 * RecordWorkingRecordForCase adds. It is the payload type of ResponseAuditWorkingRecordForPerson.
 */
package com.norderix.elinklaw.bean.response.workrecord;

import java.io.Serializable;
import java.util.List;

public class RecordWorkingRecordForPerson implements Serializable{

    private List<WorkRecordItem> worklog_list;

    public List<WorkRecordItem> getWorklog_list() {
        return worklog_list;
    }

    public void setWorklog_list(List<WorkRecordItem> worklog_list) {
        this.worklog_list = worklog_list;
    }
}
