/*
 * Holds four response values: a homepage string, a message, a response time and a mgid flag, with
 * getters and setters and no logic.
 */
package com.norderix.elinklaw.bean.response.homepage;

public class ResponseLawyerURL {
	private String homepage;
	private String msg;
	private String responsetime;
	/**
	 * Primitive boolean, so it reads false when never set.
	 */
	private boolean mgid;
	public String getHomepage() {
		return homepage;
	}
	public String getMsg() {
		return msg;
	}
	public String getResponsetime() {
		return responsetime;
	}
	public boolean isMgid() {
		return mgid;
	}
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}
	public void setMgid(boolean mgid) {
		this.mgid = mgid;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setResponsetime(String responsetime) {
		this.responsetime = responsetime;
	}
}
