/*
 * Carries one regulation record's id, dates, library and title as text, with the dates kept as
 * strings and never parsed here.
 */
package com.norderix.elinklaw.bean.response.regulation;

/**
 * 法律法规列表根节点数据
 * 
 */
public class ResponseLawRegulationBase {
	private static final long serialVersionUID = 1L;
	private String Gid; 
	private String IssueDate;
	private String UpdateTime;
	private String Lib;
	private String Title;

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

	/**
	 * Parameters are lower-case while fields start upper-case, so the bare assignment reaches the
	 * field; renaming a parameter to match its field exactly would make it assign to itself.
	 */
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
