/*
 * Holds one customer entry of four strings plus a clicked flag. It can travel through a Parcel
 * because the five values are written and read in one fixed order.
 */
package com.norderix.elinklaw.bean.response.case_turn_into_formal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【功能描述】查询客户列表的响应对象的子对象
 */

public class ResponseQueryRegularCustomerItem implements Parcelable {
    private String cl_area;//地区
    private String cl_client_id;//客户id
    private String cl_client_name;//客户名称
    private String cl_english_name;
    /**
     * The only field that is not text; it defaults to false until setClicked runs, and it crosses
     * the Parcel as a boxed value.
     */
    private boolean isClicked;

    public String getCl_area() {
        return cl_area;
    }

    public String getCl_client_id() {
        return cl_client_id;
    }

    public String getCl_client_name() {
        return cl_client_name;
    }

    public String getCl_english_name() {
        return cl_english_name;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setCl_area(String cl_area) {
        this.cl_area = cl_area;
    }

    public void setCl_client_id(String cl_client_id) {
        this.cl_client_id = cl_client_id;
    }

    public void setCl_client_name(String cl_client_name) {
        this.cl_client_name = cl_client_name;
    }

    public void setCl_english_name(String cl_english_name) {
        this.cl_english_name = cl_english_name;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cl_client_id);
        dest.writeString(this.cl_client_name);
        dest.writeString(this.cl_english_name);
        dest.writeString(this.cl_area);
        // writeValue boxes the boolean and writes a type tag before it, so the reader must use
        // readValue to stay aligned.
        dest.writeValue(this.isClicked);
    }

    public ResponseQueryRegularCustomerItem() {
    }

    public ResponseQueryRegularCustomerItem(Parcel in) {
        this.cl_client_id = in.readString();
        this.cl_client_name = in.readString();
        this.cl_english_name = in.readString();
        this.cl_area = in.readString();
        // Reads the value back as a Boolean and unboxes it into the primitive field; this must
        // stay the fifth read to match the write order.
        this.isClicked = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The platform looks this field up by name when rebuilding instances and arrays.
     */
    public static final Parcelable.Creator<ResponseQueryRegularCustomerItem> CREATOR = new Parcelable.Creator<ResponseQueryRegularCustomerItem>() {
        @Override
        public ResponseQueryRegularCustomerItem createFromParcel(Parcel source) {
            return new ResponseQueryRegularCustomerItem(source);
        }

        @Override
        public ResponseQueryRegularCustomerItem[] newArray(int size) {
            return new ResponseQueryRegularCustomerItem[size];
        }
    };
}
