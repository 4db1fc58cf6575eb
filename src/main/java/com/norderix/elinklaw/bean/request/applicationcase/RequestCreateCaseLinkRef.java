/*
 * Request that creates linked-party rows for one case: a case ID and a list of items, each holding
 * a party's name, English name, duty, phone, fax, email, memo, a combined-content string and a row
 * number. As in the other create requests, the items are a non-static inner class and need an
 * outer instance to construct.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;

/**
 * 创建案件的关联方信息
 */
public class RequestCreateCaseLinkRef extends RequestAttach {
    public static final String REQUESTKEY = "createCaseLinkRef";
    private String cslr_case_id;//案号
    /**
     * Held by reference and null until set; the class adds no copy and no size check.
     */
    private List<RequestCreateCaseLinkRefItem> record_list;//列表集合

    public String getCslrCaseId() {
        return cslr_case_id;
    }

    public List<RequestCreateCaseLinkRefItem> getRecordList() {
        return record_list;
    }

    public void setCslrCaseId(String cslr_case_id) {
        this.cslr_case_id = cslr_case_id;
    }

    public void setRecordList(List<RequestCreateCaseLinkRefItem> record_list) {
        this.record_list = record_list;
    }

    /**
     * Each item carries an implicit reference to its enclosing request.
     */
    public class RequestCreateCaseLinkRefItem {
        /**
         * cslr_combined is set on its own; nothing here builds it from the item's other fields.
         */
        private String cslr_combined;//合并内容
        private String cslr_duty;//职务
        private String cslr_email;//邮箱
        private String cslr_en_name;//英文名
        private String cslr_fax;//传真
        /**
         * Defaults to 0 if never set; RequestCaseLinkRefDelete carries an int field of the same
         * name.
         */
        private int cslr_line;//序号
        private String cslr_memo;//备注
        private String cslr_name;//名称
        private String cslr_phone;//电话

        public String getCslrCombined() {
            return cslr_combined;
        }

        public String getCslrDuty() {
            return cslr_duty;
        }

        public String getCslrEmail() {
            return cslr_email;
        }

        public String getCslrEnName() {
            return cslr_en_name;
        }

        public String getCslrFax() {
            return cslr_fax;
        }

        public int getCslrLine() {
            return cslr_line;
        }

        public String getCslrMemo() {
            return cslr_memo;
        }

        public String getCslrName() {
            return cslr_name;
        }

        public String getCslrPhone() {
            return cslr_phone;
        }

        public void setCslrCombined(String cslr_combined) {
            this.cslr_combined = cslr_combined;
        }

        public void setCslrDuty(String cslr_duty) {
            this.cslr_duty = cslr_duty;
        }

        public void setCslrEmail(String cslr_email) {
            this.cslr_email = cslr_email;
        }

        public void setCslrEnName(String cslr_en_name) {
            this.cslr_en_name = cslr_en_name;
        }

        public void setCslrFax(String cslr_fax) {
            this.cslr_fax = cslr_fax;
        }

        public void setCslrLine(int cslr_line) {
            this.cslr_line = cslr_line;
        }

        public void setCslrMemo(String cslr_memo) {
            this.cslr_memo = cslr_memo;
        }

        public void setCslrName(String cslr_name) {
            this.cslr_name = cslr_name;
        }

        public void setCslrPhone(String cslr_phone) {
            this.cslr_phone = cslr_phone;
        }
    }
}
