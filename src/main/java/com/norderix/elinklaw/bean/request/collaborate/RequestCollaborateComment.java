/*
 * Holds one comment on a collaboration project: its own id, the project id it belongs to, the
 * content, a public flag and an operation code. All five are strings held on top of RequestAttach.
 */
package com.norderix.elinklaw.bean.request.collaborate;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCollaborateComment extends RequestAttach {
	/**ID*/
	private String rdr_id;
	/**是否公开*/
	private String rdr_is_public;
	/**合作平台项目ID*/
	private String rdi_id;
	/**合作平台项目评论内容*/
	private String rdr_content;
	/**操作码*/
	private String action_type;
	public String getAction_type() {
		return action_type;
	}
	
	public String getRdi_id() {
		return rdi_id;
	}
	
	public String getRdr_content() {
		return rdr_content;
	}
	
	public String getRdr_id() {
		return rdr_id;
	}
	
	/**
	 * The public flag is a string rather than a boolean, so nothing here restricts the values it
	 * may hold.
	 */
	public String getRdr_is_public() {
		return rdr_is_public;
	}
	
	/**
	 * action_type is stored as given, and the class runs no logic on it.
	 */
	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}
	
	public void setRdi_id(String rdi_id) {
		this.rdi_id = rdi_id;
	}
	
	public void setRdr_content(String rdr_content) {
		this.rdr_content = rdr_content;
	}
	
	public void setRdr_id(String rdr_id) {
		this.rdr_id = rdr_id;
	}
	
	public void setRdr_is_public(String rdr_is_public) {
		this.rdr_is_public = rdr_is_public;
	}
	
	
}
