/*
 * Maps one ORMLite table row that pairs a request business string with the date-time of its last
 * request, both kept as plain text, so a caller can look up when that business was last queried.
 */
package com.norderix.elinklaw.bean.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地缓存各个最后查询时间
 */
@DatabaseTable
public class CacheLastRequestDateTime {

	@DatabaseField
	private String requestBusiness;

	@DatabaseField
	private String lastRequestDateTime;

	public String getLastRequestDateTime() {
		return lastRequestDateTime;
	}

	public String getRequestBusiness() {
		return requestBusiness;
	}

	public void setLastRequestDateTime(String lastRequestDateTime) {
		this.lastRequestDateTime = lastRequestDateTime;
	}

	public void setRequestBusiness(String requestBusiness) {
		this.requestBusiness = requestBusiness;
	}
	
}
