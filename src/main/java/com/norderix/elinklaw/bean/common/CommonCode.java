/*
 * Holds one code entry that can be stored as an ORMLite row and also passed between Android
 * components as a Parcelable.
 */
package com.norderix.elinklaw.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 通用代码 (generalcode): one code of a code group, its id and its name.
 */
public class CommonCode implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * gc_id is the table's primary key (id = true), so two codes with the same gc_id map to the
	 * same row.
	 */
	@DatabaseField(id = true)
	private String gc_id;

	@DatabaseField
	private String gc_name;

	/**
	 * ORMLite builds the objects it reads from the table through this no-argument constructor.
	 */
	public CommonCode() {
	}

	/**
	 * Reads the values in the order writeToParcel writes them, id first and then name; changing
	 * one order without the other swaps the two values.
	 */
	protected CommonCode(Parcel in) {
		gc_id = in.readString();
		gc_name = in.readString();
	}

	public static final Creator<CommonCode> CREATOR = new Creator<CommonCode>() {
		@Override
		public CommonCode createFromParcel(Parcel in) {
			return new CommonCode(in);
		}

		@Override
		public CommonCode[] newArray(int size) {
			return new CommonCode[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gc_id);
		dest.writeString(gc_name);
	}

	public String getGc_id() {
		return gc_id;
	}

	public void setGc_id(String gc_id) {
		this.gc_id = gc_id;
	}

	public String getGc_name() {
		return gc_name;
	}

	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}
}
