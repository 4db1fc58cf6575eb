/*
 * Groups Writ entries in doc_list under one ca_case_id and ca_case_name, and is the payload of
 * ResponseCaseWrit. Unlike Writ, it is not Serializable.
 */
package com.norderix.elinklaw.bean.response.writ;

import java.util.List;

public class CaseWrit {

    private String ca_case_id;
    
    private String ca_case_name;
    
    private String ca_doc_count;
    
    private List<Writ> doc_list;

    public String getCa_case_id() {
        return ca_case_id;
    }

    public String getCa_case_name() {
        return ca_case_name;
    }

    public String getCa_doc_count() {
        return ca_doc_count;
    }

    public List<Writ> getDoc_list() {
        return doc_list;
    }

    public void setCa_case_id(String ca_case_id) {
        this.ca_case_id = ca_case_id;
    }

    public void setCa_case_name(String ca_case_name) {
        this.ca_case_name = ca_case_name;
    }

    /**
     * ca_doc_count is separate text. Nothing ties it to doc_list.size(), so the two can disagree.
     */
    public void setCa_doc_count(String ca_doc_count) {
        this.ca_doc_count = ca_doc_count;
    }

    public void setDoc_list(List<Writ> doc_list) {
        this.doc_list = doc_list;
    }
}
