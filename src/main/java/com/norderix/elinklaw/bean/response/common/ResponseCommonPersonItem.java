/*
 * Holds one person entry for a sticky-grouped list, with an id, a name, a photo path, a selection
 * flag and a public savedColor. It implements Parcelable through writeToParcel, CREATOR and the
 * Parcel constructor. Only these five fields are written, so anything held in StickyGroupItem does
 * not travel in the parcel.
 */
package com.norderix.elinklaw.bean.response.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

/**
 * 获取成员相关对象
 */
public class ResponseCommonPersonItem extends StickyGroupItem implements Parcelable {

	/**
	 * 工号
	 */
	private String emp_empl_id;

	/**
	 * 姓名
	 */
	private String ca_empl_name;
	/**
	 * 头像路径
	 */
	private String emp_photo;
	/**
	 * 是否被选中
	 */
	private boolean selected = false;
	/**
	 * 保存的Color值
	 */
	public int savedColor;

	public String getCaEmplName() {
		return ca_empl_name;
	}

	public String getEmpEmplId() {
		return emp_empl_id;
	}

	public String getEmp_photo() {
		return emp_photo;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setCaEmplName(String ca_empl_name) {
		this.ca_empl_name = ca_empl_name;
	}

	public void setEmpEmplId(String emp_empl_id) {
		this.emp_empl_id = emp_empl_id;
	}

	public void setEmp_photo(String emp_photo) {
		this.emp_photo = emp_photo;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order (string, string, string, int, value) must match the reads in the Parcel
	 * constructor exactly. Swapping any two writes would shift every later field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.emp_empl_id);
		dest.writeString(this.ca_empl_name);
		dest.writeString(this.emp_photo);
		dest.writeInt(this.savedColor);
		// The boolean is boxed to Boolean and written with a type tag, which readValue uses to
		// restore it.
		dest.writeValue(this.selected);
	}

	public static final Parcelable.Creator<ResponseCommonPersonItem> CREATOR = new Parcelable.Creator<ResponseCommonPersonItem>() {
		public ResponseCommonPersonItem createFromParcel(Parcel source) {
			return new ResponseCommonPersonItem(source);
		}

		public ResponseCommonPersonItem[] newArray(int size) {
			return new ResponseCommonPersonItem[size];
		}
	};

	/**
	 * Package-private, so outside this package only CREATOR builds instances from a parcel.
	 */
	ResponseCommonPersonItem(Parcel source) {
		this.emp_empl_id = source.readString();
		this.ca_empl_name = source.readString();
		this.emp_photo = source.readString();
		this.savedColor = source.readInt();
		// readValue returns Object; the cast unboxes it. The value was written from a primitive,
		// so it is not null here.
		this.selected = (Boolean) source.readValue(Boolean.class
				.getClassLoader());
	}

}
