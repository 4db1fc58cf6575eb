/*
 * Request bean carrying a case id and a cac_id, plus the fixed key constant below. Both ids stay
 * null until their setters run.
 */
package com.norderix.elinklaw.bean.request.court;

import com.norderix.elinklaw.bean.request.RequestAttach;

public class RequestCourtDetailnfo extends RequestAttach {

	public static final String REQUESTKEY = "casecourtdetail";

	private String cac_case_id;
	private String cac_id;

	public String getCac_case_id() {
		return cac_case_id;
	}

	public String getCac_id() {
		return cac_id;
	}

	public void setCac_case_id(String cac_case_id) {
		this.cac_case_id = cac_case_id;
	}

	public void setCac_id(String cac_id) {
		this.cac_id = cac_id;
	}

}
