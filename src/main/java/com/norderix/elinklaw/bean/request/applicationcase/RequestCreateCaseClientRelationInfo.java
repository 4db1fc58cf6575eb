/*
 * Request that creates related persons for one case: the REQUESTKEY constant, the case ID, and a
 * list of items, each carrying one person's name, ID number, contact details, type, status, memo
 * and row number. The list is null until setRecordList is called, and the setter keeps the
 * caller's list object itself, so later changes to that list show up here. Items are a non-static
 * inner class, so each one must be created from an outer instance, e.g. request.new
 * RequestCreateCaseClientRelationInfoItem().
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;

/**
 * 创建相关人
 */
public class RequestCreateCaseClientRelationInfo extends RequestAttach {
    public static final String REQUESTKEY = "createCaseClientRelationInfo";
    private String ccri_case_id;//案号
    /**
     * An empty list and a null list are both possible; nothing here checks the size or that item
     * rows are unique.
     */
    private List<RequestCreateCaseClientRelationInfoItem> record_list;//列表集合

    public String getCcriCaseId() {
        return ccri_case_id;
    }

    public List<RequestCreateCaseClientRelationInfoItem> getRecordList() {
        return record_list;
    }

    public void setCcriCaseId(String ccri_case_id) {
        this.ccri_case_id = ccri_case_id;
    }

    public void setRecordList(List<RequestCreateCaseClientRelationInfoItem> record_list) {
        this.record_list = record_list;
    }

    /**
     * Being an inner class, every item also holds a hidden reference to the request that created
     * it.
     */
    public class RequestCreateCaseClientRelationInfoItem {
        private String ccri_addr;//地址
        private String ccri_email;//邮箱
        private String ccri_enname;//英文名
        /**
         * ccri_line is an int, so an item whose line is never set reports row 0.
         */
        private int ccri_line;//序号
        /**
         * The contact fields (link style, linker, phone, email, address) are independent strings;
         * this class requires none of them.
         */
        private String ccri_link_style;//联系人方式
        private String ccri_linker;//联系人
        private String ccri_memo;//备注
        private String ccri_name;//名称
        private String ccri_no;//证件号
        private String ccri_phone;//联系电话
        /**
         * Status and type are free text; no set of allowed values is enforced here.
         */
        private String ccri_status;//状态
        private String ccri_type;//类型

        public String getCcriAddr() {
            return ccri_addr;
        }

        public String getCcriEmail() {
            return ccri_email;
        }

        public String getCcriEnName() {
            return ccri_enname;
        }

        public int getCcriLine() {
            return ccri_line;
        }

        public String getCcriLinkStyle() {
            return ccri_link_style;
        }

        public String getCcriLinker() {
            return ccri_linker;
        }

        public String getCcriMemo() {
            return ccri_memo;
        }

        public String getCcriName() {
            return ccri_name;
        }

        public String getCcriNo() {
            return ccri_no;
        }

        public String getCcriPhone() {
            return ccri_phone;
        }

        public String getCcriStatus() {
            return ccri_status;
        }

        public String getCcriType() {
            return ccri_type;
        }

        public void setCcriAddr(String ccri_addr) {
            this.ccri_addr = ccri_addr;
        }

        public void setCcriEmail(String ccri_email) {
            this.ccri_email = ccri_email;
        }

        public void setCcriEnName(String ccri_enname) {
            this.ccri_enname = ccri_enname;
        }

        public void setCcriLine(int ccri_line) {
            this.ccri_line = ccri_line;
        }

        public void setCcriLinkStyle(String ccri_link_style) {
            this.ccri_link_style = ccri_link_style;
        }

        public void setCcriLinker(String ccri_linker) {
            this.ccri_linker = ccri_linker;
        }

        public void setCcriMemo(String ccri_memo) {
            this.ccri_memo = ccri_memo;
        }

        public void setCcriName(String ccri_name) {
            this.ccri_name = ccri_name;
        }

        public void setCcriNo(String ccri_no) {
            this.ccri_no = ccri_no;
        }

        public void setCcriPhone(String ccri_phone) {
            this.ccri_phone = ccri_phone;
        }

        public void setCcriStatus(String ccri_status) {
            this.ccri_status = ccri_status;
        }

        public void setCcriType(String ccri_type) {
            this.ccri_type = ccri_type;
        }
    }
}
