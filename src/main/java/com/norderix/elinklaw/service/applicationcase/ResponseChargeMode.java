/*
 * Extends RequestAttach even though its name starts with Response, so it carries the inherited
 * attachment fields plus six strings describing one charge line. Those strings are a case id,
 * line, memo, pay amount, pay date and use-bill value. It only stores and returns them.
 */
package com.norderix.elinklaw.service.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

public class ResponseChargeMode extends RequestAttach implements
		Serializable {

	private String ca_case_id;
	private String cpr_line;
	private String cpr_memo;
	/**
	 * The amount and date are kept as strings, and nothing in this class parses or checks their
	 * format. Callers must convert and validate them before doing arithmetic or date comparisons.
	 */
	private String cpr_pay_amount;
	private String cpr_pay_date;
	private String cpr_use_bill;

	
	public String getCa_case_id() {
		return ca_case_id;
	}
	public String getCpr_line() {
		return cpr_line;
	}
	public String getCpr_memo() {
		return cpr_memo;
	}
	public String getCpr_pay_amount() {
		return cpr_pay_amount;
	}
	public String getCpr_pay_date() {
		return cpr_pay_date;
	}
	public String getCpr_use_bill() {
		return cpr_use_bill;
	}
	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}
	public void setCpr_line(String cpr_line) {
		this.cpr_line = cpr_line;
	}
	public void setCpr_memo(String cpr_memo) {
		this.cpr_memo = cpr_memo;
	}
	public void setCpr_pay_amount(String cpr_pay_amount) {
		this.cpr_pay_amount = cpr_pay_amount;
	}
	public void setCpr_pay_date(String cpr_pay_date) {
		this.cpr_pay_date = cpr_pay_date;
	}
	public void setCpr_use_bill(String cpr_use_bill) {
		this.cpr_use_bill = cpr_use_bill;
	}

	

}
