/*
 * Carries a paged query made of a requestKey string, a FieldsRelated filter object, and
 * currentPage and pageSize as ints. FieldsRelated is a static nested holder of fourteen strings
 * with no logic of its own. Every accessor stores or returns the value as it is, so nothing here
 * checks ranges, formats or whether the paging numbers make sense.
 */
package com.norderix.elinklaw.bean;

public class RelatedCaseRequest {

    private String requestKey;
    /**
     * fields is null until setFields is called.
     */
    private FieldsRelated fields;
    /**
     * currentPage and pageSize are ints that default to 0 when never set, unlike the String paging
     * fields of the response beans; a 0 is stored and returned as is, so both should be set before
     * use.
     */
    private int currentPage;
    private int pageSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public FieldsRelated getFields() {
        return fields;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFields(FieldsRelated fields) {
        this.fields = fields;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    /**
     * Static nested, so a filter can be built with new RelatedCaseRequest.FieldsRelated() and
     * attached through setFields; any field left unset stays null.
     */
    public static final class FieldsRelated {
        private String ca_area;
        /**
         * ca_case_date_b and ca_case_date_e are independent strings; no format is enforced, and
         * nothing compares one with the other.
         */
        private String ca_case_date_b;
        private String ca_case_date_e;
        private String ca_case_id;
        private String ca_case_name;
        private String ca_category;
        private String ca_client_id;
        private String ca_dept_id;
        private String ca_kind_type;
        private String ca_lawyer;
        private String ca_manager;
        private String ca_status;
        private String cl_client_name;
        /**
         * last_request_date is a plain string too, with no parsing and no ordering check against
         * the case date fields.
         */
        private String last_request_date;

        public String getCa_area() {
            return ca_area;
        }

        public String getCa_case_date_b() {
            return ca_case_date_b;
        }

        public String getCa_case_date_e() {
            return ca_case_date_e;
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

        public String getCa_client_id() {
            return ca_client_id;
        }

        public String getCa_dept_id() {
            return ca_dept_id;
        }

        public String getCa_kind_type() {
            return ca_kind_type;
        }

        public String getCa_lawyer() {
            return ca_lawyer;
        }

        public String getCa_manager() {
            return ca_manager;
        }

        public String getCa_status() {
            return ca_status;
        }

        public String getCl_client_name() {
            return cl_client_name;
        }

        public String getLast_request_date() {
            return last_request_date;
        }

        public void setCa_area(String ca_area) {
            this.ca_area = ca_area;
        }

        public void setCa_case_date_b(String ca_case_date_b) {
            this.ca_case_date_b = ca_case_date_b;
        }

        public void setCa_case_date_e(String ca_case_date_e) {
            this.ca_case_date_e = ca_case_date_e;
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

        public void setCa_client_id(String ca_client_id) {
            this.ca_client_id = ca_client_id;
        }

        public void setCa_dept_id(String ca_dept_id) {
            this.ca_dept_id = ca_dept_id;
        }

        public void setCa_kind_type(String ca_kind_type) {
            this.ca_kind_type = ca_kind_type;
        }

        public void setCa_lawyer(String ca_lawyer) {
            this.ca_lawyer = ca_lawyer;
        }

        public void setCa_manager(String ca_manager) {
            this.ca_manager = ca_manager;
        }

        public void setCa_status(String ca_status) {
            this.ca_status = ca_status;
        }

        public void setCl_client_name(String cl_client_name) {
            this.cl_client_name = cl_client_name;
        }

        public void setLast_request_date(String last_request_date) {
            this.last_request_date = last_request_date;
        }
    }
}
