/*
 * Request bean identifying a charge row by three strings, cpr_case_id, cpr_line and cpr_pay_style,
 * added to the inherited RequestAttach fields. Values are stored as text without parsing, so
 * numeric-looking values stay strings.
 */
package com.norderix.elinklaw.service.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

public class RequestDeleteCharge extends RequestAttach implements
		Serializable {

	private String cpr_case_id;
	private String cpr_line;
	private String cpr_pay_style;

	public String getCpr_case_id() {
		return cpr_case_id;
	}

	public String getCpr_line() {
		return cpr_line;
	}

	public String getCpr_pay_style() {
		return cpr_pay_style;
	}

	public void setCpr_case_id(String cpr_case_id) {
		this.cpr_case_id = cpr_case_id;
	}

	public void setCpr_line(String cpr_line) {
		this.cpr_line = cpr_line;
	}

	public void setCpr_pay_style(String cpr_pay_style) {
		this.cpr_pay_style = cpr_pay_style;
	}

}
