/*
 * Holds a pair of search keywords, one Chinese and one English. It implements Android's
 * Parcelable, so it can be written to a Parcel and rebuilt from it. writeToParcel writes the
 * Chinese key and then the English key, and the Parcel constructor reads them back in the same
 * order.
 */
package com.norderix.elinklaw.bean.request.conflictretrieval;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestCaseConflictQueryItem implements Parcelable {
	/** 中文搜索关键字 */
	private String ca_searchkey_ch;
	/** 英文搜索关键字 */
	private String ca_searchkey_en;

	/**
	 * CREATOR is the static field Android looks up to rebuild instances. It hands off to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<RequestCaseConflictQueryItem> CREATOR = new Parcelable.Creator<RequestCaseConflictQueryItem>() {

		@Override
		public RequestCaseConflictQueryItem createFromParcel(Parcel source) {
			// 必须按按写入的顺序读取
			return new RequestCaseConflictQueryItem(source);
		}

		@Override
		public RequestCaseConflictQueryItem[] newArray(int size) {
			return new RequestCaseConflictQueryItem[size];
		}

	};

	public RequestCaseConflictQueryItem() {
	}

	public String getCaSearchKeyEn() {
		return ca_searchkey_en;
	}

	/**
	 * Returns ca_searchkey_ch, the Chinese key, even though the method name differs from its
	 * setter, setCaSearchKeyCh.
	 */
	public String getChSearchKeyCh() {
		return ca_searchkey_ch;
	}

	public void setCaSearchKeyCh(String ca_searchkey_ch) {
		this.ca_searchkey_ch = ca_searchkey_ch;
	}

	public void setCaSearchKeyEn(String ca_searchkey_en) {
		this.ca_searchkey_en = ca_searchkey_en;
	}

	/**
	 * Returns 0 because only two strings are written and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ca_searchkey_ch);
		dest.writeString(ca_searchkey_en);
	}

	/**
	 * The reads must follow the order used in writeToParcel. Swapping them would place each key in
	 * the other field.
	 */
	public RequestCaseConflictQueryItem(Parcel source) {
		this.ca_searchkey_ch = source.readString();
		this.ca_searchkey_en = source.readString();
	}

}
