/*
 * Holds the code group to look up, along with a static REQuest_key constant. Unlike most requests
 * here, it extends no base class.
 */
package com.norderix.elinklaw.bean.request.common;

public class RequestCommonCode {
	public final static String REQuest_key = "generalcode";
	private String gc_code_group;

	public String getGc_code_group() {
		return gc_code_group;
	}

	public void setGc_code_group(String gc_code_group) {
		this.gc_code_group = gc_code_group;
	}
	
	
}
