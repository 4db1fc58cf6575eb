/*
 * Models a response that can carry one collaboration record in record or many in record_list, each
 * a CollaborateInfo. A CollaborateInfo holds a flat set of rdi_ strings plus two nested lists,
 * care_list of AttentionPeople and file_list of ProcessAttachment, so a single record expands into
 * its people and attachments. Every value, including counts, ids, dates and flag-like fields, is
 * held as a String, and whoever reads it must do the parsing. The classes only store and return
 * values; none of them validates, copies or derives anything.
 */
package com.norderix.elinklaw.bean.response.collaborate;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 * 【功能描述】查找项目的响应对象
 */

public class ResponseCollaborate extends ResponseObject {
    /**
     * Single-record form. Nothing links it to record_list, so both, either or neither may be set,
     * and a reader should null-check each.
     */
    private CollaborateInfo record;
    /**
     * Multi-record form; getRecord_list hands back this stored list itself, so a caller's changes
     * to it show up in this object.
     */
    private List<CollaborateInfo> record_list;

    public CollaborateInfo getRecord() {
        return record;
    }

    public List<CollaborateInfo> getRecord_list() {
        return record_list;
    }

    /**
     * Replaces only the single record and leaves record_list as it was.
     */
    public void setRecord(CollaborateInfo record) {
        this.record = record;
    }

    public void setRecord_list(List<CollaborateInfo> record_list) {
        this.record_list = record_list;
    }

    /**
     * Static nested, so it can be created without an outer ResponseCollaborate; all fields start
     * null and each getter returns its field as is.
     */
    public static final class CollaborateInfo {
        /**
         * People list for this record. It is separate from rdi_care_cnt, and nothing here keeps
         * that count equal to the list size.
         */
        private List<AttentionPeople> care_list;
        /**
         * Attachment list; it is likewise independent of rdi_file_cnt, so a caller cannot assume
         * that count matches file_list.size().
         */
        private List<ProcessAttachment> file_list;

        /**
         * rdi_bigcategory with rdi_bigcategory_name, and rdi_category with rdi_category_name, each
         * hold a value and a matching _name string side by side; the class does not check that the
         * two agree.
         */
        private String rdi_bigcategory;
        private String rdi_bigcategory_name;
        private String rdi_business_desc;
        private String rdi_category;
        private String rdi_category_name;
        /**
         * Dates, and rdi_deadline next to rdi_deadline_full, are plain text in whatever format
         * they were set; no parsing or comparison happens here.
         */
        private String rdi_create_date;
        /**
         * rdi_creator sits next to rdi_creator_name, rdi_creator_office and rdi_creator_photo.
         * Each is set on its own, so a record may have some of them but not all.
         */
        private String rdi_creator;
        private String rdi_creator_name;
        private String rdi_creator_office;
        private String rdi_creator_photo;
        /**
         * Currency fields and rdi_money are text, so amounts keep their exact digits but must be
         * parsed before any arithmetic. For example, new BigDecimal(getRdi_money()) throws
         * NumberFormatException on empty or non-numeric text and NullPointerException on null.
         */
        private String rdi_currency;
        private String rdi_currency_type;
        private String rdi_deadline;
        private String rdi_deadline_full;
        private String rdi_desc;
        private String rdi_id;
        private String rdi_industry_id;
        private String rdi_industry_name;
        /**
         * The rdi_is_ fields are strings, not booleans. This class maps none of them to true or
         * false, so comparisons must use the exact stored text, with the literal on the left so
         * that null gives false.
         */
        private String rdi_is_read;
        private String rdi_is_reply;
        private String rdi_is_user;
        private String rdi_is_zan;
        private String rdi_money;
        private String rdi_name;
        /**
         * rdi_regions and rdi_regions_name are two independent strings; nothing here splits or
         * joins either one.
         */
        private String rdi_regions;
        private String rdi_regions_name;
        /**
         * Kept separately from rdi_reply_cnt; nothing here relates the two values.
         */
        private String rdi_reply_cnt_new;
        /**
         * Stored as a plain string, with no check on URL syntax.
         */
        private String rdi_share_url;
        private String rdi_type;
        private String rdi_type_name;
        /**
         * Counts such as rdi_zan_cnt, rdi_care_cnt, rdi_file_cnt, rdi_collect_cnt and
         * rdi_reply_cnt are strings. Integer.parseInt(getRdi_zan_cnt()) throws on null and on text
         * like "" or "1.0", so callers need a fallback.
         */
        private String rdi_zan_cnt;
        private String rdi_care_cnt;
        private String rdi_file_cnt;
        private String rdi_collect_cnt;
        private String rdi_is_collect;
        private String rdi_is_care;
        private String rdi_reply_cnt;

        /**
         * Returns the stored list reference, or null if none was set, so a caller iterating it
         * should guard against null.
         */
        public List<AttentionPeople> getCare_list() {
            return care_list;
        }

        public List<ProcessAttachment> getFile_list() {
            return file_list;
        }

        public String getRdi_bigcategory() {
            return rdi_bigcategory;
        }

        public String getRdi_bigcategory_name() {
            return rdi_bigcategory_name;
        }

        public String getRdi_business_desc() {
            return rdi_business_desc;
        }

        public String getRdi_care_cnt() {
            return rdi_care_cnt;
        }

        public String getRdi_category() {
            return rdi_category;
        }

        public String getRdi_category_name() {
            return rdi_category_name;
        }

        public String getRdi_collect_cnt() {
            return rdi_collect_cnt;
        }

        public String getRdi_create_date() {
            return rdi_create_date;
        }

        public String getRdi_creator() {
            return rdi_creator;
        }

        public String getRdi_creator_name() {
            return rdi_creator_name;
        }

        public String getRdi_creator_office() {
            return rdi_creator_office;
        }

        public String getRdi_creator_photo() {
            return rdi_creator_photo;
        }

        public String getRdi_currency() {
            return rdi_currency;
        }

        public String getRdi_currency_type() {
            return rdi_currency_type;
        }

        public String getRdi_deadline() {
            return rdi_deadline;
        }

        public String getRdi_deadline_full() {
            return rdi_deadline_full;
        }

        public String getRdi_desc() {
            return rdi_desc;
        }

        public String getRdi_file_cnt() {
            return rdi_file_cnt;
        }

        public String getRdi_id() {
            return rdi_id;
        }

        public String getRdi_industry_id() {
            return rdi_industry_id;
        }

        public String getRdi_industry_name() {
            return rdi_industry_name;
        }

        public String getRdi_is_care() {
            return rdi_is_care;
        }

        public String getRdi_is_collect() {
            return rdi_is_collect;
        }

        public String getRdi_is_read() {
            return rdi_is_read;
        }

        public String getRdi_is_reply() {
            return rdi_is_reply;
        }

        public String getRdi_is_user() {
            return rdi_is_user;
        }

        public String getRdi_is_zan() {
            return rdi_is_zan;
        }

        public String getRdi_money() {
            return rdi_money;
        }

        public String getRdi_name() {
            return rdi_name;
        }

        public String getRdi_regions() {
            return rdi_regions;
        }

        public String getRdi_regions_name() {
            return rdi_regions_name;
        }

        public String getRdi_reply_cnt() {
            return rdi_reply_cnt;
        }

        public String getRdi_reply_cnt_new() {
            return rdi_reply_cnt_new;
        }

        public String getRdi_share_url() {
            return rdi_share_url;
        }

        public String getRdi_type() {
            return rdi_type;
        }

        public String getRdi_type_name() {
            return rdi_type_name;
        }

        public String getRdi_zan_cnt() {
            return rdi_zan_cnt;
        }

        /**
         * Stores the given list reference without copying it, so later edits to that list through
         * the caller's reference change this record.
         */
        public void setCare_list(List<AttentionPeople> care_list) {
            this.care_list = care_list;
        }

        public void setFile_list(List<ProcessAttachment> file_list) {
            this.file_list = file_list;
        }

        public void setRdi_bigcategory(String rdi_bigcategory) {
            this.rdi_bigcategory = rdi_bigcategory;
        }

        public void setRdi_bigcategory_name(String rdi_bigcategory_name) {
            this.rdi_bigcategory_name = rdi_bigcategory_name;
        }

        public void setRdi_business_desc(String rdi_business_desc) {
            this.rdi_business_desc = rdi_business_desc;
        }

        public void setRdi_care_cnt(String rdi_care_cnt) {
            this.rdi_care_cnt = rdi_care_cnt;
        }

        public void setRdi_category(String rdi_category) {
            this.rdi_category = rdi_category;
        }

        public void setRdi_category_name(String rdi_category_name) {
            this.rdi_category_name = rdi_category_name;
        }

        public void setRdi_collect_cnt(String rdi_collect_cnt) {
            this.rdi_collect_cnt = rdi_collect_cnt;
        }

        public void setRdi_create_date(String rdi_create_date) {
            this.rdi_create_date = rdi_create_date;
        }

        public void setRdi_creator(String rdi_creator) {
            this.rdi_creator = rdi_creator;
        }

        public void setRdi_creator_name(String rdi_creator_name) {
            this.rdi_creator_name = rdi_creator_name;
        }

        public void setRdi_creator_office(String rdi_creator_office) {
            this.rdi_creator_office = rdi_creator_office;
        }

        public void setRdi_creator_photo(String rdi_creator_photo) {
            this.rdi_creator_photo = rdi_creator_photo;
        }

        public void setRdi_currency(String rdi_currency) {
            this.rdi_currency = rdi_currency;
        }

        public void setRdi_currency_type(String rdi_currency_type) {
            this.rdi_currency_type = rdi_currency_type;
        }

        public void setRdi_deadline(String rdi_deadline) {
            this.rdi_deadline = rdi_deadline;
        }

        public void setRdi_deadline_full(String rdi_deadline_full) {
            this.rdi_deadline_full = rdi_deadline_full;
        }

        public void setRdi_desc(String rdi_desc) {
            this.rdi_desc = rdi_desc;
        }

        public void setRdi_file_cnt(String rdi_file_cnt) {
            this.rdi_file_cnt = rdi_file_cnt;
        }

        public void setRdi_id(String rdi_id) {
            this.rdi_id = rdi_id;
        }

        public void setRdi_industry_id(String rdi_industry_id) {
            this.rdi_industry_id = rdi_industry_id;
        }

        public void setRdi_industry_name(String rdi_industry_name) {
            this.rdi_industry_name = rdi_industry_name;
        }

        public void setRdi_is_care(String rdi_is_care) {
            this.rdi_is_care = rdi_is_care;
        }

        public void setRdi_is_collect(String rdi_is_collect) {
            this.rdi_is_collect = rdi_is_collect;
        }

        public void setRdi_is_read(String rdi_is_read) {
            this.rdi_is_read = rdi_is_read;
        }

        public void setRdi_is_reply(String rdi_is_reply) {
            this.rdi_is_reply = rdi_is_reply;
        }

        public void setRdi_is_user(String rdi_is_user) {
            this.rdi_is_user = rdi_is_user;
        }

        public void setRdi_is_zan(String rdi_is_zan) {
            this.rdi_is_zan = rdi_is_zan;
        }

        public void setRdi_money(String rdi_money) {
            this.rdi_money = rdi_money;
        }

        public void setRdi_name(String rdi_name) {
            this.rdi_name = rdi_name;
        }

        public void setRdi_regions(String rdi_regions) {
            this.rdi_regions = rdi_regions;
        }

        public void setRdi_regions_name(String rdi_regions_name) {
            this.rdi_regions_name = rdi_regions_name;
        }

        public void setRdi_reply_cnt(String rdi_reply_cnt) {
            this.rdi_reply_cnt = rdi_reply_cnt;
        }

        public void setRdi_reply_cnt_new(String rdi_reply_cnt_new) {
            this.rdi_reply_cnt_new = rdi_reply_cnt_new;
        }

        public void setRdi_share_url(String rdi_share_url) {
            this.rdi_share_url = rdi_share_url;
        }

        public void setRdi_type(String rdi_type) {
            this.rdi_type = rdi_type;
        }

        public void setRdi_type_name(String rdi_type_name) {
            this.rdi_type_name = rdi_type_name;
        }

        public void setRdi_zan_cnt(String rdi_zan_cnt) {
            this.rdi_zan_cnt = rdi_zan_cnt;
        }
    }

    /**
     * One entry of care_list made of four strings; like the other nested types, it is static and
     * final and only stores values.
     */
    public static final class AttentionPeople {
        private String rda_care_id;
        private String rda_care_name;
        private String rda_care_photo;
        /**
         * rda_key_id is kept apart from rda_care_id; this class neither compares them nor assumes
         * either one is unique.
         */
        private String rda_key_id;

        /**
         * Getters here return fields unchanged, null when unset.
         */
        public String getRda_care_id() {
            return rda_care_id;
        }

        public String getRda_care_name() {
            return rda_care_name;
        }

        public String getRda_care_photo() {
            return rda_care_photo;
        }

        public String getRda_key_id() {
            return rda_key_id;
        }

        public void setRda_care_id(String rda_care_id) {
            this.rda_care_id = rda_care_id;
        }

        public void setRda_care_name(String rda_care_name) {
            this.rda_care_name = rda_care_name;
        }

        public void setRda_care_photo(String rda_care_photo) {
            this.rda_care_photo = rda_care_photo;
        }

        public void setRda_key_id(String rda_key_id) {
            this.rda_key_id = rda_key_id;
        }
    }

    /**
     * One entry of file_list, describing a single file with strings only.
     */
    public static final class ProcessAttachment {
        private String ido_create_date;
        private String ido_doc_id;
        /**
         * The file length is text, so a size must be parsed. Long.parseLong("2048") gives 2048,
         * while null or empty text throws.
         */
        private String ido_file_length;
        private String ido_file_type;
        /**
         * The URL is stored as given, with no check on its form.
         */
        private String ido_file_url;
        private String ido_key_id;
        private String ido_title;

        /**
         * ido_create_date is plain text with no parsing, like the dates in CollaborateInfo.
         */
        public String getIdo_create_date() {
            return ido_create_date;
        }

        public String getIdo_doc_id() {
            return ido_doc_id;
        }

        public String getIdo_file_length() {
            return ido_file_length;
        }

        public String getIdo_file_type() {
            return ido_file_type;
        }

        public String getIdo_file_url() {
            return ido_file_url;
        }

        /**
         * ido_key_id and ido_doc_id are separate strings; neither is derived from the other.
         */
        public String getIdo_key_id() {
            return ido_key_id;
        }

        public String getIdo_title() {
            return ido_title;
        }

        public void setIdo_create_date(String ido_create_date) {
            this.ido_create_date = ido_create_date;
        }

        public void setIdo_doc_id(String ido_doc_id) {
            this.ido_doc_id = ido_doc_id;
        }

        public void setIdo_file_length(String ido_file_length) {
            this.ido_file_length = ido_file_length;
        }

        public void setIdo_file_type(String ido_file_type) {
            this.ido_file_type = ido_file_type;
        }

        public void setIdo_file_url(String ido_file_url) {
            this.ido_file_url = ido_file_url;
        }

        public void setIdo_key_id(String ido_key_id) {
            this.ido_key_id = ido_key_id;
        }

        public void setIdo_title(String ido_title) {
            this.ido_title = ido_title;
        }
    }
}
