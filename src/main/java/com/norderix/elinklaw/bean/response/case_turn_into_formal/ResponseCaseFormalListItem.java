/*
 * Carries one row of a case list as ten strings and lets Android pass it between components
 * through a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, which is the only way each value lands in the right field.
 * CREATOR is what the platform uses to rebuild instances and arrays. The getters and setters only
 * read and replace single fields, with nothing validated.
 */
package com.norderix.elinklaw.bean.response.case_turn_into_formal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【功能描述】转正案件列表的响应对象
 */

public class ResponseCaseFormalListItem implements Parcelable {
    /**
     * Every field starts as null until its setter runs or a Parcel supplies it; writeString and
     * readString carry null through, so a missing value survives a round trip.
     */
    private String ca_case_date;//立案日期
    private String ca_case_id;
    private String ca_case_name;//案件名称
    private String ca_category;//案件分类
    private String ca_client_id;
    private String ca_client_name;//客户名称
    private String ca_client_name_en;//客户英文名称
    private String ca_manager;//负责律师
    /**
     * Status name and color are kept as raw text; nothing here checks or converts the color value.
     */
    private String ca_status_color;
    private String ca_status_name;

    public String getCa_case_date() {
        return ca_case_date;
    }

    public String getCa_case_id() {
        return ca_case_id;
    }

    public String getCa_case_name() {
        return ca_case_name;
    }

    public String getCa_category() {
        return ca_category;
    }

    public String getCa_client_id() {
        return ca_client_id;
    }

    public String getCa_client_name() {
        return ca_client_name;
    }

    public String getCa_client_name_en() {
        return ca_client_name_en;
    }

    public String getCa_manager() {
        return ca_manager;
    }

    public String getCa_status_color() {
        return ca_status_color;
    }

    public String getCa_status_name() {
        return ca_status_name;
    }

    public void setCa_case_date(String ca_case_date) {
        this.ca_case_date = ca_case_date;
    }

    public void setCa_case_id(String ca_case_id) {
        this.ca_case_id = ca_case_id;
    }

    public void setCa_case_name(String ca_case_name) {
        this.ca_case_name = ca_case_name;
    }

    public void setCa_category(String ca_category) {
        this.ca_category = ca_category;
    }

    public void setCa_client_id(String ca_client_id) {
        this.ca_client_id = ca_client_id;
    }

    public void setCa_client_name(String ca_client_name) {
        this.ca_client_name = ca_client_name;
    }

    public void setCa_client_name_en(String ca_client_name_en) {
        this.ca_client_name_en = ca_client_name_en;
    }

    public void setCa_manager(String ca_manager) {
        this.ca_manager = ca_manager;
    }

    public void setCa_status_color(String ca_status_color) {
        this.ca_status_color = ca_status_color;
    }

    public void setCa_status_name(String ca_status_name) {
        this.ca_status_name = ca_status_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ca_case_id);
        dest.writeString(this.ca_case_name);
        dest.writeString(this.ca_client_id);
        dest.writeString(this.ca_client_name);
        dest.writeString(this.ca_client_name_en);
        dest.writeString(this.ca_category);
        dest.writeString(this.ca_manager);
        dest.writeString(this.ca_case_date);
        dest.writeString(this.ca_status_name);
        dest.writeString(this.ca_status_color);
    }

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public ResponseCaseFormalListItem() {
    }

    /**
     * Reads the ten strings back in the sequence writeToParcel used. A new field must be added at
     * the same position in both methods.
     */
    public ResponseCaseFormalListItem(Parcel in) {
        this.ca_case_id = in.readString();
        this.ca_case_name = in.readString();
        this.ca_client_id = in.readString();
        this.ca_client_name = in.readString();
        this.ca_client_name_en = in.readString();
        this.ca_category = in.readString();
        this.ca_manager = in.readString();
        this.ca_case_date = in.readString();
        this.ca_status_name = in.readString();
        this.ca_status_color = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR, so it must stay public, static and so
     * named. newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ResponseCaseFormalListItem> CREATOR = new Parcelable.Creator<ResponseCaseFormalListItem>() {
        @Override
        public ResponseCaseFormalListItem createFromParcel(Parcel source) {
            return new ResponseCaseFormalListItem(source);
        }

        @Override
        public ResponseCaseFormalListItem[] newArray(int size) {
            return new ResponseCaseFormalListItem[size];
        }
    };
}
