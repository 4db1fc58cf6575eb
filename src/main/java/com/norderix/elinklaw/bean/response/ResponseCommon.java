/*
 * Generic reply body that adds three payload slots typed by T to the shared paging and message
 * fields: a file list, a single record and a record list.
 */
package com.norderix.elinklaw.bean.response;

import java.util.List;

public class ResponseCommon<T> extends ResponseObject {
    /**
     * Each slot stays null unless set, so a reply may fill any mix of them.
     */
    private List<T> file_list; //项目团队、项目附件、进展记录附件
    private T record;			//基本信息
    private List<T> record_list; //案件列表

    public List<T> getFile_list() {
        return file_list;
    }

    public T getRecord() {
        return record;
    }

    public List<T> getRecord_list() {
        return record_list;
    }

    public void setFile_list(List<T> file_list) {
        this.file_list = file_list;
    }

    public void setRecord(T record) {
        this.record = record;
    }

    public void setRecord_list(List<T> record_list) {
        this.record_list = record_list;
    }
}
