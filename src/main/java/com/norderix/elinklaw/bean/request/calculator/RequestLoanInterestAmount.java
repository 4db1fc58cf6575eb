/*
 * Carries the inputs of a loan interest calculation on top of the common request fields, each
 * stored as the caller gives it.
 */
package com.norderix.elinklaw.bean.request.calculator;

import com.norderix.elinklaw.bean.request.RequestObject;

/**
 * 贷款利息计算 (loaninterestamount): amount, period, interest type, rate and its multiplier.
 */
public class RequestLoanInterestAmount extends RequestObject {
	private String amount;
	private String startdate;
	private String enddate;
	/**
	 * type is a primitive int, so an unset type reads as 0, unlike the string fields, which stay
	 * null.
	 */
	private int type;
	private String num;
	private String rate;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * The accessors are named StartDate and EndDate while the fields are startdate and enddate, so
	 * code that maps by field name sees the lowercase names.
	 */
	public String getStartDate() {
		return startdate;
	}

	public void setStartDate(String startdate) {
		this.startdate = startdate;
	}

	public String getEndDate() {
		return enddate;
	}

	public void setEndDate(String enddate) {
		this.enddate = enddate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
