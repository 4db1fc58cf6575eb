package com.norderix.elinklaw.bean.request.docapplication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of one document entry, so it can be passed through an Android Parcel, for
 * example inside an Intent or Bundle.
 */
public class DocumentList implements Parcelable {
	/**文档ID*/
	private String do_doc_id;
	/**文档标题*/
    private String do_title;
    /**
     * Defaults to 2 only for objects built with the no-arg constructor. The Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int do_lng = 2;
    /**存储位置*/
    private String do_zangtype;
    /**文档分类ID*/
    private String do_category;
    /**文档分类Name*/
    private String do_categoryName;
    /**利冲结果*/
    private String conflictResult;
    /**利冲结果Key*/
    private String conflict_result;
    /**利冲审核备注*/
    private String conflict_memo;
    /**邮寄外发标记，1表示邮寄外发，0表示内部文件；默认为0*/
    private String do_is_letter = "0";
    /** 所属案件*/
    private String do_relate_case;
    /**
     * @return the doDocId
     */
    public String getDoDocId() {
        return do_doc_id;
    }
    /**
     * @param doDocId the doDocId to set
     */
    public void setDoDocId(String doDocId) {
        this.do_doc_id = doDocId;
    }
    /**
     * @return the documentName
     */
    public String getDocumentName() {
        // The do_title field is exposed under the name DocumentName.
        return do_title;
    }
    /**
     * @param documentName the documentName to set
     */
    public void setDocumentName(String documentName) {
        this.do_title = documentName;
    }
    /**
     * @return the doLng
     */
    public int getDoLng() {
        return do_lng;
    }
    /**
     * @param doLng the doLng to set
     */
    public void setDoLng(int doLng) {
        this.do_lng = doLng;
    }
    /**
     * @return the doZangtype
     */
    public String getDoZangtype() {
        return do_zangtype;
    }
    /**
     * @param doZangtype the doZangtype to set
     */
    public void setDoZangtype(String doZangtype) {
        this.do_zangtype = doZangtype;
    }
    /**
     * @return the doCategory
     */
    public String getDoCategory() {
        return do_category;
    }
    /**
     * @param doCategory the doCategory to set
     */
    public void setDoCategory(String doCategory) {
        this.do_category = doCategory;
    }
    /**
     * @return the documentType
     */
    public String getDoCategoryName() {
        return do_categoryName;
    }
    /**
     * @param documentType the documentType to set
     */
    public void setDoCategoryName(String documentType) {
        this.do_categoryName = documentType;
    }
    
    /**
     * @return the conflictResult
     */
    public String getConflictResult() {
        // conflictResult and conflict_result are two separate fields. This one is returned here,
        // the other by getConflictResultKey, and neither setter touches the other.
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
    public String getConflictResultKey() {
        return conflict_result;
    }
    /**
     * @param conflictResultKey the conflict_result to set
     */
    public void setConflictResultKey(String conflictResultKey) {
        this.conflict_result = conflictResultKey;
    }
    /**
     * @return the conflict_memo
     */
    public String getConflictMemo() {
        return conflict_memo;
    }
    /**
     * @param remark the conflict_memo to set
     */
    public void setConflictMemo(String remark) {
        this.conflict_memo = remark;
    }
    /**
     * @return the do_is_letter
     */
    public String getDoIsLetter() {
        // Defaults to "0", but the Parcel constructor replaces it. A null written out reads back
        // as null, not "0".
        return do_is_letter;
    }
    /**
     * @param do_is_letter the do_is_letter to set
     */
    public void setDoIsLetter(String do_is_letter) {
        this.do_is_letter = do_is_letter;
    }
    /**
     * @return the do_relate_case
     */
    public String getDo_relate_case() {
        return do_relate_case;
    }
    /**
     * @param do_relate_case the do_relate_case to set
     */
    public void setDo_relate_case(String do_relate_case) {
        this.do_relate_case = do_relate_case;
    }
    public DocumentList() {
        
    }
    
    /**
     * Reads must follow writeToParcel in the same order and types. A Parcel stores no field names,
     * so one swapped or missing read shifts every later field.
     */
    public DocumentList(Parcel in) {
        do_doc_id = in.readString();
        do_title = in.readString();
        do_lng = in.readInt();
        do_zangtype = in.readString();
        do_category = in.readString();
        do_categoryName = in.readString();
        conflictResult = in.readString();
        conflict_result = in.readString();
        conflict_memo = in.readString();
        do_is_letter = in.readString();
        do_relate_case =in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // This write order is the wire format. Keep it identical to the read order in the Parcel
        // constructor.
        dest.writeString(do_doc_id);
        dest.writeString(do_title);
        dest.writeInt(do_lng);
        dest.writeString(do_zangtype);
        dest.writeString(do_category);
        dest.writeString(do_categoryName);
        dest.writeString(conflictResult);
        dest.writeString(conflict_result);
        dest.writeString(conflict_memo);
        dest.writeString(do_is_letter);
        dest.writeString(do_relate_case);
        
    }
    /**
     * Android finds the creator through this public static field named CREATOR. Renaming it or
     * making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<DocumentList> CREATOR = new Parcelable.Creator<DocumentList>() {

        @Override
        public DocumentList createFromParcel(Parcel source) {
            return new DocumentList(source);
        }

        @Override
        public DocumentList[] newArray(int size) {
            // The array's elements start as null and are filled by the caller.
            return new DocumentList[size];
        }
    };
    
    
}
