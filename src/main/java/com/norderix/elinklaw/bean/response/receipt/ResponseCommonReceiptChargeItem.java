/*
 * Holds one standard bill entry of a receipt's detail, so it can appear as a row in a sticky
 * grouped list through its StickyGroupItem parent and be passed between Android components as a
 * Parcel. Nine Strings and the int index go into the Parcel through writeToParcel and come back
 * out through the Parcel constructor, which CREATOR calls. Both follow one fixed order that
 * differs from the field order, beginning with cpr_id. Only fields declared in this class are
 * written, with no call to the parent, and isSelected is kept out.
 */
package com.norderix.elinklaw.bean.response.receipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

/**
 *         <br/>
 *         收款详情——标准账单信息
 *         <br/>
 */
public class ResponseCommonReceiptChargeItem extends StickyGroupItem implements Parcelable {
    private String cpr_case_amount;
    private String cpr_id;
    private String cpr_case_amount1;
    private String cpr_pay_date;
    private String cpr_is_finish;
    private String cpr_use_bill;
    private String cpr_status;
    private String cpr_memo;
    /**
     * The only int in the Parcel layout. It is written with writeInt between cpr_memo and
     * cpr_status_color, so reading it as a String or moving it would shift every later field.
     */
    private int index;
    private String cpr_status_color;
    /**
     * Stays in memory only: writeToParcel skips it, so a copy built from a Parcel comes back
     * unselected.
     */
    private boolean isSelected;

    public String getCpr_case_amount() {
        return cpr_case_amount;
    }

    public String getCpr_case_amount1() {
        return cpr_case_amount1;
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

    public String getCpr_pay_date() {
        return cpr_pay_date;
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

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCpr_case_amount(String cpr_case_amount) {
        this.cpr_case_amount = cpr_case_amount;
    }

    public void setCpr_case_amount1(String cpr_case_amount1) {
        this.cpr_case_amount1 = cpr_case_amount1;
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

    public void setCpr_pay_date(String cpr_pay_date) {
        this.cpr_pay_date = cpr_pay_date;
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

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cpr_id is written first even though cpr_case_amount is declared first; the read side in
        // the Parcel constructor depends on this exact sequence.
        dest.writeString(this.cpr_id);
        dest.writeString(this.cpr_case_amount);
        dest.writeString(this.cpr_case_amount1);
        dest.writeString(this.cpr_pay_date);
        dest.writeString(this.cpr_is_finish);
        dest.writeString(this.cpr_use_bill);
        dest.writeString(this.cpr_status);
        dest.writeString(this.cpr_memo);
        dest.writeInt(this.index);
        dest.writeString(this.cpr_status_color);
    }

    public ResponseCommonReceiptChargeItem() {
    }

    /**
     * Each read pairs with the write at the same position in writeToParcel. For example, the ninth
     * read is readInt for index because the ninth write is writeInt.
     */
    public ResponseCommonReceiptChargeItem(Parcel in) {
        this.cpr_id = in.readString();
        this.cpr_case_amount = in.readString();
        this.cpr_case_amount1 = in.readString();
        this.cpr_pay_date = in.readString();
        this.cpr_is_finish = in.readString();
        this.cpr_use_bill = in.readString();
        this.cpr_status = in.readString();
        this.cpr_memo = in.readString();
        this.index = in.readInt();
        this.cpr_status_color = in.readString();
    }

    public static final Parcelable.Creator<ResponseCommonReceiptChargeItem> CREATOR = new Parcelable.Creator<ResponseCommonReceiptChargeItem>() {
        @Override
        public ResponseCommonReceiptChargeItem createFromParcel(Parcel source) {
            return new ResponseCommonReceiptChargeItem(source);
        }

        @Override
        public ResponseCommonReceiptChargeItem[] newArray(int size) {
            return new ResponseCommonReceiptChargeItem[size];
        }
    };
}
