/*
 * Request that adds members to one case: a case ID plus a list of items, each with an employee ID,
 * a row number and a task type. The items are a non-static inner class, so one is built as
 * request.new RequestCreateCaseLawerRefItem().
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;

/**
 * 创建案件成员
 */
public class RequestCreateCaseLawerRef extends RequestAttach {
    public static final String REQUESTKEY = "createCaseLawerRef";
    private String cld_case_id; //案号
    /**
     * Null until setRecordList is called; the setter keeps the caller's list object itself.
     */
    private List<RequestCreateCaseLawerRefItem> record_list;

    public String getCldCaseId() {
        return cld_case_id;
    }

    public List<RequestCreateCaseLawerRefItem> getRecordList() {
        return record_list;
    }

    public void setCldCaseId(String cld_case_id) {
        this.cld_case_id = cld_case_id;
    }

    public void setRecordList(List<RequestCreateCaseLawerRefItem> record_list) {
        this.record_list = record_list;
    }

    public class RequestCreateCaseLawerRefItem {
        private String cld_empl_id;//人员ID
        /**
         * Defaults to 0 when setCldLine is not called, and rows are not checked for duplicates.
         */
        private int cld_line;//序号
        private String cld_task_type;//任务类型

        public String getCldEmplId() {
            return cld_empl_id;
        }

        public int getCldLine() {
            return cld_line;
        }

        public String getCldTaskType() {
            return cld_task_type;
        }

        public void setCldEmplId(String cld_empl_id) {
            this.cld_empl_id = cld_empl_id;
        }

        public void setCldLine(int cld_line) {
            this.cld_line = cld_line;
        }

        public void setCldTaskType(String cld_task_type) {
            this.cld_task_type = cld_task_type;
        }
    }


}
