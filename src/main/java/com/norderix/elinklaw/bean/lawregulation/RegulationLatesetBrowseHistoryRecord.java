/*
 * Holds five string values for one browse record, set and read through plain accessors with no
 * checks; unset fields stay null.
 */
package com.norderix.elinklaw.bean.lawregulation;

public class RegulationLatesetBrowseHistoryRecord {	
		

	/**
	 * Fields start with a capital letter, yet getGid yields the bean property gid, so field names
	 * and property names differ in case.
	 */
	private String Gid;
	private String UpdateTime;
	private String Title;
	private String IssueDate;
	private String Lib;
	
	
	
	public String getGid() {
		return Gid;
	}
	
	public String getIssueDate() {
		return IssueDate;
	}
	public String getLib() {
		return Lib;
	}
	
	public String getTitle() {
		return Title;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	
	
	
	public void setGid(String gid) {
		Gid = gid;
	}
	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}
	public void setLib(String lib) {
		Lib = lib;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	
}
