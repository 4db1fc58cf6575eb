/*
 * Carries the full detail of one invoice application, including invoicing data, case and client
 * references and two child lists, and moves it through an Android Parcel as one unit.
 * writeToParcel writes the flat Strings and then hands each list to writeTypedList, which calls
 * writeToParcel on every element. The Parcel constructor reads in the same sequence and rebuilds
 * the lists with the element classes' CREATORs. The getters and setters hand out and keep the list
 * objects themselves, so changes a caller makes to a returned list show up in this object.
 */
package com.norderix.elinklaw.bean.response.receipt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *         <br/>
 *         收款申请详情子项响应类
 *         <br/>
 */
public class ResponseReceiptDetailItem implements Parcelable {
    /**
     * Detail of one application. Eighteen Strings are followed by two typed lists, and all of it
     * is Parcelable. The nested rows use their own CREATORs, so their Parcel layouts are part of
     * this one.
     */
    private String iv_index;
    private String iv_is_send;
    private String iv_type;
    private String iv_type_name;
    private String iv_title;
    private String iv_amount;
    private String iv_tax_no;
    private String iv_bank_no;
    private String iv_bank_name;
    private String iv_phone;
    private String iv_address;
    private String iv_create_address;
    private String iv_remarks;
    private String iv_memo;
    private String ca_case_name;
    /**
     * Case and client references are kept as id and name pairs; the Parcel order is name before id
     * for both.
     */
    private String ca_case_id;
    private String cl_client_name;
    private String cl_client_id;
    /**
     * When null, writeTypedList records a negative length and createTypedArrayList gives back
     * null, so a null list stays null after a Parcel round trip rather than becoming empty.
     */
    private ArrayList<ResponseReceiptContractListItem> contract_list;
    /**
     * Elements are ResponseBillInfoOfReceiptItem, whose isSelected flag is not parcelled, so every
     * bill in a rebuilt detail comes back unselected.
     */
    private ArrayList<ResponseBillInfoOfReceiptItem> bill_list;

    public ArrayList<ResponseBillInfoOfReceiptItem> getBill_list() {
        // Returns the stored list itself, not a copy; callers may get null when the detail had no
        // list.
        return bill_list;
    }

    public String getCa_case_id() {
        return ca_case_id;
    }

    public String getCa_case_name() {
        return ca_case_name;
    }

    public String getCl_client_id() {
        return cl_client_id;
    }

    public String getCl_client_name() {
        return cl_client_name;
    }

    public ArrayList<ResponseReceiptContractListItem> getContract_list() {
        return contract_list;
    }

    public String getIv_address() {
        return iv_address;
    }

    public String getIv_create_address() {
        return iv_create_address;
    }

    public String getIv_amount() {
        return iv_amount;
    }

    public String getIv_bank_name() {
        return iv_bank_name;
    }

    public String getIv_bank_no() {
        return iv_bank_no;
    }

    public String getIv_index() {
        return iv_index;
    }

    public String getIv_is_send() {
        return iv_is_send;
    }

    public String getIv_memo() {
        return iv_memo;
    }

    public String getIv_phone() {
        return iv_phone;
    }

    public String getIv_remarks() {
        return iv_remarks;
    }

    public String getIv_tax_no() {
        return iv_tax_no;
    }

    public String getIv_title() {
        return iv_title;
    }

    public String getIv_type() {
        return iv_type;
    }

    public String getIv_type_name() {
        return iv_type_name;
    }

    /**
     * Stores the given reference. Later edits to that list by the caller are seen here and are
     * written by the next writeToParcel.
     */
    public void setBill_list(ArrayList<ResponseBillInfoOfReceiptItem> bill_list) {
        this.bill_list = bill_list;
    }

    public void setCa_case_id(String ca_case_id) {
        this.ca_case_id = ca_case_id;
    }

    public void setCa_case_name(String ca_case_name) {
        this.ca_case_name = ca_case_name;
    }

    public void setCl_client_id(String cl_client_id) {
        this.cl_client_id = cl_client_id;
    }

    public void setCl_client_name(String cl_client_name) {
        this.cl_client_name = cl_client_name;
    }

    public void setContract_list(ArrayList<ResponseReceiptContractListItem> contract_list) {
        this.contract_list = contract_list;
    }

    public void setIv_address(String iv_address) {
        this.iv_address = iv_address;
    }

    public void setIv_amount(String iv_amount) {
        this.iv_amount = iv_amount;
    }

    public void setIv_bank_name(String iv_bank_name) {
        this.iv_bank_name = iv_bank_name;
    }

    public void setIv_bank_no(String iv_bank_no) {
        this.iv_bank_no = iv_bank_no;
    }

    public void setIv_index(String iv_index) {
        this.iv_index = iv_index;
    }

    public void setIv_is_send(String iv_is_send) {
        this.iv_is_send = iv_is_send;
    }

    public void setIv_memo(String iv_memo) {
        this.iv_memo = iv_memo;
    }

    public void setIv_phone(String iv_phone) {
        this.iv_phone = iv_phone;
    }

    public void setIv_remarks(String iv_remarks) {
        this.iv_remarks = iv_remarks;
    }

    public void setIv_tax_no(String iv_tax_no) {
        this.iv_tax_no = iv_tax_no;
    }

    public void setIv_title(String iv_title) {
        this.iv_title = iv_title;
    }

    public void setIv_type(String iv_type) {
        this.iv_type = iv_type;
    }

    public void setIv_type_name(String iv_type_name) {
        this.iv_type_name = iv_type_name;
    }

    @Override
    public int describeContents() {
        // Zero: neither the Strings nor the nested rows write file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iv_index);
        dest.writeString(this.iv_is_send);
        dest.writeString(this.iv_type);
        dest.writeString(this.iv_type_name);
        dest.writeString(this.iv_title);
        dest.writeString(this.iv_amount);
        dest.writeString(this.iv_tax_no);
        dest.writeString(this.iv_bank_no);
        dest.writeString(this.iv_bank_name);
        dest.writeString(this.iv_phone);
        dest.writeString(this.iv_address);
        dest.writeString(this.iv_create_address);
        dest.writeString(this.iv_remarks);
        dest.writeString(this.iv_memo);
        dest.writeString(this.ca_case_name);
        dest.writeString(this.ca_case_id);
        dest.writeString(this.cl_client_name);
        dest.writeString(this.cl_client_id);
        // Contract rows go before bill rows. The constructor must call createTypedArrayList in
        // this same order, or it would try to read bill data with the contract CREATOR.
        dest.writeTypedList(this.contract_list);
        dest.writeTypedList(this.bill_list);
    }

    public ResponseReceiptDetailItem() {
    }

    /**
     * Reads mirror writeToParcel field for field. The string count, eighteen, and the list order
     * must stay equal on both sides.
     */
    public ResponseReceiptDetailItem(Parcel in) {
        this.iv_index = in.readString();
        this.iv_is_send = in.readString();
        this.iv_type = in.readString();
        this.iv_type_name = in.readString();
        this.iv_title = in.readString();
        this.iv_amount = in.readString();
        this.iv_tax_no = in.readString();
        this.iv_bank_no = in.readString();
        this.iv_bank_name = in.readString();
        this.iv_phone = in.readString();
        this.iv_address = in.readString();
        this.iv_create_address = in.readString();
        this.iv_remarks = in.readString();
        this.iv_memo = in.readString();
        this.ca_case_name = in.readString();
        this.ca_case_id = in.readString();
        this.cl_client_name = in.readString();
        this.cl_client_id = in.readString();
        // Each createTypedArrayList reads a count and then builds that many elements with the
        // given CREATOR. For a count of two, two ResponseReceiptContractListItem objects are
        // created, each reading its ten Strings.
        this.contract_list = in.createTypedArrayList(ResponseReceiptContractListItem.CREATOR);
        this.bill_list = in.createTypedArrayList(ResponseBillInfoOfReceiptItem.CREATOR);
    }

    public static final Parcelable.Creator<ResponseReceiptDetailItem> CREATOR = new Parcelable.Creator<ResponseReceiptDetailItem>() {
        @Override
        public ResponseReceiptDetailItem createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which also rebuilds both nested lists, so one
            // call restores the whole detail.
            return new ResponseReceiptDetailItem(source);
        }

        @Override
        public ResponseReceiptDetailItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects
            // for arrays.
            return new ResponseReceiptDetailItem[size];
        }
    };
}
