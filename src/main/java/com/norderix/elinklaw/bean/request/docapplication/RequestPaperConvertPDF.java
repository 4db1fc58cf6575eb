package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;

/**
 * 上传纸质文档
 */
public class RequestPaperConvertPDF extends RequestAttach {
    /** 文档ID*/
    private String do_doc_id;
    /** 案件ID*/
    private String caseID;
    /** 纸质文档标题*/
    private String do_title;
    /** 文档列表*/
    private List<DoDocList> do_doc_list;
    /**
     * @return the do_doc_id
     */
    public String getDoDocId() {
        return do_doc_id;
    }
    /**
     * @param do_doc_id the do_doc_id to set
     */
    public void setDoDocId(String do_doc_id) {
        this.do_doc_id = do_doc_id;
    }
    /**
     * @return the caseID
     */
    public String getCaseID() {
        return caseID;
    }
    /**
     * @param caseID the caseID to set
     */
    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }
    /**
     * @return the do_title
     */
    public String getDoTitle() {
        return do_title;
    }
    /**
     * @param do_title the do_title to set
     */
    public void setDoTitle(String do_title) {
        this.do_title = do_title;
    }
    /**
     * @return the do_doc_list
     */
    public List<DoDocList> getDoDocList() {
        // Returns the stored list itself, so changes made through it affect this request.
        return do_doc_list;
    }
    /**
     * @param do_doc_list the do_doc_list to set
     */
    public void setDoDocList(List<DoDocList> do_doc_list) {
        // Each DoDocList entry carries one file ID. The list is kept by reference and may be null
        // or empty.
        this.do_doc_list = do_doc_list;
    }
}
