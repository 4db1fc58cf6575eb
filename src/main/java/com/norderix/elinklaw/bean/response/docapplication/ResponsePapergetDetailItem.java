/*
 * Holds one original or copy application record and can travel between Android components as a
 * Parcelable. It carries the fields of ResponsePaperDetailItem plus category id, client id, file
 * type and review-flag name. writeToParcel and the Parcel constructor form a pair: they write and
 * read the same 26 values in one fixed order, which differs from the field declaration order, and
 * CREATOR hands each parcel to that constructor.
 */
package com.norderix.elinklaw.bean.response.docapplication;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponsePapergetDetailItem implements Parcelable {
	/** 标题 */
    private String do_title;
    /** 分类 */
    private String do_category;
    /** 分类ID */
    private String do_category_id;
    /** 文档ID */
    private String do_doc_id;
    /** 地址 */
    private String do_url;
    /** 创建时间 */
    private String do_create_date;
    /** 收藏 */
    private int do_iscollect;
    /** 案号 */
    private String do_case_id;
    /** 案件名称 */
    private String do_case_name;
    /** 创建人ID */
    private String do_creator;
    /** 创建人姓名 */
    private String do_creator_name;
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
    /** 审核标志*/
    private String ca_csm1_result_name;
    /** 说明 */
    private String ca_csm1_description;
    /** 是否已经是pdf */
    private String do_is_letter = "0"; //0:不是pdf, 1: 是pdf
    /** 客户名称 */
    private String do_client_name;
    /** 客户id */
    private String do_client_id;
    /** 文档类型 1我的文件，2我的下载，3我的借阅，4我的查看，5我的收藏，6我的申请，7我的上传 ,8 案件中查看文档, 9 案件中文件列表，详情中的收藏，10 -- 待审核文件 */
    private String do_file_type;

    /**
     * Like every accessor below, this only returns or assigns its field; none of them validate or
     * convert values.
     */
    public String getApproveMemo() {
        return approveMemo;
    }

    public String getCaCsm1Description() {
        return ca_csm1_description;
    }

    public String getCaCsm1Result() {
        return ca_csm1_result;
    }

    /**
     * Only this class has ca_csm1_result_name; it is parceled last, after do_file_type.
     */
    public String getCaCsm1ResultName() {
        return ca_csm1_result_name;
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

    public String getDoCategoryId() {
        return do_category_id;
    }

    public String getDoClientId() {
        return do_client_id;
    }

    public String getDoClientName() {
        return do_client_name;
    }

    /**
     * Returns do_documentCheckDate; the matching setter is setDoDocumentCheckDate, so search by
     * field name when tracing uses.
     */
    public String getDoCocumentCheckDate() {
        return do_documentCheckDate;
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

    public String getDoDocumentCheckStatus() {
        return do_documentCheckStatus;
    }

    public String getDoDocumentCheckor() {
        return do_documentCheckor;
    }

    public String getDoFileType() {
        return do_file_type;
    }

    /**
     * Starts as "0" on a new instance, but a setter call or parceling can replace it with any
     * string, including null.
     */
    public String getDoIsLetter() {
        return do_is_letter;
    }

    /**
     * Spelled with a lower-case c, unlike getDoIsCollect in ResponsePaperDetailItem; an unset
     * value reads 0.
     */
    public int getDoIscollect() {
        return do_iscollect;
    }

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

    public void setCaCsm1ResultName(String ca_csm1_result_name) {
        this.ca_csm1_result_name = ca_csm1_result_name;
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

    public void setDoCategoryId(String do_category_id) {
        this.do_category_id = do_category_id;
    }

    public void setDoClientId(String do_client_id) {
        this.do_client_id = do_client_id;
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

    /**
     * Stores the code as text; the field comment lists what each value from 1 to 10 means.
     */
    public void setDoFileType(String do_file_type) {
        this.do_file_type = do_file_type;
    }

    public void setDoIsLetter(String do_is_letter) {
        this.do_is_letter = do_is_letter;
    }

    public void setDoIscollect(int do_iscollect) {
        this.do_iscollect = do_iscollect;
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

    /**
     * 0 means the parceled data holds no file descriptors; every value written is a string or an
     * int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 26 fields; the order here is the format the Parcel constructor reads back, so
     * adding, removing or moving a field must change both in step, or later reads shift and land
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.do_title);
        dest.writeString(this.do_category);
        dest.writeString(this.do_category_id);
        dest.writeString(this.do_doc_id);
        dest.writeString(this.do_create_date);
        // The only int in the sequence; the constructor must read it with readInt at the same
        // position.
        dest.writeInt(this.do_iscollect);
        dest.writeString(this.do_case_id);
        dest.writeString(this.do_case_name);
        dest.writeString(this.do_creator);
        dest.writeString(this.do_creator_name);
        // do_url goes here, after the creator fields, not where it is declared; the reader follows
        // this position.
        dest.writeString(this.do_url);
        dest.writeString(this.approveMemo);
        dest.writeString(this.do_status);
        dest.writeString(this.do_status_name);
        dest.writeString(this.do_documentCheckor);
        dest.writeString(this.do_documentCheckDate);
        dest.writeString(this.do_documentCheckStatus);
        dest.writeString(this.do_seal_count);
        dest.writeString(this.do_zangtype);
        dest.writeString(this.ca_csm1_result);
        dest.writeString(this.ca_csm1_description);
        // Written as-is, so a null value survives the round trip as null rather than falling back
        // to "0".
        dest.writeString(this.do_is_letter);
        dest.writeString(this.do_client_name);
        dest.writeString(this.do_client_id);
        dest.writeString(this.do_file_type);
        // Written last although declared earlier; fields appended after it leave every earlier
        // position unchanged.
        dest.writeString(this.ca_csm1_result_name);
    }

    /**
     * For building items directly; every String field starts null except do_is_letter, which is
     * "0", and do_iscollect is 0.
     */
    public ResponsePapergetDetailItem() {
    }

    /**
     * Rebuilds an item from a parcel produced by writeToParcel, reading values back in exactly the
     * order they were written; field initialisers run first, so the "0" in do_is_letter is
     * overwritten by the parceled value.
     */
    public ResponsePapergetDetailItem(Parcel in) {
        this.do_title = in.readString();
        this.do_category = in.readString();
        this.do_category_id = in.readString();
        this.do_doc_id = in.readString();
        this.do_create_date = in.readString();
        // Matches writeInt in writeToParcel; reading it as a string would misalign every later
        // field.
        this.do_iscollect = in.readInt();
        this.do_case_id = in.readString();
        this.do_case_name = in.readString();
        this.do_creator = in.readString();
        this.do_creator_name = in.readString();
        this.do_url = in.readString();
        this.approveMemo = in.readString();
        this.do_status = in.readString();
        this.do_status_name = in.readString();
        this.do_documentCheckor = in.readString();
        this.do_documentCheckDate = in.readString();
        this.do_documentCheckStatus = in.readString();
        this.do_seal_count = in.readString();
        this.do_zangtype = in.readString();
        this.ca_csm1_result = in.readString();
        this.ca_csm1_description = in.readString();
        this.do_is_letter = in.readString();
        this.do_client_name = in.readString();
        this.do_client_id = in.readString();
        this.do_file_type = in.readString();
        this.ca_csm1_result_name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field when unparceling this type; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<ResponsePapergetDetailItem> CREATOR = new Creator<ResponsePapergetDetailItem>() {
        @Override
        public ResponsePapergetDetailItem createFromParcel(Parcel source) {
            return new ResponsePapergetDetailItem(source);
        }

        @Override
        public ResponsePapergetDetailItem[] newArray(int size) {
            // Returns an array of the given size with every slot null; the caller fills it.
            return new ResponsePapergetDetailItem[size];
        }
    };
}
