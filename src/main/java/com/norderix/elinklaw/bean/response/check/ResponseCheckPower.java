/*
 * Wraps a list of per-function entries in record_list; the list stays null until setRecord_list
 * assigns one.
 */
package com.norderix.elinklaw.bean.response.check;

import java.util.List;

public class ResponseCheckPower {
    private List<ResponseCheckPowerItem> record_list;

    public List<ResponseCheckPowerItem> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<ResponseCheckPowerItem> record_list) {
        this.record_list = record_list;
    }
}
