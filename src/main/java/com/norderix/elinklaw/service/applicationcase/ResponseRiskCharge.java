/*
 * Holds the risk-based charge terms of one case as plain strings: whether the risk-charge invoice
 * title is used, whether the case is closed, a bottom line, the total disputed amount, the charge
 * amount, a reason and a charge description. It has only getters and setters, with no parsing or
 * validation, so flags and amounts keep whatever text was set.
 */
package com.norderix.elinklaw.service.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

/**
 * Extends RequestAttach, so it inherits that base type's fields along with its own.
 */
public class ResponseRiskCharge extends RequestAttach implements
		Serializable {

	/**
	 * 是否使用风险收费发票抬头
	 */
	private String cpr_use_bill;

	/**
	 * 是否已结案
	 */
	private String cpr_is_finish;

	/**
	 * 底线
	 */
	private String cpr_line;

	/**
	 * 案件标的总金额
	 */
	private String cpr_case_amount;

	/**
	 * 收费金额
	 */
	private String cpr_pay_amount;

	/**
	 * 案号
	 */
	private String ca_case_id;

	/**
	 * 风险收费原因
	 */
	private String cpr_memo;

	/**
	 * 风险收费
	 */
	private String ca_pay_detail2;

	public String getCa_case_id() {
		return ca_case_id;
	}

	public String getCa_pay_detail2() {
		return ca_pay_detail2;
	}

	public String getCpr_case_amount() {
		return cpr_case_amount;
	}

	/**
	 * Returned as text; callers must compare it as a string, since no boolean is derived here.
	 */
	public String getCpr_is_finish() {
		return cpr_is_finish;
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

	public String getCpr_use_bill() {
		return cpr_use_bill;
	}

	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}

	public void setCa_pay_detail2(String ca_pay_detail2) {
		this.ca_pay_detail2 = ca_pay_detail2;
	}

	public void setCpr_case_amount(String cpr_case_amount) {
		this.cpr_case_amount = cpr_case_amount;
	}

	public void setCpr_is_finish(String cpr_is_finish) {
		this.cpr_is_finish = cpr_is_finish;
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

	public void setCpr_use_bill(String cpr_use_bill) {
		this.cpr_use_bill = cpr_use_bill;
	}

}
