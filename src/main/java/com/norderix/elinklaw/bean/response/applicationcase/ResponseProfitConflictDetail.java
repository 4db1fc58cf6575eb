/*
 * Holds one result line of a conflict-of-interest search detail, wrapped by extending
 * ResponseCommon with the nested item type. Besides get/set pairs, the item implements Android
 * Parcelable. writeToParcel writes an int followed by thirteen strings, the Parcel constructor
 * reads them back in the same order, and CREATOR lets the platform rebuild items and arrays from a
 * Parcel. createDetailItem on the outer class returns a fresh empty item.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 *  获取利益冲突检索详情
 *
 */
public class ResponseProfitConflictDetail extends ResponseCommon<ResponseProfitConflictDetail.ResponseProfitConflictDetailItem>{
    /**
     * Static nested, so it can be created and unparcelled without an enclosing response, which the
     * Parcel constructor and CREATOR rely on.
     */
    public static class ResponseProfitConflictDetailItem implements Parcelable{
        /**
         * 公共属性
         */
        private int ccri_line;        // 详情ID
        private String ccri_case_id;
        private String ccri_type;     // 查询类型
        private String ccri_type_name;// 查询类型名称
        private String ccri_name;     // 名字
        private String ccri_enname;   // 英文名称
        private String ccri_linker;   // 联系人
        private String ccri_link_style; // 联系方式
        private String ccri_phone;    // 电话
        private String ccri_email;    // 邮箱
        private String ccri_addr;     // 地址
        /**
         * Status codes are kept as text, so compare them as the strings "3" and "4", not as
         * numbers.
         */
        private String ccri_status;   // 状态字段，3为处理成功,4为处理失败
        private String ccri_memo;     // 详细备注
        private String ccri_no;
        /**
         * Declaring the Parcel constructor removes Java's implicit default constructor, so this
         * empty one is what createDetailItem and other callers use.
         */
        public ResponseProfitConflictDetailItem(){

        }

        /**
         * The accessor name drops the letter i used by the other accessors, but it reads
         * ccri_case_id.
         */
        public String getCcrCaseId() {
            return ccri_case_id;
        }

        public void setCcrCaseId(String ccri_case_id) {
            this.ccri_case_id = ccri_case_id;
        }

        public int getCcriLine() {
            return ccri_line;
        }

        public void setCcriLine(int ccri_line) {
            this.ccri_line = ccri_line;
        }

        public String getCcriType() {
            return ccri_type;
        }

        public void setCcriType(String ccri_type) {
            this.ccri_type = ccri_type;
        }

        public String getCcriName() {
            return ccri_name;
        }

        public void setCcriName(String ccri_name) {
            this.ccri_name = ccri_name;
        }

        public String getCcriEnName() {
            return ccri_enname;
        }

        public void setCcriEnName(String ccri_enname) {
            this.ccri_enname = ccri_enname;
        }

        public String getCcriLinker() {
            return ccri_linker;
        }

        public void setCcriLinker(String ccri_linker) {
            this.ccri_linker = ccri_linker;
        }

        public String getCcriLinkStyle() {
            return ccri_link_style;
        }

        public void setCcriLinkStyle(String ccri_link_style) {
            this.ccri_link_style = ccri_link_style;
        }

        public String getCcriPhone() {
            return ccri_phone;
        }

        public void setCcriPhone(String ccri_phone) {
            this.ccri_phone = ccri_phone;
        }

        public String getCcriEmail() {
            return ccri_email;
        }

        public void setCcriEmail(String ccri_email) {
            this.ccri_email = ccri_email;
        }

        public String getCcriAddr() {
            return ccri_addr;
        }

        public void setCcriAddr(String ccri_addr) {
            this.ccri_addr = ccri_addr;
        }

        public String getCcriStatus() {
            return ccri_status;
        }

        public void setCcriStatus(String ccri_status) {
            this.ccri_status = ccri_status;
        }

        public String getCcriMemo() {
            return ccri_memo;
        }

        public void setCcriMemo(String ccri_memo) {
            this.ccri_memo = ccri_memo;
        }

        public String getCcriTypeName() {
            return ccri_type_name;
        }

        public void setCcriTypeName(String ccri_type_name) {
            this.ccri_type_name = ccri_type_name;
        }

        public String getCcriNo() {
            return ccri_no;
        }

        public void setCcriNo(String ccri_no) {
            this.ccri_no = ccri_no;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors, which fits a layout
            // made only of an int and strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout is one int and then thirteen strings in this exact order. A new field
            // must be added here and in the Parcel constructor at the same position. writeString
            // accepts null, so unset fields travel as null.
            dest.writeInt(this.ccri_line);
            dest.writeString(this.ccri_case_id);
            dest.writeString(this.ccri_type);
            dest.writeString(this.ccri_type_name);
            dest.writeString(this.ccri_name);
            dest.writeString(this.ccri_enname);
            dest.writeString(this.ccri_linker);
            dest.writeString(this.ccri_link_style);
            dest.writeString(this.ccri_phone);
            dest.writeString(this.ccri_email);
            dest.writeString(this.ccri_addr);
            dest.writeString(this.ccri_status);
            dest.writeString(this.ccri_memo);
            dest.writeString(this.ccri_no);
        }

        public ResponseProfitConflictDetailItem(Parcel in) {
            // Reads must follow writeToParcel's order field for field. Swapping two lines would
            // put, for example, the phone into the email field without any error.
            this.ccri_line = in.readInt();
            this.ccri_case_id = in.readString();
            this.ccri_type = in.readString();
            this.ccri_type_name = in.readString();
            this.ccri_name = in.readString();
            this.ccri_enname = in.readString();
            this.ccri_linker = in.readString();
            this.ccri_link_style = in.readString();
            this.ccri_phone = in.readString();
            this.ccri_email = in.readString();
            this.ccri_addr = in.readString();
            this.ccri_status = in.readString();
            this.ccri_memo = in.readString();
            this.ccri_no = in.readString();
        }

        /**
         * Android looks up a public static field named exactly CREATOR to rebuild Parcelable
         * objects, so neither the name nor the modifiers may change.
         */
        public static final Parcelable.Creator<ResponseProfitConflictDetailItem> CREATOR = new Parcelable.Creator<ResponseProfitConflictDetailItem>() {
            @Override
            public ResponseProfitConflictDetailItem createFromParcel(Parcel source) {
                return new ResponseProfitConflictDetailItem(source);
            }

            @Override
            public ResponseProfitConflictDetailItem[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null. The caller
                // fills them.
                return new ResponseProfitConflictDetailItem[size];
            }
        };
    }
    /**
     * Each call returns a new empty item whose strings are null and whose line is 0. Because the
     * item class is static, this does not tie the item to this response.
     */
    public ResponseProfitConflictDetailItem createDetailItem() {
        return new ResponseProfitConflictDetailItem();
    }
}
