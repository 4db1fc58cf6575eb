package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.util.List;

/**
 * 上传纸质文档(申请制)
 */
public class RequestAddPaperApprove extends RequestAttach {
    /** 文档ID*/
    private String do_doc_id;
    /** 文档标题*/
    private String do_title;
    /** 存储位置*/
    private String do_zangtype;
    /** 文档分类ID*/
    private String do_category;
    /** 文档分类Name*/
    private String do_categoryName;
    /** 利冲结果*/
    private String conflictResult;
    /** 利冲结果Key*/
    private String conflict_result;
    /** 利冲审核备注*/
    private String conflict_memo;
    /** 邮寄外发标记，1表示邮寄外发，0表示内部文件；默认为0*/
    private String do_is_letter = "0";
    /** 附件*/
    private List<DocumentList> do_list;
    /** 所属案件*/
    private String do_relate_case;
    /** 审核人*/
    private String do_checkor;
    /**
     * Defaults to 2, the same default DocumentList uses for do_lng.
     */
    private int do_lng = 2;
    /**
     * @return the conflictResult
     */
    public String getConflictResult() {
        // Returns conflictResult, not conflict_result. The two fields are independent, and neither
        // setter changes the other.
        return conflictResult;
    }
    /**
     * @param conflictResult the conflictResult to set
     */
    public void setConflictResult(String conflictResult) {
        this.conflictResult = conflictResult;
    }
    /**
     * @return the conflict_result
     */
    public String getConflict_result() {
        // For a field of the same name, this accessor is getConflict_result, while DocumentList
        // uses getConflictResultKey.
        return conflict_result;
    }
    /**
     * @param conflict_result the conflict_result to set
     */
    public void setConflict_result(String conflict_result) {
        this.conflict_result = conflict_result;
    }
    /**
     * @return the conflict_memo
     */
    public String getConflict_memo() {
        return conflict_memo;
    }
    /**
     * @param conflict_memo the conflict_memo to set
     */
    public void setConflict_memo(String conflict_memo) {
        this.conflict_memo = conflict_memo;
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
     * @return the do_category
     */
    public String getDoCategory() {
        return do_category;
    }
    /**
     * @param do_category the do_category to set
     */
    public void setDoCategory(String do_category) {
        this.do_category = do_category;
    }
    /**
     * @return the do_categoryName
     */
    public String getDoCategoryName() {
        return do_categoryName;
    }
    /**
     * @param do_categoryName the do_categoryName to set
     */
    public void setDoCategoryName(String do_categoryName) {
        this.do_categoryName = do_categoryName;
    }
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
     * @return the do_is_letter
     */
    public String getDoIsLetter() {
        // Any string is accepted. Nothing here restricts the value to "0" or "1".
        return do_is_letter;
    }
    /**
     * @param do_is_letter the do_is_letter to set
     */
    public void setDoIsLetter(String do_is_letter) {
        this.do_is_letter = do_is_letter;
    }
    /**
     * @return the do_list
     */
    public List<DocumentList> getDoList() {
        // Returns the stored list itself, not a copy, so changes made through it change this
        // request.
        return do_list;
    }
    /**
     * @param do_list the do_list to set
     */
    public void setDoList(List<DocumentList> do_list) {
        // Keeps the caller's list by reference, so later changes to that list also change this
        // request. Null is accepted.
        this.do_list = do_list;
    }
    /**
     * @return the do_relate_case
     */
    public String getDoRelateCase() {
        return do_relate_case;
    }
    /**
     * @param do_relate_case the do_relate_case to set
     */
    public void setDoRelateCase(String do_relate_case) {
        this.do_relate_case = do_relate_case;
    }
    /**
     * @return the do_zangtype
     */
    public String getDoZangtype() {
        return do_zangtype;
    }
    /**
     * @param do_zangtype the do_zangtype to set
     */
    public void setDoZangtype(String do_zangtype) {
        this.do_zangtype = do_zangtype;
    }
    /**
     * @return the do_checkor
     */
    public String getDo_checkor() {
        // do_checkor is exposed as Do_checkor, unlike the DoXxx names of the other accessors.
        return do_checkor;
    }
    /**
     * @param do_checkor the do_checkor to set
     */
    public void setDo_checkor(String do_checkor) {
        this.do_checkor = do_checkor;
    }
    /**
     * @return the do_lng
     */
    public int getDoLng() {
        return do_lng;
    }
    /**
     * @param do_lng the do_lng to set
     */
    public void setDoLng(int do_lng) {
        this.do_lng = do_lng;
    }
}
