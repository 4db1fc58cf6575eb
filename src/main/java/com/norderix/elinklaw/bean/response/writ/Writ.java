/*
 * Describes one document as private string fields and is the element of CaseWrit's doc_list and
 * the payload of ResponseWrit. It matches ResponseWritDetail.ResponseWritDetailItem's fields and
 * adds ec_key_id and showData. Its accessors are named after the fields, except getEcKeyId and
 * setEcKeyId.
 */
package com.norderix.elinklaw.bean.response.writ;

import java.io.Serializable;

public class Writ implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized Writ objects be read back after compatible edits to
     * the class. Changing it makes earlier serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    private String approveMemo;
    
    private String do_case_id;
    
    private String do_case_name;
    
    private String do_category;
    
    private String do_create_date;
    
    private String do_creator;
    
    private String do_creator_name;
    
    private String do_doc_id;
    
    private String do_file_type;
    
    private String do_iscollect;
    
    private String do_title;
    
    private String do_url;
    
    /**
     * ec_key_id's accessors use the camel-case names getEcKeyId and setEcKeyId. JavaBeans-based
     * mapping therefore sees the property ecKeyId, while field-based mapping sees ec_key_id.
     */
    private String ec_key_id;

    /**
     * showData is plain text with no counterpart in the detail item, and nothing here derives it
     * from the other fields.
     */
    private String showData;

    public String getApproveMemo() {
        return approveMemo;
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

    public String getDo_create_date() {
        return do_create_date;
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
     * do_iscollect is kept as text, so tests on it compare strings. It is null until set.
     */
    public String getDo_iscollect() {
        return do_iscollect;
    }

    public String getDo_title() {
        return do_title;
    }

    public String getDo_url() {
        return do_url;
    }

    public String getEcKeyId() {
        return ec_key_id;
    }

    public String getShowData() {
        return showData;
    }

    public void setApproveMemo(String approveMemo) {
        this.approveMemo = approveMemo;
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

    public void setDo_create_date(String do_create_date) {
        this.do_create_date = do_create_date;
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

    public void setDo_title(String do_title) {
        this.do_title = do_title;
    }

    public void setDo_url(String do_url) {
        this.do_url = do_url;
    }

    public void setEcKeyId(String ec_key_id) {
        this.ec_key_id = ec_key_id;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }
}
