/*
 * Holds one page of case results: paging counters and a message as strings, and a list of
 * RecordCase objects that each carry fifteen string fields. Unlike NewsResponse it has no
 * single-record field, only record_list. Every accessor stores and returns references directly, so
 * the counters need parsing by the caller and every field is null until set.
 */
package com.norderix.elinklaw.bean;

import java.util.List;

public class RelatedCaseResponse {

    /**
     * The counters are strings, so recordCount, pageCount and currentCount are not checked against
     * each other or against record_list.size(); any consistency check is up to the caller.
     */
    private String currentCount;
    /**
     * currentPage and pageSize are Strings here, while RelatedCaseRequest holds them as ints, so
     * moving a page number between the two needs Integer.parseInt or String.valueOf, and parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    private String currentPage;
    private String mgid;
    private String msg;
    private String pageCount;
    private String pageSize;
    private String recordCount;
    /**
     * getRecord_list returns this same list, so sorting or removing through it changes this
     * response; it is null, not empty, until setRecord_list is called.
     */
    private List<RecordCase> record_list;

    public String getCurrentCount() {
        return currentCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getMgid() {
        return mgid;
    }

    public String getMsg() {
        return msg;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public List<RecordCase> getRecord_list() {
        return record_list;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setMgid(String mgid) {
        this.mgid = mgid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public void setRecord_list(List<RecordCase> record_list) {
        this.record_list = record_list;
    }

    /**
     * Static nested, so a RecordCase can be built without a RelatedCaseResponse.
     */
    public static final class RecordCase {
        /**
         * Ids and names come in separate pairs (ca_area_id and ca_area_name, ca_dept_id and
         * ca_dept_name, ca_manager and ca_manager_name, cl_client_id and cl_client_name,
         * cld_empl_id and cld_empl_name), and nothing keeps a pair in step; setting one leaves its
         * partner as it was.
         */
        private String ca_area_id;
        private String ca_area_name;
        private String ca_case_date;
        private String ca_case_id;
        private String ca_case_name;
        private String ca_category;
        private String ca_dept_id;
        private String ca_dept_name;
        private String ca_manager;
        private String ca_manager_name;
        private String cl_client_id;
        private String cl_client_name;
        private String cld_empl_id;
        private String cld_empl_name;
        /**
         * record_status is a raw string; no allowed values are defined or checked here.
         */
        private String record_status;

        public String getCa_area_id() {
            return ca_area_id;
        }

        public String getCa_area_name() {
            return ca_area_name;
        }

        public String getCa_case_date() {
            return ca_case_date;
        }

        public String getCa_case_id() {
            return ca_case_id;
        }

        public String getCa_case_name() {
            return ca_case_name;
        }

        public String getCa_category() {
            return ca_category;
        }

        public String getCa_dept_id() {
            return ca_dept_id;
        }

        public String getCa_dept_name() {
            return ca_dept_name;
        }

        public String getCa_manager() {
            return ca_manager;
        }

        public String getCa_manager_name() {
            return ca_manager_name;
        }

        public String getCl_client_id() {
            return cl_client_id;
        }

        public String getCl_client_name() {
            return cl_client_name;
        }

        public String getCld_empl_id() {
            return cld_empl_id;
        }

        public String getCld_empl_name() {
            return cld_empl_name;
        }

        public String getRecord_status() {
            return record_status;
        }

        public void setCa_area_id(String ca_area_id) {
            this.ca_area_id = ca_area_id;
        }

        public void setCa_area_name(String ca_area_name) {
            this.ca_area_name = ca_area_name;
        }

        public void setCa_case_date(String ca_case_date) {
            this.ca_case_date = ca_case_date;
        }

        public void setCa_case_id(String ca_case_id) {
            this.ca_case_id = ca_case_id;
        }

        public void setCa_case_name(String ca_case_name) {
            this.ca_case_name = ca_case_name;
        }

        public void setCa_category(String ca_category) {
            this.ca_category = ca_category;
        }

        public void setCa_dept_id(String ca_dept_id) {
            this.ca_dept_id = ca_dept_id;
        }

        public void setCa_dept_name(String ca_dept_name) {
            this.ca_dept_name = ca_dept_name;
        }

        public void setCa_manager(String ca_manager) {
            this.ca_manager = ca_manager;
        }

        public void setCa_manager_name(String ca_manager_name) {
            this.ca_manager_name = ca_manager_name;
        }

        public void setCl_client_id(String cl_client_id) {
            this.cl_client_id = cl_client_id;
        }

        public void setCl_client_name(String cl_client_name) {
            this.cl_client_name = cl_client_name;
        }

        public void setCld_empl_id(String cld_empl_id) {
            this.cld_empl_id = cld_empl_id;
        }

        public void setCld_empl_name(String cld_empl_name) {
            this.cld_empl_name = cld_empl_name;
        }

        public void setRecord_status(String record_status) {
            this.record_status = record_status;
        }
    }
}
