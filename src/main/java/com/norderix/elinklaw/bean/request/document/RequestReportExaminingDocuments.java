/*
 * Carries the filter values for a document-review query: document name and type, case id and name,
 * client name, case manager, editor, a pair of effective-date strings, review status and document
 * category, plus status, preview type and user id. Every field is a String. Each getter and setter
 * only returns or stores its field, with no trimming, parsing or validation, so blank and null
 * filters pass through as given. Anything never set stays null.
 */
package com.norderix.elinklaw.bean.request.document;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestReportExaminingDocuments extends RequestAttach {
    /**
     * Name and type of the document being searched for; unlike the snake_case fields below, these
     * two use camelCase.
     */
    private String paperName;
    private String paperType;
    /**
     *
     * 案件ID
     *
     */
    private String paper_case_id;
    /**
     *
     * 案件名称
     *
     */
    private String paper_case_name;
    /**
     *
     * 客户名称
     *
     */
    private String paper_client_name;
    /**
     *
     * 案件经理
     *
     */
    private String paper_case_manager;
    /**
     *
     * 编辑人
     *
     */

    private String paper_creator;

    /**
     *
     * 生效时间_b
     *
     */
    private String paperDate_b;

    /**
     *
     * 生效时间_s
     *
     */
    private String paperDate_s;

    /**
     *
     * 审核状态
     *
     */
    private String paper_check_status;

    /**
     *
     * 公文类别
     *
     */
    private String paper_case_category;

    /**
     * Status, preview type and user id carry no notes of their own; like every other field, they
     * are stored and returned exactly as set.
     */
    private String status;

    private String previewType;

    private String userID;

    /**
     * Getters and setters are grouped and sorted by name rather than following field order. Each
     * accessor repeats its field's spelling, underscores included, so renaming a field means
     * renaming both of its accessors together.
     */
    public String getPaperDate_b() {
        return paperDate_b;
    }

    public String getPaperDate_s() {
        return paperDate_s;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getPaperType() {
        return paperType;
    }

    public String getPaper_case_category() {
        return paper_case_category;
    }

    public String getPaper_case_id() {
        return paper_case_id;
    }

    public String getPaper_case_manager() {
        return paper_case_manager;
    }

    public String getPaper_case_name() {
        return paper_case_name;
    }

    public String getPaper_check_status() {
        return paper_check_status;
    }

    public String getPaper_client_name() {
        return paper_client_name;
    }

    public String getPaper_creator() {
        return paper_creator;
    }

    public String getPreviewType() {
        return previewType;
    }

    public String getStatus() {
        return status;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * The two effective-date values are opaque strings here; nothing checks their format or that
     * one comes before the other.
     */
    public void setPaperDate_b(String paperDate_b) {
        this.paperDate_b = paperDate_b;
    }

    public void setPaperDate_s(String paperDate_s) {
        this.paperDate_s = paperDate_s;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public void setPaper_case_category(String paper_case_category) {
        this.paper_case_category = paper_case_category;
    }

    public void setPaper_case_id(String paper_case_id) {
        this.paper_case_id = paper_case_id;
    }

    public void setPaper_case_manager(String paper_case_manager) {
        this.paper_case_manager = paper_case_manager;
    }

    public void setPaper_case_name(String paper_case_name) {
        this.paper_case_name = paper_case_name;
    }

    public void setPaper_check_status(String paper_check_status) {
        this.paper_check_status = paper_check_status;
    }

    public void setPaper_client_name(String paper_client_name) {
        this.paper_client_name = paper_client_name;
    }

    public void setPaper_creator(String paper_creator) {
        this.paper_creator = paper_creator;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
