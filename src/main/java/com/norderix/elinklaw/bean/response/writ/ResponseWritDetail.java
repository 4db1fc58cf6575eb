/*
 * Fixes ResponseCommon's type argument to its own nested ResponseWritDetailItem, which holds one
 * document's fields as strings. The item has the same fields as Writ, less ec_key_id and showData.
 * Its accessors use camel-case names such as getDoCaseId and getDocId rather than the field names,
 * so bean-style mapping sees property names that differ from the fields.
 */
package com.norderix.elinklaw.bean.response.writ;

import com.norderix.elinklaw.bean.response.ResponseCommon;

public class ResponseWritDetail extends
                ResponseCommon<ResponseWritDetail.ResponseWritDetailItem> {

    /**
     * Declared without static, so every ResponseWritDetailItem belongs to an enclosing
     * ResponseWritDetail instance and keeps a hidden reference to it. Code outside the outer class
     * must create one as outer.new ResponseWritDetailItem().
     */
    public class ResponseWritDetailItem {

        public String approveMemo;

        public String do_case_id;

        public String do_case_name;

        public String do_category;

        public String do_create_date;

        public String do_creator;

        public String do_creator_name;

        public String do_doc_id;

        /**
         * do_file_type is the one private field, so ordinary code reaches it only through
         * getDo_file_type and setDo_file_type. The other fields are public and can be read or
         * written directly as well as through their accessors.
         */
        private String do_file_type;

        public String do_iscollect;

        public String do_title;

        public String do_url;

        public String getApproveMemo() {
            return approveMemo;
        }

        public String getDoCaseId() {
            return do_case_id;
        }

        public String getDoCaseName() {
            return do_case_name;
        }

        public String getDoCategory() {
            return do_category;
        }

        public String getDoCreateDate() {
            return do_create_date;
        }

        public String getDoCreator() {
            return do_creator;
        }

        public String getDoCreatorName() {
            return do_creator_name;
        }

        /**
         * do_iscollect is text, not a boolean, so any check on it is a string comparison. Null
         * means it was never set.
         */
        public String getDoIsCollect() {
            return do_iscollect;
        }

        public String getDoTitle() {
            return do_title;
        }

        public String getDoUrl() {
            return do_url;
        }

        public String getDo_file_type() {
            return do_file_type;
        }

        public String getDocId() {
            return do_doc_id;
        }

        public void setApproveMemo(String approveMemo) {
            this.approveMemo = approveMemo;
        }

        public void setDoCaseId(String do_case_id) {
            this.do_case_id = do_case_id;
        }

        public void setDoCaseName(String do_case_name) {
            this.do_case_name = do_case_name;
        }

        public void setDoCategory(String do_category) {
            this.do_category = do_category;
        }

        public void setDoCreateDate(String do_create_date) {
            this.do_create_date = do_create_date;
        }

        public void setDoCreatetor(String do_creator) {
            this.do_creator = do_creator;
        }

        public void setDoCreatorName(String do_creator_name) {
            this.do_creator_name = do_creator_name;
        }

        public void setDoIsCollect(String do_iscollect) {
            this.do_iscollect = do_iscollect;
        }

        public void setDoTitle(String do_title) {
            this.do_title = do_title;
        }

        public void setDoUrl(String do_url) {
            this.do_url = do_url;
        }

        public void setDo_file_type(String do_file_type) {
            this.do_file_type = do_file_type;
        }

        public void setDocId(String do_doc_id) {
            this.do_doc_id = do_doc_id;
        }
    }

}
