/*
 * Holds one bill row with five String fields plus a selection flag, and can travel through Android
 * Parcels. writeToParcel and the Parcel constructor form a pair: they write and read the same five
 * Strings in the same order, and CREATOR calls that constructor. Any field added must therefore go
 * into both at the same position. The isSelected flag is held only in memory and is left out of
 * the Parcel.
 */
package com.norderix.elinklaw.bean.response.receipt;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBillInfoOfReceiptItem implements Parcelable {
    private String cb_bill_amt;
    private String cb_account_date;
    private String cb_bill_id;
    private String cb_status;
    private String cb_status_color;
    /**
     * Not written to the Parcel, so an item rebuilt by CREATOR always starts with false here,
     * whatever it held before.
     */
    private boolean isSelected;

    public String getCb_account_date() {
        return cb_account_date;
    }

    public String getCb_bill_amt() {
        return cb_bill_amt;
    }

    public String getCb_bill_id() {
        return cb_bill_id;
    }

    public String getCb_status() {
        return cb_status;
    }

    public String getCb_status_color() {
        return cb_status_color;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCb_account_date(String cbAccountDate) {
        cb_account_date = cbAccountDate;
    }

    public void setCb_bill_amt(String cbBillAmt) {
        cb_bill_amt = cbBillAmt;
    }

    public void setCb_bill_id(String cbBillId) {
        cb_bill_id = cbBillId;
    }

    public void setCb_status(String cbStatus) {
        cb_status = cbStatus;
    }

    public void setCb_status_color(String cbStatusColor) {
        cb_status_color = cbStatusColor;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors; only Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is amount, account date, id, status, color. The constructor below reads back in
        // exactly this order, and a swap would silently put values in the wrong fields.
        dest.writeString(this.cb_bill_amt);
        dest.writeString(this.cb_account_date);
        dest.writeString(this.cb_bill_id);
        dest.writeString(this.cb_status);
        dest.writeString(this.cb_status_color);
    }

    public ResponseBillInfoOfReceiptItem() {
    }

    public ResponseBillInfoOfReceiptItem(Parcel in) {
        this.cb_bill_amt = in.readString();
        this.cb_account_date = in.readString();
        this.cb_bill_id = in.readString();
        this.cb_status = in.readString();
        this.cb_status_color = in.readString();
    }

    public static final Parcelable.Creator<ResponseBillInfoOfReceiptItem> CREATOR = new Parcelable.Creator<ResponseBillInfoOfReceiptItem>() {
        @Override
        public ResponseBillInfoOfReceiptItem createFromParcel(Parcel source) {
            return new ResponseBillInfoOfReceiptItem(source);
        }

        @Override
        public ResponseBillInfoOfReceiptItem[] newArray(int size) {
            return new ResponseBillInfoOfReceiptItem[size];
        }
    };
}
