/*
 * Models a nested payload in three Serializable layers: NotifiContent holds one CustomContent,
 * which holds body, title, requestKey and user_key strings plus one Fields object, and Fields
 * holds a flat set of string values. Nothing here reads or checks the values; getters hand back
 * the stored references and setters overwrite them, so every field stays null until set.
 * CustomContent and Fields are inner, non-static classes, so each instance needs an enclosing
 * NotifiContent to be created, and Java serialization of one also writes that enclosing object
 * through its hidden outer reference.
 */
package com.norderix.elinklaw.bean;

import java.io.Serializable;

public class NotifiContent implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so adding or removing fields does not on its own make older streams unreadable; changing the
     * value makes streams written with 1L fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setCustom_content is called, so a reader must check it before going on to
     * getCustom_content().getFields().
     */
    private CustomContent custom_content;

    public CustomContent getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(CustomContent custom_content) {
        this.custom_content = custom_content;
    }

    /**
     * Non-static, so outside code creates it as notifiContent.new CustomContent(); that hidden
     * enclosing instance need not be the same object later passed to setCustom_content.
     */
    public class CustomContent implements Serializable {
        /**
         * Each of the three classes declares its own serialVersionUID, because the version check
         * is made class by class.
         */
        private static final long serialVersionUID = 1L;

        private String body;

        /**
         * fields is a separate object; null here means there are no Fields values, so reading one
         * through getFields() needs a null check first.
         */
        private Fields fields;

        private String requestKey;

        private String title;

        private String user_key;

        public String getBody() {
            return body;
        }

        public Fields getFields() {
            return fields;
        }

        public String getRequestKey() {
            return requestKey;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_key() {
            return user_key;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }

        public void setRequestKey(String requestKey) {
            this.requestKey = requestKey;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_key(String user_key) {
            this.user_key = user_key;
        }
    }

    /**
     * Fields is declared on NotifiContent, not inside CustomContent, so it also needs a
     * NotifiContent instance to be created, and it can be built from any NotifiContent, not only
     * the one holding the CustomContent it is set on.
     */
    public class Fields implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Fields mixes values whose prefixes match fields in the other beans here (blt_, ca_, cl_,
         * wl_) with camel-case ids; all are plain strings, and none is parsed, validated or tied
         * to another in this class.
         */
        private String blt_content;

        private String blt_iscollect;

        /**
         * This body is a separate value from CustomContent.body; setting one leaves the other
         * untouched.
         */
        private String body;

        private String ca_case_id;


        private String ca_case_name;

        private String ca_is_conflict;

        private String ca_status;

        /**
         * ca_status_color is a string like the rest; any color parsing is left to the caller.
         */
        private String ca_status_color;

        private String caseID;

        private String cl_client_id;

        private String cl_client_name;

        /**
         * paperID and papered are two distinct fields with their own getters and setters;
         * assigning one does not update the other.
         */
        private String paperID;

        private String papered;

        private String previewType;

        private  String sc_schedule_id;

        private String sortType;

        private String status;

        private String title;

        private String userID;

        private String wl_empl_id;

        private String wl_empl_name;

        /**
         * wl_start_date_b and wl_start_date_e are kept as raw strings; no format is enforced, and
         * nothing compares one with the other.
         */
        private String wl_start_date_b;

        private String wl_start_date_e;

        private String wl_status;

        private String worklogID;
        /**
         * ywcpID follows worklogID with no blank line but behaves like every other field: null
         * until setYwcpID is called.
         */
        private String ywcpID;

        public String getBlt_content() {
            return blt_content;
        }

        public String getBlt_iscollect() {
            return blt_iscollect;
        }

        public String getBody() {
            return body;
        }

        public String getCa_case_id() {
            return ca_case_id;
        }

        public String getCa_case_name() {
            return ca_case_name;
        }

        public String getCa_is_conflict() {
            return ca_is_conflict;
        }

        public String getCa_status() {
            return ca_status;
        }

        public String getCa_status_color() {
            return ca_status_color;
        }

        public String getCaseID() {
            return caseID;
        }

        public String getCl_client_id() {
            return cl_client_id;
        }

        public String getCl_client_name() {
            return cl_client_name;
        }

        public String getPaperID() {
            return paperID;
        }

        public String getPapered() {
            return papered;
        }

        public String getPreviewType() {
            return previewType;
        }

        public String getSc_schedule_id() {
            return sc_schedule_id;
        }

        public String getSortType() {
            return sortType;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUserID() {
            return userID;
        }

        public String getWl_empl_id() {
            return wl_empl_id;
        }

        public String getWl_empl_name() {
            return wl_empl_name;
        }

        public String getWl_start_date_b() {
            return wl_start_date_b;
        }

        public String getWl_start_date_e() {
            return wl_start_date_e;
        }

        public String getWl_status() {
            return wl_status;
        }

        public String getWorklogID() {
            return worklogID;
        }

        public String getYwcpID() {
            return ywcpID;
        }

        public void setBlt_content(String blt_content) {
            this.blt_content = blt_content;
        }

        public void setBlt_iscollect(String blt_iscollect) {
            this.blt_iscollect = blt_iscollect;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCa_case_id(String ca_case_id) {
            this.ca_case_id = ca_case_id;
        }

        public void setCa_case_name(String ca_case_name) {
            this.ca_case_name = ca_case_name;
        }

        public void setCa_is_conflict(String ca_is_conflict) {
            this.ca_is_conflict = ca_is_conflict;
        }

        public void setCa_status(String ca_status) {
            this.ca_status = ca_status;
        }

        public void setCa_status_color(String ca_status_color) {
            this.ca_status_color = ca_status_color;
        }

        public void setCaseID(String caseID) {
            this.caseID = caseID;
        }

        public void setCl_client_id(String cl_client_id) {
            this.cl_client_id = cl_client_id;
        }

        public void setCl_client_name(String cl_client_name) {
            this.cl_client_name = cl_client_name;
        }

        public void setPaperID(String paperID) {
            this.paperID = paperID;
        }

        public void setPapered(String papered) {
            this.papered = papered;
        }

        public void setPreviewType(String previewType) {
            this.previewType = previewType;
        }

        public void setSc_schedule_id(String sc_schedule_id) {
            this.sc_schedule_id = sc_schedule_id;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setWl_empl_id(String wl_empl_id) {
            this.wl_empl_id = wl_empl_id;
        }

        public void setWl_empl_name(String wl_empl_name) {
            this.wl_empl_name = wl_empl_name;
        }

        public void setWl_start_date_b(String wl_start_date_b) {
            this.wl_start_date_b = wl_start_date_b;
        }

        public void setWl_start_date_e(String wl_start_date_e) {
            this.wl_start_date_e = wl_start_date_e;
        }

        public void setWl_status(String wl_status) {
            this.wl_status = wl_status;
        }

        public void setWorklogID(String worklogID) {
            this.worklogID = worklogID;
        }

        public void setYwcpID(String ywcpID) {
            this.ywcpID = ywcpID;
        }
    }
}
