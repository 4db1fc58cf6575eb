/*
 * Carries one lawyer reference entry of employee id, name, task name and photo URL, and lets
 * Android pass it between components through a Parcel. writeToParcel and the Parcel constructor
 * must handle the four strings in the same order, and CREATOR is what Android calls to rebuild
 * single items and arrays.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

public class ResponseCaseLawerRefQueryItem extends StickyGroupItem implements
		Parcelable {

	/**
	 * Not written to the parcel, so an item rebuilt from a Parcel starts with savedColor at 0.
	 */
	public int savedColor;
    
	private String cld_empl_id;
    
	private String emp_name;
    
	private String cld_task_name;

    private String ca_lawyer_photo;
    
	public String getCldEmplId() {
		return cld_empl_id;
	}

	public String getCldLawyerPhoto() {
		return ca_lawyer_photo;
	}

	public String getCldTaskName() {
		return cld_task_name;
	}

	public String getEmpName() {
		return emp_name;
	}
	
	/**
	 * Writes ca_lawyer_photo, the field that getCldLawyerPhoto reads.
	 */
	public void setCaLawyerPhoto(String url) {
		ca_lawyer_photo = url;
	}
	
	public void setCldEmplId(String id) {
		cld_empl_id = id;
	}
	
	public void setCldTaskName(String name) {
		cld_task_name = name;
	}
	
	public void setEmpName(String name) {
		emp_name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cld_empl_id);
        dest.writeString(emp_name);
        dest.writeString(cld_task_name);
        dest.writeString(ca_lawyer_photo);
	}
	
    public ResponseCaseLawerRefQueryItem() {
    	
    }

	/**
	 * Reads in the same order writeToParcel writes; swapping two reads would put, for example, the
	 * name into cld_empl_id.
	 */
	public ResponseCaseLawerRefQueryItem(Parcel source) {
		cld_empl_id = source.readString();
		emp_name = source.readString();
		cld_task_name = source.readString();
		ca_lawyer_photo = source.readString();
	}
	
	public static final Parcelable.Creator<ResponseCaseLawerRefQueryItem>  CREATOR = new Creator<ResponseCaseLawerRefQueryItem>() {

		@Override
		public ResponseCaseLawerRefQueryItem createFromParcel(Parcel source) {
			return new ResponseCaseLawerRefQueryItem(source);
		}

		@Override
		public ResponseCaseLawerRefQueryItem[] newArray(int size) {
			// The returned array holds only nulls until Android fills it.
			return new ResponseCaseLawerRefQueryItem[size];
		}
		
	};
}
