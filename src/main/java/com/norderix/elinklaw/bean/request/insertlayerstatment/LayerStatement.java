package com.norderix.elinklaw.bean.request.insertlayerstatment;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 律师月报和年报查询: the user and the first day of the month asked for ("yyyy-MM-d").
 */
public class LayerStatement extends RequestAttach {
	private String userID;
	private String searchDate;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getSearchDate() {
		return searchDate;
	}

	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
	}
}
