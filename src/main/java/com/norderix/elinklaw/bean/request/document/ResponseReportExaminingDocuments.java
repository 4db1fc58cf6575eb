/*
 * Holds the result of the document-review query as a list of Document rows, added to the fields
 * that ResponseObject supplies. Each Document is a flat record of strings covering the case (id,
 * name, manager, client) and the document itself (title, category, file type, URL, doc id). It
 * also carries the creator and the status, each as a code plus a display name, a collection flag,
 * a creation date in two forms and a review memo. Accessors only read and write fields; no value
 * is parsed or converted.
 */
package com.norderix.elinklaw.bean.request.document;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

public class ResponseReportExaminingDocuments extends ResponseObject {

    /**
     * Stays null until setRecord_list is called, so readers must handle null separately from an
     * empty list.
     */
    private List<Document> record_list;

    /**
     * Returns the stored list itself, so changes a caller makes through it alter this response.
     */
    public List<Document> getRecord_list() {
        return record_list;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list show through here.
     */
    public void setRecord_list(List<Document> record_list) {
        this.record_list = record_list;
    }

    /**
     * Declared as a non-static inner class, so every Document needs an enclosing
     * ResponseReportExaminingDocuments instance. Outside the class it must be built as
     * response.new Document(), and anything creating it reflectively has to supply the outer
     * object too.
     */
    public class Document {
        /**
         *
         * 案件経理
         *
         */
        private String do_ca_manager;

        /**
         *
         * 案件（コード）
         *
         */
        private String do_case_id;

        /**
         *
         * 案件（件名）
         *
         */
        private String do_case_name;

        /**
         *
         * 資料（件名）
         *
         */
        private String do_title;

        /**
         *
         * 公文分類
         *
         */
        private String do_category;

        /**
         *
         * 作成日
         *
         */
        private String do_create_date;

        /**
         *
         *
         * 作成日(时间)
         *
         */
        private String do_create_date_full;

        /**
         *
         * 修正者（コード）
         *
         */
        private String do_creator;

        /**
         *
         * 修正者（名前）
         *
         */
        private String do_creator_name;

        /**
         *
         * ドキュメントID
         *
         */
        private String do_doc_id;

        /**
         *
         * 公文ファイル形式
         *
         */
        private String do_file_type;

        /**
         *
         * コレクション済み
         *
         */
        private String do_iscollect;

        /**
         *
         * 公文状態
         *
         */
        private String do_status;

        /**
         *
         * 公文状態（名称）
         *
         */
        private String do_status_name;

        /**
         *
         * 公文添付のURL
         *
         */
        private String do_url;

        /**
         * 客户名称
         */
        private String do_client_name;

        /**
         * 批注内容
         */
        private String approveMemo;

        /**
         * Getters run in name order, not field order. approveMemo is the only camelCase field and
         * its accessor keeps that spelling, while the rest keep the do_ prefix and underscores.
         */
        public String getApproveMemo() {
            return approveMemo;
        }

        public String getDo_ca_manager() {
            return do_ca_manager;
        }

        public String getDo_case_id() {
            return do_case_id;
        }

        public String getDo_case_name() {
            return do_case_name;
        }

        public String getDo_category() {
            return do_category;
        }

        public String getDo_client_name() {
            return do_client_name;
        }

        public String getDo_create_date() {
            return do_create_date;
        }

        /**
         * do_create_date and do_create_date_full are separate strings and nothing here keeps them
         * in step, so whoever fills one must fill the other to match.
         */
        public String getDo_create_date_full() {
            return do_create_date_full;
        }

        public String getDo_creator() {
            return do_creator;
        }

        public String getDo_creator_name() {
            return do_creator_name;
        }

        public String getDo_doc_id() {
            return do_doc_id;
        }

        public String getDo_file_type() {
            return do_file_type;
        }

        /**
         * The collection flag is a String, not a boolean, so its meaning depends entirely on the
         * values the sender puts in it.
         */
        public String getDo_iscollect() {
            return do_iscollect;
        }

        public String getDo_status() {
            return do_status;
        }

        public String getDo_status_name() {
            return do_status_name;
        }

        public String getDo_title() {
            return do_title;
        }

        public String getDo_url() {
            return do_url;
        }

        /**
         * Each setter overwrites its field with the given value, null included, without any
         * checks.
         */
        public void setApproveMemo(String approveMemo) {
            this.approveMemo = approveMemo;
        }

        public void setDo_ca_manager(String do_ca_manager) {
            this.do_ca_manager = do_ca_manager;
        }

        public void setDo_case_id(String do_case_id) {
            this.do_case_id = do_case_id;
        }

        public void setDo_case_name(String do_case_name) {
            this.do_case_name = do_case_name;
        }

        public void setDo_category(String do_category) {
            this.do_category = do_category;
        }

        public void setDo_client_name(String do_client_name) {
            this.do_client_name = do_client_name;
        }

        public void setDo_create_date(String do_create_date) {
            this.do_create_date = do_create_date;
        }

        public void setDo_create_date_full(String do_create_date_full) {
            this.do_create_date_full = do_create_date_full;
        }

        public void setDo_creator(String do_creator) {
            this.do_creator = do_creator;
        }

        public void setDo_creator_name(String do_creator_name) {
            this.do_creator_name = do_creator_name;
        }

        public void setDo_doc_id(String do_doc_id) {
            this.do_doc_id = do_doc_id;
        }

        public void setDo_file_type(String do_file_type) {
            this.do_file_type = do_file_type;
        }

        public void setDo_iscollect(String do_iscollect) {
            this.do_iscollect = do_iscollect;
        }

        public void setDo_status(String do_status) {
            this.do_status = do_status;
        }

        public void setDo_status_name(String do_status_name) {
            this.do_status_name = do_status_name;
        }

        public void setDo_title(String do_title) {
            this.do_title = do_title;
        }

        public void setDo_url(String do_url) {
            this.do_url = do_url;
        }

    }
}
