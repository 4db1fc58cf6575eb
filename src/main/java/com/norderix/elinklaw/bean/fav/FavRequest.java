/*
 * Carries the four values of a favourite request as strings, each filled through its setter and
 * read back through its getter; nothing is checked or defaulted, so a value never set reads as
 * null.
 */
package com.norderix.elinklaw.bean.fav;

public class FavRequest {
	private String collect_item_type;
	private String collect_key_id;
	private String collect_type;
	private String userID;

	public String getCollect_item_type() {
		return collect_item_type;
	}

	public String getCollect_key_id() {
		return collect_key_id;
	}

	public String getCollect_type() {
		return collect_type;
	}

	public String getUserID() {
		return userID;
	}

	public void setCollect_item_type(String collect_item_type) {
		this.collect_item_type = collect_item_type;
	}

	public void setCollect_key_id(String collect_key_id) {
		this.collect_key_id = collect_key_id;
	}

	public void setCollect_type(String collect_type) {
		this.collect_type = collect_type;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
