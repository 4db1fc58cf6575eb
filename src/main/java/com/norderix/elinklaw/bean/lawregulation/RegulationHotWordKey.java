/*
 * Carries one search key with its date, count and library as strings, filled through setters on an
 * object built by the implicit no-arg constructor.
 */
package com.norderix.elinklaw.bean.lawregulation;

public class RegulationHotWordKey{	
		

	private String SearchKey;
	
	private String SearchDate;
	/**
	 * Count is text, so summing or sorting by it needs parsing first.
	 */
	private String Count;
	private String Lib;
	
	
	public String getCount() {
		return Count;
	}
	public String getLib() {
		return Lib;
	}
	
	public String getSearchDate() {
		return SearchDate;
	}
	
	public String getSearchKey() {
		return SearchKey;
	}
	public void setCount(String count) {
		Count = count;
	}
	public void setLib(String lib) {
		Lib = lib;
	}
	
	public void setSearchDate(String searchDate) {
		SearchDate = searchDate;
	}
	public void setSearchKey(String searchKey) {
		SearchKey = searchKey;
	}
	

	
}
