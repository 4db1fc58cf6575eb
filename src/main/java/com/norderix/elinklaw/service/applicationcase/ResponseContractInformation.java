/*
 * Holds the contract terms of one case as twelve strings on top of the inherited RequestAttach
 * fields: dates, payer, fee limit, currency and rate, target settings and free hours. The class
 * only stores and returns these values. Its toString prints the contract fields for logging.
 */
package com.norderix.elinklaw.service.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

import java.io.Serializable;

public class ResponseContractInformation extends RequestAttach implements
		Serializable {

	/**
	 * ca_IsTarget is a string rather than a boolean, and this class neither restricts its values
	 * nor ties it to ca_Target or ca_TargetProrate.
	 */
	private String ca_IsTarget;
	private String ca_Target;
	private String ca_TargetProrate;
	private String ca_case_id;
	private String ca_currency;
	private String ca_currencyValue;
	private String ca_end_date;
	/**
	 * The exchange rate and currency value are separate strings, and nothing here computes one
	 * from the other. Any conversion between them happens outside this class.
	 */
	private String ca_exchangeRate;
	private String ca_freeHour;
	private String ca_limit_fee;
	private String ca_start_date;
	private String ca_who_pay_the_piper;

	public String getCa_IsTarget() {
		return ca_IsTarget;
	}

	public String getCa_Target() {
		return ca_Target;
	}

	public String getCa_TargetProrate() {
		return ca_TargetProrate;
	}

	public String getCa_case_id() {
		return ca_case_id;
	}

	public String getCa_currency() {
		return ca_currency;
	}

	public String getCa_currencyValue() {
		return ca_currencyValue;
	}

	public String getCa_end_date() {
		return ca_end_date;
	}

	public String getCa_exchangeRate() {
		return ca_exchangeRate;
	}

	public String getCa_freeHour() {
		return ca_freeHour;
	}

	public String getCa_limit_fee() {
		return ca_limit_fee;
	}

	public String getCa_start_date() {
		return ca_start_date;
	}

	public String getCa_who_pay_the_piper() {
		return ca_who_pay_the_piper;
	}

	public void setCa_IsTarget(String ca_IsTarget) {
		this.ca_IsTarget = ca_IsTarget;
	}

	public void setCa_Target(String ca_Target) {
		this.ca_Target = ca_Target;
	}

	public void setCa_TargetProrate(String ca_TargetProrate) {
		this.ca_TargetProrate = ca_TargetProrate;
	}

	public void setCa_case_id(String ca_case_id) {
		this.ca_case_id = ca_case_id;
	}

	public void setCa_currency(String ca_currency) {
		this.ca_currency = ca_currency;
	}

	public void setCa_currencyValue(String ca_currencyValue) {
		this.ca_currencyValue = ca_currencyValue;
	}

	public void setCa_end_date(String ca_end_date) {
		this.ca_end_date = ca_end_date;
	}

	public void setCa_exchangeRate(String ca_exchangeRate) {
		this.ca_exchangeRate = ca_exchangeRate;
	}

	public void setCa_freeHour(String ca_freeHour) {
		this.ca_freeHour = ca_freeHour;
	}

	public void setCa_limit_fee(String ca_limit_fee) {
		this.ca_limit_fee = ca_limit_fee;
	}

	public void setCa_start_date(String ca_start_date) {
		this.ca_start_date = ca_start_date;
	}

	public void setCa_who_pay_the_piper(String ca_who_pay_the_piper) {
		this.ca_who_pay_the_piper = ca_who_pay_the_piper;
	}

	/**
	 * Lists all twelve own fields in a grouped order that differs from declaration order: case id,
	 * dates, payer, limit fee, currency fields, target fields, then free hours. Unlike
	 * RequestContractInformationRegistration.toString, it prints none of the inherited attach
	 * fields and does not call super.toString().
	 */
	@Override
	public String toString() {
		return "ResponseContractInformation [ca_case_id=" + ca_case_id
				+ ", ca_start_date=" + ca_start_date + ", ca_end_date="
				+ ca_end_date + ", ca_who_pay_the_piper="
				+ ca_who_pay_the_piper + ", ca_limit_fee=" + ca_limit_fee
				+ ", ca_currency=" + ca_currency + ", ca_exchangeRate="
				+ ca_exchangeRate + ", ca_currencyValue=" + ca_currencyValue
				+ ", ca_IsTarget=" + ca_IsTarget + ", ca_Target=" + ca_Target
				+ ", ca_TargetProrate=" + ca_TargetProrate + ", ca_freeHour="
				+ ca_freeHour + "]";
	}

}
