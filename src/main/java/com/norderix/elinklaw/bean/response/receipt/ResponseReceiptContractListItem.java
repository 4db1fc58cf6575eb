/*
 * Holds one contract fee line from a receipt application's detail and can be passed through an
 * Android Parcel. Its ten String fields are written by writeToParcel and read back by the Parcel
 * constructor in the order the fields are declared, starting with cpr_pay_style. CREATOR rebuilds
 * items, or sized empty arrays, from that layout. ResponseReceiptDetailItem parcels a list of
 * these through its own typed-list calls, so this layout is also part of that class's Parcel.
 */
package com.norderix.elinklaw.bean.response.receipt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *         <br/>
 *         收款申请详情-合同费用
 *         <br/>
 */
public class ResponseReceiptContractListItem implements Parcelable {

    /**
     * First in both the write and read sequence; the Parcel layout follows declaration order field
     * for field.
     */
    private String cpr_pay_style;
    private String cpr_id;
    /**
     * Separate from cpr_case_amount below. Both are Strings, with no parsing and no check that
     * they agree.
     */
    private String cpr_pay_amount;
    private String cpr_case_amount;
    private String cpr_memo;
    private String cpr_pay_date;
    private String cpr_use_bill;
    private String cpr_is_finish;
    private String cpr_status;
    private String cpr_status_color;

    public String getCpr_case_amount() {
        return cpr_case_amount;
    }

    public String getCpr_id() {
        return cpr_id;
    }

    public String getCpr_is_finish() {
        return cpr_is_finish;
    }

    public String getCpr_memo() {
        return cpr_memo;
    }

    public String getCpr_pay_amount() {
        return cpr_pay_amount;
    }

    public String getCpr_pay_date() {
        return cpr_pay_date;
    }

    public String getCpr_pay_style() {
        return cpr_pay_style;
    }

    public String getCpr_status() {
        return cpr_status;
    }

    public String getCpr_status_color() {
        return cpr_status_color;
    }

    public String getCpr_use_bill() {
        return cpr_use_bill;
    }

    public void setCpr_case_amount(String cpr_case_amount) {
        this.cpr_case_amount = cpr_case_amount;
    }

    public void setCpr_id(String cpr_id) {
        this.cpr_id = cpr_id;
    }

    public void setCpr_is_finish(String cpr_is_finish) {
        this.cpr_is_finish = cpr_is_finish;
    }

    public void setCpr_memo(String cpr_memo) {
        this.cpr_memo = cpr_memo;
    }

    public void setCpr_pay_amount(String cpr_pay_amount) {
        this.cpr_pay_amount = cpr_pay_amount;
    }

    public void setCpr_pay_date(String cpr_pay_date) {
        this.cpr_pay_date = cpr_pay_date;
    }

    public void setCpr_pay_style(String cpr_pay_style) {
        this.cpr_pay_style = cpr_pay_style;
    }

    public void setCpr_status(String cpr_status) {
        this.cpr_status = cpr_status;
    }

    public void setCpr_status_color(String cpr_status_color) {
        this.cpr_status_color = cpr_status_color;
    }

    public void setCpr_use_bill(String cpr_use_bill) {
        this.cpr_use_bill = cpr_use_bill;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero is the only flag value needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten writeString calls, all Strings. Because readString reads by position with no field
        // names, inserting a field here without the matching read in the constructor shifts every
        // value after it; for example, cpr_memo would land in cpr_pay_date.
        dest.writeString(this.cpr_pay_style);
        dest.writeString(this.cpr_id);
        dest.writeString(this.cpr_pay_amount);
        dest.writeString(this.cpr_case_amount);
        dest.writeString(this.cpr_memo);
        dest.writeString(this.cpr_pay_date);
        dest.writeString(this.cpr_use_bill);
        dest.writeString(this.cpr_is_finish);
        dest.writeString(this.cpr_status);
        dest.writeString(this.cpr_status_color);
    }

    public ResponseReceiptContractListItem() {
    }

    /**
     * Used by CREATOR, which ResponseReceiptDetailItem hands to createTypedArrayList when it
     * rebuilds its contract list.
     */
    public ResponseReceiptContractListItem(Parcel in) {
        this.cpr_pay_style = in.readString();
        this.cpr_id = in.readString();
        this.cpr_pay_amount = in.readString();
        this.cpr_case_amount = in.readString();
        this.cpr_memo = in.readString();
        this.cpr_pay_date = in.readString();
        this.cpr_use_bill = in.readString();
        this.cpr_is_finish = in.readString();
        this.cpr_status = in.readString();
        this.cpr_status_color = in.readString();
    }

    public static final Parcelable.Creator<ResponseReceiptContractListItem> CREATOR = new Parcelable.Creator<ResponseReceiptContractListItem>() {
        @Override
        public ResponseReceiptContractListItem createFromParcel(Parcel source) {
            return new ResponseReceiptContractListItem(source);
        }

        @Override
        public ResponseReceiptContractListItem[] newArray(int size) {
            return new ResponseReceiptContractListItem[size];
        }
    };
}
