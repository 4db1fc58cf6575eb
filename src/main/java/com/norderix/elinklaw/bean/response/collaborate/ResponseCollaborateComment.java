/*
 * Models a response carrying comment entries, either one in record or several in record_list, each
 * a CollaborateCommentInfo of thirteen strings. Each entry carries rdi_id alongside its rdr_
 * fields, and nothing here checks that value. Everything is plain storage with no parsing or
 * validation.
 */
package com.norderix.elinklaw.bean.response.collaborate;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 * 【功能描述】查找项目下的评论列表的响应对象
 */

public class ResponseCollaborateComment extends ResponseObject{
    /**
     * record and record_list are independent; a response may carry either or both, so readers must
     * null-check each.
     */
    private CollaborateCommentInfo record;
    private List<CollaborateCommentInfo> record_list;

    public CollaborateCommentInfo getRecord() {
        return record;
    }

    /**
     * Returns the stored list itself, not a copy, or null if nothing was set.
     */
    public List<CollaborateCommentInfo> getRecord_list() {
        return record_list;
    }

    public void setRecord(CollaborateCommentInfo record) {
        this.record = record;
    }

    public void setRecord_list(List<CollaborateCommentInfo> record_list) {
        this.record_list = record_list;
    }

    /**
     * Static nested, so instances exist without an outer object; all fields start null.
     */
    public static final class CollaborateCommentInfo {
        private String rdi_id;
        /**
         * Comment text is stored unchanged; no trimming, escaping or length limit applies here.
         */
        private String rdr_content;
        /**
         * The date is text in whatever format it was set, so ordering comments by time needs
         * parsing outside this class.
         */
        private String rdr_create_date;
        private String rdr_creator;
        private String rdr_creator_name;
        private String rdr_creator_office;
        private String rdr_creator_photo;
        private String rdr_id;
        /**
         * rdr_is_public, rdr_is_read and rdr_status are strings, so tests must compare exact text,
         * with the literal on the left so that a null field gives false instead of throwing.
         */
        private String rdr_is_public;
        private String rdr_is_read;
        /**
         * rdr_key_id and rdr_id are separate values; nothing here ties one to the other.
         */
        private String rdr_key_id;
        private String rdr_office_id;
        private String rdr_status;

        public String getRdi_id() {
            return rdi_id;
        }

        public String getRdr_content() {
            return rdr_content;
        }

        public String getRdr_create_date() {
            return rdr_create_date;
        }

        public String getRdr_creator() {
            return rdr_creator;
        }

        public String getRdr_creator_name() {
            return rdr_creator_name;
        }

        public String getRdr_creator_office() {
            return rdr_creator_office;
        }

        public String getRdr_creator_photo() {
            return rdr_creator_photo;
        }

        public String getRdr_id() {
            return rdr_id;
        }

        public String getRdr_is_public() {
            return rdr_is_public;
        }

        public String getRdr_is_read() {
            return rdr_is_read;
        }

        public String getRdr_key_id() {
            return rdr_key_id;
        }

        public String getRdr_office_id() {
            return rdr_office_id;
        }

        public String getRdr_status() {
            return rdr_status;
        }

        public void setRdi_id(String rdi_id) {
            this.rdi_id = rdi_id;
        }

        public void setRdr_content(String rdr_content) {
            this.rdr_content = rdr_content;
        }

        public void setRdr_create_date(String rdr_create_date) {
            this.rdr_create_date = rdr_create_date;
        }

        public void setRdr_creator(String rdr_creator) {
            this.rdr_creator = rdr_creator;
        }

        public void setRdr_creator_name(String rdr_creator_name) {
            this.rdr_creator_name = rdr_creator_name;
        }

        public void setRdr_creator_office(String rdr_creator_office) {
            this.rdr_creator_office = rdr_creator_office;
        }

        public void setRdr_creator_photo(String rdr_creator_photo) {
            this.rdr_creator_photo = rdr_creator_photo;
        }

        public void setRdr_id(String rdr_id) {
            this.rdr_id = rdr_id;
        }

        public void setRdr_is_public(String rdr_is_public) {
            this.rdr_is_public = rdr_is_public;
        }

        public void setRdr_is_read(String rdr_is_read) {
            this.rdr_is_read = rdr_is_read;
        }

        public void setRdr_key_id(String rdr_key_id) {
            this.rdr_key_id = rdr_key_id;
        }

        public void setRdr_office_id(String rdr_office_id) {
            this.rdr_office_id = rdr_office_id;
        }

        public void setRdr_status(String rdr_status) {
            this.rdr_status = rdr_status;
        }
    }
}
