/*
 * Holds one audit record of a conflict check (status, checker, date and memo) that can be written
 * to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor exchange the
 * four strings in one fixed order. CREATOR is what the Android framework uses to rebuild instances
 * from a Parcel.
 */
package com.norderix.elinklaw.bean.response.lawcase.conflictretrieval;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseProfitConflictAuditListItem implements Parcelable{
	private String ca_check_status;
	private String ca_checkor;
	private String ca_check_date;
	private String ca_check_memo;
	public String getCaCheckDate(){return ca_check_date;}
	public String getCaCheckMemo(){return ca_check_memo;}
	public String getCaCheckStatus(){return ca_check_status;}
	public String getCaCheckor(){return ca_checkor;}
	public void setCaCheckDate(String ca_check_date){this.ca_check_date = ca_check_date;}
	public void setCaCheckMemo(String ca_check_memo){this.ca_check_memo = ca_check_memo;}
	public void setCaCheckStatus(String ca_check_status){this.ca_check_status = ca_check_status;}
	public void setCaChecker(String ca_checkor){this.ca_checkor = ca_checkor;}
	@Override
	public int describeContents() {
		// Zero means the parcelled data contains no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ca_check_status);
		dest.writeString(ca_checkor);
		dest.writeString(ca_check_date);
		dest.writeString(ca_check_memo);
	}
	/**
	 * No-argument constructor for building instances directly, without a Parcel.
	 */
	public ResponseProfitConflictAuditListItem(){
		
	}
	public ResponseProfitConflictAuditListItem(Parcel source){
		ca_check_status = source.readString();
		ca_checkor = source.readString();
		ca_check_date = source.readString();
		ca_check_memo = source.readString();
	}
	public static final Parcelable.Creator<ResponseProfitConflictAuditListItem> CREATOR = new Parcelable.Creator<ResponseProfitConflictAuditListItem>(){

		@Override
		public ResponseProfitConflictAuditListItem createFromParcel(
				Parcel source) {
			return new ResponseProfitConflictAuditListItem(source);
		}

		@Override
		public ResponseProfitConflictAuditListItem[] newArray(int size) {
			return new ResponseProfitConflictAuditListItem[size];
		}
		
	};
}
