/*
 * Holds one record of original-document detail, the item type that ResponsePaperDetail passes to
 * ResponseCommon. Each private field is exposed through a camelCase getter and setter pair that
 * only reads or assigns it, with no checks or conversion. Every field is a String except the
 * collect flag, so status, type and count values stay as the text received and callers must parse
 * them. ResponsePapergetDetailItem holds these same fields plus four more and can be parceled;
 * this class does not implement Parcelable.
 */
package com.norderix.elinklaw.bean.response.docapplication;

public class ResponsePaperDetailItem {
	/** 标题 */
    private String do_title;
    /** 分类 */
    private String do_category;
	/** 案号 */
    private String do_case_id;
    /** 案件名称 */
    private String do_case_name;
    /** 创建人ID */
    private String do_creator;
    /** 创建人姓名 */
    private String do_creator_name;
    /** 创建时间 */
    private String do_create_date;
    /** 收藏 */
    private int do_iscollect;
    /** 文档ID */
    private String do_doc_id;
    /** url */
    private String do_url;
    /** 盖章原因 */
    private String approveMemo;
    /** 申请状态 */
    private String do_status;
    /** 状态名称 */
    private String do_status_name;
    /** 审批人id */
    private String do_documentCheckor;
    /** 审批日期 */
    private String do_documentCheckDate;
    /** 审批状态 */
    private String do_documentCheckStatus;
    /** 盖章颗数（公司） */
    private String do_seal_count;
    /** 类型：0原件 1副本*/
    private String do_zangtype;
    /** 审核标志/1,不涉密/2.涉密:*/
    private String ca_csm1_result;
    /** 说明 */
    private String ca_csm1_description;
    /** 是否已经转换pdf */
    private String do_is_letter;
    /** 客户名称 */
    private String do_client_name;

    /**
     * approveMemo is the only field without a do_ or ca_ prefix, so its accessor name matches the
     * field name directly.
     */
    public String getApproveMemo() {
        return approveMemo;
    }

    public String getCaCsm1Description() {
        return ca_csm1_description;
    }

    /**
     * Returns the review flag as text; per the field comment 1 and 2 are the two values, and
     * nothing in this class checks that.
     */
    public String getCaCsm1Result() {
        return ca_csm1_result;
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

    public String getDoClientName() {
        return do_client_name;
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

    public String getDoDocId() {
        return do_doc_id;
    }

    public String getDoDocumentCheckDate() {
        return do_documentCheckDate;
    }

    public String getDoDocumentCheckStatus() {
        return do_documentCheckStatus;
    }

    public String getDoDocumentCheckor() {
        return do_documentCheckor;
    }

    /**
     * An int rather than a String, so an item whose value was never set reads 0 here, while unset
     * String fields read null.
     */
    public int getDoIsCollect() {
        return do_iscollect;
    }

    /**
     * Has no default in this class, so unlike ResponsePapergetDetailItem, whose do_is_letter
     * starts as "0", an unset value reads null.
     */
    public String getDoIsLetter() {
        return do_is_letter;
    }

    /**
     * A count kept as a String; callers wanting a number must parse it and handle null or
     * non-numeric text themselves.
     */
    public String getDoSealCount() {
        return do_seal_count;
    }

    public String getDoStatus() {
        return do_status;
    }

    public String getDoStatusName() {
        return do_status_name;
    }

    public String getDoTitle() {
        return do_title;
    }

    public String getDoUrl() {
        return do_url;
    }

    /**
     * Returns the type code as text, 0 for an original and 1 for a copy per the field comment;
     * compare it as a string, not a number.
     */
    public String getDoZangtype() {
        return do_zangtype;
    }

    public void setApproveMemo(String approveMemo) {
        this.approveMemo = approveMemo;
    }

    public void setCaCsm1Description(String ca_csm1_description) {
        this.ca_csm1_description = ca_csm1_description;
    }

    public void setCaCsm1Result(String ca_csm1_result) {
        this.ca_csm1_result = ca_csm1_result;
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

    public void setDoClientName(String do_client_name) {
        this.do_client_name = do_client_name;
    }

    public void setDoCreateDate(String do_create_date) {
        this.do_create_date = do_create_date;
    }

    public void setDoCreator(String do_creator) {
        this.do_creator = do_creator;
    }

    public void setDoCreatorName(String do_creator_name) {
        this.do_creator_name = do_creator_name;
    }

    public void setDoDocId(String do_doc_id) {
        this.do_doc_id = do_doc_id;
    }

    public void setDoDocumentCheckDate(String do_documentCheckDate) {
        this.do_documentCheckDate = do_documentCheckDate;
    }

    public void setDoDocumentCheckStatus(String do_documentCheckStatus) {
        this.do_documentCheckStatus = do_documentCheckStatus;
    }

    public void setDoDocumentCheckor(String do_documentCheckor) {
        this.do_documentCheckor = do_documentCheckor;
    }

    public void setDoIsCollect(int do_iscollect) {
        this.do_iscollect = do_iscollect;
    }

    public void setDoIsLetter(String do_is_letter) {
        this.do_is_letter = do_is_letter;
    }

    public void setDoSealCount(String do_seal_count) {
        this.do_seal_count = do_seal_count;
    }

    public void setDoStatus(String do_status) {
        this.do_status = do_status;
    }

    public void setDoStatusName(String do_status_name) {
        this.do_status_name = do_status_name;
    }

    public void setDoTitle(String do_title) {
        this.do_title = do_title;
    }

    public void setDoUrl(String do_url) {
        this.do_url = do_url;
    }

    public void setDoZangtype(String do_zangtype) {
        this.do_zangtype = do_zangtype;
    }
}
