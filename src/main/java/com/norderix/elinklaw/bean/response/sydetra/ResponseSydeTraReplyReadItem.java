/*
 * Reader record for a reply that Android can pass in a Parcel: a user id, photo, name, an int read
 * value and a record status. writeToParcel and the Parcel constructor must handle the five fields
 * in the same order, and CREATOR is what the platform calls to rebuild instances.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseSydeTraReplyReadItem implements Parcelable {

	/**
	 * Parcelable requires this public static CREATOR; one method defers to the Parcel constructor,
	 * the other returns an empty array of the given size.
	 */
	public static final Creator<ResponseSydeTraReplyReadItem> CREATOR = new Creator<ResponseSydeTraReplyReadItem>() {
		@Override
		public ResponseSydeTraReplyReadItem createFromParcel(Parcel source) {
			return new ResponseSydeTraReplyReadItem(source);
		}

		@Override
		public ResponseSydeTraReplyReadItem[] newArray(int size) {
			return new ResponseSydeTraReplyReadItem[size];
		}
	};
	private String user_id;
	private String user_photo;
	private String user_name;
	private int user_isread;
	private String record_status;

	public ResponseSydeTraReplyReadItem() {
	}

	public String getRecordStatus() {
		return record_status;
	}

	public String getUserId() {
		return user_id;
	}

	public int getUserIsRead() {
		return user_isread;
	}

	public String getUserName() {
		return user_name;
	}

	public String getUserPhoto() {
		return user_photo;
	}

	public void setRecordStatus(String record_status) {
		this.record_status = record_status;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public void setUserIsRead(int user_isread) {
		this.user_isread = user_isread;
	}

	public void setUserName(String user_name) {
		this.user_name = user_name;
	}

	public void setUserPhoto(String user_photo) {
		this.user_photo = user_photo;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is id, photo, name, read value, status; changing it here without changing the
		// constructor would shift each value into the wrong field.
		dest.writeString(this.user_id);
		dest.writeString(this.user_photo);
		dest.writeString(this.user_name);
		dest.writeInt(this.user_isread);
		dest.writeString(this.record_status);
	}

	public ResponseSydeTraReplyReadItem(Parcel source) {
		this.user_id = source.readString();
		this.user_photo = source.readString();
		this.user_name = source.readString();
		this.user_isread = source.readInt();
		this.record_status = source.readString();
	}

}
